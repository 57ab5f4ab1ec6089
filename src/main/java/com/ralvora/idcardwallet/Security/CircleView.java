/*
 * Draws a filled circle in the current color. The circle is centered in the padded content area,
 * and its radius is half the smaller padded side. setColor stores the color and invalidates, so
 * the next onDraw repaints with it.
 */
package com.ralvora.idcardwallet.Security;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {
    private Paint mPaint;
    private int color = Color.BLACK;

    public CircleView(Context context) {
        super(context);
        init();
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }
    public int getColor() {
        return color;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Half of the padded width. For example, width 100 with 10 padding on each side gives 40,
        // used as the center offset and as a radius candidate.
        double width = (getWidth() - getPaddingLeft() - getPaddingRight()) * 0.50;
        double height = (getHeight() - getPaddingTop() - getPaddingBottom()) * 0.50;
        double x = getPaddingLeft() + width;
        double y = getPaddingTop() + height;
        mPaint.setColor(color);
        // Casts truncate, so a half-size of 40.5 draws at radius 40.
        canvas.drawCircle((int) x, (int) y, (int) Math.min(width, height), mPaint);
    }
}
