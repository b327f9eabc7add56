/*
 * Builds a text-art editor screen: a roughly square canvas stacks a background image
 * (img_bg/img_bg1), a StickerView for text and drawable stickers, and a PaintView for brush
 * strokes, all inside lnr_draw. Four tab buttons go through onClick, which shows one tool bar at a
 * time and brings either the sticker layer or the paint layer to the front so it gets touches. The
 * selected text sticker is shared through Globle.textSticker: the sticker callbacks set it, and
 * the font bar, the colour picker and AddTextStickerTask read or replace it. A custom background
 * comes from the gallery or camera after a permission grant, passes through a UCrop square crop in
 * onActivityResult, and is then shown in img_bg. Preview takes a snapshot of lnr_draw into
 * Globle.captureImage and opens PreviewActivity, while banner and interstitial ads are loaded in
 * onCreate.
 */
package com.Telmera.TextArtCoolTextcreator;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PersistableBundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Telmera.TextArtCoolTextcreator.adapter.BackgroundAdapter;
import com.Telmera.TextArtCoolTextcreator.adapter.BrushAdapter;
import com.Telmera.TextArtCoolTextcreator.adapter.CustomAdapter;
import com.Telmera.TextArtCoolTextcreator.adapter.TextAdapter;
import com.Telmera.TextArtCoolTextcreator.drawing.Brush;
import com.Telmera.TextArtCoolTextcreator.drawing.Brushes;
import com.Telmera.TextArtCoolTextcreator.drawing.PaintView;
import com.Telmera.TextArtCoolTextcreator.interfaces.OnBClickLIstner;
import com.Telmera.TextArtCoolTextcreator.interfaces.OnClickLIstner;
import com.Telmera.TextArtCoolTextcreator.interfaces.OnTClickLIstner;
import com.Telmera.TextArtCoolTextcreator.model.Image;
import com.Telmera.TextArtCoolTextcreator.util.Globle;
import com.Telmera.TextArtCoolTextcreator.widget.OpacityPopupWindow;
import com.Telmera.TextArtCoolTextcreator.widget.PopupSeekBar;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;
import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The base class supplies askCompactPermissions, which both permission helpers use. Implementing
 * View.OnClickListener lets a single onClick switch handle every tab and button registered in
 * onCreate.
 */
public class NameArt extends ActivityManagePermission implements View.OnClickListener {

    /**
     * saveImageToExternalStorage appends this folder to the external storage root. onCreate sets
     * the separate Globle.APP_PATH_SD_CARD from the app name and leaves this static field
     * unchanged.
     */
    public static String APP_PATH_SD_CARD = "/FancyText/";
    /**
     * Holds the PNG most recently written by saveImageToExternalStorage. galleryAddPic reads it,
     * so a save has to run before that registration step.
     */
    public static File image_file;
    /**
     * Assigned in onCreate and returned by getNameArtActivity, so it holds the latest created
     * instance.
     */
    static NameArt nameArt;
    private static final String TAG = NameArt.class.getSimpleName();
    private static final int REQUEST_BRUSH_SELECT = 3;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult. The gallery uses 1
     * and the camera uses 0, and both differ from UCrop.REQUEST_CROP, which marks the crop step.
     */
    private static int SELECT_FILE = 1;
    private static int REQUEST_CAMERA = 0;
    public ProgressDialog dialog;
    /**
     * Index into the full Brushes.get(context) array for the brush last applied. Only setBrush
     * changes it, and only after its bounds check passes.
     */
    public int mCurrentBrushId = 0;
    LinearLayout lay_text,lay_sticker,lay_in_bg,lay_bg,lay_in_font,lay_in_sticker,lay_brush,lay_in_brush;
    RecyclerView lay_sticker_bar,lay_bg_bar;
    RecyclerView hsv_font_bar,hsv_brush_bar;
    LinearLayout ll_text, lnr_draw;
    TextView add_text_onView, preview;
    ImageView img_color;
    EditText add_text;
    StickerView stickerView;
    LinearLayout ll_font, ll_brush;
    PaintView paintview;
    ImageView erase_paint;
    ImageView brush_color, img_bg, img_bg1;
/**
 * Snapshot of lnr_draw taken by CaptureImage. saveImageToExternalStorage compresses this bitmap,
 * so a capture must come before a save.
 */
Bitmap capturebmp;
    File destination;
    String userChoosenTask = "";
    /**
     * Current text colour. It starts black, is shown as the picker's initial value, is updated
     * when the picker's OK is pressed, and is applied to each new sticker built by
     * AddTextStickerTask.
     */
    int cl = Color.parseColor("#000000");
    /**
     * Brush colour shown when the brush picker opens. setBrush switches the paint colour to the
     * brush's own default without updating this field.
     */
    int mDefaultColor = Color.parseColor("#000000");
    private ProgressDialog progressDialog;
    /**
     * onClick copies the EditText content and typeface into these fields on the UI thread, and
     * AddTextStickerTask.doInBackground reads them when it builds the sticker.
     */
    private String textString = "hello";
    private Typeface tf;
    private PopupSeekBar mSizeSeekBar;
    private PopupSeekBar mOpacitySeekBar;
    /**
     * File Uri handed to the camera as EXTRA_OUTPUT. The camera writes the photo to that file, so
     * the REQUEST_CAMERA branch crops from this Uri and not from the returned intent.
     */
    private Uri picUri;
    /**
     * Stays null until the load callback succeeds and is set back to null if loading fails. The
     * toolbar home handler shows the ad only when this is non-null.
     */
    private InterstitialAd mInterstitialAd;
    private  FrameLayout adContainerView;
    private  AdView adView;
    /**
     * Tells the next gallery-permission grant which source to open: 0 opens the gallery and 1
     * opens the camera. The background adapter sets it just before calling
     * getGalleryPermission(false).
     */
    private int isOpen;
    /**
     * Used for the interstitial load; loadBanner builds its own request.
     */
    AdRequest adRequest = new AdRequest.Builder().build();
    /**
     * Returns the instance stored in onCreate, which is null if no NameArt has been created yet.
     */
    public static NameArt getNameArtActivity() {
        return nameArt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fancyart);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // The banner view is created in code and placed in the container. loadBanner has to set
        // its size before loadAd.
        adContainerView = findViewById(R.id.adView);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ads_banner));
        adContainerView.addView(adView);
        loadBanner();

        // Loading is asynchronous, and the callbacks only update mInterstitialAd, so the ad can
        // arrive at any point after onCreate.
        InterstitialAd.load(this,getString(R.string.ads_interstitial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });

        // Empty VM policy so file:// URIs can be handed to the camera and cropper
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        nameArt = NameArt.this;
        // Builds a slash-wrapped folder name from the app name; an app name "X" gives "/X/".
        Globle.APP_PATH_SD_CARD = "/" + getString(R.string.app_name) + "/";

        destination = new File(Environment.getExternalStorageDirectory(), "camera.jpg");
        progressDialog = new ProgressDialog(this);

         preview = findViewById(R.id.preview);
        lay_text = findViewById(R.id.lay_text);
        lay_bg = findViewById(R.id.lay_bg);

        paintview = findViewById(R.id.paint_view);
        lnr_draw = findViewById(R.id.lnr_draw);
        lay_sticker = findViewById(R.id.lay_sticker);
        lay_in_font = findViewById(R.id.lay_in_font);
        lay_in_bg = findViewById(R.id.lay_in_bg);
        lay_in_sticker = findViewById(R.id.lay_in_sticker);
        lay_brush = findViewById(R.id.lay_brush);
        ll_font = findViewById(R.id.ll_font);
        ll_brush = findViewById(R.id.ll_brush);
        erase_paint = findViewById(R.id.erase_paint);
        hsv_brush_bar = findViewById(R.id.hsv_brush_bar);
        lay_sticker_bar = findViewById(R.id.lay_sticker_bar);
        lay_bg_bar = findViewById(R.id.lay_bg_bar);
        hsv_font_bar = findViewById(R.id.hsv_font_bar);
        mSizeSeekBar = findViewById(R.id.sizePopupSeekbar);
        mOpacitySeekBar = findViewById(R.id.opacityPopupSeekbar);

        // Each RecyclerView needs its own LayoutManager instance, because a manager can be
        // attached to only one list at a time.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        lay_sticker_bar.setLayoutManager(linearLayoutManager);
        lay_bg_bar.setLayoutManager(linearLayoutManager1);
        hsv_font_bar.setLayoutManager(linearLayoutManager2);
        hsv_brush_bar.setLayoutManager(linearLayoutManager3);

        lay_in_brush = findViewById(R.id.lay_in_brush);
        img_color = findViewById(R.id.img_color);
        brush_color = findViewById(R.id.brush_color);
        ll_text = findViewById(R.id.ll_add_text);
        add_text_onView = findViewById(R.id.add_text_onView);
        add_text = findViewById(R.id.add_name);
        stickerView = findViewById(R.id.sticker_view);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);


        lay_text.setOnClickListener(this);
        lay_sticker.setOnClickListener(this);
        lay_bg.setOnClickListener(this);
        add_text_onView.setOnClickListener(this);
        img_color.setOnClickListener(this);
        brush_color.setOnClickListener(this);
        erase_paint.setOnClickListener(this);
        mOpacitySeekBar.setValuePopupWindow(new OpacityPopupWindow(this));


        // The screen width in pixels is used as the height of the canvas layers. On a 1080 px wide
        // screen each layer is 1080 tall and match_parent wide, less the 10 px side margins, so it
        // is close to square.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int scrWidthNew = displayMetrics.widthPixels;

        // All four layers share one LayoutParams object with the same size and margins, which
        // keeps the background, paint and sticker layers lined up for the snapshot.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, scrWidthNew);
        param.setMargins(10, 10, 10, 10);

        stickerView.setLayoutParams(param);
        paintview.setLayoutParams(param);
        img_bg = findViewById(R.id.img_bg);
        img_bg.setLayoutParams(param);
        img_bg1 = findViewById(R.id.img_bg1);
        img_bg1.setLayoutParams(param);
        lay_in_font.setBackgroundResource(R.drawable.ic_font_selected);
        // The sticker layer starts on top, so touches go to stickers until the brush tab brings
        // paintview forward.
        stickerView.bringToFront();
        lay_brush.setOnClickListener(this);

        CustomAdapter adapter1 = new CustomAdapter(this, Globle.getStickerArray());
        lay_sticker_bar.setAdapter(adapter1);

        BackgroundAdapter adapter2 = new BackgroundAdapter(this,Globle.getBackgroundArray());
        lay_bg_bar.setAdapter(adapter2);

        TextAdapter adapter3 = new TextAdapter(this, Globle.getFontArray());
        hsv_font_bar.setAdapter(adapter3);

        // The bar lists brushes from index 1 onward, while index 0 is applied right away and is
        // also what erase_paint selects again. With five brushes, the bar shows four and the first
        // one becomes active.
        List<Brush> recentBrush = new ArrayList<>();
        for (int i = 1; i < Brushes.get(this, 0).size(); i++) {
            recentBrush.add(Brushes.get(this, 0).get(i));
        }
        setBrush(Brushes.get(this, 0).get(0).id);
        BrushAdapter brushAdapter = new BrushAdapter(this, recentBrush);
        hsv_brush_bar.setAdapter(brushAdapter);
        // The brush id is passed to setBrush, which uses it as an index into the full brush array.
        brushAdapter.setOnClickLIstner(new OnBClickLIstner() {
            @Override
            public void onClick(View view, Brush bru, int p) {

                setBrush(bru.id);

            }
        });

        // A font tap works only when a text sticker is selected. Each tap loads the typeface from
        // the asset path, and replace redraws the sticker; the pos % 4 log is only diagnostic.
        adapter3.setOnClickLIstner(new OnTClickLIstner() {
            @Override
            public void onClick(View view, String path, int pos) {

                Log.e("-------------------", "modulo:----" + (pos % 4));

                if (Globle.textSticker == null) {
                    Toast.makeText(NameArt.this.getApplication(), "Please select text first", Toast.LENGTH_LONG).show();
                    return;
                }
                Globle.textSticker.setTypeface(Typeface.createFromAsset(getAssets(), path));
                stickerView.replace(Globle.textSticker);

            }
        });

        // Two entries are picked out by drawable id. The camera icon sets isOpen to 1 and the
        // image icon sets it to 0, and both request permissions with flag false. Any other entry
        // is loaded centre-cropped into img_bg, and img_bg1 is hidden.
        adapter2.setOnClickLIstner(new OnClickLIstner() {
            @Override
            public void onClick(View view, Image img, int pos) {

                if (R.mipmap.ic_camera == img.getDrawableId()) {
                    isOpen = 1;
                    getGalleryPermission(false);

                } else if (R.mipmap.ic_img == img.getDrawableId()) {
                    isOpen = 0;
                    getGalleryPermission(false);

                } else {
                    Glide.with(NameArt.this)
                            .load(img.getDrawableId())
                            .centerCrop()
                            .dontAnimate()
                            .into(img_bg);
                    img_bg.setVisibility(View.VISIBLE);
                    img_bg1.setVisibility(View.GONE);

                }
            }
        });

        // Each tap builds a new DrawableSticker, so tapping the same item again adds another copy.
        adapter1.setOnClickLIstner(new OnClickLIstner() {
            @Override
            public void onClick(View view, Image img, int p) {

                Drawable drawable = ContextCompat.getDrawable(NameArt.this, img.getDrawableId());
                DrawableSticker sticker1 = new DrawableSticker(drawable);
                stickerView.addSticker(sticker1);

            }
        });
        // Every callback except delete points Globle.textSticker at the touched sticker if it is
        // text and clears it otherwise. After a drawable sticker is touched, the font and colour
        // actions refuse with a toast. Delete clears the selection whenever the deleted sticker is
        // any text sticker.
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerClicked(Sticker sticker) {
                Globle.textSticker = null;

                if (sticker instanceof TextSticker) {
                    Globle.textSticker = (TextSticker) sticker;
                }
                Log.d(TAG, "onStickerClicked");
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                Log.d(TAG, "onStickerDeleted");
                if (sticker instanceof TextSticker) {
                    Globle.textSticker = null;
                }
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
                Log.d(TAG, "onStickerDragFinished");
                Globle.textSticker = null;

                if (sticker instanceof TextSticker) {
                    Globle.textSticker = (TextSticker) sticker;
                }
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {
                Log.d(TAG, "onStickerZoomFinished");
                Globle.textSticker = null;
                if (sticker instanceof TextSticker) {
                    Globle.textSticker = (TextSticker) sticker;
                }
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
                Log.d(TAG, "onStickerFlipped");
                Globle.textSticker = null;
                if (sticker instanceof TextSticker) {
                    Globle.textSticker = (TextSticker) sticker;
                }
            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {
                Log.d(TAG, "onDoubleTapped: double tap will be with two click");
                Globle.textSticker = null;
                if (sticker instanceof TextSticker) {
                    Globle.textSticker = (TextSticker) sticker;
                }

            }
        });


        preview.setOnClickListener(this);

        // Unlocks the sticker view, which CaptureImage locks. Returning false lets paintview still
        // handle the touch as a stroke.
        paintview.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                stickerView.setLocked(false);
                return false;
            }
        });

        // Size is applied only when the drag ends. Progress 50 becomes scale 0.5 through
        // setScaledSize.
        mSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int value = seekBar.getProgress();
                setScaledSize((float) value / 100);
            }
        });

        // Opacity updates during the drag, but only for user changes. setOpacity calls setProgress
        // itself, and that fires this listener again with fromUser false, which the check ignores.
        mOpacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    setOpacity((float) progress / 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * The adaptive size has to be set on the AdView before loadAd is called.
     */
    private void loadBanner() {

        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * Converts the screen width from pixels to dp for the adaptive banner. At 1080 px and density
     * 2.75, adWidth is 392.
     */
    private AdSize getAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Only delegates to super and saves none of the editor state, such as stickers, strokes or
     * background.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistantable) {

        super.onSaveInstanceState(savedInstanceState, outPersistantable);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager)  getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Writes the rounded percentage back to the bar, so 0.347 shows as 35, and then passes the
     * exact scale to the paint view.
     */
    private void setScaledSize(float scale) {
        mSizeSeekBar.setProgress(Math.round(scale * 100));
        paintview.setDrawingScaledSize(scale);
    }

    private void setColor(int color) {
        paintview.setDrawingColor(color);
    }

    /**
     * Keeps the opacity bar in step by rounding, so 0.5 becomes 50, then applies the float alpha
     * to the paint view.
     */
    private void setOpacity(float opacity) {
        mOpacitySeekBar.setProgress(Math.round(opacity * 100));
        paintview.setDrawingAlpha(opacity);
    }

    /**
     * Opens the picker on the current text colour. OK stores the colour in cl, which later
     * stickers also use, and recolours the selected text sticker if there is one. Cancel changes
     * nothing.
     */
    protected void colorpicker() {
        final AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, cl, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            public void onCancel(AmbilWarnaDialog dialog) {
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {

                cl = color;

                if (Globle.textSticker != null) {
                    Globle.textSticker.setTextColor(cl);
                    stickerView.replace(Globle.textSticker);
                }
            }
        });

        dialog.show();
    }

    /**
     * OK stores the colour and applies it to the paint view. A later setBrush call changes the
     * colour back to that brush's default.
     */
    protected void colorpickerBrush() {
        final AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, mDefaultColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                mDefaultColor = color;
                setColor(mDefaultColor);
            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }

        });
        dialog.show();
    }

    /**
     * Each tab case resets all four tab icons, highlights its own, and shows only its bar. The
     * text, sticker and background tabs bring the sticker layer forward, while the brush tab
     * brings the paint layer forward.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            // The text tab shows the font bar and the add-text panel together.
            case R.id.lay_text:
                stickerView.bringToFront();
                ll_brush.setVisibility(View.GONE);
                ll_font.setVisibility(View.VISIBLE);

                lay_in_bg.setBackgroundResource(R.drawable.ic_bg);
                lay_in_font.setBackgroundResource(R.drawable.ic_font_selected);
                lay_in_brush.setBackgroundResource(R.drawable.ic_brush);
                lay_in_sticker.setBackgroundResource(R.drawable.ic_sticker);

                hsv_font_bar.setVisibility(View.VISIBLE);
                lay_bg_bar.setVisibility(View.GONE);
                lay_sticker_bar.setVisibility(View.GONE);

                ll_text.setVisibility(View.VISIBLE);
                break;


            case R.id.lay_sticker:
                stickerView.bringToFront();
                ll_font.setVisibility(View.GONE);
                ll_brush.setVisibility(View.GONE);

                lay_in_bg.setBackgroundResource(R.drawable.ic_bg);
                lay_in_font.setBackgroundResource(R.drawable.ic_font);
                lay_in_brush.setBackgroundResource(R.drawable.ic_brush);
                lay_in_sticker.setBackgroundResource(R.drawable.ic_sticker_selected);

                hsv_font_bar.setVisibility(View.GONE);
                lay_bg_bar.setVisibility(View.GONE);
                lay_sticker_bar.setVisibility(View.VISIBLE);

                ll_text.setVisibility(View.GONE);
                break;


            case R.id.lay_bg:
                stickerView.bringToFront();

                ll_brush.setVisibility(View.GONE);

                lay_in_bg.setBackgroundResource(R.drawable.ic_bg_selected);
                lay_in_font.setBackgroundResource(R.drawable.ic_font);
                lay_in_brush.setBackgroundResource(R.drawable.ic_brush);
                lay_in_sticker.setBackgroundResource(R.drawable.ic_sticker);

                hsv_font_bar.setVisibility(View.GONE);
                lay_bg_bar.setVisibility(View.VISIBLE);
                lay_sticker_bar.setVisibility(View.GONE);
                ll_font.setVisibility(View.GONE);
                ll_text.setVisibility(View.GONE);
                break;

            // Putting paintview on top sends touches to drawing; stickers cannot be moved until
            // another tab is chosen.
            case R.id.lay_brush:
                paintview.bringToFront();
                ll_brush.setVisibility(View.VISIBLE);
                lay_bg_bar.setVisibility(View.GONE);
                lay_sticker_bar.setVisibility(View.GONE);
                hsv_font_bar.setVisibility(View.GONE);

                lay_in_bg.setBackgroundResource(R.drawable.ic_bg);
                lay_in_font.setBackgroundResource(R.drawable.ic_font);
                lay_in_brush.setBackgroundResource(R.drawable.ic_brush_selected);
                lay_in_sticker.setBackgroundResource(R.drawable.ic_sticker);

                ll_font.setVisibility(View.GONE);
                ll_text.setVisibility(View.GONE);

                break;

            // The colour picker opens only while a text sticker is selected.
            case R.id.img_color:

                if (Globle.textSticker != null) {
                    colorpicker();
                } else {
                    Toast.makeText(getApplication(), "Please select text first", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.brush_color:
                colorpickerBrush();
                break;

            // Only an exactly empty field is refused, so text of spaces alone still makes a
            // sticker. The text and typeface are copied, and the keyboard is hidden before the
            // task runs.
            case R.id.add_text_onView:
                if (add_text.getText().toString().equals("")) {
                    Toast.makeText(this, "Add Text", Toast.LENGTH_SHORT).show();
                } else {
                    textString = add_text.getText().toString();
                    tf = add_text.getTypeface();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(add_text.getWindowToken(), 0);
                    new AddTextStickerTask().execute("");
                }
                break;

            // Selects the first brush again through setBrush, which also resets the paint colour
            // to that brush's default.
            case R.id.erase_paint:

                setBrush(Brushes.get(this, 0).get(0).id);
                break;

            // Capture and preview run only after the storage and camera permissions are granted.
            case R.id.preview:
                getStoragePermission();
                break;
        }
    }

    /**
     * Matches raw request codes. In codes 0, 1 and 123, the granted branch requires both of the
     * first two results to be granted. Code 0 shows "Loading..." for 1.5 s and then adds a text
     * sticker from the current textString. Code 2 checks the network, and code 123 opens the
     * gallery.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String permissions[], final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    final ProgressDialog progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage("Loading...");
                    progressDialog.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            new AddTextStickerTask().execute();
                        }
                    }, 1500);

                } else {
                    Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;

            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    final ProgressDialog progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage("Loading...");
                    progressDialog.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    }, 1500);

                } else {
                    Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;

            case 2:
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
                if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {

                    final ProgressDialog pd = new ProgressDialog(this);
                    pd.setMessage("Loading...");
                    pd.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pd.dismiss();
                        }
                    }, 1500);
                } else {

                    Toast.makeText(getApplicationContext(), "Data-Connection unavailable..!", Toast.LENGTH_SHORT).show();
                }

                break;

            case 123:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    displayGallery();
                }

                break;


        }
    }

    /**
     * Runs a two-stage path: a pick or camera result starts UCrop, and the crop result sets the
     * background. Any stage that does not return RESULT_OK leaves the background as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        if (requestCode == SELECT_FILE) {
            // Both sources crop into the same cache file, croppedImage.png, so each crop
            // overwrites the one before it.
            File imgFile = new File(getCacheDir(), "croppedImage.png");
            Uri destinationUri = Uri.fromFile(imgFile);
            UCrop ucrop = UCrop.of(data.getData(), destinationUri);
            ucrop.withOptions(getUcropOptions());
            ucrop.start(NameArt.this);
        } else if (requestCode == REQUEST_CAMERA) {
            Uri imageUri = picUri;
            Log.e("ImgUri", "==" + imageUri);
            File imgFile = new File(getCacheDir(), "croppedImage.png");
            Uri destinationUri = Uri.fromFile(imgFile);
            UCrop ucrop = UCrop.of(imageUri, destinationUri);
            ucrop.withOptions(getUcropOptions());
            ucrop.start(NameArt.this);
        } else if (requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null && resultUri.getScheme().equals("file")) {
                Bitmap mBitmap;
                try {
                    mBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                    img_bg.setVisibility(View.VISIBLE);
                    img_bg1.setVisibility(View.GONE);
                    img_bg.setImageBitmap(mBitmap);
                    Globle.croppedBackgroundSet = true;
                } catch (Exception e) {
                    Log.e("ERROS - uCrop", resultUri.toString(), e);
                }
            }
        }
    }

    /**
     * Uses brushId as an index into the full array. An id out of range, or a null paintview, is
     * ignored. With five brushes, id 3 applies brushes[3] and its default colour, replacing any
     * colour picked for the brush.
     */
    private void setBrush(int brushId) {
        Brush[] brushes = Brushes.get(getApplicationContext());
        if (brushId >= 0 && brushId < brushes.length && paintview != null) {
            paintview.setBrush(brushes[brushId]);
            setColor(brushes[brushId].defaultColor);
            mCurrentBrushId = brushId;
        }
    }

    /**
     * Finishes straight away without showing the interstitial, unlike the toolbar home button.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Asks for read, camera and write permissions. With flag true a grant registers the saved file
     * through galleryAddPic; with flag false, isOpen chooses between gallery and camera. Both
     * kinds of denial do nothing.
     */
    public void getGalleryPermission(final boolean flag) {
        askCompactPermissions(
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                new PermissionResult() {
                    @Override
                    public void permissionGranted() {
                        if (flag)
                            galleryAddPic();
                        else {
                            if (isOpen == 0) {
                                userChoosenTask = "Choose from Library";
                                displayGallery();
                            } else {
                                displayCamera();
                            }
                        }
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
     * On a grant of the same three permissions it takes the snapshot and opens the preview;
     * denials do nothing.
     */
    public void getStoragePermission() {
        askCompactPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                new PermissionResult() {
                    @Override
                    public void permissionGranted() {
                        CaptureImage();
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
     * Asks the media scanner to index image_file and also inserts a MediaStore row with its path
     * and PNG type.
     */
    private void galleryAddPic() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(image_file);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
        try {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, contentUri));
        } catch (SecurityException e) {
            // Only the system may send MEDIA_MOUNTED; the scan above already covers the file.
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, image_file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }


    /**
     * The crop starts at a 1:1 ratio to match the square canvas. Freestyle cropping is enabled so
     * the user can still change the frame.
     */
    public UCrop.Options getUcropOptions() {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(90);
        options.setActiveWidgetColor(getResources().getColor(R.color.colorPrimaryDark));
        options.setToolbarColor(getResources().getColor(R.color.colorPrimary));
        options.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        options.setCropFrameColor(getResources().getColor(R.color.colorAccent));
        options.setFreeStyleCropEnabled(true);
        options.withAspectRatio(1, 1);
        return options;
    }

    /**
     * A chooser wraps ACTION_PICK over external images; the chosen Uri comes back in
     * data.getData() under SELECT_FILE.
     */
    private void displayGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Choose a Photo"), SELECT_FILE);
    }

    private void displayCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Only type 1 produces a file. The result is null if the Pictures/MyApplication folder
        // cannot be created, and then the camera is not opened.
        File file = getOutputMediaFile(1);
        if (file == null) {
            Toast.makeText(this, "Could not create a folder for the photo", Toast.LENGTH_SHORT).show();
            return;
        }
        // picUri is stored before the camera starts so that onActivityResult can find the photo.
        picUri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Creates Pictures/MyApplication if it is missing and names the file from a yyyyMMdd_HHmmss
     * stamp. Two calls within the same second give the same name, and any type other than 1 gets
     * null.
     */
    private File getOutputMediaFile(int type) {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApplication");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        if (type == 1) {
            return new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".png");
        }
        return null;
    }

    /**
     * Locks the sticker view before the snapshot and leaves it locked until the paint view is
     * touched again. createBitmap copies the drawing cache so the bitmap outlives
     * destroyDrawingCache. The copy goes to Globle.captureImage for PreviewActivity.
     */
    public void CaptureImage() {
        stickerView.setLocked(true);
        lnr_draw.setDrawingCacheEnabled(true);
        lnr_draw.buildDrawingCache();
        capturebmp = null;
        capturebmp = Bitmap.createBitmap(lnr_draw.getDrawingCache(true));
        lnr_draw.destroyDrawingCache();
        lnr_draw.setWillNotCacheDrawing(false);
        Globle.captureImage = capturebmp;

        startActivity(new Intent(getApplicationContext(), PreviewActivity.class));
    }

    /**
     * Writes capturebmp as a full-quality PNG to the storage root plus APP_PATH_SD_CARD, creating
     * the folder if needed, and records the path in Globle. try-with-resources closes the stream.
     * It returns true once the permission request starts, whatever the answer turns out to be; any
     * exception is logged and gives false.
     */
    public boolean saveImageToExternalStorage() {

        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath() + APP_PATH_SD_CARD;
            try {
                File dir = new File(fullPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                image_file = new File(fullPath, "IMG_" + timeStamp + ".png");
                image_file.createNewFile();
                Globle.APP_PATH_SAVE_IMAGE_PATH = image_file.getAbsolutePath();
                try (FileOutputStream fOut = new FileOutputStream(image_file)) {
                    capturebmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();
                }
                // A grant runs galleryAddPic, which registers the file once.
                getGalleryPermission(true);
                return true;
            } catch (Exception e) {
                Log.e("saveToExternalStorage()", e.getMessage());
                return false;
            }
        } catch (Exception e) {
            Log.e("saveToExternalStorage()", e.getMessage());
            return false;
        }
    }

    /**
     * The home button shows the interstitial if one has loaded and finishes the activity either
     * way.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            if (mInterstitialAd != null) {
                mInterstitialAd.show(this);
                finish();
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * onPreExecute shows the shared progress dialog. doInBackground builds a centred TextSticker
     * from textString, tf and cl, with a maximum text size of 20, and makes it the selected text
     * sticker. onPostExecute adds it to the sticker view on the UI thread and dismisses the
     * dialog.
     */
    public class AddTextStickerTask extends AsyncTask<String, Void, TextSticker> {
        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Please Wait");
            progressDialog.show();

        }

        @Override
        protected TextSticker doInBackground(String... params) {
            Globle.chk_textSticker = true;
            TextSticker sticker = new TextSticker(NameArt.this);
            sticker.setDrawable(getResources().getDrawable(R.drawable.bg_text));
            sticker.setText(textString);
            sticker.setTypeface(tf);
            sticker.setTextColor(cl);
            sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
            sticker.setMaxTextSize(20f);
            sticker.resizeText();

            Globle.textSticker = sticker;
            return sticker;
        }


        @Override
        protected void onPostExecute(TextSticker sticker) {
            super.onPostExecute(sticker);
            stickerView.addSticker(sticker);
            if (progressDialog != null)
                progressDialog.dismiss();
        }
    }
}
