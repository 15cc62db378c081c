/*
 * Runs an image editor: on creation it opens a crop screen, and the cropped picture becomes
 * originalBitmap, the input of gpuImage and the picture in photoImage. Overlay taps blend a chosen
 * drawable into it, and effect taps apply a filter from Filteradapter. Each render runs in an
 * AsyncTask that first recycles any earlier filteredBitmap. Frames replace the background of
 * savePictureLayout, and drawable and text stickers go onto stickerView. Saving draws mainFrame
 * into a JPEG on external storage. Banners load at start, and interstitials show on every eleventh
 * counted action, on save and from the back-menu button.
 */
package com.almelin.photolab.photolabeditor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Layout;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.github.ybq.android.spinkit.SpinKitView;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerIconEvent;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageChromaKeyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDifferenceBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLuminosityBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSourceOverBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSubtractBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

/**
 * The activity is itself the listener that loadAds attaches to fbinterstitialAd, so the
 * interstitial callbacks at the end of the class belong to whichever ad loadAds created last. Only
 * onInterstitialDismissed does any work. onError is empty, so a failed load just leaves isAdLoaded
 * false, and showInterstitial then falls back to StartAppAd.
 */
public class MainActivity extends AppCompatActivity implements InterstitialAdListener {

    StickerView stickerView;
    FrameLayout textStickerFrame;
    ImageView fontTextButton, okButton, colorPickerButton, closeButton;
    EditText editText;
    RecyclerView textFontList;
    // The font list's tap listener; each opening of the text panel swaps it for its own.
    RecyclerItemClickListener fontClickListener;
    String textContent;
    /**
     * Color for the next text sticker. A value of 0 means no color has been picked, and both OK
     * handlers then fall back to Color.BLACK. textstickerdiolog resets it to 0;
     * edittextstickerdiolog keeps whatever value it already holds.
     */
    int textColor;
    /**
     * Asset file name of the font last tapped in textFontList, copied from itemData. A null value
     * means no font was picked, and the OK handlers then load font1.ttf. Only textstickerdiolog
     * sets it back to null.
     */
    String fontName;
    LinearLayout topLayout, upperLayout, hiddenRecyclerLayout, hiddenLayout, expandButton;
    RelativeLayout savePictureLayout;
    private Matrix matrix = new Matrix();
    /**
     * Interstitial created by loadAds after each resume and set back to null when it is dismissed.
     * showInterstitial checks it for null and for a loaded ad before calling show, so it can be
     * null at any time between a dismissal and the next resume.
     */
    private InterstitialAd fbinterstitialAd;
    private Matrix savedMatrix = new Matrix();
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private int mode = NONE;
    private PointF start = new PointF();
    private PointF mid = new PointF();
    private float oldDist = 1f;
    private float scaleFactor = 0f;
    private float newRot = 0f;
    private float[] lastEvent = null;
    private boolean clicked = false;
    /**
     * Holds originalBitmap as its image and one filter at a time. Every click handler first sets
     * the filter and calls requestRender, and only then starts one of the AsyncTask classes, which
     * reads the result through getBitmapWithFilterApplied. Setting a filter after a task has
     * started can change what that task renders.
     */
    private GPUImage gpuImage;

    RecyclerView blindList;
    RecyclerView holoList;
    RecyclerView framePhotoList;
    RecyclerView effectList;
    RecyclerView stickerList;
    /**
     * Rebuilt on every tap of the overlay button from filterList.names, so the row position of a
     * later holoList tap is also the index into filterList.filters.
     */
    Recy_adapter holoAdapter;
    Recy_adapter1 blindAdapter;
    /**
     * Second input of every blend filter. It is set only when a blindList item is tapped and keeps
     * the last decoded drawable. Later holoList taps reuse that same drawable with a different
     * blend mode.
     */
    Bitmap blindBitmap;
    private Bitmap bmap;
    /**
     * Snapshot of mainFrame drawn by savefunction. It is compressed to the JPEG and kept until the
     * next save replaces it.
     */
    Bitmap savedBitmap;
    /**
     * Most recent rendered result, shared by the three render tasks. Each task's onPreExecute
     * recycles it before the next render, and onDestroy recycles it last, so any bitmap taken from
     * it is only good until the next render starts.
     */
    Bitmap filteredBitmap;
    /**
     * The cropped picture decoded in onActivityResult. When a render runs out of memory, it is
     * replaced by a copy 720 pixels wide, so all later renders, and the picture restored in
     * onPreExecute, use that smaller copy.
     */
    Bitmap originalBitmap;
    TouchImageView photoImage;
    ImageView saveButton, backMenuButton, cropButton, stickerButton, frameButton, overlayButton, effectButton, textStickerButton;
    /**
     * Uri of the last successful crop. It stays null until one succeeds, and a cancelled crop with
     * no earlier image then sends the user to Image_choose.
     */
    Uri imageUri;
    SpinKitView spinKit;
    FrameLayout mainFrame;

    /**
     * Font files loaded from the app assets by name. FilterAdapterFactory receives this array, and
     * a tap at position p in textFontList loads itemData[p], so the order shown and the order of
     * this array must stay the same.
     */
    private String[] itemData = {"font1.ttf", "font2.ttf", "font3.ttf", "font4.ttf", "font5.ttf",
            "font6.ttf", "font7.ttf", "font8.ttf", "font9.ttf", "font10.ttf",
            "font11.ttf", "font12.ttf", "font25.ttf", "font14.ttf", "font15.ttf",
            "font16.ttf", "font17.ttf", "font18.ttf", "font19.ttf", "font20.ttf",
            "font21.ttf", "font22.ttf", "font23.ttf", "font25.ttf", "font26.ttf",
            "font29.ttf", "font30.ttf", "font31.ttf", "font32.ttf", "font33.ttf",
            "font34.ttf", "font35.ttf", "font36.ttf"};

    /**
     * Drawables offered in blindList. Recy_adapter1 receives this array, and a tap at position p
     * decodes blindImageIds[p] into blindBitmap, so the adapter and this array share one order.
     */
    int[] blindImageIds = {R.drawable.image14, R.drawable.image1, R.drawable.image2, R.drawable.image3, R.drawable.p1, R.drawable.p2, R.drawable.p3, R.drawable.p4, R.drawable.p5, R.drawable.p6, R.drawable.p7, R.drawable.p8, R.drawable.p9, R.drawable.p10, R.drawable.p11, R.drawable.p12, R.drawable.p13, R.drawable.p14, R.drawable.p15, R.drawable.image4, R.drawable.image5, R.drawable.s1, R.drawable.s2, R.drawable.s3, R.drawable.s4, R.drawable.s5, R.drawable.s6, R.drawable.s7, R.drawable.s8, R.drawable.s9, R.drawable.image6, R.drawable.image7, R.drawable.image8, R.drawable.image9, R.drawable.image10, R.drawable.image11, R.drawable.image12, R.drawable.image13, R.drawable.image15, R.drawable.image16, R.drawable.image17, R.drawable.image18, R.drawable.image19, R.drawable.image20, R.drawable.image21, R.drawable.image22, R.drawable.image23, R.drawable.image24, R.drawable.image25, R.drawable.image26, R.drawable.image27, R.drawable.image28, R.drawable.image29, R.drawable.image30, R.drawable.overlay111, R.drawable.overlay2, R.drawable.overlay3, R.drawable.overlay4, R.drawable.overlay5, R.drawable.overlay6, R.drawable.overlay7, R.drawable.overlay8, R.drawable.overlay9, R.drawable.overlay10, R.drawable.overlay11, R.drawable.overlay12, R.drawable.overlay13, R.drawable.overlay14, R.drawable.overlay15, R.drawable.overlay16, R.drawable.overlay17, R.drawable.overlay18};
    ArrayList<String> nameList = new ArrayList<>();
    private GPUImageFilter mFilter;
    private Filteradapter.FilterAdjuster mFilterAdjuster;

    /**
     * Counted user actions since the last interstitial shown by countActionAd; it runs from 0 up
     * to 10.
     */
    int clickCount = 0;
    /**
     * Menu of blend modes whose two lists stay index-aligned. onCreate fills it once, holoAdapter
     * shows its names, and a holoList tap at position p applies filters.get(p).
     */
    final FilterList filterList = new FilterList();
    public boolean isClickedFirstTime = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because the window refuses
        // feature requests once content has been added. The fullscreen flag hides the status bar
        // while the editor is open.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        // Both banner containers are filled or hidden according to CheckInternet before the editor
        // views are looked up.
        AdLoadBanner1();
        AdLoadBanner2();

        // The order of these calls fixes each blend mode's menu position. Position 0 is Overlay,
        // which every blindList tap uses, and position 3 maps to BLEND_DIFFERENCE. Each FilterType
        // is added exactly once, 24 entries in all, so a new mode needs both a line here and a
        // case in createFilterForType.
        filterList.addFilter("Overlay", FilterType.BLEND_OVERLAY);
        filterList.addFilter("Color", FilterType.BLEND_COLOR);
        filterList.addFilter("Lighten", FilterType.BLEND_LIGHTEN);
        filterList.addFilter("Difference", FilterType.BLEND_DIFFERENCE);
        filterList.addFilter("Source Over", FilterType.BLEND_SOURCE_OVER);
        filterList.addFilter("Color Burn", FilterType.BLEND_COLOR_BURN);
        filterList.addFilter("Color Dodge", FilterType.BLEND_COLOR_DODGE);
        filterList.addFilter("Darken", FilterType.BLEND_DARKEN);
        filterList.addFilter("Dissolve", FilterType.BLEND_DISSOLVE);
        filterList.addFilter("Exclusion", FilterType.BLEND_EXCLUSION);
        filterList.addFilter("Hard Light", FilterType.BLEND_HARD_LIGHT);
        filterList.addFilter("Add", FilterType.BLEND_ADD);
        filterList.addFilter("Divide", FilterType.BLEND_DIVIDE);
        filterList.addFilter("Multiply", FilterType.BLEND_MULTIPLY);
        filterList.addFilter("Screen", FilterType.BLEND_SCREEN);
        filterList.addFilter("Alpha", FilterType.BLEND_ALPHA);
        filterList.addFilter("Hue", FilterType.BLEND_HUE);
        filterList.addFilter("Saturation", FilterType.BLEND_SATURATION);
        filterList.addFilter("Luminosity", FilterType.BLEND_LUMINOSITY);
        filterList.addFilter("Linear Burn", FilterType.BLEND_LINEAR_BURN);
        filterList.addFilter("Soft Light", FilterType.BLEND_SOFT_LIGHT);
        filterList.addFilter("Subtract", FilterType.BLEND_SUBTRACT);
        filterList.addFilter("Chroma Key", FilterType.BLEND_CHROMA_KEY);
        filterList.addFilter("Normal", FilterType.BLEND_NORMAL);

        // GPUImage starts without an image. setImage is called only after a successful crop in
        // onActivityResult, or on the out-of-memory path of a render task.
        gpuImage = new GPUImage(this);
        spinKit = findViewById(R.id.spin_kit);
        photoImage = findViewById(R.id.im);
        expandButton = findViewById(R.id.expand_btn);
        holoList = findViewById(R.id.holist);
        blindList = findViewById(R.id.blind);
        saveButton = findViewById(R.id.save);
        backMenuButton = findViewById(R.id.backmenu);
        stickerButton = findViewById(R.id.sticker);
        textStickerButton = findViewById(R.id.textsticker);
        cropButton = findViewById(R.id.crop);
        frameButton = findViewById(R.id.frame);
        overlayButton = findViewById(R.id.overlay);
        mainFrame = findViewById(R.id.main_frame);
        textStickerFrame = findViewById(R.id.textStcker_frame);
        topLayout = findViewById(R.id.top);
        // The drawing cache is turned on here and again in savefunction, which reads
        // mainFrame.getDrawingCache after a successful write.
        mainFrame.setDrawingCacheEnabled(true);
        stickerView = findViewById(R.id.sticker_view);
        upperLayout = findViewById(R.id.upper);
        hiddenRecyclerLayout = findViewById(R.id.hidden_rcview);
        hiddenLayout = findViewById(R.id.hiddn_view);
        savePictureLayout = findViewById(R.id.save_picture);
        framePhotoList = findViewById(R.id.frame_photo);
        effectButton = findViewById(R.id.effect);
        effectList = findViewById(R.id.frame_effect);
        stickerList = findViewById(R.id.frame_sticker);
        fontTextButton = findViewById(R.id.fonttext);
        okButton = findViewById(R.id.ok);
        colorPickerButton = findViewById(R.id.colorpicker);
        closeButton = findViewById(R.id.close);
        editText = findViewById(R.id.edittext);
        textFontList = findViewById(R.id.text_photo);
        photoImage.setZoom(2f);

        // Marks the frame button as the active tool, matching the frame thumbnails loaded into
        // framePhotoList just below.
        ChangerIcon(4);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        framePhotoList.setLayoutManager(layoutManager);
        framePhotoList.setHasFixedSize(true);
        // Thumbnails come from pre_img, while a tap applies frame_img at the same position, so the
        // two arrays must keep the same order and length. Each holds 100 drawables.
        Frameadapter photoadapter = new Frameadapter(MainActivity.this, pre_img);
        framePhotoList.setAdapter(photoadapter);

        // Shows the overlay tools. The other panels are hidden, and both adapters are rebuilt on
        // every tap. Only blindList is made visible here; holoList is not touched, and in this
        // class it is shown only by blindlistbitmap after a drawable has been blended.
        overlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                framePhotoList.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
                ChangerIcon(6);
                holoAdapter = new Recy_adapter(MainActivity.this, filterList.names);
                LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
                holoList.setHasFixedSize(true);
                holoList.setLayoutManager(layoutManager);
                holoList.setItemAnimator(new DefaultItemAnimator());
                holoList.setAdapter(holoAdapter);

                blindAdapter = new Recy_adapter1(MainActivity.this, blindImageIds);
                LinearLayoutManager layoutManager1 = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
                blindList.setHasFixedSize(true);
                blindList.setLayoutManager(layoutManager1);
                blindList.setItemAnimator(new DefaultItemAnimator());
                blindList.setAdapter(blindAdapter);
                blindList.setVisibility(View.VISIBLE);

            }
        });

        // A tap builds a new filter of the chosen blend mode around the current blindBitmap. For
        // example, position 3 gives a GPUImageDifferenceBlendFilter. The overlay drawable stays as
        // it was; only the way it is mixed changes.
        holoList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.e("VISIBLE", "VISIBLE");
                gpuImage.setFilter(createFilterForType(MainActivity.this, filterList.filters.get(position), blindBitmap));
                gpuImage.requestRender();
                // hololistbitmap starts after requestRender, so the task renders the filter just
                // set. Its onPreExecute runs first on the main thread and recycles the previous
                // filteredBitmap.
                new hololistbitmap().execute();
            }

        }));

        blindList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.e("VISIBLEbbb", "VISIBLEbb");
                // Position p indexes blindImageIds directly. For example, position 4 decodes
                // R.drawable.p1. The drawable is always blended with filterList.filters.get(0),
                // BLEND_OVERLAY, so a mode picked earlier in holoList is not carried over.
                blindBitmap = BitmapFactory.decodeResource(getResources(), blindImageIds[position]);
                gpuImage.setFilter(createFilterForType(MainActivity.this, filterList.filters.get(0), blindBitmap));
                gpuImage.requestRender();
                new blindlistbitmap().execute();
            }

        }));

        savePictureLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });

        // Opens Image_choose without finishing this activity, then shows an interstitial directly,
        // outside the clickCount cycle.
        backMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Image_choose.class));
                showInterstitial();
            }
        });

        // Starts the crop screen as soon as the editor opens. gpuImage and originalBitmap stay
        // without a picture until the result arrives in onActivityResult.
        ImageCropFunction();

        // Shows effectList, whose adapter effect_event builds after a crop, and hides the other
        // panels. Unlike the other tool buttons, it counts no action toward an interstitial.
        effectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangerIcon(5);
                holoList.setVisibility(View.GONE);
                blindList.setVisibility(View.GONE);
                effectList.setVisibility(View.VISIBLE);
                framePhotoList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // savefunction returns the written file's path, or null when writing failed. After
                // a null return nothing else happens: no scan, no SaveActivity and no ad.
                String path = savefunction();
                if (path == null)
                    return;
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
                Intent intent = new Intent(MainActivity.this, SaveActivity.class);
                // SaveActivity receives the plain file path under the extra key "uri", not a
                // parsed Uri.
                intent.putExtra("uri", path);
                startActivity(intent);
                showInterstitial();
            }

            private String savefunction() {
                // The back button and expand button are hidden and the stickers locked before
                // mainFrame is drawn. They are restored after the file has been written, or when
                // writing it fails.
                backMenuButton.setVisibility(View.GONE);
                stickerView.setLocked(true);
                expandButton.setVisibility(View.GONE);
                // The bitmap takes mainFrame's current size in pixels, and mainFrame.draw paints
                // the whole view tree into it. The saved picture therefore has the frame's
                // on-screen size and holds the photo, the frame background and the stickers.
                savedBitmap = Bitmap.createBitmap(mainFrame.getWidth(), mainFrame.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(savedBitmap);
                mainFrame.draw(canvas);
                // Files go into a folder named after app_name under the external storage root. The
                // result of mkdirs is not checked: if the folder is missing, the FileOutputStream
                // below throws, and the catch branch restores the editor.
                String root = Environment.getExternalStorageDirectory().toString();
                File myDir = new File(root + "/" + getString(R.string.app_name));
                myDir.mkdirs();
                // The file name carries a random number from 0 to 9999, e.g.
                // "<app_name>-4821.jpg". If the name already exists, the number counts up to the
                // first free name, so an earlier picture is never replaced.
                int n = new Random().nextInt(10000);
                String fname = getString(R.string.app_name) + "-" + n + ".jpg";
                File file = new File(myDir, fname);
                while (file.exists())
                    file = new File(myDir, getString(R.string.app_name) + "-" + (++n) + ".jpg");
                // try-with-resources closes the stream on both the success and failure paths. A
                // false return from compress is turned into an IOException, so it reaches the same
                // catch branch as a failed open.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    if (!savedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out))
                        throw new IOException("JPEG not written");
                    out.flush();
                    Toast.makeText(MainActivity.this, "Image saved to " + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                    backMenuButton.setVisibility(View.VISIBLE);
                    // After a successful write, the frame's drawing cache is taken and set as
                    // mainFrame's own background. Then the stickers are unlocked and the hidden
                    // buttons are shown again.
                    mainFrame.setDrawingCacheEnabled(true);
                    Bitmap bitmap = mainFrame.getDrawingCache();
                    BitmapDrawable background = new BitmapDrawable(getResources(), bitmap);
                    mainFrame.setBackground(background);
                    stickerView.setLocked(false);
                    expandButton.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
                    backMenuButton.setVisibility(View.VISIBLE);
                    stickerView.setLocked(false);
                    expandButton.setVisibility(View.VISIBLE);
                    return null;
                }
                // The path is returned only when the write succeeded; on failure the editor is
                // restored and null is returned.
                return file.getPath();
            }

        });

        textStickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each text-tool tap counts toward the next interstitial before the panel opens.
                countActionAd();
                ChangerIcon(1);
                upperLayout.setVisibility(View.GONE);
                textStickerFrame.setVisibility(View.VISIBLE);
                // textstickerdiolog clears the previous font and color and rewires the panel's
                // buttons, so OK adds a new sticker instead of replacing the selected one.
                textstickerdiolog();
            }
        });


        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countActionAd();
                ChangerIcon(2);
                holoList.setVisibility(View.GONE);
                blindList.setVisibility(View.GONE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false);
                stickerList.setLayoutManager(layoutManager);
                stickerList.setHasFixedSize(true);
                // The adapter is rebuilt from the sticker array on every tap. The tap handler
                // indexes the same array, so thumbnail p always adds sticker[p].
                Frameadapter photoAdapter = new Frameadapter(MainActivity.this, sticker);
                stickerList.setAdapter(photoAdapter);
                framePhotoList.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                stickerList.setVisibility(View.VISIBLE);

            }
        });

        frameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countActionAd();
                // Returns to the frame thumbnails built in onCreate. Unlike the overlay and
                // sticker buttons, this one does not rebuild its adapter.
                ChangerIcon(4);
                holoList.setVisibility(View.GONE);
                blindList.setVisibility(View.GONE);
                framePhotoList.setVisibility(View.VISIBLE);
                effectList.setVisibility(View.GONE);
                stickerList.setVisibility(View.GONE);
            }
        });


        effectList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps here only count toward the next interstitial. The chosen effect itself is
                // applied by the Filteradapter listener set up in effect_event.
                countActionAd();
            }
        }));


        stickerList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                countActionAd();
                // picturestickerload runs before addSticker and resets stickerView's icons to
                // delete, zoom and flip. This removes the edit icon that a confirmed text sticker
                // installs through stickrviewbutton.
                picturestickerload();
                stickerView.addSticker(new DrawableSticker(ContextCompat.getDrawable(MainActivity.this, sticker[position])));
            }
        }));

        framePhotoList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                countActionAd();
                // A frame is a background drawable on savePictureLayout, so only one frame is
                // shown at a time, and each tap replaces the previous one.
                savePictureLayout.setBackgroundResource(frame_img[position]);
            }
        }));


        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countActionAd();
                ChangerIcon(3);
                holoList.setVisibility(View.GONE);
                blindList.setVisibility(View.GONE);
                // Runs the crop flow again. A successful result replaces originalBitmap,
                // gpuImage's image and the displayed picture, and rebuilds the effect adapter. A
                // cancelled crop keeps the current picture because imageUri is already set.
                ImageCropFunction();
            }
        });

    }

    /**
     * Each call counts one user action. Starting from clickCount 0, calls 1 to 10 raise it to 10;
     * call 11 finds 10, shows an interstitial and resets it to 0. Every eleventh counted action
     * therefore shows an ad. Direct showInterstitial calls from back and save leave the count
     * unchanged.
     */
    void countActionAd() {
        if (clickCount == 10) {
            showInterstitial();
            clickCount = 0;
        } else {
            clickCount++;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume schedules loadAds 2000 ms later on a Handler created on the main thread. The
        // interstitial is therefore rebuilt after every return to this screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAds();
            }
        }, 2000);
    }

    private void loadAds() {
        // Any existing interstitial is destroyed before a new one is made, so at most one is held
        // at a time. loadAd fetches it asynchronously, and isAdLoaded stays false until it
        // arrives.
        if (fbinterstitialAd != null) {
            fbinterstitialAd.destroy();
            fbinterstitialAd = null;
        }
        fbinterstitialAd = new InterstitialAd(this, MainAds.fb_Interstitial);
        fbinterstitialAd.setAdListener(this);
        fbinterstitialAd.loadAd();
    }

    //load banner
    private void AdLoadBanner1() {
        // With a network connection, a Banner is added to ads1 and pinned to the bottom of that
        // RelativeLayout. Without one, the whole top1 container is hidden so no empty space
        // remains.
        if (CheckInternet.isNetworkAvailable(this)) {
            RelativeLayout relativeLayout = findViewById(R.id.ads1);
            Banner startAppBanner = new Banner(this);
            RelativeLayout.LayoutParams bannerParameters =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
            bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            relativeLayout.addView(startAppBanner, bannerParameters);
        } else {
            RelativeLayout relativeLayout = findViewById(R.id.top1);
            relativeLayout.setVisibility(View.GONE);
        }
    }

    private void AdLoadBanner2() {
        // With a connection, the AdView is placed in ads2 and loaded. If it reports an error, a
        // Banner is added to the same ads2 container instead. Without a connection, the btm1
        // container is hidden.
        if (CheckInternet.isNetworkAvailable(this)) {
            AdView adView = new AdView(this, MainAds.fb_Banner, AdSize.BANNER_HEIGHT_50);
            RelativeLayout relativeLayout = findViewById(R.id.ads2);
            relativeLayout.addView(adView);
            adView.loadAd();
            adView.setAdListener(new AbstractAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    super.onError(ad, adError);
                    RelativeLayout relativeLayout = findViewById(R.id.ads2);
                    Banner startAppBanner = new Banner(MainActivity.this);
                    RelativeLayout.LayoutParams bannerParameters =
                            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                    RelativeLayout.LayoutParams.WRAP_CONTENT);
                    bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    relativeLayout.addView(startAppBanner, bannerParameters);
                }
            });
        } else {
            RelativeLayout relativeLayout = findViewById(R.id.btm1);
            relativeLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onLoggingImpression(Ad ad) {

    }


    /**
     * Maps each blend mode to its GPUImage two-input filter class and gives it blindBitmap as the
     * second image. All 24 FilterType constants have a case, so the IllegalStateException is
     * reached only if a constant is added without one.
     */
    private static GPUImageFilter createFilterForType(final Context context, final FilterType type, Bitmap blindBitmap) {
        switch (type) {
            case BLEND_SOURCE_OVER:
                return createBlendFilter(context, GPUImageSourceOverBlendFilter.class, blindBitmap);
            case BLEND_COLOR_BURN:
                return createBlendFilter(context, GPUImageColorBurnBlendFilter.class, blindBitmap);
            case BLEND_COLOR_DODGE:
                return createBlendFilter(context, GPUImageColorDodgeBlendFilter.class, blindBitmap);
            case BLEND_DARKEN:
                return createBlendFilter(context, GPUImageDarkenBlendFilter.class, blindBitmap);
            case BLEND_DIFFERENCE:
                return createBlendFilter(context, GPUImageDifferenceBlendFilter.class, blindBitmap);
            case BLEND_DISSOLVE:
                return createBlendFilter(context, GPUImageDissolveBlendFilter.class, blindBitmap);
            case BLEND_EXCLUSION:
                return createBlendFilter(context, GPUImageExclusionBlendFilter.class, blindBitmap);
            case BLEND_HARD_LIGHT:
                return createBlendFilter(context, GPUImageHardLightBlendFilter.class, blindBitmap);
            case BLEND_LIGHTEN:
                return createBlendFilter(context, GPUImageLightenBlendFilter.class, blindBitmap);
            case BLEND_ADD:
                return createBlendFilter(context, GPUImageAddBlendFilter.class, blindBitmap);
            case BLEND_DIVIDE:
                return createBlendFilter(context, GPUImageDivideBlendFilter.class, blindBitmap);
            case BLEND_MULTIPLY:
                return createBlendFilter(context, GPUImageMultiplyBlendFilter.class, blindBitmap);
            case BLEND_OVERLAY:
                return createBlendFilter(context, GPUImageOverlayBlendFilter.class, blindBitmap);
            case BLEND_SCREEN:
                return createBlendFilter(context, GPUImageScreenBlendFilter.class, blindBitmap);
            case BLEND_ALPHA:
                return createBlendFilter(context, GPUImageAlphaBlendFilter.class, blindBitmap);
            case BLEND_COLOR:
                return createBlendFilter(context, GPUImageColorBlendFilter.class, blindBitmap);
            case BLEND_HUE:
                return createBlendFilter(context, GPUImageHueBlendFilter.class, blindBitmap);
            case BLEND_SATURATION:
                return createBlendFilter(context, GPUImageSaturationBlendFilter.class, blindBitmap);
            case BLEND_LUMINOSITY:
                return createBlendFilter(context, GPUImageLuminosityBlendFilter.class, blindBitmap);
            case BLEND_LINEAR_BURN:
                return createBlendFilter(context, GPUImageLinearBurnBlendFilter.class, blindBitmap);
            case BLEND_SOFT_LIGHT:
                return createBlendFilter(context, GPUImageSoftLightBlendFilter.class, blindBitmap);
            case BLEND_SUBTRACT:
                return createBlendFilter(context, GPUImageSubtractBlendFilter.class, blindBitmap);
            case BLEND_CHROMA_KEY:
                return createBlendFilter(context, GPUImageChromaKeyBlendFilter.class, blindBitmap);
            case BLEND_NORMAL:
                return createBlendFilter(context, GPUImageNormalBlendFilter.class, blindBitmap);
            default:
                throw new IllegalStateException("No filter of that type!");
        }
    }

    /**
     * Creates the filter by reflection, which needs a public no-argument constructor on
     * filterClass, then attaches blindBitmap as the second input. Any exception is printed and
     * null is returned, and callers pass that result straight to gpuImage.setFilter.
     */
    private static GPUImageFilter createBlendFilter(final Context context, final Class<? extends GPUImageTwoInputFilter> filterClass, Bitmap blindBitmap) {
        try {
            GPUImageTwoInputFilter filter = filterClass.newInstance();
            filter.setBitmap(blindBitmap);
            return filter;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Blend modes known to createFilterForType. Their declaration order has no effect on the menu,
     * which follows the addFilter calls in onCreate.
     */
    private enum FilterType {
        BLEND_COLOR_BURN,
        BLEND_COLOR_DODGE,
        BLEND_DARKEN,
        BLEND_DIFFERENCE,
        BLEND_DISSOLVE,
        BLEND_EXCLUSION,
        BLEND_SOURCE_OVER,
        BLEND_HARD_LIGHT,
        BLEND_LIGHTEN,
        BLEND_ADD,
        BLEND_DIVIDE,
        BLEND_MULTIPLY,
        BLEND_OVERLAY,
        BLEND_SCREEN,
        BLEND_ALPHA,
        BLEND_COLOR,
        BLEND_HUE,
        BLEND_SATURATION,
        BLEND_LUMINOSITY,
        BLEND_LINEAR_BURN,
        BLEND_SOFT_LIGHT,
        BLEND_SUBTRACT,
        BLEND_CHROMA_KEY,
        BLEND_NORMAL
    }

    /**
     * Two parallel lists filled only through addFilter, which appends to both. A position
     * therefore always refers to the same entry in names and in filters.
     */
    private static class FilterList {
        public List<String> names = new LinkedList<String>();
        public List<FilterType> filters = new LinkedList<FilterType>();

        public void addFilter(final String name, final FilterType filter) {
            names.add(name);
            filters.add(filter);
        }
    }

    /**
     * Shows which tool is active. x from 1 to 6 selects text, sticker, crop, frame, effect or
     * overlay; that button gets its alternate drawable, and the other five get their plain ones.
     * Any other value leaves every button unchanged.
     */
    public void ChangerIcon(int x) {

        if (x == 1) {
            textStickerButton.setBackgroundResource(R.drawable.text1);
            stickerButton.setBackgroundResource(R.drawable.sticker);
            cropButton.setBackgroundResource(R.drawable.image);
            frameButton.setBackgroundResource(R.drawable.frame);
            effectButton.setBackgroundResource(R.drawable.effect);
            overlayButton.setBackgroundResource(R.drawable.overlay);
        } else if (x == 2) {
            textStickerButton.setBackgroundResource(R.drawable.text);
            stickerButton.setBackgroundResource(R.drawable.sticker1);
            cropButton.setBackgroundResource(R.drawable.image);
            frameButton.setBackgroundResource(R.drawable.frame);
            effectButton.setBackgroundResource(R.drawable.effect);
            overlayButton.setBackgroundResource(R.drawable.overlay);
        } else if (x == 3) {
            textStickerButton.setBackgroundResource(R.drawable.text);
            stickerButton.setBackgroundResource(R.drawable.sticker);
            cropButton.setBackgroundResource(R.drawable.imagee);
            frameButton.setBackgroundResource(R.drawable.frame);
            effectButton.setBackgroundResource(R.drawable.effect);
            overlayButton.setBackgroundResource(R.drawable.overlay);
        } else if (x == 4) {
            textStickerButton.setBackgroundResource(R.drawable.text);
            stickerButton.setBackgroundResource(R.drawable.sticker);
            cropButton.setBackgroundResource(R.drawable.image);
            frameButton.setBackgroundResource(R.drawable.frame1);
            effectButton.setBackgroundResource(R.drawable.effect);
            overlayButton.setBackgroundResource(R.drawable.overlay);
        } else if (x == 5) {
            textStickerButton.setBackgroundResource(R.drawable.text);
            stickerButton.setBackgroundResource(R.drawable.sticker);
            cropButton.setBackgroundResource(R.drawable.image);
            frameButton.setBackgroundResource(R.drawable.frame);
            effectButton.setBackgroundResource(R.drawable.effect1);
            overlayButton.setBackgroundResource(R.drawable.overlay);
        } else if (x == 6) {
            textStickerButton.setBackgroundResource(R.drawable.text);
            stickerButton.setBackgroundResource(R.drawable.sticker);
            cropButton.setBackgroundResource(R.drawable.image);
            frameButton.setBackgroundResource(R.drawable.frame);
            effectButton.setBackgroundResource(R.drawable.effect);
            overlayButton.setBackgroundResource(R.drawable.overlay1);
        }

    }

    /**
     * Renders the current blend into filteredBitmap off the main thread after a blindList tap.
     * onPreExecute and onPostExecute run on the main thread and handle the spinner and photoImage;
     * doInBackground only renders.
     */
    private class blindlistbitmap extends AsyncTask<Void, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Void... voids) {
            try {
                filteredBitmap = gpuImage.getBitmapWithFilterApplied();
            } catch (OutOfMemoryError error) {
                Log.e("blinmddssss777", "" + error.toString());
                // On OutOfMemoryError, the original is scaled to 720 pixels wide, keeping its
                // aspect ratio, and rendered once more. For example, 4000 x 3000 gives a scale of
                // 0.18 and a 720 x 540 copy. That copy also replaces originalBitmap and gpuImage's
                // image for all later renders.
                double scale = 720.0 / originalBitmap.getWidth();
                originalBitmap = Bitmap.createScaledBitmap(originalBitmap, 720, (int) (originalBitmap.getHeight() * scale), true);
                gpuImage.setImage(originalBitmap);
                filteredBitmap = gpuImage.getBitmapWithFilterApplied();
                return filteredBitmap;
            }
            return filteredBitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The previous result is recycled before a new one is rendered, so only one
            // filteredBitmap is held at a time. This touches photoImage, so it runs here on the
            // main thread.
            if (filteredBitmap != null && !filteredBitmap.isRecycled()) {
                filteredBitmap.recycle();
                filteredBitmap = null;
                photoImage.setImageBitmap(originalBitmap);
            }
            spinKit.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // A null result skips the update but still hides the spinner. If showing the bitmap
            // runs out of memory, a copy 720 pixels wide is shown instead.
            if (bitmap != null) {
                try {
                    photoImage.setImageBitmap(bitmap);
                } catch (OutOfMemoryError error) {
                    Log.e("blinmd", "" + error.toString());
                    double scale = 720.0 / bitmap.getWidth();
                    bitmap = Bitmap.createScaledBitmap(bitmap, 720, (int) (bitmap.getHeight() * scale), true);
                    photoImage.setImageBitmap(bitmap);
                }
                // holoList is made visible here, after a drawable has been blended; this is how
                // the blend-mode menu appears in this class.
                holoList.setVisibility(View.VISIBLE);
            }
            spinKit.setVisibility(View.GONE);
        }
    }


    /**
     * The same render pipeline as blindlistbitmap, started by holoList taps. It differs only in
     * leaving holoList's visibility unchanged in onPostExecute, since that menu is already on
     * screen.
     */
    private class hololistbitmap extends AsyncTask<Void, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Void... voids) {
            try {
                filteredBitmap = gpuImage.getBitmapWithFilterApplied();
            } catch (OutOfMemoryError error) {
                Log.e("blinmd", "" + error.toString());
                double scale = 720.0 / originalBitmap.getWidth();
                originalBitmap = Bitmap.createScaledBitmap(originalBitmap, 720, (int) (originalBitmap.getHeight() * scale), true);
                gpuImage.setImage(originalBitmap);
                filteredBitmap = gpuImage.getBitmapWithFilterApplied();
                return filteredBitmap;
            }
            return filteredBitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // As in blindlistbitmap, the previous render is recycled and originalBitmap is shown
            // meanwhile, so photoImage is not left holding the recycled bitmap while the new one
            // renders.
            if (filteredBitmap != null && !filteredBitmap.isRecycled()) {
                filteredBitmap.recycle();
                filteredBitmap = null;
                photoImage.setImageBitmap(originalBitmap);
            }
            spinKit.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap != null) {
                try {
                    photoImage.setImageBitmap(bitmap);
                } catch (OutOfMemoryError error) {
                    Log.e("blinmd", "" + error.toString());
                    double scale = 720.0 / bitmap.getWidth();
                    bitmap = Bitmap.createScaledBitmap(bitmap, 720, (int) (bitmap.getHeight() * scale), true);
                    photoImage.setImageBitmap(bitmap);
                }
                Log.e("GONE11", "GONE11");
            }
            spinKit.setVisibility(View.GONE);
        }
    }

    /**
     * Render task for choices made in the effect list set up by effect_event. It uses the same
     * memory fallback to 720 pixels, the same spinner handling and the same recycling of
     * filteredBitmap as the two blend tasks.
     */
    private class effectbitmap extends AsyncTask<Void, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Void... voids) {
            try {
                filteredBitmap = gpuImage.getBitmapWithFilterApplied();
            } catch (OutOfMemoryError error) {
                Log.e("blinmd", "" + error.toString());
                double scale = 720.0 / originalBitmap.getWidth();
                originalBitmap = Bitmap.createScaledBitmap(originalBitmap, 720, (int) (originalBitmap.getHeight() * scale), true);
                gpuImage.setImage(originalBitmap);
                filteredBitmap = gpuImage.getBitmapWithFilterApplied();
                return filteredBitmap;
            }
            return filteredBitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (filteredBitmap != null && !filteredBitmap.isRecycled()) {
                filteredBitmap.recycle();
                filteredBitmap = null;
                photoImage.setImageBitmap(originalBitmap);
            }
            spinKit.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            try {
                photoImage.setImageBitmap(bitmap);
            } catch (OutOfMemoryError error) {
                Log.e("blinmd", "" + error.toString());
                double scale = 720.0 / bitmap.getWidth();
                bitmap = Bitmap.createScaledBitmap(bitmap, 720, (int) (bitmap.getHeight() * scale), true);
                photoImage.setImageBitmap(bitmap);
            }
            spinKit.setVisibility(View.GONE);
        }
    }

    private Uri getImageUri(Bitmap photo) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), photo, "Title", null);
        return Uri.parse(path);
    }

    // Touch gesture helpers (logging, pinch distance, midpoint and rotation angle)
    private void dumpEvent(MotionEvent event) {
        String[] actionNames = {"DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE",
                "POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?"};
        StringBuilder sb = new StringBuilder();
        int action = event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
        sb.append("event ACTION_").append(actionNames[actionCode]);
        if (actionCode == MotionEvent.ACTION_POINTER_DOWN || actionCode == MotionEvent.ACTION_POINTER_UP) {
            sb.append("(pid ").append(action >> 8);
            sb.append(")");
        }
        sb.append("[");
        int index = 0;
        while (index < event.getPointerCount()) {
            sb.append("#").append(index);
            sb.append("(pid ").append(event.getPointerId(index));
            sb.append(")=").append((int) event.getX(index));
            sb.append(",").append((int) event.getY(index));
            index++;
            if (index < event.getPointerCount())
                sb.append(";");
        }
        sb.append("]");
        Log.d("here", sb.toString());
    }

    private float spacing(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    private float rotation(MotionEvent event) {
        double deltaX = event.getX(0) - event.getX(1);
        double deltaY = event.getY(0) - event.getY(1);
        double radians = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Frame drawables set on savePictureLayout. Entry p pairs with thumbnail p in pre_img.
     */
    private int[] frame_img = {
            R.drawable.customshape1,
            R.drawable.customshape2,
            R.drawable.customshape3,
            R.drawable.customshape4,
            R.drawable.customshape5,
            R.drawable.customshape6,
            R.drawable.customshape7,
            R.drawable.customshape8,
            R.drawable.customshape9,
            R.drawable.customshape10,
            R.drawable.customshape11,
            R.drawable.customshape12,
            R.drawable.customshape13,
            R.drawable.customshape14,
            R.drawable.customshape15,
            R.drawable.customshape16,
            R.drawable.customshape17,
            R.drawable.customshape18,
            R.drawable.customshape19,
            R.drawable.customshape20,
            R.drawable.customshape21,
            R.drawable.customshape22,
            R.drawable.customshape23,
            R.drawable.customshape24,
            R.drawable.customshape25,
            R.drawable.customshape26,
            R.drawable.customshape27,
            R.drawable.customshape28,
            R.drawable.customshape29,
            R.drawable.customshape30,
            R.drawable.customshape31,
            R.drawable.customshape32,
            R.drawable.customshape33,
            R.drawable.customshape34,
            R.drawable.customshape35,
            R.drawable.customshape36,
            R.drawable.customshape37,
            R.drawable.customshape38,
            R.drawable.customshape39,
            R.drawable.customshape40,
            R.drawable.customshape41,
            R.drawable.customshape42,
            R.drawable.customshape43,
            R.drawable.customshape44,
            R.drawable.customshape45,
            R.drawable.customshape46,
            R.drawable.customshape47,
            R.drawable.customshape48,
            R.drawable.customshape49,
            R.drawable.customshape50,
            R.drawable.customshape51,
            R.drawable.customshape52,
            R.drawable.customshape53,
            R.drawable.customshape54,
            R.drawable.customshape55,
            R.drawable.customshape56,
            R.drawable.customshape57,
            R.drawable.customshape58,
            R.drawable.customshape59,
            R.drawable.customshape60,
            R.drawable.customshape61,
            R.drawable.customshape62,
            R.drawable.customshape63,
            R.drawable.customshape64,
            R.drawable.customshape65,
            R.drawable.customshape66,
            R.drawable.customshape67,
            R.drawable.customshape68,
            R.drawable.customshape69,
            R.drawable.customshape70,
            R.drawable.customshape71,
            R.drawable.customshape72,
            R.drawable.customshape73,
            R.drawable.customshape74,
            R.drawable.customshape75,
            R.drawable.customshape76,
            R.drawable.customshape77,
            R.drawable.customshape78,
            R.drawable.customshape79,
            R.drawable.customshape80,
            R.drawable.customshape81,
            R.drawable.customshape82,
            R.drawable.customshape83,
            R.drawable.customshape84,
            R.drawable.customshape85,
            R.drawable.customshape86,
            R.drawable.customshape87,
            R.drawable.customshape88,
            R.drawable.customshape89,
            R.drawable.customshape90,
            R.drawable.customshape91,
            R.drawable.customshape92,
            R.drawable.customshape93,
            R.drawable.customshape94,
            R.drawable.customshape95,
            R.drawable.customshape96,
            R.drawable.customshape97,
            R.drawable.customshape98,
            R.drawable.customshape99,
            R.drawable.customshape100
    };
    /**
     * Frame thumbnails shown by Frameadapter in framePhotoList, in the same order as frame_img.
     */
    private int[] pre_img = {
            R.drawable.a1,
            R.drawable.a2,
            R.drawable.a3,
            R.drawable.a4,
            R.drawable.a5,
            R.drawable.a6,
            R.drawable.a7,
            R.drawable.a8,
            R.drawable.a9,
            R.drawable.a10,
            R.drawable.a11,
            R.drawable.a12,
            R.drawable.a13,
            R.drawable.a14,
            R.drawable.a15,
            R.drawable.a16,
            R.drawable.a17,
            R.drawable.a18,
            R.drawable.a19,
            R.drawable.a20,
            R.drawable.a21,
            R.drawable.a22,
            R.drawable.a23,
            R.drawable.a24,
            R.drawable.a25,
            R.drawable.a26,
            R.drawable.a27,
            R.drawable.a28,
            R.drawable.a29,
            R.drawable.a30,
            R.drawable.a31,
            R.drawable.a32,
            R.drawable.a33,
            R.drawable.a34,
            R.drawable.a35,
            R.drawable.a36,
            R.drawable.a37,
            R.drawable.a38,
            R.drawable.a39,
            R.drawable.a40,
            R.drawable.a41,
            R.drawable.a42,
            R.drawable.a43,
            R.drawable.a44,
            R.drawable.a45,
            R.drawable.a46,
            R.drawable.a47,
            R.drawable.a48,
            R.drawable.a49,
            R.drawable.a50,
            R.drawable.a51,
            R.drawable.a52,
            R.drawable.a53,
            R.drawable.a54,
            R.drawable.a55,
            R.drawable.a56,
            R.drawable.a57,
            R.drawable.a58,
            R.drawable.a59,
            R.drawable.a60,
            R.drawable.a61,
            R.drawable.a62,
            R.drawable.a63,
            R.drawable.a64,
            R.drawable.a65,
            R.drawable.a66,
            R.drawable.a67,
            R.drawable.a68,
            R.drawable.a69,
            R.drawable.a70,
            R.drawable.a71,
            R.drawable.a72,
            R.drawable.a73,
            R.drawable.a74,
            R.drawable.a75,
            R.drawable.a76,
            R.drawable.a77,
            R.drawable.a78,
            R.drawable.a79,
            R.drawable.a80,
            R.drawable.a81,
            R.drawable.a82,
            R.drawable.a83,
            R.drawable.a84,
            R.drawable.a85,
            R.drawable.a86,
            R.drawable.a87,
            R.drawable.a88,
            R.drawable.a89,
            R.drawable.a90,
            R.drawable.a91,
            R.drawable.a92,
            R.drawable.a93,
            R.drawable.a94,
            R.drawable.a95,
            R.drawable.a96,
            R.drawable.a97,
            R.drawable.a98,
            R.drawable.a99,
            R.drawable.a100


    };
    /**
     * Sticker drawables. The same array feeds the sticker thumbnails and the DrawableSticker
     * created on a tap, so thumbnail and sticker match by position.
     */
    private int[] sticker = {
            R.drawable.cm_sticker_1,
            R.drawable.cm_sticker_2,
            R.drawable.cm_sticker_3,
            R.drawable.cm_sticker_4,
            R.drawable.cm_sticker_5,
            R.drawable.cm_sticker_6,
            R.drawable.cm_sticker_7,
            R.drawable.cm_sticker_8,
            R.drawable.cm_sticker_9,
            R.drawable.cm_sticker_10,
            R.drawable.cm_sticker_11,
            R.drawable.cm_sticker_12,
            R.drawable.cm_sticker_13,
            R.drawable.cm_sticker_14,
            R.drawable.cm_sticker_15,
            R.drawable.cm_sticker_16,
            R.drawable.cm_sticker_17,
            R.drawable.cm_sticker_18,
            R.drawable.cm_sticker_19,
            R.drawable.cm_sticker_20,
            R.drawable.sticker_chic0,
            R.drawable.sticker_chic1,
            R.drawable.sticker_chic2,
            R.drawable.sticker_chic3,
            R.drawable.sticker_chic4,
            R.drawable.sticker_chic5,
            R.drawable.sticker_chic6,
            R.drawable.sticker_chic7,

            R.drawable.sticker_emily0,
            R.drawable.sticker_emily1,
            R.drawable.sticker_emily2,
            R.drawable.sticker_emily3,
            R.drawable.sticker_emily4,
            R.drawable.sticker_emily5,
            R.drawable.sticker_emily6,
            R.drawable.sticker_emily7,
            R.drawable.sticker_emily8,
            R.drawable.sticker_emily9,
            R.drawable.sticker_emily10,
            R.drawable.sticker_emily11,
            R.drawable.sticker_emily12,
            R.drawable.sticker_emily13,
            R.drawable.sticker_emily14,
            R.drawable.sticker_emily15,
            R.drawable.sticker_emily16,
            R.drawable.sticker_emily17,
            R.drawable.sticker_emily18,
            R.drawable.sticker_emily19,
            R.drawable.sticker_emily20,
            R.drawable.sticker_emily21,
            R.drawable.sticker_emily22,
            R.drawable.sticker_emily23,
            R.drawable.sticker_emily24,

            R.drawable.sticker_love0,
            R.drawable.sticker_love1,
            R.drawable.sticker_love2,
            R.drawable.sticker_love3,
            R.drawable.sticker_love4,
            R.drawable.sticker_love5,
            R.drawable.sticker_love6,
            R.drawable.sticker_love7,
            R.drawable.sticker_love8,
            R.drawable.sticker_love9,
            R.drawable.sticker_love10,
            R.drawable.sticker_love11,
            R.drawable.sticker_love12,
            R.drawable.sticker_love13,
            R.drawable.sticker_love14,

            R.drawable.sticker_animal0,
            R.drawable.sticker_animal1,
            R.drawable.sticker_animal2,
            R.drawable.sticker_animal3,
            R.drawable.sticker_animal4,
            R.drawable.sticker_animal5,
            R.drawable.sticker_animal6,
            R.drawable.sticker_animal7,
            R.drawable.sticker_animal8,

            R.drawable.sticker_prop0,
            R.drawable.sticker_prop1,
            R.drawable.sticker_prop2,
            R.drawable.sticker_prop3,
            R.drawable.sticker_prop4,
            R.drawable.sticker_prop5,
            R.drawable.sticker_prop6,
            R.drawable.sticker_prop7,
            R.drawable.sticker_prop8,
            R.drawable.sticker_prop9,
            R.drawable.sticker_prop10,
            R.drawable.sticker_prop11,
            R.drawable.sticker_prop12,
            R.drawable.sticker_prop13,
            R.drawable.sticker_prop14,
            R.drawable.sticker_prop15,
            R.drawable.sticker_prop16,
            R.drawable.sticker_prop17,
            R.drawable.sticker_prop18,
            R.drawable.sticker_prop19,
            R.drawable.sticker_prop20,

            R.drawable.sticker_star0,
            R.drawable.sticker_star1,
            R.drawable.sticker_star2,
            R.drawable.sticker_star3,
            R.drawable.sticker_star4,
            R.drawable.sticker_star5,
            R.drawable.sticker_star6,
            R.drawable.sticker_star7,
            R.drawable.sticker_star8,



    };

    /**
     * Opens the crop screen with guidelines on. CropImage delivers its result to onActivityResult
     * under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void ImageCropFunction() {

        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only crop results are handled. On success, the cropped file is decoded at full size into
        // originalBitmap and given to gpuImage and photoImage, and the effect list is built for
        // it. An IOException while decoding shows a message, and originalBitmap keeps its earlier
        // picture.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {

                imageUri = result.getUri();
                try {
                    originalBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                    if (originalBitmap != null) {
                        gpuImage.setImage(originalBitmap);
                        photoImage.setImageBitmap(originalBitmap);
                        // effect_event runs only after originalBitmap is set, so its own null
                        // check passes on this path.
                        effect_event();
                    } else {
                        Toast.makeText(MainActivity.this, " Please Select Image", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Something is wrong", Toast.LENGTH_SHORT).show();
                }

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "Something is wrong", Toast.LENGTH_SHORT).show();
            } else {
                if (imageUri == null ) {
                    startActivity(new Intent(MainActivity.this, Image_choose.class));
                }
            }
        }
    }

    /**
     * Builds the effect list for the current image and hands imageUri to Filteradapter. Each
     * choice records the filter, sets it on gpuImage and starts effectbitmap. Without an
     * originalBitmap, it shows a message and builds nothing.
     */
    private void effect_event() {
        if (originalBitmap == null) {
            Toast.makeText(this, "Please First Select Image", Toast.LENGTH_SHORT).show();
        } else {
            LinearLayoutManager layoutManager2 = new LinearLayoutManager(this
                    , LinearLayoutManager.HORIZONTAL, false);
            effectList.setLayoutManager(layoutManager2);
            effectList.setHasFixedSize(true);
            Filteradapter mAdapter = new Filteradapter(MainActivity.this, new Filteradapter.OnGpuImageFilterChosenListener() {

                // mFilter and mFilterAdjuster change only when no filter is recorded yet, or when
                // the new filter has a different class. Picking a second filter of the same class
                // keeps the old record, but the setFilter call after it applies the chosen
                // instance in either case.
                private void switchFilterTo(final GPUImageFilter filter) {
                    if (mFilter == null
                            || (filter != null && !mFilter.getClass().equals(filter.getClass()))) {
                        mFilter = filter;
                        gpuImage.setFilter(mFilter);
                        mFilterAdjuster = new Filteradapter.FilterAdjuster(mFilter);
                    }
                }

                @Override
                public void onGpuImageFilterChosenListener(final GPUImageFilter gpuImageFilter) {
                    switchFilterTo(gpuImageFilter);
                    gpuImage.setFilter(gpuImageFilter);
                    gpuImage.requestRender();
                    new effectbitmap().execute();

                }
            }, imageUri);
            effectList.setAdapter(mAdapter);
        }
    }

    @Override
    public void onBackPressed() {
        // While the text panel is open, Back is refused with a message, so the panel is left only
        // through its close or OK buttons.
        if (textStickerFrame.getVisibility() == View.VISIBLE) {
            Toast.makeText(MainActivity.this, "Please Select Close button For exit", Toast.LENGTH_SHORT).show();
        } else {
            AlertDialog.Builder builder;
            // From API 21 (LOLLIPOP) the Material alert theme is used; older devices get the
            // default dialog theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(this);
            }
            // Yes opens Image_choose and No only closes the dialog. This activity is finished in
            // neither case.
            builder.setTitle("HomePage")
                    .setMessage("Are you sure you want move on Homepage?")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(MainActivity.this, Image_choose.class);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the last render, using the same null and isRecycled checks as the render tasks,
        // so the bitmap is not recycled twice.
        if (filteredBitmap != null && !filteredBitmap.isRecycled()) {
            filteredBitmap.recycle();
            filteredBitmap = null;
        }
    }

    /**
     * Handles the edit icon that stickrviewbutton installs. On release it opens the text panel.
     * When the current sticker is a TextSticker, it passes that sticker's text, color and typeface
     * to edittextstickerdiolog; for any other sticker, the panel opens without being refilled.
     */
    private class Edit_sticker implements StickerIconEvent {
        @Override
        public void onActionDown(StickerView stickerView, MotionEvent event) {

        }

        @Override
        public void onActionUp(StickerView stickerView, MotionEvent event) {
            upperLayout.setVisibility(View.GONE);
            textStickerFrame.setVisibility(View.VISIBLE);
            Sticker sticker = stickerView.getCurrentSticker();
            if (sticker instanceof TextSticker) {
                String text = ((TextSticker) sticker).getText();
                int color = ((TextSticker) sticker).getColor();
                Typeface typeface = ((TextSticker) sticker).getTypeface();
                edittextstickerdiolog(text, color, typeface);

            }

        }

        @Override
        public void onActionMove(StickerView stickerView, MotionEvent event) {

        }
    }

    private void picturestickerload() {
        // Icon set for picture stickers: delete at the top left, flip at the top right and the
        // zoom icon, with no edit icon. setIcons replaces the whole set on stickerView.
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.closetext), BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.size), 3);
        zoomIcon.setIconEvent(new ZoomIconEvent());
        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.flip), BitmapStickerIcon.RIGHT_TOP);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());
        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon));
    }

    private void stickrviewbutton() {
        // Icon set installed when a text sticker is confirmed: the three icons of
        // picturestickerload plus an edit icon at the bottom left that routes to Edit_sticker.
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.closetext), BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.size), 3);
        zoomIcon.setIconEvent(new ZoomIconEvent());
        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.flip), BitmapStickerIcon.RIGHT_TOP);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());
        BitmapStickerIcon editIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.eddit), BitmapStickerIcon.LEFT_BOTTOM);
        editIcon.setIconEvent(new Edit_sticker());
        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon, editIcon));
    }

    private void textstickerdiolog() {
        // Prepares the panel for a new sticker. fontName and textColor are cleared, and the field
        // is reset to empty text, black and font1.ttf. Every button listener is then reassigned,
        // replacing those left by edittextstickerdiolog, so OK adds a new sticker instead of
        // replacing one.
        fontName = null;
        textColor = 0;
        editText.setHint("Write here");
        editText.setText("");
        editText.setTextColor(Color.BLACK);
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "font1.ttf");
        editText.setTypeface(custom_font);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        textFontList.setHasFixedSize(true);
        textFontList.setLayoutManager(layoutManager);
        FilterAdapterFactory adapter = new FilterAdapterFactory(MainActivity.this, itemData);
        textFontList.setAdapter(adapter);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upperLayout.setVisibility(View.VISIBLE);
                textStickerFrame.setVisibility(View.GONE);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countActionAd();
                upperLayout.setVisibility(View.VISIBLE);
                // stickrviewbutton runs before the sticker is added, so the new text sticker gets
                // the edit icon.
                stickrviewbutton();
                textStickerFrame.setVisibility(View.GONE);
                textContent = editText.getText().toString();
                TextSticker newsticker = new TextSticker(MainActivity.this);
                // Text that is empty after trimming, such as three spaces, becomes app_name;
                // otherwise the untrimmed text is used as typed.
                if (editText.getText().toString().trim().length() > 0)
                    newsticker.setText(editText.getText().toString());
                else
                    newsticker.setText(getString(R.string.app_name));

                if (fontName != null) {
                    Log.e("font name", fontName);
                    newsticker.setTypeface(Typeface.createFromAsset(getAssets(), fontName));
                } else {
                    newsticker.setTypeface(Typeface.createFromAsset(getAssets(), "font1.ttf"));
                }

                // A textColor of 0 counts as no choice and gives black. A fully transparent color,
                // whose value is also 0, therefore cannot be applied.
                if (textColor != 0) {
                    Log.e("color code", String.valueOf(textColor));
                    newsticker.setTextColor(textColor);
                } else {
                    newsticker.setTextColor(Color.BLACK);
                }

                newsticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                // resizeText is called after the text, font and alignment are set, so it works
                // with the final content before the sticker is added.
                newsticker.resizeText();
                stickerView.addSticker(newsticker);

            }
        });
        editText.setTextSize(25.0f);

        fontTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countActionAd();
                // Reattaches a fresh FilterAdapterFactory over the same itemData, so font
                // positions keep matching the tap handler below.
                textFontList.setAdapter(new FilterAdapterFactory(MainActivity.this, itemData));
            }
        });

        // The listener from the previous opening, whether it came from this method or from
        // edittextstickerdiolog, is removed first. A font tap is therefore handled by one
        // listener, not one per opening.
        textFontList.removeOnItemTouchListener(fontClickListener);
        textFontList.addOnItemTouchListener(fontClickListener = new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                countActionAd();
                Typeface custom_font = Typeface.createFromAsset(getAssets(), itemData[position]);
                editText.setTypeface(custom_font);
                // The field previews the tapped font at once, and fontName remembers it for the OK
                // handler, which loads the same asset again.
                fontName = itemData[position];
            }
        }));

        colorPickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countActionAd();
                // onColorSelected stores each color as soon as it is tapped, and OK also colors
                // the field. Cancel clears nothing, so a color tapped before Cancel is still used
                // when the sticker is made.
                ColorPickerDialogBuilder
                        .with(MainActivity.this)
                        .setTitle("Choose color")
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                                textColor = selectedColor;

                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                editText.setTextColor(selectedColor);
                                textColor = selectedColor;
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .build()
                        .show();
            }
        });
    }

    /**
     * Reopens the text panel for an existing TextSticker and fills the field from its text, color
     * and typeface, with the same fallbacks used for a new sticker. fontName and textColor are not
     * reset, so OK uses the last values picked in either panel, not the sticker's own.
     */
    private void edittextstickerdiolog(String text, int color, Typeface typeface) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        textFontList.setHasFixedSize(true);
        textFontList.setLayoutManager(layoutManager);
        FilterAdapterFactory adapter = new FilterAdapterFactory(MainActivity.this, itemData);
        textFontList.setAdapter(adapter);

        if (text.length() > 0)
            editText.setText(text);
        else
            editText.setText(getString(R.string.app_name));

        if (typeface != null)
            editText.setTypeface(typeface);
        else
            editText.setTypeface(Typeface.createFromAsset(getAssets(), "font1.ttf"));


        if (color != 0)
            editText.setTextColor(color);
        else
            editText.setTextColor(Color.BLACK);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upperLayout.setVisibility(View.VISIBLE);
                textStickerFrame.setVisibility(View.GONE);
            }
        });

        // OK builds a new TextSticker, and stickerView.replace puts it in place of the current
        // sticker. Blank text becomes the literal "Photodemo" here instead of app_name. None of
        // this method's handlers count an action toward the interstitial.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upperLayout.setVisibility(View.VISIBLE);
                textStickerFrame.setVisibility(View.GONE);
                stickrviewbutton();
                TextSticker newsticker = new TextSticker(MainActivity.this);
                Log.e("Heree text", text);
                if (editText.getText().toString().trim().length() > 0)
                    newsticker.setText(editText.getText().toString());
                else
                    newsticker.setText("Photodemo");
                if (fontName != null) {
                    Log.e("font name", fontName);
                    newsticker.setTypeface(Typeface.createFromAsset(getAssets(), fontName));
                } else {
                    newsticker.setTypeface(Typeface.createFromAsset(getAssets(), "font1.ttf"));
                }
                if (textColor != 0) {
                    Log.e("color code", String.valueOf(textColor));
                    newsticker.setTextColor(textColor);
                } else {
                    newsticker.setTextColor(Color.BLACK);
                }
                newsticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                newsticker.resizeText();
                stickerView.replace(newsticker);
            }
        });
        editText.setTextSize(25.0f);

        fontTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textFontList.setAdapter(new FilterAdapterFactory(MainActivity.this, itemData));
            }
        });

        // The same swap as in textstickerdiolog: the earlier font listener is removed so only this
        // one updates fontName.
        textFontList.removeOnItemTouchListener(fontClickListener);
        textFontList.addOnItemTouchListener(fontClickListener = new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Typeface custom_font = Typeface.createFromAsset(getAssets(), itemData[position]);
                editText.setTypeface(custom_font);
                fontName = itemData[position];
            }
        }));

        colorPickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorPickerDialogBuilder
                        .with(MainActivity.this)
                        .setTitle("Choose color")
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                                textColor = selectedColor;
                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                editText.setTextColor(selectedColor);
                                textColor = selectedColor;
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .build()
                        .show();
            }
        });
    }

    private void showInterstitial() {
        // Shows the loaded interstitial when there is one; otherwise StartAppAd.showAd is used.
        // The same toast appears in both branches.
        if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
            Toast.makeText(MainActivity.this, "Ads Load...", Toast.LENGTH_SHORT).show();
            fbinterstitialAd.show();
        } else {
            Toast.makeText(MainActivity.this, "Ads Load...", Toast.LENGTH_SHORT).show();
            StartAppAd.showAd(MainActivity.this);
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // The dismissed ad is destroyed and dropped. A new one exists only after the next loadAds,
        // which runs 2 s after each onResume.
        fbinterstitialAd.destroy();
        fbinterstitialAd = null;
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }
}
