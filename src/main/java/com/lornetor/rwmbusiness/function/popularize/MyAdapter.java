package com.lornetor.rwmbusiness.function.popularize;

import android.content.Context;

import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.lornetor.rwmbusiness.R;

import java.util.List;

/**
 * One weekday column of DemoActivity: a cell per hour, coloured when selected, grey when not.
 */
public class MyAdapter extends CommonAdapter<Student> {

    public MyAdapter(List<Student> list, Context context) {
        super(context, list, R.layout.item_popularize_week);
    }

    @Override
    public void convert(ViewHolder helper, Student item) {
        // Rows are recycled, so the colour is set on every bind. Otherwise a cell could keep the
        // colour of an earlier row.
        helper.getView(R.id.func_week_cell).setBackgroundResource(item.isSelected() ? R.color.func_cell_on : R.color.func_cell_off);
    }
}
