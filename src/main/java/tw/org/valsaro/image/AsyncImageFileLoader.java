package tw.org.valsaro.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

import tw.org.valsaro.main.DownloadThread;

/**
 * Loads image files off the main thread and keeps the decoded bitmaps by path; also fetches
 * images from the server into the local folders.
 */
public class AsyncImageFileLoader {
	
	private HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
	private Handler handler = new Handler(Looper.getMainLooper());
	
	public interface ImageCallback {
		public void imageCallback(Bitmap imageBitmap, String imageFile);
	}
	
	/**
	 * Returns the bitmap already held for this path; otherwise returns null and hands the decoded
	 * file, or null where there is none, to the callback on the main thread.
	 */
	public Bitmap loadBitmap(final String path, final int width, final int height, final ImageCallback imageCallback){
		SoftReference<Bitmap> ref = imageCache.get(path);
		if(ref != null && ref.get() != null){
			return ref.get();
		}
		new Thread(){
			@Override
			public void run() {
				final Bitmap bmp = decodeFile(path, width, height);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if(bmp != null){
							imageCache.put(path, new SoftReference<Bitmap>(bmp));
						}
						imageCallback.imageCallback(bmp, path);
					}
				});
			}
		}.start();
		return null;
	}
	
	// Scales down by powers of two while the image stays at least width x height
	private static Bitmap decodeFile(String path, int width, int height){
		// No file gives null before BitmapFactory, which may create it empty so the download skips it
		if(!new File(path).exists()){
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		while(opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height){
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}
	
	public boolean checkImageCache(String folder, String name){
		return new File(folder + name).exists();
	}
	
	public void getUrlImage(String uri, String folder, String name){
		new DownloadThread(uri, folder + name).run();
	}
}
