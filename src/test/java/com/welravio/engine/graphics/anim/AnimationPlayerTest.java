/*
 * Loads animation data for object 1 through AnimationLoader and drives an AnimationPlayer one tick
 * at a time with update(). Each check reads the current frame, the boxes from getBox and
 * frameBounds, and the flags reported by isPressed. One test follows non-looping animation 3 to
 * its end and clears the end flag with reset. The other shows looping animation 0 wrapping back to
 * frame 0.
 */
package com.welravio.engine.graphics.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.core.GameView;
import com.welravio.game.config.anim.AnimationLoader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Object 1 (enemy kind 17) from anim/obj1.bin: animation 3 is wind-up then strike, 3 ticks each. */
@RunWith(RobolectricTestRunner.class)
public class AnimationPlayerTest {

   @Test
   public void attackPlaysToItsEndAndGivesTheStrikeBox() {
      // GameView.appContext is static and is set before the loader runs, since load is given only
      // the object index.
      GameView.appContext = RuntimeEnvironment.getApplication();
      AnimationPlayer player = new AnimationPlayer(AnimationLoader.load(1), 100, 200);
      player.play(3, false);
      short[] box = new short[4];

      player.getBox(2, box);
      // Before any update, box 2 has equal left and right edges, so the wind-up frame has no
      // strike area.
      assertEquals(box[0], box[2]);
      player.update();
      player.update();
      assertEquals(0, player.frame);
      player.update();
      // Three ticks per frame: the first two updates keep frame 0 and the third moves to frame 1.
      // That raises flag 1, while end flag 4 stays clear.
      assertEquals(1, player.frame);
      assertTrue(player.isPressed(1));
      assertFalse(player.isPressed(4));

      // the body box is the standing shape, feet at the anchor; the attack box is in front of it
      assertEquals(0, player.frameBounds[3]);
      assertTrue(player.frameBounds[1] < 0);
      player.getBox(2, box);
      assertTrue(box[2] > box[0] && box[3] > box[1]);
      // The strike box starts at or beyond frameBounds[2], the body's right edge, so it lies in
      // front of the standing shape.
      assertTrue(box[0] >= player.frameBounds[2]);

      player.update();
      player.update();
      player.update();
      assertTrue(player.isPressed(4));
      // Three more ticks finish frame 1, the last one. Without looping the frame stays at 1, and
      // flag 4 reports the end.
      assertEquals(1, player.frame);
      player.reset(4);
      // The end flag stays set until reset(4) clears it.
      assertFalse(player.isPressed(4));
   }

   @Test
   public void loopingAnimationWrapsAndReportsEachEnd() {
      GameView.appContext = RuntimeEnvironment.getApplication();
      AnimationPlayer player = new AnimationPlayer(AnimationLoader.load(1), 0, 0);
      player.play(0, true);
      player.update();
      player.update();
      assertFalse(player.isPressed(4));
      player.update();
      assertTrue(player.isPressed(4));
      // After three ticks, animation 0 reports its end and is back on frame 0, so it spans three
      // ticks in all.
      assertEquals(0, player.frame);
   }
}
