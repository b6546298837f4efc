/*
 * Shows hot tags in a three-column grid and opens SearchActivity with a tag's key when it is
 * tapped. init binds the views and builds the adapter before any data exists. initEvent then posts
 * to "hotTag" with no parameters, and a successful reply is handed to the adapter with setData. A
 * failed request is ignored, so the grid keeps its starting contents.
 */
package com.nordetor.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nordetor.chat.R;
import com.nordetor.chat.adapter.LabelAdapter;
import com.nordetor.chat.adapter.i.ViewHolderOnClient;
import com.nordetor.chat.base.BaseActivity;
import com.nordetor.chat.bean.HomeLabelResult;
import com.nordetor.chat.http.HttpManager;

public class LabelActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    FrameLayout ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rv_iabel)
    RecyclerView rvIabel;
    /**
     * Kept as a field, but initEvent creates it fresh each time and sends it with no entries.
     */
    private ArrayMap<String, String> map;
    private LabelAdapter labelAdapter;
    private HomeLabelResult mHomeLabelResult;

    public static void start(Context context) {
        Intent intent = new Intent(context, LabelActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_iable;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        tvTitle.setText("标签");
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvIabel.setLayoutManager(layoutManager);
        labelAdapter = new LabelAdapter(this, mHomeLabelResult, 2);
        labelAdapter.setViewHolderOnClient(new ViewHolderOnClient() {
            @Override
            public void OnClient(String key) {
                SearchActivity.start(LabelActivity.this, key);
            }
        });
        rvIabel.setAdapter(labelAdapter);
        // The request goes out after setAdapter, so the success callback always finds labelAdapter
        // ready.
        initEvent();
    }

    private void initEvent() {
        map = new ArrayMap<>();
        HttpManager.getInstance().post("hotTag", map, new HttpManager.SimpleResponseCallback<HomeLabelResult>() {
            @Override
            public void onFail() {

            }

            @Override
            public void onSuccess(HomeLabelResult result) {
                labelAdapter.setData(result);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
