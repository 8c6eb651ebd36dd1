/*
 * Builds a horizontally scrolling row of text tabs, one per page of a ViewPager's adapter, and
 * draws a sliding indicator under them. setViewPager creates the tab views, sends each tap to the
 * pager and registers a page-change listener that stores the visible page and scroll fraction in
 * currentPosition and currentOffset. onDraw reads those two fields to place the indicator between
 * two tabs, then draws the underline and dividers. Text and layout setters restyle every tab
 * through updateTabStyles, and draw-only setters just invalidate. Setters called before
 * setViewPager only store their value, because the styling loop has no tabs yet; setViewPager
 * applies the values when it restyles.
 */
package cn.lorvaria.terrariacompos.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 页签条: one tab per page title of the pager's adapter; a tap selects that page, and the
 * indicator follows the pager while it scrolls.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	/**
	 * Sole child of the scroll view; child i is the tab for page i, and onDraw and updateTabStyles
	 * rely on that order.
	 */
	private LinearLayout tabsContainer;
	private ViewPager pager;
	/**
	 * Index of the leftmost visible page while scrolling, as ViewPager reports it, and
	 * currentOffset is the fraction of the way to the next page, from 0 up to but not including 1.
	 */
	private int currentPosition;
	private float currentOffset;
	/**
	 * One Paint is shared by every rect in onDraw, so the color is set again before each draw.
	 */
	private Paint paint = new Paint();
	private int indicatorColor = 0xffffae00;
	private int dividerColor = 0x1a000000;
	private int textColor = Color.BLACK;
	private int selectedTextColor = 0xffffae00;
	/**
	 * Heights and textSize are raw pixels; updateTabStyles applies textSize with COMPLEX_UNIT_PX.
	 */
	private int indicatorHeight = 8;
	private int underlineHeight = 2;
	private int textSize = 32;
	/**
	 * 0 by default, and setBackgroundResource(0) leaves a tab without a background.
	 */
	private int tabBackground;
	/**
	 * When true, every tab gets width 0 and weight 1, so all tabs share the strip width equally.
	 */
	private boolean shouldExpand;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stretches the container to the strip's width when the tabs are narrower, which the
		// weighted layout of shouldExpand needs.
		setFillViewport(true);
		// ViewGroups skip onDraw by default; without this the indicator, underline and dividers
		// never appear.
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// Clearing first lets setViewPager run again without doubling the tabs.
		tabsContainer.removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(24, 0, 24, 0);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only moves the pager; the tab colors change when the listener's
					// onPageSelected calls back.
					PagerSlidingTabStrip.this.pager.setCurrentItem(position);
				}
			});
			tabsContainer.addView(tab);
		}
		// This setter holds one listener, so it replaces any listener set on the pager the same
		// way.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				currentPosition = position;
				currentOffset = positionOffset;
				// Redraws on every scroll frame so the indicator tracks the finger.
				invalidate();
			}

			@Override
			public void onPageSelected(int position) {
				currentPosition = position;
				currentOffset = 0;
				updateTabStyles();
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Starts the indicator on the pager's current page instead of page 0.
		currentPosition = pager.getCurrentItem();
		updateTabStyles();
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			// Layout params are rebuilt on every restyle, so toggling shouldExpand takes effect on
			// existing tabs.
			tab.setLayoutParams(shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
			tab.setBackgroundResource(tabBackground);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			// The selected color follows pager.getCurrentItem(), not currentPosition, so a
			// half-finished drag does not recolor tabs.
			tab.setTextColor(i == pager.getCurrentItem() ? selectedTextColor : textColor);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = tabsContainer.getChildAt(currentPosition);
		// With no tab at that index, for example before setViewPager or with an empty adapter,
		// nothing is drawn, not even the underline.
		if (tab == null) {
			return;
		}
		int height = getHeight();
		// 指示条在当前页签与下一页签之间按滑动比例移动
		float left = tab.getLeft();
		float right = tab.getRight();
		View next = tabsContainer.getChildAt(currentPosition + 1);
		// The last tab has no next tab, so the indicator stays fixed on it.
		if (next != null) {
			// For example, tab at 0–100, next tab at 100–250, offset 0.5: left becomes 50 and
			// right 100 + 0.5 × 150 = 175.
			left += currentOffset * (next.getLeft() - left);
			right += currentOffset * (next.getRight() - right);
		}
		paint.setColor(indicatorColor);
		canvas.drawRect(left, height - indicatorHeight, right, height, paint);
		paint.setColor(dividerColor);
		// The underline is drawn after the indicator and over its bottom rows, and it spans the
		// whole container, including any part scrolled out of view.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
		// Starts at 1 so the first tab has no divider at its left edge; each line covers the
		// middle half of the height, 25 to 75 for a height of 100.
		for (int i = 1; i < tabsContainer.getChildCount(); i++) {
			int x = tabsContainer.getChildAt(i).getLeft();
			canvas.drawRect(x, height / 4, x + 1, height * 3 / 4, paint);
		}
	}

	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		updateTabStyles();
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		updateTabStyles();
	}

	public void setSelectedTextColor(int selectedTextColor) {
		this.selectedTextColor = selectedTextColor;
		updateTabStyles();
	}

	public void setTextSize(int textSizePx) {
		this.textSize = textSizePx;
		updateTabStyles();
	}

	public void setTabBackground(int resId) {
		this.tabBackground = resId;
		updateTabStyles();
	}

	/**
	 * The indicator and underline settings affect only onDraw, so a redraw is enough and the tabs
	 * are not restyled.
	 */
	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	public void setIndicatorHeight(int indicatorHeightPx) {
		this.indicatorHeight = indicatorHeightPx;
		invalidate();
	}

	public void setUnderlineHeight(int underlineHeightPx) {
		this.underlineHeight = underlineHeightPx;
		invalidate();
	}

	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		invalidate();
	}
}
