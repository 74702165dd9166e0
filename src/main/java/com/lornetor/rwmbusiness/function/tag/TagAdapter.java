package com.lornetor.rwmbusiness.function.tag;

import android.content.Context;
import android.widget.TextView;

import com.base.gaom.baselib.adapter.CommonAdapter;
import com.base.gaom.baselib.adapter.ViewHolder;
import com.lornetor.rwmbusiness.R;
import com.lornetor.rwmbusiness.data.CityAreaData;

import java.util.ArrayList;
import java.util.List;

/**
 * City tags for a FlowTagLayout; a tag starts selected when its city's selected flag is set.
 */
public class TagAdapter extends CommonAdapter<CityAreaData.RECORDSBean.CitysBean> implements OnInitSelectedPosition {

    public TagAdapter(Context context) {
        super(context, new ArrayList<CityAreaData.RECORDSBean.CitysBean>(), R.layout.item_flow_tag);
    }

    /**
     * Appends the cities (the same objects, so their selected flags stay live) and refreshes.
     */
    public void onlyAddAll(List<CityAreaData.RECORDSBean.CitysBean> data) {
        mDatas.addAll(data);
        // An attached FlowTagLayout rebuilds all its tags on this notification.
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder helper, CityAreaData.RECORDSBean.CitysBean item) {
        ((TextView) helper.getView(R.id.city_tag_text)).setText(item.getArea_name());
    }

    @Override
    public boolean isSelectedPosition(int position) {
        // Reads the item's flag, so the initial selection follows the data at each reload.
        return getItem(position).isSelected();
    }
}
