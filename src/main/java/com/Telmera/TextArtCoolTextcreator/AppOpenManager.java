/*
 * Keeps one loaded app-open ad in appOpenAd and one activity reference in currentActivity, and
 * combines them when the whole process comes back to the foreground. The constructor registers the
 * object twice: as activity lifecycle callbacks, which keep currentActivity up to date, and as a
 * process lifecycle observer, which drives onStart. A load started in onStart finishes later in
 * the callback, so a freshly loaded ad is first shown on the following foreground entry.
 */
package com.Telmera.TextArtCoolTextcreator;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Shows an app-open ad each time the app comes to the foreground. ProcessLifecycleOwner reaches
 * onStart through AppOpenManager_LifecycleAdapter. With no ad loaded, it asks for one instead.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = "AppOpenManager";
    /**
     * Set by the load callback and cleared once shown; null makes onStart load instead of show.
     */
    private AppOpenAd appOpenAd = null;
    /**
     * Set on start and resume of any activity and cleared only when that same activity is
     * destroyed, so it can still point at a stopped activity.
     */
    private Activity currentActivity;
    private final Application myApplication;

    public AppOpenManager(Application myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        // The process-level ON_START fires when the app's first activity starts after all were
        // stopped, not on every switch between activities.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onStart() {
        // Both are needed because show attaches to an activity; with an ad but no activity, a new
        // load still runs and its result replaces the held ad.
        if (this.appOpenAd != null && this.currentActivity != null) {
            // An ad is shown once; the next start asks for a new one.
            this.appOpenAd.show(this.currentActivity);
            this.appOpenAd = null;
        } else {
            fetchAd();
        }
    }

    private void fetchAd() {
        // The ad unit id comes from a string resource, and the request is made with the
        // application context rather than an activity.
        AppOpenAd.load(this.myApplication, this.myApplication.getString(R.string.ads_app_open), new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                AppOpenManager.this.appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failure leaves appOpenAd null, so the next foreground start tries again.
                Log.d(LOG_TAG, "App-open ad failed to load");
            }
        });
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compared by identity so that destroying a background activity does not clear the one in
        // front.
        if (this.currentActivity == activity) {
            this.currentActivity = null;
        }
    }
}
