/*
 * Holds a bitmap index, a position and a per-step velocity: move adds the velocity to the
 * position, and draw blits GameView.lineBitmaps[imageIndex] at that position with anchor value 20.
 */
package app.battle;

import app.core.GameView;
import com.welravio.changle.graphics.CanvasPainter;

public final class Sprite {
	private int imageIndex;
	private int x;
	private int y;
	private int dx;
	private int dy;

	/**
	 * @return y
	 */
	public final int getY() {
		return y;
	}
	
	public final void setImageIndex(final int index) {
		imageIndex = index;
	}

	public final void draw(final CanvasPainter canvas) {
		canvas.drawBitmap(GameView.lineBitmaps[imageIndex], x, y, 20);
	}

	public final void move() {
		x += dx;
		// dx is private and has no setter, so it stays 0 and move only shifts y by dy.
		y += dy;
	}
	
	public final void setX(final int x) {
		this.x = x;
	}
	public final void setY(final int y) {
		this.y = y;
	}
	public final void setDy(final int dy) {
		this.dy = dy;
	}
}
