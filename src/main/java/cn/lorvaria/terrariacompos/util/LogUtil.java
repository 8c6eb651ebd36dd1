/*
 * Logs the throwable at error level under the terrariacompos tag.
 */
package cn.lorvaria.terrariacompos.util;

import android.util.Log;

public class LogUtil {
	public static void error(Throwable e) {
		Log.e("terrariacompos", e.getMessage(), e);
	}
}
