/*
 * Stand-in for the colour picker library (com.flask.colorpicker), written for this app from its
 * callers: only the members that the editor uses.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of colour swatches: hue round the wheel, saturation growing outward from white at the
 * centre, in density rings. FLOWER swatches grow outward, CIRCLE ones are all one size. A touch
 * selects the swatch under it.
 */
public class ColorPickerView extends View {

    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    private static class Swatch {
        final float x, y, radius;
        final int color;

        Swatch(float x, float y, float radius, int color) {
            this.x = x;
            this.y = y;
            this.radius = radius;
            this.color = color;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WHEEL_TYPE wheelType = WHEEL_TYPE.FLOWER;
    private int density = 8;
    private int selectedColor = Color.WHITE;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setWheelType(WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    private List<Swatch> swatches() {
        List<Swatch> swatches = new ArrayList<>();
        float step = Math.min(getWidth(), getHeight()) / 2f / (density + 0.5f);
        for (int ring = 0; ring < density; ring++) {
            float saturation = density == 1 ? 1 : (float) ring / (density - 1);
            float radius = step * (wheelType == WHEEL_TYPE.FLOWER ? 0.25f + 0.35f * saturation : 0.45f);
            // Neighbours on a ring stand one step apart.
            int count = ring == 0 ? 1 : (int) (2 * Math.PI * ring);
            for (int k = 0; k < count; k++) {
                double angle = 2 * Math.PI * k / count;
                swatches.add(new Swatch(getWidth() / 2f + (float) (ring * step * Math.cos(angle)),
                        getHeight() / 2f + (float) (ring * step * Math.sin(angle)), radius,
                        Color.HSVToColor(new float[]{(float) Math.toDegrees(angle), saturation, 1f})));
            }
        }
        return swatches;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            size = Math.min(size, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Swatch swatch : swatches()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(swatch.color);
            canvas.drawCircle(swatch.x, swatch.y, swatch.radius, paint);
            if (swatch.color == selectedColor) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.BLACK);
                canvas.drawCircle(swatch.x, swatch.y, swatch.radius, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Swatch touched = null;
        for (Swatch swatch : swatches()) {
            // A touch selects a swatch only when it falls inside that swatch's circle, and a later
            // swatch in the list wins where circles overlap; the library instead picks the swatch
            // nearest to the touch.
            if (Math.hypot(event.getX() - swatch.x, event.getY() - swatch.y) <= swatch.radius) {
                touched = swatch;
            }
        }
        if (touched != null) {
            selectedColor = touched.color;
            if (listener != null) {
                listener.onColorSelected(selectedColor);
            }
            invalidate();
        }
        return true;
    }
}
