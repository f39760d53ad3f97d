/*
 * Lets the user set a new password for the phone number passed in the intent, using an SMS code.
 * onCreate binds the views, then initView reads the phone number, setListeners wires the input
 * checks and buttons, and startCountDown hides the resend link for 60 seconds. The phone number,
 * the countdown timer and the password-visibility flag are fields shared by these methods and
 * their listeners. Both network calls sign a sorted map with SignUtil and post a JSON body that
 * carries those fields plus the sign. A reset that returns status 200 closes the screen.
 */
package com.zalderel.fendeb.app.ui.login;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.Result;

import app.api.ApiUrls;
import app.util.DialogHelper;
import app.util.KeyboardUtil;
import app.util.RandomStrings;
import app.util.SignUtil;
import app.util.ToastUtils;
import app.util.net.ApiClient;
import app.util.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * 输入验证码设置密码
 */
public class ForgetPasswordInputCodeActivity extends GlobalActivity {
    // 手机号
    @BindView(R.id.tvPhoneNumber)
    public TextView tvPhoneNumber;
    //短信验证码
    @BindView(R.id.etMessageCode)
    public EditText etMessageCode;
    /**
     * Shows the seconds left; its parent llCountDownTimeLayout is visible while tvReSend is gone,
     * and the other way round once the timer finishes.
     */
    @BindView(R.id.tvCountDownTime)
    public TextView tvCountDownTime;
    @BindView(R.id.llCountDownTimeLayout)
    public LinearLayout llCountDownTimeLayout;
    @BindView(R.id.tvReSend)
    public TextView tvReSend;
    // 密码
    @BindView(R.id.etPassword)
    public EditText etPassword;
    // 清除密码
    @BindView(R.id.btnClearPassword)
    public Button btnClearPassword;
    @BindView(R.id.btnEye)
    public Button btnEye;
    // 错误提示
    @BindView(R.id.tvErrorTip)
    public TextView tvErrorTip;
    // 确定
    @BindView(R.id.btnSure)
    public Button btnSure;
    //返回
    @BindView(R.id.btnBack)
    public Button btnBack;

    /**
     * Read from the intent extra "phoneNumber" in initView; sent as phoneNumber in the SMS request
     * and as userPhonenum in the reset request.
     */
    public String phoneNumber;
    /**
     * Kept so onDestroy can cancel it; each startCountDown call replaces it with a new timer.
     */
    public CountDownTimer countDownTimer;
    /**
     * Tracks whether etPassword currently shows plain text; starts false and is changed only by
     * the btnEye listener.
     */
    public boolean passwordVisible = false;

    /**
     * Must run after ButterKnife.bind, because every listener registered here dereferences bound
     * views.
     */
    public final void setListeners() {
        // 返回
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 确定
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The soft keyboard is hidden before validation, whatever the outcome.
                KeyboardUtil.hideKeyboard(ForgetPasswordInputCodeActivity.this);
                // Lookaheads reject passwords made only of digits, only of lowercase letters, only
                // of uppercase letters or only of other characters, then 6 to 16 characters are
                // required, e.g. "abc123" passes, "123456" and "abcdef" fail, and "ab12" fails on
                // length.
                String regex = "^(?![0-9]+$)(?![a-z]+$)(?![A-Z]+$)(?!([^(0-9a-zA-Z)])+$).{6,16}$";
                // The trimmed text is tested, so leading or trailing spaces neither count toward
                // the length nor add a character kind; resetPassword sends the trimmed value too.
                if(Pattern.matches(regex, etPassword.getText().toString().trim())) {
                    resetPassword();
                }else {
                    tvErrorTip.setText("密码至少6-16位，数字、字母、字符至少包含两种");
                    tvErrorTip.setVisibility(View.VISIBLE);
                }
            }
        });
        etMessageCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Confirm is enabled only when the trimmed code has at least 4 characters and the
                // trimmed password at least 6, e.g. code "123" with password "abc123" stays
                // disabled. The password watcher repeats this check so the button follows
                // whichever field changes.
                if(etMessageCode.getText().toString().trim().length() >= 4&&etPassword.getText().toString().trim().length()>=6){
                    btnSure.setEnabled(true);
                }else {
                    btnSure.setEnabled(false);
                }
                // Emptying the code field also hides any earlier password error tip.
                if(TextUtils.isEmpty(etMessageCode.getText().toString().trim())) {
                    tvErrorTip.setVisibility(View.INVISIBLE);
                }
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(etMessageCode.getText().toString().trim().length() >= 4&&etPassword.getText().toString().trim().length()>=6){
                    btnSure.setEnabled(true);
                }else {
                    btnSure.setEnabled(false);
                }
                // An empty password hides both the clear button and the error tip; any text shows
                // the clear button again.
                if(TextUtils.isEmpty(etPassword.getText().toString().trim())) {
                    btnClearPassword.setVisibility(View.INVISIBLE);
                    tvErrorTip.setVisibility(View.INVISIBLE);
                }else {
                    btnClearPassword.setVisibility(View.VISIBLE);
                }
            }
        });
        btnClearPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the password watcher above, which disables confirm and
                // hides this clear button.
                etPassword.setText("");
            }
        });
        btnEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HideReturnsTransformationMethod shows the characters as typed and
                // PasswordTransformationMethod masks them; the icon and the flag are switched
                // together with the method.
                if(!passwordVisible) {
                    btnEye.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_eye_open));
                    passwordVisible = true;
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    btnEye.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_eye_close));
                    passwordVisible = false;
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        tvReSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown starts before the request is sent, so the resend link disappears
                // at once and stays hidden for the full minute even if the request fails.
                startCountDown();
                requestVerificationCode();
            }
        });

    }

    public final void startCountDown() {
        llCountDownTimeLayout.setVisibility(View.VISIBLE);
        tvReSend.setVisibility(View.GONE);
        // 60000 ms in total with a tick every 1000 ms; onTick shows whole seconds by integer
        // division, e.g. 59999 ms left shows "59秒".
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCountDownTime.setText(millisUntilFinished/1000+"秒");
            }

            @Override
            public void onFinish() {
                // Resets the label and swaps the countdown layout back for the resend link, the
                // only place where the link is made visible again.
                tvCountDownTime.setText("60秒");
                llCountDownTimeLayout.setVisibility(View.GONE);
                tvReSend.setVisibility(View.VISIBLE);
            }
        };
        countDownTimer.start();
    }

    public final void initView() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);

        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));

        phoneNumber = getIntent().getStringExtra("phoneNumber");
        tvPhoneNumber.setText("+86 "+phoneNumber);
    }

    /**
     * 请求验证码
     */
    public final void requestVerificationCode() {
        ApiClient apiClient = new ApiClient(this);
        String nonceStr = RandomStrings.randomString(16);
        // Seconds since the epoch as a string, e.g. 1234567 ms gives "1234"; the same nonce and
        // timestamp go into both the signed map and the body so the sent values match the signed
        // ones.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // A TreeMap keeps the keys sorted for SignUtil.createSign. Here the signature covers
        // phoneNumber, nonceStr and timestamp, but not deviceIdentifier.
        SortedMap<String, String> map = new TreeMap<>();
        map.put("phoneNumber", phoneNumber);
        map.put("nonceStr",nonceStr);
        map.put("timestamp", timestamp);

        // Request body: the three signed fields plus deviceIdentifier and the sign computed from
        // the sorted map.
        Map<String, String> map1 = new HashMap<>();
        map1.put("nonceStr",nonceStr);
        map1.put("timestamp", timestamp);
        map1.put("deviceIdentifier", apiClient.getDeviceIdentifier());
        map1.put("phoneNumber", phoneNumber);
        map1.put("sign", SignUtil.createSign("UTF-8", map));
        apiClient.post(new Gson().toJson(map1), ApiUrls.sendSmsUrl, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String message) {
                DialogHelper.showToast(ForgetPasswordInputCodeActivity.this, message);
            }

            @Override
            public void onSuccess(String response) {
                Result result1 = new Gson().fromJson(response, Result.class);
                // A null parse result shows nothing; status 200 confirms the code was sent, and
                // any other status shows the server's error message.
                if(result1 != null) {
                    if(result1.getStatus() == 200) {
                        DialogHelper.showToast(ForgetPasswordInputCodeActivity.this, "验证码已发送");

                    }else {
                        DialogHelper.showToast(ForgetPasswordInputCodeActivity.this, result1.getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * 重置密码
     */
    public final void resetPassword() {
        // The loading dialog opened here is dismissed in both the failure and the success
        // callback.
        DialogHelper.showLoading(this);
        ApiClient apiClient = new ApiClient(this);
        String nonceStr = RandomStrings.randomString(16);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // Unlike the SMS request, every field of the body except sign is covered by the signature,
        // and no deviceIdentifier is sent.
        SortedMap<String, String> map = new TreeMap<>();
        map.put("userPhonenum", phoneNumber);
        map.put("userPassword",etPassword.getText().toString().trim());
        map.put("verificationCode", etMessageCode.getText().toString().trim());
        map.put("nonceStr",nonceStr);
        map.put("timestamp", timestamp);

        Map<String, String> map1 = new HashMap<>();
        map1.put("userPhonenum", phoneNumber);
        map1.put("userPassword",etPassword.getText().toString().trim());
        map1.put("verificationCode", etMessageCode.getText().toString().trim());
        map1.put("nonceStr",nonceStr);
        map1.put("timestamp", timestamp);
        map1.put("sign", SignUtil.createSign("UTF-8", map));
        apiClient.post(new Gson().toJson(map1), ApiUrls.setUserPasswordUrl, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String message) {
                DialogHelper.dismissLoadingDialog();
                DialogHelper.showToast(ForgetPasswordInputCodeActivity.this, message);
            }

            @Override
            public void onSuccess(String response) {
                Result result1 = new Gson().fromJson(response, Result.class);
                DialogHelper.dismissLoadingDialog();
                // The dialog is already dismissed, so a null result just ends the flow without any
                // message.
                if(result1 == null) {
                    return;
                }
                // Status 200 closes this screen after a toast; any other status keeps it open with
                // the server's error message so the user can try again.
                if(result1.getStatus() == 200) {
                    ToastUtils.showToast(ForgetPasswordInputCodeActivity.this, "密码重置成功");
                    finish();
                }else {
                    DialogHelper.showToast(ForgetPasswordInputCodeActivity.this, result1.getErrorMessage());
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, and bind must come before initView,
        // setListeners and startCountDown, which all use the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_input_code);
        ButterKnife.bind(this);

        initView();
        setListeners();
        // The resend link stays hidden for the first 60 seconds after the screen opens; this
        // screen does not itself request a code on opening.
        startCountDown();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes false as the authorized state to Baidu Mobile Statistics each time the screen
        // resumes.
        StatService.setAuthorizedState(this, false);
    }

    @Override
    public void onDestroy() {
        // Cancelling keeps later ticks or onFinish from touching this activity's views after it is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
