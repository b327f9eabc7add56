/*
 * Robolectric tests of the NameArt editor with native graphics, so bitmaps, touches and drawing
 * produce real pixels. setUp resets the static Globle fields the editor shares, grants storage and
 * camera permissions and starts a new activity. Helpers click views or recycler rows and then idle
 * the main looper, while until polls for work done off the main thread. The tests cover text
 * stickers, font and colour on the selected text, image stickers and tap selection, backgrounds
 * from a preset, the camera or the gallery through cropping, brush drawing with its seek bars,
 * preview capture, and closing.
 */
package com.Telmera.TextArtCoolTextcreator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Telmera.TextArtCoolTextcreator.util.Globle;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.UCropView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NameArtTest {
    private static final String[] PERMS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    private NameArt a;
    private StickerView stickers;

    @Before
    public void setUp() {
        // Globle's fields are static and outlive each activity, so a sticker, crop flag or capture
        // left by an earlier test would carry over without this reset.
        Globle.textSticker = null;
        Globle.chk_textSticker = Globle.croppedBackgroundSet = false;
        Globle.captureImage = null;
        app.grantPermissions(PERMS);
        a = Robolectric.buildActivity(NameArt.class).setup().get();
        stickers = a.findViewById(R.id.sticker_view);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, so only
     * on-screen positions can be picked.
     */
    private void pick(int barId, int i) {
        ((RecyclerView) a.findViewById(barId)).findViewHolderForAdapterPosition(i).itemView.performClick();
        idle();
    }

    private Intent started() {
        // Each call takes one entry from the recorded starts for a result; null means nothing was
        // started since the last call.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        return r == null ? null : r.intent;
    }

    private static void touch(View v, int action, float x, float y) {
        // A new event each call with zero times; x and y are in the view's own coordinates.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void tap(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
    }

    private void addText(String name) throws InterruptedException {
        ((EditText) a.findViewById(R.id.add_name)).setText(name);
        int count = stickers.getStickerCount();
        click(R.id.add_text_onView);
        // Waits for any change in count, not for a target count. With empty text nothing is added,
        // so this returns only after until runs out of tries.
        until(() -> stickers.getStickerCount() != count); // built by an AsyncTask
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of a 10 ms sleep and a looper idle, about one second. It returns
        // quietly on timeout, so callers must assert afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** Picks a colour in the AmbilWarna dialog (top right: full hue) and presses OK; returns it. */
    private static int pickColour() {
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Idling lays out the dialog, so the square has a real width to tap at.
        idle();
        View square = d.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        tap(square, square.getWidth(), 0);
        // The colour is read from the dialog's new-colour swatch before OK, so the test knows what
        // the editor should receive.
        int colour = ((ColorDrawable) d.findViewById(yuku.ambilwarna.R.id.ambilwarna_newColor).getBackground()).getColor();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return colour;
    }

    @Test
    public void addsTypedNamesAsSelectedTextStickers() throws Exception {
        addText("Ann");
        addText("Bob");
        assertEquals(2, stickers.getStickerCount());
        // The newest sticker becomes current and is also stored in Globle.textSticker.
        assertEquals("Bob", ((TextSticker) stickers.getCurrentSticker()).getText());
        assertSame(stickers.getCurrentSticker(), Globle.textSticker);

        // Empty text must give a toast and add no sticker.
        addText("");
        assertEquals("Add Text", ShadowToast.getTextOfLatestToast());
        assertEquals(2, stickers.getStickerCount());
    }

    @Test
    public void fontAppliesToSelectedTextOnly() throws Exception {
        addText("Ann");
        TextSticker text = Globle.textSticker;
        pick(R.id.hsv_font_bar, 1); // DejaVuSerif-Bold
        assertTrue(text.getTypeface().isBold());

        // Adding an image sticker and tapping its centre moves the selection off the text, which
        // must clear Globle.textSticker. A font pick then only warns and leaves the text bold.
        click(R.id.lay_sticker);
        pick(R.id.lay_sticker_bar, 0);
        RectF r = stickers.getCurrentSticker().getMappedBound();
        tap(stickers, r.centerX(), r.centerY());
        assertNull(Globle.textSticker);
        pick(R.id.hsv_font_bar, 0);
        assertEquals("Please select text first", ShadowToast.getTextOfLatestToast());
        assertTrue(text.getTypeface().isBold());
    }

    @Test
    public void colourPickerColoursSelectedText() throws Exception {
        // With no text yet, the colour button must only warn.
        click(R.id.img_color);
        assertEquals("Please select text first", ShadowToast.getTextOfLatestToast());

        addText("Ann");
        click(R.id.img_color);
        int colour = pickColour();
        // The picked colour is not the black default, so a match below shows that the text was
        // recoloured.
        assertNotEquals(Color.BLACK, colour);
        assertEquals(colour, Globle.textSticker.getTextColor());
    }

    @Test
    public void stickerBarAddsImageStickersAndTapSelects() throws Exception {
        addText("Ann");
        TextSticker text = Globle.textSticker;
        click(R.id.lay_sticker);
        pick(R.id.lay_sticker_bar, 0);
        pick(R.id.lay_sticker_bar, 1);
        // One text sticker plus two image stickers, with the last image added being current.
        assertEquals(3, stickers.getStickerCount());
        assertTrue(stickers.getCurrentSticker() instanceof DrawableSticker);

        RectF r = text.getMappedBound();
        // A tap just inside the text's left edge must select the text again, both in the view and
        // in Globle.
        tap(stickers, r.left + 4, r.centerY());
        assertSame(text, stickers.getCurrentSticker());
        assertSame(text, Globle.textSticker);
    }

    @Test
    public void backgroundsPresetCameraAndGalleryThroughCrop() throws Exception {
        ImageView bg = a.findViewById(R.id.img_bg);
        click(R.id.lay_bg);
        pick(R.id.lay_bg_bar, 2);
        // The preset loads asynchronously. It must appear in img_bg while the other background
        // view img_bg1 stays hidden.
        until(() -> bg.getDrawable() != null); // Glide
        Drawable preset = bg.getDrawable();
        assertNotNull(preset);
        assertEquals(View.VISIBLE, bg.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.img_bg1).getVisibility());

        // A symbolic link to a missing target takes the photo folder's path, so the folder cannot
        // be created. The camera row must then start nothing and show a toast. Deleting the link
        // lets the next try start the capture intent.
        Path folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApplication").toPath();
        Files.createSymbolicLink(folder, folder.resolveSibling("gone")); // a folder that cannot be made
        pick(R.id.lay_bg_bar, 0);
        assertNull(started());
        assertEquals("Could not create a folder for the photo", ShadowToast.getTextOfLatestToast());
        Files.delete(folder);
        pick(R.id.lay_bg_bar, 0);
        Intent camera = started();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture intent carries the output URI where the photo should go. The test writes a
        // red PNG at that path before reporting success.
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A cancelled result must not open the crop screen.
        shadowOf(a).receiveResult(camera, NameArt.RESULT_CANCELED, null);
        assertNull(started());
        photo(new File(shot.getPath()), Color.RED); // as the camera writes it
        shadowOf(a).receiveResult(camera, NameArt.RESULT_OK, new Intent());
        assertCropped(Color.RED);
        Drawable fromCamera = bg.getDrawable();
        assertNotSame(preset, fromCamera);
        assertTrue(Globle.croppedBackgroundSet);

        // Row 1 starts a chooser wrapping ACTION_PICK. The reply carries a file URI to a blue PNG
        // in the cache directory.
        pick(R.id.lay_bg_bar, 1);
        Intent chooser = started();
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        File picked = photo(new File(a.getCacheDir(), "picked.png"), Color.BLUE);
        shadowOf(a).receiveResult(chooser, NameArt.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertCropped(Color.BLUE);
        assertNotSame(fromCamera, bg.getDrawable());
    }

    private static File photo(File file, int colour) throws Exception {
        // A 120 by 80 image that is not square, so the square crop output checked later comes from
        // the crop settings.
        Bitmap b = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Runs the crop screen NameArt started, chooses crop, hands its result back and checks the PNG. */
    private void assertCropped(int colour) throws Exception {
        Intent intent = started();
        // NameArt must hand the image to UCropActivity. Robolectric does not launch started
        // activities, so the test builds that activity itself from the intent.
        assertEquals(UCropActivity.class.getName(), intent.getComponent().getClassName());
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, intent).setup().get();
        UCropView view = crop.findViewById(com.yalantis.ucrop.R.id.ucrop);
        until(() -> view.getCropImageView().getDrawable() != null); // loaded off the main thread
        // Choosing the crop item makes UCrop write its output and finish; its result code and
        // intent are then passed back to NameArt as a real return would be.
        crop.onOptionsItemSelected(new RoboMenuItem(com.yalantis.ucrop.R.id.menu_crop));
        until(crop::isFinishing);
        int code = shadowOf(crop).getResultCode();
        Intent result = shadowOf(crop).getResultIntent();
        assertEquals(NameArt.RESULT_OK, code);
        Bitmap out = BitmapFactory.decodeFile(UCrop.getOutput(result).getPath());
        assertEquals(out.getWidth(), out.getHeight());
        // The centre pixel must keep the source colour, which shows the output came from the photo
        // just handed in.
        assertEquals(colour, out.getPixel(out.getWidth() / 2, out.getHeight() / 2));
        shadowOf(a).receiveResult(intent, code, result);
    }

    /** Drags a seek bar's thumb to the given fraction; returns the popup shown during the drag. */
    private PopupWindow drag(SeekBar bar, float fraction) {
        // Maps the fraction onto the track between the paddings: with width 500 and paddings of
        // 20, fraction 0.53 gives 20 + 0.53 × 460 = 263.8.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_MOVE, x, bar.getHeight() / 2f);
        PopupWindow popup = app.getLatestPopupWindow();
        // Either no popup has ever been shown, or the latest one is visible during the drag; the
        // caller checks which case happened.
        assertTrue(popup == null || popup.isShowing());
        touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
        return popup;
    }

    /**
     * Draws one straight stroke from x 50 to x 250 along y 100, then renders the view into a
     * bitmap for pixel checks.
     */
    private static Bitmap stroke(View paint) {
        touch(paint, MotionEvent.ACTION_DOWN, 50, 100);
        touch(paint, MotionEvent.ACTION_MOVE, 150, 100);
        touch(paint, MotionEvent.ACTION_MOVE, 250, 100);
        touch(paint, MotionEvent.ACTION_UP, 250, 100);
        Bitmap shot = Bitmap.createBitmap(paint.getWidth(), paint.getHeight(), Bitmap.Config.ARGB_8888);
        paint.draw(new Canvas(shot));
        return shot;
    }

    @Test
    public void brushDrawsWithPickedColourSizeAndOpacityThenErases() {
        click(R.id.lay_brush);
        pick(R.id.hsv_brush_bar, 0); // pen, black by default
        click(R.id.brush_color);
        int colour = pickColour();
        assertNotEquals(Color.BLACK, colour);
        // No popup exists yet, so dragging the size bar to its maximum must not show one.
        assertNull(drag((SeekBar) a.findViewById(R.id.sizePopupSeekbar), 1f));
        PopupWindow popup = drag((SeekBar) a.findViewById(R.id.opacityPopupSeekbar), 0.53f);
        // The popup shows the PopupSeekBar percentage, so a drag to 0.53 of the track must read
        // 53%.
        assertEquals("53%", ((TextView) popup.getContentView()).getText().toString());

        View paint = a.findViewById(R.id.paint_view);
        Bitmap shot = stroke(paint);
        int px = shot.getPixel(150, 100); // 53% opacity, picked colour
        // 53% of 255 is about 135; the delta of 3 allows for rounding in progress and alpha.
        assertEquals(135, Color.alpha(px), 3);
        // OR-ing both with full alpha compares only the red, green and blue channels.
        assertEquals(colour | 0xFF000000, px | 0xFF000000);
        assertNotEquals(0, Color.alpha(shot.getPixel(150, 102))); // full size: 6 px wide

        // With the eraser on, the same stroke must leave that pixel fully transparent.
        click(R.id.erase_paint);
        assertEquals(0, Color.alpha(stroke(paint).getPixel(150, 100)));
    }

    @Test
    public void previewCapturesCanvasAfterPermissionGrant() {
        // Only CAMERA is denied, and that alone must make preview request permissions instead of
        // capturing.
        app.denyPermissions(Manifest.permission.CAMERA);
        click(R.id.preview);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivity().getAction());

        app.grantPermissions(PERMS);
        // new int[3] is all zeros, which is PERMISSION_GRANTED for each permission, sent under the
        // request code the activity actually used.
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode, PERMS, new int[3]);
        idle();
        View canvas = a.findViewById(R.id.lnr_draw);
        // The captured bitmap must be the size of the lnr_draw view, so the whole drawing area was
        // captured.
        assertTrue(canvas.getWidth() == Globle.captureImage.getWidth() && canvas.getHeight() == Globle.captureImage.getHeight());
        assertEquals(PreviewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void upAndBackFinish() {
        // Back is tested on a second instance, so the first one's finishing state cannot hide the
        // result.
        a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(a.isFinishing());
        NameArt other = Robolectric.buildActivity(NameArt.class).setup().get();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }
}
