/*
 * Shows a pay-password dialog inflated from a layout the caller supplies. It keeps the keyboard up
 * with focus in the input and hands the finished entry to the listener.
 */
package com.lornetor.rwmbusiness.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.lornetor.rwmbusiness.R;
import com.lornetor.rwmbusiness.function.pwd.GridPasswordView;

/**
 * Pay-password dialog: shows the given layout, which holds a GridPasswordView (func_pwd_view) and
 * a close button (func_pwd_close). Six digits close the dialog and go to onOK.
 */
public class CustomsDialog extends Dialog {

    /**
     * Called with the entered text after the dialog has already been dismissed.
     */
    public interface InputDialogListener {
        void onOK(String pw);
    }

    private int layout;
    private InputDialogListener listener;

    public CustomsDialog(Context context, int theme, int layout) {
        super(context, theme);
        this.layout = layout;
    }

    /**
     * This can be called after show, because the listener is read only when input finishes.
     */
    public void setListener(InputDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        // The keyboard opens with the dialog, so typing needs no extra tap.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        GridPasswordView pwdView = (GridPasswordView) findViewById(R.id.func_pwd_view);
        pwdView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                // The dialog closes before the callback. With no listener set, the entry is simply
                // dropped.
                dismiss();
                if (listener != null) {
                    listener.onOK(psw);
                }
            }
        });
        // Focus goes to the inner input so that key presses reach the grid.
        pwdView.findViewById(R.id.func_pwd_input).requestFocus();
        findViewById(R.id.func_pwd_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
