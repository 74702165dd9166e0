// Stand-in for SpringView's MeituanHeader (com.liaoinstan.springview.container, not served): a
// plain text header shown above the content while it is pulled down.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Plain text, unlike SpringView's animated MeituanHeader.
 */
public class MeituanHeader extends TextView {

    public MeituanHeader(Context context) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setText("下拉刷新");
    }
}
