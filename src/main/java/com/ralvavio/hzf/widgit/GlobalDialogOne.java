/*
 * Shows a single-button notice dialog. The five-argument constructor stores the title, message,
 * button text and one positive callback. onCreate then inflates gloual_dialog_one, binds the three
 * views, sets the window to 65% of the screen width with a transparent background, and fills in
 * the texts. The button reports BUTTON_POSITIVE to the stored callback, and no code here dismisses
 * the dialog.
 */
package com.ralvavio.hzf.widgit;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.ralvavio.hzf.R;

public class GlobalDialogOne extends Dialog {
    private Context mContext;
    private String title, message, positiveText;
    DialogInterface.OnClickListener onClickListenerPositive;
    @Bind(R.id.gloual_dialog_title)
    TextView tvTitle;
    @Bind(R.id.gloual_dialog_message)
    TextView tvMessage;
    @Bind(R.id.gloual_dialog_ok_but)
    Button butOk;

    public GlobalDialogOne(Context context) {
        super(context);
    }

    public GlobalDialogOne(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener onClickListenerPositive) {
        super(context);
        this.mContext = context;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.onClickListenerPositive = onClickListenerPositive;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must contain the three ids bound by the binder, and ButterKnife.bind has to
        // follow this call so those views exist.
        setContentView(R.layout.gloual_dialog_one);
        ButterKnife.bind(this);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();


        // mContext is set only by the five-argument constructor, which this lookup depends on. For
        // example, a 720 px wide screen gives (int) 468.0 = 468 px.
        float screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        params.width = (int) (screenWidth * 0.65);
        dialogWindow.setAttributes(params);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside does not close the dialog, so the button or the back key has to end it.
        this.setCanceledOnTouchOutside(false);
        tvTitle.setText(title);
        tvMessage.setText(message);
        butOk.setText(positiveText);
        // The stored positive listener is called without a check, so it must be non-null.
        butOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListenerPositive.onClick(GlobalDialogOne.this, DialogInterface.BUTTON_POSITIVE);
            }
        });
    }
}
