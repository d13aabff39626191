/* Stand-in for QMUI's QMUISwipeBackActivityManager (com.qmuiteam.qmui.arch), written from this
   app's calls: init(Application) once at start; it keeps the stack of live activities. */
package com.qmuiteam.qmui.arch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity stack is filled and emptied, but nothing here reads it: there is no getInstance()
 * or penultimate-activity lookup as in QMUI, so swipe-back cannot use it.
 */
public class QMUISwipeBackActivityManager {

    private static QMUISwipeBackActivityManager sInstance;

    private final List<Activity> mActivityStack = new ArrayList<>();

    private QMUISwipeBackActivityManager() {
    }

    /** Starts tracking the activities of this application (one tracker per Application). */
    public static void init(Application application) {
        sInstance = new QMUISwipeBackActivityManager();
        application.registerActivityLifecycleCallbacks(sInstance.mCallbacks);
    }

    private final Application.ActivityLifecycleCallbacks mCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    mActivityStack.add(activity);
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    mActivityStack.remove(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }
            };
}
