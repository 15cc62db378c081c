/*
 * Stand-in for the sticker view library (com.xiaopo.flying.sticker), written for this app from
 * its callers: only the members that the editor uses.
 */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/**
 * What an icon does while it is pressed, dragged and released.
 */
public interface StickerIconEvent {
    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
