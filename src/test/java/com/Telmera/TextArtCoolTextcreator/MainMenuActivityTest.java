/*
 * Robolectric tests of MainMenuActivity. Each test launches it through an ActivityController kept
 * in a field, so tearDown can finish the lifecycle and let delayed main-thread work run. The tests
 * cover the menu buttons and banner ad, the policy dialog's bundled page, the daily reminder alarm
 * that is set only once and its notification, store links with a web fallback, launching the two
 * text tools, the saved-art gallery behind its permissions, and the app-open ad log on coming to
 * the foreground.
 */
package com.Telmera.TextArtCoolTextcreator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.Telmera.TextArtCoolTextcreator.receiver.AlarmReceiver;
import com.Telmera.TextArtCoolTextcreator.util.GlobalClass;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainMenuActivity> controller;

    private MainMenuActivity launch() {
        // setup runs create, start and resume and makes the activity visible, so views are laid
        // out and isShown can return true.
        controller = Robolectric.buildActivity(MainMenuActivity.class).setup();
        return controller.get();
    }

    @After
    public void tearDown() {
        // Only the last controller is torn down; the alarm test destroys its first controller
        // itself before launching again.
        if (controller != null) controller.pause().stop().destroy();
        // Idling for one simulated second runs main-thread tasks posted with delays of up to that
        // long, so they do not spill into the next test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private Intent click(MainMenuActivity a, int id) {
        a.findViewById(id).performClick();
        // Returns the next intent the click started, or null if it started none.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void menuShowsButtonsAndBanner() {
        MainMenuActivity a = launch();
        for (int id : new int[]{R.id.btn_fancytext, R.id.btn_fancyart, R.id.btn_myart, R.id.btn_rate, R.id.btn_more}) {
            assertTrue(((Button) a.findViewById(id)).isShown());
        }
        // The banner container's first child must be an AdView.
        assertTrue(((FrameLayout) a.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void policyDialogLoadsPageAndCloses() {
        launch().findViewById(R.id.policy).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView web = dialog.findViewById(R.id.wb_webview);
        // The policy page loads from the app's bundled assets.
        assertEquals("file:///android_asset/index.html", shadowOf(web).getLastLoadedUrl());
        dialog.findViewById(R.id.bt_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void firstLaunchSetsDailyAlarmOnceAndReminderOpensApp() {
        launch();
        // The default "No" comes back only if nothing was stored, so "Yes" shows that the first
        // launch wrote the flag.
        assertEquals("Yes", GlobalClass.getPrefrenceString(app, "is_first_time_launch", "No"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Read back in the default time zone, the trigger time must be 08:30, and the alarm must
        // repeat once a day.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(8, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, c.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // After a full destroy and a second launch there must still be exactly one alarm, and it
        // must be the same object, so the first-launch flag stops a second schedule.
        controller.pause().stop().destroy();
        launch();
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertSame(alarm, alarms.peekNextScheduledAlarm());

        // Firing the alarm and idling runs AlarmReceiver, which must post a notification whose tap
        // intent opens the main menu.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainMenuActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void rateAndMoreOpenMarketElseWeb() {
        MainMenuActivity a = launch();
        String pkg = a.getPackageName();
        // By default Robolectric treats every intent as resolvable, so both buttons use the market
        // URI first.
        assertEquals("market://details?id=" + pkg, click(a, R.id.btn_rate).getDataString());
        assertEquals("market://dev?id=Telmera", click(a, R.id.btn_more).getDataString());

        // With activity checking on, an intent that nothing handles fails to start, so the market
        // intents fail. The activity must then fall back to the web URLs that addBrowser makes
        // resolvable.
        shadowOf(app).checkActivities(true);
        String rateWeb = "http://play.google.com/store/apps/details?id=" + pkg;
        String moreWeb = "https://play.google.com/store/apps/developer?id=Telmera";
        addBrowser(rateWeb);
        addBrowser(moreWeb);
        assertEquals(rateWeb, click(a, R.id.btn_rate).getDataString());
        assertEquals(moreWeb, click(a, R.id.btn_more).getDataString());
    }

    private void addBrowser(String url) {
        // A made-up activity registered for ACTION_VIEW of exactly this URL, so only this intent
        // resolves.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), info);
    }

    @Test
    public void fancyButtonsOpenTextTools() {
        MainMenuActivity a = launch();
        assertEquals(TextArt.class.getName(), click(a, R.id.btn_fancytext).getComponent().getClassName());
        assertEquals(NameArt.class.getName(), click(a, R.id.btn_fancyart).getComponent().getClassName());
    }

    @Test
    public void myArtListsSavedPngsNewestFirstOnlyWithPermissions() throws Exception {
        String[] perms = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
        shadowOf(app).denyPermissions(perms);
        MainMenuActivity a = launch();
        // Robolectric records a permission request as a started activity with the
        // request-permissions action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", click(a, R.id.btn_myart).getAction());
        // Reporting all three permissions as denied must start nothing.
        a.onRequestPermissionsResult(7, perms, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(a).getNextStartedActivity());

        File dir = new File(Environment.getExternalStorageDirectory(), "Text Art");
        dir.mkdirs();
        // Modification times of 1000 and 2000 ms set the order: the grid must list IMG_2 first and
        // IMG_1 second.
        File older = png(dir, "IMG_1.png", 1000L), newer = png(dir, "IMG_2.png", 2000L);
        shadowOf(app).grantPermissions(perms);
        // Once the permissions are granted, the click starts an intent at once, and the test uses
        // it to build ViewSavedTextArt and read its grid adapter.
        Intent intent = click(a, R.id.btn_myart);
        ViewSavedTextArt saved = Robolectric.buildActivity(ViewSavedTextArt.class, intent).setup().get();
        GridView grid = saved.findViewById(R.id.grid_saved_art);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(newer, grid.getAdapter().getItem(0));
        assertEquals(older, grid.getAdapter().getItem(1));
    }

    /**
     * Writes a real 4 by 4 PNG so the gallery sees a valid image, then sets its modification time,
     * which drives the sort.
     */
    private File png(File dir, String name, long time) throws Exception {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        f.setLastModified(time);
        return f;
    }

    @Test
    public void comingToForegroundAsksForAppOpenAd() {
        // Registering the process lifecycle provider makes the foreground event reach the app;
        // something must then have logged under the AppOpenManager tag.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        launch();
        assertFalse(ShadowLog.getLogsForTag("AppOpenManager").isEmpty());
    }
}
