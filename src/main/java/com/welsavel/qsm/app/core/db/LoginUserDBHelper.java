/*
 * Keeps a lazily created singleton SQLiteOpenHelper over localUser.db. Static helpers run SQL and
 * turn query rows into JSON. Every helper gets the writable database through the synchronized
 * getDb, which creates the helper with the application context on first use. The single-statement
 * executors log and swallow errors, and exeSQLList runs its list in one transaction and lets a
 * failure propagate. The query helpers read every column as a string.
 */
package com.welsavel.qsm.app.core.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.JoyinWiseApplication;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地用户数据库：登录过的账号（sys_local_user）、快捷菜单（local_user_quickMenu）和菜单（local_menu）
 */
public class LoginUserDBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "localUser.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * 本地数据库目录，以 "/" 结尾
     */
    public static final String PATH = JoyinWiseApplication.getContext().getDatabasePath(DATABASE_NAME).getParent() + "/";

    /**
     * Created once by getDb and reused for the life of the process; getWritableDatabase returns
     * the helper's cached open connection.
     */
    private static LoginUserDBHelper helper;

    private LoginUserDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so concurrent first calls create only one helper. Opening a new file runs
     * onCreate once before the database is returned.
     */
    private static synchronized SQLiteDatabase getDb() {
        if (helper == null) {
            helper = new LoginUserDBHelper(JoyinWiseApplication.getContext());
        }
        return helper.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // These statements run only when the file is first created. onUpgrade is empty, so an
        // existing file keeps whatever tables it already has.
        db.execSQL("create table sys_local_user(id integer primary key autoincrement, login_name text, login_password text, is_last_login text, updateDate text)");
        db.execSQL("create table local_user_quickMenu(id text primary key, userId text, menuId text, UpdateDate text)");
        db.execSQL("create table local_menu(menuId text primary key, menuName text, menuIcon text, menuDetail text, ListAct text, NewAct text, CanAdd text, MenuType text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 出错时只记录日志
     */
    public static void exeSQL(String sql) {
        try {
            LogUtil.d("LoginUserDBHelper", sql);
            // The SQL text runs unchanged; values that need binding go through the params overload
            // instead.
            getDb().execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 带参数执行，出错时只记录日志
     */
    public static void exeSQL(String sql, Object[] params) {
        try {
            LogUtil.d("LoginUserDBHelper", sql);
            getDb().execSQL(sql, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在一个事务中执行，任何一条出错则全部回滚并抛出异常
     */
    public static void exeSQLList(List<String> sqlList) {
        // Obtained once so that every statement and the transaction calls use the same connection.
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            for (String sql : sqlList) {
                LogUtil.d("LoginUserDBHelper", sql);
                db.execSQL(sql);
            }
            // Without this call endTransaction rolls back, and that is what happens when any
            // execSQL throws. The exception then leaves this method with nothing applied.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 每行转为以列名为键的 JSONObject，空值存为 ""
     */
    public static JSONArray queryJSONArray(String sql, String[] params) throws JSONException {
        LogUtil.d("LoginUserDBHelper", sql);
        JSONArray ary = new JSONArray();
        // params may be null when the SQL has no ? placeholders.
        Cursor cursor = getDb().rawQuery(sql, params);
        try {
            while (cursor.moveToNext()) {
                ary.put(rowToJSON(cursor));
            }
        } finally {
            // Closed in finally so a JSONException from rowToJSON still frees the cursor.
            cursor.close();
        }
        return ary;
    }

    /**
     * 只取第一行，没有数据时返回 null
     */
    public static JSONObject queryJSONObject(String sql, String[] params) throws JSONException {
        LogUtil.d("LoginUserDBHelper", sql);
        Cursor cursor = getDb().rawQuery(sql, params);
        try {
            // Only the first row is read even when the query returns more; an empty result gives
            // null, not an empty object.
            return cursor.moveToNext() ? rowToJSON(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    private static JSONObject rowToJSON(Cursor cursor) throws JSONException {
        JSONObject obj = new JSONObject();
        for (String col : cursor.getColumnNames()) {
            // getString is used for every column, so integers such as id come back as text.
            // Duplicate column names map to one index and keep a single entry.
            String value = cursor.getString(cursor.getColumnIndex(col));
            // Null and empty values both become "", so callers cannot tell a null column from an
            // empty one.
            obj.put(col, StringUtil.isStringEmpty(value) ? "" : value);
        }
        return obj;
    }
}
