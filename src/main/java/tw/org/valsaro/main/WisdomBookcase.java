/*
 * Builds the main list screen. onCreate records the screen size, makes the local folders and
 * starts a worker thread that fetches ads, activities and documents from the CMS API, or reads the
 * documents table when that fails. On the main thread, showLists puts the results in the shared
 * static lists. When online, it also removes stale images and starts the image download threads
 * and the download service; offline, it shows a toast. The rows are ads, then headline cards, then
 * each category title with its documents. A tap opens an ad in the browser or a document in
 * ImageWebView, and each view is logged.
 */
package tw.org.valsaro.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.org.valsaro.adapter.SimpleListAdapter;
import tw.org.valsaro.config.CurrentAD;
import tw.org.valsaro.config.ItemType;
import tw.org.valsaro.config.local.AppSetting;
import tw.org.valsaro.core.v2.R;
import tw.org.valsaro.list.ActivitiesItem;
import tw.org.valsaro.list.AdvertisementItem;
import tw.org.valsaro.list.EntryItem;
import tw.org.valsaro.list.HeadEntryItem;
import tw.org.valsaro.list.Item;
import tw.org.valsaro.list.SectionItem;

/**
 * The main screen: loads the CMS lists, shows ads, headlines and documents by category, and sets
 * the image, clean-up and download jobs going. Offline it shows the documents saved in the table.
 */
public class WisdomBookcase extends Activity {

	/**
	 * Public and static so code outside the activity can reach the current documents; showLists
	 * replaces it with a new list on each load, and it holds only EntryItems, which the casts
	 * below depend on.
	 */
	public static ArrayList<Item> doc_list = new ArrayList<Item>();
	/**
	 * Holds only AdvertisementItems built in loadLists; setCurrentAD casts its elements on that
	 * basis.
	 */
	public static ArrayList<Item> ad_list = new ArrayList<Item>();

	/**
	 * The rows in display order; onItemClick indexes it by position, which works because the
	 * adapter is built from this same list.
	 */
	private ArrayList<Item> items = new ArrayList<Item>();
	private ListView mainList;
	private SimpleListAdapter adapter;
	private SharedPreferencesManager spmng;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen size is stored globally before loading starts, because ad and headline items
		// take SCREEN_W in their constructors.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		AppSetting.SCREEN_W = dm.widthPixels;
		AppSetting.SCREEN_H = dm.heightPixels;
		String[] folders = {AppSetting.DEFAULT_AD_PATH, AppSetting.DEFAULT_ACT_PATH, AppSetting.DEFAULT_THUMB_PATH,
				AppSetting.DEFAULT_COVER_PATH, AppSetting.DEFAULT_DOC_PATH};
		// Creates every local folder that the items point their files at; mkdirs leaves existing
		// folders alone, and its result is ignored.
		for(int i=0; i<folders.length; i++){
			new File(folders[i]).mkdirs();
		}
		setContentView(R.layout.main_bookcase_list);
		// spmng has to exist before loadLists runs, because readDocuments reads each document's
		// read flag from it; the worker thread starts only after this.
		spmng = new SharedPreferencesManager(this);
		setupViews();
		// The network calls run on a plain thread because the platform refuses network I/O on the
		// main thread.
		new Thread(){
			@Override
			public void run() {
				loadLists();
			}
		}.start();
	}

	private void setupViews(){
		mainList = (ListView) findViewById(R.id.main_list);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		findViewById(R.id.ddm_setting).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(WisdomBookcase.this, Setting.class));
			}
		});
		findViewById(R.id.ddm_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new LaunchFunction().launchSharing(WisdomBookcase.this, getString(R.string.share_title), getString(R.string.share_content));
			}
		});
		mainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Item it = items.get(position);
				if(it instanceof AdvertisementItem){
					AdvertisementItem ai = (AdvertisementItem) it;
					// Records the tapped ad as the current one, found by its place in ad_list,
					// before logging the view and opening the link.
					setCurrentAD(ad_list.indexOf(ai));
					logAd(WisdomBookcase.this, ai);
					new LaunchFunction().launchExternalWebBrowser(WisdomBookcase.this, ai.getAdLink());
				}else if(it instanceof EntryItem){
					openDocument((EntryItem) it);
				}else if(it instanceof HeadEntryItem){
					// A headline card is a separate object built from an EntryItem, so the
					// original is found by doc_id in doc_list; opening it marks that entry read.
					// The loop does not stop at the first match, so every entry with that id is
					// opened.
					for(Item doc : doc_list){
						if(((EntryItem) doc).getDocID() == ((HeadEntryItem) it).getDocID()){
							openDocument((EntryItem) doc);
						}
					}
				}
			}
		});
	}

	/**
	 * Logs a view of the ad to the CMS, for the main screen's ad tap and ImageWebView's banner tap.
	 */
	public static void logAd(Context ctx, AdvertisementItem ai){
		// The record is posted on its own thread with the tap time in milliseconds; the log test
		// shows 1700000000123 sent as time=1700000000.
		new AdLogThread(AppSetting.API_URL + AppSetting.API_NAME_LOG, getDeviceId(ctx),
				ctx.getResources().getStringArray(R.array.ad_log), ai, System.currentTimeMillis(), ctx.getString(R.string.api_token)).start();
	}

	private static String getDeviceId(Context ctx){
		return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * index must be a valid position in ad_list; the ad's title, local image path and link are
	 * stored in CurrentAD along with the index.
	 */
	private static void setCurrentAD(int index){
		AdvertisementItem ai = (AdvertisementItem) ad_list.get(index);
		CurrentAD.setCurrentAD(index);
		CurrentAD.setTitle(ai.getTitle());
		CurrentAD.setImg(ai.getLocalImgPath());
		CurrentAD.setLink(ai.getAdLink());
	}

	// Logs the view, marks the document read and shows the downloaded file, else its URL
	private void openDocument(EntryItem ei){
		new DocLogThread(AppSetting.API_URL + AppSetting.API_NAME_LOG, getDeviceId(this),
				getResources().getStringArray(R.array.doc_log), ei, System.currentTimeMillis(), getString(R.string.api_token)).start();
		// The key is SP_DOC_ID plus doc_id, the same key readDocuments reads on each load, so the
		// read state outlasts the screen.
		spmng.putBooleanValue(AppSetting.SP_DOC_ID + ei.getDocID(), true);
		ei.setReadStatus(true);
		// Redraws the rows so the entry shows as read at once.
		adapter.notifyDataSetChanged();
		File doc = new File(AppSetting.DEFAULT_DOC_PATH + ei.getDocName());
		Intent intent = new Intent(this, ImageWebView.class);
		// A downloaded file in DEFAULT_DOC_PATH is used first, as a file URI; otherwise the page
		// comes from AppSetting.URL plus PATH_DOCUMENTS plus the name, for example d1.html.
		intent.putExtra(AppSetting.INTENT_WEB_IMG_SRC, doc.exists() ? Uri.fromFile(doc).toString()
				: AppSetting.URL + AppSetting.PATH_DOCUMENTS + ei.getDocName());
		startActivity(intent);
	}

	// Runs off the main thread; a failed fetch falls back to the documents table
	private void loadLists(){
		final ArrayList<Item> ads = new ArrayList<Item>();
		final ArrayList<Item> acts = new ArrayList<Item>();
		final ArrayList<Item> docs = new ArrayList<Item>();
		boolean online = true;
		try {
			// Any failure in the three calls or their parsing, including a missing JSON field,
			// goes to the catch below.
			JSONArray arr = callApi(AppSetting.API_GET_AD_LIST);
			for(int i=0; i<arr.length(); i++){
				JSONObject o = arr.getJSONObject(i);
				AdvertisementItem ai = new AdvertisementItem(o.getInt("ad_id"), o.getString("title"), o.getString("ad_img"), o.getString("link"), AppSetting.SCREEN_W);
				ai.setImgUri(AppSetting.URL);
				ai.setLocalImgPath(AppSetting.DEFAULT_AD_PATH);
				ads.add(ai);
			}
			arr = callApi(AppSetting.API_GET_ACT_LIST);
			for(int i=0; i<arr.length(); i++){
				JSONObject o = arr.getJSONObject(i);
				ActivitiesItem aci = new ActivitiesItem(o.getString("title"), o.getString("ad_img"), o.getString("link"));
				aci.setImgUri(AppSetting.URL);
				aci.setLocalImgPath(AppSetting.DEFAULT_ACT_PATH);
				acts.add(aci);
			}
			readDocuments(callApi(AppSetting.API_GET_DOC_LIST), docs);
			// Only a fully parsed document list is saved; an exception while saving also switches
			// to offline mode and reloads docs from the table.
			saveDocuments(docs);
		} catch (Exception e) {
			Log.v(AppSetting.TAG_LIST, "Offline: " + e);
			online = false;
			// ads and docs are emptied so partial online data is not mixed with the table's rows;
			// acts is left as it was, and showLists uses it only when online.
			ads.clear();
			docs.clear();
			try {
				// The table's rows go through the same parser as the API reply; if a row fails,
				// docs keeps the rows read before it and the error is only logged.
				readDocuments(readTable(), docs);
			} catch (JSONException je) {
				Log.v(AppSetting.TAG_DB, "Exception", je);
			}
		}
		// The anonymous Runnable needs a final copy of the flag.
		final boolean isOnline = online;
		// The views are touched only on the main thread, so the lists are handed over there.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showLists(ads, acts, docs, isOnline);
			}
		});
	}

	private JSONArray callApi(String action) throws Exception {
		// The form field names come from the first two entries of the ad_log array (the action
		// name, then the token). The status code is never checked, and any reply body that is not
		// a JSON array throws, which loadLists treats as offline.
		String[] para = getResources().getStringArray(R.array.ad_log);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(para[0], action));
		params.add(new BasicNameValuePair(para[1], getString(R.string.api_token)));
		HttpPost post = new HttpPost(AppSetting.API_URL + AppSetting.API_NAME);
		post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		HttpResponse response = new DefaultHttpClient().execute(post);
		return new JSONArray(EntityUtils.toString(response.getEntity(), "UTF-8"));
	}

	// The table's columns carry the same names as the CMS list's fields
	private JSONArray readTable() throws JSONException {
		JSONArray arr = new JSONArray();
		// Every column is put in as a string, even doc_id; org.json's getInt in readDocuments
		// converts numeric strings such as "4" back. Extra columns such as _id are ignored there.
		DBHelpter db = new DBHelpter(this);
		Cursor c = db.selectStartTable();
		while(c.moveToNext()){
			JSONObject o = new JSONObject();
			for(int i=0; i<c.getColumnCount(); i++){
				o.put(c.getColumnName(i), c.getString(i));
			}
			arr.put(o);
		}
		c.close();
		db.close();
		return arr;
	}

	private void readDocuments(JSONArray arr, ArrayList<Item> docs) throws JSONException {
		for(int i=0; i<arr.length(); i++){
			JSONObject o = arr.getJSONObject(i);
			int doc_id = o.getInt("doc_id");
			EntryItem ei = new EntryItem(doc_id, o.getString("doc_category_name"), o.getString("doc_title"), o.getString("doc_name"),
					o.getString("img"), o.getString("img_cover"), o.getInt("head_line"), i);
			ei.setImgUri(AppSetting.URL);
			ei.setImgCoverUri(AppSetting.URL);
			ei.setLocalImgPath(AppSetting.DEFAULT_THUMB_PATH);
			ei.setLocalImgCoverPath(AppSetting.DEFAULT_COVER_PATH);
			// The read state comes from preferences, not from the reply or the table's is_readed
			// column.
			ei.setReadStatus(spmng.getBooleanValue(AppSetting.SP_DOC_ID + doc_id, false));
			docs.add(ei);
		}
	}

	// Inserts the documents whose doc_id the table doesn't hold yet
	private void saveDocuments(ArrayList<Item> docs) throws JSONException {
		// The stored doc_ids are read first, so each load inserts only new documents; rows already
		// stored are never updated here, even if the CMS has changed them.
		JSONArray table = readTable();
		HashSet<Integer> saved = new HashSet<Integer>();
		for(int i=0; i<table.length(); i++){
			saved.add(table.getJSONObject(i).getInt("doc_id"));
		}
		DBHelpter db = new DBHelpter(this);
		for(Item it : docs){
			EntryItem ei = (EntryItem) it;
			if(!saved.contains(ei.getDocID())){
				db.insertRecordToStartTable(ei.getDocID(), ei.category, ei.title, ei.doc_name, ei.doc_img, ei.doc_img_cover,
						ei.isHeadLine() ? 1 : 0, ei.isReaded() ? 1 : 0);
			}
		}
		db.close();
	}

	/**
	 * Stores the loaded lists in the statics before anything reads them: setCurrentAD and the
	 * checker calls below use ad_list and doc_list.
	 */
	private void showLists(ArrayList<Item> ads, ArrayList<Item> acts, ArrayList<Item> docs, boolean online){
		ad_list = ads;
		doc_list = docs;
		if(online){
			if(!ad_list.isEmpty()){
				// The first ad becomes the current one when there is any; an empty list leaves
				// CurrentAD unchanged.
				setCurrentAD(0);
			}
			// imageChecker deletes every file in a folder that its list does not name, and
			// getCoverList names only headline covers, so covers of other documents are removed.
			LocalFileChecker checker = new LocalFileChecker();
			checker.imageChecker(checker.getAdvertisementsList(ad_list), AppSetting.DEFAULT_AD_PATH);
			checker.imageChecker(checker.getDocumentList(doc_list), AppSetting.DEFAULT_THUMB_PATH);
			checker.imageChecker(checker.getCoverList(doc_list), AppSetting.DEFAULT_COVER_PATH);
			// Three image threads run alongside the service; the entry thread skips "none" images
			// and files that already exist, as BackgroundJobsTest checks.
			new ImageDownloadThread(ItemType.ITEM_TYPE_AD, ad_list).start();
			new ImageDownloadThread(ItemType.ITEM_TYPE_ACT, acts).start();
			new ImageDownloadThread(ItemType.ITEM_TYPE_ENTRY, doc_list).start();
			// DownloadService fetches the document files into DEFAULT_DOC_PATH, where openDocument
			// looks for them first.
			startService(new Intent(this, DownloadService.class));
		}else{
			Toast.makeText(this, R.string.offline_mode, Toast.LENGTH_SHORT).show();
		}
		// Ads, then headlines, then each category's title and its documents
		items.addAll(ad_list);
		// categories keeps first-seen order. For documents 1 (A, headline), 2 (B) and 3 (A) after
		// two ads, the rows are: both ads, the card for 1, then section A with 1 and 3, then
		// section B with 2.
		ArrayList<String> categories = new ArrayList<String>();
		for(Item it : doc_list){
			EntryItem ei = (EntryItem) it;
			if(ei.isHeadLine()){
				HeadEntryItem hei = new HeadEntryItem(ei.getDocID(), ei.getCategory(), ei.getTitle(), ei.getDocName(),
						ei.getDocImgCover(), ei.getImgCoverFileName(), ei.getLocalImgCoverPath(), AppSetting.SCREEN_W);
				hei.setImgCoverUri(AppSetting.URL);
				items.add(hei);
			}
			if(!categories.contains(ei.getCategory())){
				categories.add(ei.getCategory());
			}
		}
		for(String category : categories){
			items.add(new SectionItem(category));
			for(Item it : doc_list){
				// Names are compared exactly, so two names that differ only in spaces form
				// separate sections.
				if(((EntryItem) it).getCategory().equals(category)){
					items.add(it);
				}
			}
		}
		// getAdapter stays null until this point, so code that waits for loading to finish can
		// test for a non-null adapter.
		adapter = new SimpleListAdapter(this, mainList, items);
		mainList.setAdapter(adapter);
	}
}
