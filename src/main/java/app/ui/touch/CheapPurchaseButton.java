/*
 * Starts action 27 on a tap during game state 4. It is free when the player's stats[2] is at least
 * 50, costs 10 gold otherwise, and shows a no-money message when gold is short. Taps are ignored
 * while enemies are paused, in owner states 3, 4 and 27, and on levels -1 and 8.
 */
package app.ui.touch;

import app.core.GameView;
import app.battle.EnemyBrain;
import app.battle.HeroPlayer;
import app.input.KeyInput;

import android.content.Context;

import com.caltavia.street.metal.fight.R;
import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;

/** Cheaper purchase button that starts action 27, paying 10 gold when needed. */
public final class CheapPurchaseButton extends DraggableButton {
    public CheapPurchaseButton(Context ctx, int x, int y, HeroPlayer owner, String pressed, String normal) {
        super(ctx, x, y, owner, false, pressed, normal);
        this.owner = owner;
        dragVisible = false;
    }

    @Override
    public final void tryEvade() { KeyInput.reset(); }

    @Override
    public final void onPress(int dx, int dy) {
        if (EnemyBrain.paused) return;
        switch (GameView.currentState) {
            case 4: {
                if (owner.state == 3
                    || owner.state == 27
                    || owner.state == 4) return;
                if (GameView.currentLevel == -1 || GameView.currentLevel == 8) return;
                // The stat is read from GameView.player while gold is taken from owner. Example:
                // stats[2] 40 and gold 25 takes the paid branch and leaves 15 gold; stats[2] 60
                // skips payment.
                if (GameView.player.stats[2] >= 50) {
                    owner.setAction(27);
                    owner.playAnim(animTable[3][10], true);
                } else if (owner.gold >= 10) {
                    owner.adjustEnergy(GameView.player.stats[3]);
                    owner.addGold(-10);
                    owner.setAction(27);
                    owner.playAnim(animTable[3][10], true);
                } else {
                    String msg = EngineActivity_Cowboy.mainView.getResString(R.string.no_money_buy);
                    owner.showText(500, msg, (byte) 1);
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
