/*
 * Each call to start runs setupAnimation again on the same AnimatorSet instance before playing it.
 */
package cn.lorvaria.terrariacompos.dialog.util;

import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;

/**
 * 动画效果的基类：子类在setupAnimation中把动画放进getAnimatorSet()，start时播放
 */
public abstract class BaseEffects {
	/**
	 * The base class does not apply this 700 ms default itself; a subclass has to pass it to its
	 * animators.
	 */
	protected long mDuration = 700;
	private final AnimatorSet mAnimatorSet = new AnimatorSet();

	protected abstract void setupAnimation(View view);

	public void start(View view) {
		setupAnimation(view);
		mAnimatorSet.start();
	}

	public AnimatorSet getAnimatorSet() {
		return mAnimatorSet;
	}
}
