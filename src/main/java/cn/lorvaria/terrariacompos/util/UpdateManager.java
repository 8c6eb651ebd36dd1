/*
 * Singleton that checks for a newer release off the main thread and reports back through a
 * MessageHandler on the context's main looper. The worker thread parses the update document at the
 * URL and reads the installed versionCode. It counts the release as newer only when parsing
 * succeeded and the remote code is strictly greater. The main-thread task then shows the dialog
 * or, when asked to, a toast.
 */
package cn.lorvaria.terrariacompos.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import cn.lorvaria.terrariacompos.data.Update;

import java.net.URL;

/**
 * 检查更新：后台线程读取更新XML，与应用的versionCode比较，结果回到主线程显示
 */
public class UpdateManager {
	private static final UpdateManager instance = new UpdateManager();

	public static UpdateManager getUpdateManager() {
		return instance;
	}

	/**
	 * isShowMsg为false时只在有新版本时提示（启动时的检查），不提示已是最新或失败
	 */
	public void checkAppUpdate(final Context context, final boolean isShowMsg, final String url) {
		final MessageHandler handler = new MessageHandler(context.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				Update update = null;
				// If parsing succeeds but the package lookup throws, this stays 0, so any positive
				// remote code counts as newer.
				int versionCode = 0;
				try {
					update = Update.parse(new URL(url).openStream());
					versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
				} catch (Exception e) {
					LogUtil.error(e);
				}
				final Update result = update;
				final boolean newer = update != null && update.getVersionCode() > versionCode;
				Message msg = Message.obtain();
				msg.obj = new MessageHandler.HandlerMission() {

					@Override
					public void exec() {
						if (newer) {
							showUpdateDialog(context, result);
						} else if (isShowMsg) {
							// A null result means opening or parsing the URL failed. A parsed
							// update that is not newer, for example remote 12 against installed
							// 12, gives 已是最新版本.
							ToastUtils.show(context, result == null ? "检查更新失败，请检查网络" : "已是最新版本");
						}
					}
				};
				handler.sendMessage(msg);
			}
		}.start();
	}

	private void showUpdateDialog(final Context context, final Update update) {
		new AlertDialog.Builder(context)
				.setTitle("发现新版本" + update.getVersionName())
				.setMessage(update.getUpdateLog())
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The download link opens in whichever app handles ACTION_VIEW for that
						// URI.
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.getDownloadUrl())));
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}
}
