/*
 * Second step of SMS login. It shows the number passed in the phoneNumber extra, runs a 60-second
 * countdown before a resend link appears, and submits the code once VerifyCodeView reports entry
 * finished. verifyCode posts a signed login request. On status 200 it converts the payload to
 * User, posts an event to close the number-entry screen, stores the user through UserDao, routes
 * by permissions and finishes. The phoneNumber field, set in initView, feeds both verifyCode and
 * sendVerifyCode. countDownTimer is shared by startCountDown and onDestroy.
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
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.model.User;
import com.zalderel.fendeb.app.ui.ChildActivity;
import com.zalderel.fendeb.app.ui.MainActivity;
import com.zalderel.fendeb.app.widget.VerifyCodeView;

import app.api.ApiUrls;
import app.util.DialogHelper;
import app.util.KeyboardUtil;
import app.util.PreferenceHelper;
import app.util.RandomStrings;
import app.util.SignUtil;
import app.util.db.UserDao;
import app.util.net.ApiClient;
import app.util.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class MessageLoginInputCodeActivity extends GlobalActivity {

    /**
     * Read once in initView; every later request uses this copy rather than the displayed label.
     */
    public String phoneNumber;//手机号码
    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.tvPhoneNumber)
    public TextView tvPhoneNumber;
    @BindView(R.id.verifyEditText)
    public VerifyCodeView verifyEditText;
    @BindView(R.id.tvCountDownTime)
    public TextView tvCountDownTime;
    @BindView(R.id.llCountDownTimeLayout)
    public LinearLayout llCountDownTimeLayout;
    @BindView(R.id.tvReSend)
    public TextView tvReSend;
    /**
     * Holds the most recently started timer so onDestroy can cancel it.
     */
    public CountDownTimer countDownTimer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_login_input_code);
        // Binding must come before initView and startCountDown, which touch the bound views.
        // initView also sets phoneNumber before any request can read it.
        ButterKnife.bind(this);
        initView();
        initListeners();
        // The countdown starts as soon as the screen opens, and the resend link stays hidden until
        // it ends.
        startCountDown();
    }

    public final void initListeners() {
        //返回按钮——返回上一页面即可
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //重新发送验证码按钮
        tvReSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown restarts before the request is sent, so it runs again even if
                // sending fails. The link is visible only after onFinish, so the previous timer
                // has already ended when this one replaces it.
                startCountDown();
                sendVerifyCode();
            }
        });
        //验证码填完之后的回调
        verifyEditText.setOnTextFinishListener(new VerifyCodeView.OnTextFinishListener() {
            @Override
            public void onTextFinish(CharSequence text, int length) {
                // verifyCode reads the code from the view itself; the text and length passed here
                // are not used.
                KeyboardUtil.hideKeyboard(MessageLoginInputCodeActivity.this);//隐藏键盘
                verifyCode();
            }
        });
    }

    public final void startCountDown(){
        llCountDownTimeLayout.setVisibility(View.VISIBLE);
        tvReSend.setVisibility(View.GONE);
        // Sixty seconds in one-second ticks. onTick shows whole seconds by integer division, e.g.
        // 42500 ms left displays "42秒".
        countDownTimer = new CountDownTimer(60*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCountDownTime.setText(millisUntilFinished/1000 + "秒");
            }
            @Override
            public void onFinish() {
                // Resets the label for the next run, then swaps the countdown row for the resend
                // link.
                tvCountDownTime.setText(60 + "秒");
                llCountDownTimeLayout.setVisibility(View.GONE);
                tvReSend.setVisibility(View.VISIBLE);
            }
        };
        countDownTimer.start();
    }

    public final void initView() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);//设置状态栏颜色，黑色字体的状态栏
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        tvPhoneNumber.setText("+86 " + phoneNumber);
        verifyEditText.requestFocus();//输入框获取焦点
        // Focus and keyboard are requested at once, so typing can start without a tap.
        KeyboardUtil.showKeyboard(MessageLoginInputCodeActivity.this);//显示键盘
    }

    /**
     * 验证码提交接口，进行验证
     * 验证码错误，显示错误信息，红色
     * 验证码正确
     *      1.保存返回的用户信息
     *      2.关闭本页面和输入手机号页面
     *      3.根据permissions进行跳转处理
     */
    public final void verifyCode() {
        DialogHelper.showLoading(this);//显示加载圈圈
        ApiClient client = new ApiClient(this);
        String randomNonceStr = RandomStrings.randomString(16);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        // userPhonenum, verificationCode, nonceStr and timestamp are signed in sorted key order;
        // deviceIdentifier and platform are sent in the body unsigned.
        SortedMap<String, String> signMap = new TreeMap<>();
        signMap.put("userPhonenum", phoneNumber);
        signMap.put("verificationCode", verifyEditText.getText().toString().trim());
        signMap.put("nonceStr", randomNonceStr);
        signMap.put("timestamp", timestamp);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("nonceStr", randomNonceStr);
        requestMap.put("timestamp", timestamp);
        requestMap.put("deviceIdentifier", client.getDeviceIdentifier());
        requestMap.put("userPhonenum", phoneNumber);
        requestMap.put("verificationCode", verifyEditText.getText().toString().trim());
        requestMap.put("platform", "android");
        requestMap.put("sign", SignUtil.createSign("UTF-8", signMap));
        client.post(new Gson().toJson(requestMap), ApiUrls.phoneLoginUrl, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String message) {
                DialogHelper.dismissLoadingDialog();//关闭加载圈圈
                //设置验证码框红色异常显示
                verifyEditText.setErrorStatus(true);
                DialogHelper.showToast(MessageLoginInputCodeActivity.this, message);
            }

            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                Result result = gson.fromJson(json, Result.class);
                DialogHelper.dismissLoadingDialog();//关闭加载圈圈

                // A null parse result skips both branches, so the only visible effect is the
                // closed dialog.
                if (result != null) {
                    if (result.getStatus() == 200) {
                        //验证成功
                        String userinfo = gson.toJson(result.getData());
                        User user = gson.fromJson(userinfo, new TypeToken<User>() {
                        }.getType());
                        //通知关闭输入手机号页面
                        Map<String, String> map = new HashMap<>();
                        // Subscribers on the default EventBus receive this map; its event value
                        // names the screen to close.
                        map.put("event", "CloseMessageLoginInputPhoneActivity");
                        EventBus.getDefault().post(map);
                        //保存用户信息
                        UserDao.insertUser(MessageLoginInputCodeActivity.this,
                                user.getAccountIrregularities(),
                                user.getDeviceIdentifier(),
                                user.getIsBindingWeChat(),
                                user.getIsNewUser(),
                                user.getIsSetPassword(),
                                user.getIsPhone(),
                                user.getIsShop(),
                                user.getRegisterTime(),
                                user.getShopImage(),
                                user.getShopName(),
                                user.getUserId(),
                                user.getToken(),
                                user.getUserPhonenum(),
                                user.getUserWx(),
                                user.getWechatNickName(),
                                user.getPermissions(),
                                user.getPlatform()
                        );
                        // Permissions 2 opens shop creation without setting current_login_status.
                        // Permissions 0 opens MainActivity and 1 opens ChildActivity, both after
                        // setting that flag. Any other value opens nothing, yet this screen still
                        // finishes.
                        if (user.getPermissions() == 2) {
                            //进入是否创建店铺页面
                            Intent next = new Intent(MessageLoginInputCodeActivity.this, NewUserCreateShopActivity.class);
                            // With CLEAR_TOP, if the target activity is already in the task, the
                            // activities above it are removed and it comes to the front.
                            next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(next);
                        } else if (user.getPermissions() == 0) {
                            //标志为当前已登录状态
                            PreferenceHelper.getInstance().putBoolean("current_login_status", true);
                            //进入主界面
                            Intent next = new Intent(MessageLoginInputCodeActivity.this, MainActivity.class);
                            next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(next);
                        } else if (user.getPermissions() == 1) {
                            //标志为当前已登录状态
                            PreferenceHelper.getInstance().putBoolean("current_login_status", true);
                            //进入ChildActivity界面
                            Intent next = new Intent(MessageLoginInputCodeActivity.this, ChildActivity.class);
                            next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(next);
                        }
                        //自身销毁
                        finish();
                    } else {
                        //验证码错误，设置验证码框显示红色边框
                        verifyEditText.setErrorStatus(true);
                        DialogHelper.showToast(MessageLoginInputCodeActivity.this, result.getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * 重新发送验证码
     */
    public final void sendVerifyCode(){
        // Unlike verifyCode, this shows no loading dialog and disables nothing; only toasts report
        // the outcome.
        ApiClient client = new ApiClient(this);
        String randomNonceStr = RandomStrings.randomString(16);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        // Signs the same three fields as the first step's request: phoneNumber, nonceStr and
        // timestamp.
        SortedMap<String, String> signMap = new TreeMap<>();
        signMap.put("phoneNumber", phoneNumber);//手机号码
        signMap.put("nonceStr", randomNonceStr);//16位随机字符串
        signMap.put("timestamp", timestamp);//10位时间戳
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("nonceStr", randomNonceStr);
        requestMap.put("timestamp", timestamp);
        requestMap.put("deviceIdentifier", client.getDeviceIdentifier());
        requestMap.put("phoneNumber", phoneNumber);
        requestMap.put("sign", SignUtil.createSign("UTF-8", signMap));
        client.post(new Gson().toJson(requestMap), ApiUrls.sendSmsUrl, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String message) {
                DialogHelper.showToast(MessageLoginInputCodeActivity.this, message);
            }

            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                Result result = gson.fromJson(json, Result.class);

                if (result != null) {
                    if (result.getStatus() == 200) {
                        DialogHelper.showToast(MessageLoginInputCodeActivity.this, "验证码已发送");
                    } else {
                        DialogHelper.showToast(MessageLoginInputCodeActivity.this, result.getErrorMessage());
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeated on every resume with false as the statistics SDK's authorized state.
        StatService.setAuthorizedState(this, false);//百度统计
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops pending onTick and onFinish calls from updating views after
        // destruction. The null check covers the case where no timer was ever assigned.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
