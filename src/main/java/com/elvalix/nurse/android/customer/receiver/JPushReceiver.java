/*
 * Opens the order progress or order detail page named in a JPush notification's payload. onReceive
 * logs the broadcast and parses the extra JSON into a PushMessage. It then picks a page from the
 * action, whether this process is in the foreground, the message type and the current top
 * activity. Both open helpers first finish any open instance of their page found through
 * AppManager, start a fresh one, and post EventBus events.
 */
package com.elvalix.nurse.android.customer.receiver;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.elvalix.nurse.android.customer.bean.ServiceTipEvent;
import com.elvalix.nurse.android.customer.bean.OrderDetailReopenedEvent;
import com.elvalix.nurse.android.customer.bean.OrderListChangedEvent;
import com.elvalix.nurse.android.customer.bean.ServiceOrderChangedEvent;
import com.elvalix.nurse.android.customer.bean.OrderChangedEvent;
import com.elvalix.nurse.android.customer.model.PushMessage;
import com.elvalix.nurse.android.customer.util.AppManager;
import com.elvalix.nurse.android.customer.util.JsonUtils;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.view.order.OrderDetailActivity;
import com.elvalix.nurse.android.customer.view.order.OrderProgressActivity;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>JPush广播接收器
 *
 */
public class JPushReceiver extends BroadcastReceiver {

    // 进度推送消息标识
    private static final String TYPE_PROGRESS = "1";
    // 明细推送消息标识
    private static final String TYPE_DETAIL = "2";

    /**
     * Only the notification received and notification opened actions are handled; any other action
     * is just logged. In the foreground, or on a click while in the background, type "1" opens the
     * progress page and any other type opens the detail page. A background receipt opens a page
     * only for type "1" or "2". For example, a type "3" message opens the detail page in the
     * foreground but nothing when it arrives in the background.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String action = intent.getAction();

        Log.d("nurse.android.customer", "JPushReceiver onReceive");
        Log.d("nurse.android.customer", "action: " + action);
        Log.d("nurse.android.customer", "extras: " + bundleToString(bundle));
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)
                || JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {// 收到通知
            // The payload is the JPush extra JSON; an empty value ends processing without opening
            // anything.
            String messageBody = bundle.getString(JPushInterface.EXTRA_EXTRA);
            if (StringUtils.isEmpty(messageBody)) {
                return;
            }
            try {
                // A parse that yields null also stops here; a parse failure surfaces as
                // IOException and is only printed.
                PushMessage message = JsonUtils.fromJson(messageBody, PushMessage.class);
                if (null == message) {
                    return;
                }
                Context appContext = context.getApplicationContext();
                ActivityManager.RunningAppProcessInfo appProcessInfo = getCurrentProcessInfo(appContext);
                // Missing process info is treated like the foreground case, so the page still
                // opens.
                if (null == appProcessInfo || appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {// 未取到进程信息或app在前台,直接打开指定页面
                    if (TYPE_PROGRESS.equals(message.getType())) {
                        openOrderProgress(appContext, message);
                    } else {
                        openOrderDetail(appContext, message);
                    }
                } else {
                    if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
                        // 点击通知,打开指定页面
                        if (TYPE_PROGRESS.equals(message.getType())) {
                            openOrderProgress(appContext, message);
                        } else {
                            openOrderDetail(appContext, message);
                        }
                        return;
                    }
                    // Only a background receipt gets here. The page opens only if it is not
                    // already the top activity, so a screen the user is looking at is not finished
                    // and restarted.
                    Activity topActivity = AppManager.getInstance().getTopActivity();
                    if (TYPE_PROGRESS.equals(message.getType()) && !(topActivity instanceof OrderProgressActivity)) {
                        openOrderProgress(appContext, message);
                    } else if (TYPE_DETAIL.equals(message.getType()) && !(topActivity instanceof OrderDetailActivity)) {
                        openOrderDetail(appContext, message);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 将所有的intent extra数据转为字符串
    private String bundleToString(Bundle bundle) {
        // Returns an empty string for a null bundle or one with no keys, otherwise the bundle as
        // JSON for the log.
        return (null == bundle || null == bundle.keySet() || bundle.keySet().size() <= 0) ? ""
                : JsonUtils.toJson(bundle);
    }

    private ActivityManager.RunningAppProcessInfo getCurrentProcessInfo(Context context) {
        // Finds this app's own entry in the running process list by matching the current pid;
        // returns null when no entry matches.
        int pid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> processInfo = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : processInfo) {
            if (appProcess.pid == pid) {
                return appProcess;
            }
        }
        return null;
    }

    /**
     * 打开订单进度页面,并关闭原页面
     *
     * @param context 上下文
     * @param message 推送消息
     */
    private void openOrderProgress(Context context, PushMessage message) {
        // Finishing the found instance before starting keeps a single progress page, showing the
        // pushed order.
        Activity openedProgress = AppManager.getInstance().findActivity(OrderProgressActivity.class);
        if (null != openedProgress) {
            openedProgress.finish();
        }
        OrderProgressActivity.start(context, message.getServiceType(), message.getOrderId());
        // The ServiceTipEvent here carries true; the detail path posts the same event with false.
        EventBus.getDefault().post(new ServiceTipEvent(message.getServiceType(), true));
    }

    /**
     * 打开订单明细页面,并关闭原页面
     *
     * @param context 上下文
     * @param message 推送消息
     */
    private void openOrderDetail(Context context, PushMessage message) {
        Activity openedDetail = AppManager.getInstance().findActivity(OrderDetailActivity.class);
        if (null != openedDetail) {
            openedDetail.finish();
        }
        OrderDetailActivity.launch(context, message.getOrderId());
        // These events go out right after the launch request. Starting an activity only queues it,
        // so subscribers may run before the new detail page is shown.
        EventBus.getDefault().post(new OrderDetailReopenedEvent());
        EventBus.getDefault().post(new ServiceOrderChangedEvent(message.getServiceType()));
        EventBus.getDefault().post(new OrderListChangedEvent());
        EventBus.getDefault().post(new OrderChangedEvent(message.getOrderId(), true));
        EventBus.getDefault().post(new ServiceTipEvent(message.getServiceType(), false));
    }

}
