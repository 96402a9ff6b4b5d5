/*
 * Tests the settings screen, built fresh before each test. Rows are tapped through the ListView by
 * position, with the main looper idled after each tap. The tests read the started intents and the
 * latest AlertDialog from Robolectric's shadows to check each row's action. The tests cover the
 * font-size choice saved in shared preferences and reused by a document screen, the feedback
 * target read from a resource string, offline handling, the menu key, and the video selector
 * dialog.
 */
package tw.org.valsaro.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import tw.org.valsaro.core.v2.R;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	private Setting setting;

	@Before
	public void open() {
		setting = Robolectric.buildActivity(Setting.class).setup().get();
	}

	/**
	 * Passes a null view and uses the position as the item id, then idles the looper so any dialog
	 * or started activity is recorded before the caller checks.
	 */
	private static void tapRow(Setting screen, int position) {
		((ListView) screen.findViewById(R.id.item_list)).performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Fails unless the intent is a chooser, then returns the wrapped intent so callers can check
	 * what the user would pick from.
	 */
	private static Intent chosen(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void listsSettingsAndOpensEach() {
		ListView list = setting.findViewById(R.id.item_list);
		// Rows by position: 0 font size, 1 feedback, 2 share, 3 the about row whose label is
		// checked here.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("關於", ((TextView) list.getAdapter().getView(3, null, list)).getText().toString());
		tapRow(setting, 2);
		Intent share = chosen(shadowOf(setting).getNextStartedActivity());
		assertEquals(setting.getString(R.string.share_content), share.getStringExtra(Intent.EXTRA_TEXT));
		tapRow(setting, 3);
		assertEquals(setting.getString(R.string.pop_about_content),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		setting.findViewById(R.id.copyright).performClick();
		assertEquals(setting.getString(R.string.web_site), shadowOf(setting).getNextStartedActivity().getDataString());
		setting.findViewById(R.id.back).performClick();
		assertTrue(setting.isFinishing());
	}

	@Test
	public void fontSizeIsSavedAsFourMinusPositionShownCheckedAndUsedByDocuments() {
		tapRow(setting, 0);
		ListView sizes = ShadowAlertDialog.getLatestAlertDialog().getListView();
		// No size has been chosen yet, and position 2 is the one checked.
		assertEquals(2, sizes.getCheckedItemPosition());
		sizes.performItemClick(null, 0, 0);
		// The -1 default keeps a missing key apart from any value the dialog saves.
		assertEquals(4, new SharedPreferencesManager(setting).getIntValue("font_size", -1));
		sizes.performItemClick(null, 3, 3);
		assertEquals(1, new SharedPreferencesManager(setting).getIntValue("font_size", -1));
		tapRow(setting, 0);
		assertEquals(3, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
		Intent doc = new Intent(setting, ImageWebView.class).putExtra("web_image_src", "http://cms.project-site.example/documents/d1.html");
		WebView page = Robolectric.buildActivity(ImageWebView.class, doc).setup().get().findViewById(R.id.wv);
		assertEquals(WebSettings.TextSize.SMALLER, page.getSettings().getTextSize());
	}

	/** Setting with another feedback target than the one in the resources. */
	public static class FeedbackSetting extends Setting {
		/**
		 * Static so a test can set it before building the activity; it is read on every getString
		 * call.
		 */
		static String feedback;
		private Resources resources;

		@Override
		public Resources getResources() {
			// Built once per activity and cached, so every lookup goes through the same overriding
			// instance.
			if (resources == null) {
				Resources base = super.getResources();
				// Copies the base assets, metrics and configuration so every string other than the
				// feedback one resolves as normal.
				resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
					@Override
					public String getString(int id) {
						return id == R.string.feedback ? feedback : super.getString(id);
					}
				};
			}
			return resources;
		}
	}

	/**
	 * Three feedback values give three outcomes. A mail address goes to a chooser with mailto
	 * data, an http URL is opened directly, and any other text falls back to the web_site
	 * resource.
	 */
	@Test
	public void feedbackOpensMailBrowserOrWebSite() {
		FeedbackSetting.feedback = "me@site.example";
		Setting screen = Robolectric.buildActivity(FeedbackSetting.class).setup().get();
		tapRow(screen, 1);
		assertEquals("mailto:me@site.example", chosen(shadowOf(screen).getNextStartedActivity()).getDataString());

		FeedbackSetting.feedback = "http://site.example/form";
		screen = Robolectric.buildActivity(FeedbackSetting.class).setup().get();
		tapRow(screen, 1);
		assertEquals("http://site.example/form", shadowOf(screen).getNextStartedActivity().getDataString());

		FeedbackSetting.feedback = "the front desk";
		screen = Robolectric.buildActivity(FeedbackSetting.class).setup().get();
		tapRow(screen, 1);
		assertEquals(setting.getString(R.string.web_site), shadowOf(screen).getNextStartedActivity().getDataString());
	}

	@Test
	public void offlineFeedbackAndCopyrightOfferNetworkSettings() {
		shadowOf(setting.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		setting.findViewById(R.id.copyright).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(setting.getString(R.string.open_network_content), shadowOf(dialog).getMessage().toString());
		assertNull(shadowOf(setting).getNextStartedActivity());
		// The dialog's positive button opens the wireless settings screen.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(setting).getNextStartedActivity().getAction());
		tapRow(setting, 1);
		assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		assertNull(shadowOf(setting).getNextStartedActivity());
	}

	@Test
	public void menuKeyTogglesFunctionMenu() {
		View menu = setting.findViewById(R.id.function_menu);
		assertEquals(View.GONE, menu.getVisibility());
		// Only a key-up event for the menu key is sent, and each one flips the function menu
		// between GONE and VISIBLE.
		setting.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		assertEquals(View.VISIBLE, menu.getVisibility());
		setting.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		assertEquals(View.GONE, menu.getVisibility());
	}

	@Test
	public void videoSelectorHidesOptionWithoutLink() {
		// A null second link hides the second option, and picking the first option dismisses the
		// dialog and opens that link.
		setting.showVideoSelector("影片", "http://www.youtube.com/watch?v=abc", null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.video_item_01).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.video_item_02).getVisibility());
		dialog.findViewById(R.id.video_item_01).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("http://www.youtube.com/watch?v=abc", shadowOf(setting).getNextStartedActivity().getDataString());
	}
}
