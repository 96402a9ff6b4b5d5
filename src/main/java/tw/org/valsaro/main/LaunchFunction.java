/*
 * Hands a URL to whatever activity can view it, or plain text to a share chooser; both are started
 * from the context the caller passes in.
 */
package tw.org.valsaro.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts the activities of other apps: the browser and the share chooser.
 */
public class LaunchFunction {
	
	public void launchExternalWebBrowser(Context ctx, String url){
		// Uri.parse does not check the URL, and when no activity handles it, startActivity throws
		// ActivityNotFoundException.
		ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
	
	public void launchSharing(Context ctx, String title, String content){
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, content);
		// title serves as both the chooser's prompt and the message subject.
		ctx.startActivity(Intent.createChooser(intent, title));
	}
}
