// Replacement of trinea android-common's ImageCache (on no registry): pictures by URL, loaded off the
// main thread, kept in memory and in files under the app's cache dir.
package cn.trinea.android.common.service.impl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

public class ImageCache {
	private final Map<String, Bitmap> memory = new ConcurrentHashMap<String, Bitmap>();
	// url -> its file
	private final Map<String, String> files = new ConcurrentHashMap<String, String>();
	// the url each view shows last (a recycled row keeps only its latest)
	private final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();
	private final ExecutorService loader = Executors.newSingleThreadExecutor();
	private final Handler main = new Handler(Looper.getMainLooper());

	/** Shows the url's picture in view; true when it was already in memory. */
	public boolean get(final String url, final ImageView view) {
		wanted.put(view, url);
		Bitmap bitmap = memory.get(url);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
			return true;
		}
		final File dir = view.getContext().getCacheDir();
		loader.execute(new Runnable() {
			public void run() {
				final Bitmap loaded = load(url, dir);
				main.post(new Runnable() {
					public void run() {
						if (loaded == null) return;
						memory.put(url, loaded);
						if (url.equals(wanted.get(view))) view.setImageBitmap(loaded);
					}
				});
			}
		});
		return false;
	}

	private Bitmap load(String url, File dir) {
		try {
			String path = files.get(url);
			if (path == null || !new File(path).isFile()) {
				File file = new File(dir, "img_" + Integer.toHexString(url.hashCode()));
				InputStream in = new URL(url).openConnection().getInputStream();
				OutputStream out = new FileOutputStream(file);
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
				in.close();
				out.close();
				path = file.getPath();
				files.put(url, path);
			}
			return BitmapFactory.decodeFile(path);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Stores which urls have a file, under tag. */
	public void saveDataToDb(Context context, String tag) {
		SharedPreferences.Editor editor = context.getSharedPreferences(tag, Context.MODE_PRIVATE).edit();
		for (Map.Entry<String, String> e : files.entrySet()) editor.putString(e.getKey(), e.getValue());
		editor.commit();
	}

	/** Brings back what saveDataToDb stored under tag. */
	public void loadDataFromDb(Context context, String tag) {
		for (Map.Entry<String, ?> e : context.getSharedPreferences(tag, Context.MODE_PRIVATE).getAll().entrySet())
			files.put(e.getKey(), (String) e.getValue());
	}
}
