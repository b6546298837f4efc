/*
 * Integer codes for custom message subtypes; SnapChatAttachment passes its code to
 * CustomAttachParser.packData when it serialises.
 */
package com.nordetor.chat.session.extension;

/**
 * 自定义消息子类型
 */
public interface CustomAttachmentType {

    int Guess = 1;

    /**
     * 阅后即焚
     */
    int SnapChat = 2;

    /**
     * 贴图
     */
    int Sticker = 3;

    int RTS = 4;

    /**
     * 红包
     */
    int RedPacket = 5;

    /**
     * 红包被领取
     */
    int OpenedRedPacket = 6;

}
