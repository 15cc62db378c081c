package com.almelin.photolab.photolabeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Plays the user's and Android's part for the tests and the start: starts the activities that
 * the app starts, answers the gallery, hands results back and touches the screen.
 */
final class Host {

    static final File SAMPLE = new File("src/test/resources/sample.jpg");

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the activity that from started last, as Android would.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Whether the activity has started the home page since this was last asked.
     */
    static boolean wentHome(Activity activity) {
        boolean home = false;
        for (Intent intent = shadowOf(activity).getNextStartedActivity(); intent != null; intent = shadowOf(activity).getNextStartedActivity()) {
            home |= new ComponentName(activity, Image_choose.class).equals(intent.getComponent());
        }
        return home;
    }

    /**
     * From the home page to the editor, which opens the crop screen at once.
     */
    static MainActivity openEditor() {
        Image_choose home = Robolectric.buildActivity(Image_choose.class).setup().get();
        home.findViewById(R.id.start).performClick();
        return next(home, MainActivity.class);
    }

    /**
     * Opens the crop screen that the editor started and answers its gallery request with the file,
     * or cancels it for none.
     */
    static CropImageActivity pick(MainActivity editor, File photo) {
        Intent cropIntent = shadowOf(editor).peekNextStartedActivityForResult().intent;
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropIntent).setup().get();
        Intent gallery = shadowOf(crop).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        shadowOf(crop).receiveResult(gallery, photo == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                photo == null ? null : new Intent().setData(Uri.fromFile(photo)));
        idle();
        return crop;
    }

    /**
     * Hands the crop screen's result back to the editor, after a tap on Crop when confirm is set.
     */
    static void finish(MainActivity editor, CropImageActivity crop, boolean confirm) {
        if (confirm) {
            ViewGroup layout = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
            layout.getChildAt(1).performClick();
        }
        Intent cropIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        idle();
    }

    /**
     * The editor with the photo cropped and loaded.
     */
    static MainActivity editorWith(File photo) {
        MainActivity editor = openEditor();
        finish(editor, pick(editor, photo), true);
        return editor;
    }

    /**
     * A JPEG whose left half has one colour and right half another.
     */
    static File photo(int width, int height, int left, int right) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(right);
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(0, 0, width / 2, height);
        canvas.drawColor(left);
        File file = File.createTempFile("photo", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        return file;
    }

    /**
     * Sends one touch event to the window of view at window coordinates; pointers are x, y pairs.
     */
    static void touch(View view, int action, float... pointers) {
        int count = pointers.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = pointers[i * 2];
            coords[i].y = pointers[i * 2 + 1];
        }
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0));
        idle();
    }

    /**
     * Where the point at x, y inside view stands in its window.
     */
    static float[] at(View view, float x, float y) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new float[]{location[0] + x, location[1] + y};
    }

    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        touch(view, MotionEvent.ACTION_DOWN, at(view, fromX, fromY));
        touch(view, MotionEvent.ACTION_MOVE, at(view, toX, toY));
        touch(view, MotionEvent.ACTION_UP, at(view, toX, toY));
    }

    static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, at(view, x, y));
        touch(view, MotionEvent.ACTION_UP, at(view, x, y));
    }

    static void tap(View view) {
        tap(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    static Bitmap screenshot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
