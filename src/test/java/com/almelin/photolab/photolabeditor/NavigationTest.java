/*
 * Robolectric tests of how the editor moves between the crop screen, the home screen and its own
 * back handling. Opening the editor starts the cropper for a result. A cancelled crop goes home
 * only while no photo is loaded yet. The back key asks in a dialog before going home, and the back
 * menu button goes home on a tap. Each test builds its editor through Host and reads started
 * activities, dialogs and toasts from Robolectric shadows.
 */
package com.almelin.photolab.photolabeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void homeOpensEditorWhichOpensCropScreenAtOnce() {
        MainActivity editor = Host.openEditor();
        // peekNextStartedActivityForResult reads the pending started-for-result activity without
        // removing it, so the cropper must already have been started by the time openEditor
        // returns.
        ShadowActivity.IntentForResult crop = shadowOf(editor).peekNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);
    }

    @Test
    public void cancelledCropGoesHomeOnlyBeforeAnyPhoto() {
        MainActivity editor = Host.openEditor();
        // Its result is dropped; the call comes before the cancel that this block's final
        // assertion is about.
        Host.wentHome(editor);
        CropImageActivity crop = Host.pick(editor, Host.SAMPLE);
        crop.onBackPressed();
        Host.finish(editor, crop, false);
        assertTrue(Host.wentHome(editor));

        // Second case: an editor that already shows a photo, where cancelling a fresh crop from
        // the crop button must keep that photo and stay in the editor.
        editor = Host.editorWith(Host.SAMPLE);
        editor.cropButton.performClick();
        Host.wentHome(editor);
        // With null in place of a photo, the crop screen is expected to end with RESULT_CANCELED,
        // which the next line checks.
        CropImageActivity again = Host.pick(editor, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        Host.finish(editor, again, false);
        assertFalse(Host.wentHome(editor));
        assertTrue(editor.photoImage.getDrawable() != null);
    }

    @Test
    public void backAsksAndGoesHomeOnYesAndBackMenuGoesHome() {
        MainActivity editor = Host.editorWith(Host.SAMPLE);
        Host.wentHome(editor);
        editor.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title is read through appcompat's alertTitle view id, the view that holds an
        // androidx AlertDialog's title.
        assertEquals("HomePage", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Negative first: it must close the dialog without going home, and only the positive
        // button on a second back press goes home.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertFalse(Host.wentHome(editor));
        editor.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertTrue(Host.wentHome(editor));

        Host.tap(editor.backMenuButton);
        assertTrue(Host.wentHome(editor));
        // Tapping the back menu also shows the ads toast as the latest toast.
        assertEquals("Ads Load...", ShadowToast.getTextOfLatestToast());
    }
}
