/*
 * Keeps the signed-in user's profile as a single MyInfoModel row in a LitePal database named after
 * the user id. The read, update and delete methods each first call the no-argument openDatabase,
 * which switches LitePal to the "db" plus login-id database only when the current one is missing
 * or closed. They then load the first MyInfoModel row, or a new one if there is none, overwrite
 * some fields and save. Login data, profile data, guest tokens and address fields all meet in that
 * one row, and clearUserInfo deletes it.
 */
package com.pelvizo.luckgo.db;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.blankj.utilcode.util.StringUtils;
import com.pelvizo.luckgo.bean.my.MyInfoBean;
import com.pelvizo.luckgo.bean.user.UserLoginBean;
import com.pelvizo.luckgo.bean.user.UserLoginByPhone;
import com.pelvizo.luckgo.model.MyInfoModel;
import com.pelvizo.luckgo.utils.SettingUtil;

import org.litepal.LitePal;
import org.litepal.LitePalDB;

/**
 * <p>
 * 数据库管理工具
 */
public class DbManager {

    public static String TAG = "DbManager";
    /**
     * Id of the user whose database was last selected. It is set only when a non-empty id reaches
     * openDatabase(String).
     */
    public static String mUserId;

    /**
     * Points LitePal at a database named "db" plus the id, so id 42 uses "db42". A null or empty
     * id returns early and leaves LitePal on the database it already uses.
     */
    private static void openDatabase(String userId) {
        Log.v(TAG, "openDatabase " + userId);
        if (StringUtils.isEmpty(userId)) {
            return;
        }
        mUserId = userId;
        LitePalDB litePalDB = LitePalDB.fromDefault("db" + userId);
        LitePal.use(litePalDB);
    }

    /**
     * Reopens only when LitePal's current handle is null or closed. After closeDatabase, the next
     * data call therefore selects the login user's database again.
     */
    private static void openDatabase() {
        SQLiteDatabase db = LitePal.getDatabase();
        if (db == null || db.isOpen() == false) {
            openDatabase(SettingUtil.getInstance().getLoginId());
        }
    }

    /**
     * Closes the current handle; the next data method reopens it through openDatabase().
     */
    public static void closeDatabase() {
        SQLiteDatabase sqLiteDatabase = LitePal.getDatabase();
        if (sqLiteDatabase != null) {
            sqLiteDatabase.close();
        }
    }


    /**
     * Copies only the id, avatar and nickname, and leaves the token and other fields as stored. A
     * null bean returns false without touching the database.
     */
    public static boolean updateThirdLoginUserInfo(UserLoginBean loginBean) {
        if (loginBean == null) {
            return false;
        }
        openDatabase();
        MyInfoModel myInfoModel;
        // Only the first row is ever read or written, so the table works as a one-record store.
        // With no row, a fresh model is saved as a new one.
        if (LitePal.isExist(MyInfoModel.class)) {
            myInfoModel = LitePal.findFirst(MyInfoModel.class);
        } else {
            myInfoModel = new MyInfoModel();
        }
        myInfoModel.setUser_id(String.valueOf(loginBean.getUser_id()));
        myInfoModel.setWx_avatar(loginBean.getAvatar());
        myInfoModel.setWx_nickname(loginBean.getNickname());
        // Returns the result of LitePal's save.
        return myInfoModel.saveOrUpdate();
    }

    /**
     * Overwrites the fan and follow counts, nickname, avatar, id, gender and phone from a profile
     * bean. The token is left as stored.
     */
    public static boolean updateUserInfo(MyInfoBean.UserInfoBean myInfoBean) {
        if (myInfoBean == null) {
            return false;
        }
        openDatabase();
        MyInfoModel myInfoModel;
        if (LitePal.isExist(MyInfoModel.class)) {
            myInfoModel = LitePal.findFirst(MyInfoModel.class);
        } else {
            myInfoModel = new MyInfoModel();
        }
        myInfoModel.setNumber_fans(myInfoBean.getNumber_fans());
        myInfoModel.setWx_nickname(myInfoBean.getWx_nickname());
        myInfoModel.setWx_avatar(myInfoBean.getWx_avatar());
        myInfoModel.setUser_id(myInfoBean.getId());
        myInfoModel.setUser_gender(myInfoBean.getUser_gender());
        myInfoModel.setNumber_follow(myInfoBean.getNumber_follow());
        myInfoModel.setUser_telphone(myInfoBean.getUser_telphone());
        return myInfoModel.saveOrUpdate();
    }

    /**
     * The login-response variant also stores the user token, which MainFragment reads through
     * getUserInfo to decide whether the user is signed in.
     */
    public static boolean updateUserInfo(UserLoginBean loginBean) {
        if (loginBean == null) {
            return false;
        }
        openDatabase();
        MyInfoModel myInfoModel;
        if (LitePal.isExist(MyInfoModel.class)) {
            myInfoModel = LitePal.findFirst(MyInfoModel.class);
        } else {
            myInfoModel = new MyInfoModel();
        }
        myInfoModel.setUser_gender(loginBean.getGender());
        myInfoModel.setUser_id(String.valueOf(loginBean.getUser_id()));
        myInfoModel.setWx_avatar(loginBean.getAvatar());
        myInfoModel.setWx_nickname(loginBean.getNickname());
        myInfoModel.setUser_token(loginBean.getUser_token());
        return myInfoModel.saveOrUpdate();
    }

    /**
     * The phone-login variant sets only the token and the id, and keeps the avatar and nickname
     * from earlier saves.
     */
    public static boolean updateUserInfo(UserLoginByPhone loginByPhone) {
        if (loginByPhone == null) {
            return false;
        }
        openDatabase();
        MyInfoModel myInfoModel;
        if (LitePal.isExist(MyInfoModel.class)) {
            myInfoModel = LitePal.findFirst(MyInfoModel.class);
        } else {
            myInfoModel = new MyInfoModel();
        }
        myInfoModel.setUser_token(loginByPhone.getUser_token());
        myInfoModel.setUser_id(String.valueOf(loginByPhone.getUser_id()));
        return myInfoModel.saveOrUpdate();
    }


    /**
     * Has no null check on its argument and changes only the token field.
     */
    public static boolean updateGuestToken(String guestToken) {
        openDatabase();
        MyInfoModel myInfoModel;
        if (LitePal.isExist(MyInfoModel.class)) {
            myInfoModel = LitePal.findFirst(MyInfoModel.class);
        } else {
            myInfoModel = new MyInfoModel();
        }
        myInfoModel.setUser_token(guestToken);
        return myInfoModel.saveOrUpdate();
    }

    /**
     * Never returns null. With no stored row it gives an unsaved new model, so callers read
     * default fields instead of checking for null.
     */
    public static MyInfoModel getUserInfo() {
        openDatabase();

        MyInfoModel myInfoModel;
        if (LitePal.isExist(MyInfoModel.class)) {
            myInfoModel = LitePal.findFirst(MyInfoModel.class);
        } else {
            myInfoModel = new MyInfoModel();
        }
        return myInfoModel;
    }

    /**
     * Blanks the five address fields with empty strings and saves; the save's result is not
     * returned.
     */
    public static void deleteAddressInfo() {
        openDatabase();
        MyInfoModel myInfoModel;
        if (LitePal.isExist(MyInfoModel.class)) {
            myInfoModel = LitePal.findFirst(MyInfoModel.class);
        } else {
            myInfoModel = new MyInfoModel();
        }
        myInfoModel.setMy_address_id("");
        myInfoModel.setMy_province("");
        myInfoModel.setMy_city("");
        myInfoModel.setMy_district("");
        myInfoModel.setMy_detail_address("");

        myInfoModel.saveOrUpdate();
    }


    /**
     * <p>退出登录，清除UserInfo数据<p>
     */
    public static void clearUserInfo() {
        // Removes every MyInfoModel row in the open database, so getUserInfo then yields a new
        // model with no token.
        openDatabase();
        LitePal.deleteAll(MyInfoModel.class);
    }

}
