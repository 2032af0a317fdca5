/*
 * Tracks one pointer over a rectangle and reports drags to a subclass through onMove, passing
 * absolute touch coordinates. A down inside the rectangle starts tracking, moves are passed on
 * unless they count as a hold, and the up ends tracking. It reads only the first pointer and
 * starts no poll thread, so holds produce no callback.
 */
package app.ui.touch;

import app.core.MathUtil;
import app.battle.Actor;

import android.view.MotionEvent;

/** Base class for rectangular touch regions. Tracks press/swipe/release
 *  and delegates drags to the onMove callback. */
public abstract class TouchArea {
    protected int[] bounds; // [left, top, right, bottom]
    protected Actor owner;
    private int startX;
    private int startY;
    private int prevX;
    private int prevY;
    private int touchX;
    private int touchY;
    private int upX;
    private int upY;
    private long pressTime;
    private int dragDx;
    private int dragDy;
    private int dragDistance;
    private int state;
    private boolean held;

    public TouchArea(Actor owner, int[] bounds) {
        this.bounds = new int[4];
        this.prevX = 0;
        this.prevY = 0;
        this.upX = 0;
        this.upY = 0;
        this.pressTime = 0L;
        this.state = -1;
        this.held = false;
        this.owner = owner;
        // The given array is read as [x, y, width, height] and stored as edges. Example: [10, 20,
        // 100, 50] becomes [10, 20, 110, 70].
        this.bounds[0] = bounds[0];
        this.bounds[1] = bounds[1];
        this.bounds[2] = bounds[0] + bounds[2];
        this.bounds[3] = bounds[1] + bounds[3];
    }

    private void updateDrag() {
        // Delta from the previous event; at a down it is 0 because prev and touch were just set
        // equal.
        this.dragDx = this.touchX - this.prevX;
        this.dragDy = this.touchY - this.prevY;
        this.dragDistance = (int) Math.sqrt(Math.abs(this.dragDx * this.dragDx + this.dragDy * this.dragDy));
    }

    protected abstract void onMove(int x, int y);

    /** Tracks a press inside the bounds; moves that are not holds go to onMove. */
    public final boolean onTouchEvent(MotionEvent event) {
        if (MathUtil.containsPoint((int) event.getX(), (int) event.getY(), this.bounds)) {
            // Only a down inside the bounds starts tracking; later moves and the up count wherever
            // the finger is.
            if (event.getAction() == 0) {
                this.state = 0;
                this.startX = this.prevX = this.touchX = (int) event.getX();
                this.startY = this.prevY = this.touchY = (int) event.getY();
                updateDrag();
                this.pressTime = System.currentTimeMillis();
            }
        }
        if (this.state == 0 && event.getAction() == 2) {
            this.touchX = (int) event.getX();
            this.touchY = (int) event.getY();
            updateDrag();
            float dx = Math.abs(this.touchX - this.prevX);
            float dy = Math.abs(this.touchY - this.prevY);
            long dt = (System.currentTimeMillis() - this.pressTime);
            // A hold is a move of at most 10 pixels per axis since the last event, at least 500 ms
            // after the press; such moves are not reported.
            this.held = (dx <= 10 && dy <= 10 && dt >= 500);
            this.prevX = this.touchX;
            this.prevY = this.touchY;
            if (!this.held) {
                onMove(this.touchX, this.touchY);
            }
        }
        if (this.state == 0 && event.getAction() == 1) {
            this.state = 1;
            this.held = false;
            this.touchX = this.upX = (int) event.getX();
            this.touchY = this.upY = (int) event.getY();
            this.dragDx = this.dragDy = 0;
        }
        return false;
    }
}
