package com.lornetor.rwmbusiness.function.popularize;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lornetor.rwmbusiness.R;

import java.util.List;

/**
 * The hour label column of DemoActivity, one row per label.
 */
public class MyAdapterTime extends BaseAdapter {

    private List<String> list;
    private Context context;

    public MyAdapterTime(List<String> list, Context context) {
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
            convertView = View.inflate(context, R.layout.item_popularize_time, null);
        }
        ((TextView) convertView.findViewById(R.id.func_time_text)).setText(list.get(position));
        return convertView;
    }
}
