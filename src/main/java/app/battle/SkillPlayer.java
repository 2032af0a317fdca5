/*
 * Actor subclass whose update, after the base update succeeds, runs the behaviour chosen by
 * GameConfig.triggerTargets for its type ID, stepped by subState. Type 2 interacts when the player
 * can be seen in game state 4 with no menu or dialog open. Type 6 runs a key-started sequence that
 * ends by damaging or restoring the player, type 33 plays a sound, and type 7 runs a key-started
 * sequence with a random branch. Steps advance by calling playAnim when KeyInput or the animation
 * keys report the expected value.
 */
package app.battle;

import app.config2.GameConfig;
import app.core.GameView;
import app.core.MathUtil;
import app.input.KeyInput;
import com.welravio.game.item.ItemState;
import com.welravio.changle.graphics.CanvasPainter;
import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;

public final class SkillPlayer extends Actor {

	/**
	 * Static, so every instance reads and writes the same value, even through this in update.
	 */
	static boolean bossIntroDone;
	
    /**
     * Draws this actor.
     *
     * @param canvas
     *                the canvas to draw upon
     */
    @Override
    public final void draw(CanvasPainter canvas) {
        super.draw(canvas);
    }

    /**
     * Updates the skill details.
     * 
     * @return always true
     */
    @Override
    public final boolean update() {
        
        // When the base update fails, none of the branches run, but the method still returns true.
        if (super.update()) {
            switch (GameConfig.triggerTargets[
                            typeId]) {

            case 2:
                if (GameView.currentState == 4 && ItemState.openMenu == 0 && ItemState.openDialog == 0
                        && canSee(GameView.player)) {
                    interact();
                }
                break;
            
            case 6:
               final HeroPlayer w  = GameView.player;
               
                switch (subState) {
                    case 0:
                        // Starts the sequence only if key 16384 is pressed and ItemState.canUse
                        // allows it; the player gets phase and timer flags and this actor plays
                        // animation 1.
                        if (KeyInput.isPressed(16384)
                        		&& ItemState.canUse(this)) {
                            w.setPhaseFlags(-2147483640);
                            w.setTimerFlags(
                                            -2147483616);
                            playAnim(1, true);
                        }
                        break;
                    case 1:
                        // Flag 4 selects sound 14, otherwise 15, and either plays only when this
                        // actor is visible and its variant is not 0; the same check runs on every
                        // update in steps 1 and 2.
                        if(isFlagSet(4)) {
                         	if((isVisible()) && getVariant() != 0) {
                         		EngineActivity_Cowboy.gameEngine.playSound(14);
                         	}
                        } else if ((isVisible()) && getVariant() != 0) {
                        	EngineActivity_Cowboy.gameEngine.playSound(15);
                        }
                        if (keys.isPressed(
                                        4)) {
                            playAnim(2, true);                      
                        }
                        break;
                    case 2:
                        if(isFlagSet(4)) {
                         	if((isVisible()) && getVariant() != 0) {
                         		EngineActivity_Cowboy.gameEngine.playSound(14);
                         	}
                        } else if ((isVisible()) && getVariant() != 0) {
                        	EngineActivity_Cowboy.gameEngine.playSound(15);
                        }
                        if(keys.isPressed(
                                        4)) {
                            w.setTimerFlags(
                                            -2147483640);
                            w.setPhaseFlags(
                                            -2147483616);
                            GameView.hitCount++;
                            playAnim(3, true);
                        	short amount;
                        	
                            // With flag 4 the player takes 400 damage. Otherwise the player gains
                            // 100 in stats[2] and 400 in stats[0], the text is shown, and both HUD
                            // dirty flags are set so the bars redraw.
                            if (isFlagSet(4)) {
                            	w.setDamage(400);
                            } else {
                            	amount =  100;
                            	w.showText(
                                        		amount, 
                                        		"HP+400,MP+100", 
                                           (byte) 1);
                            	// MP: +100
                            	w.stats[2]  += amount;
                            	// HP: +400
                            	w.stats[0] += 400;
                                w.refreshHud();
                                w.refreshMenu();
                            	GameView.hpDirty = true;
                            	GameView.mpDirty = true;
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;
                
            case 33: 
                final HeroPlayer w1 = GameView.player;

                switch (subState) {
                    case 2:
                        if((isVisible()) && getVariant() != 0) {
                        	EngineActivity_Cowboy.gameEngine.playSound(24);
                        }
                        break;
                    default:
                        break;
                }
                break;
           case 7:
            final HeroPlayer p = GameView.player;
            // On this start state the shared bossIntroDone flag is cleared and the same phase
            // flags are set.
            if (isStarting(1074266112)) {
                this.bossIntroDone = false;
                setPhaseFlags(1074266112);
            }
            
            switch (subState) {
            case 0:
                // Step 0 keeps EnemyBrain.pendingExit cleared until the key starts the sequence.
                EnemyBrain.pendingExit = false;

                if (KeyInput.isPressed(16384)) {
                    playAnim(1, true);
                }
                break;
            case 1:
                if (KeyInput.isPressed(16384)) {
                    // The random choice picks animation choice+2, e.g. choice 3 plays animation 5.
                    // Choice 0 also sets pendingExit, and in every case the player enters state 3
                    // and plays animation 10.
                    final int randChoice = MathUtil.randomInt(0, 5);
                    if (randChoice == 0) {
                        EnemyBrain.pendingExit = true;
                    }
                    playAnim((randChoice + 2), 
                                    true);
                    p.setState(3, 
                                    false);
                    p.playAnim(
                                    10, 
                                    false);
                }
                break;
            case 2:
                // Steps 2 to 7 each wait for keys to report 4 and then play animation step+6, from
                // 2 to 8 up to 7 to 13.
                if (keys.isPressed(4)) {
                    playAnim(8, true);
                }
                break;
            case 3: 
                if (keys.isPressed(4)) {
                    playAnim(9, true);
                }
                break;
            case 4: 
                if (keys.isPressed(4)) {
                    playAnim(10, true);  
                }
                break;
            case 5: 
                if (keys.isPressed(4)) {
                    playAnim(11, true);
                }
                break; 
            case 6: 
                if (keys.isPressed(4)) {
                    playAnim(12, true);  
                }
                break;
            case 7: 
                if (keys.isPressed(4)) {
                    playAnim(13, true);  
                }
                break;
            case 8:
                // The streak counter grows only on the first update in step 8 after bossIntroDone
                // was cleared, because the flag is set right after.
                if (!this.bossIntroDone) {
                    GameView.streakCount++;
                }
            	this.bossIntroDone = true;
                break;
           case 9: 
           case 10: 
           case 11: 
           case 12: 
           case 13:
        	   // Steps 9 to 13 mark the sequence done, and key 16384 restarts it at animation 1.
        	   this.bossIntroDone = true;
               if (KeyInput.isPressed(16384)) {
                   playAnim(1, true);
               }
               break;
            }
                        
        }
        }
        return true;
    }
    
    @Override
    public final byte[][] getResources() {
    	// Row 0 refers to this actor's resourceData array, not a copy; row 1 is empty.
    	byte[][] skillData = new byte[2][0];
    	skillData[0] = resourceData;
    	skillData[1] = new byte[0];
    	return skillData;
    }
    
}
