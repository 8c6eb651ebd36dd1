/*
 * Each message must carry a HandlerMission in obj. A null obj or an object of another type throws
 * when handleMessage casts and runs it.
 */
package cn.lorvaria.terrariacompos.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在Looper所在线程执行msg.obj中的HandlerMission
 */
public class MessageHandler extends Handler {
	public interface HandlerMission {
		void exec();
	}

	public MessageHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		((HandlerMission) msg.obj).exec();
	}
}
