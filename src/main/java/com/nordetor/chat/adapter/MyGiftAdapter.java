/*
 * Holds a context and a MyGiftResult for a BaseLoadMoreAdapter list, but reports no rows of its
 * own. The item count is 0, the view type is always 0, no holder is created, and binding does
 * nothing. The stored result is never turned into cells here.
 */
package com.nordetor.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nordetor.chat.base.BaseLoadMoreAdapter;
import com.nordetor.chat.bean.MyGiftResult;

/**
 * 我的礼物Adapter
 */
public class MyGiftAdapter extends BaseLoadMoreAdapter {

    private Context context;
    private MyGiftResult myGiftResult;

    public MyGiftAdapter(Context context, MyGiftResult result) {
        this.context = context;
        myGiftResult = result;
    }


    @Override
    protected int getItemViewTypeImpl(int position) {
        return 0;
    }

    @Override
    protected int getItemCountImpl() {
        return 0;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderImpl(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindViewHolderImpl(RecyclerView.ViewHolder holder, int position) {

    }
}
