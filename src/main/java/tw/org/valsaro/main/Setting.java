/*
 * Settings screen that fills a list from a string-array resource and maps each tapped row, by
 * position, to an action: font size choice, feedback, sharing or an about box. Actions that open a
 * browser or mail client first pass through checkNetwork, which shows a dialog and returns false
 * when offline. The menu key toggles a hidden function menu. showVideoSelector keeps its dialog in
 * the static currentDialog so the option handlers can dismiss it. Font size is stored through
 * SharedPreferencesManager.
 */
package tw.org.valsaro.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import tw.org.valsaro.adapter.SettingListAdapter;
import tw.org.valsaro.config.local.AppSetting;
import tw.org.valsaro.core.v2.R;
import tw.org.valsaro.general.AndroidLibrary;
import tw.org.valsaro.general.AnimationHelper;

public class Setting extends Activity {
	
	private ImageView btn_back,setting_img,share_img;
	private TextView tv_title,tv_desc,tv_copyright,tv_list_header;
	private ImageView title_img;
	private ListView itemList;
	private ScrollView list_scroll;
	private ArrayAdapter<String> adapter;
	private String[] itemStr;
	private int[] itemID;
	private ViewGroup funcMenu;
	private SettingListAdapter sadapter;
	/**
	 * Tracks whether funcMenu is visible. showFunctionMenu flips it together with the view's
	 * visibility, so the two must not be changed separately.
	 */
	private boolean isFuncMenuShown = false;
	
	private AnimationHelper AnimHelper;
	public SharedPreferencesManager spmng;
	
	/**
	 * Static, so it is shared by every instance. Each showVideoSelector call overwrites it, and
	 * the click handlers dismiss whichever dialog was stored last.
	 */
	public static AlertDialog currentDialog;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ddm_setting);
		// Order matters: setupViews needs the layout set just above, and setListener attaches to
		// the views that setupViews finds.
		setupViews();
		setListener();
		AnimHelper = new AnimationHelper();	
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event){
		boolean flg = true;
		// Only the key-up of the menu key toggles the menu and is reported as handled. Its
		// key-down and every other key go to the default dispatch.
		if(event.getKeyCode() == KeyEvent.KEYCODE_MENU){
			if(event.getAction() == KeyEvent.ACTION_UP){
				showFunctionMenu();
			}else{
				flg = super.dispatchKeyEvent(event);
			}
		}else{
			flg = super.dispatchKeyEvent(event);
		}
		return flg;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		return true;
	}

	private void setupViews(){
		btn_back = (ImageView) findViewById(R.id.back);
		setting_img = (ImageView) findViewById(R.id.ddm_setting);
		share_img = (ImageView) findViewById(R.id.ddm_share);
		tv_title = (TextView) findViewById(R.id.title);
		list_scroll = (ScrollView) findViewById(R.id.list_scroll);
		itemList = (ListView) findViewById(R.id.item_list);
		tv_copyright = (TextView) findViewById(R.id.copyright);
		funcMenu = (ViewGroup) findViewById(R.id.function_menu);
		
		setting_img.setVisibility(View.INVISIBLE);
		share_img.setVisibility(View.INVISIBLE);
		
		// Rows come from the app_setting array. The click handler below relies on their order,
		// mapping positions 0 to 3 to font size, feedback, share and about.
		itemStr = getArrayItems(R.array.app_setting);
		sadapter = new SettingListAdapter(this);	

		tv_title.setText(R.string.setting);
		sadapter.setListItems(itemStr);
		itemList.setAdapter(sadapter);
	}
	
	private void setListener(){
		
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		tv_copyright.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(checkNetwork()){
					LaunchFunction lf = new LaunchFunction();
					lf.launchExternalWebBrowser(Setting.this, getResources().getString(R.string.web_site));
				}
			}
		});
		
		itemList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				LaunchFunction lf = new LaunchFunction();
				// Positions outside 0 to 3 match no case and do nothing.
				switch(position){			
				case 0: 
					showFontSizeSetting();
					break;
				case 1: 
					// Feedback target may be an e-mail address or a web link
					String url = getResources().getString(R.string.feedback);
					if(checkNetwork()){
						// An address containing '@' is tried first as mailto, so a value holding
						// both '@' and 'http' goes to mail. A value with neither falls back to the
						// web site string.
						if(url.contains("@")){
							Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"+url));
							startActivity(Intent.createChooser(intent, "Choose Email Client"));
						}else if(url.contains("http")){
							lf.launchExternalWebBrowser(Setting.this, getResources().getString(R.string.feedback));
						}else{
							lf.launchExternalWebBrowser(Setting.this, getResources().getString(R.string.web_site));
						}
					}
					break;
				case 2:
					String content = getResources().getString(R.string.share_content);
					lf.launchSharing(Setting.this, getResources().getString(R.string.share_title), content);
					break;
				case 3:
					AlertDialog alertDialog = new AlertDialog.Builder(Setting.this)
					.setMessage(R.string.pop_about_content)
					.setPositiveButton(R.string.btn_ok, null)
					.create();
					alertDialog.show();
					break;
				}
			}
			
		});
		
	}	
	
	private void showFontSizeSetting(){
		spmng = new SharedPreferencesManager(this);
		// Stored sizes run from 4 (largest) to 0, in reverse list order
		int font_size_position = 4-spmng.getIntValue(AppSetting.INTENT_FONT_SIZE, 2);
		final String[] font_setting = getArrayItems(R.array.font_sizes);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("請選擇字型大小");
		builder.setSingleChoiceItems(font_setting,font_size_position,new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				// Each choice stores 4 minus its index, the inverse of the position computed
				// above, so tapping row 1 stores 3. The dialog stays open, and a toast confirms
				// every tap.
				switch (which) {
	            case 0:  spmng.putIntValue(AppSetting.INTENT_FONT_SIZE, 4);
	                    break;
	            case 1:  spmng.putIntValue(AppSetting.INTENT_FONT_SIZE, 3);
	                    break;
	            case 2:  spmng.putIntValue(AppSetting.INTENT_FONT_SIZE, 2);
	                    break;
	            case 3:  spmng.putIntValue(AppSetting.INTENT_FONT_SIZE, 1);
	                    break;
	            case 4:  spmng.putIntValue(AppSetting.INTENT_FONT_SIZE, 0);
	                    break;
				}
				Toast.makeText(Setting.this, R.string.setting_complete, Toast.LENGTH_SHORT).show();		
			}
		});
		AlertDialog font_setting_dialog = builder.create();
		font_setting_dialog.show();
	}
		
	private void showFunctionMenu(){
		if(!isFuncMenuShown){
			isFuncMenuShown = true;
			funcMenu.setVisibility(View.VISIBLE);
			funcMenu.setAnimation(AnimHelper.getMenuIn());
		}else{
			isFuncMenuShown = false;
			funcMenu.setVisibility(View.GONE);
			funcMenu.setAnimation(AnimHelper.getMenuOut());							
		}
	}
	
	private String[] getArrayItems(int arrayid){
		Resources res = getResources();
		TypedArray v = res.obtainTypedArray(arrayid);
		String[] items = new String[v.length()];
		for(int i=0; i<v.length(); i++){
			items[i] = v.getString(i);
		}
		// The TypedArray is recycled only after every string has been copied out, since it must
		// not be read once released.
		v.recycle();
		return items; 
	}
	
	private String getArrayItem(int arrayid, int pos){
		Resources res = getResources();
		TypedArray v = res.obtainTypedArray(arrayid);
		String item = v.getString(pos);
		v.recycle();
		return item; 
	}
	
	/**
	 * A null link hides its option. Both click handlers dismiss currentDialog, which is assigned
	 * below before the dialog is shown, so it is already set by the time a row can be tapped.
	 */
	public void showVideoSelector(String title,final String link_youtube,final String link_tudou) {
    	View videoSelectorDialog = View.inflate(this, R.layout.ddm_video_selector, null); 
    	ViewGroup youtube = (ViewGroup) videoSelectorDialog.findViewById(R.id.video_item_01);
    	ViewGroup tudou = (ViewGroup) videoSelectorDialog.findViewById(R.id.video_item_02);
    	if(link_youtube==null){
    		youtube.setVisibility(View.GONE);
    	}
    	if(link_tudou==null){
    		tudou.setVisibility(View.GONE);
    	}
    	youtube.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Setting.currentDialog.dismiss();
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link_youtube)));
				
			}
		});
    	tudou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Setting.currentDialog.dismiss();
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link_tudou)));
				
			}
		});
    	
        currentDialog = new AlertDialog.Builder(this)
        .setView(videoSelectorDialog)
        .setTitle(R.string.pop_video_selector_title)
        .setNegativeButton(R.string.btn_close, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) { 
				Setting.currentDialog.dismiss();
			}
		})
		.create(); 
        currentDialog.show(); 
    }
	
	// Returns false and offers to open the wireless settings when offline
	private boolean checkNetwork(){
		// The result only tells whether a connection exists now. The dialog is shown without
		// waiting for the user, so callers simply skip their action when this returns false.
		boolean flg = true;
		if(!AndroidLibrary.isConnected(this)){
			AlertDialog networkDialog = new AlertDialog.Builder(Setting.this)
			.setTitle(R.string.open_network_title)
			.setMessage(R.string.open_network_content)
			.setPositiveButton(R.string.btn_open_network, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Intent it = new Intent();
					it.setAction(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
					Setting.this.startActivity(it);
				}
			})
			.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			})
			.create();
			networkDialog.show();
			flg =false;
		}
		return flg;
	}
	
	/**
	 * Reads the same position from both link arrays. An empty entry becomes null so its option is
	 * hidden. An entry lacking the site host gets the matching base string prefixed, so an entry
	 * "abc" becomes the video_link string followed by "abc".
	 */
	private void callVideoDialog(String title,int arr_link_tw,int arr_link_cn,int position){
		String link_tw = getArrayItem(arr_link_tw, position);
		String link_cn = getArrayItem(arr_link_cn, position);
		
		if(link_tw.length()<1)
			link_tw = null;
		else if(link_tw.indexOf("www.youtube.com")<0)
			link_tw = getString(R.string.video_link)+link_tw;
		
		if(link_cn.length()<1)link_cn = null;
		else if(link_cn.indexOf("www.tudou.com")<0) link_cn = getString(R.string.video_link_cn)+link_cn;
		
		showVideoSelector(title,link_tw,link_cn);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
