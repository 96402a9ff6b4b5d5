/*
 * Robolectric tests for two view helpers: ImageTextButton is checked for layout, image, text,
 * colour and clickability, and OnTouchConsumer is checked to swallow touches so that a click
 * listener does not fire.
 */
package tw.org.valsaro.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tw.org.valsaro.towisdom.R;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
	/**
	 * The test application's context, so resource ids resolve as they do in the app.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void imageTextButtonShowsImageAboveText() {
		ImageTextButton button = new ImageTextButton(ctx, R.drawable.news_img_01, R.string.setting);
		// Vertical orientation, with the image as child 0 and the text as child 1, puts the image
		// above the text.
		assertEquals(LinearLayout.VERTICAL, button.getOrientation());
		assertNotNull(((ImageView) button.getChildAt(0)).getDrawable());
		TextView text = (TextView) button.getChildAt(1);
		assertEquals("設定", text.getText().toString());
		assertEquals(Color.BLACK, text.getCurrentTextColor());
		assertTrue(button.isClickable());
	}

	@Test
	public void onTouchConsumerKeepsViewFromClicking() {
		final boolean[] clicked = {false};
		View view = new View(ctx);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clicked[0] = true;
			}
		});
		view.setOnTouchListener(new OnTouchConsumer());
		// Both dispatches must return true, meaning the touch listener reported the events
		// handled.
		assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)));
		// The up event comes 10 ms after the down event at the same point, which would otherwise
		// count as a tap.
		assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0)));
		// A click from a tap is posted to the main looper, so idling it first means a false flag
		// really shows that no click was queued.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(clicked[0]);
	}
}
