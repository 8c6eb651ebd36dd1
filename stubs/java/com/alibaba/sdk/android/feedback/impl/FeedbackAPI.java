// Stand-in for Alibaba's feedback SDK: no feedback screen; the unread count is the one held here.
package com.alibaba.sdk.android.feedback.impl;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

public class FeedbackAPI {
	/** The unread count answered: 0 unless a test sets it. */
	public static int unreadCount;

	public static void openFeedbackActivity() {
	}

	public static void getFeedbackUnreadCount(IUnreadCountCallback callback) {
		callback.onSuccess(unreadCount);
	}
}
