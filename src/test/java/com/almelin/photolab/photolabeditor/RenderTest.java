/*
 * Tests of the editor's views and of filter rendering. Rendering runs as an AsyncTask whose
 * executor is swapped for a paused one before each test. This lets a test see the state between a
 * tap and its result: first the spinner over the original bitmap, then, once the held work has run
 * and Host.idle has been called, the filtered bitmap with no spinner. Each filter tap is
 * identified by the GPUImage filter class it set, read from private fields by reflection.
 */
package com.almelin.photolab.photolabeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

@RunWith(RobolectricTestRunner.class)
public class RenderTest {

    /**
     * Holds every task sent to it until runAll is called, so no render finishes on its own.
     */
    private final PausedExecutorService renders = new PausedExecutorService();

    @Before
    public void holdRenders() {
        // Runs before each test body, so every render the editor starts during the test is queued
        // in renders.
        ShadowPausedAsyncTask.overrideExecutor(renders);
    }

    /**
     * While the render runs on its thread, the spinner shows over the original photo; then the
     * result shows. Returns the filter that was rendered.
     */
    private Object tapAndRender(MainActivity editor, RecyclerView list, int position) {
        Host.tapRow(list, position);
        assertEquals(View.VISIBLE, editor.spinKit.getVisibility());
        assertSame(editor.originalBitmap, ((BitmapDrawable) editor.photoImage.getDrawable()).getBitmap());
        // runAll runs the held background work; AsyncTask hands its result to the main thread
        // afterwards, so the checks below wait until Host.idle has run.
        renders.runAll();
        Host.idle();
        assertEquals(View.GONE, editor.spinKit.getVisibility());
        assertSame(editor.filteredBitmap, ((BitmapDrawable) editor.photoImage.getDrawable()).getBitmap());
        assertFalse(editor.filteredBitmap.isRecycled());
        // gpuImage and mFilter are read by name through reflection, so renaming either field
        // breaks this helper only at run time.
        GPUImage gpuImage = ReflectionHelpers.getField(editor, "gpuImage");
        return ReflectionHelpers.getField(gpuImage, "mFilter");
    }

    @Test
    public void editorOpensWithEveryViewAndItsArtShows() throws Exception {
        MainActivity editor = Host.editorWith(Host.SAMPLE);
        // field.get is called without setAccessible, so any View field in MainActivity declared
        // private would make this test throw; the field name is the failure message for a null
        // view.
        for (Field field : MainActivity.class.getDeclaredFields()) {
            if (View.class.isAssignableFrom(field.getType())) {
                assertNotNull(field.getName(), field.get(editor));
            }
        }
        // Both panels are opened first so their lists hold rows; findViewHolderForAdapterPosition
        // gives null for a position with no holder, which would fail below.
        Host.tap(editor.overlayButton);
        Host.tap(editor.stickerButton);
        for (RecyclerView list : new RecyclerView[]{editor.framePhotoList, editor.blindList, editor.stickerList}) {
            ImageView row = (ImageView) list.findViewHolderForAdapterPosition(0).itemView;
            // A positive intrinsic width means the row's image resource decoded to a real picture.
            assertTrue(row.getDrawable().getIntrinsicWidth() > 0);
        }
        assertEquals(100, editor.framePhotoList.getAdapter().getItemCount());
        assertTrue(editor.cropButton.getBackground().getIntrinsicWidth() > 0);
    }

    @Test
    public void frameTapSetsThatFrame() {
        MainActivity editor = Host.editorWith(Host.SAMPLE);
        assertEquals(View.VISIBLE, editor.framePhotoList.getVisibility());
        Host.tapRow(editor.framePhotoList, 3);
        // Row 3 is the fourth frame, so customshape4 is expected; drawables from one resource
        // share a ConstantState, which is how the two backgrounds are compared.
        assertEquals(editor.getDrawable(R.drawable.customshape4).getConstantState(), editor.savePictureLayout.getBackground().getConstantState());
    }

    @Test
    public void overlaysBlendModesAndEffectsEachRenderAndShow() {
        MainActivity editor = Host.editorWith(Host.SAMPLE);
        Host.tap(editor.overlayButton);
        // The holo list is GONE before any overlay tap and must be VISIBLE once rows 0 and 1 have
        // rendered.
        assertEquals(View.GONE, editor.holoList.getVisibility());
        assertTrue(tapAndRender(editor, editor.blindList, 0) instanceof GPUImageOverlayBlendFilter);
        assertTrue(tapAndRender(editor, editor.blindList, 1) instanceof GPUImageOverlayBlendFilter);
        assertEquals(View.VISIBLE, editor.holoList.getVisibility());
        assertTrue(tapAndRender(editor, editor.holoList, 2) instanceof GPUImageLightenBlendFilter);

        Host.tap(editor.effectButton);
        // clickCount must rise by exactly one per effect render: two renders here, so counted + 2.
        int counted = editor.clickCount;
        assertTrue(tapAndRender(editor, editor.effectList, 0) instanceof GPUImageGrayscaleFilter);
        assertTrue(tapAndRender(editor, editor.effectList, 1) instanceof GPUImageSepiaFilter);
        assertEquals(counted + 2, editor.clickCount);
    }
}
