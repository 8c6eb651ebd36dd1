/*
 * After each scroll step, every child page gets a transform from its clamped offset relative to
 * the visible area. When no effect is set, no transform is applied.
 */
package cn.lorvaria.terrariacompos.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 翻页时按所选效果变换页面：Tablet 绕Y轴转，ZoomIn 缩放
 */
public class JazzyViewPager extends ViewPager {
	public enum TransitionEffect {
		Tablet, ZoomIn
	}

	private TransitionEffect mEffect;

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		mEffect = effect;
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		super.onPageScrolled(position, offset, offsetPixels);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// 页面相对当前可见位置：-1 左边，0 正中，1 右边
			float pos = Math.max(-1f, Math.min(1f, (float) (child.getLeft() - getScrollX()) / getWidth()));
			if (mEffect == TransitionEffect.Tablet) {
				// A page half off to the right (pos 0.5) turns -15° about Y, and a page fully off
				// turns ±30°.
				child.setRotationY(-30f * pos);
			} else if (mEffect == TransitionEffect.ZoomIn) {
				// The centred page keeps scale 1, and a page fully beside it, at pos ±1, is drawn
				// at 0.5.
				float scale = 1f - 0.5f * Math.abs(pos);
				child.setScaleX(scale);
				child.setScaleY(scale);
			}
		}
	}
}
