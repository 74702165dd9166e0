/*
 * Popup window with three choices. The camera and album rows forward their clicks to the caller's
 * listener, and the popup does not close itself for those two. The cancel row only dismisses it.
 */
package com.easemob.redpacketui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.easemob.redpacketui.R;

/**
 * @desc 选择照片弹窗：拍照、相册交给listener，取消直接关闭
 */
public class ChoosePhotoPopup extends PopupWindow {

    public ChoosePhotoPopup(Context context, View.OnClickListener listener) {
        // Full width, as tall as its content, and focusable so it receives key events such as
        // back.
        super(LayoutInflater.from(context).inflate(R.layout.rp_popup_choose_photo, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        view.findViewById(R.id.tv_choose_camera).setOnClickListener(listener);
        view.findViewById(R.id.tv_choose_album).setOnClickListener(listener);
        view.findViewById(R.id.tv_choose_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setOutsideTouchable(true);
        // A background together with outside-touchable lets touches outside the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
