/*
 * root has to be a ViewGroup for the cast, and only its direct children are animated.
 */
package cn.lorvaria.terrariacompos.util;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * 页面进入动画：根布局的子View依次水平翻转进入
 */
public class SwitchAnimationUtil {
	public enum AnimationType {
		FLIP_HORIZON
	}

	public void startAnimation(View root, AnimationType type) {
		ViewGroup group = (ViewGroup) root;
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			// Turning each child edge-on straight away keeps it hidden until its delayed animator
			// begins.
			child.setRotationY(90);
			ObjectAnimator animator = ObjectAnimator.ofFloat(child, "rotationY", 90, 0);
			// Child i starts after i×150 ms and runs for 300 ms, so with four children the last
			// one starts at 450 ms and ends at 750 ms.
			animator.setStartDelay(i * 150);
			animator.setDuration(300);
			animator.start();
		}
	}
}
