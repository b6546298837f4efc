package com.nordetor.chat.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base holder of the app's adapters: each row binds one data object, and $ looks up a child view.
 */
public abstract class VH extends RecyclerView.ViewHolder {

    public VH(View itemView) {
        super(itemView);
    }

    public abstract void bindData(Object data);

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        return (T) itemView.findViewById(id);
    }
}
