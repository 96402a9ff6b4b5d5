/*
 * The start: the CMS stand-in with stubs/cms/data, and the app under Robolectric, its host here.
 * It opens the main screen, runs the service that the screen starts, waits for the downloads
 * (bounded), prints each row the screen shows and saves the screen as target/main_screen.png.
 * Run: mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package tw.org.valsaro.main;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.io.FileOutputStream;
import java.nio.file.Paths;

import cms.CmsServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import tw.org.valsaro.CmsFixture;
import tw.org.valsaro.core.v2.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		CmsServer cms = new CmsServer(Paths.get("stubs/cms/data"));
		cms.start();
		try {
			// Native graphics aborts the JVM when its first calls come from several threads at once
			BitmapFactory.decodeFile(CmsFixture.PNG.toString());
			WisdomBookcase main = Robolectric.buildActivity(WisdomBookcase.class).setup().get();
			final ListView list = main.findViewById(R.id.main_list);
			CmsFixture.waitFor(() -> list.getAdapter() != null);
			Intent service = shadowOf(main).getNextStartedService();
			if (service != null) {
				Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
			}
			CmsFixture.joinJobs();
			for (String row : CmsFixture.rows(list)) {
				System.out.println(row);
			}
			shadowOf(Looper.getMainLooper()).idle();
			View root = main.getWindow().getDecorView();
			Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(screen));
			try (FileOutputStream out = new FileOutputStream("target/main_screen.png")) {
				screen.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Saved target/main_screen.png");
		} finally {
			cms.stop();
		}
	}
}
