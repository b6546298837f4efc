/*
 * Shows one of two paged money lists on one screen: income when the argument type is 1,
 * consumption when it is 2. onViewInit binds the views, builds the matching adapter with a
 * load-more listener, requests page 1 and then installs the item click handler. Each page request
 * posts pageNum, writes the two totals with a 元 suffix, colours each total one way for an exact
 * "0.00" and another way otherwise, and then replaces or appends rows. The shared cur counter
 * decides which page the adapter's load-more asks for next.
 */
package com.nordetor.chat.fragment;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nordetor.chat.R;
import com.nordetor.chat.activity.ShowMemberInfoActivity;
import com.nordetor.chat.adapter.i.ViewHolderObjOnClient;
import com.nordetor.chat.adapter.mine.ConsumeAdapter;
import com.nordetor.chat.adapter.mine.IncomeAdapter;
import com.nordetor.chat.base.BaseFragment;
import com.nordetor.chat.base.BaseLoadMoreAdapter;
import com.nordetor.chat.bean.MineIncomeListResult;
import com.nordetor.chat.bean.MinePayResult;
import com.nordetor.chat.http.HttpManager;
import com.nordetor.chat.util.DialogHelper;
import com.nordetor.chat.util.StringUtils;
import com.nordetor.chat.util.ToastUtil;

/**
 * 明细fragment
 */

public class IncomeFragment extends BaseFragment {


    @Bind(R.id.tv_7day_des)
    TextView tv7DayDes;
    @Bind(R.id.tv_all_des)
    TextView tvAllDes;
    @Bind(R.id.tv_income_all)
    TextView tvIncomeAll;
    @Bind(R.id.tv_income_7)
    TextView tvIncome7;
    @Bind(R.id.rv_gift_list)
    RecyclerView rvGiftList;
    /**
     * Next page to request. It starts at 1 and goes up only after a non-empty page arrives. A
     * failed or empty page adds no rows, which ends load-more.
     */
    private int cur;

    //类型1-收入列表，2-消费列表
    private int type;
    /**
     * Only the adapter that matches type is created; the other one stays null.
     */
    private IncomeAdapter incomeAdapter;
    private ConsumeAdapter consumeAdapter;

    /**
     * Neither result field is assigned anywhere in this class, so both adapters are built from
     * null.
     */
    private MineIncomeListResult incomeResult;
    private MinePayResult payResult;

    /**
     * The type goes into the arguments bundle, so it is kept when the fragment is re-created.
     * onViewInit reads it back, defaulting to 1.
     */
    public static IncomeFragment newInstance(int type) {
        IncomeFragment fragment = new IncomeFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_income;
    }

    @Override
    protected void onViewInit() {
        // The views must be bound before initRecyclerView and the text setters below use them.
        ButterKnife.bind(this, mContent);
        type = getArguments().getInt("type", 1);
        initRecyclerView();
        // A type other than 1 or 2 builds no adapter and requests nothing.
        if (type == 1) {
            tv7DayDes.setText(getResources().getString(R.string.mime_income_7day_des));
            tvAllDes.setText(getResources().getString(R.string.mime_income_all_des));
            cur = 1;
            getIncomeList(cur);
        } else if (type == 2) {
            tv7DayDes.setText(getResources().getString(R.string.mime_pay_7day_des));
            tvAllDes.setText(getResources().getString(R.string.mime_pay_all_des));
            cur = 1;
            getPayList(cur);
        }
        // Runs after initRecyclerView because it sets the click handler on the adapter created
        // there.
        addItemCallBack();
    }

    private void addItemCallBack() {
        if (type == 1)
            incomeAdapter.setViewHolderOnClient(new ViewHolderObjOnClient() {
                @Override
                public void OnClient(Object obj) {
                    // Clicks carrying anything other than an income row are ignored. An income row
                    // opens the member page for its member_id.
                    if (obj instanceof MineIncomeListResult.Data.MyList) {
                        MineIncomeListResult.Data.MyList data = (MineIncomeListResult.Data.MyList) obj;
                        ShowMemberInfoActivity.start(getActivity(), data.member_id);
                    }
                }
            });
        else if (type == 2)
            consumeAdapter.setViewHolderOnClient(new ViewHolderObjOnClient() {
                @Override
                public void OnClient(Object obj) {
                    // Consumption rows open the member page for liaoyou_id instead.
                    if (obj instanceof MinePayResult.Data.MyList) {
                        MinePayResult.Data.MyList data = (MinePayResult.Data.MyList) obj;
                        ShowMemberInfoActivity.start(getActivity(), data.liaoyou_id);
                    }
                }
            });
    }

    private void initRecyclerView() {
        rvGiftList.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (type == 1) {
            incomeAdapter = new IncomeAdapter(incomeResult, getActivity());
            rvGiftList.setAdapter(incomeAdapter);
            // Load-more asks for page cur, which is the next page not yet received. For example,
            // once page 1 has arrived with rows, cur is 2.
            incomeAdapter.setOnLoadMoreListener(new BaseLoadMoreAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    getIncomeList(cur);
                }
            });
        } else if (type == 2) {
            consumeAdapter = new ConsumeAdapter(payResult, getActivity());
            rvGiftList.setAdapter(consumeAdapter);
            // Same rule as the income listener: it asks for page cur.
            consumeAdapter.setOnLoadMoreListener(new BaseLoadMoreAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    getPayList(cur);
                }
            });
        }
    }


    private void getPayList(final int index) {
        // The dialog is created once and then reused for later pages.
        if (null == mLoading) {
            mLoading = DialogHelper.createLoadingDialog(getActivity());
        }
        mLoading.show();
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("pageNum", index + "");
        HttpManager.getInstance().post("minePayList", map, new HttpManager.SimpleResponseCallback<MinePayResult>() {
            @Override
            public void onFail() {
                // A failure hides the dialog, shows a toast and stops the load-more spinner, so
                // the user can retry the same page.
                if (null != mLoading)
                    mLoading.dismiss();
                ToastUtil.getInstance().show("网络繁忙,请稍后再试");
                consumeAdapter.notifyLoadMoreCompleted();
            }

            @Override
            public void onSuccess(MinePayResult minePayResult) {
                // The dialog is dismissed before the isAdded check, so it does not stay on screen
                // after the user has left.
                if (null != mLoading)
                    mLoading.dismiss();
                // The screen was left before this answer: no resources to colour with.
                if (!isAdded())
                    return;
                // An empty or null answer also leaves both totals untouched.
                if (null == minePayResult
                        || minePayResult.data.list.size() == 0) {
                    consumeAdapter.notifyLoadMoreCompleted();
                    return;
                }
                // The check is an exact string match, so a total sent as "0" or "0.0" gets the
                // non-zero colour.
                if ("0.00".equals(minePayResult.data.all_pay))
                    tvIncomeAll.setTextColor(getResources().getColor(R.color.color_868990));
                else
                    tvIncomeAll.setTextColor(getResources().getColor(R.color.color_fe026c));
                if ("0.00".equals(minePayResult.data._7_days_pay))
                    tvIncome7.setTextColor(getResources().getColor(R.color.color_868990));
                else
                    tvIncome7.setTextColor(getResources().getColor(R.color.color_fe026c));
                // Every non-empty page rewrites the totals, so the values from the latest page are
                // the ones shown.
                tvIncomeAll.setText(StringUtils.moneyFormat(minePayResult.data.all_pay) + "元");
                tvIncome7.setText(StringUtils.moneyFormat(minePayResult.data._7_days_pay) + "元");
                // Page 1 replaces the adapter's data; later pages are appended through addDate.
                if (index == 1) {
                    if (null != consumeAdapter)
                        consumeAdapter.setData(minePayResult);
                    else
                        consumeAdapter = new ConsumeAdapter(minePayResult, getActivity());
                } else
                    consumeAdapter.addDate(minePayResult);
                // Example: cur is 1, page 1 arrives with rows, cur becomes 2, and the next
                // load-more requests page 2.
                cur++;
                consumeAdapter.notifyLoadMoreCompleted();
            }
        });
    }

    /**
     * Unlike the consumption list, this path shows no loading dialog.
     */
    private void getIncomeList(final int index) {
        // Follows the same flow as getPayList, but posts to mineIncomeList and reads all_income
        // and _7_days_income.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("pageNum", index + "");
        HttpManager.getInstance().post("mineIncomeList", map, new HttpManager.SimpleResponseCallback<MineIncomeListResult>() {
            @Override
            public void onFail() {
                ToastUtil.getInstance().show("网络繁忙,请稍后再试");
                incomeAdapter.notifyLoadMoreCompleted();
            }

            @Override
            public void onSuccess(MineIncomeListResult mineIncomeListResult) {
                if (!isAdded())
                    return;
                if (null == mineIncomeListResult
                        || mineIncomeListResult.data.list.size() == 0) {
                    incomeAdapter.notifyLoadMoreCompleted();
                    return;
                }
                if ("0.00".equals(mineIncomeListResult.data.all_income))
                    tvIncomeAll.setTextColor(getResources().getColor(R.color.color_868990));
                else
                    tvIncomeAll.setTextColor(getResources().getColor(R.color.color_fe026c));
                if ("0.00".equals(mineIncomeListResult.data._7_days_income))
                    tvIncome7.setTextColor(getResources().getColor(R.color.color_868990));
                else
                    tvIncome7.setTextColor(getResources().getColor(R.color.color_fe026c));
                tvIncomeAll.setText(StringUtils.moneyFormat(mineIncomeListResult.data.all_income) + "元");
                tvIncome7.setText(StringUtils.moneyFormat(mineIncomeListResult.data._7_days_income) + "元");
                if (index == 1) {
                    if (null != incomeAdapter)
                        incomeAdapter.setData(mineIncomeListResult);
                    else
                        incomeAdapter = new IncomeAdapter(mineIncomeListResult, getActivity());
                } else
                    incomeAdapter.addDate(mineIncomeListResult);
                cur++;
                Log.d("IncomeFragment", cur + "");
                incomeAdapter.notifyLoadMoreCompleted();
            }
        });
    }

    /**
     * Only calls the base implementation.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
