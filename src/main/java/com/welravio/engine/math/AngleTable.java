/*
 * Turns a speed and a 256-step direction into rounded x and y movement.
 */
package com.welravio.engine.math;

/**
 * Movement per tick for a speed and a direction in 256 steps per turn (wrapping), screen y down:
 * step 0 points right, 64 down, 128 left, 192 up. getSin gives the x part and getCos the y part,
 * so mirrored directions (128 - a, 384 - a) mirror horizontally.
 */
public final class AngleTable {
	public int getSin(int speed, int angle) {
		// angle & 255 wraps negative angles as well: -64 becomes 192, up. Speed 10 at angle 32
		// gives round(7.07) = 7 for both parts.
		return (int) Math.round(speed * Math.cos(Math.PI * 2 * (angle & 255) / 256));
	}

	public int getCos(int speed, int angle) {
		return (int) Math.round(speed * Math.sin(Math.PI * 2 * (angle & 255) / 256));
	}
}
