/*
 * Turns a tap into a fighting action while the game is in state 4: the owner starts action 6 with
 * an animation picked by its form, or, when its state rules that out, key 7 goes to the game view.
 * Swipes and holds are ignored, and releasing the button resets key input.
 */
package app.ui.touch;

import app.core.GameView;
import app.battle.EnemyBrain;
import app.battle.HeroPlayer;
import app.input.KeyInput;

import android.content.Context;

/** Action button; in state 4 it starts action 6 when the owner's current action allows it,
 *  otherwise it sends key 7. */
public final class ActionButton extends DraggableButton {
    public ActionButton(Context ctx, int x, int y, HeroPlayer owner, String pressed, String normal) {
        super(ctx, x, y, owner, false, pressed, normal);
        this.owner = owner;
        this.dragVisible = false;
    }

    @Override
    public final void tryEvade() { KeyInput.reset(); }

    @Override
    public final void onPress(int dx, int dy) {
        if (EnemyBrain.paused) return;
        switch (GameView.currentState) {
            case 4: {
                // Action 6 is allowed only from owner states 0, 1, 2, 3, 15 and 17; for any other
                // state key 7 is sent and the break skips the action block.
                if (owner.state != 0
                    && owner.state != 1
                    && owner.state != 2
                    && owner.state != 3
                    && owner.state != 15
                    && owner.state != 17) {
                    GameView.onKeyPressed(7);
                    break;
                }
                // Row 6, column 4 of the animation table is used in the alternate form, column 0
                // otherwise.
                if (owner.alternateForm) {
                    owner.setAction(6);
                    owner.playAnim(animTable[6][4], true);
                } else {
                    owner.setAction(6);
                    owner.playAnim(animTable[6][0], true);
                }
                break;
            }
        }
    }

    @Override
    public final void onSwipe(int dx, int dy) {}
    @Override
    public final void onHold(int dx, int dy) {}
}
