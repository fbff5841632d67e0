/*
 * Tracks which activity is resumed through lifecycle callbacks registered in onCreate. It compares
 * that activity's class name with the launcher activity that the package manager reports, to tell
 * whether the launcher activity is on top.
 */
package com.calratec.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

/**
 * The application. It keeps the resumed activity, so the ad code can tell whether the game
 * activity is the one on top.
 */
public class WfApp extends Application implements Application.ActivityLifecycleCallbacks {
    private Activity topActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering itself keeps topActivity current for every activity in the process, through
        // onActivityResumed and onActivityPaused.
        registerActivityLifecycleCallbacks(this);
    }

    public String getTopActivityName() {
        return topActivity == null ? "" : topActivity.getClass().getName();
    }

    public String getManifestLauncherActivity() {
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // Returns an empty name when the package has no launch intent, or when that intent has no
        // component.
        return launch == null || launch.getComponent() == null ? "" : launch.getComponent().getClassName();
    }

    public boolean isGameActivityTop() {
        // The null check is needed because, with no resumed activity, both names can be empty
        // strings and would otherwise compare equal.
        return topActivity != null && getTopActivityName().equals(getManifestLauncherActivity());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The field is cleared only when the paused activity is the stored one, so pausing some
        // other activity leaves the stored one in place.
        if (topActivity == activity) {
            topActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
