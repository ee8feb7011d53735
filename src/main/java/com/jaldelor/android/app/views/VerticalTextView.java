/*
 * onMeasure hands the specs to TextView swapped and swaps the measured size back, and onDraw draws
 * only TextView's own Layout through a rotated canvas instead of calling super.onDraw.
 */
package com.jaldelor.android.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text runs vertically, turned 90 degrees so it reads from bottom to top. Width
 * and height are measured as for the unturned text, then swapped.
 */
public class VerticalTextView extends TextView {

    public VerticalTextView(Context context) {
        super(context);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is passed as the width spec so the text wraps against the space the view
        // offers vertically; a result measured as 300 by 40 is then reported as 40 by 300.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint textPaint = getPaint();
        // Layout.draw uses the paint as it stands, so the current text colour and drawable state
        // are copied in first.
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();

        canvas.save();
        // Moving the origin to the bottom-left and rotating by -90 makes the text's x axis run up
        // the view; the padding offset then places the text as TextView would.
        canvas.translate(0, getHeight());
        canvas.rotate(-90);
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        getLayout().draw(canvas);
        canvas.restore();
    }
}
