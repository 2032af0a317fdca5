package app.battle;

import app.config2.GameConfig;
import app.core.ActionMessage;
import app.core.GameView;
import app.core.MathUtil;
import app.view.Camera2;
import com.welravio.changle.graphics.CanvasPainter;

public final class ScriptedActor extends Actor {
    @Override
    public final byte[][] getFrameData() {
        // The second array is always empty.
        return new byte[][]{this.frame, new byte[0]};
    }

    @Override
    public final void onEvent(CanvasPainter painter) {
        super.onEvent(painter);
    }

    @Override
    public final boolean runState() {
        int i;
        // If the base step reports false, none of the type-specific logic runs this tick.
        if (!super.runState()) {
            return false;
        }
        // Behaviour is chosen by the trigger type configured for this actor's state. Types not
        // listed do nothing beyond the base step.
        switch (GameConfig.triggerTargets[this.stateId]) {
            case 3:
                HeroPlayer player = GameView.hero;
                // Setup runs only while elapsed is still 0, so the camera clamp below is taken at
                // most once per activation.
                if (isHeld(1074266112) && this.elapsed == 0 && !isHeld(-2147483520)) {
                    this.params[0] = readParam(16399);
                    this.params[1] = readParam(16400);
                    this.params[2] = readParam(16406);
                    this.params[4] = readParam(16407);
                    this.params[5] = readParam(16408);
                    Actor firstCorner;
                    Actor secondCorner;
                    // Both corner ids must be set, and neither may be -1, to use two actors as the
                    // region corners. Otherwise the region comes from the regionIndex bounds.
                    if (this.params[4] != -1 && this.params[5] != -1) {
                        firstCorner = findActor(this.params[4]);
                        secondCorner = findActor(this.params[5]);
                        // Positions are 8-bit fixed point, so shifting right by 8 gives whole
                        // units. For example, 25600 becomes 100.
                        this.rect[0] = (short) (firstCorner.posX >> 8);
                        this.rect[1] = (short) (firstCorner.posY >> 8);
                        this.rect[2] = (short) (secondCorner.posX >> 8);
                        this.rect[3] = (short) (secondCorner.posY >> 8);
                    } else {
                        getActorBounds(this.regionIndex, this.rect);
                        secondCorner = null;
                        firstCorner = null;
                    }
                    player.fillBounds(1, this.probeRect);
                    boolean intersects = MathUtil.intersects(this.probeRect, this.rect);
                    if (this.params[1] != 0 && intersects && !Camera2.clamped) {
                        this.elapsed = 1;
                        // The corners were set to null on the bounds path, so this check keeps the
                        // copy source matching how rect was filled.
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
                        consumeInput(1074266112);
                    }
                    break;
                }
                if (this.params[4] != -1 && this.params[5] != -1) {
                    Actor firstCorner = findActor(this.params[4]);
                    Actor secondCorner = findActor(this.params[5]);
                    this.rect[0] = (short) (firstCorner.posX >> 8);
                    this.rect[1] = (short) (firstCorner.posY >> 8);
                    this.rect[2] = (short) (secondCorner.posX >> 8);
                    this.rect[3] = (short) (secondCorner.posY >> 8);
                } else {
                    getActorBounds(this.regionIndex, this.rect);
                }
                player.fillBounds(1, this.probeRect);
                if (MathUtil.intersects(this.probeRect, this.rect) && !Camera2.clamped && this.params[1] != 0) {
                    Camera2.clamped = true;
                    setRegionActive(this.regionIndex, true);
                }
                // With a nonzero params[1], a params[2] of 0 or less ends the trigger and undoes
                // the camera clamp and actorSeq.
                if (this.params[1] != 0 && this.params[2] <= 0) {
                    releaseLevelFlag();
                    Camera2.clamped = false;
                    HeroPlayer.actorSeq = 0;
                    break;
                }
                // The OR puts scriptIndex in bits 24 to 31 of actorSeq and leaves the lower bits
                // untouched.
                HeroPlayer.actorSeq |= this.scriptIndex << 24;
                break;
            case 4:
                if (isHeld(1074266112)) {
                    consumeInput(1074266112);
                    this.params[0] = readParam(16399);
                    this.params[1] = readParam(16400);
                    this.params[2] = readParam(16401);
                    this.params[3] = readParam(16402);
                    this.params[4] = readParam(16403);
                    // params[3] selects the axis and direction; params[5]/params[6] are the travel limits
                    if (this.params[3] == 0) {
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
                    setSubState(0);
                    break;
                }
                GameView.hero.checkContact(this);
                this.elapsed += getSpeed();
                switch (this.subState) {
                    case 0:
                        // With params[0] == 1, the platform waits a fixed delay of params[4] speed
                        // steps. With 0, it waits until the hero rides it or it has left its start
                        // position. Any other value never leaves sub-state 0.
                        if (this.params[0] != 1) {
                            if (this.params[0] == 0 && (GameView.hero.hudSlot8 == this || this.startY != this.posY || this.startX != this.posX)) {
                                setSubState(1);
                                if (!(this.params[3] == 1 || this.params[3] == 0)) {
                                    // The sign comes from params[7] and the magnitude from
                                    // params[1], converted to fixed point. For example, params[1]
                                    // = 3 moving in the -1 direction gives -768.
                                    this.velX = (this.params[7] * Math.abs(this.params[1])) << 8;
                                    break;
                                }
                                this.velY = (this.params[7] * Math.abs(this.params[1])) << 8;
                                break;
                            }
                        } else if (this.elapsed > this.params[4] * getSpeed()) {
                            setSubState(1);
                            if (!(this.params[3] == 1 || this.params[3] == 0)) {
                                this.velX = (this.params[7] * Math.abs(this.params[1])) << 8;
                                break;
                            }
                            this.velY = (this.params[7] * Math.abs(this.params[1])) << 8;
                            break;
                        }
                        break;
                    case 1:
                        this.posX += stepOf(this.velX);
                        this.posY += stepOf(this.velY);
                        this.velX += stepOf(this.accX);
                        this.velY += stepOf(this.accY);
                        // A sign of -1 is stopped at the lower limit and +1 at the upper. On
                        // reaching it, the position snaps to the limit, the sign flips and the
                        // platform waits in sub-state 0 again.
                        if (this.params[7] != 1) {
                            if (this.params[3] != 1 && this.params[3] != 0) {
                                if (this.posX <= this.params[6] << 8) {
                                    this.posX = this.params[6] << 8;
                                    this.params[7] *= -1;
                                    setSubState(0);
                                    break;
                                }
                            } else if (this.posY <= this.params[6] << 8) {
                                this.posY = this.params[6] << 8;
                                this.params[7] *= -1;
                                setSubState(0);
                                break;
                            }
                        } else if (this.params[3] != 1 && this.params[3] != 0) {
                            if (this.posX >= this.params[5] << 8) {
                                this.posX = this.params[5] << 8;
                                this.params[7] *= -1;
                                setSubState(0);
                                break;
                            }
                        } else if (this.posY >= this.params[5] << 8) {
                            this.posY = this.params[5] << 8;
                            this.params[7] *= -1;
                            setSubState(0);
                            break;
                        }
                        break;
                    default:
                        break;
                }
                fillBounds(1, this.rect);
                // A riding hero is pinned to the platform's Y plus the rider offset. Only
                // horizontal platforms (modes 2 and 3) pass their velocity on, and the hero's
                // currentLevel is zeroed while the platform waits.
                if (GameView.hero.hudSlot8 != null && GameView.hero.hudSlot8 == this) {
                    GameView.hero.posY = this.posY + (this.input.offsets[1] << 8);
                    if (this.params[3] == 2 || this.params[3] == 3) {
                        GameView.hero.currentLevel = this.velX;
                    }
                    if (this.subState == 0) {
                        GameView.hero.currentLevel = 0;
                        break;
                    }
                }
                break;
            case 39:
                GameView.hero.checkContact(this);
                break;
            case 40:
                GameView.hero.checkContact(this);
                // Blocks 0 and 2 wait for input and then advance to the following block. Blocks 1
                // and 3 end the trigger once input bit 4 is down.
                switch (this.scriptIndex) {
                    case 0:
                    case 2:
                        if (isHeld(1074790400)) {
                            gotoBlock(this.scriptIndex + 1, true);
                            break;
                        }
                        break;
                    case 1:
                    case 3:
                        if (this.input.isDown(4)) {
                            releaseLevelFlag();
                            break;
                        }
                        break;
                }
                break;
            case 48:
                if (isHeld(1074266112)) {
                    this.counters[4] = readParam(16399);
                    consumeInput(1074266112);
                }
                tickScript();
                break;
            case 52:
                if (isHeld(1074266112)) {
                    consumeInput(1074266112);
                    this.params[0] = readParam(16399);
                    break;
                } else {
                    HeroPlayer player2 = GameView.hero;
                    if (isNearPlayer(player2)) {
                        player2.currentLevel = this.params[0] << 8;
                        break;
                    }
                }
                break;
            case 55:
                if (isHeld(1074266112)) {
                    consumeInput(1074266112);
                    setSubState(10);
                    this.params[0] = readParam(16399);
                    this.counters[4] = readParam(16400);
                    this.params[2] = readParam(16401);
                    break;
                }
                switch (this.subState) {
                    // The cycle runs 10 to 11 to 12 and back to 10. The block index moves +1, +1
                    // and then -2, so each cycle returns to the block it started from.
                    case 10:
                        this.params[0]--;
                        if (this.params[0] <= 0) {
                            // The countdown is reloaded from the same parameter that initialised
                            // it, so every wait in sub-state 10 has the same length.
                            this.params[0] = readParam(16399);
                            setSubState(11);
                            i = this.scriptIndex + 1;
                            this.scriptIndex = i;
                            gotoBlock(i, true);
                            break;
                        }
                        break;
                    case 11:
                        if (this.input.isDown(4)) {
                            this.input.clear(8);
                            setSubState(12);
                            i = this.scriptIndex + 1;
                            this.scriptIndex = i;
                            gotoBlock(i, true);
                            // The Y position returns to its start when the second block begins.
                            this.posY = this.startY;
                            break;
                        }
                        break;
                    case 12:
                        tickScript();
                        this.params[2]--;
                        if (this.input.isDown(4) && this.params[2] <= 0) {
                            this.params[2] = readParam(16401);
                            setSubState(10);
                            i = this.scriptIndex - 2;
                            this.scriptIndex = i;
                            gotoBlock(i, true);
                            this.input.set(8);
                            break;
                        }
                        break;
                }
                break;
            case 111:
                // The input flag is held only while the hero is near and is cleared as soon as the
                // hero moves away.
                if (isNearPlayer(GameView.hero)) {
                    setInputFlag(-2147483640);
                    break;
                } else {
                    consumeInput(-2147483640);
                    break;
                }
            case 112:
                if (isHeld(1074266112)) {
                    consumeInput(1074266112);
                    this.params[0] = readParam(16399);
                    this.params[1] = readParam(16400);
                    // A params[2] of 1 starts in sub-state 2, which moves to a target before the
                    // pickup becomes active.
                    if (this.params[2] != 1) {
                        setSubState(0);
                        break;
                    }
                    setSubState(2);
                    break;
                }
                updateMovement();
                switch (this.subState) {
                    case 0:
                        break;
                    case 1:
                        if (this.input.isDown(4)) {
                            releaseLevelFlag();
                        }
                        // no pickup check while in this sub-state
                        return true;
                    case 2:
                        if (this.atTarget) {
                            this.velX = 0;
                            setSubState(0);
                            gotoBlock(this.scriptIndex + 1, true);
                        }
                        break;
                    // Unlisted sub-states return early, skipping the pickup check.
                    default:
                        return true;
                }
                if (canInteract(GameView.hero)) {
                    // Kind 0 goes to the items and kind 1 to the bag. Any other kind grants
                    // nothing but still runs the follow-up below.
                    if (this.params[0] == 0) {
                        ActionMessage message = ActionMessage.create((short) this.params[0], (short) this.params[1]);
                        GameView.hero.addItem(message);
                        GameView.hero.sendItemEvent(0, message.getCode(), (byte) 0);
                    } else if (this.params[0] == 1) {
                        ActionMessage message = ActionMessage.create((short) this.params[0], (short) this.params[1]);
                        GameView.hero.addBagItem(message);
                        GameView.hero.sendItemEvent(0, message.getCode(), (byte) 0);
                    }
                    // A params[3] of 1 keeps the actor alive in sub-state 1 on the next block.
                    // Otherwise the trigger ends right after the pickup.
                    if (this.params[3] == 1) {
                        setSubState(1);
                        gotoBlock(this.scriptIndex + 1, true);
                        break;
                    }
                    releaseLevelFlag();
                    break;
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public final void update() {
        // The frame reset and the added flag bits (0 and 24) are applied before the base update
        // runs, so the base update sees them.
        if (hasFlag(8)) {
            resetFrame();
            this.flags = 16777217 | this.flags;
        }
        super.update();
    }
}
