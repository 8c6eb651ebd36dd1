/*
 * Pull-to-refresh works only while the header is in the list. A drag that moves down more than the
 * header's height while the first row is visible sets ready, and lifting the finger then calls the
 * listener once. The caller ends a refresh with onDropDownComplete and a load with
 * onBottomComplete, which replace the in-progress labels.
 */
package cn.lorvaria.terrariacompos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新, 底部加载更多的ListView. The header and footer are made here and join the list only
 * when setDropDownStyle(true) / setOnBottomStyle(true) turn them on, so a plain use (setAdapter,
 * setOnItemClickListener) keeps positions equal to the adapter's.
 */
public class DropDownListView extends ListView {

	public interface OnDropDownListener {
		void onDropDown();
	}

	private TextView header;
	private Button footer;
	private OnDropDownListener dropDownListener;
	private float downY;
	/** pulled far enough: refresh on release */
	private boolean ready;

	public DropDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Converts 15 dp to pixels for the header's top and bottom padding.
		int pad = (int) (15 * getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setText("下拉刷新");
		header.setGravity(Gravity.CENTER);
		header.setPadding(0, pad, 0, pad);
		footer = new Button(context);
		footer.setText("加载更多");
	}

	public void setOnDropDownListener(OnDropDownListener listener) {
		dropDownListener = listener;
	}

	public void setDropDownStyle(boolean on) {
		if (!on) {
			removeHeaderView(header);
		} else if (getHeaderViewsCount() == 0) {
			// Added as a non-selectable header. The count check stops it from being added twice.
			addHeaderView(header, null, false);
		}
	}

	public void onDropDownComplete(String label) {
		ready = false;
		header.setText(label);
	}

	public void setOnBottomStyle(boolean on) {
		// Same as setHasMore: it shows or removes the footer.
		setHasMore(on);
	}

	public void setHasMore(boolean more) {
		if (!more) {
			removeFooterView(footer);
		} else if (getFooterViewsCount() == 0) {
			addFooterView(footer, null, false);
		}
	}

	public void setOnBottomListener(final View.OnClickListener listener) {
		footer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The label changes before the listener runs and stays until onBottomComplete is
				// called.
				footer.setText("加载中…");
				listener.onClick(v);
			}
		});
	}

	public void onBottomComplete() {
		footer.setText("加载更多");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getHeaderViewsCount() > 0) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// 列表在顶部且下拉超过头部高度
				if (getFirstVisiblePosition() == 0 && ev.getY() - downY > header.getHeight()) {
					// The distance is measured from the ACTION_DOWN point. Once set, ready stays
					// true until release or onDropDownComplete, even if the finger moves back up.
					ready = true;
					header.setText("松开刷新");
				}
				break;
			case MotionEvent.ACTION_UP:
				if (ready && dropDownListener != null) {
					ready = false;
					header.setText("加载中…");
					dropDownListener.onDropDown();
				}
				break;
			}
		}
		// The touch still reaches ListView, so normal scrolling goes on during the pull.
		return super.onTouchEvent(ev);
	}
}
