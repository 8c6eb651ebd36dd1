/*
 * Plays a shrink-and-restore pulse on the view and calls the callback only when the pulse ends, so
 * click handling waits for the 200 ms animation.
 */
package cn.lorvaria.terrariacompos.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 点击动画：按下缩小再还原（共200ms），结束后回调
 */
public class ButtonClickAnimationUtil {
	public interface ClickAnimation {
		void onClick(View v);
	}

	public static void animateClickView(final View view, final ClickAnimation callback) {
		AnimatorSet set = new AnimatorSet();
		// Both axes go 1 → 0.9 → 1 over the same duration, so at 100 ms the view is at 90% size.
		set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1, 0.9f, 1),
				ObjectAnimator.ofFloat(view, "scaleY", 1, 0.9f, 1));
		set.setDuration(200);
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				callback.onClick(view);
			}
		});
		set.start();
	}
}
