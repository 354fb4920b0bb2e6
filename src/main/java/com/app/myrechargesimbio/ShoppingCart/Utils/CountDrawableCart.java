/*
 * A Drawable that paints a filled circle in the top-right corner of its bounds with the count text
 * centred in it. setCount stores new text and requests a redraw, and draw() sizes everything from
 * the current bounds on each call.
 */
package com.app.myrechargesimbio.ShoppingCart.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** The count badge drawn over the cart icon (the ic_group_count layer); nothing is drawn for "0". */
public class CountDrawableCart extends Drawable {
    public String count = "";
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();

    public CountDrawableCart(Context context) {
        badgePaint.setColor(Color.parseColor("#D7002F"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 10 scaled pixels converted to pixels, so the text follows the user's font-size setting.
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCount(String count) {
        this.count = count;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // Only the exact text "0" is skipped; "" still draws an empty circle and "00" is drawn.
        if (count.equals("0")) {
            return;
        }
        Rect bounds = getBounds();
        // The diameter is half the larger side, e.g. 48x48 bounds give radius 12 and a centre at
        // (right-12, top+12), so the circle touches the top and right edges.
        float radius = Math.max(bounds.width(), bounds.height()) / 4f;
        float centerX = bounds.right - radius;
        float centerY = bounds.top + radius;
        canvas.drawCircle(centerX, centerY, radius, badgePaint);
        textPaint.getTextBounds(count, 0, count.length(), textBounds);
        // The baseline is moved down by half the measured text height, so the glyphs sit roughly
        // centred on centerY.
        canvas.drawText(count, centerX, centerY + textBounds.height() / 2f, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Translucent because only the badge area is painted.
        return PixelFormat.TRANSLUCENT;
    }
}
