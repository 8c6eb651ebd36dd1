/*
 * Turns server JSON replies into lists of data holders and builds the article list URL. The three
 * list parsers walk the "data" array in order and read every field with the strict getters, so the
 * first entry that lacks a field ends parsing at that point. A reply with no "data" array yields
 * an empty list. getNewsRaidersData pairs the getTujianData list with the reply's next flag.
 */
package cn.lorvaria.terrariacompos.util;

import android.content.Context;

import cn.lorvaria.terrariacompos.data.AppListItemData;
import cn.lorvaria.terrariacompos.data.BannerData;
import cn.lorvaria.terrariacompos.data.NewsRaiders;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口地址与返回数据的解析: each parser reads the "data" array; on a JSONException it logs and
 * returns what was read so far.
 */
public class NetAddress {

	public static List<BannerData> getBannerData(JSONObject json) {
		List<BannerData> list = new ArrayList<BannerData>();
		try {
			JSONArray array = json.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				BannerData data = new BannerData();
				data.setAid(obj.getString("aid"));
				data.setTitle(obj.getString("title"));
				data.setLitpic(obj.getString("litpic"));
				list.add(data);
			}
		} catch (JSONException e) {
			LogUtil.error(e);
		}
		return list;
	}

	/** {Boolean next (false when absent), List<NewsRaiders>} */
	public static Object[] getNewsRaidersData(JSONObject json) {
		// Callers read index 0 as a Boolean and index 1 as a List<NewsRaiders>; the flag is
		// present even when the list is empty.
		return new Object[] { json.optBoolean("next"), getTujianData(json) };
	}

	public static List<NewsRaiders> getTujianData(JSONObject json) {
		List<NewsRaiders> list = new ArrayList<NewsRaiders>();
		try {
			JSONArray array = json.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				NewsRaiders data = new NewsRaiders();
				data.setAid(obj.getString("aid"));
				data.setTitle(obj.getString("title"));
				data.setLitpic(obj.getString("litpic"));
				list.add(data);
			}
		} catch (JSONException e) {
			LogUtil.error(e);
		}
		return list;
	}

	public static List<AppListItemData> getAppList(JSONObject json, Context context) {
		List<AppListItemData> list = new ArrayList<AppListItemData>();
		try {
			JSONArray array = json.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				AppListItemData data = new AppListItemData();
				// getInt also accepts a numeric string such as "15" but throws on text that is not
				// a number, which ends the loop.
				data.setId(obj.getInt("id"));
				data.setToken(obj.getString("token"));
				data.setTitle(obj.getString("title"));
				data.setLitpic(obj.getString("litpic"));
				list.add(data);
			}
		} catch (JSONException e) {
			LogUtil.error(e);
		}
		return list;
	}

	/** 列表接口地址, with "&k=v" for each {k, v} pair */
	public static String getsubZhuanji(String[][] params) {
		// Pairs are appended verbatim in array order, so {{"typeid","30067"},{"page","2"}} gives a
		// URL ending in &typeid=30067&page=2.
		StringBuilder url = new StringBuilder("http://zhushouapi.lorvaria.cn/index.php?m=Article&a=lists");
		for (String[] param : params) {
			url.append('&').append(param[0]).append('=').append(param[1]);
		}
		return url.toString();
	}
}
