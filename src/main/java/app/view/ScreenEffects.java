/*
 * Draws overlay effects on the game view: a column wipe, snow, rain, letterbox bars and a fade,
 * each painted by render only while its entry in the shared effectStates array is positive.
 * setTransition, setMode and startFade set their effect's timers and switch its entry on. On each
 * call, render advances those timers, switches an entry off or chains to another letterbox mode
 * when a run ends, then paints. The class also holds a camera shake that applyShake adds to
 * Camera2's position, and a six-row slot table that allocateSlot fills and clearSlot or clearSlots
 * free.
 */
package app.view;

import app.config.GameConstants;
import app.core.GameView;
import app.core.MathUtil;
import com.welravio.changle.graphics.CanvasPainter;

import java.util.Random;

public final class ScreenEffects {
   /**
    * Letterbox mode: 1 and 5 count frame down, 2 and 4 count up, 0 holds at its rest heights, and
    * 3 and 6 give zero-height bars.
    */
   public static int mode;
   public static int fadeTimer;
   public static int fadeStep;
   public static int unusedCounter;
   public static boolean paused;
   private static int shakeAmplitude;
   private static int shakeTimer;
   /**
    * 0 makes the wipe bars shrink, any other value makes them grow; it is set to -1 when a wipe
    * ends.
    */
   private static byte transitionType;
   private static int fadeLevel;
   private static int unusedLevel;
   public static int frame;
   public static byte fadeDirection;
   static int targetY;
   static int targetX;
   /**
    * Snow uses all particle slots and rain only the first rainCount, so the two effects share the
    * same position arrays.
    */
   static int particleCount = 120;
   private static int[] particleX = new int[120];
   private static int[] particleY = new int[particleCount];
   private static int[] particleSize = new int[particleCount];
   private static int[] particleSpeed = new int[particleCount];
   private static byte[] particleType = new byte[particleCount];
   private static boolean snowInitialized = false;
   private static boolean rainInitialized = false;
   static boolean animate = true;
   static int sign = 1;
   /**
    * Frames left until snow picks a new sideways drift; rain reuses this field and nextDirection.
    */
   private static int phaseTimer;
   static int zero = 0;
   private static int nextDirection;
   static int snowSpread = 10;
   static int rainSpeed = 3;
   static int snowCount = 20;
   static int rainCount = 30;
   /**
    * Rest heights of the top and bottom bars: one fifth and one tenth of the canvas height.
    */
   static final int stepWidth;
   static final int stepHeight;
   private static int stepCounter;
   /**
    * Number of 20-pixel wipe columns, rounded up: a 250-pixel canvas gives 13.
    */
   public static final int columnCount;
   private static final int[] xTable;
   private static final int[] yTable;
   /**
    * On flags read by render: 2 wipe, 5 snow, 6 rain, 8 letterbox, 10 fade.
    */
   private static int[] effectStates;
   public static int colorA;
   public static int colorB;
   public static int colorC;
   public static int stateY;
   public static int stateZ;
   public static int stateA;
   public static int stateB;
   public static int slotC;
   public static int slotD;
   public static int slotE;
   public static int slotF;
   public static int slotG;
   public static boolean slotsActive;
   /**
    * Six rows of ten ints; column 0 holds the row's state, and 0 means the row is free.
    */
   static int[][] slots;

   static {
      stepWidth = GameConstants.canvasHeight / 5;
      stepHeight = GameConstants.canvasHeight / 10;
      stepCounter = -1;
      columnCount = GameConstants.canvasWidth % 20 == 0 ? GameConstants.canvasWidth / 20 : GameConstants.canvasWidth / 20 + 1;
      xTable = new int[]{0, GameConstants.screenWidth, GameConstants.screenWidth, 0};
      yTable = new int[]{0, 0, GameConstants.screenHeight, GameConstants.screenHeight};
      effectStates = new int[19];
      colorA = 1064807167;
      colorB = 1064763647;
      colorC = 1064807167;
      stateY = -1;
      stateZ = 1;
      stateA = 2;
      stateB = 2;
      slotC = -1;
      slotD = -1;
      slotE = -1;
      slotF = -1;
      slotG = -1;
      slotsActive = false;
      slots = new int[6][10];
   }

   /**
    * Claims the first free row, stores the rectangle and kind in columns 1 to 5, sets column 8 to
    * 3 and returns the row index, or -1 when all six rows are taken. Column 0 is set to 6 before
    * the tests, so the 6 case runs and column 7 becomes height/2/6-1; a height of 72 gives 5.
    */
   public static int allocateSlot(int x, int y, int width, int height, int kind) {
      int slotIndex = -1;

      for(int index = 0; index < 6; ++index) {
         if (ScreenEffects.slots[index][0] == 0) {
            ScreenEffects.slots[index][0] = 6;
            ScreenEffects.slots[index][1] = x;
            ScreenEffects.slots[index][2] = y;
            ScreenEffects.slots[index][3] = width;
            ScreenEffects.slots[index][4] = height;
            ScreenEffects.slots[index][5] = kind;
            if (ScreenEffects.slots[index][0] == 4) {
               ScreenEffects.slots[index][6] = width / 4 - 1;
               ScreenEffects.slots[index][7] = height / 4 - 1;
            } else if (ScreenEffects.slots[index][0] == 2) {
               ScreenEffects.slots[index][6] = width / 2 / 6 - 1;
               ScreenEffects.slots[index][7] = height / 2 / 6 - 1;
            } else if (ScreenEffects.slots[index][0] == 6) {
               ScreenEffects.slots[index][7] = height / 2 / 6 - 1;
            } else if (ScreenEffects.slots[index][0] == 5) {
               ScreenEffects.slots[index][6] = width / 2 / 6 - 1;
            }

            ScreenEffects.slots[index][8] = 3;
            slotIndex = index;
            // Setting index to 6 ends the loop after the first claim.
            index = 6;
         }
      }

      return slotIndex;
   }

   /**
    * Moves the camera diagonally by the amplitude, adding on even ticks and subtracting on odd
    * ones, once per call until the timer reaches 0.
    */
   public static void applyShake() {
      if (shakeTimer > 0) {
         if ((shakeTimer & 1) == 0) {
            Camera2.cameraX += shakeAmplitude;
            Camera2.cameraY += shakeAmplitude;
         } else {
            Camera2.cameraX -= shakeAmplitude;
            Camera2.cameraY -= shakeAmplitude;
         }

         --shakeTimer;
      }

   }

   /**
    * Setting stepCounter to -1 makes render's first increment draw step 0.
    */
   public static void setTransition(byte type) {
      transitionType = type;
      stepCounter = -1;
      setEffectState(1, 2);
   }

   /**
    * Direction 1 ramps the level up from 0; any other value ramps it down from 255. The per-frame
    * step is 255 times unitSize divided by duration, so duration must be nonzero; unitSize 50 and
    * duration 1000 give 12.
    */
   public static void startFade(byte direction, int duration) {
      if (direction == 1) {
         fadeLevel = 0;
      } else {
         fadeLevel = 255;
      }

      fadeDirection = direction;
      fadeTimer = 0;
      fadeStep = GameConstants.unitSize * 255 / duration;
      setEffectState(1, 10);
   }

   /**
    * Sets the starting frame and the bars' rest heights in targetX and targetY, then switches
    * effect 8 on. Mode 3 switches it off instead, and mode 6 only resets the render canvas. Any
    * other value changes nothing.
    */
   public static void setMode(int newMode) {
      if (newMode == 1) {
         mode = 1;
         frame = 18;
         setEffectState(1, 8);
      } else if (newMode == 2) {
         mode = 2;
         frame = 0;
         setEffectState(1, 8);
      } else if (newMode == 4) {
         targetX = 0;
         targetY = 0;
         mode = 4;
         frame = 0;
         setEffectState(1, 8);
      } else if (newMode == 5) {
         targetX = stepWidth;
         targetY = stepHeight;
         mode = 5;
         frame = 18;
         setEffectState(1, 8);
      } else if (newMode == 0) {
         frame = 0;
         targetX = stepWidth;
         targetY = stepHeight;
         mode = 0;
         setEffectState(1, 8);
      } else if (newMode == 3) {
         mode = 3;
         targetX = 0;
         targetY = 0;
         frame = 0;
         setEffectState(0, 8);
      } else if (newMode == 6) {
         MathUtil.resetCanvas(GameView.renderCanvas, GameConstants.canvasHeight);
         mode = 6;
      }

   }

   public static void setShake(int amplitude, int duration) {
      // A zero argument keeps the previous amplitude or timer, so either one can be changed alone;
      // duration divided by unitSize gives the tick count.
      if (amplitude != 0) {
         shakeAmplitude = amplitude;
      }

      if (duration != 0) {
         shakeTimer = duration / GameConstants.unitSize;
      }

   }

   /**
    * Only the lower bound is checked, so index must be below 6.
    */
   public static void clearSlot(int index) {
      if (slots != null && index >= 0) {
         slots[index][0] = 0;
      }

   }

   private static void setEffectState(int state, int index) {
      if (index >= 0 && index < 19) {
         effectStates[index] = state;
      }
   }

   /**
    * Returns the live array, so writes through it change what render draws.
    */
   public static final int[] getEffectStates() {
      return effectStates;
   }

   /**
    * Switches every effect off.
    */
   public static void reset() {
      for(int index = 0; index < effectStates.length; ++index) {
         effectStates[index] = 0;
      }

      GameView.pendingAction = -1;
   }

   public static void clearSlots() {
      if (slots != null) {
         for(int index = 0; index < 6; ++index) {
            slots[index][0] = 0;
         }

         slotsActive = false;
      }

   }

   public static void setPaused(boolean value) {
      if (paused != value) {
         paused = value;
      }

   }

   public static void render(CanvasPainter painter) {
      // column wipe transition
      if (effectStates[2] > 0) {
         ++stepCounter;
         // The wipe runs eleven steps, 0 to 10; on the next call the effect switches off.
         if (stepCounter >= 0 && stepCounter < 11) {
            painter.save();
            painter.clipRect(0, 0, GameConstants.canvasWidth, GameConstants.canvasHeight);
            painter.setColor(0);

            // Bars are drawn 2*barWidth wide every 20 pixels, so growing bars reach 20 wide at
            // step 10 and cover the screen, while type 0 bars start at 22 wide and shrink to 2.
            int barWidth = stepCounter;
            if (transitionType == 0) {
               barWidth = 11 - stepCounter;
            }

            for(int column = 0; column < columnCount; ++column) {
               painter.fillRect(column * 20, 0, barWidth * 2, GameConstants.canvasHeight);
            }

            painter.restore();
         } else {
            setEffectState(0, 2);
            transitionType = -1;
         }
      }

      // snow particles, kept relative to the camera
      if (effectStates[5] > 0) {
         int originX = Camera2.cameraX;
         int originY = Camera2.cameraY;
         int width = GameConstants.screenWidth;
         int height = GameConstants.screenHeight;
         Random random = new Random();
         // The first frame only seeds the particles and draws nothing.
         if (!snowInitialized) {
            for(int index = 0; index < particleCount; ++index) {
               // nextInt() % 100 can be negative, so starting positions spread up to one screen on
               // either side of the origin; the wrap below folds them back in.
               particleX[index] = random.nextInt() % 100 * width / 100 + originX;
               particleY[index] = random.nextInt() % 100 * height / 100 + originY;
               particleSpeed[index] = random.nextInt() % 2;
               particleType[index] = (byte)(random.nextInt() % 2);
            }

            snowInitialized = true;
         } else {
            painter.setColor(-1);
            if (animate) {
               if (phaseTimer > 1) {
                  --phaseTimer;
               } else {
                  phaseTimer = snowCount + random.nextInt() % 8;

                  // Rejecting 0 leaves nextDirection at -1 or 1, a sideways drift shared by most
                  // flakes.
                  do {
                     nextDirection = random.nextInt() % 2;
                  } while(nextDirection == 0);
               }
            }

            for(int index = 0; index < particleCount; ++index) {
               if (animate) {
                  particleX[index] += particleSpeed[index];
                  ++particleY[index];
                  // Adding width before the modulo keeps the value non-negative and pins each
                  // flake to the range from origin to origin plus width, so snow moves with the
                  // camera; with origin 100 and width 240, x 99 wraps to 339.
                  particleX[index] = (particleX[index] - originX + width) % width + originX;
                  particleY[index] = (particleY[index] - originY + height) % height + originY;
                  if (phaseTimer <= 1) {
                     // About 3 in 20 flakes pick their own nonzero speed when the phase runs out;
                     // the rest take the shared drift.
                     if (random.nextInt() % 10 < -6) {
                        do {
                           particleSpeed[index] = random.nextInt() % 2;
                        } while(particleSpeed[index] == 0);
                     } else {
                        particleSpeed[index] = nextDirection;
                     }
                  }
               }

               // Nonzero types draw a one-point line and type 0 draws a 1 by 1 stroked rectangle,
               // giving two flake shapes.
               if (particleType[index] != 0) {
                  painter.drawLine(particleX[index] - originX, particleY[index] - originY, particleX[index] - originX, particleY[index] - originY);
               } else {
                  painter.strokeRect(particleX[index] - originX, particleY[index] - originY, 1, 1);
               }
            }
         }
      }

      if (effectStates[6] > 0) {
         drawRain(painter, Camera2.cameraX, Camera2.cameraY, GameConstants.screenWidth, GameConstants.screenHeight);
      }

      // letterbox bars that open or close over 18 frames
      if (effectStates[8] > 0) {
         // Modes 1 and 5 stop at frame 0 and switch to mode 3, which turns the bars off; modes 2
         // and 4 stop at 18 and switch to modes 6 and 0.
         if (mode == 1) {
            --frame;
            if (frame < 0) {
               frame = 0;
               setMode(3);
            }
         } else if (mode == 2) {
            ++frame;
            if (frame > 18) {
               frame = 18;
               setMode(6);
            }
         } else if (mode == 4) {
            ++frame;
            if (frame > 18) {
               frame = 18;
               setMode(0);
            }
         } else if (mode == 5) {
            --frame;
            if (frame < 0) {
               frame = 0;
               setMode(3);
            }
         } else if (mode == 0) {
            frame = 0;
         }

         int topHeight;
         int progress;
         int bottomHeight;
         if (mode != 2 && mode != 1 && mode != 0) {
            if (mode != 4 && mode != 5) {
               progress = 0;
               bottomHeight = 0;
               topHeight = 0;
            } else {
               progress = frame;
               // Modes 4 and 5 grow the bars from 0 up to their rest heights.
               topHeight = stepWidth * progress / 18;
               bottomHeight = stepHeight * progress / 18;
            }
         } else {
            if (frame > 18) {
               progress = 18;
            } else {
               progress = frame;
            }

            int startTop = targetX;
            // Modes 0, 1 and 2 move each bar from its rest height at progress 0 to just past half
            // the canvas at 18, where the two bars meet. With a 320-pixel canvas, a rest height of
            // 64 and progress 9: (160-64+1)*9/18+64 = 112.
            topHeight = (GameConstants.canvasHeight / 2 - targetX + 1) * progress / 18 + startTop;
            bottomHeight = targetY + (GameConstants.canvasHeight / 2 - targetY + 1) * progress / 18;
         }

         painter.save();
         painter.clipRect(0, 0, GameConstants.canvasWidth, GameConstants.canvasHeight);
         painter.setColor(0);
         painter.fillRect(0, 0, GameConstants.canvasWidth, topHeight);
         painter.fillRect(0, GameConstants.canvasHeight - bottomHeight, GameConstants.canvasWidth, bottomHeight);
         // The two edge lines are drawn only while the gap is still open.
         if (progress != 18) {
            painter.setColor(4276545);
            painter.drawLine(0, topHeight, GameConstants.canvasWidth, topHeight);
            painter.drawLine(0, GameConstants.canvasHeight - bottomHeight - 1, GameConstants.canvasWidth, GameConstants.canvasHeight - bottomHeight - 1);
            painter.setColor(6974058);
            painter.drawLine(0, topHeight + 1, GameConstants.canvasWidth, topHeight + 1);
            painter.drawLine(0, GameConstants.canvasHeight - bottomHeight - 2, GameConstants.canvasWidth, GameConstants.canvasHeight - bottomHeight - 2);
         }

         painter.restore();
      }

      if (effectStates[10] > 0) {
         // Fading up holds at 255 and stays on; fading down switches effect 10 off when it reaches
         // 0.
         if (fadeDirection == 1) {
            fadeLevel += fadeStep;
            if (fadeLevel >= 255) {
               fadeLevel = 255;
            }
         } else {
            fadeLevel -= fadeStep;
            if (fadeLevel <= 0) {
               fadeLevel = 0;
               setEffectState(0, 10);
            }
         }

         int currentLevel = fadeLevel;
         int previousLevel = unusedLevel;
         painter.save();
         painter.clipRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
         // fadeLevel, from 0 to 255, is passed as the alpha for the screen area.
         painter.fillAlpha(fadeLevel);
         painter.restore();
      }

   }

   /**
    * As with snow, the first call only seeds rainCount drops 8 pixels apart along x; later calls
    * move and draw them. Type is nextInt() % 6, so about one drop in eleven has type 0 and moves 3
    * left and 5 down as a short dash, while the rest move 5 left and 7 down as a 7 by 13 streak.
    */
   private static void drawRain(CanvasPainter painter, int originX, int originY, int width, int height) {
      Random random = new Random();
      if (!rainInitialized) {
         for(int index = 0; index < rainCount; ++index) {
            particleX[index] = index * 8;
            particleY[index] = random.nextInt() % 100 * height / 100 + originY;
            particleSize[index] = snowSpread + random.nextInt() % 6;
            particleSpeed[index] = Math.abs(rainSpeed + random.nextInt() % 5);
            particleType[index] = (byte)(random.nextInt() % 6);
         }

         rainInitialized = true;
      } else {
         painter.setColor(-65536);
         if (animate && phaseTimer <= 1) {
            phaseTimer = snowCount + random.nextInt() % 80;
            nextDirection = Math.abs(random.nextInt() % 5);
         }

         for(int index = 0; index < rainCount; ++index) {
            if (animate) {
               if (particleType[index] == 0) {
                  particleY[index] += 5;
                  particleX[index] -= 3;
               } else {
                  particleY[index] += 7;
                  particleX[index] -= 5;
               }

               // The same wrap as for snow keeps each drop within one screen of the camera origin.
               particleY[index] = (particleY[index] - originY + height) % height + originY;
               particleX[index] = (particleX[index] - originX + width) % width + originX;
               // The speed takes a random walk: up on 9, down on -9 to 1, floored at 0 and dropped
               // to 4 when it passes 5.
               int roll = random.nextInt() % 10;
               if (roll > 8) {
                  ++particleSpeed[index];
               }

               if (roll < 2) {
                  --particleSpeed[index];
               }

               if (particleSpeed[index] < 0) {
                  particleSpeed[index] = 0;
               }

               if (particleSpeed[index] > 5) {
                  particleSpeed[index] = 4;
               }
            }

            if (particleType[index] == 0) {
               painter.drawLine(particleX[index] - originX, particleY[index] - originY, particleX[index] - originX - 1, particleY[index] - originY + 1);
            } else {
               painter.drawLine(particleX[index] - originX, particleY[index] - originY, particleX[index] - originX - 7, particleY[index] - originY + 13);
            }
         }
      }

   }
}
