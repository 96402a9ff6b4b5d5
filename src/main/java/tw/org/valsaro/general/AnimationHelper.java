/*
 * Builds the function menu's 300 ms vertical slide animations, measured in multiples of the view's
 * own height.
 */
package tw.org.valsaro.general;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * The function menu slides in from the bottom and out again.
 */
public class AnimationHelper {
	
	public Animation getMenuIn(){
		return slide(1, 0);
	}
	
	public Animation getMenuOut(){
		return slide(0, 1);
	}
	
	/**
	 * fromY and toY are fractions of the view's height: 1 is one full height below its place and 0
	 * is its place, so getMenuIn moves from 1 to 0.
	 */
	private Animation slide(float fromY, float toY){
		Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		anim.setDuration(300);
		return anim;
	}
}
