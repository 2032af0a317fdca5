/*
 * Button that draws a highlight bitmap over itself while a flag is on. The flag follows key
 * presses through onKeyDown and onKeyUp, or is set directly through setButtonState. onDraw reads
 * it after the normal button drawing.
 */
package com.welravio.changle.systemui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.Button;

import com.caltavia.street.metal.fight.R;

/**
 * Button that draws a highlight bitmap over its normal rendering while ButtonState is true.
 */
public class MyButton extends Button{

    /**
     * Read by onDraw. The key handlers change it without calling invalidate themselves.
     */
    private boolean ButtonState=false;
    /**
     * Decoded in every constructor and drawn only while ButtonState is true.
     */
    private Bitmap MyButtonBg=null;

    public MyButton(Context context){
        super(context);
        // Each constructor decodes its own copy of the bitmap, so every instance holds a separate
        // Bitmap.
        MyButtonBg=BitmapFactory.decodeResource(context.getResources(), R.drawable.achselect_cowboy_ye);
    }

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        MyButtonBg=BitmapFactory.decodeResource(context.getResources(), R.drawable.achselect_cowboy_ye);
    }


    public MyButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        MyButtonBg=BitmapFactory.decodeResource(context.getResources(), R.drawable.achselect_cowboy_ye);
    }

    /**
     * Key down sets the state and key up clears it. Touch does not change it. Apart from key
     * events, only setButtonState does.
     */
    public boolean onKeyDown(int keyCode ,KeyEvent event){
        ButtonState=true;
        // Returns the superclass result, so normal key handling, including click on a confirm key,
        // still runs.
        return super.onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        ButtonState=false;
        return super.onKeyUp(keyCode, event);
    }

    /**
     * The invalidate call lets the overlay appear or disappear on the next frame without waiting
     * for another redraw.
     */
    public void setButtonState(boolean bbutton){
        ButtonState=bbutton;
        invalidate();
    }

    public boolean isButtonState(){
        return ButtonState;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bitmap is drawn at the top-left at its own size, not scaled to the button.
        // invalidate() keeps requesting frames while the state stays on.
        if(ButtonState){
            // Drawn with the button's own text paint, so that paint's settings apply to the
            // bitmap.
            canvas.drawBitmap(MyButtonBg,0, 0,getPaint());
            invalidate();
        }
    }
}
