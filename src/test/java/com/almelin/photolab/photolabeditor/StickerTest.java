/*
 * Tests of stickers in the editor. A picture sticker is added from the sticker list, then moved,
 * flipped, zoomed and deleted through its corner icons. Text stickers are made in the text panel,
 * and their font, text and colour carry into the sticker and back into the panel when edited. The
 * colour picker dialog colours both the text field and the sticker. The helpers tap the selected
 * sticker's corner icons, compare button backgrounds and pick a colour from the wheel by a
 * fraction of its size.
 */
package com.almelin.photolab.photolabeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    /**
     * Taps the icon at a corner of the selected sticker: 0 delete, 1 flip, 2 edit.
     */
    private static void tapIcon(StickerView view, int corner) {
        // getCorners gives four x,y pairs, so corner n sits at c[2n], c[2n+1]; corner 1, for
        // example, is c[2], c[3].
        float[] c = view.getCurrentSticker().getCorners();
        Host.tap(view, c[corner * 2], c[corner * 2 + 1]);
    }

    private static void assertBackground(MainActivity editor, View button, int drawable) {
        // Drawables from the same resource share one ConstantState, so equal states mean the
        // button shows that resource.
        assertEquals(editor.getDrawable(drawable).getConstantState(), button.getBackground().getConstantState());
    }

    /**
     * Picks the swatch at the given fraction of the colour wheel and confirms.
     */
    private static int pickColour(MainActivity editor, float x, float y) {
        Host.tap(editor.colorPickerButton);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The wheel is the first child of appcompat's custom frame, the container that holds a
        // view given to the dialog with setView.
        View wheel = ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        Host.tap(wheel, wheel.getWidth() * x, wheel.getHeight() * y);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        // Read after the positive click; the dialog's positive button passes on this same selected
        // colour.
        return ((ColorPickerView) wheel).getSelectedColor();
    }

    @Test
    public void pictureStickerIsAddedDraggedZoomedFlippedAndDeleted() {
        MainActivity editor = Host.editorWith(Host.SAMPLE);
        Host.tap(editor.stickerButton);
        Host.tapRow(editor.stickerList, 0);
        StickerView view = editor.stickerView;
        Sticker sticker = view.getCurrentSticker();
        assertTrue(sticker instanceof DrawableSticker);
        PointF center = sticker.getCenter();
        // A new sticker is centred horizontally in the view, within one pixel.
        assertEquals(view.getWidth() / 2f, center.x, 1);

        Host.drag(view, center.x, center.y, center.x + 30, center.y + 20);
        assertEquals(center.x + 30, sticker.getCenter().x, 1);

        tapIcon(view, 1);
        assertTrue(sticker.isFlipped());

        // The zoom icon dragged to half as far again from the centre, a quarter turn on.
        float[] c = sticker.getCorners();
        center = sticker.getCenter();
        // With the corner's offset from the centre (dx, dy), a quarter turn gives (-dy, dx),
        // scaled by 1.5; an offset of (100, 50) gives a target offset of (-75, 150).
        float toX = center.x - 1.5f * (c[7] - center.y);
        float toY = center.y + 1.5f * (c[6] - center.x);
        Host.drag(view, c[6], c[7], toX, toY);
        c = sticker.getCorners();
        // The zoom corner must end where the finger stopped, so both scale and rotation followed
        // the drag.
        assertEquals(toX, c[6], 1);
        assertEquals(toY, c[7], 1);

        // Corner 0 is delete; afterwards no sticker is selected.
        tapIcon(view, 0);
        assertNull(view.getCurrentSticker());
    }

    @Test
    public void textPanelAddsAndEditsTextStickers() {
        MainActivity editor = Host.editorWith(Host.SAMPLE);
        Host.tap(editor.textStickerButton);
        assertBackground(editor, editor.textStickerButton, R.drawable.text1);
        assertBackground(editor, editor.overlayButton, R.drawable.overlay);
        assertBackground(editor, editor.frameButton, R.drawable.frame);
        assertEquals(View.GONE, editor.upperLayout.getVisibility());
        // While the text panel is open, back does not leave the editor; it shows a toast pointing
        // to the close button.
        editor.onBackPressed();
        assertEquals("Please Select Close button For exit", ShadowToast.getTextOfLatestToast());

        editor.editText.setText("Hi");
        Object typeface = editor.editText.getTypeface();
        // Row 2 is the third font, so fontName becomes font3.ttf and the text field gets a
        // different Typeface object.
        Host.tapRow(editor.textFontList, 2);
        assertNotSame(typeface, editor.editText.getTypeface());
        assertEquals("font3.ttf", editor.fontName);
        Host.tap(editor.okButton);
        TextSticker sticker = (TextSticker) editor.stickerView.getCurrentSticker();
        assertEquals("Hi", sticker.getText());
        // No colour was picked, so the new sticker is black.
        assertEquals(Color.BLACK, sticker.getColor());
        assertEquals(View.VISIBLE, editor.upperLayout.getVisibility());

        // Corner 2 is the edit icon; it reopens the panel filled with the sticker's text.
        tapIcon(editor.stickerView, 2);
        assertEquals(View.VISIBLE, editor.textStickerFrame.getVisibility());
        assertEquals("Hi", editor.editText.getText().toString());
        editor.editText.setText("Hello there");
        Host.tap(editor.okButton);
        TextSticker edited = (TextSticker) editor.stickerView.getCurrentSticker();
        assertEquals("Hello there", edited.getText());
        // The edited sticker keeps the old one's horizontal centre, within one pixel.
        assertEquals(sticker.getCenter().x, edited.getCenter().x, 1);

        Host.tap(editor.textStickerButton);
        Host.tap(editor.okButton);
        // Reopening the panel and confirming at once gives a sticker that reads the app name.
        assertEquals(editor.getString(R.string.app_name), ((TextSticker) editor.stickerView.getCurrentSticker()).getText());
        Host.tap(editor.textStickerButton);
        Host.tap(editor.closeButton);
        assertEquals(View.GONE, editor.textStickerFrame.getVisibility());
    }

    @Test
    public void pickedColourColoursTheTextAndTheStickerAlsoWhenEditing() {
        MainActivity editor = Host.editorWith(Host.SAMPLE);
        Host.tap(editor.textStickerButton);
        // At 0.94 of the width and mid-height the touch lands on the wheel's outer ring at angle
        // 0, where hue 0 at full saturation is exactly Color.RED.
        assertEquals(Color.RED, pickColour(editor, 0.94f, 0.5f));
        assertEquals(Color.RED, editor.editText.getCurrentTextColor());
        Host.tap(editor.okButton);
        assertEquals(Color.RED, ((TextSticker) editor.stickerView.getCurrentSticker()).getColor());

        tapIcon(editor.stickerView, 2);
        assertEquals(Color.RED, editor.editText.getCurrentTextColor());
        // On a ring whose swatch count is odd, no swatch sits at exactly 180 degrees, so the hue
        // here is only near cyan; any hue from 120 to 240 degrees at full saturation has zero red,
        // and that is all that is pinned.
        int cyan = pickColour(editor, 0.06f, 0.5f);
        assertEquals(0, Color.red(cyan));
        assertEquals(cyan, editor.editText.getCurrentTextColor());
        Host.tap(editor.okButton);
        assertEquals(cyan, ((TextSticker) editor.stickerView.getCurrentSticker()).getColor());
    }
}
