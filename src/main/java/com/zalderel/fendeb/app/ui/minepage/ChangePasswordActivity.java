/*
 * Lets the stored user set a new password with an SMS code sent to their phone number. onCreate
 * binds the views, reads the phone number from UserDao, wires the listeners and starts a 60-second
 * countdown at once. Until the countdown ends, the resend link stays hidden. Tapping the link
 * restarts the countdown and posts a signed SMS request. The confirm button is enabled only while
 * the trimmed code has at least 4 characters and the trimmed password at least 6. On a tap, the
 * password must match a pattern before changePassword posts a signed request; on status 200 the
 * screen closes. startCountDown and onDestroy share the countDownTimer field.
 */
package com.zalderel.fendeb.app.ui.minepage;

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
import com.google.gson.JsonSyntaxException;
import app.util.StatusBarUtils;
import com.zalderel.fendeb.R;
import app.api.ApiUrls;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.model.User;
import app.util.DialogHelper;
import app.util.KeyboardUtil;
import app.util.RandomStrings;
import app.util.SignUtil;
import app.util.ToastUtils;
import app.util.db.UserDao;
import app.util.net.ApiClient;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class ChangePasswordActivity extends GlobalActivity {
    // 视图
    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvPhoneNumber)
    public TextView tvPhoneNumber;
    @BindView(R.id.etMessageCode)
    public EditText etMessageCode;
    @BindView(R.id.tvCountDownTime)
    public TextView tvCountDownTime;
    @BindView(R.id.llCountDownTimeLayout)
    public LinearLayout llCountDownTimeLayout;
    @BindView(R.id.tvReSend)
    public TextView tvReSend;
    @BindView(R.id.etPassword)
    public EditText etPassword;
    @BindView(R.id.btnClearPassword)
    public Button btnClearPassword;
    @BindView(R.id.btnEye)
    public Button btnEye;
    @BindView(R.id.tvErrorTip)
    public TextView tvErrorTip;
    @BindView(R.id.btnSure)
    public Button btnSure;

    // 状态
    public boolean passwordVisible = false;
    /**
     * Stays null when UserDao has no stored user, and is then passed unchanged to both requests.
     */
    public String phoneNumber;
    /**
     * Holds the timer that startCountDown created last, so onDestroy can cancel it.
     */
    public CountDownTimer countDownTimer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        ButterKnife.bind(this);

        initViews();
        // Runs after initViews, because it writes into tvPhoneNumber, which binding has already
        // filled.
        loadPhoneNumber();
        initListeners();
        // Starts the countdown on entry, so the resend link stays hidden for the first 60 seconds.
        startCountDown();
    }

    // 初始化
    public final void initViews() {
        // 白色状态栏
        StatusBarUtils.setStatusBarColor(ChangePasswordActivity.this, Color.WHITE, true);

        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
        tvTitle.setText("修改密码");
    }

    public final void loadPhoneNumber() {
        User user = UserDao.getUser(ChangePasswordActivity.this);
        if (user != null) {
            phoneNumber = user.getUserPhonenum();
            tvPhoneNumber.setText("+86 " + phoneNumber);
        }
    }

    public final void initListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboard(ChangePasswordActivity.this);
                //检查密码格式
                String reg = "^(?![0-9]+$)(?![a-z]+$)(?![A-Z]+$)(?!([^(0-9a-zA-Z)])+$).{6,16}$";
                // The password is trimmed before matching, so leading and trailing spaces neither
                // count toward the length nor break the rule.
                if (Pattern.matches(reg, etPassword.getText().toString().trim())) {
                    changePassword();
                } else {
                    // The tip stays visible until one of the watchers hides it, which happens when
                    // either field is emptied.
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
                // The same enabling rule sits in both watchers, so an edit to either field
                // re-checks both lengths. For example, code 1234 with password abc12 (5
                // characters) keeps the button disabled.
                if (etMessageCode.getText().toString().trim().length() >= 4 && etPassword.getText().toString().trim().length() >= 6) {
                    btnSure.setEnabled(true);
                } else {
                    btnSure.setEnabled(false);
                }
                // Clearing the code also clears any password error that is showing.
                if (TextUtils.isEmpty(etMessageCode.getText().toString().trim())) {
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
                if (etMessageCode.getText().toString().trim().length() >= 4 && etPassword.getText().toString().trim().length() >= 6) {
                    btnSure.setEnabled(true);
                } else {
                    btnSure.setEnabled(false);
                }
                // An empty password hides the clear button and the error tip; any text brings the
                // clear button back.
                if (TextUtils.isEmpty(etPassword.getText().toString().trim())) {
                    btnClearPassword.setVisibility(View.INVISIBLE);
                    tvErrorTip.setVisibility(View.INVISIBLE);
                } else {
                    btnClearPassword.setVisibility(View.VISIBLE);
                }
            }
        });
        btnClearPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the password watcher, which disables confirm and hides
                // the clear button and the tip.
                etPassword.setText("");
            }
        });
        btnEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HideReturnsTransformationMethod shows the text as typed, and
                // PasswordTransformationMethod masks it with dots.
                if (!passwordVisible) {
                    btnEye.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_eye_open));
                    passwordVisible = true;
                    HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                    etPassword.setTransformationMethod(method);

                } else {
                    btnEye.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_eye_close));
                    passwordVisible = false;
                    PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
                    etPassword.setTransformationMethod(method);
                }
            }
        });
        tvReSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown restarts before the request is sent, whatever the request's
                // outcome.
                startCountDown();
                requestVerificationCode(phoneNumber);
            }
        });
    }

    public final void startCountDown() {
        llCountDownTimeLayout.setVisibility(View.VISIBLE);
        tvReSend.setVisibility(View.GONE);
        // Runs for 10*1000*6 = 60000 ms and ticks every 1000 ms.
        countDownTimer = new CountDownTimer(10 * 1000 * 6, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds left; for example, 45500 ms remaining shows
                // 45秒.
                tvCountDownTime.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // Resets the label to the full 60秒 for the next run before swapping the countdown
                // for the resend link.
                tvCountDownTime.setText("60秒");
                llCountDownTimeLayout.setVisibility(View.GONE);
                tvReSend.setVisibility(View.VISIBLE);

            }
        };
        countDownTimer.start();
    }

    /**
     * Sends the phone number, a 16-character random nonce, the time in seconds and a device
     * identifier. Only the first three go into the signed map, so the device identifier is in the
     * body but not in the signature input.
     */
    public final void requestVerificationCode(String devicePhoneNumber) {
        ApiClient apiClient = new ApiClient(ChangePasswordActivity.this);
        String nonceStr = RandomStrings.randomString(16);
        // Whole seconds since the epoch; for example, 1234567890 ms becomes "1234567".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // A TreeMap iterates in key order, so SignUtil.createSign receives the parameters sorted
        // by name.
        SortedMap<String, String> params = new TreeMap<>();
        params.put("phoneNumber", devicePhoneNumber);
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("nonceStr", nonceStr);
        dataMap.put("timestamp", timestamp);
        dataMap.put("deviceIdentifier", apiClient.getDeviceIdentifier());
        dataMap.put("phoneNumber", devicePhoneNumber);
        String sign = SignUtil.createSign("UTF-8", params);
        dataMap.put("sign", sign);
        apiClient.post(new Gson().toJson(dataMap), ApiUrls.sendSmsUrl, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String error) {
                DialogHelper.showToast(ChangePasswordActivity.this, error);
            }

            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                // A null result, which Gson returns for an empty body, shows nothing. Status 200
                // shows a fixed toast, and any other status shows the server's message.
                if (result != null) {
                    if (result.getStatus() == 200) {
                        DialogHelper.showToast(ChangePasswordActivity.this, "验证码已发送");
                    } else {
                        DialogHelper.showToast(ChangePasswordActivity.this, result.getErrorMessage());
                    }
                }
            }
        });

    }

    //修改密码
    public final void changePassword() {
        // The loading dialog is shown before the request, and both callbacks dismiss it first.
        DialogHelper.showLoading(ChangePasswordActivity.this);
        ApiClient apiClient = new ApiClient(ChangePasswordActivity.this);
        String nonceStr = RandomStrings.randomString(16);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The signed map holds the same five values as the body. The sign is added to the body
        // only afterwards, so it is never part of its own input.
        SortedMap<String, String> params = new TreeMap<>();
        params.put("userPhonenum", phoneNumber);
        params.put("userPassword", etPassword.getText().toString().trim());
        params.put("verificationCode", etMessageCode.getText().toString().trim());
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("userPhonenum", phoneNumber);
        dataMap.put("userPassword", etPassword.getText().toString().trim());
        dataMap.put("verificationCode", etMessageCode.getText().toString().trim());
        dataMap.put("nonceStr", nonceStr);
        dataMap.put("timestamp", timestamp);
        String sign = SignUtil.createSign("UTF-8", params);
        dataMap.put("sign", sign);
        apiClient.post(new Gson().toJson(dataMap), ApiUrls.setUserPasswordUrl, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String error) {
                DialogHelper.dismissLoadingDialog();
                DialogHelper.showToast(ChangePasswordActivity.this, error);

            }

            @Override
            public void onSuccess(String response) {
                DialogHelper.dismissLoadingDialog();
                Result result;
                // Malformed JSON is treated like an absent result: after the dialog closes,
                // nothing else happens.
                try {
                    result = new Gson().fromJson(response, Result.class);
                } catch (JsonSyntaxException e) {
                    result = null;
                }
                if (result == null) {
                    return;
                }
                if (result.getStatus() == 200) {
                    ToastUtils.showToast(ChangePasswordActivity.this, "密码修改成功");
                    // Closes the screen only on status 200; on any other status the screen stays
                    // open for another try.
                    finish();
                } else {
                    DialogHelper.showToast(ChangePasswordActivity.this, result.getErrorMessage());
                }
            }
        });
    }

    @Override
    public void onResume() {
        // The page name here must match the one in onPause, so that both calls are counted for the
        // same page.
        super.onResume();
        //百度 统计
        StatService.onPageStart(this, "ChangePasswordActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        //百度 统计
        StatService.onPageEnd(this, "ChangePasswordActivity");
    }

    @Override
    public void onDestroy() {
        // Cancelling stops onTick and onFinish from updating the views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

}
