package com.nordetor.chat.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.nordetor.chat.R;

/**
 * The load-more footer of the quick adapters: loading spinner, tap-to-retry and "没有更多了"
 * (layout view_load_more).
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
