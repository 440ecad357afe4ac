// Stand-in for the JPush client's cn.jpush.android.api.JPushInterface. No push server is reached:
// it keeps the stopped state and the alias, answers setAlias with code 0, and its action and
// extra constants are those of a real push, so a broadcast built with them (see
// sendNotification) reaches the app's receiver as a push would.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class JPushInterface {

    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean stopped;
    private static String alias;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        JPushInterface.alias = alias;
        if (callback != null) {
            // Answers at once with code 0 on the caller's thread; the real client answers later,
            // after asking its server.
            callback.gotResult(0, alias, null);
        }
    }

    /** The alias last set, or null. */
    public static String getAlias() {
        return alias;
    }

    public static void clearAllNotifications(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /**
     * Delivers a push notification as the push service would: a broadcast of the given action
     * (ACTION_NOTIFICATION_RECEIVED, or ACTION_NOTIFICATION_OPENED for a tap on it) to this
     * app's package with the custom JSON under EXTRA_EXTRA. Nothing arrives while push is
     * stopped; returns whether it was sent.
     */
    public static boolean sendNotification(Context context, String action, String extraJson) {
        if (stopped) {
            return false;
        }
        Intent intent = new Intent(action);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_EXTRA, extraJson);
        context.sendBroadcast(intent);
        return true;
    }
}
