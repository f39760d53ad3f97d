package com.zalderel.fendeb.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalderel.fendeb.app.ui.login.MessageLoginInputPhoneActivity;

import app.util.PreferenceHelper;
import app.util.db.UserDao;

/**
 * The start: reads back the login flag and the stored user that the login screens write, and opens
 * the manager's app, the clerk's app or the SMS login screen.
 */
public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> next = MessageLoginInputPhoneActivity.class;
        if (PreferenceHelper.getInstance().getBoolean("current_login_status", false)) {
            int permissions = UserDao.getUser(this).getPermissions();
            if (permissions == 0) {
                next = MainActivity.class;
            } else if (permissions == 1) {
                next = ChildActivity.class;
            }
        }
        startActivity(new Intent(this, next));
        finish();
    }
}
