/*
 * Cover-flow style Gallery. For each child it works out a static transform from the child's
 * distance to the container center, pushing it back along Z and optionally turning it about Y, and
 * it changes the draw order so the selected item is on top. onSizeChanged stores the center.
 * getChildStaticTransformation measures each child against it and calls one of two
 * transformImageBitmap overloads, which build a Camera matrix pivoting on the image center. The
 * maximum angle, maximum zoom and Y flag start at 0, 0 and false, so until the setters run only
 * the distance push applies.
 */
package com.welravio.changle.systemui;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Gallery that tilts each child and pushes it back by its distance from the center. Every child
 * must be a RelativeLayout whose first child is an ImageView with fixed pixel width and height in
 * its layout params.
 */
public class GalleryFlow extends Gallery {


    /**
     * 图片变换Camera.
     */
    private Camera mCamera = new Camera();
    
    /**
     * 旋转中心.
     */
    private int mCoveflowCenter;

    /**
     * 最大旋转角度.
     */
    private int mMaxRotationAngle = 0;

    /**
     * 最大缩放.
     */
    private int mMaxZoom = 0;
    
    /**
     * 图片y轴旋转.
     */
    private boolean setRotateY = false;
    
    public GalleryFlow(Context context) {
        super(context);
        // Without this, getChildStaticTransformation is never called.
        this.setStaticTransformationsEnabled(true);
    }

    /**
     * XML inflation uses this constructor, and it enables the same per-child transform.
     */
    public GalleryFlow(Context context, AttributeSet attrs) {
        super(context, attrs);        
        this.setStaticTransformationsEnabled(true);
    }

    public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);        
        this.setStaticTransformationsEnabled(true);
    }

    
    /**
     * 获取图画容器的中心.
     */
    private int getCenterOfCoverflow(){
        // Horizontal midpoint of the content area: width 480 with 20 padding on the left and 40 on
        // the right gives 420 / 2 + 20 = 230.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
    }

    /**
     * 获取图片的中心.
     */
    private static int getCenterOfView(View view){
       // Built from the child's left edge in gallery coordinates, so the value moves as the
       // gallery scrolls.
       return view.getLeft() + view.getWidth() / 2;
    }        
        
    /**
     * 图像转换矩阵.
     * @param distance distance from screen center 当前图片到中心的距离
     */
    private void transformImageBitmap(ImageView imageView, Transformation t, int rotationAngle, int distance) {
         // Camera state is saved and restored so one child's moves do not carry over to the next.
         mCamera.save();
         final Matrix imageMatrix = t.getMatrix();
         
         final int imageHeight = imageView.getLayoutParams().height;
         final int imageWidth = imageView.getLayoutParams().width;
         // Only the size of the angle feeds the zoom; its sign still decides the turn direction in
         // rotateY.
         final int rotation = Math.abs(rotationAngle);

         //在Z轴上移现图片对象
         mCamera.translate(0.0f, 0.0f, (float) (1.1 * distance));
         
         //如果当前对象相对于中心位置的角度小于mMaxRotationAngle，则Z轴继续移动
         //否则直接显示
         if (rotation < mMaxRotationAngle) {
             // A child 100 px off center is pushed back by 110. Below the maximum angle the push
             // grows further: mMaxZoom 100 at rotation 20 adds 130.
             float zoomAmount = (float) (mMaxZoom + (rotation * 1.5));
             mCamera.translate(0.0f, 0.0f, zoomAmount);
         }

     	//是否Y轴旋转
    	 if(setRotateY){
    		 //在Y轴上旋转，对应图片竖向向里翻转
             mCamera.rotateY(rotationAngle);
    	 }         

         // Copies the camera's accumulated moves into the transformation's own matrix, which the
         // gallery then applies to the child.
         mCamera.getMatrix(imageMatrix);
         // Pre and post translation make the transform pivot on the image center instead of its
         // top-left corner.
         imageMatrix.preTranslate(-(imageWidth / 2), -(imageHeight / 2));
         imageMatrix.postTranslate((imageWidth / 2), (imageHeight / 2));
         mCamera.restore();
     }  
    
    
    /**
     * 图像转换矩阵.
     */
    private void transformImageBitmap(ImageView child, Transformation t, int rotationAngle) {
         // The centered child has no base Z push, so with rotation 0 it is pushed back by exactly
         // mMaxZoom when the maximum angle is positive, and not moved at all otherwise.
         mCamera.save();
         final Matrix imageMatrix = t.getMatrix();
         final int imageHeight = child.getLayoutParams().height;
         final int imageWidth = child.getLayoutParams().width;
         final int rotation = Math.abs(rotationAngle);

         //在Z轴上移动,其中mMaxZoom为初始位移，rotation*1.5为转过角度带来的位移增加量.
         //如果当前对象相对于中心位置的角度小于mMaxRotationAngle，则Z轴继续移动
         //否则直接显示
         if (rotation < mMaxRotationAngle) {
             float zoomAmount = (float) (mMaxZoom + (rotation * 1.5));
             mCamera.translate(0.0f, 0.0f, zoomAmount);
         }

      	//是否Y轴旋转
     	 if(setRotateY){
     		 //在Y轴上旋转，对应图片竖向向里翻转
             mCamera.rotateY(rotationAngle);
     	 }      
         
         mCamera.getMatrix(imageMatrix);
         imageMatrix.preTranslate(-(imageWidth / 2), -(imageHeight / 2));
         imageMatrix.postTranslate((imageWidth / 2), (imageHeight / 2));
         mCamera.restore();
     }
    
    
     @Override
     protected boolean getChildStaticTransformation(View child, Transformation t) {
          
    	 //获取图片对象坐标
         final int childCenter = getCenterOfView(child);
         
         //获取布局在内部的图片对象的初始大小.
         final RelativeLayout relativeLayout = (RelativeLayout) child;
         final View v = relativeLayout.getChildAt(0);
         // Measured width, while transformImageBitmap uses the layout params size.
         final int imageWidth = v.getWidth(); 
         // t is reused across children, so clear resets its matrix to identity and alpha to 1
         // before this child's values go in.
         t.clear();             
         //调用父类同名方法
         super.getChildStaticTransformation(child, t);
    
         //设置图片转换矩阵.
         t.setTransformationType(Transformation.TYPE_MATRIX);
          
         // Only an exact match counts. mCoveflowCenter stays 0 until onSizeChanged has run.
         if (childCenter == mCoveflowCenter) {
             //如果是当前图片，旋转角度为0
             transformImageBitmap((ImageView) v, t, 0);        
         } else {
        	 
        	 //得到图片距视图中心的距离
             int distance = mCoveflowCenter - childCenter;
             //设置图片翻转的角度,偏移一张图片宽度相当于旋转mMaxRotationAngle
             //然后与mMaxRotationAngle比较，如果超过mMaxRotationAngle，旋转角度直接取mMaxRotationAngle
             int rotationAngle = (int) ((float) (distance) / imageWidth * mMaxRotationAngle);                         
             // Example: distance 100, imageWidth 200 and max 60 give 30. A zero width with a
             // nonzero distance gives an infinite ratio, which this clamp caps.
             if (Math.abs(rotationAngle) > mMaxRotationAngle) {
                 // Keeps the sign and caps the size: distance 500, width 200 and maximum 60 give
                 // 150, which becomes 60.
                 rotationAngle = (rotationAngle < 0) ? -mMaxRotationAngle : mMaxRotationAngle;
             }                 
             // The Z push uses the absolute distance, so children on either side move back
             // equally, while the signed angle alone sets which way they turn.
             final int absdistance = Math.abs( distance );
             transformImageBitmap((ImageView) v, t, rotationAngle,absdistance);    
         }
         // Returning true makes the gallery apply t to the child.
         return true;
     }     
     /**
      * These getters return the values last given to the setters, or the defaults 0, 0 and false.
      */
     public int getMaxRotationAngle() {
    	return mMaxRotationAngle;
    }

	public int getMaxZoom() {
		return mMaxZoom;
	}

	public boolean isSetRotateY() {
		return setRotateY;
	}

	/**
     * 大小重置.
     */
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        //获取图画容器的中心.
        mCoveflowCenter = getCenterOfCoverflow();       
        // getWidth already returns the new width here, so the center matches w.
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 设置图片旋转角.
     */
	public void setMaxRotationAngle(int maxRotationAngle) {
		// Degrees, used both as the cap and by Camera.rotateY; 0 turns off the rotation and the
		// extra zoom.
		this.mMaxRotationAngle = maxRotationAngle;
	}
	
	/**
	 * 设置最大的缩放.
	 */
	public void setMaxZoom(int maxZoom) {
		// Base Z offset, added only for children whose angle is below the maximum.
		this.mMaxZoom = maxZoom;
	}
	
	/**
	 * 设置图片竖向旋转.
	 */
	public void setSetRotateY(boolean setRotateY) {
		// While this is false, angles are still worked out but only the Z moves apply.
		this.setRotateY = setRotateY;
	}

	/**
	 * Counts how many indices from the selection onward have been remapped in the current drawing
	 * pass; it carries over between calls.
	 */
	int lastPosition;
	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		// Draws the selected child last so it is on top, and the children after it in reverse so
		// nearer ones overlap farther ones. Example: 5 children with the selection at 2 draw in
		// order 0, 1, 4, 3, 2.
		int PositionOne = getFirstVisiblePosition();
		// Index of the selection among visible children. It is negative when nothing is selected,
		// since INVALID_POSITION is -1, or when the selection has scrolled off the left.
		int SelectItem =getSelectedItemPosition() - PositionOne;
		// lastPosition resets at index 0, so this relies on indices being requested in ascending
		// order within one pass.
		if(i==0){
			//初始化开始比较点
			lastPosition=0;
		}
		 // With no visible selection, the identity order is returned.
		 if(SelectItem>=0){//判断选中了图片
			 //最后绘制时直接返回选中项 SelectItem
			 if(i==childCount-1){
				 return SelectItem;
			 }else{//如果i大于等于SelectItem，开始按降序绘制
				 if(i>=SelectItem){
					 // Each index from the selection on maps to the next child from the end: with
					 // 5 children and the selection at 2, i 2 gives 4 and i 3 gives 3.
					 lastPosition++;
					 i=childCount-lastPosition;
				 }
			 }
		 }
		// Indices before the selection keep their own slot.
		return i;
	}
	 
	
}
