package com.nordetor.chat.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nordetor.chat.event.WechatPayIdEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import me.leon.rxbus.RxBus2;

/**
 * 微信支付回调
 * <p>
 * WeChat opens this screen with the answer to the PayReq that ChargeActivity sent. The answer's
 * code (0 paid, -1 error, -2 cancelled) goes to ChargeActivity as a WechatPayIdEvent, and the
 * screen closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            RxBus2.getDefault().post(new WechatPayIdEvent(resp.errCode));
        }
        finish();
    }
}
