/*
 * Binds a list of integer resource ids to rows inflated from item_meng_cate. Each holder looks up
 * its ImageView once, at creation, and binding only sets the image resource.
 */
package com.lornetor.rwmbusiness.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lornetor.rwmbusiness.R;

import java.util.List;

/**
 * Badge row of the person page: one image per drawable id, in list order.
 */
public class MengCateAdapter extends RecyclerView.Adapter<MengCateAdapter.ViewHolder> {

    private Context context;
    private List<Integer> datas;

    public MengCateAdapter(Context context, List<Integer> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * Appends to the same list given to the constructor, so the caller's list changes too, then
     * redraws every row. datas must be non-null and modifiable.
     */
    public void addData(List<Integer> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_meng_cate, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each element must be a valid drawable resource id.
        holder.iv.setImageResource(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv;

        ViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.func_meng_cate_iv);
        }
    }
}
