/*
 * Creates and migrates the user table in the fendeb.db SQLite file. A fresh database gets the full
 * table through onCreate. A database first created at a version below 2 gains the permissions
 * column in onUpgrade. hasColumn keeps that step from adding the column twice.
 */
package app.util.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserDbHelper extends SQLiteOpenHelper {
    public static String databaseName = "fendeb.db";

    public static String tableName = "userTable";

    public UserDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * The permissions column is already part of this schema, so databases created here never need
     * addPermissionsColumn.
     */
    public final void createTable(SQLiteDatabase db) {
        //创建表结构
        db.execSQL("create table if not exists " + tableName +
                " (id integer primary key autoincrement"
                + ", accountIrregularities integer"
                + ", deviceIdentifier text"
                + ", isBindingWeChat integer"
                + ", isNewUser integer"
                + ", isSetPassword integer"
                + ", isPhone integer"
                + ", isShop integer"
                + ", registerTime text"
                + ", shopImage text"
                + ", shopName text"
                + ", userId integer"
                + ", token text"
                + ", userPhonenum text"
                + ", userWx text"
                + ", wechatNickName text"
                + ", permissions integer"
                + ", platform text)"
        );
    }

    // 检查某个表是否已经存在某字段
    public final boolean hasColumn(SQLiteDatabase db, String table, String column) {
        boolean result = false;
        Cursor cursor = null;
        try {
            // LIMIT 0 returns no rows, but the cursor still carries the table's column names,
            // which is all the lookup needs.
            cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
            // A missing table or any other query error is caught, so the result stays false.
            if (cursor != null && cursor.getColumnIndex(column) != -1) {
                result = true;
            }
        } catch (Exception e) {
            // 查询失败则认为不存在该字段
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 旧表缺少 permissions 字段时补充该字段
     */
    public final void addPermissionsColumn(SQLiteDatabase db){
        // If the column already exists, nothing is done, so running this again is harmless.
        if (!hasColumn(db, tableName, "permissions")) {
            db.execSQL("alter table " + tableName + " add column permissions integer");
        }
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

        //创建表
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The version is the app's version code, so only upgrades from a code below 2 take this
        // branch, and later steps would go after it.
        if(oldVersion<2){
            addPermissionsColumn(db);
        }
    }
}
