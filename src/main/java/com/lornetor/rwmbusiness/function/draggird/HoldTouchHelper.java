/*
 * Feeds every touch the RecyclerView sees into a gesture detector. It maps a tap or long press to
 * the row under the finger and calls the matching OnItemTouchEvent method with that row's
 * position. Touches outside any row, or on a row without a position, are ignored.
 */
package com.lornetor.rwmbusiness.function.draggird;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Watches a RecyclerView's touches and reports a tap or a long press on a row with the row's
 * adapter position. It never takes the touch stream, so scrolling and dragging go on as usual.
 */
public class HoldTouchHelper extends RecyclerView.SimpleOnItemTouchListener {

    public interface OnItemTouchEvent {
        void onLongPress(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position);

        void onItemClick(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position);
    }

    private final GestureDetectorCompat detector;

    public HoldTouchHelper(final RecyclerView recyclerView, final OnItemTouchEvent event) {
        detector = new GestureDetectorCompat(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                RecyclerView.ViewHolder holder = holderAt(e);
                if (holder != null) {
                    // The position was already checked against NO_POSITION in holderAt, so the
                    // callback never receives -1.
                    event.onItemClick(recyclerView, holder, holder.getAdapterPosition());
                }
                // Reports whether a row was hit, but onInterceptTouchEvent ignores the detector's
                // result.
                return holder != null;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                RecyclerView.ViewHolder holder = holderAt(e);
                if (holder != null) {
                    event.onLongPress(recyclerView, holder, holder.getAdapterPosition());
                }
            }

            private RecyclerView.ViewHolder holderAt(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                RecyclerView.ViewHolder holder = child == null ? null : recyclerView.getChildViewHolder(child);
                // Rows being removed or not yet bound report NO_POSITION; treating them as no row
                // keeps them out of both callbacks.
                return holder == null || holder.getAdapterPosition() == RecyclerView.NO_POSITION ? null : holder;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        detector.onTouchEvent(e);
        // Returning false means this listener's onTouchEvent is never called, so the detector sees
        // events only through this method.
        return false;
    }
}
