package com.lornetor.rwmbusiness.function.popularize;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lornetor.rwmbusiness.R;

import java.util.List;

/**
 * One weekday column of DemoActivity: a cell per hour, coloured when selected, grey when not.
 */
public class MyAdapter extends BaseAdapter {

    private List<Student> list;
    private Context context;

    public MyAdapter(List<Student> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_popularize_week, null);
        }
        convertView.findViewById(R.id.func_week_cell).setBackgroundResource(list.get(position).isSelected() ? R.color.func_cell_on : R.color.func_cell_off);
        return convertView;
    }
}
