/*
 * Stand-in for the sticker view library (com.xiaopo.flying.sticker), written for this app from
 * its callers: only the members that the editor uses.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws stickers over its children. The selected sticker gets a border and the icons at its
 * corners. A press on an icon runs the icon's event, a press on a sticker selects it and a drag
 * moves it; a press on neither is left to the views below. While locked, nothing is selected
 * on screen and touches are ignored.
 */
public class StickerView extends FrameLayout {

    private final List<Sticker> stickers = new ArrayList<>();
    private List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float iconRadius;
    private final Matrix downMatrix = new Matrix();
    private final PointF down = new PointF();
    private Sticker currentSticker;
    private BitmapStickerIcon currentIcon;
    private boolean locked;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        iconRadius = 12 * density;
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
    }

    /**
     * Adds the sticker in the middle, scaled to half the view, and selects it.
     */
    public void addSticker(Sticker sticker) {
        float scale = Math.min(getWidth() / 2f / sticker.getWidth(), getHeight() / 2f / sticker.getHeight());
        sticker.getMatrix().setScale(scale, scale);
        sticker.getMatrix().postTranslate((getWidth() - sticker.getWidth() * scale) / 2,
                (getHeight() - sticker.getHeight() * scale) / 2);
        stickers.add(sticker);
        currentSticker = sticker;
        invalidate();
    }

    /**
     * Swaps the selected sticker for the given one, with the same centre, scale, turn and flip.
     */
    public void replace(Sticker sticker) {
        sticker.getMatrix().set(currentSticker.getMatrix());
        sticker.getMatrix().preTranslate((currentSticker.getWidth() - sticker.getWidth()) / 2f,
                (currentSticker.getHeight() - sticker.getHeight()) / 2f);
        sticker.setFlipped(currentSticker.isFlipped());
        stickers.set(stickers.indexOf(currentSticker), sticker);
        currentSticker = sticker;
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    void removeCurrentSticker() {
        stickers.remove(currentSticker);
        currentSticker = null;
        invalidate();
    }

    void flipCurrentSticker() {
        currentSticker.setFlipped(!currentSticker.isFlipped());
        invalidate();
    }

    /**
     * Scales by how far the finger is from the sticker's centre, against the press, and turns by
     * the angle it has swept about that centre.
     */
    void zoomAndRotateCurrentSticker(MotionEvent event) {
        Matrix matrix = currentSticker.getMatrix();
        matrix.set(downMatrix);
        PointF center = currentSticker.getCenter();
        float scale = (float) (Math.hypot(event.getX() - center.x, event.getY() - center.y)
                / Math.hypot(down.x - center.x, down.y - center.y));
        double turn = Math.atan2(event.getY() - center.y, event.getX() - center.x)
                - Math.atan2(down.y - center.y, down.x - center.x);
        matrix.postScale(scale, scale, center.x, center.y);
        matrix.postRotate((float) Math.toDegrees(turn), center.x, center.y);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (currentSticker != null && !locked) {
            float[] c = currentSticker.getCorners();
            canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
            canvas.drawLine(c[0], c[1], c[4], c[5], borderPaint);
            canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
            canvas.drawLine(c[4], c[5], c[6], c[7], borderPaint);
            for (BitmapStickerIcon icon : icons) {
                icon.draw(canvas, c[icon.getPosition() * 2], c[icon.getPosition() * 2 + 1], iconRadius);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentIcon = findIcon(event.getX(), event.getY());
                if (currentIcon == null) {
                    Sticker touched = findSticker(event.getX(), event.getY());
                    if (touched == null) {
                        return false;
                    }
                    currentSticker = touched;
                }
                down.set(event.getX(), event.getY());
                downMatrix.set(currentSticker.getMatrix());
                if (currentIcon != null) {
                    currentIcon.getIconEvent().onActionDown(this, event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentIcon != null) {
                    currentIcon.getIconEvent().onActionMove(this, event);
                } else if (currentSticker != null) {
                    currentSticker.getMatrix().set(downMatrix);
                    currentSticker.getMatrix().postTranslate(event.getX() - down.x, event.getY() - down.y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null) {
                    currentIcon.getIconEvent().onActionUp(this, event);
                    currentIcon = null;
                }
                break;
        }
        invalidate();
        return true;
    }

    private BitmapStickerIcon findIcon(float x, float y) {
        if (currentSticker == null) {
            return null;
        }
        float[] corners = currentSticker.getCorners();
        for (BitmapStickerIcon icon : icons) {
            if (Math.hypot(x - corners[icon.getPosition() * 2], y - corners[icon.getPosition() * 2 + 1]) <= iconRadius) {
                return icon;
            }
        }
        return null;
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }
}
