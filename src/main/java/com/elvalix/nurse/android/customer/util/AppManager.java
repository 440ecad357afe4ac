package com.elvalix.nurse.android.customer.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈管理: BaseActivity 在 onCreate 时加入, onDestroy 时移除; 最后加入的在栈顶。
 */
public class AppManager {

    private static AppManager instance;

    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // There is no duplicate check: adding the same activity twice keeps two entries, and
        // remove drops only one.
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes the first equal entry; an activity that is not in the list is ignored.
        activities.remove(activity);
    }

    /* 栈顶的 Activity, 栈为空时为 null */
    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /* 栈中第一个属于该类的 Activity, 没有时为 null */
    public Activity findActivity(Class<?> cls) {
        for (Activity activity : activities) {
            // This is an exact class match, so an instance of a subclass is not found.
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 退出应用: 关闭栈中所有 Activity; 进程不结束。
     */
    public void exitApp(Context context) {
        // A copy is walked, since finishing may remove entries from the list.
        for (Activity activity : new ArrayList<>(activities)) {
            // Activities already finishing are skipped, so finish is not called on them again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

}
