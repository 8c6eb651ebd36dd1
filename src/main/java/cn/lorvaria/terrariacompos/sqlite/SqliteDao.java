/*
 * Single shared SQLiteOpenHelper for terrariacompos.db at version 1. It is built from the
 * application context, so it holds no activity. The first time the database is created, it runs
 * every statement from the terraria.sql asset. All hcb lookups go through queryHcb, which returns
 * rows in id order, and collect stores NewsRaiders entries.
 */
package cn.lorvaria.terrariacompos.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.lorvaria.terrariacompos.data.NewsRaiders;
import cn.lorvaria.terrariacompos.data.TrlyData;
import cn.lorvaria.terrariacompos.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * 本地数据库：合成表（建库时执行assets/terraria.sql）和收藏的文章
 */
public class SqliteDao extends SQLiteOpenHelper {
	private static SqliteDao instance;
	private final Context context;

	private SqliteDao(Context context) {
		super(context, "terrariacompos.db", null, 1);
		this.context = context;
	}

	public static synchronized SqliteDao getInstance(Context context) {
		if (instance == null) {
			// Later calls get this same instance whatever context they pass.
			instance = new SqliteDao(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			// Splits the script on every ';', and pieces that are blank after trimming, such as
			// the text after the final ';', are skipped.
			Scanner sc = new Scanner(context.getAssets().open("terraria.sql"), "UTF-8").useDelimiter(";");
			while (sc.hasNext()) {
				String sql = sc.next().trim();
				if (sql.length() > 0) {
					db.execSQL(sql);
				}
			}
			sc.close();
		} catch (IOException e) {
			LogUtil.error(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public List<TrlyData> getHcbDatas(int type) {
		return queryHcb("type=?", String.valueOf(type));
	}

	public List<TrlyData> queryNameDatas(String key) {
		// The key is wrapped in % on both sides and bound as an argument, so the key sword matches
		// any name that contains sword.
		return queryHcb("name LIKE ?", "%" + key + "%");
	}

	public TrlyData getHcbData(int id) {
		// Throws IndexOutOfBoundsException when no row has this id, because get(0) is then called
		// on an empty list.
		return queryHcb("id=?", String.valueOf(id)).get(0);
	}

	private List<TrlyData> queryHcb(String where, String arg) {
		List<TrlyData> list = new ArrayList<TrlyData>();
		// where comes only from the three methods above, each with a single ? that is bound to
		// arg.
		Cursor c = getReadableDatabase().rawQuery(
				"SELECT id,name,material,station FROM hcb WHERE " + where + " ORDER BY id", new String[] { arg });
		while (c.moveToNext()) {
			TrlyData data = new TrlyData();
			data.setId(c.getInt(0));
			data.setName(c.getString(1));
			data.setMaterial(c.getString(2));
			data.setStation(c.getString(3));
			list.add(data);
		}
		c.close();
		return list;
	}

	/** 同一aid只收藏一次 */
	public void addCollect(NewsRaiders news) {
		// INSERT OR IGNORE drops a row that would break a uniqueness constraint, so the
		// one-per-aid rule rests on how the script keys the collect table.
		getWritableDatabase().execSQL("INSERT OR IGNORE INTO collect VALUES (?,?,?)",
				new Object[] { news.getAid(), news.getTitle(), news.getLitpic() });
	}

	public List<NewsRaiders> getCollects() {
		List<NewsRaiders> list = new ArrayList<NewsRaiders>();
		// There is no ORDER BY, so the rows come back in whatever order SQLite returns them.
		Cursor c = getReadableDatabase().rawQuery("SELECT aid,title,litpic FROM collect", null);
		while (c.moveToNext()) {
			NewsRaiders news = new NewsRaiders();
			news.setAid(c.getString(0));
			news.setTitle(c.getString(1));
			news.setLitpic(c.getString(2));
			list.add(news);
		}
		c.close();
		return list;
	}
}
