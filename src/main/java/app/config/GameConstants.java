/*
 * Holds program-wide values: pointer coordinates, screen and canvas sizes with derived center and
 * edge limits, a 16-colour palette, and three 12-bit easing tables filled in a static block. Java
 * runs the field initializers and static blocks in textual order when the class is first used. So
 * centerX, centerY, rightLimit and rightInnerLimit are computed from the screen size at that
 * moment and do not follow later writes to screenWidth or screenHeight. ShipFormation reads
 * screenWidth and screenHeight each time it is constructed, so changes to those two do reach it.
 */
package app.config;

/**
 * Shared screen metrics, palette, lookup tables and labels.
 */
public final class GameConstants {

	/**
	 * Pointer fields have no initializer, so they read 0 until some caller assigns them.
	 */
	public static int pointerX;
	public static int pointerY;
	public static int pointerDownX;
	public static int pointerDownY;

	public static int unitSize = 83;
	// Logical display resolution
	public static int screenWidth = 800;
	/**
	 * screenHeight feeds centerY and ShipFormation's start rows; with 480, a mirrored formation
	 * entering from the side puts its rows at 240 - 107 + 50 = 183 and 240 + 107 + 50 = 397.
	 */
	public static int screenHeight = 480;
	// Size of the canvas the effects draw on
	public static int canvasWidth = 800;
	/**
	 * Canvas size is separate from screen size; both start at 800 by 480, but writing one pair
	 * does not change the other.
	 */
	public static int canvasHeight = 480;

	// Screen center
	public static int centerX;
	public static int centerY;
	public static final int[] stepSizes = new int[]{20, 33, 17};

	// 16-entry RGB palette
	// Index: 0=cyan, 3=magenta, 14=white, 15=yellow, etc.
	public static final int[] paletteColors = new int[]{
		0xffff, 0, 0xff, 0xff00ff, 0x808080, 0x8000, 0xff00, 0x800000,
		0x80, 0x808000, 0x800080, 0xff0000, 0xc0c0c0, 0x8080, 0xffffff, 0xffff00
	};
	static {
		// screenWidth and screenHeight are already set when this block runs, giving centerX = 800
		// >> 1 = 400 and centerY = 480 >> 1 = 240.
		centerX = screenWidth >> 1;
		centerY = screenHeight >> 1;
	}

	// Interpolation lookup tables
	// Values are in the range 0..4096 (12-bit fixed-point)
	public static short[] easeInTable;

	public static short[] easeOutTable;

	public static short[] easeInverseTable;
	/**
	 * Both limits are final and evaluated once from the initial screenWidth: 800 - 10 = 790 and
	 * 800 - 30 = 770.
	 */
	public static final int rightLimit = screenWidth - 10;
	public static final int rightInnerLimit = screenWidth - 30;

	public static final String[] labels = new String[]{
		"\u0237\ufffd\ufffd",
		"\ufffd\ufffd\ufffd\ufffd"
	};
	static {
		// Entry 0 of each table is never assigned and keeps the default 0 of a new short array.
		// easeInTable has 33 entries whose steps grow from 100 to 196, so it rises slowly at
		// first, and it tops out at 4095 rather than 4096.
		easeInTable = new short[33];
		easeInTable[1] = 100;
		easeInTable[2] = 201;
		easeInTable[3] = 302;
		easeInTable[4] = 403;
		easeInTable[5] = 505;
		easeInTable[6] = 607;
		easeInTable[7] = 710;
		easeInTable[8] = 814;
		easeInTable[9] = 919;
		easeInTable[10] = 1025;
		easeInTable[11] = 1133;
		easeInTable[12] = 1242;
		easeInTable[13] = 1353;
		easeInTable[14] = 1465;
		easeInTable[15] = 1580;
		easeInTable[16] = 1696;
		easeInTable[17] = 1815;
		easeInTable[18] = 1937;
		easeInTable[19] = 2061;
		easeInTable[20] = 2189;
		easeInTable[21] = 2320;
		easeInTable[22] = 2455;
		easeInTable[23] = 2593;
		easeInTable[24] = 2736;
		easeInTable[25] = 2884;
		easeInTable[26] = 3037;
		easeInTable[27] = 3196;
		easeInTable[28] = 3361;
		easeInTable[29] = 3533;
		easeInTable[30] = 3712;
		easeInTable[31] = 3899;
		easeInTable[32] = 4095;
		// easeOutTable has 65 entries whose steps shrink from 100 down to 2, so it rises fast and
		// then flattens, reaching exactly 4096 at index 64.
		easeOutTable = new short[65];
		easeOutTable[1] = 100;
		easeOutTable[2] = 200;
		easeOutTable[3] = 301;
		easeOutTable[4] = 401;
		easeOutTable[5] = 501;
		easeOutTable[6] = 601;
		easeOutTable[7] = 700;
		easeOutTable[8] = 799;
		easeOutTable[9] = 897;
		easeOutTable[10] = 995;
		easeOutTable[11] = 1092;
		easeOutTable[12] = 1189;
		easeOutTable[13] = 1284;
		easeOutTable[14] = 1379;
		easeOutTable[15] = 1474;
		easeOutTable[16] = 1567;
		easeOutTable[17] = 1659;
		easeOutTable[18] = 1751;
		easeOutTable[19] = 1841;
		easeOutTable[20] = 1930;
		easeOutTable[21] = 2018;
		easeOutTable[22] = 2105;
		easeOutTable[23] = 2191;
		easeOutTable[24] = 2275;
		easeOutTable[25] = 2358;
		easeOutTable[26] = 2439;
		easeOutTable[27] = 2519;
		easeOutTable[28] = 2598;
		easeOutTable[29] = 2675;
		easeOutTable[30] = 2750;
		easeOutTable[31] = 2824;
		easeOutTable[32] = 2896;
		easeOutTable[33] = 2966;
		easeOutTable[34] = 3034;
		easeOutTable[35] = 3101;
		easeOutTable[36] = 3166;
		easeOutTable[37] = 3229;
		easeOutTable[38] = 3289;
		easeOutTable[39] = 3348;
		easeOutTable[40] = 3405;
		easeOutTable[41] = 3460;
		easeOutTable[42] = 3513;
		easeOutTable[43] = 3563;
		easeOutTable[44] = 3612;
		easeOutTable[45] = 3658;
		easeOutTable[46] = 3702;
		easeOutTable[47] = 3744;
		easeOutTable[48] = 3784;
		easeOutTable[49] = 3821;
		easeOutTable[50] = 3856;
		easeOutTable[51] = 3889;
		easeOutTable[52] = 3919;
		easeOutTable[53] = 3947;
		easeOutTable[54] = 3973;
		easeOutTable[55] = 3996;
		easeOutTable[56] = 4017;
		easeOutTable[57] = 4035;
		easeOutTable[58] = 4051;
		easeOutTable[59] = 4065;
		easeOutTable[60] = 4076;
		easeOutTable[61] = 4084;
		easeOutTable[62] = 4091;
		easeOutTable[63] = 4094;
		easeOutTable[64] = 4096;
		// Entry i here equals easeOutTable[64 - i], e.g. entry 0 is 4096 and entry 63 is 100;
		// entry 64 is never assigned and stays 0, matching easeOutTable[0].
		easeInverseTable = new short[65];
		easeInverseTable[0] = 4096;
		easeInverseTable[1] = 4094;
		easeInverseTable[2] = 4091;
		easeInverseTable[3] = 4084;
		easeInverseTable[4] = 4076;
		easeInverseTable[5] = 4065;
		easeInverseTable[6] = 4051;
		easeInverseTable[7] = 4035;
		easeInverseTable[8] = 4017;
		easeInverseTable[9] = 3996;
		easeInverseTable[10] = 3973;
		easeInverseTable[11] = 3947;
		easeInverseTable[12] = 3919;
		easeInverseTable[13] = 3889;
		easeInverseTable[14] = 3856;
		easeInverseTable[15] = 3821;
		easeInverseTable[16] = 3784;
		easeInverseTable[17] = 3744;
		easeInverseTable[18] = 3702;
		easeInverseTable[19] = 3658;
		easeInverseTable[20] = 3612;
		easeInverseTable[21] = 3563;
		easeInverseTable[22] = 3513;
		easeInverseTable[23] = 3460;
		easeInverseTable[24] = 3405;
		easeInverseTable[25] = 3348;
		easeInverseTable[26] = 3289;
		easeInverseTable[27] = 3229;
		easeInverseTable[28] = 3166;
		easeInverseTable[29] = 3101;
		easeInverseTable[30] = 3034;
		easeInverseTable[31] = 2966;
		easeInverseTable[32] = 2896;
		easeInverseTable[33] = 2824;
		easeInverseTable[34] = 2750;
		easeInverseTable[35] = 2675;
		easeInverseTable[36] = 2598;
		easeInverseTable[37] = 2519;
		easeInverseTable[38] = 2439;
		easeInverseTable[39] = 2358;
		easeInverseTable[40] = 2275;
		easeInverseTable[41] = 2191;
		easeInverseTable[42] = 2105;
		easeInverseTable[43] = 2018;
		easeInverseTable[44] = 1930;
		easeInverseTable[45] = 1841;
		easeInverseTable[46] = 1751;
		easeInverseTable[47] = 1659;
		easeInverseTable[48] = 1567;
		easeInverseTable[49] = 1474;
		easeInverseTable[50] = 1379;
		easeInverseTable[51] = 1284;
		easeInverseTable[52] = 1189;
		easeInverseTable[53] = 1092;
		easeInverseTable[54] = 995;
		easeInverseTable[55] = 897;
		easeInverseTable[56] = 799;
		easeInverseTable[57] = 700;
		easeInverseTable[58] = 601;
		easeInverseTable[59] = 501;
		easeInverseTable[60] = 401;
		easeInverseTable[61] = 301;
		easeInverseTable[62] = 200;
		easeInverseTable[63] = 100;
	}
}
