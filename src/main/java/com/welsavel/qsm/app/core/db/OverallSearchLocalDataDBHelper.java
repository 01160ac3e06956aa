/*
 * Keeps one static SQLite connection to the local history database and offers helpers that run
 * statements or turn query results into JSON. initDb copies the database file into
 * LoginUserDBHelper.PATH through AndroidUtil.copy and then opens it, at most once. querySQL opens
 * the connection on demand with BaseActivity.baseAct, and both JSON helpers read through querySQL.
 * Both exeSQL overloads use db_SEARCH as it is, so initDb or a query must run first. Failures are
 * logged or printed and then swallowed instead of thrown.
 */
package com.welsavel.qsm.app.core.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OverallSearchLocalDataDBHelper {

	/**
	 * Shared by every caller; stays null until an open in initDb succeeds.
	 */
	public static SQLiteDatabase db_SEARCH;
	public final static String DATABASE_NAME_SEARCH = "localHistory.db";

	/**
	 * 初始化数据库
	 */
	public static void initDb(Context context) {
		// The copy runs on every initDb call, before the null check below.
		AndroidUtil.copy(context, DATABASE_NAME_SEARCH, LoginUserDBHelper.PATH,
				DATABASE_NAME_SEARCH, false);
		try {
			// Repeated initDb calls keep the existing connection. If opening throws, db_SEARCH
			// stays null and the failure is only logged.
			if(db_SEARCH == null) {
				db_SEARCH = SQLiteDatabase.openDatabase(LoginUserDBHelper.PATH + DATABASE_NAME_SEARCH, null,
						SQLiteDatabase.CREATE_IF_NECESSARY);
			}
		} catch (Exception e) {
			LogUtil.d("OverallSearchLocalDataDBHelper","连接全局搜索数据库失败");
		}
	}

	public static void exeSQL(String sql) {
		try {
			LogUtil.d("exeSQL",sql);
			db_SEARCH.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns an empty array when querySQL gives a null cursor. Otherwise each row becomes one
	 * object keyed by column name, with values that StringUtil.isStringEmpty flags written as "".
	 * The cursor is closed after the last row.
	 */
	public static JSONArray queryJSONArray(String cmd, String[] queryStr) throws JSONException {
		String sql_select = cmd;
		LogUtil.d("LoginUserDBHelper", sql_select);
		Cursor cursor = querySQL(sql_select, queryStr);
		JSONArray ary = new JSONArray();
		if (cursor != null) {
			while (cursor.moveToNext()) {
				JSONObject obj = new JSONObject();
				for (String col : cursor.getColumnNames()) {
					obj.put(col,
							StringUtil.isStringEmpty(cursor.getString(cursor
									.getColumnIndex(col))) ? "" : cursor
									.getString(cursor.getColumnIndex(col)));
				}
				ary.put(obj);
			}
			cursor.close();
		}
		return ary;
	}

	/**
	 * Reads only the first row. Returns null when there is no row or when any exception is caught.
	 */
	public static JSONObject queryJSONObject(String sql, String[] params) throws JSONException {
		try {
			String sql_select = sql;
			LogUtil.d("LoginUserDBHelper", sql_select);
			Cursor cursor = querySQL(sql_select, params);
			if (cursor.moveToNext()) {
				JSONObject obj = new JSONObject();
				for (String col : cursor.getColumnNames()) {
					obj.put(col,
							StringUtil.isStringEmpty(cursor.getString(cursor
									.getColumnIndex(col))) ? "" : cursor
									.getString(cursor.getColumnIndex(col)));
				}
				// The cursor must be closed here because the early return skips the close below.
				cursor.close();
				return obj;
			}
			cursor.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

	public static Cursor querySQL(String cmd, String[] queryStr) {
		Cursor cursor =null;
		try {
			// Lazy open, so queries work even if initDb was never called, as long as
			// BaseActivity.baseAct is set.
			if(db_SEARCH == null){
				initDb(BaseActivity.baseAct);
			}
			cursor = db_SEARCH.rawQuery(cmd, queryStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	/**
	 * Bound-argument form; each element of objects fills one ? placeholder in order.
	 */
	public static void exeSQL(String sql, Object[] objects) {
		try {
			db_SEARCH.execSQL(sql, objects);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
