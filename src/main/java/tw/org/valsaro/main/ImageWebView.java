/*
 * Shows a web page whose URL arrives in the launching intent, framed by a back button, an ad
 * network banner and a clickable ad image. onCreate runs setupViews before setListener because the
 * listeners attach to views that setupViews looks up. The ad image is read from the path in
 * CurrentAD, and tapping it opens CurrentAD's link in an external browser.
 */
package tw.org.valsaro.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vpadn.ads.VpadnAdRequest;
import com.vpadn.ads.VpadnAdSize;
import com.vpadn.ads.VpadnBanner;

import java.io.File;

import tw.org.valsaro.config.CurrentAD;
import tw.org.valsaro.config.local.AppSetting;
import tw.org.valsaro.core.v2.R;
import tw.org.valsaro.general.AndroidLibrary;
import tw.org.valsaro.list.AdvertisementItem;
import tw.org.valsaro.list.Item;

public class ImageWebView extends Activity {

	private Bundle bundle;
	private TextView text_title;
	private ProgressDialog pDialog;
	private WebView wv = null;
	private ImageView img_loading;
	private ImageView title_img;
	private ImageView ddm_logo;
	private ImageView img_setting;
	private ImageView img_share;
	private ImageView btn_back;
	private RelativeLayout adBannerLayout;
	private ImageView ad_banner;
	private boolean firstLoading = true;
	private VpadnBanner vpadnBanner = null;
	private String bannerId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViews();
		setListener();
	}

	public void setupViews() {

		// The intent must carry extras with the URL key. Without extras, getString is called on
		// null and the activity fails.
		bundle = this.getIntent().getExtras();
		String url = bundle.getString(AppSetting.INTENT_WEB_IMG_SRC);

		this.setContentView(R.layout.ddm_web);
		
		adBannerLayout = (RelativeLayout) findViewById(R.id.adLayout);
		bannerId = getString(R.string.vpon_banner_id);
		vpadnBanner = new VpadnBanner(this, bannerId, VpadnAdSize.SMART_BANNER,
				"TW");
		VpadnAdRequest adRequest = new VpadnAdRequest();
		// Auto refresh lets the banner load new ads on its own after this first request.
		adRequest.setEnableAutoRefresh(true);
		vpadnBanner.loadAd(adRequest);
		adBannerLayout.addView(vpadnBanner);

		text_title = (TextView) findViewById(R.id.title);
		ddm_logo = (ImageView) findViewById(R.id.ddm_logo);
		btn_back = (ImageView) findViewById(R.id.back);
		img_setting = (ImageView) findViewById(R.id.ddm_setting);
		img_share = (ImageView) findViewById(R.id.ddm_share);
		ad_banner = (ImageView) findViewById(tw.org.valsaro.towisdom.R.id.ad_banner);

		File img_file = new File(CurrentAD.getImg());
		// If the cached ad image is missing, the view keeps whatever the layout gives it.
		if(img_file.exists()){
			Bitmap bmp=BitmapFactory.decodeFile(img_file.getAbsolutePath());
			ad_banner.setImageBitmap(bmp);
		}
		
		ddm_logo.setVisibility(View.GONE);
		img_setting.setVisibility(View.GONE);
		img_share.setVisibility(View.GONE);

		wv = (WebView) findViewById(R.id.wv);
		WebSettings webSettings = wv.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);//讓webview 全螢幕
		webSettings.setBuiltInZoomControls(true);  //重要-加註web可以放大縮小
		// The saved font-size preference is an index into FONT_SIZES and defaults to 2 when
		// nothing is stored. A stored value outside the array would throw.
		webSettings.setTextSize(AppSetting.FONT_SIZES[new SharedPreferencesManager(this).getIntValue(AppSetting.INTENT_FONT_SIZE, 2)]);
		wv.loadUrl(url);

		

	}

	public void setListener() {
		ad_banner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The click is logged only when the device is online, using the ad at CurrentAD's
				// index in the shared ad list. The browser opens either way.
				if (AndroidLibrary.isConnected(ImageWebView.this)) {
					Item item = WisdomBookcase.ad_list.get(CurrentAD
							.getCurrentAD());
					WisdomBookcase.logAd(ImageWebView.this, (AdvertisementItem) item);
				}

				LaunchFunction lf = new LaunchFunction();
				lf.launchExternalWebBrowser(ImageWebView.this,
						CurrentAD.getLink());
			}
		});
		
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Finishing returns to the previous activity in the back stack.
				ImageWebView.this.finish();
			}
		});

	}	
	
	

}
