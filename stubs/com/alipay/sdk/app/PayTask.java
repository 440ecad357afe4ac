// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (no registry serves the SDK). A billing
// service: no payment is made, and it answers "6001" (the user cancelled) unless a test's own
// call to setResultStatus makes it answer otherwise, e.g. "9000" (paid) or "4000" (failed).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static String resultStatus = "6001";
    private static String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /** For tests only: the status every later payment answers with. */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /** For tests only: the order string of the last payment asked for, or null. */
    public static String getLastOrderInfo() {
        return lastOrderInfo;
    }

    /** Answers with the keys resultStatus, result and memo, as the SDK does. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // Returns at once; the real call blocks during the payment page.
        lastOrderInfo = orderInfo;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
