package app.input;

import app.core.GameView;

import java.util.Vector;

/**
 * Per-frame button input system with edge and double-tap detection.
 * Button states come from a small event queue, or from a scripted input
 * sequence while a script is loaded.
 */
public final class KeyInput {
	// Bitmask of currently held buttons
	public static int buttonState;
	// Buttons that transitioned from released to pressed this frame (rising-edge detection)
	public static int justPressed;
	// Buttons that transitioned from pressed to released this frame (falling-edge detection)
	public static int justReleased;
	// Non-zero for the frame where a button was pressed twice within 4 frames on the same button
	public static int doubleTapKeys;
	// Buttons of the last press, waiting for a second tap
	public static int pendingTapKeys;
	// Number of frames since the last press that started a tap sequence
	public static int framesSincePress;
	// Button state used when the event queue is empty
	public static int queuedState;
	// True while a loaded input script is being played back
	public static boolean scriptActive;
	public static int pendingCount;
	// Ring buffer for queued button states
	private static int queueHead;
	private static int queueTail;
	/**
	 * One slot always stays empty to tell a full buffer from an empty one, so at most 5 states can
	 * wait here.
	 */
	private static int[] queueBuffer = new int[6];
	// Script tokens for replay mode, or empty Vector when in live-input mode
	public static Vector scriptQueue = new Vector();
	// Zero all input state variables and flush the queue
	public static void reset() {
		buttonState = 0;
		justPressed = 0;
		justReleased = 0;
		doubleTapKeys = 0;
		pendingTapKeys = 0;
		framesSincePress = 0;
		queuedState = 0;
		pendingCount = 0;
		for (int i = 0; i < queueBuffer.length; i++) {
			queueBuffer[i] = 0;
		}
		queueTail = 0;
		queueHead = 0;
	}

	/**
	 * Appends without clearing the queue. update() consumes four values per step, in order: button
	 * index, event type, repeat count, loop count. A leftover of one to three values makes
	 * elementAt fail in update().
	 */
	public static void loadScript(int[] buttonSteps) {
		scriptActive = true;
		for (int i = 0; i < buttonSteps.length; i++) {
			scriptQueue.addElement(String.valueOf(buttonSteps[i]));
		}
	}

	/**
	 * Pushes one button state into the ring buffer.
	 * @return false if the buffer is full and the event was dropped
	 */
	public static boolean enqueue(int eventType) {
		if ((queueHead + 1) % queueBuffer.length == queueTail) {
			return false;
		}
		queueBuffer[queueHead] = eventType;
		queueHead = (queueHead + 1) % queueBuffer.length;
		return true;
	}

	/**
	 * Advances the input system by one frame.
	 * In normal mode: takes the next queued state (or queuedState), detects rising/falling edges.
	 * In script mode: reads one step from the replay script and synthesizes button state from it.
	 */
	public static void update() {
		if (scriptActive) {
			// When the script runs out, live input resumes next frame. This frame leaves all
			// button fields and the tap counter untouched.
			if (scriptQueue.size() == 0) {
				scriptActive = false;
				if (GameView.previousState == 16) {
					GameView.changeState(GameView.previousState);
				}
				return;
			}

			int repeatCount   = Integer.parseInt((String) scriptQueue.elementAt(2));
			int eventType     = Integer.parseInt((String) scriptQueue.elementAt(1));
			int loopCount     = Integer.parseInt((String) scriptQueue.elementAt(3));
			int buttonBit;
			// Script button indices map to the same bits keyCodeToMask returns. For example, 5
			// becomes 16384, like key codes 12 and 66. Any other index gives -1, which sets every
			// bit.
			switch (Integer.parseInt((String) scriptQueue.elementAt(0))) {
				case 0:
					buttonBit = 16;
					break;

				case 1:
					buttonBit = 32;
					break;

				case 2:
					buttonBit = 1;
					break;

				case 3:
					buttonBit = 64;
					break;

				case 4:
					buttonBit = 4;
					break;

				case 5:
					buttonBit = 16384;
					break;

				case 6:
					buttonBit = 8;
					break;

				case 7:
					buttonBit = 256;
					break;

				case 8:
					buttonBit = 2;
					break;

				case 9:
					buttonBit = 512;
					break;

				case 10:
					buttonBit = 1024;
					break;

				case 11:
					buttonBit = 2048;
					break;

				default:
					buttonBit = -1;
					break;
			}
			// Clearing the bit first makes the edge test below report it as just pressed, even if
			// it was already held.
			if (eventType == 2) {
				buttonState &= ~buttonBit;
			}
			// At repeat count 0 no button is held. While loopCount is positive, each frame only
			// resets input and counts it down. At 0 the four values are dropped, highest index
			// first so lower indices do not shift.
			if (repeatCount == 0) {
				buttonBit &= ~buttonBit;
				if (loopCount > 0) {
					reset();
					scriptQueue.removeElementAt(3);
					scriptQueue.insertElementAt(String.valueOf(loopCount - 1), 3);
					return;
				}
				else {
					scriptQueue.removeElementAt(3);
					scriptQueue.removeElementAt(2);
					scriptQueue.removeElementAt(1);
					scriptQueue.removeElementAt(0);
				}
			}
			else if (repeatCount > 0) {
				scriptQueue.removeElementAt(2);
				scriptQueue.insertElementAt(String.valueOf(repeatCount - 1), 2);
			}
			justPressed = ~buttonState & buttonBit;
			justReleased = buttonState & ~buttonBit;
			// Replaces rather than merges, so a script holds one button bit at a time.
			buttonState = buttonBit;
		}
		else {
			int newState;
			// With no queued event the last queuedState stands, so a held state needs no repeated
			// events.
			if (queueHead == queueTail) {
				newState = queuedState;
			}
			else {
				newState = queueBuffer[queueTail];
				queueTail = (queueTail + 1) % queueBuffer.length;
			}
			justPressed = ~buttonState & newState;
			justReleased = buttonState & ~newState;
			buttonState = newState;
		}
		// A second press of the exact same mask while the counter is 1 to 3 counts as a double
		// tap, e.g. press, release, press two frames later. A match clears pendingTapKeys so a
		// third press starts over. doubleTapKeys lasts until the next frame without a press.
		framesSincePress++;
		if (justPressed != 0) {
			if (pendingTapKeys == 0 || framesSincePress >= 4 || pendingTapKeys != justPressed) {
				framesSincePress = 0;
				doubleTapKeys = 0;
				pendingTapKeys = justPressed;
			}
			else {
				doubleTapKeys = justPressed;
				pendingTapKeys = 0;
			}
		}
		else if (doubleTapKeys != 0) {
			doubleTapKeys = 0;
		}
	}

	/** Returns true if the given button is currently held down. */
	public static boolean isHeld(int buttonMask) {
		return (buttonState & buttonMask) != 0;
	}

	/** Returns true if any button was pressed this frame (rising edge). */
	public static boolean hasJustPressed() {
		return justPressed != 0;
	}

	/** Returns true if the specified button was pressed this frame (rising edge). */
	public static boolean isPressed(int buttonMask) {
		return (justPressed & buttonMask) != 0;
	}

	// Map a key code (sign ignored) to a button bitmask
	public static int keyCodeToMask(int keyCode) {
		// Negative codes are treated like positive ones. Several codes share a bit, and unknown
		// codes give 0.
		int keyCode2 = keyCode < 0 ? -keyCode : keyCode;
		switch (keyCode2) {
			case 1:
				return 4096;

			case 2:
				return 8192;

			case 4:
				return 32768;

			case 7:
				return 16;

			case 8:
				return 32;

			case 9:
			case 19:
				return 1;

			case 10:
				return 64;

			case 11:
			case 21:
				return 4;

			case 12:
			case 66:
				return 16384;

			case 13:
			case 22:
				return 8;

			case 14:
				return 256;

			case 15:
			case 20:
				return 2;

			case 16:
				return 512;

			case 17:
				return 1024;

			case 18:
				return 2048;

			case 92:
				return 262144;

			default:
				return 0;
		}
	}
}
