/*
 * Binds each label string to the text view of one item_popularize_time row. The layout id goes to
 * the CommonAdapter base, and convert only sets text.
 */
package com.lornetor.rwmbusiness.function.popularize;

import android.content.Context;
import android.widget.TextView;

import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.lornetor.rwmbusiness.R;

import java.util.List;

/**
 * The hour label column of DemoActivity, one row per label.
 */
public class MyAdapterTime extends CommonAdapter<String> {

    public MyAdapterTime(List<String> list, Context context) {
        super(context, list, R.layout.item_popularize_time);
    }

    @Override
    public void convert(ViewHolder helper, String item) {
        ((TextView) helper.getView(R.id.func_time_text)).setText(item);
    }
}
