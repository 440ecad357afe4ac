package com.elvalix.nurse.android.customer.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.elvalix.nurse.android.customer.bean.PaymentResultEvent;
import com.elvalix.nurse.android.customer.core.AppConstants;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 支付宝支付
 * <p>The outcome is posted on the main thread as a PaymentResultEvent: 1 paid, 0 cancelled, -1 failed.
 */
public final class AlipayHelper {

    /**
     * "resultStatus" values the two branches test; any other status, a missing key or a null
     * result map falls through to -1.
     */
    private static final String STATUS_SUCCESS = "9000";
    private static final String STATUS_CANCELLED = "6001";

    private AlipayHelper() {
    }

    /**
     * The prepay id from the server is the signed order string that Alipay takes. PayTask blocks
     * until the payment ends, so it runs off the main thread.
     */
    public static void pay(final Activity activity, final String orderId, final String prepayId, final String amount) {
        Log.i(AppConstants.LOG_TAG, "alipay, orderId: " + orderId + ", amount: " + amount);
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(prepayId, true);
            // A null map gives a null status, which equals neither constant, so the failure event
            // is posted.
            String status = result == null ? null : result.get("resultStatus");
            if (STATUS_SUCCESS.equals(status)) {
                postResult(1, "支付成功");
            } else if (STATUS_CANCELLED.equals(status)) {
                postResult(0, "支付已取消");
            } else {
                postResult(-1, "支付失败");
            }
        }).start();
    }

    /**
     * Posting through the main looper puts every outcome on the main thread, even though pay
     * computes it on a worker thread.
     */
    private static void postResult(final int result, final String message) {
        new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(new PaymentResultEvent(result, message)));
    }
}
