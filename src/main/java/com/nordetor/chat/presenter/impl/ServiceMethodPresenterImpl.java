package com.nordetor.chat.presenter.impl;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.msg.MsgService;
import com.nordetor.chat.activity.mine.ChargeActivity;
import com.nordetor.chat.bean.CallPayRecordResult;
import com.nordetor.chat.bean.CallPayResult;
import com.nordetor.chat.bean.ShowMemberInfoBean;
import com.nordetor.chat.bean.UserData;
import com.nordetor.chat.http.HttpManager;
import com.nordetor.chat.presenter.INonIdle;
import com.nordetor.chat.presenter.IServiceMethodPresenter;
import com.nordetor.chat.util.Preferences;
import com.nordetor.chat.util.ToastUtil;

/**
 * "Send a message" and "call" for a member, from the profile and from list rows.
 * <p>
 * The chat and call screens belong to the NIM SDK and are not part of this app; here a message
 * opens the IM session with a greeting, and a call is paid for on the server and then handed to
 * AVChatManager.
 */
public class ServiceMethodPresenterImpl extends BasePresenterImpl implements IServiceMethodPresenter {

    /** UserData.status of a member who can take a call. */
    private static final String STATUS_IDLE = "1";
    /** service_method: 1 video, 2 voice. */
    private static final String METHOD_VIDEO = "1";
    private static final String METHOD_VOICE = "2";

    private static final String GREETING = "你好";
    /** How callPay's refusal for a short balance begins: only that refusal leads to recharge. */
    private static final String SHORT_BALANCE = "余额不足";

    private INonIdle iNonIdle;

    public void setiNonIdle(INonIdle iNonIdle) {
        this.iNonIdle = iNonIdle;
    }

    /**
     * 发消息: opens the IM session with the member by sending the greeting.
     */
    @Override
    public void SendMessage(Context context, UserData userData) {
        if (userData == null || TextUtils.isEmpty(userData.id)) {
            return;
        }
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            ToastUtil.getInstance().show("聊天服务未连接,请重新登录");
            return;
        }
        NIMClient.getService(MsgService.class).sendMessage(userData.id, GREETING);
        ToastUtil.getInstance().show("已打开与" + nameOf(userData) + "的聊天", true);
    }

    /**
     * 进入聊天 (call): re-reads the member, and only an idle member is called. The call is paid
     * through callPay first; a refusal shows the server's message, and one for a short balance also
     * opens the recharge screen. A member who is not idle goes to the INonIdle listener.
     */
    @Override
    public void GoToChat(final Context context, final UserData userData) {
        if (userData == null || TextUtils.isEmpty(userData.id)) {
            return;
        }
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("memberId", userData.id);
        HttpManager.getInstance().post("showMemberInfo", map, new HttpManager.SimpleResponseCallback<ShowMemberInfoBean>() {
            @Override
            public void onFail() {
                ToastUtil.getInstance().show("网络繁忙,请稍后再试");
            }

            @Override
            public void onSuccess(ShowMemberInfoBean result) {
                UserData member = result.data != null ? result.data : userData;
                if (STATUS_IDLE.equals(member.status)) {
                    String callType = METHOD_VOICE.equals(member.service_method) ? METHOD_VOICE : METHOD_VIDEO;
                    String memberId = TextUtils.isEmpty(member.id) ? userData.id : member.id;
                    callPay(context, member, memberId, callType);
                } else if (iNonIdle != null) {
                    iNonIdle.INonIdle(result);
                }
            }
        });
    }

    private void callPay(final Context context, final UserData member, final String memberId, final String callType) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("memberId", memberId);
        map.put("callType", callType);
        HttpManager.getInstance().post("callPay", map, new HttpManager.SimpleResponseCallback<CallPayResult>() {
            @Override
            public void onError(String msg) {
                super.onError(msg);
                if (msg.startsWith(SHORT_BALANCE)) ChargeActivity.start(context);
            }

            @Override
            public void onFail() {
                ToastUtil.getInstance().show("网络繁忙,请稍后再试");
            }

            @Override
            public void onSuccess(CallPayResult result) {
                // The in-call tools (gift, follow) act on this member.
                Preferences.setKeyReceiverid(memberId);
                Preferences.setKeyIsguanzhu(String.valueOf(member.is_guanzhu));
                // The call type passed on is the service method itself: 1 video, 2 voice.
                AVChatManager.getInstance().call(memberId, Integer.parseInt(callType));
                ToastUtil.getInstance().show(METHOD_VOICE.equals(callType)
                        ? "正在呼叫" + nameOf(member) + "(语音)"
                        : "正在呼叫" + nameOf(member) + "(视频)", true);
                callPayRecord(memberId, callType);
            }
        });
    }

    private void callPayRecord(String memberId, String callType) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("memberId", memberId);
        map.put("callType", callType);
        map.put("duration", "0");
        HttpManager.getInstance().post("callPayRecord", map, new HttpManager.SimpleResponseCallback<CallPayRecordResult>() {
            @Override
            public void onFail() {

            }

            @Override
            public void onSuccess(CallPayRecordResult result) {

            }
        });
    }

    private static String nameOf(UserData userData) {
        return TextUtils.isEmpty(userData.nick_name) ? "对方" : userData.nick_name;
    }
}
