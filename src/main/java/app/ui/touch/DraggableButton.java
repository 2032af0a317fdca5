/*
 * Base for on-screen buttons centred on a point: it loads the normal and optional pressed bitmaps,
 * derives a rectangle from the normal bitmap's size, and routes touch events to subclass
 * callbacks. A down inside the rectangle calls onPress, later moves call onSwipe or mark the
 * button held, and the up calls tryEvade and clears the drag offset. Drag offsets are clamped to a
 * circle of half the bitmap width and are shared with draw and with an optional PollThread, which
 * calls onHold while the button is held.
 */
package app.ui.touch;

import app.core.MathUtil;
import app.battle.HeroPlayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.welravio.util.io.AssetReader;

/** Base class for draggable touch buttons.
 *  Supports tap, swipe, hold, and a blinking overlay. */
public abstract class DraggableButton extends HeroPlayer {
  protected int state;
  protected int centerX;
  protected int centerY;
  protected Context context;
  protected Bitmap normalBitmap;
  private Bitmap pressedBitmap; // may be null
  protected Bitmap dragBitmap;
  protected HeroPlayer owner;
  protected int[] bounds;
  /**
   * Offset of the touch from the centre as clamped by tryDash; PollThread reads it from its own
   * thread.
   */
  volatile int dragDx;
  volatile int dragDy;
  int dragDistance;
  protected int bitmapWidth;
  protected int bitmapHeight;
  protected boolean dragVisible;
  int frameCounter;
  private Bitmap overlay;
  private boolean overlayVisible;
  private int startX2; // never read
  private int startY2; // never read
  private int prevX;
  private int prevY;
  private int upX;
  private int upY;
  private int touchX;
  private int touchY;
  private long pressTime;
  /**
   * Set by moves that count as a hold and cleared on release and by tryJump; PollThread checks it
   * before each onHold.
   */
  volatile boolean isHeld;
  protected int dragSize;
  protected android.graphics.Paint paint;

  public DraggableButton(Context context, int centerX, int centerY,
      HeroPlayer owner, boolean poll, String pressedPath, String normalPath) {
    this.startX2 = 0;
    this.startY2 = 0;
    this.prevX = 0;
    this.prevY = 0;
    this.upX = 0;
    this.upY = 0;
    this.pressTime = 0L;
    this.isHeld = false;
    this.dragVisible = true;
    this.overlayVisible = false;
    this.paint = new android.graphics.Paint();
    this.pressedBitmap = null;
    this.bounds = new int[4];
    // State -1 means no press is tracked, 0 pressed and 1 released.
    this.state = -1;
    this.context = context;
    this.centerX = centerX;
    this.centerY = centerY;
    this.owner = owner;
    if (normalPath != null) {
      byte[] data = AssetReader.readBytes(normalPath, this.context);
      this.normalBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
      this.bitmapWidth = this.normalBitmap.getWidth();
      this.bitmapHeight = this.normalBitmap.getHeight();
    }
    if (pressedPath != null) {
      byte[] data = AssetReader.readBytes(pressedPath, this.context);
      this.pressedBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
    }
    // Bounds are [left, top, right, bottom] around the centre. Example: centre (100, 200) with an
    // 80x60 bitmap gives [60, 170, 140, 230]; without a normal bitmap the size stays 0 and the
    // rectangle collapses to the centre point.
    this.bounds[0] = this.centerX - (this.bitmapWidth >> 1);
    this.bounds[1] = this.centerY - (this.bitmapHeight >> 1);
    this.bounds[2] = this.bitmapWidth + this.bounds[0];
    this.bounds[3] = this.bitmapHeight + this.bounds[1];
    // Only buttons built with poll true get a PollThread, which keeps running until it is
    // interrupted.
    if (poll) {
      new PollThread(this).start();
    }
  }

  /** Calculates drag direction and distance, clamping to half the bitmap width. */
  private void tryDash() {
    this.dragDx = this.touchX - this.centerX;
    this.dragDy = this.touchY - this.centerY;
    this.dragDistance = (int) Math.sqrt(
        Math.abs(this.dragDx * this.dragDx + this.dragDy * this.dragDy));
    // Example: centre (100, 100), width 80 and touch (160, 180) give offset (60, 80), distance 100
    // and ratio 0.4, so the offset becomes (24, 32). At distance 0 the float division gives
    // infinity and no scaling happens.
    float ratio = (float) (this.bitmapWidth >> 1) / this.dragDistance;
    if (ratio < 1.0F) {
      this.dragDx = (int) (this.dragDx * ratio);
      this.dragDy = (int) (ratio * this.dragDy);
    }
  }

  public abstract void tryEvade();

  /**
   * Drops the press without calling tryEvade, so later moves and the up are ignored until the next
   * down.
   */
  public final void tryJump() {
    this.state = -1;
    this.isHeld = false;
  }

  public final void draw(Canvas canvas) {
    if (this.overlay != null && this.overlayVisible) {
      this.frameCounter++;
      if (this.frameCounter > 100) {
        this.frameCounter = 0;
      }
      // The counter wraps after 100, and while visible the overlay is drawn on one frame in three,
      // which makes it blink.
      if (this.frameCounter % 3 == 1) {
        canvas.drawBitmap(this.overlay,
            this.centerX - (this.overlay.getWidth() >> 1),
            this.centerY - (this.overlay.getHeight() >> 1), this.paint);
      }
    }
    canvas.drawBitmap(this.normalBitmap,
        this.centerX - (this.bitmapWidth >> 1),
        this.centerY - (this.bitmapHeight >> 1), this.paint);
    if (this.dragVisible) {
      canvas.drawBitmap(this.dragBitmap,
          this.centerX - (this.dragSize >> 1) + this.dragDx,
          this.centerY - (this.dragSize >> 1) + this.dragDy, this.paint);
    }
    if (this.state == 0 && this.pressedBitmap != null) {
      canvas.drawBitmap(this.pressedBitmap,
          this.centerX - (this.bitmapWidth >> 1),
          this.centerY - (this.bitmapHeight >> 1), this.paint);
    }
  }

  public final void loadOverlay(String path) {
    if (this.overlay == null) {
      this.overlay = MathUtil.loadBitmap(path);
    }
  }

  public final void getKeyMask(boolean visible) {
    this.overlayVisible = visible;
  }

  // Expected action codes. Rows: single touch, first pointer of two, second pointer of two.
  // Columns: down, move, up.
  static final int[][] actionCodes = {
    { 0, 2, 1 },
    { 5, 2, 6 },
    { 261, 2, 262 }
  };

  /** Handles touch events. Determines if this button is the target of the
   *  touch, then dispatches to onPress/onSwipe/tryEvade accordingly. */
  public final boolean onTouchEvent(MotionEvent event) {
    // With two pointers, pointer 0 is used when it lies inside the bounds, otherwise pointer 1
    // when it does; if neither does, pointer 0 is kept. multiIndex then selects row 1 or 2 of
    // actionCodes.
    int actionIndex = 0;
    int multiIndex = 0;
    if (event.getPointerCount() > 1) {
      int x0 = (int) event.getX(0);
      int y0 = (int) event.getY(0);
      int x1 = (int) event.getX(1);
      int y1 = (int) event.getY(1);
      if (MathUtil.containsPoint(x0, y0, this.bounds)) actionIndex = 0;
      else if (MathUtil.containsPoint(x1, y1, this.bounds)) actionIndex = 1;
      multiIndex = actionIndex + 1;
    }
    int tx = (int) event.getX(actionIndex);
    int ty = (int) event.getY(actionIndex);
    if (MathUtil.containsPoint(tx, ty, this.bounds)) {
      // Only a down that starts inside the bounds begins tracking; later moves and the up are
      // handled even after the finger leaves the rectangle.
      if (event.getAction() == actionCodes[multiIndex][0]) {
        this.state = 0;
        this.startX2 = this.prevX = this.touchX = (int) event.getX(actionIndex);
        this.startY2 = this.prevY = this.touchY = (int) event.getY(actionIndex);
        tryDash();
        onPress(this.dragDx, this.dragDy);
        this.pressTime = System.currentTimeMillis();
      }
    }
    if (this.state == 0 && event.getAction() == actionCodes[multiIndex][1]) {
      this.touchX = (int) event.getX(actionIndex);
      this.touchY = (int) event.getY(actionIndex);
      tryDash();
      float dx = Math.abs(this.touchX - this.prevX);
      float dy = Math.abs(this.touchY - this.prevY);
      long dt = (System.currentTimeMillis() - this.pressTime);
      // A move counts as a hold when the finger moved at most 10 pixels on each axis since the
      // last event and at least 500 ms have passed since the press; held moves go to PollThread
      // instead of onSwipe.
      this.isHeld = (dx <= 10 && dy <= 10 && dt >= 500);
      this.prevX = this.touchX;
      this.prevY = this.touchY;
      if (!this.isHeld) {
        onSwipe(this.dragDx, this.dragDy);
      }
    }
    if (this.state == 0 && event.getAction() == actionCodes[multiIndex][2]) {
      this.state = 1;
      this.isHeld = false;
      this.touchX = this.upX = (int) event.getX(actionIndex);
      this.touchY = this.upY = (int) event.getY(actionIndex);
      tryEvade();
      this.dragDx = this.dragDy = 0;
    }
    return false;
  }

  public abstract void onPress(int dx, int dy);

  public abstract void onSwipe(int dx, int dy);

  public abstract void onHold(int dx, int dy);
}
