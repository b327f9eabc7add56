/*
 * Previews the image held in Globle.captureImage and lets the user save it or send it to one of
 * three target apps, with a banner ad and an interstitial ad. The save icon asks for permissions,
 * then CaptureAndSaveTask snapshots the lnr_draw layout into capturebmp, writes it as a PNG, asks
 * again to register it with the media store, and shows a rate/share dialog. Each share icon asks
 * for write permission; saveImage then writes Globle.captureImage to a new PNG, keeps its path in
 * rootFile and sends it through a FileProvider URI. Back and home show a loaded interstitial, then
 * finish.
 */
package com.Telmera.TextArtCoolTextcreator;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.Telmera.TextArtCoolTextcreator.util.Globle;
import com.Telmera.TextArtCoolTextcreator.util.SessionManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;
import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

/**
 * Extends ActivityManagePermission so that askCompactPermissions can run permission requests with
 * grant and denial callbacks, and handles clicks for the four action icons itself.
 */
public class PreviewActivity extends ActivityManagePermission implements View.OnClickListener {
    private ProgressDialog pd;
    LinearLayout lnr_draw;
    /**
     * Filled by CaptureImage and read by saveImageToExternalStorage, so it stays null until a
     * capture has run in this activity.
     */
    Bitmap capturebmp;
    /**
     * Set by saveImageToExternalStorage to the last saved file and read later by galleryAddPic;
     * being static, it outlives this activity instance.
     */
    public static File image_path;
    ImageView img_display, iv_save,ivShareWhatsapp, ivInstagram, ivShareFb;
    TextView preview;
    public ProgressDialog dialog;
    private AdView adView;
    private FrameLayout adContainerView;
    /**
     * Path of the latest share file: saveImage first points it at the storage root, then at the
     * new PNG inside it, and the shareVia methods read it, so they depend on saveImage running
     * first.
     */
    private File rootFile;
    SessionManager session;
    Runnable runnable;
    String file;
    final Handler handler = new Handler();
    int type = 0;
    AdRequest adRequest = new AdRequest.Builder().build();
    /**
     * Null until the load callback in onCreate succeeds and reset to null on failure; back and
     * home navigation check it before showing.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_img);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // banner ads
        adContainerView = findViewById(R.id.adView);
        // The banner size is set in loadBanner before loadAd, as the ads library requires the size
        // before any request.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ads_banner));
        adContainerView.addView(adView);
        loadBanner();


        // interstitial ads
        AdRequest adRequest1 = new AdRequest.Builder().build();
        // Loading is asynchronous and the callback only stores the result, so an interstitial can
        // be shown only if loading finished before the user leaves.
        InterstitialAd.load(this,getString(R.string.ads_interstitial), adRequest1,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });


        session = new SessionManager(getApplicationContext());
        getIntent().getStringExtra("Image");
        lnr_draw = findViewById(R.id.lnr_draw);
        img_display = findViewById(R.id.img_display);
        preview = findViewById(R.id.preview);
        preview.setVisibility(View.GONE);
        iv_save = findViewById(R.id.iv_save);
        ivShareWhatsapp = findViewById(R.id.ivShareWhatsapp);
        ivInstagram = findViewById(R.id.ivInstagram);
        ivShareFb = findViewById(R.id.ivShareFb);


        iv_save.setOnClickListener(this);
        ivShareWhatsapp.setOnClickListener(this);
        ivShareFb.setOnClickListener(this);
        ivInstagram.setOnClickListener(this);

        // The image view's height is the screen width in pixels and its width matches the parent,
        // so the preview is near square: a 1080 px wide screen gives a 1080 px tall view, about
        // 1060 px wide after the 10 px side margins.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, displayMetrics.widthPixels);
        params2.setMargins(10, 10, 10, 10);
        img_display.setLayoutParams(params2);
        // Shows Globle.captureImage, which must be set before this activity opens; the share path
        // writes this same bitmap, while the save path recaptures lnr_draw instead.
        img_display.setImageBitmap(Globle.captureImage);
    }

    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    // Determine the screen width to use for the ad width.
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);


        // Pixels are converted to density-independent units for the adaptive size: 1080 px at
        // density 2.75 gives 392 dp.
        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    void setprofilePhoto() {

        Uri uri = Uri.fromFile(NameArt.image_file);
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(uri, "image/jpg");
        intent.putExtra("mimeType", "image/jpg");
        intent.setPackage("com.whatsapp");
        startActivityForResult(intent, 200);
    }

    /**
     * Installation is judged by whether the package manager resolves the name;
     * NameNotFoundException maps to false.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    public void shareImages() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + NameArt.image_file));
        intent.putExtra(
                Intent.EXTRA_TEXT,
                "Try this awesome app to Write your name using Name art app different social media.\nhttp://play.google.com/store/apps/details?id="
                        + getPackageName());
        try {
            startActivity(Intent.createChooser(intent, "Share photo"));
        } catch (Exception e) {
        }
    }

    /**
     * Shown after the save task finishes; each listener set here acts and then dismisses the
     * dialog.
     */
    void alertAfterSave() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PreviewActivity.this);
        LayoutInflater li = getLayoutInflater();
        View alert = li.inflate(R.layout.alertdialog, null);
        alertDialogBuilder.setView(alert);
        ImageView iv_share = alert.findViewById(R.id.iv_share);
        ImageView iv_rate = alert.findViewById(R.id.iv_rate);
        ImageView iv_more = alert.findViewById(R.id.iv_more);
        Button btn_later = alert.findViewById(R.id.btn_later);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareAppText();
                alertDialog.dismiss();
            }
        });

        iv_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the store app's market URI first and falls back to the web listing when no
                // activity handles it.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                alertDialog.dismiss();
            }
        });


        btn_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

            }
        });
        alertDialog.show();
    }

    /**
     * Sends a text-only promotion with the app name and store link through a chooser; failures are
     * only logged.
     */
    public void ShareAppText() {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/*");
            i.putExtra(Intent.EXTRA_SUBJECT, "My application name" + getString(R.string.app_name));
            String sAux = "\nCheckout " + getString(R.string.app_name) + " on Photos created using this app. Isn't it amazing?\n\n";
            sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
            i.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(i, "Choose One"));
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Needs rootFile to point at a file written by saveImage; the authority string must match the
     * provider declared for the app, and the read-grant flag lets the receiving app open the
     * content URI. A missing target package raises ActivityNotFoundException, which shows a toast.
     */
    private void shareViaWhatsApp() {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this,
                    "com.Telmera.TextArtCoolTextcreator.provider", new File(rootFile.toString())));
            sharingIntent.setType("image/*");
            sharingIntent.setPackage("com.whatsapp");
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(sharingIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "You don't seem to have Whatsapp installed on this device", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as shareViaWhatsApp, with a different target package and an extra text line.
     */
    private void shareViaFacebook() {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            Uri uri = FileProvider.getUriForFile(this,
                    "com.Telmera.TextArtCoolTextcreator.provider", new File(rootFile.toString()));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Share..");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            sharingIntent.setType("image/*");
            sharingIntent.setPackage("com.facebook.katana");
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(sharingIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "You don't seem to have Facebook installed on this device", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as shareViaFacebook, differing only in the target package and the toast text.
     */
    private void shareViaInstaApp() {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            Uri uri = FileProvider.getUriForFile(this,
                    "com.Telmera.TextArtCoolTextcreator.provider", new File(rootFile.toString()));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Share..");
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            sharingIntent.setType("image/*");
            sharingIntent.setPackage("com.instagram.android");
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(sharingIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "You don't seem to have Instagram installed on this device", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both capture and file write run in onPreExecute, which executes on the main thread before
     * the empty doInBackground; onPostExecute then follows once the null result returns.
     */
    public class CaptureAndSaveTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Order matters: saveImageToExternalStorage compresses capturebmp, which only
            // CaptureImage fills.
            CaptureImage();
            saveImageToExternalStorage();
        }

        @Override
        protected void onPostExecute(String result) {
            Toast.makeText(getApplicationContext(), "Image saved Successfully", Toast.LENGTH_SHORT).show();
            alertAfterSave();
        }

        @Override
        protected String doInBackground(String... params) {
            return null;
        }
    }


    /**
     * Writes bitmap as fancyName-<current millis>.png directly under the external storage root,
     * then starts the share chosen by type while the stream is still open: 1, 2 and 3 select the
     * three shareVia methods, and any other value only saves.
     */
    private void saveImage(Bitmap bitmap, int type) {
        try {
            rootFile = new File(Environment.getExternalStorageDirectory().toString());
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }

            String fname = "fancyName-" + System.currentTimeMillis() + ".png";

            // The field now names the file itself, and it must be set before the switch below
            // because the shareVia methods read it.
            rootFile = new File(rootFile, fname);


            try (FileOutputStream out = new FileOutputStream(rootFile)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                Log.e("----------in---", "saveImage...2.: ");
                switch (type) {
                    case 1:
                        shareViaFacebook();
                        break;
                    case 2:
                        shareViaWhatsApp();
                        break;
                    case 3:
                        shareViaInstaApp();
                        break;

                }

                out.flush();
            } catch (Exception e) {
                e.printStackTrace();
                // Any error while writing or sharing ends here with a toast; a missing target app
                // is already caught inside the shareVia methods.
                Toast.makeText(this, "Image could not be shared", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        // The share icons pass the codes saveImage's switch expects: ivShareWhatsapp 2,
        // ivInstagram 3, ivShareFb 1.
        switch (v.getId()) {

            case R.id.ivShareWhatsapp:
                getSharePermission(2);
                break;

            case R.id.ivInstagram:
                getSharePermission(3);
                break;

            case R.id.ivShareFb:
                getSharePermission(1);
                break;

            case R.id.iv_save:
                // Save and the share buttons all write to external storage, so each goes through
                // a permission request first.
                getStoragePermission();
                break;
        }
    }


    /**
     * Requests read, camera and write permissions together; the grant callback starts
     * CaptureAndSaveTask, and both denial callbacks do nothing, so a refused request saves nothing
     * and shows no message.
     */
    public void getStoragePermission() {
        String[] permis = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        askCompactPermissions(permis, new PermissionResult() {

            @Override
            public void permissionGranted() {
                new CaptureAndSaveTask().execute();
            }

            @Override
            public void permissionDenied() {

            }

            @Override
            public void permissionForeverDenied() {

            }

        });
    }

    /**
     * A grant writes the image and shares it to the target for type. Denial shares nothing.
     */
    private void getSharePermission(final int type) {
        // Only write permission is requested here, unlike the save path, which also asks for read
        // and camera.
        askCompactPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionResult() {

            @Override
            public void permissionGranted() {
                saveImage(Globle.captureImage, type);
            }

            @Override
            public void permissionDenied() {

            }

            @Override
            public void permissionForeverDenied() {

            }

        });
    }

    /**
     * Writes capturebmp as IMG_<yyyyMMdd_HHmmss>.png in the Globle.APP_PATH_SD_CARD folder,
     * records the path in image_path and Globle.APP_PATH_SAVE_IMAGE_PATH, and returns false if any
     * step throws; two saves in the same second share one name, so createNewFile returns false and
     * the stream overwrites the earlier file.
     */
    public boolean saveImageToExternalStorage() {
        String currentDateandTime = "";
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
            currentDateandTime = df.format(new Date());

        } catch (Exception e) {
        }
        // The folder name is appended without a separator, so APP_PATH_SD_CARD must begin with one
        // for the folder to sit inside the storage root.
        String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath() + Globle.APP_PATH_SD_CARD;

        try {
            File dir = new File(fullPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            image_path = new File(fullPath, "IMG_" + currentDateandTime + ".png");
            image_path.createNewFile();


            Globle.APP_PATH_SAVE_IMAGE_PATH = image_path.getAbsolutePath();

            try (OutputStream fOut = new FileOutputStream(image_path)) {
                capturebmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
            }
            // galleryAddPic runs once, from the permission callback when access is granted.
            getGalleryPermission();
            return true;

        } catch (Exception e) {
            Log.e("saveToExternalStorage()", e.getMessage());
            return false;
        }
    }


    public Bitmap CaptureImage() {
        // The drawing cache is enabled and built before it is read, then destroyed once the bitmap
        // is made; getDrawingCache returns null for a view with zero size, so lnr_draw must
        // already be laid out.
        lnr_draw.setDrawingCacheEnabled(true);
        lnr_draw.buildDrawingCache();

        capturebmp = null;

        capturebmp = Bitmap.createBitmap(lnr_draw.getDrawingCache(true));
        lnr_draw.destroyDrawingCache();
        lnr_draw.setWillNotCacheDrawing(false);
        return capturebmp;
    }


    /**
     * Asks for the same three permissions as getStoragePermission; it runs after the file is
     * written, and only its grant callback registers the file with the gallery.
     */
    public void getGalleryPermission() {
        String[] permis = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        askCompactPermissions(permis, new PermissionResult() {

            @Override
            public void permissionGranted() {
                galleryAddPic();
            }

            @Override
            public void permissionDenied() {

            }

            @Override
            public void permissionForeverDenied() {

            }

        });

    }


    @Override
    public void onBackPressed() {
        // A loaded interstitial is shown first; the activity finishes either way.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Announces image_path to the media scanner and inserts a MediaStore row with its absolute
     * path and PNG type; it reads image_path, so it must run after saveImageToExternalStorage has
     * set it.
     */
    private void galleryAddPic() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(image_path);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
        try {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, contentUri));
        } catch (SecurityException e) {
            // Only the system may send MEDIA_MOUNTED; the scan above already covers the file.
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, image_path.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home follows the same ad-then-finish path as back; with no break, control leaves the
        // switch and every item reaches the super call.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(this);
                    finish();
                } else {
                    finish();
                }
        }
        return super.onOptionsItemSelected(item);
    }
}
