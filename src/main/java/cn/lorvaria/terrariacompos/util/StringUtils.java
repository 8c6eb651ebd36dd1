/*
 * Two small helpers: one reads a string from the app's manifest meta-data, the other parses an int
 * with a fallback.
 */
package cn.lorvaria.terrariacompos.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class StringUtils {
	/**
	 * 读取application的meta-data，没有时返回null
	 */
	public static String getMetaValue(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData == null ? null : info.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static int toInt(String str, int defValue) {
		try {
			// Spaces are trimmed first, so " 42 " gives 42. Null input, overflow, or text like
			// "12a" all reach the catch and return defValue.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return defValue;
		}
	}
}
