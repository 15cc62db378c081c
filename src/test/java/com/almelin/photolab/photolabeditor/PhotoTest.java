/*
 * Checks that the editor's photo zooms by pinch and pans by drag, reading both from the view's
 * image matrix. A drag far past the edge stops with the x translation at 0, the photo's left side
 * on the view's left edge.
 */
package com.almelin.photolab.photolabeditor;

import static org.junit.Assert.assertEquals;

import android.graphics.Matrix;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    /**
     * Copies the matrix's nine values in row-major order, so Matrix.MSCALE_X and MTRANS_X index
     * straight into the array.
     */
    private static float[] values(TouchImageView photo) {
        float[] values = new float[9];
        photo.getImageMatrix().getValues(values);
        return values;
    }

    @Test
    public void pinchZoomsAndDragPansThePhotoWithinTheView() {
        MainActivity editor = Host.editorWith(Host.SAMPLE);
        TouchImageView photo = editor.photoImage;
        float x = photo.getWidth() / 2f;
        float y = photo.getHeight() / 2f;
        float scale = values(photo)[Matrix.MSCALE_X];
        // The pointer index sits in the action's index bits, so ACTION_POINTER_DOWN | second means
        // the finger with index 1 went down.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        float[] o = Host.at(photo, x, y);
        Host.touch(photo, MotionEvent.ACTION_DOWN, o[0] - 40, o[1]);
        Host.touch(photo, MotionEvent.ACTION_POINTER_DOWN | second, o[0] - 40, o[1], o[0] + 40, o[1]);
        Host.touch(photo, MotionEvent.ACTION_MOVE, o[0] - 80, o[1], o[0] + 80, o[1]);
        Host.touch(photo, MotionEvent.ACTION_POINTER_UP | second, o[0] - 80, o[1], o[0] + 80, o[1]);
        Host.touch(photo, MotionEvent.ACTION_UP, o[0] - 80, o[1]);
        // The fingers start 80 apart (x-40 to x+40) and end 160 apart (x-80 to x+80), a spread
        // ratio of 2, so the scale doubles.
        assertEquals(2 * scale, values(photo)[Matrix.MSCALE_X], 0.01);

        float left = values(photo)[Matrix.MTRANS_X];
        Host.drag(photo, x, y, x + 30, y);
        // A 30 pixel drag of the zoomed photo must move its x translation by 30, within half a
        // pixel.
        assertEquals(left + 30, values(photo)[Matrix.MTRANS_X], 0.5);
        Host.drag(photo, x, y, x + 5000, y);
        assertEquals(0, values(photo)[Matrix.MTRANS_X], 0.5);
    }
}
