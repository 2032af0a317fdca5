package app.battle;

import app.config.GameConstants;
import app.core.MathUtil;

/**
 * One ship formation: which slots are occupied, their screen positions at
 * spawn time, and the velocity values that carry the formation across the screen.
 * Formation types: 0 = enters from the left, 1 = from the right,
 * 2 = from above, 3 = from below.
 */
public final class ShipFormation {
	// Horizontal spacing between adjacent ship slots in the formation
	private final int horizontalSpacing = 85;
	// Row spacing used by the vertical formations
	private final int rowOffset = 215;
	private boolean mirrored;

	// Total slots in this formation (doubled for mirrored formations)
	public int count;
	private int activeCount;
	private int formation;
	// 1 = live ship at this slot, 0 = empty
	public int[] occupied;

	public int[] positionX;

	public int[] positionY;
	/** Members still in play; the last one to leave closes the formation. */
	public int remaining;

	private int velocityX = 0;
	private int velocityY = 0;
	private int velocityStepX = 0;
	private int velocityStepY = 0;

	/**
	 * @param maxShips   base number of ship slots (actual count = maxShips * 2 for mirrored formations)
	 * @param activeShips number of ship placements to attempt (doubled for mirrored formations)
	 * @param formationType 0 = left, 1 = right, 2 = above, 3 = below
	 * @param mirroredFormation if true, uses two rows and doubles the slot and ship counts
	 */
	public ShipFormation(int maxShips, int activeShips, int formationType, boolean mirroredFormation) {
		this.mirrored = false;
		if (mirroredFormation) {
			// Mirrored formations split the slots into two equal rows: the first half and the
			// second half of each array.
			count = maxShips * 2;
			activeCount = activeShips * 2;
		}
		else {
			count = maxShips;
			activeCount = activeShips;
		}
		formation = formationType;
		mirrored = mirroredFormation;
		occupied = new int[count];
		positionX = new int[count];
		positionY = new int[count];
		remaining = count;
		if (mirrored) {
			switch (formation) {
				case 0:
					for (int i = 0; i < count / 2; i++) {
						// Each row ends at -85 and extends left in steps of 85. With count 6 the
						// slots are at -255, -170 and -85, and the rows sit at y 183 and 397 on a
						// 480-high screen.
						positionX[i] = -(count / 2 - 1 - i) * 85 - 85;
						positionY[i] = (GameConstants.screenHeight >> 1) - 107 + 50;
					}
					for (int j = count / 2; j < count; j++) {
						positionX[j] = -(count - 1 - j) * 85 - 85;
						positionY[j] = (GameConstants.screenHeight >> 1) + 107 + 50;
					}

					break;

				case 1:
					for (int k = 0; k < count / 2; k++) {
						// Slot 0 of each row starts at screenWidth + 85 (885), and later slots lie
						// further right.
						positionX[k] = GameConstants.screenWidth + k * 85 + 85;
						positionY[k] = (GameConstants.screenHeight >> 1) - 107 + 50;
					}
					for (int l = count / 2; l < count; l++) {
						positionX[l] = GameConstants.screenWidth + (l - count / 2) * 85 + 85;
						positionY[l] = (GameConstants.screenHeight >> 1) + 107 + 50;
					}

					break;

				case 2:
					// Count 0 makes this index out of range. The row centers on slot count / 4 at
					// x 400: with count 8 the first row is 230, 315, 400, 485. Writes that spill
					// into the second half are overwritten by the copy below, so that loop must
					// run after this one.
					positionX[count / 4] = GameConstants.screenWidth >> 1;
					for (int i1 = 1; i1 <= count / 4; i1++) {
						if (count / 4 - i1 >= 0) {
							positionX[count / 4 - i1] = positionX[count / 4] - i1 * 85;
						}
						if (count / 4 + i1 < count) {
							positionX[count / 4 + i1] = positionX[count / 4] + i1 * 85;
						}
					}

					for (int j1 = 0; j1 < count / 2; j1++) {
						// -430 and -645 are 2 and 3 times 215 above the top edge.
						positionY[j1] = -430;
					}
					for (int k1 = count / 2; k1 < count; k1++) {
						positionY[k1] = -645;
						positionX[k1] = positionX[k1 - count / 2];
					}

					break;

				case 3:
					positionX[count / 4] = GameConstants.screenWidth >> 1;
					for (int j2 = 1; j2 <= count / 4; j2++) {
						if (count / 4 - j2 >= 0) {
							positionX[count / 4 - j2] = positionX[count / 4] - j2 * 85;
						}
						if (count / 4 + j2 < count) {
							positionX[count / 4 + j2] = positionX[count / 4] + j2 * 85;
						}
					}

					for (int i3 = 0; i3 < count / 2; i3++) {
						// 480 + 215 = 695 and 480 + 430 = 910, both below the bottom edge.
						positionY[i3] = GameConstants.screenHeight + 215;
					}
					for (int j3 = count / 2; j3 < count; j3++) {
						positionY[j3] = GameConstants.screenHeight + 430;
						positionX[j3] = positionX[j3 - count / 2];
					}

					break;
			}
		}
		else {
			switch (formation) {
				case 0:
					for (int k2 = 0; k2 < count; k2++) {
						positionX[k2] = -(count - 1 - k2) * 85 - 85;
						positionY[k2] = GameConstants.screenHeight >> 1;
					}

					break;

				case 1:
					for (int l2 = 0; l2 < count; l2++) {
						positionX[l2] = GameConstants.screenWidth + l2 * 85 + 85;
						positionY[l2] = GameConstants.screenHeight >> 1;
					}

					break;

				case 2:
					// Count 0 makes this index out of range. With count 5 the slots sit at 230,
					// 315, 400, 485, 570.
					positionX[count / 2] = GameConstants.screenWidth >> 1;
					for (int k1 = 1; k1 <= count / 2; k1++) {
						if (count / 2 - k1 >= 0) {
							positionX[count / 2 - k1] = positionX[count / 2] - k1 * 85;
						}
						if (count / 2 + k1 < count) {
							positionX[count / 2 + k1] = positionX[count / 2] + k1 * 85;
						}
					}

					for (int l1 = 0; l1 < count; l1++) {
						positionY[l1] = -430;
					}

					break;

				case 3:
					positionX[count / 2] = GameConstants.screenWidth >> 1;
					for (int i2 = 1; i2 <= count / 2; i2++) {
						if (count / 2 - i2 >= 0) {
							positionX[count / 2 - i2] = positionX[count / 2] - i2 * 85;
						}
						if (count / 2 + i2 < count) {
							positionX[count / 2 + i2] = positionX[count / 2] + i2 * 85;
						}
					}

					for (int l3 = 0; l3 < count; l3++) {
						positionY[l3] = GameConstants.screenHeight + 215;
					}

					break;
			}
		}
		for (int i4 = 0; i4 < count; i4++) {
			occupied[i4] = 0;
		}
		// Slots are drawn at random and a repeated slot is not redrawn, so fewer than activeCount
		// ships can be live, never more.
		for (int j4 = 0; j4 < activeCount; j4++) {
			int l4 = MathUtil.randomInt(0, count - 1);
			if (occupied[l4] == 0) {
				occupied[l4] = 1;
			}
		}

		switch (formation) {
			case 0:
				// 2560 is 10 × 256. A pick above 80 or below 10 starts fast, and the rest start at
				// 256.
				int pick = MathUtil.randomInt(0, 100);
				if (pick > 80) {
					velocityX = 2560;
					velocityStepX = 256;
				}
				else if (pick < 10) {
					velocityX = 2560;
					velocityStepX = 512;
				}
				else {
					velocityX = 256;
					velocityStepX = 256;
				}

				break;

			case 1:
				int mirroredPick = MathUtil.randomInt(0, 100);
				// Same as case 0 with the signs flipped, but the lower threshold here is 5, not
				// 10.
				if (mirroredPick > 80) {
					velocityX = -2560;
					velocityStepX = -256;
				}
				else if (mirroredPick < 5) {
					velocityX = -2560;
					velocityStepX = -512;
				}
				else {
					velocityX = -256;
					velocityStepX = -256;
				}

				break;

			case 2:
				if (mirrored) {
					// The step always has the opposite sign to the start value. Mirrored start
					// values exceed the single-row ones by 1280 (5 × 256).
					velocityY = 11520;
					velocityStepY = -256;
				}
				else {
					velocityY = 10240;
					velocityStepY = -256;
				}

				break;

			case 3:
				if (mirrored) {
					velocityY = -8960;
					velocityStepY = 256;
				}
				else {
					velocityY = -7680;
					velocityStepY = 256;
				}

				break;
		}
	}

	/** Returns the slot count minus the requested ship count. */
	public final int getFreeSlots() {
		// Uses the requested count, so it can understate the empty slots when random picks
		// repeated.
		return count - activeCount;
	}

	public final int getVelocityX() {
		return velocityX;
	}

	public final int getVelocityY() {
		return velocityY;
	}

	public final int getVelocityStepX() {
		return velocityStepX;
	}

	public final int getVelocityStepY() {
		return velocityStepY;
	}


}
