package com.nordetor.chat.base;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordetor.chat.R;

/**
 * Adapter with a footer row after the data rows (none while the list is empty). When the footer
 * comes on screen and no load is running, onLoadMore is called once; the next one waits for
 * notifyLoadMoreCompleted, which binds the footer again. A load that added no rows, or notifyNoLoadMore, shows "没有更多了" and
 * stops paging until the whole list is replaced (notifyDataSetChanged, e.g. a refresh).
 */
public abstract class BaseLoadMoreAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FOOTER = Integer.MIN_VALUE;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener mListener;
    private boolean mLoading;
    private boolean mNoMore;
    private int mCountAtLoad;

    public BaseLoadMoreAdapter() {
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mNoMore = false;
            }
        });
    }

    protected abstract int getItemViewTypeImpl(int position);

    protected abstract int getItemCountImpl();

    protected abstract VH onCreateViewHolderImpl(ViewGroup parent, int viewType);

    protected abstract void onBindViewHolderImpl(VH holder, int position);

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mListener = listener;
    }

    /** The requested page has been handled; a page that added no rows ends paging. */
    public void notifyLoadMoreCompleted() {
        boolean empty = mLoading && getItemCountImpl() == mCountAtLoad;
        mLoading = false;
        if (empty) {
            notifyNoLoadMore();
        } else if (getItemCountImpl() > 0) {
            // Rows inserted before the footer move it without a new bind: bound again, a footer
            // still on screen asks for the next page.
            notifyItemChanged(getItemCountImpl());
        }
    }

    public void notifyNoLoadMore() {
        mNoMore = true;
        mLoading = false;
        if (getItemCountImpl() > 0) {
            notifyItemChanged(getItemCountImpl());
        }
    }

    @Override
    public int getItemCount() {
        int count = getItemCountImpl();
        return count == 0 ? 0 : count + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == getItemCountImpl() ? TYPE_FOOTER : getItemViewTypeImpl(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_load_more, parent, false));
        }
        return onCreateViewHolderImpl(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            FooterHolder footer = (FooterHolder) holder;
            footer.progress.setVisibility(mNoMore ? View.GONE : View.VISIBLE);
            footer.text.setText(mNoMore ? "没有更多了" : "正在加载…");
            loadMoreIfAllowed();
        } else {
            onBindViewHolderImpl((VH) holder, position);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // A footer taken back from the view cache is attached without a new bind.
        if (holder instanceof FooterHolder) {
            loadMoreIfAllowed();
        }
    }

    private void loadMoreIfAllowed() {
        if (mListener == null || mLoading || mNoMore || getItemCountImpl() == 0) {
            return;
        }
        mLoading = true;
        mCountAtLoad = getItemCountImpl();
        // Posted: the footer is bound during layout, when the adapter must not change.
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onLoadMore();
                }
            }
        });
    }

    private static class FooterHolder extends RecyclerView.ViewHolder {
        final View progress;
        final TextView text;

        FooterHolder(View itemView) {
            super(itemView);
            progress = itemView.findViewById(R.id.pb_load_more);
            text = (TextView) itemView.findViewById(R.id.tv_load_more);
        }
    }
}
