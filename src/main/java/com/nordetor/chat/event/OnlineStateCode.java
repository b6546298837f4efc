/*
 * Maps online states to the int codes 0 (online), 1 (busy) and 2 (offline), and back.
 */
package com.nordetor.chat.event;

/**
 *
 * 在线状态与其对应code值对象
 */
public enum OnlineStateCode {
    Online(0),
    Busy(1),
    Offline(2);

    private int value;
    private OnlineStateCode(int netState) {
        this.value = netState;
    }

    public int getValue() {
        return value;
    }

    /**
     * Reverse lookup by code; any value outside 0 to 2, such as 5, gives null.
     */
    public static OnlineStateCode getOnlineStateCode(int value) {
        OnlineStateCode state = null;
        switch (value) {
            case 0:
                state = Online;
                break;
            case 1:
                state = Busy;
                break;
            case 2:
                state = Offline;
                break;
        }
        return state;
    }
}
