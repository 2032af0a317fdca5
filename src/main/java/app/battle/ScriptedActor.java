/*
 * Runs one of several scripted behaviours each frame, chosen by GameConfig.triggerTargets[typeId]:
 * a zone that clamps Camera2's scroll bounds, a platform that travels back and forth and carries
 * the player, contact-only actors, a hit-taking actor, a pusher, a timed animation cycle, a
 * visibility-driven flag toggle and a pickup. Most branches load their settings from readConfig
 * into params or stats on the frame isStarting reports the start flag, mark that with
 * setPhaseFlags, and run per-frame logic on later frames. They share state with GameView.player,
 * Camera2's static clamped flag and scrollBounds, and HeroPlayer.actorSeq.
 */
package app.battle;

import app.config2.GameConfig;
import app.core.ActionMessage;
import app.core.GameView;
import app.core.MathUtil;
import app.view.Camera2;
import com.welravio.changle.graphics.CanvasPainter;

public final class ScriptedActor extends Actor {
    /**
     * Returns two entries: this actor's resourceData, then a new empty array created on each call.
     */
    @Override
    public final byte[][] getResources() {
        return new byte[][]{this.resourceData, new byte[0]};
    }

    @Override
    public final void draw(CanvasPainter painter) {
        super.draw(painter);
    }

    /**
     * The base update runs first; when it returns false the scripted logic is skipped and false is
     * returned, otherwise true is returned after the branch for this trigger target runs, and
     * unknown targets do nothing.
     */
    @Override
    public final boolean update() {
        int i;
        if (!super.update()) {
            return false;
        }
        switch (GameConfig.triggerTargets[this.typeId]) {
            case 3:
                HeroPlayer player = GameView.player;
                // First pass: loads settings and tries to clamp the camera; elapsed stays 0 until
                // the clamp succeeds, so this block is retried each frame and the later zone logic
                // does not run until then.
                if (isStarting(1074266112) && this.elapsed == 0 && !isStarting(-2147483520)) {
                    this.params[0] = readConfig(16399);
                    this.params[1] = readConfig(16400);
                    this.params[2] = readConfig(16406);
                    this.params[4] = readConfig(16407);
                    this.params[5] = readConfig(16408);
                    Actor firstCorner;
                    Actor secondCorner;
                    // With both corner actor ids set (not -1) the zone spans those two actors'
                    // positions with the 8 fractional bits dropped, e.g. posX 4736 gives 18;
                    // otherwise the zone comes from GameView.getZone for this id.
                    if (this.params[4] != -1 && this.params[5] != -1) {
                        firstCorner = findActor(this.params[4]);
                        secondCorner = findActor(this.params[5]);
                        this.rect[0] = (short) (firstCorner.posX >> 8);
                        this.rect[1] = (short) (firstCorner.posY >> 8);
                        this.rect[2] = (short) (secondCorner.posX >> 8);
                        this.rect[3] = (short) (secondCorner.posY >> 8);
                    } else {
                        GameView.getZone(this.id, this.rect);
                        // Clearing both corners sends the scroll-bounds copy below to the
                        // arraycopy branch.
                        secondCorner = null;
                        firstCorner = null;
                    }
                    player.getBox(1, this.probeRect);
                    boolean intersects = MathUtil.intersects(this.probeRect, this.rect);
                    // Clamping needs a nonzero params[1], the player's box overlapping the zone
                    // and no other clamp in force; setting elapsed to 1 stops this first-pass
                    // block from running again.
                    if (this.params[1] != 0 && intersects && !Camera2.clamped) {
                        this.elapsed = 1;
                        if (this.params[4] != -1 && this.params[5] != -1 && firstCorner != null && secondCorner != null) {
                            Camera2.scrollBounds[0] = (short) (firstCorner.posX >> 8);
                            Camera2.scrollBounds[1] = (short) (firstCorner.posY >> 8);
                            Camera2.scrollBounds[2] = (short) (secondCorner.posX >> 8);
                            Camera2.scrollBounds[3] = (short) (secondCorner.posY >> 8);
                        } else {
                            System.arraycopy(this.rect, 0, Camera2.scrollBounds, 0, 4);
                        }
                        this.params[3] = 1;
                        Camera2.clamped = true;
                        setPhaseFlags(1074266112);
                    }
                    break;
                }
                // The zone is recomputed every later frame, so moving corner actors move it too.
                if (this.params[4] != -1 && this.params[5] != -1) {
                    Actor firstCorner = findActor(this.params[4]);
                    Actor secondCorner = findActor(this.params[5]);
                    this.rect[0] = (short) (firstCorner.posX >> 8);
                    this.rect[1] = (short) (firstCorner.posY >> 8);
                    this.rect[2] = (short) (secondCorner.posX >> 8);
                    this.rect[3] = (short) (secondCorner.posY >> 8);
                } else {
                    GameView.getZone(this.id, this.rect);
                }
                player.getBox(1, this.probeRect);
                // Re-clamps when the player is inside and the camera has been released, and marks
                // this region active.
                if (MathUtil.intersects(this.probeRect, this.rect) && !Camera2.clamped && this.params[1] != 0) {
                    Camera2.clamped = true;
                    setRegionActive(this.id, true);
                }
                // params[2] is only loaded on the first pass; a zero or negative value with
                // nonzero params[1] releases this actor, unclamps the camera and clears actorSeq.
                if (this.params[1] != 0 && this.params[2] <= 0) {
                    release();
                    Camera2.clamped = false;
                    HeroPlayer.actorSeq = 0;
                    break;
                }
                // The OR puts subState in bits 24 to 31 of actorSeq and leaves the lower bits
                // untouched.
                HeroPlayer.actorSeq |= this.subState << 24;
                break;
            case 4:
                // Start frame: params[0] picks how motion begins, params[1] is the speed,
                // params[2] the travel distance, params[3] the axis and direction, params[4] a
                // delay.
                if (isStarting(1074266112)) {
                    setPhaseFlags(1074266112);
                    this.params[0] = readConfig(16399);
                    this.params[1] = readConfig(16400);
                    this.params[2] = readConfig(16401);
                    this.params[3] = readConfig(16402);
                    this.params[4] = readConfig(16403);
                    // params[3] selects the axis and direction; params[5]/params[6] are the travel limits
                    if (this.params[3] == 0) {
                        // params[5] ends up the upper limit and params[6] the lower, with
                        // params[7] the direction sign; e.g. axis 0, startY>>8 of 100 and distance
                        // 40 give direction -1, limits 100 and 60. Values of params[3] outside 0
                        // to 3 leave these unset.
                        this.params[7] = -1;
                        this.params[5] = this.startY >> 8;
                        this.params[6] = (this.startY >> 8) + this.params[2] * this.params[7];
                    } else if (this.params[3] == 1) {
                        this.params[7] = 1;
                        this.params[6] = this.startY >> 8;
                        this.params[5] = (this.startY >> 8) + this.params[2] * this.params[7];
                    } else if (this.params[3] == 2) {
                        this.params[7] = -1;
                        this.params[5] = this.startX >> 8;
                        this.params[6] = (this.startX >> 8) + this.params[2] * this.params[7];
                    } else if (this.params[3] == 3) {
                        this.params[7] = 1;
                        this.params[6] = this.startX >> 8;
                        this.params[5] = (this.startX >> 8) + this.params[2] * this.params[7];
                    }
                    setAction(0);
                    break;
                }
                GameView.player.checkContact(this);
                // elapsed grows by getSpeed each frame, so comparing against params[4] times
                // getSpeed counts about params[4] frames at a steady speed: with speed 2 and
                // params[4] 30, elapsed must pass 60.
                this.elapsed += getSpeed();
                switch (this.state) {
                    // State 0 waits: params[0] 1 starts after the delay, params[0] 0 starts once
                    // the player grabs the platform or it has left its start position.
                    case 0:
                        if (this.params[0] != 1) {
                            if (this.params[0] == 0 && (GameView.player.grabTarget == this || this.startY != this.posY || this.startX != this.posX)) {
                                setAction(1);
                                if (!(this.params[3] == 1 || this.params[3] == 0)) {
                                    // Axes 2 and 3 move horizontally, 0 and 1 vertically; velocity
                                    // is direction times the absolute speed in fixed point, e.g.
                                    // direction -1 and speed 3 give -768.
                                    this.velocityX = (this.params[7] * Math.abs(this.params[1])) << 8;
                                    break;
                                }
                                this.velocityY = (this.params[7] * Math.abs(this.params[1])) << 8;
                                break;
                            }
                        } else if (this.elapsed > this.params[4] * getSpeed()) {
                            setAction(1);
                            if (!(this.params[3] == 1 || this.params[3] == 0)) {
                                this.velocityX = (this.params[7] * Math.abs(this.params[1])) << 8;
                                break;
                            }
                            this.velocityY = (this.params[7] * Math.abs(this.params[1])) << 8;
                            break;
                        }
                        break;
                    // State 1 moves by the velocity, then applies acceleration to it.
                    case 1:
                        this.posX += stepOf(this.velocityX);
                        this.posY += stepOf(this.velocityY);
                        this.velocityX += stepOf(this.accelX);
                        this.velocityY += stepOf(this.accelY);
                        // Moving in the negative direction stops at the lower limit, otherwise at
                        // the upper; on arrival the position is snapped to the limit, the
                        // direction flipped and state 0 re-entered, so the start condition is
                        // checked again before the return trip.
                        if (this.params[7] != 1) {
                            if (this.params[3] != 1 && this.params[3] != 0) {
                                if (this.posX <= this.params[6] << 8) {
                                    this.posX = this.params[6] << 8;
                                    this.params[7] *= -1;
                                    setAction(0);
                                    break;
                                }
                            } else if (this.posY <= this.params[6] << 8) {
                                this.posY = this.params[6] << 8;
                                this.params[7] *= -1;
                                setAction(0);
                                break;
                            }
                        } else if (this.params[3] != 1 && this.params[3] != 0) {
                            if (this.posX >= this.params[5] << 8) {
                                this.posX = this.params[5] << 8;
                                this.params[7] *= -1;
                                setAction(0);
                                break;
                            }
                        } else if (this.posY >= this.params[5] << 8) {
                            this.posY = this.params[5] << 8;
                            this.params[7] *= -1;
                            setAction(0);
                            break;
                        }
                        break;
                    default:
                        break;
                }
                // rect is refreshed to this platform's box each frame.
                getBox(1, this.rect);
                // A player holding this platform is pinned to its Y plus frameBounds[1] in fixed
                // point; horizontal platforms pass their velocity as pushX, cleared again while
                // the platform waits.
                if (GameView.player.grabTarget != null && GameView.player.grabTarget == this) {
                    GameView.player.posY = this.posY + (this.keys.frameBounds[1] << 8);
                    if (this.params[3] == 2 || this.params[3] == 3) {
                        GameView.player.pushX = this.velocityX;
                    }
                    if (this.state == 0) {
                        GameView.player.pushX = 0;
                        break;
                    }
                }
                break;
            case 39:
                // Only contact with the player is checked.
                GameView.player.checkContact(this);
                break;
            case 40:
                GameView.player.checkContact(this);
                switch (this.subState) {
                    // SubStates 0 and 2 step to the next animation when the flag starts; 1 and 3
                    // release this actor once key 4 is pressed.
                    case 0:
                    case 2:
                        if (isStarting(1074790400)) {
                            playAnim(this.subState + 1, true);
                            break;
                        }
                        break;
                    case 1:
                    case 3:
                        if (this.keys.isPressed(4)) {
                            release();
                            break;
                        }
                        break;
                }
                break;
            case 48:
                // stats[4] is loaded once; takeHit then runs every frame.
                if (isStarting(1074266112)) {
                    this.stats[4] = readConfig(16399);
                    setPhaseFlags(1074266112);
                }
                takeHit();
                break;
            case 52:
                if (isStarting(1074266112)) {
                    setPhaseFlags(1074266112);
                    this.params[0] = readConfig(16399);
                    break;
                } else {
                    HeroPlayer player2 = GameView.player;
                    // While the player is visible it is pushed by params[0] in fixed point, e.g.
                    // -2 gives pushX -512.
                    if (canSee(player2)) {
                        player2.pushX = this.params[0] << 8;
                        break;
                    }
                }
                break;
            case 55:
                if (isStarting(1074266112)) {
                    setPhaseFlags(1074266112);
                    setAction(10);
                    this.params[0] = readConfig(16399);
                    this.stats[4] = readConfig(16400);
                    this.params[2] = readConfig(16401);
                    break;
                }
                // Cycle 10 to 11 to 12 and back to 10: subState rises by one at each of the first
                // two steps and drops by two at the last, e.g. 0, 1, 2, back to 0.
                switch (this.state) {
                    case 10:
                        // State 10 counts params[0] frames down, then reloads it for the next
                        // cycle.
                        this.params[0]--;
                        if (this.params[0] <= 0) {
                            this.params[0] = readConfig(16399);
                            setAction(11);
                            i = this.subState + 1;
                            this.subState = i;
                            playAnim(i, true);
                            break;
                        }
                        break;
                    case 11:
                        // State 11 waits for key 4, clears key 8 and returns to the start height.
                        if (this.keys.isPressed(4)) {
                            this.keys.reset(8);
                            setAction(12);
                            i = this.subState + 1;
                            this.subState = i;
                            playAnim(i, true);
                            this.posY = this.startY;
                            break;
                        }
                        break;
                    case 12:
                        takeHit();
                        // The counter keeps falling below zero while key 4 is not pressed; the
                        // state only returns to 10 when both conditions hold, setting key 8 again.
                        this.params[2]--;
                        if (this.keys.isPressed(4) && this.params[2] <= 0) {
                            this.params[2] = readConfig(16401);
                            setAction(10);
                            i = this.subState - 2;
                            this.subState = i;
                            playAnim(i, true);
                            this.keys.set(8);
                            break;
                        }
                        break;
                }
                break;
            case 111:
                // The same flag value goes to the timer flags while the player is visible and to
                // the phase flags otherwise.
                if (canSee(GameView.player)) {
                    setTimerFlags(-2147483640);
                    break;
                } else {
                    setPhaseFlags(-2147483640);
                    break;
                }
            case 112:
                if (isStarting(1074266112)) {
                    setPhaseFlags(1074266112);
                    this.params[0] = readConfig(16399);
                    this.params[1] = readConfig(16400);
                    this.params[2] = readConfig(16401);
                    this.params[3] = readConfig(16402);
                    // Pickup setup: params[2] of 1 starts it in state 2, any other value in state
                    // 0.
                    if (this.params[2] != 1) {
                        setAction(0);
                        break;
                    }
                    setAction(2);
                    break;
                }
                advanceFrame();
                switch (this.state) {
                    case 0:
                        break;
                    case 1:
                        if (this.keys.isPressed(4)) {
                            release();
                        }
                        // no pickup check while in this sub-state
                        return true;
                    case 2:
                        // State 2 stops horizontal motion on collision and settles into state 0
                        // with the next animation.
                        if (this.collided) {
                            this.velocityX = 0;
                            setAction(0);
                            playAnim(this.subState + 1, true);
                        }
                        break;
                    default:
                        return true;
                }
                if (touches(GameView.player)) {
                    // params[0] 0 adds an item, 1 a bag item, each followed by an item event;
                    // other values add nothing but still reach the params[3] check.
                    if (this.params[0] == 0) {
                        ActionMessage message = ActionMessage.create((short) this.params[0], (short) this.params[1]);
                        GameView.player.addItem(message);
                        GameView.player.sendItemEvent(0, message.getCode(), (byte) 0);
                    } else if (this.params[0] == 1) {
                        ActionMessage message = ActionMessage.create((short) this.params[0], (short) this.params[1]);
                        GameView.player.addBagItem(message);
                        GameView.player.sendItemEvent(0, message.getCode(), (byte) 0);
                    }
                    // params[3] of 1 moves to state 1, which releases on key 4; otherwise the
                    // pickup is released at once.
                    if (this.params[3] == 1) {
                        setAction(1);
                        playAnim(this.subState + 1, true);
                        break;
                    }
                    release();
                    break;
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public final void prepare() {
        // The frame reset and the added flag bits (0 and 24) are applied before the base prepare
        // runs, so the base prepare sees them.
        if (isFlagSet(8)) {
            // Without flag 8 the flags reach the base prepare unchanged.
            resetPose();
            this.flags = 16777217 | this.flags;
        }
        super.prepare();
    }
}
