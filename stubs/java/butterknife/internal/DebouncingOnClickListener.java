// Stands in for ButterKnife's DebouncingOnClickListener: one click per main-loop pass.
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean enabled = true;
    private final Runnable enableAgain = new Runnable() {
        @Override
        public void run() {
            enabled = true;
        }
    };

    /**
     * Repeat clicks are dropped until the main looper runs the posted runnable (posted to the
     * looper, not to the view, so a detached view cannot leave the clicks off).
     */
    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            main.post(enableAgain);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
