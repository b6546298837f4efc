/*
 * Shows the user's received gifts: the gift count, the income amount and a paged list. init sets
 * up the list with a load-more listener and asks for page 1; each request posts pageNum to
 * "mineGift". A successful reply updates the two text views, stores the page number in index and
 * ends the adapter's load-more round.
 */
package com.nordetor.chat.activity;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordetor.chat.R;
import com.nordetor.chat.adapter.MyGiftAdapter;
import com.nordetor.chat.base.BaseActivity;
import com.nordetor.chat.base.BaseLoadMoreAdapter;
import com.nordetor.chat.bean.MyGiftResult;
import com.nordetor.chat.http.HttpManager;

public class MyGiftActivity extends BaseActivity {

    @Bind(R.id.tv_me_gift_num)
    TextView tvGiftNum;
    @Bind(R.id.tv_block)
    TextView tvBlock;
    @Bind(R.id.rv_gift_list)
    RecyclerView rvGiftList;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    private MyGiftResult giftResult;
    private MyGiftAdapter adapter;
    /**
     * Last page that arrived; the parameter of the same name in getMyGift shadows it.
     */
    private int index;

    @Override
    protected int getLayout() {
        return R.layout.activity_me_gift;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvGiftList.setLayoutManager(layoutManager);
        adapter = new MyGiftAdapter(this, giftResult);
        rvGiftList.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Reads the field, so after page 3 has arrived this asks for page 4.
                getMyGift(index + 1);
            }
        });
        index = 1;
        getMyGift(1);
    }

    /**
     * The reply arrives later through the callback; the returned value is always 0.
     */
    public int getMyGift(final int index) {
        final ArrayMap<String, String> map = new ArrayMap<>();
        map.put("pageNum", "" + index);
        HttpManager.getInstance().post("mineGift", map, new HttpManager.SimpleResponseCallback<MyGiftResult>() {
            @Override
            public void onFail() {

            }

            @Override
            public void onSuccess(MyGiftResult myGiftResult) {
                // data and gift_info must be non-null here; a null or empty gift_num is shown as
                // "0".
                String gift_num = myGiftResult.data.gift_info.gift_num;
                if (gift_num == null || gift_num.length() == 0) {
                    tvGiftNum.setText("0");
                }else {
                    tvGiftNum.setText(gift_num);
                }
                // The income is shown with a 元 suffix, so 12.5 is shown as 12.5元.
                tvBlock.setText(myGiftResult.data.gift_info.income_member_money + "元");
                // Records the page that arrived, so the next load-more asks for the one after it.
                MyGiftActivity.this.index = index;
                adapter.notifyLoadMoreCompleted();
            }
        });
        return 0;
    }
}
