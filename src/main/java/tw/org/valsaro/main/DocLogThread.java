/*
 * Sends one document-read log as a URL-encoded form POST on a separate thread. Fields go out in
 * order: action, token, the entry's category, document id, timestamp and device id, each keyed by
 * the matching entry of para. Errors are logged and dropped.
 */
package tw.org.valsaro.main;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import tw.org.valsaro.config.local.AppSetting;
import tw.org.valsaro.list.EntryItem;

public class DocLogThread extends Thread {
	private String api_url, device_id, api_token;
	/**
	 * Six field names, read at indexes 0 to 5; a shorter array makes run throw, which is only
	 * logged.
	 */
	private String[] para;
	private EntryItem ei;
	private long timestamp;

	public DocLogThread(String api_url, String device_id, String[] para,
			EntryItem ei, long timestamp,String token) {
		super();
		this.api_url = api_url;
		this.device_id = device_id;
		this.para = para;
		this.ei = ei;
		this.timestamp = timestamp;
		this.api_token = token;
	}

	public void run() {

		HttpClient client = new DefaultHttpClient();
		try {
			HttpPost post = new HttpPost(api_url);
			// Cuts the value to ten digits so a millisecond timestamp is sent in seconds:
			// 1234567890123 gives 1234567890.
			String ts_str = String.valueOf(timestamp).substring(0, 10);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair(para[0], AppSetting.API_LOG_DOC));
			params.add(new BasicNameValuePair(para[1], api_token));
			params.add(new BasicNameValuePair(para[2], ei.getCategory()));
			params.add(new BasicNameValuePair(para[3], String.valueOf(ei.getDocID())));
			params.add(new BasicNameValuePair(para[4], ts_str));
			params.add(new BasicNameValuePair(para[5], device_id));
			UrlEncodedFormEntity ent = new UrlEncodedFormEntity(params,
					"UTF-8");
			post.setEntity(ent);
			client.execute(post);

		} catch (Exception e) {
			Log.v(AppSetting.TAG_DDM, "DocLogException");
			e.printStackTrace();
		} finally {
			// Closes the connection whether or not the post went through
			client.getConnectionManager().shutdown();
		}
	}
}
