/*
 * Holds app and database update details read from an XML stream, with a getter and setter per
 * field. parse walks the document with a pull parser: an element named android (any case) creates
 * the object, and later elements whose names match a field fill it from their text. Elements
 * before the android element are skipped because update is still null, and a document without one
 * yields null. Numeric fields go through StringUtils.toInt with 0 as the fallback argument.
 */
package cn.lorvaria.terrariacompos.data;

import android.util.Xml;

import cn.lorvaria.terrariacompos.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Update implements Serializable {
	public static final String NODE_ROOT = "dotaartifact";
	/**
	 * Charset name handed to the parser's setInput.
	 */
	public static final String UTF8 = "UTF-8";

	private int versionCode;
	private String versionName;
	private String downloadUrl;
	private String updateLog;
	private String downmakerUrl;

	private int dbVersionCode;
	private String dbVersionName;
	private String dbDownloadUrl;
	private String dbUpdateLog;

	/**
	 * Closes a non-null stream on every exit path. An XmlPullParserException is printed and
	 * whatever was built so far, possibly null, is returned, while an IOException propagates after
	 * the close.
	 */
	public static Update parse(InputStream is) throws IOException {
		XmlPullParser parser = Xml.newPullParser();
		Update update = null;
		try {
			parser.setInput(is, Update.UTF8);
			for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
					.next()) {
				String nodeName = parser.getName();
				// Only START_TAG events are acted on; text, end-tag and other events pass through
				// the switch untouched.
				switch (eventType) {
				case XmlPullParser.START_TAG:
					// A second android element replaces the object and drops the fields read so
					// far, so the last one wins.
					if (nodeName.equalsIgnoreCase("android")) {
						update = new Update();
					} else if (update != null) {
						// nextText consumes the element's text and leaves the parser on its end
						// tag, so the loop's next() resumes after the element; e.g.
						// <versionName>1.2</versionName> sets versionName to 1.2.
						if (nodeName.equalsIgnoreCase("versionCode")) {
							update.setVersionCode(StringUtils.toInt(
									parser.nextText(), 0));
						} else if (nodeName.equalsIgnoreCase("versionName")) {
							update.setVersionName(parser.nextText());
						} else if (nodeName.equalsIgnoreCase("downloadUrl")) {
							update.setDownloadUrl(parser.nextText());
						} else if (nodeName.equalsIgnoreCase("updateLog")) {
							update.setUpdateLog(parser.nextText());
						} else if (nodeName.equalsIgnoreCase("dbversionCode")) {
							update.setDbVersionCode(StringUtils.toInt(
									parser.nextText(), 0));
						} else if (nodeName.equalsIgnoreCase("dbversionName")) {
							update.setDbVersionName(parser.nextText());
						} else if (nodeName.equalsIgnoreCase("dbdownloadUrl")) {
							update.setDbDownloadUrl(parser.nextText());
						} else if (nodeName.equalsIgnoreCase("dbupdateLog")) {
							update.setDbUpdateLog(parser.nextText());
						}
					}
					break;
				}
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} finally {
			if (is != null)
				is.close();
		}
		return update;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getUpdateLog() {
		return updateLog;
	}

	public void setUpdateLog(String updateLog) {
		this.updateLog = updateLog;
	}

	public String getDownmakerUrl() {
		return downmakerUrl;
	}

	public void setDownmakerUrl(String downmakerUrl) {
		this.downmakerUrl = downmakerUrl;
	}

	public int getDbVersionCode() {
		return dbVersionCode;
	}

	public void setDbVersionCode(int dbVersionCode) {
		this.dbVersionCode = dbVersionCode;
	}

	public String getDbVersionName() {
		return dbVersionName;
	}

	public void setDbVersionName(String dbVersionName) {
		this.dbVersionName = dbVersionName;
	}

	public String getDbDownloadUrl() {
		return dbDownloadUrl;
	}

	public void setDbDownloadUrl(String dbDownloadUrl) {
		this.dbDownloadUrl = dbDownloadUrl;
	}

	public String getDbUpdateLog() {
		return dbUpdateLog;
	}

	public void setDbUpdateLog(String dbUpdateLog) {
		this.dbUpdateLog = dbUpdateLog;
	}

}
