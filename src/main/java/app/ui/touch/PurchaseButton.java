/*
 * Starts action 27 on a tap during game state 4. It is free when the player's stats[2] is 200 or
 * more; otherwise it is paid with 10 of the owner's gold after an energy adjustment, and a
 * no-money message shows when gold is below 10. Taps are ignored while enemies are paused, in
 * owner states 3, 4 and 27, and on levels -1 and 8.
 */
package app.ui.touch;

import app.core.GameView;
import app.battle.EnemyBrain;
import app.battle.HeroPlayer;
import app.input.KeyInput;

import android.content.Context;

import com.caltavia.street.metal.fight.R;
import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;

/** Purchase button that starts action 27, paying 10 gold when needed. */
public final class PurchaseButton extends DraggableButton {
    public PurchaseButton(Context ctx, int x, int y, HeroPlayer owner, String pressed, String normal) {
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
                // When stats[2] is 200 or more, action 27 starts without paying.
                if (GameView.player.stats[2] >= 200) {
                    owner.setAction(27);
                    owner.playAnim(animTable[3][9], true);
                } else if (owner.gold >= 10) {
                    owner.adjustEnergy(GameView.player.stats[3]);
                    owner.addGold(-10);
                    owner.setAction(27);
                    owner.playAnim(animTable[3][9], true);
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
