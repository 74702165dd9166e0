package com.lornetor.rwmbusiness.function.draggird;

/**
 * Callbacks for moving, picking up and dropping a grid item; positions are adapter indexes.
 */
public interface OnItemChangeListener {

    /**
     * item拖动
     * @param fromPosition 起始位置
     * @param toPosition 放置位置
     */
    void onItemMoved(int fromPosition, int toPosition);

    boolean onItemDrag(int position);

    boolean onItemDrop(int position);
}
