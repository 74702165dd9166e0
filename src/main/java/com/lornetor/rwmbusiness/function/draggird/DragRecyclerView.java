/*
 * Attaches an ItemTouchHelper to this list so rows can move in four directions while dragging is
 * on. The fluent setters store the flags and the adapter that the helper's callback reads at drag
 * time. bindEvent adds a gesture listener whose long press can call startDrag. Each accepted move
 * reorders the adapter's list, and a picked row can be scaled up, then restored when it is
 * released.
 */
package com.lornetor.rwmbusiness.function.draggird;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

/**
 * RecyclerView whose rows can be dragged to new places. Drags start only through startDrag (for
 * example from a long press reported by bindEvent); each step goes through the adapter's
 * OnItemChangeListener methods, which decide what may move and where it may land.
 */
public class DragRecyclerView extends RecyclerView {

    /**
     * Read on every getMovementFlags call and in startDrag, so turning it off stops new drags
     * without reattaching the helper.
     */
    private boolean dragEnable;
    private boolean showDragAnimation;
    /**
     * Must be set through setDragAdapter before a drag reaches onMove, which calls it without a
     * null check.
     */
    private SampleAdapter dragAdapter;
    private final ItemTouchHelper itemTouchHelper;

    public DragRecyclerView(Context context) {
        this(context, null);
    }

    public DragRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
                // Drag flags cover all four directions so rows can move across a grid; swipe flags
                // are 0, so rows are never swiped away.
                return dragEnable ? makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) : 0;
            }

            @Override
            public boolean canDropOver(RecyclerView recyclerView, ViewHolder current, ViewHolder target) {
                // The target's position goes to the adapter's onItemDrop. SampleAdapter accepts
                // any position inside its list, so a row can land on any other row.
                return dragAdapter != null && dragAdapter.onItemDrop(target.getAdapterPosition());
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
                // Reorders the data and notifies the move; returning true tells the helper the
                // move happened so it keeps tracking from the new place.
                dragAdapter.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(ViewHolder viewHolder, int direction) {
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Off so that a long press alone never starts a drag; the drag waits for
                // startDrag.
                return false;
            }

            @Override
            public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // Lifts the picked row to 110% size and 80% alpha over 150 ms.
                if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG && showDragAnimation) {
                    viewHolder.itemView.animate().scaleX(1.1f).scaleY(1.1f).alpha(0.8f).setDuration(150).start();
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView, ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Cancels a running lift animation first, otherwise it could finish after the
                // reset and leave the row scaled. The reset runs even when no animation was shown.
                viewHolder.itemView.animate().cancel();
                viewHolder.itemView.setScaleX(1f);
                viewHolder.itemView.setScaleY(1f);
                viewHolder.itemView.setAlpha(1f);
            }
        });
        itemTouchHelper.attachToRecyclerView(this);
    }

    public DragRecyclerView dragEnable(boolean enable) {
        dragEnable = enable;
        return this;
    }

    public DragRecyclerView showDragAnimation(boolean show) {
        showDragAnimation = show;
        return this;
    }

    public DragRecyclerView setDragAdapter(SampleAdapter adapter) {
        dragAdapter = adapter;
        // Also installs it as the RecyclerView adapter, so the shown rows and the drag callbacks
        // use the same list.
        setAdapter(adapter);
        return this;
    }

    public DragRecyclerView bindEvent(HoldTouchHelper.OnItemTouchEvent event) {
        // Each call adds another listener, so binding twice reports every gesture twice.
        addOnItemTouchListener(new HoldTouchHelper(this, event));
        return this;
    }

    /**
     * Picks up the row at position, when dragging is on and the row is laid out.
     */
    public void startDrag(int position) {
        // Null for a row that is not laid out, such as one scrolled off screen; then nothing
        // happens.
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (dragEnable && holder != null) {
            itemTouchHelper.startDrag(holder);
        }
    }
}
