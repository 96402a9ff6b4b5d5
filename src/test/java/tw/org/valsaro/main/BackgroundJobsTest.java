package tw.org.valsaro.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import tw.org.valsaro.CmsFixture;
import tw.org.valsaro.config.ItemType;
import tw.org.valsaro.config.local.AppSetting;
import tw.org.valsaro.core.v2.R;
import tw.org.valsaro.image.AsyncImageFileLoader;
import tw.org.valsaro.list.AdvertisementItem;
import tw.org.valsaro.list.EntryItem;
import tw.org.valsaro.list.Item;

@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Rule
	public CmsFixture cms = new CmsFixture();

	/**
	 * Builds an entry the way readDocuments does, with a category padded by spaces, but sets only
	 * the cover's local folder, not the thumbnail's.
	 */
	private static EntryItem entry(int id, String docName, String img, String cover, int headLine) {
		EntryItem ei = new EntryItem(id, " 心靈 ", "T" + id, docName, img, cover, headLine, id);
		ei.setImgUri(AppSetting.URL);
		ei.setImgCoverUri(AppSetting.URL);
		ei.setLocalImgCoverPath(AppSetting.DEFAULT_COVER_PATH);
		return ei;
	}

	@Test
	public void downloadServiceWritesDocumentsAndSkipsNamesOutsideTheFolder() throws Exception {
		cms.serveLists();
		cms.write("escape.html", "outside");
		// The test passes the documents through the static doc_list before starting the service;
		// the second name points above the documents folder.
		WisdomBookcase.doc_list = new ArrayList<Item>(Arrays.asList(entry(1, "d1.html", "none", "none", 0),
				entry(2, "../escape.html", "none", "none", 0)));
		Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
		CmsFixture.joinJobs();
		assertEquals("<p>doc 1</p>", Files.readString(Paths.get(AppSetting.DEFAULT_DOC_PATH + "d1.html")));
		// escape.html exists on the server, so finding no copy at ROOT_PATH shows the name was not
		// written there.
		assertFalse(new File(AppSetting.ROOT_PATH + "escape.html").exists());
	}

	@Test
	public void imageDownloadSkipsNoneOtherCoversAndCachedFiles() throws Exception {
		cms.serveLists();
		// A t3.png holding text stands for a cached file, which must stay unchanged.
		Files.writeString(Paths.get(AppSetting.DEFAULT_THUMB_PATH + "t3.png"), "cached");
		// Entry 2 is not a headline and entry 3's cover is none, so c1.png is the only expected
		// cover; entry 2's thumbnail is none, which leaves t1 and t3.
		ArrayList<Item> docs = new ArrayList<Item>(Arrays.asList(entry(1, "d1.html", "img/t1.png", "img/c1.png", 1),
				entry(2, "d2.html", "none", "img/ad.png", 0), entry(3, "d3.html", "img/t3.png", "none", 1)));
		// run() on the test thread makes the downloads finish before the asserts.
		new ImageDownloadThread(ItemType.ITEM_TYPE_ENTRY, docs).run();
		assertArrayEquals(new String[] {"t1.png", "t3.png"}, CmsFixture.sorted(AppSetting.DEFAULT_THUMB_PATH));
		assertEquals("cached", Files.readString(Paths.get(AppSetting.DEFAULT_THUMB_PATH + "t3.png")));
		assertArrayEquals(new String[] {"c1.png"}, CmsFixture.sorted(AppSetting.DEFAULT_COVER_PATH));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void imageLoaderHandsBitmapOrNullToCallback() throws Exception {
		String png = CmsFixture.PNG.toAbsolutePath().toString();
		// Native graphics aborts the JVM when its first calls come from several threads at once
		BitmapFactory.decodeFile(png);
		AsyncImageFileLoader loader = new AsyncImageFileLoader();
		final Bitmap[] loaded = new Bitmap[1];
		final String[] missing = new String[1];
		// A path with no file must give null to the callback and must not create the file.
		String none = AppSetting.DEFAULT_THUMB_PATH + "missing.png";
		// Nothing is cached yet, so the call returns null and the bitmap arrives later through the
		// callback.
		assertNull(loader.loadBitmap(png, 48, 30, (bitmap, path) -> loaded[0] = bitmap));
		loader.loadBitmap(none, 48, 30, (bitmap, path) -> missing[0] = bitmap == null ? path : "bitmap");
		// The callbacks are posted to the main looper, which waitFor idles.
		CmsFixture.waitFor(() -> loaded[0] != null && missing[0] != null);
		// Checks the width after the loader's power-of-two down-sampling for a 48 by 30 request.
		assertEquals(48, loaded[0].getWidth());
		assertEquals(none, missing[0]);
		assertFalse(new File(none).exists());
		// A null callback works here only because the cached bitmap is returned at once without
		// starting a thread; the very same object comes back.
		assertSame(loaded[0], loader.loadBitmap(png, 48, 30, null));
	}

	@Test
	public void fileCheckerDeletesUnlistedImagesAndListsHeadlineCovers() throws Exception {
		String folder = AppSetting.DEFAULT_THUMB_PATH;
		Files.writeString(Paths.get(folder + "keep.png"), "keep");
		Files.writeString(Paths.get(folder + "stale.png"), "stale");
		LocalFileChecker checker = new LocalFileChecker();
		// Only the listed path is kept; every other file in the folder is deleted.
		checker.imageChecker(new String[] {folder + "keep.png"}, folder);
		assertArrayEquals(new String[] {"keep.png"}, CmsFixture.sorted(folder));
		ArrayList<Item> docs = new ArrayList<Item>(Arrays.asList(entry(1, "d1.html", "none", "img/c1.png", 1),
				entry(2, "d2.html", "none", "img/c2.png", 0)));
		// Only the headline's cover is listed, prefixed with the cover folder, so imageChecker
		// would delete the covers of plain documents.
		assertArrayEquals(new String[] {AppSetting.DEFAULT_COVER_PATH + "c1.png"}, checker.getCoverList(docs));
	}

	@Test
	public void logThreadsDeliverRecordsWithTimeInSeconds() throws Exception {
		String api = AppSetting.API_URL + AppSetting.API_NAME_LOG;
		new AdLogThread(api, "device-1", app.getResources().getStringArray(R.array.ad_log),
				new AdvertisementItem(7, "Ad", "img/ad.png", "http://ad.example/", 720), 1700000000123L, "tok").run();
		new DocLogThread(api, "device-1", app.getResources().getStringArray(R.array.doc_log),
				entry(3, "d3.html", "none", "none", 0), 1700000000123L, "tok").run();
		// The expected records show the field order, the category trimmed to 心靈 from " 心靈 ", and
		// the device id last.
		assertEquals(Arrays.asList("action=ad_log&token=tok&ad_id=7&time=1700000000&device_id=device-1",
				"action=doc_log&token=tok&category=心靈&doc_id=3&time=1700000000&device_id=device-1"), cms.log());
	}

	@Test
	public void failedLogPostIsOnlyLogged() throws Exception {
		cms.stop();
		new AdLogThread(AppSetting.API_URL + AppSetting.API_NAME_LOG, "device-1", app.getResources().getStringArray(R.array.ad_log),
				new AdvertisementItem(7, "Ad", "img/ad.png", "http://ad.example/", 720), 1700000000123L, "tok").run();
		assertTrue(cms.log().isEmpty());
	}

	@Test
	public void documentTableReturnsInsertedRowsAndLastId() {
		DBHelpter db = new DBHelpter(app);
		db.insertRecordToStartTable(4, "A", "Four", "d4.html", "img/t4.png", "none", 1, 0);
		db.insertRecordToStartTable(5, "B", "Five", "d5.html", "none", "none", 0, 1);
		// try-with-resources closes each cursor even when an assertion fails.
		try (Cursor c = db.selectStartTable()) {
			assertEquals(2, c.getCount());
			c.moveToLast();
			assertEquals(5, c.getInt(c.getColumnIndex("doc_id")));
			assertEquals("Five", c.getString(c.getColumnIndex("doc_title")));
			assertEquals(1, c.getInt(c.getColumnIndex("is_readed")));
			// getLastIdFromDocumentTable returns the _id of the last inserted row, here the row
			// for doc 5.
			assertEquals(c.getLong(c.getColumnIndex("_id")), db.getLastIdFromDocumentTable());
		}
		// Both inserted rows match update state 0 here.
		try (Cursor c = db.selectStartTableByUpdateState(0, true)) {
			assertEquals(2, c.getCount());
		}
		db.close();
	}

	@Test
	public void documentTableOfVersionOneIsMadeAgainWithUpdateState() {
		// Creates the old schema by hand under the helper's database name, with no update-state
		// column, and marks it version 1, so opening the helper runs its upgrade.
		SQLiteDatabase old = app.openOrCreateDatabase("DDM_Maze.db", 0, null);
		old.execSQL("CREATE TABLE documents(_id INTEGER PRIMARY KEY AUTOINCREMENT, doc_id INTEGER, doc_category_name VARCHAR(100),"
				+ " doc_title VARCHAR(1024), doc_name VARCHAR(1024), img VARCHAR(1024), img_cover VARCHAR(1024), head_line INTEGER, is_readed INTEGER)");
		old.setVersion(1);
		old.close();
		DBHelpter db = new DBHelpter(app);
		db.insertRecordToStartTable(4, "A", "Four", "d4.html", "none", "none", 0, 0);
		// After the upgrade the table accepts new rows and filters by update state: the new row is
		// at 0, and no row is at 1.
		try (Cursor c = db.selectStartTableByUpdateState(0, false)) {
			assertEquals(1, c.getCount());
		}
		try (Cursor c = db.selectStartTableByUpdateState(1, false)) {
			assertEquals(0, c.getCount());
		}
		db.close();
	}
}
