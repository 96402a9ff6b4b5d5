package tw.org.valsaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cms.CmsServer;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;
import tw.org.valsaro.config.local.AppSetting;
import tw.org.valsaro.core.v2.R;
import tw.org.valsaro.main.AdLogThread;
import tw.org.valsaro.main.DocLogThread;
import tw.org.valsaro.main.DownloadThread;
import tw.org.valsaro.main.ImageDownloadThread;

/** Runs the CMS stand-in on a data folder of the test's own, and empties the app's folders. */
public class CmsFixture extends ExternalResource {
	/**
	 * A PNG from the app's own resources; serveLists copies it as every served image, and tests
	 * decode it once to warm up native graphics.
	 */
	public static final Path PNG = Paths.get("src/main/res/drawable/news_img_01.png");
	public Path data;
	private CmsServer server;

	@Override
	protected void before() throws IOException {
		// Starting from an empty tree keeps files from an earlier test from counting as cached or
		// downloaded.
		deleteTree(new File(AppSetting.ROOT_PATH));
		for (String folder : new String[] {AppSetting.DEFAULT_AD_PATH, AppSetting.DEFAULT_ACT_PATH,
				AppSetting.DEFAULT_THUMB_PATH, AppSetting.DEFAULT_COVER_PATH, AppSetting.DEFAULT_DOC_PATH}) {
			new File(folder).mkdirs();
		}
		// A new temp folder for each test keeps other tests' files and log.txt out.
		data = Files.createTempDirectory("cms");
		server = new CmsServer(data);
		server.start();
	}

	@Override
	protected void after() {
		server.stop();
	}

	/**
	 * Lets a test take the server down early to see how the app handles a failed post.
	 */
	public void stop() {
		server.stop();
	}

	/** Two ads, one activity and three documents in two categories, with their files. */
	public void serveLists() throws IOException {
		// Document 1 is a headline with a thumbnail and a cover, document 2 has neither, and
		// document 3 has only a thumbnail; "none" marks a missing image.
		write("get_ad_list.json", "[{\"ad_id\":7,\"title\":\"Ad\",\"ad_img\":\"img/ad.png\",\"link\":\"http://www.project-site.example/ad\"},"
				+ "{\"ad_id\":8,\"title\":\"Ad2\",\"ad_img\":\"img/ad2.png\",\"link\":\"http://www.project-site.example/ad2\"}]");
		write("get_act_list.json", "[{\"title\":\"Act\",\"ad_img\":\"img/act.png\",\"link\":\"http://www.project-site.example/act\"}]");
		write("get_doc_list.json", "[" + doc(1, "A", "Head", "img/t1.png", "img/c1.png", 1) + ","
				+ doc(2, "B", "Second", "none", "none", 0) + "," + doc(3, "A", "Third", "img/t3.png", "none", 0) + "]");
		for (String img : new String[] {"ad", "ad2", "act", "t1", "c1", "t3"}) {
			Files.createDirectories(data.resolve("img"));
			// Files.copy without a replace option fails when the target exists, so serveLists
			// works only once per fixture.
			Files.copy(PNG, data.resolve("img/" + img + ".png"));
		}
		for (int i = 1; i <= 3; i++) {
			write("documents/d" + i + ".html", "<p>doc " + i + "</p>");
		}
	}

	private static String doc(int id, String category, String title, String img, String cover, int headLine) {
		// doc_name is always d<id>.html, matching the files that serveLists writes; values are
		// inserted without escaping, so they must not contain quotes.
		return String.format("{\"doc_id\":%d,\"doc_category_name\":\"%s\",\"doc_title\":\"%s\",\"doc_name\":\"d%d.html\","
				+ "\"img\":\"%s\",\"img_cover\":\"%s\",\"head_line\":%d}", id, category, title, id, img, cover, headLine);
	}

	public void write(String name, String content) throws IOException {
		Files.createDirectories(data.resolve(name).getParent());
		// writeString replaces any existing file and writes UTF-8.
		Files.writeString(data.resolve(name), content);
	}

	/** The records that the stand-in logged, once the app's jobs have ended. */
	public List<String> log() throws Exception {
		// Jobs are joined first so that records posted by threads still running are counted.
		joinJobs();
		Path log = data.resolve("log.txt");
		// A missing log file means nothing was logged, which gives an empty list.
		return Files.exists(log) ? Files.readAllLines(log) : Collections.<String>emptyList();
	}

	/** Fails unless the stand-in logged one record alone, and it matches the pattern. */
	public void assertLoggedOnce(String pattern) throws Exception {
		List<String> log = log();
		assertEquals(1, log.size());
		assertTrue(log.get(0), log.get(0).matches(pattern));
	}

	public static void joinJobs() throws InterruptedException {
		// Finds the app's job threads by class among all live threads; a thread started after this
		// snapshot is not waited for.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof AdLogThread || t instanceof DocLogThread || t instanceof DownloadThread
					|| t instanceof ImageDownloadThread) {
				// Each thread gets up to ten seconds; a thread still running after that is left
				// running and the caller goes on.
				t.join(10000);
			}
		}
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Checks the condition before each step: at most 200 rounds of a 50 ms sleep plus idling
		// the main looper. On timeout it returns without failing, so the caller's assertions
		// report the problem.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Each row of the list: its kind, its text, and "(read)" where the text is gray. */
	public static List<String> rows(ListView list) {
		// ids and kinds are paired by index, so a row holding ad_banner is reported as ad; a row
		// holding several of these views adds one entry for each.
		int[] ids = {R.id.ad_banner, R.id.title_text, R.id.item_section, R.id.item_text};
		String[] kinds = {"ad", "headline", "section", "entry"};
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are made fresh from the adapter instead of being read off the screen, so rows
			// scrolled out of view count too.
			View row = list.getAdapter().getView(i, null, list);
			for (int k = 0; k < ids.length; k++) {
				View view = row.findViewById(ids[k]);
				if (view instanceof TextView) {
					TextView text = (TextView) view;
					// Gray text marks a read document, so an opened entry Third gives "entry Third
					// (read)".
					rows.add(kinds[k] + " " + text.getText() + (text.getCurrentTextColor() == Color.GRAY ? " (read)" : ""));
				} else if (view != null) {
					// A view with the id that is not a TextView adds only its kind.
					rows.add(kinds[k]);
				}
			}
		}
		return rows;
	}

	/** The names of the files in the folder, sorted. */
	public static String[] sorted(String folder) {
		// list returns null for a missing folder, which makes sort throw; names sort in String's
		// natural order.
		String[] names = new File(folder).list();
		Arrays.sort(names);
		return names;
	}

	private static void deleteTree(File file) {
		File[] children = file.listFiles();
		// listFiles returns null for a plain file, which ends the recursion; children go first
		// because delete fails on a folder that is not empty.
		for (int i = 0; children != null && i < children.length; i++) {
			deleteTree(children[i]);
		}
		file.delete();
	}
}
