/*
 * Holds app-wide constants plus a few mutable static values that other code reads and writes
 * directly. The class extends Activity but declares no lifecycle methods. Its strings cover server
 * base addresses, script and request names, log tags, key strings, intent extra names and item
 * field names. The non-final statics, such as screen size, update time and the audio flag, are
 * shared by every piece of code that touches them.
 */
package tw.org.valsaro.config;

import android.app.Activity;
import android.webkit.WebSettings;

import tw.org.valsaro.core.v2.R;

public class AppSetting extends Activity {

	/**
	 * Fixed at true, so any code that branches on it always takes the debug path.
	 */
	public static final boolean DEBUG = true;

	public static final String CHECKED = "checked";
	public static final String UNCHECK = "uncheck";
	
	public static final int EMPTY = 0;
	public static final int SCREEN_TH = 800;
	public static final int SCREEN_LIST_TH = 1000;
	/**
	 * Screen width and height start at 0 and are not final, so they read 0 until other code
	 * assigns them.
	 */
	public static int SCREEN_W = 0;
	public static int SCREEN_H = 0;

	public static final String NONE = "none";

	public static final String API_NAME_LOG = "cms_log_api.php";

	public static final String API_NAME = "cms_api.php";
	public static final String API_URL = "http://api.charity.example/";
	public static final String API_GET_VOL_INFO = "get_vol_info";
	public static final String API_GET_CATEGORY_LIST = "get_category_list";
	public static final String API_GET_DOC_LIST = "get_doc_list";
	public static final String API_GET_AD_LIST = "get_ad_list";
	public static final String API_GET_ACT_LIST = "get_act_list";
	public static final String API_GET_SHARING_INFO = "get_sharing_info";
	public static final String API_LOG_AD = "ad_log";
	public static final String API_LOG_DOC = "doc_log";

	public static final String PATH_DOCUMENTS = "documents/";
	

	public static final String URL = "http://cms.charity.example/";
	/**
	 * Unlike the other API_ strings, this one and API_GET_DOC_UPDATE_TIME are not final, so any
	 * code can replace them at run time.
	 */
	public static String API_GET_APP_LIST = "get_app_list";

	public static String API_GET_DOC_UPDATE_TIME = "get_doc_update_time";

	public static final String TAG_DDM = "ddm";
	public static final String TAG_SERVICE = "ddm_service";
	public static final String TAG_LIST = "ddm_list";
	public static final String TAG_DB = "DB";
	public static final String TAG_LOCAL_FILE = "local_file";

	/**
	 * Six drawable ids that repeat the same three images twice, so index i and index i + 3 give
	 * the same picture.
	 */
	public static final int[] img_list = {R.drawable.news_img_01,
		R.drawable.news_img_02,
		R.drawable.news_img_03,
		R.drawable.news_img_01,
		R.drawable.news_img_02,
		R.drawable.news_img_03};
	
	public static final String SP_LOADING_COMPLETE = "loading_complete";
	public static final String SP_SETUP_VIEW_COMPLETE = "setup_view_complete";
	public static final String SP_VOL_INFO = "vol_info";
	public static final String SP_DOC_CONTENT_LIST = "doc_content_list";
	public static final String SP_DOC_CATEGORY_LIST = "doc_category_list";
	public static final String SP_AD_CONTENT_LIST = "ad_content_list";
	public static final String SP_HEAD_CONTENT_LIST = "head_content_list";
	public static final String SP_SHARING_INFO = "sharing_info";
	public static final String SP_ITEM_LIST = "item_list";
	public static final String SP_AD_CONTENT = "ad_content";
	public static final String SP_UPDATE_TIME = "upadte_time";
	public static final String SP_DOC_ID = "doc_id_";
	public static final String SP_OFFLINE_DOC_ID = "offline_doc_id_";
	public static final String SP_LAST_FUNC = "last_func";
	public static final String SP_FIRST_START = "fisrt_start";
	
	public static final String INTENT_AD_LIST = "ad_list";
	public static final String INTENT_FONT_SIZE = "font_size";
	public static final String INTENT_WEB_IMG_SRC = "web_image_src";

	public static final String TITLE_BAR_CONTENT = "title_content";
	public static final String FUNC_TYPE = "func_type";

	public static final String WEB_URL = "web_url";
	public static final String EPUB_PATH = "epub_path";

	public static final String ITEMS_ID = "items_id";
	public static final String ITEMS_NAME = "items_name";
	public static final String ITEMS_DESCRIPTION = "itme_description";
	public static final String ITEMS_CATEGORY = "items_category";
	public static final String ITEMS_IMG = "items_image";

	/**
	 * UPDATE_TIME, ACT_CURRENT and isAudioPlaying are plain mutable statics starting at 0, 0 and
	 * false. Nothing here synchronizes access, so every reader and writer in the process shares
	 * one value.
	 */
	public static long UPDATE_TIME = 0;
	public static int ACT_CURRENT = 0;

	/**
	 * Five WebView text sizes in ascending order, where index 0 is SMALLEST and index 2 is NORMAL.
	 */
	public static final WebSettings.TextSize[] FONT_SIZES = {
		WebSettings.TextSize.SMALLEST, WebSettings.TextSize.SMALLER,
		WebSettings.TextSize.NORMAL, WebSettings.TextSize.LARGER,
		WebSettings.TextSize.LARGEST };
	
	public static boolean isAudioPlaying = false;

}
