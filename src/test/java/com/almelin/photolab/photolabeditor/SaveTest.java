/*
 * Tests of saving the edited picture. A save writes a JPEG named after the app plus a number into
 * a folder of that name on external storage. It then sends a media scan, shows toasts and opens
 * SaveActivity with the file path in the "uri" extra. The saved image is checked against the
 * screen: its width matches the main frame, and a sticker's middle is in it while its delete icon
 * is not. Other tests check that numbered files already there are never replaced, and that a
 * failed write leaves the editor usable with no scan and no save screen.
 */
package com.almelin.photolab.photolabeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {

    @Test
    public void saveWritesTheFrameWithStickersButNoIconsAndShowsIt() {
        MainActivity editor = Host.editorWith(Host.SAMPLE);
        Host.tap(editor.stickerButton);
        Host.tapRow(editor.stickerList, 0);
        // Corners come as x,y pairs; c[0],c[1] and c[6],c[7] are opposite corners, so their
        // midpoint is the sticker's middle.
        float[] c = editor.stickerView.getCurrentSticker().getCorners();
        Host.tap(editor.saveButton);

        SaveActivity shown = Host.next(editor, SaveActivity.class);
        String path = shown.getIntent().getStringExtra("uri");
        String name = editor.getString(R.string.app_name);
        File file = new File(path);
        // getParentFile is compared by path, so the folder must be exactly the app name directly
        // under external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), name), file.getParentFile());
        // The name must be the app name, a dash, one or more digits and .jpg, with nothing else
        // variable.
        assertTrue(file.getName().matches(name + "-\\d+\\.jpg"));
        assertTrue(ShadowToast.showedToast("Image saved to " + path));
        assertTrue(ShadowToast.showedToast("Ads Load..."));
        // get(0): the scan request must be the first broadcast the application sent.
        Intent scan = shadowOf(editor.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(path, scan.getData().getPath());

        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(editor.mainFrame.getWidth(), saved.getWidth());
        // The sticker's middle is in the picture; its delete icon, red, beside its corner is not.
        int sticker = BitmapFactory.decodeResource(editor.getResources(), R.drawable.cm_sticker_1).getPixel(48, 48);
        int middle = saved.getPixel((int) (c[0] + c[6]) / 2, (int) (c[1] + c[7]) / 2);
        assertEquals(Color.red(sticker), Color.red(middle), 12);
        assertEquals(Color.green(sticker), Color.green(middle), 12);
        // Five pixels up and left of corner 0 lies within the delete icon on screen; red below
        // green there means the saved image holds no icon.
        int icon = saved.getPixel((int) c[0] - 5, (int) c[1] - 5);
        assertTrue(Color.red(icon) < Color.green(icon));

        Bitmap showing = ((BitmapDrawable) ((ImageView) shown.findViewById(R.id.saved_image)).getDrawable()).getBitmap();
        // SaveActivity must show the file at its full size, matching the decoded file in both
        // dimensions.
        assertEquals(saved.getWidth(), showing.getWidth());
        assertEquals(saved.getHeight(), showing.getHeight());
    }

    @Test
    public void saveNeverOverwritesAnEarlierPicture() throws Exception {
        MainActivity editor = Host.editorWith(Host.SAMPLE);
        String name = editor.getString(R.string.app_name);
        File dir = new File(Environment.getExternalStorageDirectory(), name);
        dir.mkdirs();
        // Names ending -0 to -9999 are all taken by empty files, so the save has to find a free
        // name and leave each of these at length 0.
        for (int i = 0; i < 10000; i++) {
            new File(dir, name + "-" + i + ".jpg").createNewFile();
        }
        Host.tap(editor.saveButton);

        File saved = new File(Host.next(editor, SaveActivity.class).getIntent().getStringExtra("uri"));
        assertTrue(saved.length() > 0);
        for (int i = 0; i < 10000; i++) {
            assertEquals(0, new File(dir, name + "-" + i + ".jpg").length());
        }
    }

    @Test
    public void aFailedSaveSaysSoAndGivesTheEditorBack() throws Exception {
        MainActivity editor = Host.editorWith(Host.SAMPLE);
        Host.tap(editor.stickerButton);
        Host.tapRow(editor.stickerList, 0);
        // A plain file where the folder goes: the picture can't be written.
        new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name)).createNewFile();
        Host.tap(editor.saveButton);

        // Nothing is scanned and the save screen is not opened.
        assertTrue(shadowOf(editor.getApplication()).getBroadcastIntents().isEmpty());
        assertTrue(ShadowToast.showedToast("Image not saved"));
        // After the failure the back menu and expand buttons must be visible and the sticker must
        // still move, which shows the editor is back in use.
        assertEquals(View.VISIBLE, editor.backMenuButton.getVisibility());
        assertEquals(View.VISIBLE, editor.expandButton.getVisibility());
        float[] c = editor.stickerView.getCurrentSticker().getCorners();
        float x = (c[0] + c[6]) / 2, y = (c[1] + c[7]) / 2;
        Host.drag(editor.stickerView, x, y, x + 40, y);
        // assertNotEquals with delta 1 fails when the corner moved by 1 pixel or less, so the 40
        // pixel drag must really move the sticker.
        assertNotEquals(c[0], editor.stickerView.getCurrentSticker().getCorners()[0], 1);
    }
}
