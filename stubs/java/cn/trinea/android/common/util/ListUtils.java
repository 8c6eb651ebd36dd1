// Replacement of trinea android-common's ListUtils (on no registry): the size of a list.
package cn.trinea.android.common.util;

import java.util.List;

public class ListUtils {
	/** The list's size, 0 for null. */
	public static <V> int getSize(List<V> sourceList) {
		return sourceList == null ? 0 : sourceList.size();
	}
}
