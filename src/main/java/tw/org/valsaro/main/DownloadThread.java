/*
 * Copies the body fetched from one URL into a local file on a background thread, overwriting any
 * file already at that path. It logs success or the exception.
 */
package tw.org.valsaro.main;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import tw.org.valsaro.config.local.AppSetting;

public class DownloadThread extends Thread{

	private String url;
	private String download_path;
	
	
	public DownloadThread(String url,String download_path){
		this.url=url;
		this.download_path=download_path;
	}
	
	
	@Override
	public void run() {
		try {
            File htmlFile = new File(download_path);
            URL myURL = new URL(url);
            URLConnection conn = myURL.openConnection();
            conn.connect();
            // Both streams close when the copy ends, and when a read or write fails
            try (InputStream is = conn.getInputStream();
                    FileOutputStream fos = new FileOutputStream(htmlFile)) {
                byte[] buffer = new byte[8 * 1024];
                int count;
                // read returns -1 only at end of stream, so the loop stops there. Each chunk is
                // written with its actual length, up to 8 KB.
                while ((count=is.read(buffer)) >= 0) {
                    fos.write(buffer, 0, count);
                }
            }
            // Reached only after the copy finishes and both streams close without error.
            Log.v(AppSetting.TAG_SERVICE,url+" OK");
        } catch(Exception e) {
        	Log.v(AppSetting.TAG_SERVICE,"Exception");
            e.printStackTrace();
        }
	}
}
