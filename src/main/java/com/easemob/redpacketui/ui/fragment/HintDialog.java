/*
 * Dialog fragment that shows a message with one or two buttons and reports the outcome to a
 * listener. newInstance stores the message and type in the arguments, and onCreateView reads them
 * to choose the buttons. Clicks and cancels route to onHintConfirmed or onHintDismissed.
 */
package com.easemob.redpacketui.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.easemob.redpacketui.R;

/**
 * @desc 提示对话框：102 身份证上传成功（仅确定），103 分享广告红包（分享/取消）
 */
public class HintDialog extends DialogFragment implements View.OnClickListener {

    public interface HintDialogListener {
        void onHintConfirmed();

        void onHintDismissed();
    }

    /**
     * The listener is held only in this field, not in the arguments, so a recreated dialog has
     * none until setListener is called again.
     */
    private HintDialogListener listener;

    public static HintDialog newInstance(String message, int type) {
        HintDialog dialog = new HintDialog();
        Bundle bundle = new Bundle();
        bundle.putString("args_hint_message", message);
        bundle.putInt("args_hint_type", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(HintDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature must be requested before the dialog's content is set, which is why
        // it runs here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.rp_dialog_hint, container, false);
        // Only type 103 shows the share text and a visible cancel button; any other type, 102
        // included, shows a single OK button.
        boolean share = getArguments().getInt("args_hint_type") == 103;
        ((TextView) view.findViewById(R.id.tv_hint_message)).setText(getArguments().getString("args_hint_message"));
        TextView confirm = (TextView) view.findViewById(R.id.tv_hint_confirm);
        TextView cancel = (TextView) view.findViewById(R.id.tv_hint_cancel);
        confirm.setText(share ? R.string.rp_hint_share : R.string.rp_hint_ok);
        cancel.setVisibility(share ? View.VISIBLE : View.GONE);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, then notifies, and any view other than the confirm button counts as a
        // dismissal.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.tv_hint_confirm) {
            listener.onHintConfirmed();
        } else {
            listener.onHintDismissed();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel, such as the back key, also reports a dismissal.
        super.onCancel(dialog);
        if (listener != null) {
            listener.onHintDismissed();
        }
    }
}
