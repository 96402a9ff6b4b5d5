package tw.org.valsaro.general;

import android.view.MotionEvent;
import android.view.View;

/**
 * This class is used to consume the on touch events, then the objects
 * that set view.setOnTouchListener(OnTouchListener listener) with this
 * listener will not be clicked. 
 **/
public class OnTouchConsumer implements View.OnTouchListener {
	
	/**
	 * Called when a touch event is dispatched to a view. This allows 
	 * listeners to get a chance to respond before the target view.
	 * 
	 * @param v
	 *          The view the touch event has been dispatched to.
	 * @param event
	 *          The MotionEvent object containing full information about 
	 *          the event.
	 *          
	 * @return True if the listener has consumed the event, false otherwise.
     */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every touch action, down and up alike, is reported as consumed, so the view's own touch
		// handling never runs and no click fires.
		return true;
	}

}
