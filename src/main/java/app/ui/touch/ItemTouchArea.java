/*
 * Sends drags in its rectangle to an Actor handler chosen by the current level. On level 8 it also
 * sets the player's stanceMode by which side of the player the touch lies on, then sends key 12.
 */
package app.ui.touch;

import app.core.GameView;
import app.battle.Actor;
import app.view.Camera2;

import java.util.ArrayList;

import com.welravio.changle.systemui.MainView_Cowboy;

/** Touch area whose moves are handled according to the current level. */
public final class ItemTouchArea extends TouchArea {
    public ArrayList items;
    public ItemTouchArea(Actor owner, int[] bounds) {
        super(owner, bounds);
        this.items = new ArrayList();
    }

    @Override
    protected final void onMove(int x, int y) {
        if (GameView.currentLevel == MainView_Cowboy.GAME_LEVEL_BALLOON) {
            Actor.onSpecialTouch(x, y);
        } else if (GameView.currentLevel == 8) {
            Actor.onShopTouch(x, y);
            // posX is shifted right by 8 before it is compared with the touch's world x. Example:
            // posX 25600 gives 100, and camera 50 plus touch 60 is 110, so stanceMode becomes 1.
            if (Camera2.cameraX + x > GameView.player.posX >> 8) {
                GameView.player.stanceMode = 1;
            } else {
                GameView.player.stanceMode = 2;
            }
            GameView.onKeyPressed(12);
        } else {
            Actor.onDefaultTouch(x, y);
        }
    }
}
