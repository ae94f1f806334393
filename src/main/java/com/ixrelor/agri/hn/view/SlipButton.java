/*
 * Draws an on/off switch from three bitmaps and drives it by touch. onTouch updates pressed,
 * currentX and checked and then invalidates, and onDraw turns those fields into a background
 * choice and a ball position. While a finger is down the ball follows it. On release or cancel the
 * state snaps to on if the position lies in the right half, and the listener hears only real
 * changes.
 */
package com.ixrelor.agri.hn.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixrelor.agri.hn.R;

public class SlipButton extends View implements View.OnTouchListener {
	private boolean checked=false;
	private boolean pressed=false;
	private float downX,currentX;
	private boolean animating ;
	private Bitmap backgroundNormal;
	private Bitmap backgroundPressed;
	private Bitmap ball;
	private Rect onRect,offRect;
	private OnCheckedChangeListener listener;
	private boolean hasListener=false;
	
	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadBitmaps();
	}
	public SlipButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadBitmaps();
	}
	public SlipButton(Context context) {
		super(context);
		loadBitmaps();
	}
	private void loadBitmaps() {
		backgroundNormal = BitmapFactory.decodeResource(getResources(), R.drawable.switch_bg_normal);
		backgroundPressed = BitmapFactory.decodeResource(getResources(), R.drawable.switch_bg_pressed);
		ball = BitmapFactory.decodeResource(getResources(), R.drawable.switch_bg_ball);
		offRect=new Rect(0,0,ball.getWidth(),ball.getHeight());
		// The on position puts the ball's right edge at the right end of the pressed background;
		// width 100 with a ball 40 wide gives left 60, while off starts at 0.
		onRect=new Rect(backgroundPressed.getWidth()-ball.getWidth(),0,backgroundPressed.getWidth(),ball.getHeight());
		setOnTouchListener(this);
	}
	
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener){
		hasListener=true;
		this.listener=listener;
	}
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Matrix matrix=new Matrix();
		Paint paint=new Paint();
		float x;
		float y=0;
		if(currentX<backgroundNormal.getWidth()/2){
			x= currentX-ball.getWidth()/2;
			canvas.drawBitmap(backgroundPressed, matrix, paint);
		}else{
			x=backgroundNormal.getWidth()-ball.getWidth()/2;
			canvas.drawBitmap(backgroundNormal, matrix, paint);
		}
		if(pressed){
			if(currentX>=backgroundNormal.getWidth()){
				x=backgroundNormal.getWidth()-ball.getWidth()/2;
			}else if(currentX<0){
				x=0;
			}else{
				x=currentX-ball.getWidth()/2;
			}
		}else{
			if(checked){
				x=onRect.left;
				canvas.drawBitmap(backgroundNormal, matrix, paint);
			}else{
				x=offRect.left;
			}
		}
		// Set by setCheck; draws the on background and ball once, then clears itself so later
		// draws follow the normal state.
		if(animating){
			canvas.drawBitmap(backgroundNormal, matrix, paint);
			x=onRect.left;
			animating=!animating;
		}
		// Clamps the ball into the track: with width 100 and ball 40, x stays between 0 and 60.
		if(x<0){
			x=0;
		}else if(x>backgroundNormal.getWidth()-ball.getWidth()){
			x=backgroundNormal.getWidth()-ball.getWidth();
		}
		canvas.drawBitmap(ball, x, y, paint);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			// Presses beyond the background's width or height are left unhandled and change
			// nothing.
			if(event.getX()>backgroundNormal.getWidth()||event.getY()>backgroundNormal.getHeight()){
				return false;
			}else{
				pressed=true;
				downX=event.getX();
				currentX=downX;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			currentX=event.getX();
			break;
			
		case MotionEvent.ACTION_UP:
			pressed=false;
			boolean before=checked;
			// Uses the release position: with width 100 and ball 40, releasing at 70 sets currentX
			// to 80 and checked to true, while releasing at 30 leaves it off.
			if(event.getX()>=backgroundNormal.getWidth()/2){
				currentX=backgroundNormal.getWidth()-ball.getWidth()/2;
				checked=true;
			}else{
				currentX=currentX-ball.getWidth()/2;
				checked=false;
			}
			if( hasListener&&before!=checked){
				listener.onCheckedChanged(checked);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			pressed=false;
			before=checked;
			// Decides from the last recorded position rather than from the cancel event's.
			if(currentX>=backgroundNormal.getWidth()/2){
				currentX=backgroundNormal.getWidth()-ball.getWidth()/2;
				checked=true;
			}else{
				currentX=currentX-ball.getWidth()/2;
				checked=false;
			}
			if(hasListener && before!=checked){
				listener.onCheckedChanged(checked);
			}
			break;
		}
		invalidate();
		return true;
	}
	public void setCheck(boolean checked) {
		// Does not invalidate, so the new state shows at the next draw, where animating forces the
		// on position once when checked is true.
		animating = checked;
		this.checked = checked;
	}

}
