/*
 * Message toolbar actions, namely recharge, camera switch, beauty, follow, report and gift
 * sending, implemented by MessageToolPresenterImpl.
 */
package com.nordetor.chat.presenter;

import android.content.Context;

public interface IMessageToolPresenter {
    //充值
    void Recharge(Context context);
    //切换摄像头
    void SwitchCamera();
    //美颜
    void Beauty();
    //关注
    void Follow(String memberId);
    //举报
    void Report(Context context,String memberId);
    //送礼
    void GiveGift(String giftId,String giftNum,String goldNum);
}
