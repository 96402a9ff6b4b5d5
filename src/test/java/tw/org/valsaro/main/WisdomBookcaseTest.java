/*
 * Tests the main list screen against lists served by the CmsFixture rule, with the device id fixed
 * before each test. open() polls until the list has an adapter, since the rows appear only after
 * the lists load. The tests check the rows shown, the documents saved in the start table and the
 * files fetched by the download service. They also check the offline fallback to that table, and
 * what ad and entry taps do to the current ad, the log, read marks and the started document
 * intent.
 */
package tw.org.valsaro.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.provider.Settings;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tw.org.valsaro.CmsFixture;
import tw.org.valsaro.config.CurrentAD;
import tw.org.valsaro.config.local.AppSetting;
import tw.org.valsaro.core.v2.R;

@RunWith(RobolectricTestRunner.class)
public class WisdomBookcaseTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Rule
	public CmsFixture cms = new CmsFixture();

	@Before
	public void serve() throws Exception {
		cms.serveLists();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
	}

	/**
	 * The adapter is set only after loading finishes, so reading the list right after setup could
	 * find it empty.
	 */
	private static WisdomBookcase open() throws InterruptedException {
		WisdomBookcase main = Robolectric.buildActivity(WisdomBookcase.class).setup().get();
		final ListView list = main.findViewById(R.id.main_list);
		CmsFixture.waitFor(() -> list.getAdapter() != null);
		return main;
	}

	private static List<String> rows(WisdomBookcase main) {
		return CmsFixture.rows((ListView) main.findViewById(R.id.main_list));
	}

	/**
	 * Clicks by position with item id 0; the screen's handling is checked only through what the
	 * position selects.
	 */
	private static void tap(WisdomBookcase main, int position) {
		((ListView) main.findViewById(R.id.main_list)).performItemClick(null, position, 0);
	}

	/**
	 * Counts rows in the start table; try-with-resources closes the cursor even if the count
	 * throws.
	 */
	private int savedDocuments() {
		try (Cursor c = new DBHelpter(app).selectStartTable()) {
			return c.getCount();
		}
	}

	@Test
	public void showsListsAndFetchesTheirFiles() throws Exception {
		// Marks document 3 as read beforehand, which is why its row shows "(read)".
		new SharedPreferencesManager(app).putBooleanValue(AppSetting.SP_DOC_ID + 3, true);
		// A thumbnail that no list entry names; opening the screen must delete it.
		File stale = new File(AppSetting.DEFAULT_THUMB_PATH + "stale.png");
		Files.write(stale.toPath(), new byte[] {1});
		WisdomBookcase main = open();
		assertEquals(Arrays.asList("ad", "ad", "headline Head", "section A", "entry Head", "entry Third (read)",
				"section B", "entry Second"), rows(main));
		assertEquals(3, savedDocuments());
		assertFalse(stale.exists());
		// Runs the service from the intent the activity started, with one start command, and
		// joinJobs waits for its downloads before the folders are listed.
		Robolectric.buildService(DownloadService.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
		CmsFixture.joinJobs();
		assertArrayEquals(new String[] {"ad.png", "ad2.png"}, CmsFixture.sorted(AppSetting.DEFAULT_AD_PATH));
		assertArrayEquals(new String[] {"act.png"}, CmsFixture.sorted(AppSetting.DEFAULT_ACT_PATH));
		assertArrayEquals(new String[] {"t1.png", "t3.png"}, CmsFixture.sorted(AppSetting.DEFAULT_THUMB_PATH));
		// The headline's cover under its own name, not the thumbnail's
		assertArrayEquals(new String[] {"c1.png"}, CmsFixture.sorted(AppSetting.DEFAULT_COVER_PATH));
		assertArrayEquals(new String[] {"d1.html", "d2.html", "d3.html"}, CmsFixture.sorted(AppSetting.DEFAULT_DOC_PATH));
	}

	@Test
	public void offlineShowsDocumentsFromTable() throws Exception {
		// With the server stopped the lists cannot load, so the screen shows the offline toast and
		// builds rows only from the saved table row.
		cms.stop();
		new DBHelpter(app).insertRecordToStartTable(5, "C", "Saved", "d5.html", "none", "none", 0, 0);
		WisdomBookcase main = open();
		assertEquals(app.getString(R.string.offline_mode), ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("section C", "entry Saved"), rows(main));
		assertNull(shadowOf(main).getNextStartedService());
	}

	@Test
	public void adTapSetsCurrentAdLogsAndOpensLink() throws Exception {
		WisdomBookcase main = open();
		// Position 1 is the second ad, so the current ad index becomes 1 and its image is ad2.png
		// in the ad folder; its id is 8.
		tap(main, 1);
		assertEquals("http://www.project-site.example/ad2", shadowOf(main).getNextStartedActivity().getDataString());
		assertEquals(1, CurrentAD.getCurrentAD());
		assertEquals(AppSetting.DEFAULT_AD_PATH + "ad2.png", CurrentAD.getImg());
		cms.assertLoggedOnce("action=ad_log&token=towisdom-app-token&ad_id=8&time=\\d{10}&device_id=device-1");
	}

	@Test
	public void entryTapLogsMarksReadAndOpensDocument() throws Exception {
		WisdomBookcase main = open();
		// Position 4 is "entry Head" in the row order: ad, ad, headline, section A, entry.
		tap(main, 4);
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(ImageWebView.class.getName(), web.getComponent().getClassName());
		assertEquals("http://cms.project-site.example/documents/d1.html", web.getStringExtra("web_image_src"));
		assertTrue(rows(main).contains("entry Head (read)"));
		List<String> log = cms.log();
		assertTrue(log.get(0), log.get(0).matches("action=doc_log&token=towisdom-app-token&category=A&doc_id=1&time=\\d{10}&device_id=device-1"));

		// A headline opens its document, the downloaded file where there is one
		Files.writeString(new File(AppSetting.DEFAULT_DOC_PATH + "d1.html").toPath(), "<p>doc 1</p>");
		// Position 2 is the headline for the same document; because d1.html now exists locally,
		// the intent carries a file URL instead of the web one, and a second log record is posted.
		tap(main, 2);
		assertEquals("file://" + AppSetting.DEFAULT_DOC_PATH + "d1.html",
				shadowOf(main).getNextStartedActivity().getStringExtra("web_image_src"));
		assertEquals(2, cms.log().size());

		// The read mark stays after a restart, and the table keeps one row a document
		main.finish();
		// The reopened screen loads the lists again, yet the read mark survives and the table
		// still holds three rows, not duplicates.
		assertTrue(rows(open()).contains("entry Head (read)"));
		assertEquals(3, savedDocuments());
	}
}
