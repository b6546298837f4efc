/*
 * Lists search hints, one row per entry in the result's data list, each showing a nickname.
 * setData replaces the result and redraws, while addDate appends another page and notifies only
 * the new range. A tap hands the row's nickname to the ViewHolderOnClient set through
 * setViewHolderOnClient.
 */
package com.nordetor.chat.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordetor.chat.R;
import com.nordetor.chat.adapter.VH;
import com.nordetor.chat.adapter.i.ViewHolderOnClient;
import com.nordetor.chat.bean.SearchHintResult;

public class SearchHintAdapter extends RecyclerView.Adapter<VH> {

    private SearchHintResult mSearchHintResult;

    public void setData(SearchHintResult result) {
        this.mSearchHintResult = result;
        notifyDataSetChanged();
    }

    private Context context;


    public SearchHintAdapter(Context context) {
        this.context = context;
    }

    /**
     * Needs setData to have stored a result with a non-null data list first. With 10 rows held and
     * 5 arriving, rows 10 to 14 are reported as inserted.
     */
    public void addDate(SearchHintResult result) {
        int listCount = this.mSearchHintResult.data.size();
        this.mSearchHintResult.data.addAll(result.data);
        notifyItemRangeInserted(listCount, result.data.size());
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchHintHandler(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_hint, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (holder instanceof SearchHintHandler) {
            holder.bindData(mSearchHintResult.data.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Zero while no result or no data list is set.
        return mSearchHintResult != null && mSearchHintResult.data != null ? mSearchHintResult.data.size() : 0;
    }

    class SearchHintHandler extends VH {

        TextView searthHintText = $(R.id.search_hint_text);
        LinearLayout item_search_hint = $(R.id.item_search_hint);


        public SearchHintHandler(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(Object data) {

            final SearchHintResult.DataBean hint = (SearchHintResult.DataBean) data;
            searthHintText.setText(hint.nick_name);
            // Bound per row so that a recycled row reports the nickname it now shows.
            item_search_hint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is read at tap time, so it may be set after binding; with none
                    // set, the tap does nothing.
                    if (viewHolderOnClient != null) {
                        viewHolderOnClient.OnClient(hint.nick_name);
                    }
                }
            });
        }
    }

    private ViewHolderOnClient viewHolderOnClient;

    public void setViewHolderOnClient(ViewHolderOnClient viewHolderOnClient) {
        this.viewHolderOnClient = viewHolderOnClient;
    }
}
