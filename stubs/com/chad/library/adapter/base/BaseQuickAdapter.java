/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, not served by Maven Central):
 * a RecyclerView adapter that inflates one layout per data item and leaves the binding to
 * convert(). Here it is a small working adapter: data rows at positions 0..n-1 (no header), then
 * one row holding all footer views, then a "load more" row (drawn by a LoadMoreView) while
 * load-more is enabled, a listener is set and there is data. Binding that row asks the listener
 * for the next page (posted on the RecyclerView) unless a request is already running;
 * loadMoreComplete() allows the next request and loadMoreEnd() shows the end view and stops
 * further requests until setNewData. Row holders are plain BaseViewHolders unless a subclass
 * overrides createBaseViewHolder.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int TYPE_DATA = 0;
    private static final int TYPE_FOOTER = 0x10000001;
    private static final int TYPE_LOAD_MORE = 0x10000002;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private final int layoutResId;
    private List<T> data = new ArrayList<>();
    private LinearLayout footerLayout;
    private LoadMoreView loadMoreView;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled;
    /** False after loadMoreEnd(), until setNewData. */
    private boolean nextLoadEnabled = true;
    private boolean loading;
    private OnItemClickListener onItemClickListener;
    private RecyclerView recyclerView;

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    /**
     * The live data list, without footer or load-more rows.
     */
    public List<T> getData() {
        return data;
    }

    /**
     * The item at a data position, or null outside the data rows.
     */
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /**
     * Uses list itself as the data (an empty list for null) and restarts paging.
     */
    public void setNewData(List<T> list) {
        data = list == null ? new ArrayList<T>() : list;
        nextLoadEnabled = true;
        loading = false;
        if (loadMoreView != null) {
            loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        int before = getItemCount();
        int start = data.size();
        data.addAll(newData);
        if (getItemCount() - before == newData.size()) {
            notifyItemRangeInserted(start, newData.size());
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Adds view at the end of the footer row and returns its index there.
     */
    public int addFooterView(View view) {
        int before = getItemCount();
        if (footerLayout == null) {
            footerLayout = new LinearLayout(view.getContext());
            footerLayout.setOrientation(LinearLayout.VERTICAL);
            footerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        footerLayout.addView(view);
        if (getItemCount() > before) {
            notifyItemInserted(data.size());
        }
        return footerLayout.getChildCount() - 1;
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        int before = getItemCount();
        this.loadMoreView = loadMoreView;
        notifyLoadMoreRow(before);
    }

    /**
     * Sets the listener and turns load-more on.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        int before = getItemCount();
        loadMoreListener = listener;
        loadMoreEnabled = true;
        nextLoadEnabled = true;
        loading = false;
        notifyLoadMoreRow(before);
    }

    public void setEnableLoadMore(boolean enable) {
        int before = getItemCount();
        loadMoreEnabled = enable;
        notifyLoadMoreRow(before);
    }

    /**
     * The requested page has arrived; the next one may be requested.
     */
    public void loadMoreComplete() {
        int before = getItemCount();
        loading = false;
        nextLoadEnabled = true;
        setStatus(LoadMoreView.STATUS_DEFAULT);
        notifyLoadMoreRow(before);
    }

    /**
     * There are no more pages: shows the end view (or drops the row) and stops requesting.
     */
    public void loadMoreEnd() {
        int before = getItemCount();
        loading = false;
        nextLoadEnabled = false;
        setStatus(LoadMoreView.STATUS_END);
        notifyLoadMoreRow(before);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size() + footerCount() + loadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < data.size()) {
            return TYPE_DATA;
        }
        if (position < data.size() + footerCount()) {
            return TYPE_FOOTER;
        }
        return TYPE_LOAD_MORE;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            if (footerLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) footerLayout.getParent()).removeView(footerLayout);
            }
            return createBaseViewHolder(footerLayout);
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_LOAD_MORE) {
            return createBaseViewHolder(inflater.inflate(loadMoreView.getLayoutId(), parent, false));
        }
        final K holder = createBaseViewHolder(inflater.inflate(layoutResId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                if (onItemClickListener != null && position >= 0 && position < data.size()) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_DATA:
                convert(holder, data.get(position));
                break;
            case TYPE_LOAD_MORE:
                requestLoadMore();
                loadMoreView.convert(holder);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    /**
     * Makes the holder of a row view; the default is a plain BaseViewHolder, which is right when K
     * is BaseViewHolder.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    private int footerCount() {
        return footerLayout != null && footerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private int loadMoreCount() {
        if (loadMoreView == null || loadMoreListener == null || !loadMoreEnabled || data.isEmpty()) {
            return 0;
        }
        if (!nextLoadEnabled && loadMoreView.isLoadEndGone()) {
            return 0;
        }
        return 1;
    }

    private void setStatus(int status) {
        if (loadMoreView != null) {
            loadMoreView.setLoadMoreStatus(status);
        }
    }

    /**
     * Called while the load-more row binds: starts one request at a time, posted so that the
     * listener may change the adapter outside the layout pass.
     */
    private void requestLoadMore() {
        if (loading || !nextLoadEnabled || loadMoreListener == null || recyclerView == null) {
            return;
        }
        loading = true;
        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
        final RequestLoadMoreListener listener = loadMoreListener;
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadMoreRequested();
            }
        });
    }

    /**
     * Tells the RecyclerView how the load-more row changed, given the item count before the change.
     */
    private void notifyLoadMoreRow(int before) {
        int after = getItemCount();
        if (after < before) {
            notifyItemRemoved(after);
        } else if (after > before) {
            notifyItemInserted(before);
        } else if (loadMoreCount() == 1) {
            notifyItemChanged(after - 1);
        }
    }
}
