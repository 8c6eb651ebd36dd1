/*
 * Holds the process-wide Volley request queue and image cache that screens and adapters reach
 * through these static fields; both are built in onCreate, before any activity runs.
 */
package cn.lorvaria.terrariacompos;

import android.app.Application;

import cn.trinea.android.common.service.impl.ImageCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class MainApplication extends Application {
	/**
	 * Shared by every screen shown here; activities add their requests to it directly.
	 */
	public static RequestQueue queue;
	public static ImageCache IMAGE_CACHE;

	@Override
	public void onCreate() {
		super.onCreate();
		queue = Volley.newRequestQueue(this);
		IMAGE_CACHE = new ImageCache();
		// MainPage.onDestroy saves it under this tag
		IMAGE_CACHE.loadDataFromDb(this, "IMAGE_CACHE");
	}
}
