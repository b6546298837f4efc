/*
 * Implements the message toolbar actions. Recharge opens the charge screen, camera switching goes
 * to a registered listener, and follow, report and gift sending post requests through HttpManager.
 * The follow flag and the coin balance are kept in Preferences: Follow reads the flag to choose
 * between following and unfollowing and flips it on success, while GiveGift checks the balance
 * before paying and lowers it afterwards. Each result reaches its listener only if one was set
 * through the matching setter. Apart from a failed gift payment, failed requests produce no
 * feedback.
 */
package com.nordetor.chat.presenter.impl;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.nordetor.chat.activity.mine.ChargeActivity;
import com.nordetor.chat.bean.NormalResult;
import com.nordetor.chat.bean.PullBlackAttentionBean;
import com.nordetor.chat.http.HttpManager;
import com.nordetor.chat.presenter.IFollow;
import com.nordetor.chat.presenter.IGiveGift;
import com.nordetor.chat.presenter.IMessageToolPresenter;
import com.nordetor.chat.presenter.IReport;
import com.nordetor.chat.presenter.ISwitchCamera;
import com.nordetor.chat.util.Preferences;
import com.nordetor.chat.util.ToastUtil;

public class MessageToolPresenterImpl extends BasePresenterImpl implements IMessageToolPresenter{
    /**
     * A separate field from the superclass's private map; each request action puts a new map in it
     * before posting.
     */
    private ArrayMap<String, String> map;
    //充值
    public void Recharge(Context context){
        ChargeActivity.start(context);
    }

    private ISwitchCamera switchCamera;
    public void setSwitchCamera(ISwitchCamera switchCamera){
        this.switchCamera = switchCamera;
    }
    @Override
    //切换摄像头
    public void SwitchCamera() {
        // With no listener registered, a camera switch request does nothing.
        if (switchCamera!=null){
            switchCamera.SwitchCamera();
        }
    }
    //美颜
    public void Beauty(){
        ToastUtil.getInstance().show("敬请期待...");
    }


    private IFollow follow;
    public void setFollow(IFollow follow){
        this.follow = follow;
    }

    private IReport report;
    public void setReport(IReport report){
        this.report = report;
    }

    //关注
    public void Follow(String memberId){
        //执行关注
        if ("0".equals(Preferences.getKeyIsguanzhu())){
            // Runs when the stored flag is "0" and posts pullBlackAttention for the member. A flag
            // other than "0" or "1", including null, matches neither branch and sends nothing.
            map = new ArrayMap<>();
            map.put("memberId", memberId);
            map.put("type", "1");
            HttpManager.getInstance().post("pullBlackAttention", map, new HttpManager.SimpleResponseCallback<PullBlackAttentionBean>() {
                @Override
                public void onFail() {

                }

                @Override
                public void onSuccess(PullBlackAttentionBean result) {
                    ToastUtil.getInstance().show("关注成功",true);
                    // The flag is stored before the listener runs, so the listener already sees
                    // the new follow state, and the next Follow call takes the unfollow branch.
                    Preferences.setKeyIsguanzhu("1");
                    if (follow!=null){
                        follow.Follow();
                    }
                }
            });
        }
        //取消关注
        else if ("1".equals(Preferences.getKeyIsguanzhu())){
            // Runs when the flag is "1". It posts removeBind with the same memberId and type as
            // the follow request and stores "0" on success.
            map = new ArrayMap<>();
            map.put("memberId", memberId);
            map.put("type", "1");
            HttpManager.getInstance().post("removeBind", map, new HttpManager.SimpleResponseCallback<PullBlackAttentionBean>() {
                @Override
                public void onFail() {

                }

                @Override
                public void onSuccess(PullBlackAttentionBean result) {
                    ToastUtil.getInstance().show("取消关注成功",true);
                    Preferences.setKeyIsguanzhu("0");
                    if (follow!=null){
                        follow.Follow();
                    }
                }
            });
        }
    }

    @Override
    //举报
    public void Report(Context context, String memberId) {
        // Posts reportMember with only the member id; the listener runs only on success.
        map = new ArrayMap<>();
        map.put("memberId", memberId);
        HttpManager.getInstance().post("reportMember", map, new HttpManager.SimpleResponseCallback<NormalResult>() {
            @Override
            public void onFail() {

            }

            @Override
            public void onSuccess(NormalResult normalResult) {
                if (report!=null){
                    report.Report();
                }
            }
        });
    }

    private IGiveGift iGiveGift;
    public void setiGiveGift(IGiveGift iGiveGift){
        this.iGiveGift = iGiveGift;
    }

    @Override
    //送礼
    public void GiveGift(final String giftId, String giftNum, String goldNum) {

        // The total is the per-gift price times the count. For example, goldNum "10" and giftNum
        // "3" give 30.0. parseDouble throws on a null or non-numeric string, and nothing here
        // catches it. The value is final so the callback below can use it.
        final double totalprice = Double.parseDouble(goldNum)*Double.parseDouble(giftNum);
        // The balance must stay strictly above zero after paying. A balance of 30 for a total of
        // 30 leaves 0, so NoMoneyToPay fires and nothing is sent, while a balance of 31 goes
        // ahead.
        if (!((Double.parseDouble(Preferences.getKeyMoney())-totalprice)>0)){
            if (iGiveGift!=null){
                iGiveGift.NoMoneyToPay();
            }
            return;
        }
        // Only the receiver id, gift id and count go to the server; the price used for the balance
        // check stays on the client.
        ArrayMap<String, String> params = new ArrayMap<>();
        String liaoyouId = Preferences.getKeyReceiverid();
        params.put("liaoyouId", liaoyouId);
        params.put("giftId", giftId);
        params.put("giftNumber", giftNum);

        HttpManager.getInstance().post("giftPay", params, new HttpManager.SimpleResponseCallback<NormalResult>() {
            @Override
            public void onFail() {
                ToastUtil.getInstance().show("赠送失败");
            }

            @Override
            public void onSuccess(NormalResult result) {
                ToastUtil.getInstance().show("赠送成功",true);
                if (iGiveGift!=null){
                    iGiveGift.GiveGiftResult();
                }
                // Reads the balance again when the reply arrives and stores it as text. For
                // example, 31 minus 30 is stored as "1.0". The listener has already run at this
                // point, so it still sees the old balance.
                Preferences.setKeyMoney(""+(Double.parseDouble(Preferences.getKeyMoney())-totalprice)+"");
            }
        });
    }

}
