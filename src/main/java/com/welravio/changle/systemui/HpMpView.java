/*
 * Draws a colored bar on top of the normal text view and animates its drawn length toward a target
 * length. Setters store position, thickness, color, rotation and target. onDraw paints the rect,
 * then moves preLength one step and requests another frame with postInvalidate until it equals
 * length. The setters don't invalidate, so after changing the target a caller must trigger a
 * redraw before the animation starts.
 */
package com.welravio.changle.systemui;

import app.config.GameConstants;
import app.core.MathUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;

public class HpMpView extends TextView{

	private int x = 1;
	private int y=2;
	/**
	 * Bar thickness scales the 20-unit design height to the screen. On a screen twice
	 * GameConstants.screenHeight it is 40 px, and integer division truncates.
	 */
	private int height=EngineActivity_Cowboy.screenHeight*20/GameConstants.screenHeight;
	private int length=20;
	int drawTimes;

	/**
	 * preLength is the length actually drawn. It moves 1 px per frame toward length, so going from
	 * 102 to 80 takes 22 redraws.
	 */
	private int preLength=length;

	/**
	 * Degrees passed to canvas.rotate, which turns about the canvas origin before the bar is
	 * drawn. 0 leaves the bar unrotated.
	 */
	private int rotate=0;
    private int color=Color.RED;
    /**
     * Filled at most once by loadBgImg.
     */
    private Bitmap hpmp=null;
    
    /**默认血条长度*/
    public static int HPLENG=102;

	public HpMpView(Context context) {
		super(context);
	}


	public HpMpView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}

	public HpMpView(Context context, AttributeSet attr) {
		super(context, attr);
	}
    
    public void loadBgImg(String pic)
    {
        // Loads only on the first call, so a later call with another picture name keeps the first
        // bitmap.
        if(hpmp==null)
            hpmp=MathUtil.loadBitmap(pic);
    }

	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// save and restore keep the rotation from affecting anything drawn on this canvas after
		// the bar.
		canvas.save();
		canvas.rotate(rotate);
        getPaint().setColor(color);
		// x and y are left/top, and preLength and height are right/bottom. The visible width is
		// therefore preLength - x.
		canvas.drawRect(x, y, preLength, height, getPaint());

        // drawTimes counts frames spent animating and returns to 0 once the bar reaches its
        // target.
        if(preLength!=length)
            drawTimes++;

		canvas.restore();
		// 逐帧向目标长度靠近
		if(preLength < length)
		{
			// Queues another onDraw, so the loop advances one step per frame until the two lengths
			// meet.
			postInvalidate();
			preLength++;
		}else if(preLength > length)
		{
			postInvalidate();
			preLength--;
		} else
        {
            drawTimes=0;
        }
	}
	
    public void setColor(int c)
    {
        this.color=c;
    }
	/**
	 * Sets only the target, which the bar animates toward, while setPreLeng jumps at once. None of
	 * these setters invalidate.
	 */
	public void setDrawLeng(int HpLeng)
	{
		this.length=HpLeng;
	}
	public void setDrawWidth(int HpWidth)
	{
		this.height=HpWidth;
	}
	public void setPreLeng(int leng)
	{
		this.preLength=leng;
	}
	/**配置旋转
	 * @param rotate the rotate to set
	 */
	public void setRotate(int rotate) {
		this.rotate = rotate;
	}

	/**移动 用于坐标移动
	 * @param move the move to set
	 */
	public void setX(int move) {
		this.x = move;
	}
	 /**移动 纵向移动地址y坐标
     * @param y the y to set
     */
    public void setY(int y) {
        this.y = y;
    }
}
