/*
 * Draws a white triangle filling the lower-right half of the view, its long edge running from the
 * bottom-left corner to the top-right corner. The shape is recomputed from the current size in
 * each onDraw, so stretching the view only changes the slope.
 */
package com.jaldelor.android.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The covering view over the bottom of the picture: a filled shape whose top edge slants from
 * the bottom-left corner up to the top-right corner. MainScreenView scales it vertically as the
 * story panel is pulled up.
 */
public class SlantView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public SlantView(Context context) {
        super(context);
        init();
    }

    public SlantView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlantView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so the paint is filled and white whichever one the inflater
     * uses.
     */
    private void init() {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        path.reset();
        // Points run bottom-left, top-right, bottom-right and close joins back to the start; for a
        // 300 by 100 view the corners are (0,100), (300,0) and (300,100).
        path.moveTo(0, height);
        path.lineTo(width, 0);
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
