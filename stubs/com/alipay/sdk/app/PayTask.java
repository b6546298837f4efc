/*
 * Stand-in for the Alipay payment SDK (com.alipay.sdk, billing): the real PayTask opens the Alipay
 * app or a web cashier and blocks until the user has paid. This stand-in ALWAYS answers unpaid:
 * payV2 returns at once with resultStatus "6001" (cancelled by the user), never "9000", so no
 * payment is ever taken or reported as made.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Returns {resultStatus: "6001", result: "", memo: "用户取消"} whatever the order.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
