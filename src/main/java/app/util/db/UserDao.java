/*
 * Stores and reads the signed-in user's record in the SQLite table defined by UserDbHelper. Every
 * method opens its own database through a new UserDbHelper and closes it again before returning.
 * The helper's version is the app's version code, so the first open after an app update runs
 * UserDbHelper.onUpgrade. Each method that takes a context does nothing, or returns null, when the
 * context is null.
 */
package app.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalderel.fendeb.app.model.User;

import app.util.AppVersion;

public class UserDao {

    public static void clearUsers(Context context) {
        if (context == null) {
            return;
        }
        SQLiteDatabase db = getWritableDb(context);

        //删除所有用户数据
        String sql = "DELETE FROM " + UserDbHelper.tableName;
        // The statement removes every row but keeps the table and its autoincrement counter.
        db.execSQL(sql);
        db.close();
    }

    public static SQLiteDatabase getReadableDb(Context context) {

        // A version code lower than the one already stored on disk makes SQLiteOpenHelper refuse
        // to open the database.
        SQLiteOpenHelper sqLiteOpenHelper = new UserDbHelper(context, UserDbHelper.databaseName, null, AppVersion.getVersionCode(context));
        SQLiteDatabase db = sqLiteOpenHelper.getReadableDatabase();
        return db;
    }

    public static SQLiteDatabase getWritableDb(Context context) {
        SQLiteOpenHelper sqLiteOpenHelper = new UserDbHelper(context, UserDbHelper.databaseName, null, AppVersion.getVersionCode(context));
        SQLiteDatabase db = sqLiteOpenHelper.getWritableDatabase();
        return db;
    }

    /**
     * 添加一个用户
     */
    public static void insertUser(Context context, int accountIrregularities, String deviceIdentifier, int isBindingWeChat,
                                  int isNewUser, int isSetPassword,
                                  int isPhone, int isShop, String registerTime, String shopImage, String shopName,
                                  int userId, String token,
                                  String userPhonenum, String userWx, String wechatNickName
            , int permissions, String platform) {

        if (context == null) {
            return;
        }
        SQLiteDatabase db = getWritableDb(context);
        ContentValues cv = new ContentValues();
        cv.put("accountIrregularities", accountIrregularities);
        cv.put("deviceIdentifier", deviceIdentifier);
        cv.put("isBindingWeChat", isBindingWeChat);
        cv.put("isNewUser", isNewUser);
        cv.put("isSetPassword", isSetPassword);
        cv.put("isPhone", isPhone);
        cv.put("isShop", isShop);
        cv.put("registerTime", registerTime);
        cv.put("shopImage", shopImage);
        cv.put("shopName", shopName);
        cv.put("userId", userId);
        cv.put("token", token);
        cv.put("userPhonenum", userPhonenum);
        cv.put("userWx", userWx);
        cv.put("wechatNickName", wechatNickName);
        cv.put("permissions",permissions);
        cv.put("platform", platform);

        // Each call appends a new row with a fresh autoincrement id. Calling it again without
        // clearUsers leaves several user rows in the table.
        db.insert(UserDbHelper.tableName, null, cv);
        db.close();
    }

    public static User getUser(Context context) {
        if (context == null) {
            return null;
        }

        // With no rows in the table, this empty User is returned as it is, not null.
        User user = new User();

        SQLiteDatabase db = getReadableDb(context);

        String[] columnArray = new String[]{"accountIrregularities", "deviceIdentifier", "isBindingWeChat",
                "isNewUser", "isSetPassword", "isPhone", "isShop"
                , "registerTime", "shopImage", "shopName", "userId", "token", "userPhonenum", "userWx", "wechatNickName",
                "permissions",
                "platform"};

        // The query has no ordering. The loop below copies every row in turn, so when the table
        // holds several rows, the last one read wins.
        Cursor cursor = db.query(UserDbHelper.tableName, columnArray, null, null, null, null, null);

        while (cursor.moveToNext()) {
            user.setAccountIrregularities(cursor.getInt(cursor.getColumnIndex("accountIrregularities")));
            user.setDeviceIdentifier(cursor.getString(cursor.getColumnIndex("deviceIdentifier")));
            user.setIsBindingWeChat(cursor.getInt(cursor.getColumnIndex("isBindingWeChat")));
            user.setIsNewUser(cursor.getInt(cursor.getColumnIndex("isNewUser")));
            user.setIsSetPassword(cursor.getInt(cursor.getColumnIndex("isSetPassword")));
            user.setIsPhone(cursor.getInt(cursor.getColumnIndex("isPhone")));
            user.setIsShop(cursor.getInt(cursor.getColumnIndex("isShop")));
            user.setRegisterTime(cursor.getString(cursor.getColumnIndex("registerTime")));
            user.setShopImage(cursor.getString(cursor.getColumnIndex("shopImage")));
            user.setShopName(cursor.getString(cursor.getColumnIndex("shopName")));
            user.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
            user.setToken(cursor.getString(cursor.getColumnIndex("token")));
            user.setUserPhonenum(cursor.getString(cursor.getColumnIndex("userPhonenum")));
            user.setUserWx(cursor.getString(cursor.getColumnIndex("userWx")));
            user.setWechatNickName(cursor.getString(cursor.getColumnIndex("wechatNickName")));
            user.setPermissions(cursor.getInt(cursor.getColumnIndex("permissions")));

            user.setPlatform(cursor.getString(cursor.getColumnIndex("platform")));
        }

        cursor.close();
        db.close();

        return user;
    }

    public static void updateUserIntField(Context context, int userId, String key, int value) {
        if (context == null) {
            return;
        }
        SQLiteDatabase db = getWritableDb(context);
        ContentValues cv = new ContentValues();
        // key is used directly as the column name, so it must match a column created by
        // UserDbHelper.
        cv.put(key, value);
        String where = " userId = ?";
        String[] whereValue = {String.valueOf(userId)};

        // Every row with this userId is changed. If none match, nothing is changed.
        db.update(UserDbHelper.tableName, cv, where, whereValue);

        db.close();
    }

    public static void updateUserStringField(Context context, int userId, String key, String value) {
        if (context == null) {
            return;
        }
        SQLiteDatabase db = getWritableDb(context);
        ContentValues cv = new ContentValues();
        // The rules are the same as for the int version: key names the column, and the update
        // applies to all rows whose userId matches.
        cv.put(key, value);
        String where = "userId = ?";
        String[] whereValue = {String.valueOf(userId)};

        db.update(UserDbHelper.tableName, cv, where, whereValue);

        db.close();
    }
}
