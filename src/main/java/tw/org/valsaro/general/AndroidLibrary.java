/*
 * Reports whether the device has an active network that is connected.
 */
package tw.org.valsaro.general;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AndroidLibrary {
	
	/**
	 * Whether the active network is connected.
	 */
	public static boolean isConnected(Context ctx){
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no default network, and that case counts
		// as not connected.
		return info != null && info.isConnected();
	}
}
