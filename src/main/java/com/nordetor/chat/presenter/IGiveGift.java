/*
 * Gift callbacks: one for a successful payment, one for too low a balance.
 */
package com.nordetor.chat.presenter;

public interface IGiveGift {
    void GiveGiftResult();//送礼回调
    void NoMoneyToPay();//没钱支付
}
