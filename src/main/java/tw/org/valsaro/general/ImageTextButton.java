package tw.org.valsaro.general;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A button consists of image and text.
 **/
public class ImageTextButton extends LinearLayout{
	
	private ImageView btnImage = null;
	private TextView btnText = null;
	
	
	/**
	 * A button consists of image and text. The image is above the text.
	 * 
	 * @param ctx
	 * 			the Context that this part is running in
	 * 
	 * @param imageIcon
	 * 			Image resource id
	 * 
	 * @param strID
	 * 			String resource id
	 * 
	 **/
	public ImageTextButton(Context ctx, int imageIcon, int strID){
		super(ctx);
		
		// Both child views are created before the setters below, which write straight into them
		// and would fail on the initial nulls.
		this.btnImage = new ImageView(ctx);
		this.btnText= new TextView(ctx);

		//initial button image
		this.setImageResource(imageIcon);
		this.btnImage.setPadding(0, 0, 0, 0);
		
		//initial button text
		this.setText(strID);
		this.setTextColor(Color.BLACK);
		this.btnText.setPadding(0, 0, 0, 0);
		
		// The layout itself takes clicks and focus, and the system default button background gives
		// it the pressed and focused look.
		super.setClickable(true);
		super.setFocusable(true);
		super.setBackgroundResource(android.R.drawable.btn_default);
		// With vertical orientation, the order of the two addView calls puts the image above the
		// text; swapping them swaps their positions.
		super.setOrientation(LinearLayout.VERTICAL);
		super.addView(btnImage);
		super.addView(btnText);
	}
	
	
	/**
	 * Set the image of the button from a resource identifier.
	 * 
	 * @param resID
	 * 			the resource identifier of the drawable
	 **/
	public void setImageResource (int resID){
		this.btnImage.setImageResource(resID);
	}
	
	
	/**
	 * Set the text of the button.
	 * 
	 * @param  resID
	 * 			  the resource identifier of the string
	 **/
	public void setText(int resID){
		this.btnText.setText(resID);
	}
	
	
	/**
	 * Set the text of the button.
	 * 
	 * @param text
	 * 			  the text to display
	 **/
	public void setText(CharSequence text){
		this.btnText.setText(text);
	}
	
	
	/**
	 * Set the text color for all the states (enabled, selected, focused) to be this color.
	 * 
	 * @param color
	 *			 the color to fill the text 
	 **/
	public void setTextColor(int color){
		this.btnText.setTextColor(color);
	}

}
