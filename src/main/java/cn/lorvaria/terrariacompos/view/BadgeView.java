/*
 * The constructor needs the target already attached to a parent, because it takes the target's
 * parent, index and layout params. The frame takes over the target's original params and slot,
 * while the target inside keeps only its width and height.
 */
package cn.lorvaria.terrariacompos.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 控件上的小数字角标：目标控件被包进一个FrameLayout（占它原来的位置），角标叠在它上面，show()之前隐藏
 */
public class BadgeView extends TextView {

	public BadgeView(Context context, View target) {
		super(context);
		setTextColor(Color.WHITE);
		setTextSize(10);
		setPadding(8, 0, 8, 0);
		setVisibility(GONE);
		ViewGroup parent = (ViewGroup) target.getParent();
		ViewGroup.LayoutParams params = target.getLayoutParams();
		int index = parent.indexOfChild(target);
		parent.removeView(target);
		FrameLayout frame = new FrameLayout(context);
		frame.addView(target, new FrameLayout.LayoutParams(params.width, params.height));
		// Added after the target, so it is drawn on top of it.
		frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		parent.addView(frame, index, params);
	}

	/** 1：右上角，其他：左上角 */
	public void setBadgePosition(int position) {
		((FrameLayout.LayoutParams) getLayoutParams()).gravity = Gravity.TOP
				| (position == 1 ? Gravity.RIGHT : Gravity.LEFT);
	}

	public void setBadgeBackgroundColor(int color) {
		GradientDrawable shape = new GradientDrawable();
		shape.setCornerRadius(20);
		shape.setColor(color);
		// A fresh rounded shape with a radius of 20 is made on each call, replacing the previous
		// background.
		setBackgroundDrawable(shape);
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}

	/** show()之后、hide()之前为true */
	@Override
	public boolean isShown() {
		// Checks only this view's own visibility, unlike View.isShown, which also requires every
		// ancestor to be visible.
		return getVisibility() == VISIBLE;
	}
}
