/*
 * Runs the app's start screen. onCreate loads an adaptive banner ad into a container and wires a
 * policy link that opens a dialog showing a bundled HTML page. It schedules a daily alarm on the
 * first launch only. It also sets up the menu buttons: two open TextArt and NameArt, one asks for
 * storage and camera permissions before opening the saved-art screen, and two open store pages.
 * The policy dialog, its WebView and its close button are built again on each tap and kept in
 * fields.
 */
package com.Telmera.TextArtCoolTextcreator;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.Telmera.TextArtCoolTextcreator.receiver.AlarmReceiver;
import com.Telmera.TextArtCoolTextcreator.util.GlobalClass;
import com.Telmera.TextArtCoolTextcreator.util.SessionManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;
import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

public class MainMenuActivity extends ActivityManagePermission {
    /**
     * A FrameLayout from the layout that holds the AdView, which is created in code rather than
     * inflated.
     */
    private FrameLayout adContainerView;
    private AdView adView;
    private Button btClose;
    Button btn_fancy_art;
    Button btn_fancy_myart;
    Button btn_fancy_text;
    Button btn_more;
    Button btn_rate;
    SessionManager session;
    ImageButton setting_btn;
    private String TAG = MainMenuActivity.class.getSimpleName();
    /**
     * Replaced by a new dialog on every tap of the policy link. The close button dismisses
     * whichever dialog was stored here last.
     */
    private Dialog webViewDialog;
    private WebView webView;
    TextView txt_policy;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        new GlobalClass(this);
        setContentView(R.layout.activity_main_menu);
        this.adContainerView = findViewById(R.id.adView);
        // The unit id must be set and the view attached before loadBanner, which sets the size and
        // sends the request.
        this.adView = new AdView(this);
        this.adView.setAdUnitId(getString(R.string.ads_banner));
        this.adContainerView.addView(this.adView);
        loadBanner();
        this.txt_policy = findViewById(R.id.policy);
        this.txt_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainMenuActivity.this.webViewDialog = new Dialog(MainMenuActivity.this);
                // FEATURE_NO_TITLE has to be requested before setContentView, or
                // the request throws.
                MainMenuActivity.this.webViewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                MainMenuActivity.this.webViewDialog.setContentView(R.layout.policy_dialog);
                MainMenuActivity.this.webViewDialog.setCancelable(true);
                MainMenuActivity.this.btClose = MainMenuActivity.this.webViewDialog.findViewById(R.id.bt_close);
                MainMenuActivity.this.btClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view2) {
                        MainMenuActivity.this.webViewDialog.dismiss();
                    }
                });
                MainMenuActivity.this.webView = MainMenuActivity.this.webViewDialog.findViewById(R.id.wb_webview);
                MainMenuActivity.this.webView.setScrollbarFadingEnabled(false);
                MainMenuActivity.this.webView.setHorizontalScrollBarEnabled(false);
                // JavaScript is turned on and the cache is cleared before each load, so the asset
                // page is read fresh every time the dialog opens.
                MainMenuActivity.this.webView.getSettings().setJavaScriptEnabled(true);
                MainMenuActivity.this.webView.getSettings().setUserAgentString("AndroidWebView");
                MainMenuActivity.this.webView.clearCache(true);
                MainMenuActivity.this.webView.loadUrl("file:///android_asset/index.html");
                MainMenuActivity.this.webViewDialog.show();
            }
        });
        // SessionManager gets the application context, so it is not tied to this activity's
        // lifetime.
        this.session = new SessionManager(getApplicationContext());
        this.session.getUserDetails();
        // The flag is read with "No" as its default, so a missing value counts as not yet
        // scheduled. setAlarm stores "Yes", which makes later launches skip this branch.
        if (GlobalClass.getPrefrenceString(this, "is_first_time_launch", "No").equals("No")) {
            setAlarm();
        }
        this.btn_fancy_text = findViewById(R.id.btn_fancytext);
        this.btn_fancy_art = findViewById(R.id.btn_fancyart);
        this.btn_fancy_myart = findViewById(R.id.btn_myart);
        this.btn_rate = findViewById(R.id.btn_rate);
        this.btn_more = findViewById(R.id.btn_more);
        this.btn_fancy_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainMenuActivity.this.startActivity(new Intent(MainMenuActivity.this, TextArt.class));
            }
        });
        this.btn_fancy_art.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainMenuActivity.this.startActivity(new Intent(MainMenuActivity.this, NameArt.class));
            }
        });
        this.btn_fancy_myart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainMenuActivity.this.getStoragePermission();
            }
        });
        this.btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String packageName = MainMenuActivity.this.getPackageName();
                // The market: link needs a store app. When no activity handles it,
                // ActivityNotFoundException sends the user to the web page for the same package
                // instead.
                try {
                    MainMenuActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException unused) {
                    MainMenuActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });
        this.btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same two-step pattern as rating, but targets the developer listing,
                // whose id comes from the see_more_app string resource.
                try {
                    MainMenuActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://dev?id=" + MainMenuActivity.this.getResources().getString(R.string.see_more_app))));
                } catch (ActivityNotFoundException unused) {
                    MainMenuActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + MainMenuActivity.this.getResources().getString(R.string.see_more_app))));
                }
            }
        });
    }

    /**
     * Builds a default request and loads it. The AdView needs its size set before loadAd, so the
     * order of these calls matters.
     */
    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        this.adView.setAdSize(adSize);
        this.adView.loadAd(adRequest);
    }

    /**
     * Returns an anchored adaptive banner for the screen's current width in dp. For example, 1080
     * px at density 3.0 gives 360; the int cast drops any fraction.
     */
    private AdSize getAdSize() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density));
    }

    /**
     * Schedules a daily wake-up broadcast to AlarmReceiver at about 08:30 local time. It first
     * stores the preference so that onCreate does not call it again.
     */
    private void setAlarm() {
        GlobalClass.setPrefrenceString(this, "is_first_time_launch", "Yes");
        Calendar calendar = Calendar.getInstance();
        // Milliseconds keep their current
        // value. If 08:30 has already passed today, the first trigger time is in the past and the
        // alarm fires straight away.
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
        // With request code 0 and the same intent, a later call
        // updates the same PendingIntent instead of creating a second one.
        PendingIntent broadcast = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP counts from wall-clock time and wakes the device, and the alarm repeats every
        // INTERVAL_DAY from the first trigger. Repeating alarms are inexact on newer Android
        // releases, so delivery can drift.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, broadcast);
    }

    /**
     * Requests read storage, camera and write storage through the helper base class. Only the
     * granted callback acts, by opening the saved-art list; both denial callbacks do nothing.
     */
    public void getStoragePermission() {
        askCompactPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionResult() {
            @Override
            public void permissionGranted() {
                MainMenuActivity.this.startActivity(new Intent(MainMenuActivity.this, ViewSavedTextArt.class));
                // Called right after startActivity so that the fade applies to that transition.
                MainMenuActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            @Override
            public void permissionDenied() {
            }

            @Override
            public void permissionForeverDenied() {
            }
        });
    }
}
