/*
 * Robolectric tests of PreviewActivity with native graphics. Before each test a red 40 by 30
 * bitmap goes into Globle.captureImage, and the save folder path is set from the app name. The
 * tests check that the preview shows that bitmap; that saving waits for permissions, writes a
 * time-stamped PNG of the drawing area, scans it and opens a dialog with share, rate and later
 * buttons; that each share button sends a content URI to its app package, or shows a toast when
 * that app is missing; and that up and back finish the screen.
 */
package com.Telmera.TextArtCoolTextcreator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.Telmera.TextArtCoolTextcreator.util.Globle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewActivityTest {
    private static final String[] PERMS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Before
    public void capture() {
        // As NameArt does before starting the preview.
        Globle.captureImage = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        Globle.captureImage.eraseColor(Color.RED);
        // Starts and ends with a slash, so it can be added to the external storage path to form
        // the save folder.
        Globle.APP_PATH_SD_CARD = "/" + RuntimeEnvironment.getApplication().getString(R.string.app_name) + "/";
    }

    private PreviewActivity open() {
        return Robolectric.buildActivity(PreviewActivity.class).setup().get();
    }

    /** Taps save and waits for the AsyncTask's dialog. */
    private Dialog save(PreviewActivity a) throws InterruptedException {
        // The current dialog is noted so the loop can wait for a new one. It polls up to 500 times
        // with 10 ms sleeps, about five seconds, and returns the old dialog if none appears.
        Dialog old = ShadowDialog.getLatestDialog();
        a.iv_save.performClick();
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == old; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsCapturedImage() {
        // The same Bitmap instance must be shown, not a copy.
        assertSame(Globle.captureImage, ((BitmapDrawable) open().img_display.getDrawable()).getBitmap());
    }

    @Test
    public void saveWritesPngScansAndOffersDialog() throws Exception {
        PreviewActivity a = open();
        File dir = new File(Environment.getExternalStorageDirectory() + Globle.APP_PATH_SD_CARD);
        app.denyPermissions(PERMS);
        a.iv_save.performClick();
        // With all three denied (-1), nothing is written; dir.list() is null because the folder
        // does not exist.
        a.onRequestPermissionsResult(7, PERMS, new int[]{-1, -1, -1});
        assertNull(dir.list());

        app.grantPermissions(PERMS);
        Dialog d = save(a);
        File[] png = dir.listFiles();
        assertEquals(1, png.length);
        // IMG_, an eight-digit date, an underscore, a six-digit time, then .png.
        assertTrue(png[0].getName().matches("IMG_\\d{8}_\\d{6}\\.png"));
        byte[] bytes = Files.readAllBytes(png[0].toPath());
        Bitmap b = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The saved PNG has the drawing area's size and the red capture at its centre.
        assertEquals(a.lnr_draw.getWidth() + "x" + a.lnr_draw.getHeight(), b.getWidth() + "x" + b.getHeight());
        assertEquals(Color.RED, b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
        // Saving must broadcast a media-scan request for the file's URI and insert a MediaStore
        // row whose DATA column holds its absolute path.
        assertTrue(app.getBroadcastIntents().stream().anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE
                .equals(i.getAction()) && Uri.fromFile(png[0]).equals(i.getData())));
        assertEquals(png[0].getAbsolutePath(), shadowOf(a.getContentResolver()).getInsertStatements()
                .get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));
        assertEquals("Image saved Successfully", ShadowToast.getTextOfLatestToast());

        d.findViewById(R.id.iv_share).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/*", chooser.getType());

        String web = "http://play.google.com/store/apps/details?id=" + a.getPackageName();
        // Each save opens a new dialog; its rate button tries the market URI first.
        save(a).findViewById(R.id.iv_rate).performClick();
        assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        // No store app, only a browser: the web listing opens.
        app.checkActivities(true);
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        save(a).findViewById(R.id.iv_rate).performClick();
        assertEquals(web, shadowOf(a).getNextStartedActivity().getDataString());

        d = save(a);
        // The later button only closes the dialog.
        d.findViewById(R.id.btn_later).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void shareButtonsSendPngToEachApp() {
        PreviewActivity a = open();
        View[] buttons = {a.ivShareWhatsapp, a.ivInstagram, a.ivShareFb};
        String[][] apps = {{"com.whatsapp", "Whatsapp"}, {"com.instagram.android", "Instagram"},
                {"com.facebook.katana", "Facebook"}};
        app.denyPermissions(PERMS);
        // With permissions denied, the first share button must request them before it sends
        // anything.
        a.ivShareWhatsapp.performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivity().getAction());
        app.grantPermissions(PERMS);
        for (int i = 0; i < 3; i++) {
            buttons[i].performClick();
            Intent sent = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(apps[i][0], sent.getPackage());
            // Each send grants read access to a URI from the app's file provider that names a
            // fancyName file with a numeric suffix. That file must exist, non-empty, at the root
            // of external storage.
            assertNotEquals(0, sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
            assertTrue(uri.toString().matches(
                    "content://com\\.Telmera\\.TextArtCoolTextcreator\\.provider/\\w+/fancyName-\\d+\\.png"));
            assertTrue(new File(Environment.getExternalStorageDirectory(), uri.getLastPathSegment()).length() > 0);
        }
        // With activity checking on and no handler registered for the three packages, each button
        // must show a toast that the app is missing instead of starting it.
        app.checkActivities(true);
        for (int i = 0; i < 3; i++) {
            buttons[i].performClick();
            assertEquals("You don't seem to have " + apps[i][1] + " installed on this device",
                    ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void upAndBackFinish() {
        PreviewActivity a = open();
        a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(a.isFinishing());
        // A new instance is opened so that the back press is checked apart from the up item.
        a = open();
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
