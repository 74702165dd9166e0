// Stand-in for BaseRecyclerViewAdapterHelper 2's BaseQuickAdapter (com.chad.library.adapter.base,
// not served): one row layout bound by convert, a header block above the rows, an empty view
// when there are no rows, and a load-more request when the last row is bound.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int TYPE_ROW = 0, TYPE_HEADER = 0x111, TYPE_EMPTY = 0x555;

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private final int layoutResId;
    private List<T> data;
    private LinearLayout headerLayout;
    private FrameLayout emptyLayout;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private boolean loadMoreEnable, loading, loadEnded;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public void addData(Collection<? extends T> newData) {
        data.addAll(newData);
        notifyDataSetChanged();
    }

    /** 1 once a header has been added: all headers share one row at position 0. */
    public int getHeaderLayoutCount() {
        return headerLayout == null ? 0 : 1;
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    /** Shown below the headers while there are no rows. */
    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        if (emptyView.getParent() != null) ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    /** Whether item animations run only once; this stand-in runs none, so nothing is kept. */
    public void isFirstOnly(boolean firstOnly) {
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        this.recyclerView = recyclerView;
        loadMoreEnable = true;
        loadEnded = false;
        loading = false;
    }

    /**
     * Switching load-more back on starts paging afresh; a request still pending while it stays on
     * ends only with loadMoreComplete, loadMoreEnd or loadMoreFail.
     */
    public void setEnableLoadMore(boolean enable) {
        if (enable && !loadMoreEnable) {
            loadEnded = false;
            loading = false;
        }
        loadMoreEnable = enable;
    }

    /** The requested page has arrived; the next time the last row shows, ask again. */
    public void loadMoreComplete() {
        loading = false;
    }

    /** The requested page did not come; the next time the last row shows, ask again. */
    public void loadMoreFail() {
        loading = false;
    }

    /** There are no more pages. */
    public void loadMoreEnd() {
        loading = false;
        loadEnded = true;
    }

    private boolean showEmpty() {
        return data.isEmpty() && emptyLayout != null;
    }

    @Override
    public int getItemCount() {
        // Counts no load-more row; the library adds one below the rows while load-more is on and
        // there are rows.
        return getHeaderLayoutCount() + (showEmpty() ? 1 : data.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderLayoutCount()) return TYPE_HEADER;
        return showEmpty() ? TYPE_EMPTY : TYPE_ROW;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == TYPE_HEADER ? headerLayout : viewType == TYPE_EMPTY ? emptyLayout : null;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        } else if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() != TYPE_ROW) return;
        int index = position - getHeaderLayoutCount();
        convert(holder, data.get(index));
        // Asks when the last data row binds; the library asks when its load-more row binds.
        if (index == data.size() - 1 && loadMoreListener != null && loadMoreEnable && !loadEnded && !loading) {
            loading = true;
            Runnable request = new Runnable() {
                @Override
                public void run() {
                    loadMoreListener.onLoadMoreRequested();
                }
            };
            // Posted so the listener may change the list outside of this layout pass.
            if (recyclerView != null) recyclerView.post(request);
            else request.run();
        }
    }
}
