/*
 * Robolectric checks on the crop flow, driven through Host: a generated two-colour JPEG is picked,
 * the crop screen fits it and proposes a box, and the result returns to the editor. They check the
 * cropped file's size and colours, the zoom and effect list the editor then shows, the crop
 * button's highlight, and the error path for a file that is not a picture.
 */
package com.almelin.photolab.photolabeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class CropTest {

    private static Bitmap shown(MainActivity editor) {
        return ((BitmapDrawable) editor.photoImage.getDrawable()).getBitmap();
    }

    @Test
    public void photoComesBackCroppedToTheMovedAndResizedBoxAndShowsZoomed() throws Exception {
        MainActivity editor = Host.openEditor();
        // 400x300, red left half: fitted at 0.8 into 320 px, with the box a tenth in from each side.
        CropImageActivity crop = Host.pick(editor, Host.photo(400, 300, Color.RED, Color.BLUE));
        // The content root holds the crop layout; its child 0 is the crop view, and Host.finish
        // taps child 1 to confirm.
        View cropView = ((ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // The fitted picture is 240 px tall and centred vertically, so this is where its top edge
        // sits.
        float top = (cropView.getHeight() - 240) / 2f;
        // Moves the box's top-left corner from (32, 24) to (64, 48), shrinking it from 256x192 to
        // 224x168 on screen, which is 280x210 in image pixels at 0.8.
        Host.drag(cropView, 32, top + 24, 64, top + 48);
        // A drag that starts inside the box moves it rather than resizing it.
        Host.drag(cropView, 200, top + 120, 240, top + 120);
        Host.finish(editor, crop, true);

        File cropped = new File(CropImage.getActivityResult(shadowOf(crop).getResultIntent()).getUri().getPath());
        Bitmap bitmap = BitmapFactory.decodeFile(cropped.getPath());
        assertEquals(280, bitmap.getWidth());
        assertEquals(210, bitmap.getHeight());
        assertTrue(Color.red(bitmap.getPixel(10, 100)) > 200);
        assertTrue(Color.blue(bitmap.getPixel(270, 100)) > 200);

        assertEquals(280, shown(editor).getWidth());
        float[] values = new float[9];
        editor.photoImage.getImageMatrix().getValues(values);
        float fit = Math.min(editor.photoImage.getWidth() / 280f, editor.photoImage.getHeight() / 210f);
        // values[0] is the matrix's x scale; twice the fit to the 280x210 picture means a zoom of
        // 2 over the fitted view.
        assertEquals(2 * fit, values[0], 0.01);
        assertTrue(editor.effectList.getAdapter() instanceof Filteradapter);
    }

    @Test
    public void cropButtonHighlightsCropAndReplacesThePhoto() throws Exception {
        MainActivity editor = Host.editorWith(Host.SAMPLE);
        editor.cropButton.performClick();
        assertEquals(editor.getDrawable(R.drawable.imagee).getConstantState(), editor.cropButton.getBackground().getConstantState());
        Host.finish(editor, Host.pick(editor, Host.photo(100, 200, Color.GREEN, Color.GREEN)), true);
        // A tenth in from each side leaves 80%, so 100x200 becomes 80x160.
        assertEquals(80, shown(editor).getWidth());
        assertEquals(160, shown(editor).getHeight());
    }

    @Test
    public void unreadablePictureShowsSomethingIsWrong() throws Exception {
        File text = File.createTempFile("note", ".txt");
        FileWriter writer = new FileWriter(text);
        writer.write("not a picture");
        writer.close();
        MainActivity editor = Host.openEditor();
        CropImageActivity crop = Host.pick(editor, text);
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, shadowOf(crop).getResultCode());
        // There is no tap on Crop, so the error result the crop screen already set goes back to
        // the editor.
        Host.finish(editor, crop, false);
        assertEquals("Something is wrong", ShadowToast.getTextOfLatestToast());
    }
}
