package com.lornetor.rwmbusiness.function.draggird;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list it shares with its owner (no copy), so changes to that list show
 * after notifyDataSetChanged. Moves change the list order; items that are SampleEntity follow their
 * own drag/drop flags, any other item may always be dragged and dropped onto.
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
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        data.add(toPosition, data.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public boolean onItemDrag(int position) {
        if (position < 0 || position >= getItemCount()) {
            return false;
        }
        T item = data.get(position);
        return !(item instanceof SampleEntity) || ((SampleEntity) item).isDragEnable();
    }

    @Override
    public boolean onItemDrop(int position) {
        if (position < 0 || position >= getItemCount()) {
            return false;
        }
        T item = data.get(position);
        return !(item instanceof SampleEntity) || ((SampleEntity) item).isDropEnable();
    }
}
