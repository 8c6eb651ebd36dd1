/*
 * Plays a video full screen: the url extra is parsed into a Uri and handed to a VideoView with a
 * MediaController for playback controls, and playback starts in onCreate. It extends Activity
 * rather than BaseActivity, so AppManager does not track it.
 */
package cn.lorvaria.terrariacompos;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.baidu.mobstat.StatService;

/**
 * Plays the "url" extra full screen.
 */
public class FullScreenVideo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.full_screen_video);
		VideoView video = (VideoView) findViewById(R.id.video);
		video.setMediaController(new MediaController(this));
		// Uri.parse throws on a null string, so the url extra must be present.
		video.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
		video.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 统计
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 统计
		StatService.onPause(this);
	}
}
