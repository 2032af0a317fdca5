/*
 * Turns touches on the pad into direction keys by the dominant axis of the clamped drag offset:
 * right sends 13, left 11, down 15 and up 9. Taps and holds send the key directly, while swipes
 * first reset key input when the direction changes. A downward swipe in game state 4 also starts
 * owner action 19 from owner state 0. The pad is built with polling on, so a held touch repeats
 * through onHold every 50 ms.
 */
package app.ui.touch;

import app.core.GameView;
import app.battle.EnemyBrain;
import app.battle.HeroPlayer;
import app.input.KeyInput;

import android.content.Context;

/** Direction pad that turns taps, drags and holds into direction key presses.
 *  The pad is placed at x=100. */
public final class DirectionPad extends DraggableButton {
  /**
   * The value -1 means no direction yet, so the next swipe in any direction resets key input
   * first.
   */
  private int lastDirection = -1;  // 0=left, 1=right, 2=up, 3=down
  public DirectionPad(Context context, int yPos, HeroPlayer player, String asset) {
    super(context, 100, yPos, player, true, null, asset);
    owner = player;
    dragVisible = false;
  }

  @Override
  public final void tryEvade() {
    KeyInput.reset();
    lastDirection = -1;
  }

  @Override
  public final void onPress(int dx, int dy) {
    // while paused with the player in action 25, every fourth press resumes
    if (EnemyBrain.paused && GameView.player.state == 25) {
      // tapCount is static and shared by all pads; the press that reaches four only resumes play
      // and sends no key.
      tapCount++;
      if (tapCount >= 4) {
        tapCount = 0;
        EnemyBrain.paused = false;
      }
      return;
    }
    if (EnemyBrain.paused) return;
    // Equal axes fall to the vertical branch, so a tap right on the centre (dx and dy both 0)
    // sends up key 9. Example: dx 30 and dy -10 send 13.
    if (Math.abs(dx) > Math.abs(dy)) {
      if (dx > 0) { GameView.onKeyPressed(13); lastDirection = 1; }
      else { GameView.onKeyPressed(11); lastDirection = 0; }
    } else {
      if (dy > 0) { lastDirection = 3; GameView.onKeyPressed(15); }
      else { GameView.onKeyPressed(9); lastDirection = 2; }
    }
  }

  @Override
  public final void onSwipe(int dx, int dy) {
    if (EnemyBrain.paused) return;
    if (Math.abs(dx) > Math.abs(dy)) {
      if (dx > 0) {
        if (lastDirection != 1) KeyInput.reset();
        GameView.onKeyPressed(13);
        lastDirection = 1;
      } else {
        if (lastDirection != 0) KeyInput.reset();
        GameView.onKeyPressed(11);
        lastDirection = 0;
      }
    } else {
      if (dy > 0) {
        if (lastDirection != 3) KeyInput.reset();
        lastDirection = 3;
        GameView.onKeyPressed(15);
        switch (GameView.currentState) {
          case 4: {
            if (owner.state == 0) owner.setAction(19);
            break;
          }
        }
      } else {
        if (lastDirection != 2) KeyInput.reset();
        GameView.onKeyPressed(9);
        lastDirection = 2;
      }
    }
  }

  @Override
  public final void onHold(int dx, int dy) {
    if (EnemyBrain.paused) return;
    if (Math.abs(dx) > Math.abs(dy)) {
      if (dx > 0) { GameView.onKeyPressed(13); lastDirection = 1; }
      else { GameView.onKeyPressed(11); lastDirection = 0; }
    } else {
      if (dy > 0) { lastDirection = 3; GameView.onKeyPressed(15); }
      else { GameView.onKeyPressed(9); lastDirection = 2; }
    }
  }

  public static int tapCount = 0;
}
