/*
 * Stand-in for the image cropper library (com.theartofdev.edmodo.cropper), written for this app
 * from its callers: only the members that the editor uses.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted in the view with a crop box over it. A drag near a corner resizes the
 * box, a drag inside it moves it; the box stays on the picture. Guidelines split the box in
 * thirds: always with ON, while touched with ON_TOUCH.
 */
public class CropImageView extends View {

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handle;
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private Bitmap bitmap;
    private boolean touching;
    private int corner;
    private float lastX, lastY;

    public CropImageView(Context context) {
        super(context);
        handle = 24 * context.getResources().getDisplayMetrics().density;
        setBackgroundColor(Color.BLACK);
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    /**
     * Fits the picture in the view and puts the box over its middle, a tenth in from each side.
     */
    private void layoutImage() {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float left = (getWidth() - bitmap.getWidth() * scale) / 2;
        float top = (getHeight() - bitmap.getHeight() * scale) / 2;
        imageRect.set(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
        cropRect.set(imageRect);
        cropRect.inset(imageRect.width() / 10, imageRect.height() / 10);
        invalidate();
    }

    /**
     * The part of the picture under the box, at the picture's own resolution.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        float scale = bitmap.getWidth() / imageRect.width();
        int left = Math.max(0, Math.round((cropRect.left - imageRect.left) * scale));
        int top = Math.max(0, Math.round((cropRect.top - imageRect.top) * scale));
        int width = Math.min(bitmap.getWidth() - left, Math.round(cropRect.width() * scale));
        int height = Math.min(bitmap.getHeight() - top, Math.round(cropRect.height() * scale));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, null);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, paint);
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, paint);
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, paint);
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(handle / 8);
        canvas.drawRect(cropRect, paint);
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && touching)) {
            paint.setStrokeWidth(1);
            for (int i = 1; i < 3; i++) {
                float x = cropRect.left + cropRect.width() * i / 3;
                float y = cropRect.top + cropRect.height() * i / 3;
                canvas.drawLine(x, cropRect.top, x, cropRect.bottom, paint);
                canvas.drawLine(cropRect.left, y, cropRect.right, y, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom, -1 the whole box.
                corner = -1;
                float[] corners = {cropRect.left, cropRect.top, cropRect.right, cropRect.top,
                        cropRect.left, cropRect.bottom, cropRect.right, cropRect.bottom};
                // Only the four corners resize the box in this stub, unlike the library's
                // CropImageView, where a drag on any edge also moves just that side.
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(x - corners[i * 2], y - corners[i * 2 + 1]) <= handle) {
                        corner = i;
                    }
                }
                if (corner == -1 && !cropRect.contains(x, y)) {
                    return false;
                }
                touching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (corner == -1) {
                    float dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, x - lastX));
                    float dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, y - lastY));
                    cropRect.offset(dx, dy);
                } else {
                    float px = Math.max(imageRect.left, Math.min(imageRect.right, x));
                    float py = Math.max(imageRect.top, Math.min(imageRect.bottom, y));
                    if (corner % 2 == 0) {
                        cropRect.left = Math.min(px, cropRect.right - handle);
                    } else {
                        cropRect.right = Math.max(px, cropRect.left + handle);
                    }
                    if (corner < 2) {
                        cropRect.top = Math.min(py, cropRect.bottom - handle);
                    } else {
                        cropRect.bottom = Math.max(py, cropRect.top + handle);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
