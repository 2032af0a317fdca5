/*
 * Wraps an Android Canvas and Paint pair in a small integer drawing API for rectangles, lines,
 * text and anchored bitmaps. setCanvas must run first, because the canvas and paint fields start
 * null. Text size, alignment and anti-aliasing are shared paint state that these calls change.
 */
package com.welravio.changle.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

public final class CanvasPainter {
    private Canvas canvas;
    private Paint paint;
    private int[] buffer = new int[4];
    private Matrix matrix = new Matrix();

    /**
     * Height from the font's top (negative, above the baseline) to its descent, rounded up, plus
     * two pixels; top -20.5 and descent 5.2 give ceil(25.7)+2 = 28.
     */
    private static int getLineHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    public final int getTextWidth(String str) {
        return (int) paint.measureText(str);
    }

    public final Canvas getCanvas() {
        return canvas;
    }

    /**
     * Sets the alpha byte, so 0x00FF00 becomes 0xFF00FF00.
     */
    public final void setColor(int rgb) {
        paint.setColor(0xff000000 | rgb);
    }

    /**
     * The last two arguments act as width and height; the old paint style is put back afterwards.
     */
    public final void fillRect(int x1, int y1, int x2, int y2) {
        Paint.Style old = paint.getStyle();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x1, y1, x1 + x2, y1 + y2, paint);
        paint.setStyle(old);
    }

    /**
     * Anchor bits shift the origin: 1 centres and 8 right-aligns; 2 centres and 0x20 bottom-aligns
     * unless 0x10 is set. A 40x30 image at (100,100) with anchor 3 is drawn from (80,85).
     */
    public final void drawBitmap(Bitmap img, int x, int y, int anchor) {
        paint.setTextAlign(Paint.Align.LEFT);
        if ((anchor & 4) != 1) {
            if ((anchor & 1) != 0) {
                x -= img.getWidth() >> 1;
            } else if ((anchor & 8) != 0) {
                x -= img.getWidth();
            }
        }
        if ((anchor & 0x10) == 0) {
            if ((anchor & 2) != 0) {
                y -= img.getHeight() >> 1;
            } else if ((anchor & 0x20) != 0) {
                y -= img.getHeight();
            }
        }
        canvas.drawBitmap(img, x, y, paint);
    }

    /**
     * Copies the width-by-height area at (src_x, src_y) to (x, y), with transform 1 to 7 rotating
     * and/or mirroring it about (x, y).
     */
    public final void drawBitmapRegion(Bitmap img, int src_x, int src_y, int width, int height, int transform, int x, int y) {
        Canvas canvas = this.canvas;
        Paint paint = this.paint;
        try {
            canvas.save();
            // Each case turns the canvas about (x, y) and moves x and y so the clip rectangle
            // still lands from (x, y) to (x+width, y+height) on screen; in case 2 the 180-degree
            // turn maps (x-width, y-height) back to (x, y).
            switch (transform) {
                case 1:
                    canvas.rotate(270, x, y);
                    x -= width;
                    break;
                case 2:
                    canvas.rotate(180, x, y);
                    x -= width;
                    y -= height;
                    break;
                case 3:
                    canvas.rotate(90, x, y);
                    y -= height;
                    break;
                case 4:
                    canvas.scale(-1, 1, x, y);
                    x -= width;
                    break;
                case 5:
                    canvas.scale(-1, 1, x, y);
                    canvas.rotate(180, x, y);
                    y -= height;
                    break;
                case 6:
                    canvas.scale(-1, 1, x, y);
                    canvas.rotate(270, x, y);
                    y -= height;
                    x -= width;
                    break;
                case 7:
                    canvas.scale(-1, 1, x, y);
                    canvas.rotate(90, x, y);
                    break;
                default:
                    break;
            }
            paint.setAntiAlias(true);
            // The clip hides all but the region, and offsetting the whole bitmap by the source
            // origin puts pixel (src_x, src_y) at the clip corner.
            canvas.clipRect(x, y, x + width, y + height);
            canvas.drawBitmap(img, x - src_x, y - src_y, paint);

            canvas.restore();
        } catch (Exception e) {
            Log.e("Graphics", "drawRegion");
            e.printStackTrace();
            canvas.restore();
        }
    }

    /**
     * Resets text size to 22, undoing setLargeTextSize.
     */
    public final void setCanvas(Canvas canvas, Paint paint) {
        this.canvas = canvas;
        this.paint = paint;
        this.paint.setTextSize(22);
    }

    public final void drawTextWithPaint(String message, float leftwidth, float topheight, Paint paint) {
        canvas.drawText(message, leftwidth, topheight, paint);
    }

    public final void drawText(String message, int leftWords, int topHeight) {
        drawTextAligned(message, leftWords, topHeight, 20);
    }

    /**
     * Text is drawn from its baseline, so vertical anchors move y down: 2 adds half a line height
     * and 0x20 a full one. drawText's anchor 20 includes 0x10, leaving y unchanged.
     */
    public final void drawTextAligned(String message, int x, int y, int anchor) {
        paint.setTextAlign(Paint.Align.LEFT);
        if ((anchor & 4) != 1) {
            if ((anchor & 1) != 0) {
                x -= getTextWidth(message) >> 1;
            } else if ((anchor & 8) != 0) {
                x -= getTextWidth(message);
            }
        }
        if ((anchor & 0x10) == 0) {
            if ((anchor & 2) != 0) {
                y += getLineHeight(paint) >> 1;
            } else if ((anchor & 0x20) != 0) {
                y += getLineHeight(paint);
            }
        }
        canvas.drawText(message, x, y, paint);
    }

    public final void save() {
        canvas.save();
    }

    /**
     * Covers the canvas with black at the given alpha, 0 to 255.
     */
    public final void fillAlpha(int color) {
        canvas.drawARGB(color, 0, 0, 0);
    }

    public final void strokeRect(int x, int y, int width, int height) {
        Paint.Style old = paint.getStyle();
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(x, y, x + width, y + height, paint);
        paint.setStyle(old);
    }

    public final void setLargeTextSize() {
        paint.setTextSize(24);
    }

    public final void drawLine(int x1, int y1, int x2, int y2) {
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    public final void restore() {
        canvas.restore();
    }

    /**
     * Width and height become right and bottom edges; the clip lasts until restore.
     */
    public final void clipRect(int x, int y, int w, int h) {
        canvas.clipRect(x, y, x + w, y + h);
    }

    public final int getColor() {
        return paint.getColor();
    }

    public final int getFontHeight() {
        return getLineHeight(paint);
    }

    public final void clearCanvas() {
        canvas.drawColor(Color.BLACK);
    }
}
