package com.alrenix.leshifu.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's stack of open activities (not android.app.ActivityManager). BaseActivity pushes each
 * activity in onCreate and removes it in onDestroy, so screens can close others by class.
 */
public class ActivityManager {
    private static ActivityManager instance;
    private final List<Activity> activities = new ArrayList<>();

    private ActivityManager() {
    }

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public synchronized void pushActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes and forgets every tracked activity of class cls.
     */
    public synchronized void popActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * Finishes and forgets every tracked activity except those of class keep.
     */
    public synchronized void popOtherActivity(Class<?> keep) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.getClass().equals(keep)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }
}
