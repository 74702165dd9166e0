package com.lornetor.rwmbusiness.function.draggird;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list it shares with its owner (no copy), so changes to that list show
 * after notifyDataSetChanged. Moves change the list order; every item in the list may be dragged
 * and dropped onto.
 */
public abstract class SampleAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements OnItemChangeListener {

    protected List<T> data;

    public SampleAdapter(List<T> data) {
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        // Swaps the list without notifying, so call notifyDataSetChanged afterwards.
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Remove then insert shifts the rows in between. Moving 0 to 2 in [A, B, C] gives [B, C,
        // A].
        data.add(toPosition, data.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public boolean onItemDrag(int position) {
        // Only a range check. Override this and onItemDrop to pin items in place.
        return position >= 0 && position < getItemCount();
    }

    @Override
    public boolean onItemDrop(int position) {
        return onItemDrag(position);
    }
}
