/*
 * TextView subclass that adds no behaviour. Its three constructors pass straight to TextView, so
 * it can be created in code or inflated from XML.
 */
package com.easemob.redpacketui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * @desc 红包模块的文字按钮
 */
public class RPTextView extends TextView {

    public RPTextView(Context context) {
        super(context);
    }

    public RPTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RPTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
