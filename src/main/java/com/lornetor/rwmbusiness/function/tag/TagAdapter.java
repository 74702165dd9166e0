package com.lornetor.rwmbusiness.function.tag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lornetor.rwmbusiness.R;
import com.lornetor.rwmbusiness.data.CityAreaData;

import java.util.ArrayList;
import java.util.List;

/**
 * City tags for a FlowTagLayout; a tag starts selected when its city's selected flag is set.
 */
public class TagAdapter extends BaseAdapter implements OnInitSelectedPosition {

    private final Context context;
    private final List<CityAreaData.RECORDSBean.CitysBean> list = new ArrayList<>();

    public TagAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends the cities (the same objects, so their selected flags stay live) and refreshes.
     */
    public void onlyAddAll(List<CityAreaData.RECORDSBean.CitysBean> data) {
        list.addAll(data);
        notifyDataSetChanged();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_flow_tag, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.city_tag_text)).setText(list.get(position).getArea_name());
        return convertView;
    }

    @Override
    public boolean isSelectedPosition(int position) {
        return list.get(position).isSelected();
    }
}
