/*
 * Shows a two-button confirm dialog. The seven-argument constructor stores the title, message,
 * both button texts and two click callbacks, and onCreate inflates the layout, binds the views,
 * sizes the window and then copies the stored values onto the views. Each button forwards to its
 * stored DialogInterface.OnClickListener with this dialog and BUTTON_NEGATIVE or BUTTON_POSITIVE.
 * Nothing here dismisses the dialog, so any closing is left to those callbacks.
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

public class GlobalDialog extends Dialog {
    private Context mContext;
    private String title, message, positiveText;
    private String negativeText;
    DialogInterface.OnClickListener onClickListenerNegative, onClickListenerPositive;
    @Bind(R.id.gloual_dialog_title)
    TextView tvTitle;
    @Bind(R.id.gloual_dialog_message)
    TextView tvMessage;
    @Bind(R.id.gloual_dialog_cancel_but)
    Button butCancel;
    @Bind(R.id.gloual_dialog_ok_but)
    Button butOk;

    public GlobalDialog(Context context) {
        super(context);
    }

    public GlobalDialog(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener onClickListenerPositive,
                        String negativeText, DialogInterface.OnClickListener onClickListenerNegative) {
        super(context);
        this.mContext = context;
        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.negativeText = negativeText;
        this.onClickListenerNegative = onClickListenerNegative;
        this.onClickListenerPositive = onClickListenerPositive;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gloual_dialog);
        // Kept after setContentView so the ids named in the @Bind annotations already exist in the
        // window.
        ButterKnife.bind(this);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();

        // Only the width is set, to 65% of the screen; for example 1080 px gives (int) 702.0 = 702
        // px. The height stays as the window attributes already had it.
        float screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        params.width = (int) (screenWidth * 0.65);
        dialogWindow.setAttributes(params);
        // Replacing the default window background with a transparent one lets only the layout's
        // own drawing show.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the dialog no longer close it, but the back key still cancels it under
        // the Dialog default.
        this.setCanceledOnTouchOutside(false);
        tvTitle.setText(title);
        tvMessage.setText(message);
        butCancel.setText(negativeText);
        butOk.setText(positiveText);
        // The negative listener is called without a null check, so the constructor must be given a
        // non-null one.
        butCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListenerNegative.onClick(GlobalDialog.this, DialogInterface.BUTTON_NEGATIVE);
            }
        });
        butOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListenerPositive.onClick(GlobalDialog.this, DialogInterface.BUTTON_POSITIVE);
            }
        });
    }
}
