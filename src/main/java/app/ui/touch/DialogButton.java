/*
 * On the swim level a tap pauses the game and opens the pause dialog, unless the game is in state
 * 28; on every other level it sends key 12. It checks the level rather than state 4, and it
 * ignores swipes and holds.
 */
package app.ui.touch;

import app.core.GameView;
import app.battle.EnemyBrain;
import app.battle.HeroPlayer;
import app.input.KeyInput;

import android.content.Context;

import com.welravio.changle.systemui.MainView_Cowboy;
import com.welravio.changle.systemui.MyDialog;

/** Single-tap button; on level 30 it opens dialog 1, elsewhere it sends key 12. */
public final class DialogButton extends DraggableButton {
    public DialogButton(Context ctx, int x, int y, HeroPlayer owner, String pressed, String normal) {
        super(ctx, x, y, owner, false, pressed, normal);
        this.owner = owner;
        dragVisible = false;
    }

    @Override
    public final void tryEvade() { KeyInput.reset(); }

    @Override
    public final void onPress(int dx, int dy) {
        if (EnemyBrain.paused) return;
        if (GameView.currentLevel == MainView_Cowboy.GAME_LEVEL_SWIM) {
            if (GameView.currentState == 28) return;
            // The pause flag is set before the dialog opens, so the game is already paused while
            // the dialog shows.
            GameView.paused = true;
            GameView.dialogView.showDialog(MyDialog.SHOWPAUSEDIALOG, null);
        } else {
            GameView.onKeyPressed(12);
        }
    }

    @Override
    public final void onSwipe(int dx, int dy) {}
    @Override
    public final void onHold(int dx, int dy) {}
}
