/*
 * A TextView that draws its text turned by an angle held in a field, leaving layout and measuring
 * to TextView; only onDraw changes.
 */
package com.welravio.changle.systemui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView{

    
    /**
     * Degrees passed straight to Canvas.rotate, so positive values turn clockwise on screen; 0
     * keeps the text level, apart from the 10 px shift in onDraw.
     */
    private int rotate=0;
    
    public MyTextView(Context context) {
        super(context);
        
    }


    public MyTextView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }
    
    public MyTextView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    
    public void onDraw(Canvas canvas)
    {
        // Rotation is about the canvas origin, then text shifts 10 px along the rotated x axis.
        // save/restore keeps both out of later drawing. setRotate does not invalidate, so a new
        // angle shows on the next redraw.
        canvas.save();
        canvas.rotate(rotate); 
        canvas.translate(10, 0);
        super.onDraw(canvas);
        canvas.restore();
    }
    
    public void setRotate(int rotat) {
        this.rotate = rotat;
    }

}
