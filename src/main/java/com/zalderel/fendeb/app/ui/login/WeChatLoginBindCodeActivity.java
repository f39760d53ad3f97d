/*
 * Handles the SMS code step of binding a phone number after WeChat login. The phone number comes
 * from the launching intent, and a 60-second countdown hides the resend link; tapping resend
 * restarts the countdown and requests a new SMS. When the code view reports it is full, the
 * keyboard is hidden and a signed request sets the stored user's phone. On status 200 the returned
 * user replaces the local one, the bind-phone screen is asked over EventBus to close, and the user
 * is routed by permissions.
 */
package com.zalderel.fendeb.app.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalderel.fendeb.R;
import app.api.ApiUrls;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.model.User;
import com.zalderel.fendeb.app.ui.ChildActivity;
import com.zalderel.fendeb.app.ui.MainActivity;
import app.util.DialogHelper;
import app.util.KeyboardUtil;
import app.util.PreferenceHelper;
import app.util.RandomStrings;
import app.util.SignUtil;
import app.util.db.UserDao;
import app.util.net.ApiClient;
import com.zalderel.fendeb.app.widget.VerifyCodeView;

import app.util.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Description: 填写短信验证码界面
 */
public class WeChatLoginBindCodeActivity extends GlobalActivity {
    @BindView(R.id.btnBack)
    Button btnBack;
    @BindView(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.verifyEditText)
    VerifyCodeView verifyEditText;
    @BindView(R.id.llCountDownTimeLayout)
    LinearLayout llCountDownTimeLayout;
    @BindView(R.id.tvReSend)
    TextView tvReSend;
    @BindView(R.id.tvCountDownTime)
    TextView tvCountDownTime;

    /**
     * Holds the latest countdown so onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;

    private void bindListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 重新发送验证码
        tvReSend.setOnClickListener(new View.OnClickListener() {
            // startCountDown runs before the request, hiding the resend link at once so it cannot
            // be tapped again during the countdown.
            @Override
            public void onClick(View view) {
                startCountDown();
                sendVerificationCode();
            }
        });

        // Fires when the code view is filled; submitVerifyCode then reads the code from the same
        // view.
        verifyEditText.setOnTextFinishListener(new VerifyCodeView.OnTextFinishListener() {
            @Override
            public void onTextFinish(CharSequence charSequence, int length) {
                // 收起键盘，提交验证码校验
                KeyboardUtil.hideKeyboard(WeChatLoginBindCodeActivity.this);

                submitVerifyCode();
            }
        });
    }

    private void startCountDown() {
        llCountDownTimeLayout.setVisibility(View.VISIBLE);
        tvReSend.setVisibility(View.GONE);
        // Counts down 60000 ms in 1000 ms ticks, and the label shows whole seconds left; for
        // example, 59980 ms shows 59.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCountDownTime.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // On finish the label is reset to 60 for the next run and the resend link is shown
                // again.
                tvCountDownTime.setText(60 + "秒");
                llCountDownTimeLayout.setVisibility(View.GONE);
                tvReSend.setVisibility(View.VISIBLE);
            }
        };
        countDownTimer.start();
    }

    private void initData() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
        // Set here, before any listener can fire, because both the SMS and the verify requests
        // read this field; it is displayed with a fixed +86 prefix.
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        tvPhoneNumber.setText("+86 " + phoneNumber);

        // 请求焦点
        verifyEditText.requestFocus();

        // 弹出键盘
        KeyboardUtil.showKeyboard(this);
    }

    /**
     * 提交验证码
     */
    private void submitVerifyCode() {
        // Builds two maps: the TreeMap holds only the signed fields, sorted by key, while the
        // posted map also carries deviceIdentifier and userId, which are outside the signature.
        // The nonce is 16 random characters and the timestamp is whole seconds, so 12345678 ms
        // becomes "12345".
        DialogHelper.showLoading(this);

        // userId comes from the stored user row, so that row must exist before this screen
        // submits.
        User user = UserDao.getUser(this);
        ApiClient client = new ApiClient(this);

        String nonceStr = RandomStrings.randomString(16);
        String timestamp = String.valueOf((System.currentTimeMillis() / 1000));

        // 参与验签的参数
        SortedMap<String, String> smap = new TreeMap<>();
        smap.put("userPhonenum", phoneNumber);
        smap.put("verificationCode", verifyEditText.getText().toString().trim());
        smap.put("nonceStr", nonceStr);
        smap.put("timestamp", timestamp);

        Map<String, String> map = new HashMap<>();
        map.put("deviceIdentifier", client.getDeviceIdentifier());
        map.put("userId", String.valueOf(user.getUserId()));
        map.put("userPhonenum", phoneNumber);
        map.put("verificationCode", verifyEditText.getText().toString().trim());
        map.put("nonceStr", nonceStr);
        map.put("timestamp", timestamp);

        // The sign is computed over smap, so a field added to the signature must be put in both
        // maps.
        map.put("sign", SignUtil.createSign("UTF-8", smap));

        client.post(new Gson().toJson(map), ApiUrls.setUserPhoneUrl, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String errorMessage) {
                DialogHelper.dismissLoadingDialog();
                // Any failure marks the code view as in error and shows the message; every
                // callback closes the loading dialog.
                verifyEditText.setErrorStatus(true);
                DialogHelper.showToast(WeChatLoginBindCodeActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(String responseString) {
                Result result = new Gson().fromJson(responseString, Result.class);
                DialogHelper.dismissLoadingDialog();
                if (result != null) {
                    if (result.getStatus() == 200) { // 重新绑定成功
                        // Converts the data payload to a User by writing it back to JSON and
                        // parsing it with a User TypeToken; the stored user rows are then cleared
                        // and replaced by this user.
                        User user = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<User>() {
                        }.getType());

                        Map<String, String> map = new HashMap<>();
                        map.put("event", "CloseWeChatLoginBindPhoneActivity");
                        // Asks any EventBus subscriber watching for this event value to close the
                        // bind-phone screen.
                        EventBus.getDefault().post(map);

                        // 清空用户数据
                        UserDao.clearUsers(WeChatLoginBindCodeActivity.this);

                        // 将用户信息存储到数据库
                        UserDao.insertUser(WeChatLoginBindCodeActivity.this, user.getAccountIrregularities(), user.getDeviceIdentifier(),
                                user.getIsBindingWeChat(), user.getIsNewUser(), user.getIsSetPassword(),
                                user.getIsPhone(), user.getIsShop(), user.getRegisterTime(), user.getShopImage(),
                                user.getShopName(), user.getUserId(), user.getToken(), user.getUserPhonenum(),
                                user.getUserWx(), user.getWechatNickName(), user.getPermissions(), user.getPlatform());

                        // Routes by permissions. A value of 2 opens shop creation without setting
                        // the login flag, which that screen sets once a shop is created. A value
                        // of 0 opens the main screen and 1 the sub-account screen, both after
                        // setting the flag. Any other value opens nothing, but the activity still
                        // finishes.
                        if (user.getPermissions() == 2) {
                            // 进入创建店铺界面
                            Intent intent = new Intent(WeChatLoginBindCodeActivity.this, NewUserCreateShopActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else if (user.getPermissions() == 0) {
                            PreferenceHelper.getInstance().putBoolean("current_login_status", true);
                            // 进入主界面
                            Intent intent = new Intent(WeChatLoginBindCodeActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else if (user.getPermissions() == 1) {
                            // 子账号
                            PreferenceHelper.getInstance().putBoolean("current_login_status", true);
                            // 进入子账号界面
                            Intent intent = new Intent(WeChatLoginBindCodeActivity.this, ChildActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }

                        // 关闭当前activity
                        finish();
                    } else {
                        // A non-200 status keeps this screen open with the code view in error, so
                        // the user can enter the code again.
                        verifyEditText.setErrorStatus(true);
                        DialogHelper.showToast(WeChatLoginBindCodeActivity.this, result.getErrorMessage());
                    }
                }
            }
        });
    }

    private String phoneNumber;

    /**
     * 发送短信验证码
     */
    private void sendVerificationCode() {
        // Signs phoneNumber, nonceStr and timestamp over a sorted map, and the posted body adds
        // deviceIdentifier; either outcome only shows a toast, and the countdown runs on its own.
        ApiClient client = new ApiClient(WeChatLoginBindCodeActivity.this);

        String nonceStr = RandomStrings.randomString(16);
        String timestamp = String.valueOf((System.currentTimeMillis() / 1000));

        // 参与验签的参数
        SortedMap<String, String> smap = new TreeMap<>();
        smap.put("phoneNumber", phoneNumber);
        smap.put("nonceStr", nonceStr);
        smap.put("timestamp", timestamp);

        Map<String, String> map = new HashMap<>();
        map.put("nonceStr", nonceStr);
        map.put("timestamp", timestamp);
        map.put("deviceIdentifier", client.getDeviceIdentifier());
        map.put("phoneNumber", phoneNumber);
        map.put("sign", SignUtil.createSign("UTF-8", smap));
        client.post(new Gson().toJson(map), ApiUrls.sendSmsUrl, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String errorMessage) {
                DialogHelper.showToast(WeChatLoginBindCodeActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(String responseString) {
                Result result = new Gson().fromJson(responseString, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        DialogHelper.showToast(WeChatLoginBindCodeActivity.this, "验证码已发送");
                    } else {
                        DialogHelper.showToast(WeChatLoginBindCodeActivity.this, result.getErrorMessage());
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_login_bind_code);
        ButterKnife.bind(this);

        // 初始化数据
        initData();

        bindListeners();

        // The countdown starts when the screen opens, so resend stays hidden for the first 60
        // seconds.
        startCountDown();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops ticks from updating the views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes false as the authorization state to the Baidu statistics SDK on every resume.
        StatService.setAuthorizedState(this, false);
    }
}
