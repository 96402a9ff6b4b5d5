/*
 * Gathers app-wide configuration as static fields: log tags, shared-preference keys, intent extra
 * names, font sizes, drawable ids, API endpoint pieces and on-device storage paths. It extends
 * Activity but declares no methods, so other code reaches everything here through the class name.
 * Most fields are final constants; a few are mutable statics that hold state shared across the
 * whole process.
 */
package tw.org.valsaro.config.local;

import android.app.Activity;
import android.webkit.WebSettings;

import tw.org.valsaro.towisdom.R;

public class AppSetting extends Activity {
	public static final String TAG_DDM = "ddm";
	public static final String TAG_SERVICE = "ddm_service";
	public static final String TAG_LIST = "ddm_list";
	public static final String TAG_DB = "DB";
	public static final String TAG_LOCAL_FILE = "local_file";	
	
	public static final String SP_VOL_INFO = "vol_info";
	public static final String SP_SETUP_VIEW_COMPLETE = "setup_view_complete";
	public static final String SP_LOADING_COMPLETE = "loading_complete";
	public static final String SP_FIRST_START = "fisrt_start";
	public static final String SP_LAST_FUNC = "last_func";
	public static final String SP_UPDATE_TIME = "upadte_time";
	public static final String SP_ITEM_LIST = "item_list";
	public static final String SP_AD_CONTENT_LIST = "ad_content_list";
	public static final String SP_AD_CONTENT = "ad_content";
	public static final String SP_DOC_CONTENT_LIST = "doc_content_list";
	public static final String SP_DOC_ID = "doc_id_";	
	public static final String SP_SHARING_INFO = "sharing_info";
	public static final String SP_HEAD_CONTENT_LIST = "head_content_list";
	public static final String SP_DOC_CATEGORY_LIST = "doc_category_list";	
	public static final String SP_OFFLINE_DOC_ID = "offline_doc_id_";
	
	public static final String FUNC_TYPE = "func_type";
		
	public static final String INTENT_WEB_IMG_SRC = "web_image_src";
	public static final String EPUB_PATH = "epub_path";
	public static final String INTENT_FONT_SIZE = "font_size";
	public static final String INTENT_AD_LIST = "ad_list";
	public static final String WEB_URL = "web_url";
	public static final String TITLE_BAR_CONTENT = "title_content";
	
	/**
	 * Ordered from smallest to largest, so an int index 0 to 4 picks a size and a higher index
	 * always means larger text; index 2 gives NORMAL.
	 */
	public static final WebSettings.TextSize FONT_SIZES[] = { WebSettings.TextSize.SMALLEST,
		WebSettings.TextSize.SMALLER, WebSettings.TextSize.NORMAL, 
		WebSettings.TextSize.LARGER, WebSettings.TextSize.LARGEST };
	
    /**
     * Mutable and shared process-wide; it starts equal to EMPTY, so it reads as EMPTY until
     * something assigns it.
     */
    public static int ACT_CURRENT = 0;
    public static final int EMPTY = 0;
    
    /**
     * Six entries cycle through three drawables, so index i and index i + 3 give the same image,
     * for example 0 and 3 both give news_img_01.
     */
    public static final int img_list[] = {
		R.drawable.news_img_01,
		R.drawable.news_img_02,
		R.drawable.news_img_03,
		R.drawable.news_img_01,
		R.drawable.news_img_02,
		R.drawable.news_img_03
	};    
    
	public static final String NONE = "none";
	public static final String CHECKED = "checked";
	public static final String UNCHECK = "uncheck";
	
	/**
	 * Starts at 0 and stays there until code assigns it; a 0 here cannot be told apart from a real
	 * update time of 0.
	 */
	public static long UPDATE_TIME = 0;
	
	public static final String ITEMS_ID = "items_id";
	public static final String ITEMS_NAME = "items_name";
	public static final String ITEMS_CATEGORY = "items_category";
	public static final String ITEMS_IMG = "items_image";
	public static final String ITEMS_DESCRIPTION = "itme_description";
	
	/**
	 * Both stay 0 until screen dimensions are stored, so any code that divides by them or compares
	 * them to SCREEN_TH before that sees 0.
	 */
	public static int SCREEN_W = 0;
	public static int SCREEN_H = 0;
	
	public static final int SCREEN_TH = 800;
	public static final int SCREEN_LIST_TH = 1000;
	
	public static boolean isAudioPlaying = false;
	
    /**
     * A compile-time constant, so branches guarded by it are always compiled in and taken.
     */
    public static final boolean DEBUG = true;
    
    public static final String URL = "http://cms.project-site.example/";
    public static final String API_URL = "http://api.project-site.example/";
    public static final String API_NAME = "cms_api.php";
    public static final String API_NAME_LOG = "cms_log_api.php";
    public static final String API_LOG_AD = "ad_log";
    public static final String API_LOG_DOC = "doc_log";

    public static final String API_GET_CATEGORY_LIST = "get_category_list";
    /**
     * Unlike the other action names, this one and API_GET_DOC_UPDATE_TIME are not final and can be
     * reassigned while the app runs.
     */
    public static String API_GET_APP_LIST = "get_app_list";
    public static final String API_GET_VOL_INFO = "get_vol_info";
    public static final String API_GET_ACT_LIST = "get_act_list";
    public static final String API_GET_AD_LIST = "get_ad_list";
    public static final String API_GET_DOC_LIST = "get_doc_list"; 
    public static String API_GET_DOC_UPDATE_TIME = "get_doc_update_time"; 
    public static final String API_GET_SHARING_INFO = "get_sharing_info";
    
    public static final String ROOT_PATH = "/data/data/tw.org.valsaro.towisdom/app_data/";
    public static final String EXT_ROOT_PATH = "mnt/sdcard/at_tsvif2016_tw/";
    /**
     * Each DEFAULT_*_PATH is ROOT_PATH plus one subfolder; for example ROOT_PATH joined with
     * PATH_DOCUMENTS gives exactly DEFAULT_DOC_PATH.
     */
    public static final String DEFAULT_ACT_PATH = "/data/data/tw.org.valsaro.towisdom/app_data/activities/";
    public static final String DEFAULT_AD_PATH = "/data/data/tw.org.valsaro.towisdom/app_data/advertisements/";
    public static final String DEFAULT_COVER_PATH = "/data/data/tw.org.valsaro.towisdom/app_data/cover/";
    public static final String DEFAULT_DOC_PATH = "/data/data/tw.org.valsaro.towisdom/app_data/documents/";
    public static final String DEFAULT_THUMB_PATH = "/data/data/tw.org.valsaro.towisdom/app_data/thumbnail/";    
    public static final String PATH_DOCUMENTS = "documents/";
}
