/*
 * Stores the Context passed to its constructor; no other behavior is defined here.
 */
package tw.org.valsaro.main;

import android.content.Context;

public class DeviceInformationManager{
	private int screenWidth,screenHeight;
	private Context context;
	
	public DeviceInformationManager(Context c){
		this.context=c;
	}
}
