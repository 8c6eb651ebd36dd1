/*
 * scrollTask reposts itself after each step, and sendScroll removes any pending copy before
 * posting, so at most one task waits at a time. startAutoScroll and setInterval start or restart
 * the countdown. With stopScrollWhenTouch set, touch-down cancels the countdown, and release or
 * cancel starts a full interval again.
 */
package cn.lorvaria.terrariacompos.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 每隔interval毫秒翻到下一页；stopScrollWhenTouch时按住暂停，松开继续
 */
public class AutoScrollViewPager extends ViewPager {
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Defaults to 0, so calling startAutoScroll before setInterval steps through pages with no
	 * delay between them.
	 */
	private long interval;
	private boolean isAutoScroll;
	private boolean stopScrollWhenTouch;
	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			// Moves forward by one without wrapping. On the last page ViewPager clamps the index,
			// so the page stays put while the task keeps firing.
			setCurrentItem(getCurrentItem() + 1);
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		isAutoScroll = true;
		sendScroll();
	}

	// 已在滚动时按新间隔重新计时
	public void setInterval(long interval) {
		this.interval = interval;
		if (isAutoScroll) {
			sendScroll();
		}
	}

	public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
		this.stopScrollWhenTouch = stopScrollWhenTouch;
	}

	private void sendScroll() {
		handler.removeCallbacks(scrollTask);
		handler.postDelayed(scrollTask, interval);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (stopScrollWhenTouch && isAutoScroll) {
			int action = ev.getActionMasked();
			if (action == MotionEvent.ACTION_DOWN) {
				handler.removeCallbacks(scrollTask);
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				sendScroll();
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
