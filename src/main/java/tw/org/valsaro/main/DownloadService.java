/*
 * Started service that, on each start, launches one DownloadThread per entry in
 * WisdomBookcase.doc_list and saves each document under the default doc folder by its name. onBind
 * returns null, so the service can be started but not bound.
 */
package tw.org.valsaro.main;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;
import java.io.IOException;

import tw.org.valsaro.config.local.AppSetting;
import tw.org.valsaro.list.EntryItem;

public class DownloadService extends Service{

	SharedPreferencesManager spmg;
	@Override
	public IBinder onBind(Intent intent) {
		return null;		
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		spmg=new SharedPreferencesManager(this);	
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();		
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);				
		for(int i=0;i<WisdomBookcase.doc_list.size();i++){
			EntryItem ei=(EntryItem) WisdomBookcase.doc_list.get(i);
			String docPath=AppSetting.DEFAULT_DOC_PATH+ei.getDocName();
			// Names that resolve outside the doc folder, such as "../x", are skipped rather than
			// downloaded.
			if(!isInsideFolder(AppSetting.DEFAULT_DOC_PATH, docPath)){
				continue;
			}
			DownloadThread t=new DownloadThread("http://cms.provider.example/documents/"+ei.getDocName(),docPath);
			t.start();	
		}
	}

	private static boolean isInsideFolder(String folder, String path) {
		try {
			String base = new File(folder).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			// Appending the separator stops a sibling folder such as docs2 from matching a base of
			// docs.
			return target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
}
