/*
 * Shows saved accounts in a RecyclerView inside a focusable PopupWindow. The constructor builds
 * the view, adapter and window once, and showPopupWindow opens the window under the anchor's
 * parent row. Row taps and delete taps go to OnRecyclerViewListener with the adapter position and
 * the HistoryORM there. Removing the item is up to the caller, who then calls notifyAdapter to
 * redraw the rows and, when the list is empty, close the window. Every close, however caused,
 * reaches IDismiss.
 */
package com.lornetor.rwmbusiness.function;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lornetor.rwmbusiness.R;
import com.lornetor.rwmbusiness.data.HistoryORM;

import java.util.List;

/**
 * Drop-down list of the saved accounts under the account field. The list is the caller's own, so
 * rows it removes disappear after notifyAdapter.
 */
public class HintPopupWindow {

    /**
     * obj is the HistoryORM at position, passed as Object, so handlers cast it back.
     */
    public interface OnRecyclerViewListener {
        void onItemClick(int position, Object obj);

        void onItemDeleteClick(int position, Object obj);
    }

    public interface IDismiss {
        void onDismiss();
    }

    private Activity mActivity;
    /**
     * Kept by reference, not copied, so the caller's removals change what the adapter shows.
     */
    private List<HistoryORM> mList;
    private OnRecyclerViewListener mListener;
    private PopupWindow popupWindow;
    private RecyclerView.Adapter<ViewHolder> adapter;

    public HintPopupWindow(Activity activity, List<HistoryORM> list, OnRecyclerViewListener listener, final IDismiss iDismiss) {
        mActivity = activity;
        mList = list;
        mListener = listener;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_hint, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.func_hint_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new RecyclerView.Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_hint_account, parent, false));
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                holder.account.setText(mList.get(position).getAccount());
            }

            @Override
            public int getItemCount() {
                // A null list gives zero rows rather than an exception.
                return mList == null ? 0 : mList.size();
            }
        };
        recyclerView.setAdapter(adapter);
        // The last argument makes the window focusable, so it takes key input and the back key
        // closes it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is set so outside touches can close the window; without one some platform
        // versions ignore setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (iDismiss != null) {
                    iDismiss.onDismiss();
                }
            }
        });
    }

    /**
     * Opens the list below the row holding the anchor (the account field with its arrow), as wide
     * as that row. The only caller passes showAbove false, so the list always opens below.
     */
    public void showPopupWindow(View anchor, boolean showAbove) {
        // If the anchor's parent is not a View, the anchor itself is measured instead.
        View row = anchor.getParent() instanceof View ? (View) anchor.getParent() : anchor;
        // Width is 0 before the row has been laid out, so MATCH_PARENT is used then; a laid-out
        // row 720 px wide gives a list 720 px wide.
        popupWindow.setWidth(row.getWidth() > 0 ? row.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAsDropDown(row);
    }

    public void dismissPopupWindow() {
        // The isShowing check makes a call on a closed window a no-op.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /** Redraws the rows; with no account left there is nothing to pick, so the list closes. */
    public void notifyAdapter() {
        // Redraw first, then check: deleting the only account leaves size 0, so the window closes
        // and IDismiss fires.
        adapter.notifyDataSetChanged();
        if (mList == null || mList.size() == 0) {
            dismissPopupWindow();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView account;

        ViewHolder(View itemView) {
            super(itemView);
            account = (TextView) itemView.findViewById(R.id.func_hint_account);
            ImageView delete = (ImageView) itemView.findViewById(R.id.func_hint_delete);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position is read at click time, so after earlier deletions the
                    // right item is passed; NO_POSITION during a pending update is ignored.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && mListener != null) {
                        mListener.onItemClick(position, mList.get(position));
                    }
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && mListener != null) {
                        // Only reports the request; the item stays in the list until the caller
                        // removes it and calls notifyAdapter.
                        mListener.onItemDeleteClick(position, mList.get(position));
                    }
                }
            });
        }
    }
}
