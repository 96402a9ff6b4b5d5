/*
 * Tests the document screen under Robolectric, opening it with a page URL in the web_image_src
 * extra. The tests check that the page loads, that both banners appear, that the toolbar buttons
 * are hidden and that back closes the screen. They also check that a banner tap always starts the
 * ad link but posts an ad log record only while a network is active. The @Before method fills the
 * shared ad list and the current-ad state that the screen reads, and the CmsFixture rule records
 * the log posts.
 */
package tw.org.valsaro.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.vpadn.ads.VpadnBanner;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tw.org.valsaro.CmsFixture;
import tw.org.valsaro.config.CurrentAD;
import tw.org.valsaro.core.v2.R;
import tw.org.valsaro.list.AdvertisementItem;
import tw.org.valsaro.list.Item;

@RunWith(RobolectricTestRunner.class)
public class ImageWebViewTest {
	/**
	 * The URL sent in the intent extra, which must come back unchanged as the WebView's last
	 * loaded URL.
	 */
	private static final String PAGE = "http://cms.project-site.example/documents/d1.html";
	private static final String AD_LINK = "http://www.project-site.example/ad";

	@Rule
	public CmsFixture cms = new CmsFixture();

	/**
	 * Runs before each test, so every screen opens with the same ad and device state.
	 */
	@Before
	public void currentAd() {
		// The ad list has two entries so that current-ad index 1 picks the second one, whose id 7
		// is the ad_id the log must carry; an index mix-up would log id 1 instead.
		ArrayList<Item> ads = new ArrayList<Item>();
		ads.add(new AdvertisementItem(1, "Other", "img/other.png", "http://other.example/", 720));
		ads.add(new AdvertisementItem(7, "Ad", "img/ad.png", AD_LINK, 720));
		WisdomBookcase.ad_list = ads;
		CurrentAD.setCurrentAD(1);
		// Points the current ad image at the fixture's PNG file so the banner ImageView gets a
		// drawable.
		CurrentAD.setImg(CmsFixture.PNG.toAbsolutePath().toString());
		CurrentAD.setLink(AD_LINK);
		// Fixes the device id so the log record's device_id field can be matched exactly.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
	}

	private ImageWebView open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageWebView.class);
		intent.putExtra("web_image_src", PAGE);
		// setup() takes the activity through create, start and resume, so its views exist before
		// the tests query them.
		return Robolectric.buildActivity(ImageWebView.class, intent).setup().get();
	}

	@Test
	public void showsPageWithBannersAndBackCloses() {
		ImageWebView web = open();
		assertEquals(PAGE, shadowOf((WebView) web.findViewById(R.id.wv)).getLastLoadedUrl());
		assertTrue(((ViewGroup) web.findViewById(R.id.adLayout)).getChildAt(0) instanceof VpadnBanner);
		assertNotNull(((ImageView) web.findViewById(R.id.ad_banner)).getDrawable());
		// Runs pending main-looper work so layout has happened and the banner has a real height.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(web.findViewById(R.id.ad_banner).getHeight() > 0);
		// Robolectric's WebView keeps no frame of its own, so its measured height is the room it is given.
		assertTrue(web.findViewById(R.id.wv).getMeasuredHeight() > 0);
		// The share, setting and logo buttons all stay hidden on this screen.
		assertEquals(View.GONE, web.findViewById(R.id.ddm_logo).getVisibility());
		assertEquals(View.GONE, web.findViewById(R.id.ddm_setting).getVisibility());
		assertEquals(View.GONE, web.findViewById(R.id.ddm_share).getVisibility());
		web.findViewById(R.id.back).performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void bannerTapOpensLinkAndLogsCurrentAd() throws Exception {
		ImageWebView web = open();
		web.findViewById(R.id.ad_banner).performClick();
		assertEquals(AD_LINK, shadowOf(web).getNextStartedActivity().getDataString());
		// The time field is matched only as ten digits, so the check does not depend on the clock.
		cms.assertLoggedOnce("action=ad_log&token=towisdom-app-token&ad_id=7&time=\\d{10}&device_id=device-1");
	}

	@Test
	public void bannerTapOfflineOpensLinkWithoutLog() throws Exception {
		ImageWebView web = open();
		// A null active network makes the screen treat itself as offline, so the link still opens
		// but nothing is logged.
		shadowOf(web.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		web.findViewById(R.id.ad_banner).performClick();
		assertEquals(AD_LINK, shadowOf(web).getNextStartedActivity().getDataString());
		assertTrue(cms.log().isEmpty());
	}
}
