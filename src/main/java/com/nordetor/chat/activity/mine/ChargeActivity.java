/*
 * Runs the recharge screen: it loads the selectable amounts from the server into a two-column
 * grid, keeps the chosen item's id and amount, and pays for it through WeChat or Alipay. init
 * fetches getRechargeMoney and wires item clicks. onViewClicked then asks the server for an order
 * with the selected chargeId and hands that order to the payment SDK. WeChat results come back as
 * a WechatPayIdEvent on the RxBus observable registered in init, while the Alipay result is
 * produced on a worker thread and posted to mHandler. After a reported success, both paths fetch
 * mineInfo and store the new balance in Preferences.
 */
package com.nordetor.chat.activity.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nordetor.chat.R;
import com.nordetor.chat.adapter.mine.ChargeAdapter;
import com.nordetor.chat.alipay.PayResult;
import com.nordetor.chat.base.BaseActivity;
import com.nordetor.chat.bean.AlipayRechargeResult;
import com.nordetor.chat.bean.ChargeItem;
import com.nordetor.chat.bean.GetRechargeMoneyResult;
import com.nordetor.chat.bean.MineInfoResult;
import com.nordetor.chat.bean.UserData;
import com.nordetor.chat.bean.WeChatQueryOrderResult;
import com.nordetor.chat.bean.WechatRechargeResult;
import com.nordetor.chat.event.WechatPayIdEvent;
import com.nordetor.chat.http.HttpManager;
import com.nordetor.chat.util.Preferences;
import com.nordetor.chat.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

import me.leon.rxbus.RxBus2;

public class ChargeActivity extends BaseActivity {


    @Bind(R.id.iv_back)
    FrameLayout ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_save)
    TextView tvSave;
    @Bind(R.id.rv_charge)
    RecyclerView rvCharge;
    @Bind(R.id.ll_other)
    LinearLayout llOther;
    @Bind(R.id.ll_wechat)
    LinearLayout llWechat;
    private ChargeAdapter adapter;
    /**
     * Server list backing the adapter; the flag of each item marks the selected one, and resetData
     * keeps that to a single item.
     */
    private List<ChargeItem> chargeItems;
    /**
     * Id sent with both recharge requests; it stays null if the server flags no item and the user
     * taps none.
     */
    private String chargeId;
    private Observable<WechatPayIdEvent> wechatPayIdEventObservable;
    private IWXAPI api;
    private String tradeNo;

    public static void start(Context context) {
        Intent intent = new Intent(context, ChargeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_charge;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        rvCharge.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ChargeAdapter(R.layout.item_charge);
        rvCharge.setAdapter(adapter);
        // Users whose stored role is "1" never see this button; for everyone else it is made
        // visible and labelled, and it opens BenifitHistoryActivity.
        if (!"1".equals(Preferences.getKeyRole())) {
            tvSave.setVisibility(View.VISIBLE);
            tvSave.setText("消费记录");
        }
        // The loading dialog is dismissed on both outcomes of the request.
        mLoading.show();
        HttpManager.getInstance().post("getRechargeMoney", null, new HttpManager.SimpleResponseCallback<GetRechargeMoneyResult>() {
            @Override
            public void onFail() {
                mLoading.dismiss();
                showError(true, 1);
            }

            @Override
            public void onSuccess(GetRechargeMoneyResult getRechargeMoneyResult) {
                chargeItems = getRechargeMoneyResult.data;
                // Takes the default selection from items flagged 1; if several are flagged the
                // last one wins, and if none is, chargeMoney keeps 100 and chargeId stays null.
                for (ChargeItem chargeItem : chargeItems) {
                    if (chargeItem.flag == 1) {
                        chargeMoney = chargeItem.money;
                        chargeId = chargeItem.id;
                        chargeMore = chargeItem.plus;
                    }
                }
                adapter.addData(chargeItems);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Moves the flag to the tapped item first, so the adapter redraw after it
                        // shows exactly one selected cell; for example, tapping position 2 of 4
                        // items gives flags 0,0,1,0.
                        resetData(position);
                        chargeMoney = chargeItems.get(position).money;
                        chargeMore = chargeItems.get(position).plus;
                        chargeId = chargeItems.get(position).id;
                        adapter.notifyDataSetChanged();
                    }
                });
                mLoading.dismiss();
            }
        });
        // Kept so that callWeChatPay can subscribe to payment-result events once an order has been
        // created.
        wechatPayIdEventObservable = RxBus2.getDefault().registerEvent(WechatPayIdEvent.class);
        tvTitle.setText("充值");
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    }

    /**
     * Marks the item at position as selected (flag 1) and clears every other flag; it returns
     * without change while the list has not loaded yet.
     */
    private void resetData(int position) {
        if (chargeItems == null) {
            return;
        }
        for (int i = 0; i < chargeItems.size(); i++) {
            if (i == position) {
                chargeItems.get(i).flag = 1;
            } else {
                chargeItems.get(i).flag = 0;
            }
        }
    }

    /**
     * One handler serves the five bound views, told apart by view id.
     */
    @OnClick({R.id.iv_back, R.id.tv_save, R.id.ll_other, R.id.ll_wechat, R.id.ll_alipay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                BenifitHistoryActivity.launch(this, false);
                break;
            case R.id.ll_other:
                // Swaps the "other" row for the WeChat row, revealing that payment option.
                llOther.setVisibility(View.GONE);
                llWechat.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_wechat:
                // Without WeChat installed the SDK request cannot be served, so only a toast is
                // shown. chargeMoney is formatted with two decimals, so 100 becomes "100.00".
                if (api.isWXAppInstalled()) {
                    callWeChatPay(String.format("%.2f", chargeMoney));
                } else {
                    ToastUtil.getInstance().show("请安装微信后再进行支付");
                }
                break;
            case R.id.ll_alipay:
                // The server builds the Alipay order from the selected id and returns the order
                // string that payV2 passes to the SDK.
                ArrayMap<String, String> params0 = new ArrayMap<>();
                params0.put("id", chargeId);
                HttpManager.getInstance().post("alipayRecharge", params0, new HttpManager.SimpleResponseCallback<AlipayRechargeResult>() {
                    @Override
                    public void onFail() {
                        showError(true, 1);
                    }

                    @Override
                    public void onSuccess(AlipayRechargeResult result) {
                        String orderInfo = result.data.info;   // 订单信息
                        payV2(orderInfo);
                    }
                });
                break;
        }
    }

    /**
     * Creates a WeChat order on the server for chargeId, then subscribes for the payment result
     * and launches WeChat with the returned prepay fields. The subscription is made before sendReq
     * so the outcome is handled once WeChat reports back.
     */
    private void callWeChatPay(String chargeMoney) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", chargeId);
        HttpManager.getInstance().post("wechatRecharge", params, new HttpManager.SimpleResponseCallback<WechatRechargeResult>() {
            @Override
            public void onFail() {

            }

            @Override
            public void onSuccess(WechatRechargeResult rechargeResult) {
                // Published as a sticky event so a subscriber that registers later still receives
                // the order data.
                RxBus2.getDefault().postSticky(rechargeResult);
                final WechatRechargeResult.Data data = rechargeResult.data;
                wechatPayIdEventObservable.subscribe(new Consumer<WechatPayIdEvent>() {
                    @Override
                    public void accept(WechatPayIdEvent wechatPayIdEvent) throws Exception {
                        // Code 0 means paid, -1 means error and -2 means cancelled. Every code,
                        // including ones with no toast, ends in queryWechat with this order's
                        // trade number.
                        int code = wechatPayIdEvent.code;
                        if (code == 0) {
                            Toast.makeText(ChargeActivity.this, "充值成功", Toast.LENGTH_SHORT).show();
                            // Reloads the user's info so the stored balance matches the server
                            // after the recharge.
                            HttpManager.getInstance().post("mineInfo", null, new HttpManager.SimpleResponseCallback<MineInfoResult>() {
                                @Override
                                public void onFail() {

                                }

                                @Override
                                public void onSuccess(MineInfoResult mineInfoResult) {
                                    UserData userInfo = mineInfoResult.data.user_info;
                                    Preferences.setKeyMoney(userInfo.money);
                                }
                            });

                        } else if (code == -1) {
                            Toast.makeText(ChargeActivity.this, "错误", Toast.LENGTH_SHORT).show();
                        } else if (code == -2) {
                            Toast.makeText(ChargeActivity.this, "充值取消", Toast.LENGTH_SHORT).show();
                        }
                        queryWechat(data.outTradeNo);
                    }
                });
                PayReq request = new PayReq();
                tradeNo = data.outTradeNo;
                request.appId = data.appid;
                request.partnerId = data.partnerid;
                request.prepayId = data.prepayid;
                // WeChat's app-payment request expects this fixed package value.
                request.packageValue = "Sign=WXPay";
                request.nonceStr = data.noncestr;
                // PayReq carries the timestamp as a string, so the numeric server value is
                // converted.
                request.timeStamp = String.valueOf(data.timestamp);
                request.sign = data.sign;
                api.sendReq(request);
            }
        });
    }

    /**
     * Posts the trade number to wechatQueryOrder so the server can check the order's state.
     */
    private void queryWechat(String tradeNo) {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("outTradeNo", tradeNo);
        HttpManager.getInstance().post("wechatQueryOrder", arrayMap, new HttpManager.SimpleResponseCallback<WeChatQueryOrderResult>() {
            @Override
            public void onFail() {

            }

            @Override
            public void onSuccess(WeChatQueryOrderResult weChatQueryOrderResult) {

            }
        });
    }

    /**
     * Default amount, used until the server flags an item or the user chooses one.
     */
    private float chargeMoney = 100;
    private float chargeMore = 0;

    /**
     * Built on the thread that creates the activity, which is the main thread, so handleMessage
     * runs there and can show toasts. payV2's worker thread reaches the UI only through this
     * handler.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message kind 1 is the only one handled; payV2 sends it with the Alipay result map as
            // obj.
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(ChargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // Same balance refresh as the WeChat path.
                        HttpManager.getInstance().post("mineInfo", null, new HttpManager.SimpleResponseCallback<MineInfoResult>() {
                            @Override
                            public void onFail() {

                            }

                            @Override
                            public void onSuccess(MineInfoResult mineInfoResult) {
                                UserData userInfo = mineInfoResult.data.user_info;
                                Preferences.setKeyMoney(userInfo.money);
                            }
                        });
                    } else {
                        // Any status other than 9000 is reported as a failure.
                        Toast.makeText(ChargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    /**
     * 支付宝支付业务
     */
    public void payV2(final String orderInfo) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread instead of
        // the UI thread; the result map is then wrapped in a what-1 message for mHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ChargeActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
