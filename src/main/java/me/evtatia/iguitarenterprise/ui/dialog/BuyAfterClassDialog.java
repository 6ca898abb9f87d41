/*
 * Dialog with one confirm button that closes the dialog and then calls the listener set through
 * setOnClickSure.
 */
package me.evtatia.iguitarenterprise.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import me.evtatia.iguitarenterprise.R;

/**
 * 课后答疑未购买时的提示, 确定后去购买
 */
public class BuyAfterClassDialog extends Dialog {

    private View.OnClickListener onClickSure;

    public BuyAfterClassDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_buy_after_class);
        findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs. With no listener set, the
                // button just closes the dialog.
                dismiss();
                if (onClickSure != null) {
                    onClickSure.onClick(v);
                }
            }
        });
    }

    public void setOnClickSure(View.OnClickListener onClickSure) {
        this.onClickSure = onClickSure;
    }
}
