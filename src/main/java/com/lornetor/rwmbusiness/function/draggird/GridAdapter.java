/*
 * Binds each chosen area to a grid cell showing its area name. The shared list and move handling
 * come from the drag adapter base.
 */
package com.lornetor.rwmbusiness.function.draggird;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornetor.rwmbusiness.R;
import com.lornetor.rwmbusiness.data.CityAreaData;

import java.util.List;

/**
 * Drag grid of chosen areas, one cell per area showing its name.
 */
public class GridAdapter extends SampleAdapter<CityAreaData.RECORDSBean.CitysBean, GridAdapter.Holder> {

    private LayoutInflater inflater;

    public GridAdapter(Context context, List<CityAreaData.RECORDSBean.CitysBean> data) {
        super(data);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.item_drag_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Reads the list the base adapter shares with its owner, so after a move the cell at this
        // position shows the area that moved there.
        holder.text.setText(data.get(position).getArea_name());
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView text;

        Holder(View itemView) {
            super(itemView);
            // Looked up once per holder, so each bind only sets text.
            text = (TextView) itemView.findViewById(R.id.city_grid_text);
        }
    }
}
