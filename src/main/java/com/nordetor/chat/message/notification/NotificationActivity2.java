/*
 * Shows a notification list screen. The activity creates a presenter, attaches itself as its view,
 * and in init sets the title, the back button and a RecyclerView whose adapter has a footer. Rows
 * reach the list through setNewData, which onFetchSuccess calls with the presenter's results.
 * ItemAdapter styles each row's background by its position so the rows read as one rounded card.
 * The presenter is attached during creation and detached in onDestroy.
 */
package com.nordetor.chat.message.notification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordetor.chat.R;
import com.nordetor.chat.base.BaseActivity;
import com.nordetor.chat.message.bean.Notification;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivity2 extends BaseActivity implements NotificationContract.View {

    private NotificationPresenter mPresenter;
    private RecyclerView mList;
    private ItemAdapter mAdapter;

    /**
     * Starts the screen with a bare Intent that carries no extras, so the screen needs no
     * arguments from its caller.
     */
    public static void launch(Context ctx) {
        Intent intent = new Intent(ctx, NotificationActivity2.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created and attached before super.onCreate runs, so mPresenter is non-null for anything
        // the base class calls during creation, including init's doFetch.
        mPresenter = new NotificationPresenter();
        mPresenter.attachView(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detached after the base teardown so the presenter drops its reference to this destroyed
        // activity.
        mPresenter.detachView();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_message_notification;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ((TextView) $(R.id.tv_title)).setText("通知");
        $(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mAdapter = new ItemAdapter(R.layout.activity_message_notification_item);
        mAdapter.addFooterView(LayoutInflater.from(this).inflate(R.layout.common_footer, null));
        mList = (RecyclerView) $(R.id.rv_notification);
        // A LinearLayoutManager built this way lays rows out vertically, one per line.
        mList.setLayoutManager(new LinearLayoutManager(NotificationActivity2.this));
        mList.setAdapter(mAdapter);
        mPresenter.doFetch();
        List<Notification> notifications = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            notifications.add(new Notification());
        }
        mAdapter.setNewData(notifications);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFetchSuccess(List<Notification> notifications) {
        // setNewData replaces the whole list, so convert runs again for every row and the first
        // and last rounding is worked out against the new size.
        mAdapter.setNewData(notifications);
    }

    /**
     * Picks each row's background from its position so that together the rows look like a single
     * card with rounded outer corners.
     */
    private class ItemAdapter extends BaseQuickAdapter<Notification, BaseViewHolder> {

        ItemAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, Notification item) {
            // A single row gets all four corners rounded; otherwise the first row is rounded on
            // top, the last on the bottom, and the rest are plain white. For four items, position
            // 0 gets the top shape, 3 the bottom shape, and 1 and 2 are white.
            if (getData().size() == 1) {
                helper.setBackgroundRes(R.id.ll_root, R.drawable.shape_white_r4);
            } else if (helper.getLayoutPosition() == 0) {
                helper.setBackgroundRes(R.id.ll_root, R.drawable.shape_white_r4_top);
            } else if (helper.getLayoutPosition() == getData().size() - 1) {
                helper.setBackgroundRes(R.id.ll_root, R.drawable.shape_white_r4_bottom);
            } else {
                helper.setBackgroundColor(R.id.ll_root, Color.WHITE);
            }
        }
    }
}
