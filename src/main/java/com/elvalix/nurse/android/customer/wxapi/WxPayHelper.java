package com.elvalix.nurse.android.customer.wxapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.elvalix.nurse.android.customer.bean.PaymentResultEvent;
import com.elvalix.nurse.android.customer.core.AppConstants;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付
 * <p>Only a failure is posted from here (PaymentResultEvent -1); a request that reaches WeChat is answered
 * by WeChat itself.
 */
public final class WxPayHelper {

    // The app's WeChat app id and merchant id are nowhere in the code; a build that pays through
    // WeChat must set them here.
    public static final String WX_APP_ID = "";
    private static final String WX_PARTNER_ID = "";

    private WxPayHelper() {
    }

    /**
     * Without the WeChat app nothing can be paid, so the failure is posted at once. The prepay
     * reply of the server carries no sign, so WeChat refuses a request built from it as well.
     */
    public static void pay(Context context, String orderId, String prepayId, String amount) {
        Log.i(AppConstants.LOG_TAG, "wxpay, orderId: " + orderId + ", amount: " + amount);
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        if (!api.isWXAppInstalled()) {
            postResult(-1, "未安装微信，无法使用微信支付");
            return;
        }
        api.registerApp(WX_APP_ID);
        PayReq req = new PayReq();
        req.appId = WX_APP_ID;
        req.partnerId = WX_PARTNER_ID;
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = String.valueOf(System.nanoTime());
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        if (!api.sendReq(req)) {
            postResult(-1, "微信支付失败");
        }
    }

    private static void postResult(final int result, final String message) {
        new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(new PaymentResultEvent(result, message)));
    }
}
