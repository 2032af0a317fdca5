/*
 * Runs a fixed pool of 50 flying objects, each described by a 31-int record in states plus an
 * Actor in flyers that carries its AnimationPlayer. loadData reads five tables in sequence from
 * one binary asset. spawnFlyers picks a flyerTable row from a cell ID and a direction, builds
 * records and copies them into slots whose field 0 is -100. updateAll advances animation, checks
 * tiles, actors or the player for hits, moves each flyer and frees finished ones; drawFlyers
 * renders the live ones relative to Camera2. reset must run before spawnFlyers, updateAll or
 * drawFlyers, since it allocates flyers and marks every slot free.
 */
package app.battle;

import app.config.GameConstants;
import app.config2.GameConfig;
import app.core.GameView;
import app.core.MathUtil;
import app.view.Camera2;
import com.welravio.engine.graphics.anim.AnimationPlayer;
import com.welravio.engine.math.AngleTable;
import com.welravio.changle.graphics.CanvasPainter;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Every member used here is static, so the whole game shares one flyer pool; applyDamage and
 * spawnChild are called without a receiver from static methods, so they are static members reached
 * through Actor.
 */
public final class FlyerManager extends Actor {

    /* ── 数据表 ── */
    static short[][][] cellTable;
    /**
     * Rows of signed bytes widened to short, two per counted pair.
     */
    static short[][] rateTable;

    /**
     * Per slot: whether anchors and timers limit how far the flyer may travel before its final
     * animation starts.
     */
    static boolean hasAnchor[] = new boolean[50];
    static short[] scratchPoint = new short[4];
    /**
     * Per slot travel range in pixels from the anchor, set to half the screen width at spawn.
     */
    static int[] timers = new int[50];
    /**
     * One record per slot. Field 0 holds the movement type, or -100 for a free slot; 9 and 10 are
     * the pixel position, 17 and 18 the velocity, 7 and 8 the per-frame velocity change, 11 the
     * flags, 12 a sleep/lifetime counter, 19 and 20 the animation frame and tick, 21 is 1 during
     * the final animation, and 22 is the spawn direction.
     */
    static int[][] states = new int[50][31];
    /**
     * Per slot Actor created at spawn; it owns the AnimationPlayer and is not cleared by
     * deactivate, so updateAll keeps ticking its animation after the slot is freed.
     */
    static Actor[] flyers;
    /** Box buffers for the flyer hit tests. */
    static short[] bounds = new short[4];
    static short[] otherBounds = new short[4];

    /**
     * Per slot x and y of the spawn point, used with timers for the range check.
     */
    static int[][] anchors = new int[50][2];

    /**
     * Entries of three shorts each.
     */
    static short[][][] soundTable;

    /**
     * Entries of 14 shorts each, with field 4 already converted from degrees to a 256-step angle
     * by readFlyerTable.
     */
    static short[][][] flyerTable;
    /**
     * Entries of five shorts each.
     */
    static short[][][] pathTable;

    /**
     * Direction of the latest spawnFlyers call; stored in field 22 of each record it builds.
     */
    static int direction; 

    /**
     * Actors in state 4 or 5 are ignored. Others get applyDamage with record field 3 (the
     * spawner's stats[4]), field 30 (the spawn offsetX) and the spawn direction plus 5, e.g.
     * direction 2 passes 7.
     */
    private static void activateHit(int idx, Actor actor) {
        if (actor.state == 5 || actor.state == 4) {
            return;
        }

        int x = states[idx][3];
        int y = states[idx][30];
        int tileIdx = states[idx][22];
        
        applyDamage(actor, x, y, tileIdx + 5);
    }

    /**
     * Spawns the flyers of the given cell into free flyer slots.
     *
     * @param actor
     *            the Actor that spawned the flyers
     * @param cellId
     *            the cell ID to use for this flyer instance
     * @param posX
     *            the starting x position to use for this flyer instance
     * @param posY
     *            the starting y position to use for this flyer instance
     * @param dir
     *            the direction this flyer instance will fly in; used to pick the flyerTable index
     * @param offsetX
     *            the value stored in slot 30 of each spawned flyer
     */
    public static void spawnFlyers(final Actor actor, final int cellId, final int posX, final int posY, final int dir, final int offsetX) {
        direction = dir;
        int data;
        // Each cell owns three consecutive rows: directions 0 and 1 use 3*cellId, 2 and 3 use
        // 3*cellId+1, and 4 to 7 use 3*cellId+2, so cellId 4 with direction 5 gives row 14. Any
        // other direction gives -1, and the bounds check below returns without spawning.
        switch (dir) { 
            case 0: 
            case 1:
                data = 3*cellId + 0; 
                break; 
            case 2: 
                data = 3*cellId + 1; 
                break; 
            case 3: 
                data = 3*cellId + 1; 
                break; 
            case 4:
            case 5:
                data = 3*cellId + 2; 
                break; 
            case 6: 
            case 7:
                data = 3*cellId + 2; 
                break; 
            default: 
                data= -1;
                break; 
        } 

        if (data >= flyerTable.length || data < 0) { 
            return; 
        }
        
        final int ownerId = actor.team;

        // One buffer reused for every config of this call.
        int[] sineCos = new int[2];

        final int totalFlyers = flyerTable[data].length;
                          
        // Each record is built here first, and only six fit, so a flyerTable row used here must
        // hold at most six entries.
        final int[][] flyerConfigs = new int[6][31]; 
                
        for (int config = 0; config < totalFlyers; ++config) {
            flyerConfigs[config][0] = flyerTable[data][config][0];
            flyerConfigs[config][1] = flyerTable[data][config][1];
            flyerConfigs[config][2] = flyerTable[data][config][2];

            flyerConfigs[config][3] = actor.stats[4];
            flyerConfigs[config][4] = flyerTable[data][config][4]; // angle
            flyerConfigs[config][5] = flyerTable[data][config][5];
            flyerConfigs[config][7] = flyerTable[data][config][7];
            flyerConfigs[config][8] = flyerTable[data][config][8];

            flyerConfigs[config][30] = offsetX;
            flyerConfigs[config][11] = flyerTable[data][config][11]; // flags

            // mirror for reverse flying direction:
            flyerConfigs[config][22] = direction;

            // Directions 1, 5 and 7 are the mirrored ones: the horizontal velocity change is
            // negated and the angle reflected. With direction 5, angle 192 becomes 384 - 192 = 192
            // and angle 64 becomes 320. With direction 1 or 7, angle 64 becomes 128 - 64 = 64.
            switch (direction) {
                case 5: 
                    flyerConfigs[config][7] = -flyerConfigs[config][7];
                    flyerConfigs[config][4] = 256 - (flyerConfigs[config][4] - 128); 
                    break;
                case 1:
                case 7: 
                    flyerConfigs[config][7] = -flyerConfigs[config][7];
                    flyerConfigs[config][4] = 256 - (flyerConfigs[config][4] + 128);
                    break;
                default: 
                    break;
            }

            flyerConfigs[config][6] = flyerTable[data][config][6];

            flyerConfigs[config][28] = flyerTable[data][config][9]; // offset x
            flyerConfigs[config][29] = flyerTable[data][config][10]; // offset y
            // Mirrored directions negate the stored x offset, so the flyer appears on the other
            // side of the spawner.
            if(direction == 7 || direction == 5 || direction == 1){
            	flyerConfigs[config][28] = (short)-flyerTable[data][config][9];
            }
            // The sentinel test uses the raw table value, so -1 and -2 keep their meaning for
            // mirrored directions. -1 places the flyer at the camera's right edge (bottom edge for
            // y), -2 at a random point across the screen, and any other value at the spawn
            // position plus the offset.
            if (flyerTable[data][config][9] == -1) { 
                flyerConfigs[config][9] = Camera2.cameraX + 
                                GameConstants.screenWidth; 
            } else if (flyerTable[data][config][9] == -2) { 
                flyerConfigs[config][9] = Camera2.cameraX + 
                                (int) (Math.random() * 
                                GameConstants.screenWidth); 
            } else { 
                flyerConfigs[config][9] = posX + flyerConfigs[config][28]; 
            } 
            if (flyerTable[data][config][10] == -1) { 
                flyerConfigs[config][10] = Camera2.cameraY + 
                                GameConstants.screenHeight; 
            } else if (flyerTable[data][config][10] == -2) { 
                flyerConfigs[config][10] = Camera2.cameraY + 
                                (int) (Math.random() * 
                                GameConstants.screenHeight); 
            } else { 
                // Field 29 holds this same raw y offset, so y needs no mirroring.
                flyerConfigs[config][10] = posY + flyerTable[data][config][10]; 
            } 

            flyerConfigs[config][12] = flyerTable[data][config][12]; 
            flyerConfigs[config][13] = flyerTable[data][config][13];
            // -1 in field 14 keeps updateAll from pinning the position to the Actor.
            flyerConfigs[config][14] = -1; 
            flyerConfigs[config][15] = ownerId; 
            flyerConfigs[config][16] = -1; 

            // Velocity, frame, tick, the final-animation flag and field 23 all start at zero.
            flyerConfigs[config][17] = 0; 
            flyerConfigs[config][18] = 0; 
            flyerConfigs[config][19] = 0; // animation: current frame
            flyerConfigs[config][20] = 0; 
            flyerConfigs[config][21] = 0;
            flyerConfigs[config][23] = 0;

            // Only movement type 0 gets an initial velocity: sine and cosine values for speed and
            // angle come from AngleTable and go into fields 17 and 18. Speed 0 skips the table and
            // gives zero velocity, and other types start at rest.
            switch (flyerConfigs[config][0]) { 
                case 0: // STRAIGHT
                    int speed = flyerConfigs[config][5]; int angle = flyerConfigs[config][4];
                    AngleTable sinTables = new AngleTable();
                    
                    if (speed == 0) { 
                        sineCos[1] = sineCos[0] = 0; 
                    } else { 
                        sineCos[0] = sinTables.getSin(speed, angle); 
                        sineCos[1] = sinTables.getCos(speed, angle); 
                    } 
                    flyerConfigs[config][17] = sineCos[0]; 
                    flyerConfigs[config][18] = sineCos[1]; 
                    break;
                    
                default:
                    break;
            }
        }
        // Configs fill free slots in slot order, and configs left over when no free slot remains
        // are dropped. Setting field 0 to 0 claims the slot until the full copy below overwrites
        // it.
        int counter = 0;
        for (int slot = 0; slot < states.length && counter < totalFlyers; slot++) {
            if (states[slot][0] == -100) {
                states[slot][0] = 0;
                flyers[slot] = new Actor();
                // Actor positions are fixed point with 8 fractional bits, so posX 100 becomes
                // 25600.
                flyers[slot].posX = posX << 8;
                flyers[slot].posY = posY << 8;
                flyers[slot].keys 
                = new AnimationPlayer(GameConfig.objects[flyerConfigs[counter][1]], flyers[slot].posX >> 8, flyers[slot].posY >> 8);
                hasAnchor[slot] = false;
                
                // When the spawner's triggerTargets entry is 0, the flyer may travel half the
                // screen width from its start point, e.g. 120 pixels on a 240-wide screen;
                // updateAll checks this only for flyers with flag 32.
                if (GameConfig.triggerTargets[actor.typeId] == 0) { 
                    timers[slot] = GameConstants.screenWidth >> 1;
                    hasAnchor[slot] = true; 
                    anchors[slot][0] = flyerConfigs[counter][9]; 
                    anchors[slot][1] = flyerConfigs[counter][10]; 
                } 
                // Copies all 31 fields, including field 0, which replaces the claim marker with
                // the movement type.
                for (int i = 0; i < states[slot].length; ++i) {
                    states[slot][i] = flyerConfigs[counter][i];
                }
                ++counter;
            }
        }
    }
    
    private static boolean hasFlag(final int[] vals, final short flag) {
        // Tests a bit mask against flag field 11.
        return (vals[11] & flag) != 0;
    }

    private static short[][][] readCellTable(final DataInputStream dis) throws IOException {
        // Reads a short row count, then for each row a short entry count followed by four shorts
        // per entry; loadData relies on this reading exactly its own part of the stream.
        final short rows = dis.readShort();
        final short[][][] data = new short[rows][][];
        for (int i = 0; i < rows; ++i) {
            final short cols = dis.readShort();
            final short[][] rowData = new short[cols][];
            for (int r = 0; r < cols; ++r) {
                final short[] column = new short[] { dis.readShort(), dis.readShort(), dis.readShort(), dis.readShort() };
                rowData[r] = column;
            }
            data[i] = rowData;
        }
        return data;
    }
    

    /**
     * Perform frame drawing for all active flyers
     *
     * @param canvas
     *            the canvas to draw to
     */
    public static void drawFlyers(final CanvasPainter canvas) {
    	if(states == null) {
        	return;
        }
        for (int idx = 0; idx < 50; ++idx) {
            if (isActive(idx)) {
                if (states[idx][12] < 0) {
                    /* flyer is sleeping; skip drawing */
                    continue;
                }
                if (flyers[idx].keys != null) {
                    // Draws animation field 2 at frame field 19, subtracting the camera from world
                    // pixels to get screen position, and mirrored for directions 1, 5 and 7 to
                    // match the mirroring done at spawn.
                    flyers[idx].keys.draw(canvas, 
                    		states[idx][2],
                                states[idx][19], 
                                states[idx][9] - Camera2.cameraX, 
                                states[idx][10] - Camera2.cameraY,
                                (states[idx][22] == 1 || states[idx][22] == 5 || states[idx][22] == 7));
                }
            }
        }
    }

    private static short[][][] readFlyerTable(final DataInputStream dis) throws IOException {
        final short rows = dis.readShort();
        final short[][][] values = new short[rows][][];
        for (int i = 0; i < rows; ++i) {
            final short cols = dis.readShort();
            final short[][] rowValues = new short[cols][];
            for (int r = 0; r < cols; ++r) {
                final short[] column = new short[] {
                    dis.readShort(), dis.readShort(), dis.readShort(), dis.readShort(), dis.readShort(),
                    dis.readShort(), dis.readShort(), dis.readShort(), dis.readShort(), dis.readShort(),
                    dis.readShort(), dis.readShort(), dis.readShort(), dis.readShort() };
                // Field 4 arrives in degrees; adding 360 once lifts -360 to -1 into range. The
                // value is then scaled to 256 steps and reversed: 90 becomes 192, -90 becomes 270
                // and then 64, and 0 becomes 256.
                if (column[4] < 0) {
                    column[4] += 360;
                }
                // convert degrees to a 256-step angle:
                column[4] = (short) (256 - (column[4] * 256 / 360));
                rowValues[r] = column;
            }
            values[i] = rowValues;
        }
        return values;
    }
    
    

    /**
     * @param idx
     *            the flyer index to check
     * @return true if the flyer is active (exists), false otherwise
     */
    private static boolean isActive(final int idx) {
        // Field 0 doubles as the movement type, so -100 must never be used as a real type.
        return FlyerManager.states[idx][0] != -100;
    }

    private static short[][][] readPathTable(final DataInputStream dis) throws IOException {
        final short rows = dis.readShort();
        final short[][][] data = new short[rows][][];
        for (int i = 0; i < rows; ++i) {
            final short cols = dis.readShort();
            final short[][] rowData = new short[cols][];
            for (int r = 0; r < cols; ++r) {
                // Five shorts per entry, same row layout as the other tables.
                final short[] column = new short[] { dis.readShort(), dis.readShort(), dis.readShort(),
                        dis.readShort(), dis.readShort() };
                rowData[r] = column;
            }
            data[i] = rowData;
        }
        return data;
    }

    /**
     * Load and parse the data file containing the flyer tables.
     */
    public static void loadData() {
        try {
            final DataInputStream dis = new DataInputStream(
                    GameView.appContext.getAssets().open("bin/flyer_cow.bin"));
            // The tables share one stream and must be read in this order. Any exception is only
            // printed: tables read before the failure keep their new values, and the rest keep
            // their old ones, which are null before the first successful load.
            cellTable = readCellTable(dis);
            flyerTable = readFlyerTable(dis);
            pathTable = readPathTable(dis);
            rateTable = readRateTable(dis);
            soundTable = readSoundTable(dis);
            dis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks a flyer slot as free, so that it may be recycled.
     *
     * @param idx
     *            the flyer index to clean up
     */
    private static void deactivate(final int idx) {
        // Only field 0 changes; the other fields and flyers[idx] stay, and updateAll relies on
        // this when it reads the flags right after freeing a slot.
        FlyerManager.states[idx][0] = -100;
    }

    private static short[][] readRateTable(final DataInputStream dis) throws IOException {
        final short rows = dis.readShort();
        final short[][] data = new short[rows][];
        for (int i = 0; i < rows; ++i) {
            // The count is in pairs, so 3 gives six bytes, each signed byte widened to short. A
            // row whose count is 0 never enters the inner loop, so its entry stays null.
            final int rowSize = dis.readShort() << 1;
            final short[] rowValues = new short[rowSize];
            for (int r = 0; r < rowSize; ++r) {
                rowValues[r] = dis.readByte();
                data[i] = rowValues;
            }
        }
        return data;
    }

    /**
     * Reset all internal flyer data.
     */
    public static void reset() {
        
        FlyerManager.flyers = null;
        // reset flyer states
        for (int f = 0; f < 50; f++) {
            for (int i = 0; i < (states[f].length); i++) {
                FlyerManager.states[f][i] = -100;
            }
        }
        FlyerManager.flyers = new Actor[50];
    }

    private static short[][][] readSoundTable(final DataInputStream dis) throws IOException {
        final short rows = dis.readShort();
        final short[][][] data = new short[rows][][];
        for (int i = 0; i < rows; ++i) {
            final short cols = dis.readShort();
            final short[][] rowData = new short[cols][];
            for (int r = 0; r < cols; ++r) {
                System.out.println("");
                // Three shorts per entry; an empty line is printed for each entry.
                final short[] column = new short[] { dis.readShort(), dis.readShort(), dis.readShort() };
                rowData[r] = column;
            }
            data[i] = rowData;
        }
        return data;
    }

    /**
     * Called once per frame. For each slot it first runs the animation, then the removal and hit
     * checks, then movement and the field 12 counter; each step reads fields the step before may
     * have changed.
     */
    public static void updateAll() {
        if (states == null) {
            return;
        }
        for (int idx = 0; idx < 50; ++idx) {
            // Animation runs for any slot with an Actor, freed slots included. Frame, animation
            // and tick are loaded from the record into the player and written back afterwards, so
            // the record stays the source of truth.
            if (flyers[idx] != null && flyers[idx].keys != null) {
                
                final AnimationPlayer anim = flyers[idx].keys;

                anim.frame = states[idx][19];
                anim.animId = states[idx][2];
                anim.tick = states[idx][20];

                anim.update();

                states[idx][19] = anim.frame;
                states[idx][20] = anim.tick;
            }
            
            if (isActive(idx)) {
            	
                // Frame and tick both back at 0 during the final animation mean it has wrapped.
                // The flyer is then freed, and flag 1 spawns a child with EnemyBrain.bonusCount at
                // its position in 8-bit fixed point.
                if (states[idx][21] == 1
                                && states[idx][19] == 0
                                && states[idx][20] == 0) {
                    // final animation has completed; deactivate:
                    deactivate(idx);
                    if (hasFlag(states[idx], (short) 1)) {
                        spawnChild(
                                        EnemyBrain.bonusCount, 
                                        states[idx][9] << 8, 
                                        states[idx][10] << 8, 
                                        true);
                    }
                } else {
                	
                    // A positive field 12 is decremented at the end of each update, and the flyer
                    // is freed when this check sees 1: a value of 3 is freed on the third update.
                    // A value of 0 never counts down.
                    if (states[idx][12] == 1
                    		) {
                        deactivate(idx);
                    } else if (hasFlag(states[idx], (short) 32)) {
                        // Travelling timers pixels from the anchor in x or y starts the final
                        // animation and clears hasAnchor, so this range check fires only once.
                        if (hasAnchor[idx] && 
                                        (Math.abs(states[idx][9] - anchors[idx][0]) >= timers[idx] || 
                                                        Math.abs(states[idx][10] - anchors[idx][1]) >= timers[idx])) {
                            /* final animation */
                            if (states[idx][21] != 1) {
                                states[idx][19] = 0;
                            }
                            states[idx][21] = 1;
                            hasAnchor[idx] = false;
                            if (states[idx][6] != -1) {
                            	states[idx][2] = states[idx][6];
                            }
                        }
                        final int posX = states[idx][9];
                        final int posY = states[idx][10];
                        /* a blocked tile counts as a hit */
                        boolean isCollide = true;
                        if (!GameView.tileMap.isBlocked(
                                posX, posY)) {
                            // The hit box takes the width and height of the flyer Actor's box 2
                            // but is centred on the record position: a 16 by 8 box at (100, 50)
                            // spans 92 to 108 by 46 to 54.
                            flyers[idx].getBox(2, FlyerManager.bounds); 

                            final int w = FlyerManager.bounds[2] - FlyerManager.bounds[0];
                            final int h = FlyerManager.bounds[3] - FlyerManager.bounds[1];
                            final int fx = states[idx][9];
                            final int fy = states[idx][10];

                            final int[] rf = 
                            	{ 
                            			fx - w / 2,
                            			fy - h / 2,
                            			fx + w / 2,
                            			fy + h / 2 
                            	};
                            isCollide = false;
                            // Owner team 0 scans the active actor list and hits the first actor
                            // that has trigger bit 1, positive stats[0], no shield time and the
                            // given isStarting state. Any other team tests only the player.
                            switch (states[idx][15]) {
                            case 0:
                                for (int ib1 = GameView.activeHead; 
                                            ib1 != -1; 
                                            ib1 = GameView.nextLinks[ib1]) {
                                    final Actor b1 = 
                                    		GameView.actors[ib1];
                                    if ((GameConfig.triggerParams[b1.typeId] & 1) != 0 && b1.stats[0] > 0
                                            && b1.shieldTime <= 0 && b1.isStarting(-2147483640)) {
                                        b1.getBox(1, 
                                                        FlyerManager.otherBounds); 
                                        if (MathUtil.intersects(
                                                        rf, 
                                                        FlyerManager.otherBounds)) {
                                            activateHit(idx, 
                                            		b1);
                                            isCollide = true;
                                            break;
                                        }
                                    }
                                }
                                break;
                            default:
                                GameView.player.getBox(1, 
                                                FlyerManager.otherBounds); 
                                if (MathUtil.intersects(
                                                rf, 
                                                FlyerManager.otherBounds)) {
                                    activateHit(idx, 
                                            GameView.player);
                                    isCollide = true;
                                }
                                break;
                            }
                        }
                        if (isCollide) {
                            // The frame is reset only when the final animation has not yet
                            // started, so later collisions do not restart it.
                            if (states[idx][21] != 1) {
                                states[idx][19] = 0;
                            }
                            /* hit a wall or an actor; start final animation */
                            states[idx][21] = 1;
                            if (states[idx][6] != -1) {
                            	states[idx][2] 
                            			= states[idx][6];
                            }
                        }

                        // Flyers outside the map, or more than 64 pixels past any screen edge, are
                        // freed.
                        if (states[idx][9] < 0 || states[idx][9] > GameView.tileMap.mapData.pixelWidth || 
                                states[idx][10] < 0 || states[idx][10] > GameView.tileMap.mapData.pixelHeight
                                || states[idx][9] < Camera2.cameraX - 64 
                                || states[idx][9] > Camera2.cameraX + GameConstants.screenWidth + 64
                                || states[idx][10] < Camera2.cameraY - 64
                                || states[idx][10] > Camera2.cameraY + GameConstants.screenHeight + 64) { 
                            /* flyer out of bounds; remove it */
                            deactivate(idx);
                        }
                    } else if (!hasFlag(states[idx], (short) 16) 
                    		&& states[idx][19] == 0 && states[idx][20] == 0
                    		|| states[idx][9] < 0 || states[idx][9] > GameView.tileMap.mapData.pixelWidth
                    		|| states[idx][10] < 0 || states[idx][10] > GameView.tileMap.mapData.pixelHeight
                    		|| states[idx][9] < Camera2.cameraX - 64
                    		|| states[idx][9] > Camera2.cameraX + GameConstants.screenWidth + 64
                    		|| states[idx][10] < Camera2.cameraY - 64
                    		|| states[idx][10] > Camera2.cameraY + GameConstants.screenHeight + 64) {
                    		// Because && binds tighter than ||, a flyer without flag 16 is freed
                    		// when its animation wraps to frame 0, tick 0. Any flyer without flag
                    		// 32 is also freed when it is outside the map or the 64-pixel screen
                    		// margin.
                    		deactivate(idx);              		
                    }

                }

            }

            if (isActive(idx)) {
                // A field 14 other than -1 pins the position to the Actor's fixed-point position
                // plus offsets 28 and 29.
                if (states[idx][14] != -1 && isActive(idx)) {
                    states[idx][9] = 
                                    (FlyerManager.flyers[idx].posX 
                                                >> 8) 
                                                                + states[idx][28]; 
                    states[idx][10] = 
                                    (FlyerManager.flyers[idx].posY 
                                                    >> 8) 
                                                    + states[idx][29]; 
                }
                
                // Sleeping flyers and flyers in their final animation do not move.
                if (states[idx][12] >= 0) {
                    if (states[idx][21] == 1) {
                        /* final animation - no movement */
                    } else {
                        switch (states[idx][0]) {
                        
                            // Type 0 adds the velocity change to the velocity, then adds the
                            // velocity to the position: a velocity of 3 with a change of -1 moves
                            // 2 pixels this frame.
                            case 0: // STRAIGHT
                            	states[idx][17] += 
                                                    states[idx][7]; 
                                    states[idx][18] += 
                                                    states[idx][8]; 
                                    states[idx][9] += 
                                    				states[idx][17]; 
                                    states[idx][10] += 
                                    				states[idx][18]; 
                              break;                 
                            default:
                                break;
                        }

                    }
                }
                // Negative values count up to 0 to wake the flyer; values above 1 count down
                // toward the removal check.
                if (states[idx][12] < 0) {
                    states[idx][12]++;
                }
                if (states[idx][12] > 1) {
                    states[idx][12]--;
                }
            }
        } 
    }
}
