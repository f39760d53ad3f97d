/*
 * Second step of changing the bound phone: it shows the masked number, lets the user resend the
 * SMS code with a 60-second cooldown, and posts the typed code for checking. onCreate binds the
 * views, fills the title and phoneNumber, and attaches the listeners. It then starts the countdown
 * at once, matching the code the first step has already requested. The countdown controls whether
 * the send button is enabled and what it reads, while the text watcher controls the next button. A
 * verify reply with status 200 opens ChangeBindPhoneThirdActivity and closes this screen.
 */
package com.zalderel.fendeb.app.ui.minepage.changebind;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import app.api.ApiUrls;
import app.util.DialogHelper;
import app.util.RandomStrings;
import app.util.SignUtil;
import app.util.db.UserDao;
import app.util.net.ApiClient;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.model.User;

import app.util.StatusBarUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class ChangeBindPhoneSecondActivity extends GlobalActivity {
    /**
     * Unmasked number of the stored user; it stays null when none is stored, and then the send
     * button does nothing.
     */
    public String phoneNumber;
    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvPhoneNumber)
    public TextView tvPhoneNumber;
    @BindView(R.id.btnSendCode)
    public Button btnSendCode;
    @BindView(R.id.etCode)
    public EditText etCode;
    @BindView(R.id.btnNext)
    public Button btnNext;

    /*
   * 倒计时器
   */
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling the button on each tick blocks another press until onFinish re-enables it,
            // so start() is not called again while a countdown is running.
            btnSendCode.setEnabled(false);
            // Integer division truncates the remaining time: 59999 ms left shows "59s".
            String minute = millisUntilFinished / 1000 + "s";
            btnSendCode.setText(minute);
        }

        @Override
        public void onFinish() {
            btnSendCode.setEnabled(true);
            btnSendCode.setText("重新发送");
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_bind_phone_second);
        ButterKnife.bind(this);
        setupTitleBar();
        loadUserPhone();
        bindListeners();
        // Placed after bind and the other setup steps, because the first tick writes to
        // btnSendCode.
        countDownTimer.start();
    }

    /*
    设置标题栏效果
     */
    public final void setupTitleBar() {
        StatusBarUtils.setStatusBarColor(this, -1, true);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
        tvTitle.setText("安全检测");
    }

    /*
       加载用户手机号
        */
    public final void loadUserPhone() {
        User user = UserDao.getUser(this);
        if (user != null) {
            phoneNumber = user.getUserPhonenum();
            // Same masking as the first step: the number needs at least 11 characters, and
            // 12345678901 becomes 123****8901.
            String number = user.getUserPhonenum().substring(0, 3) + "****" + user.getUserPhonenum().substring(7, 11);
            tvPhoneNumber.setText(number);
        }
    }

     /*
       绑定监听器
        */
    public final void bindListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only input counts as empty, so next stays disabled until a non-blank
                // code is typed; verifySmsCode trims the code the same way before sending it.
                btnNext.setEnabled(!TextUtils.isEmpty(etCode.getText().toString().trim()));
            }
        });

        btnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a stored number, neither the countdown nor the request starts.
                if (TextUtils.isEmpty(phoneNumber)) {
                    return;
                } else {
                    // The cooldown starts before the request is sent and keeps running even if the
                    // request later fails.
                    countDownTimer.start();
                    sendSmsCode();
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifySmsCode();
            }
        });
    }
    /*
    发送短信验证码
     */
    public final void sendSmsCode() {
        // Builds the same signed request as the first step, with the nonce and the timestamp in
        // seconds placed in both the sorted params and the body. Unlike the first step, it shows
        // no loading dialog.
        ApiClient apiClient = new ApiClient(this);
        String nonceString = RandomStrings.randomString(16);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);

        SortedMap<String, String> params = new TreeMap<>();
        params.put("phoneNumber", phoneNumber);
        params.put("nonceStr", nonceString);
        params.put("timestamp", timestamp);

        Map<String, Object> map = new HashMap<>();
        map.put("nonceStr", nonceString);
        map.put("timestamp", timestamp);
        map.put("deviceIdentifier", apiClient.getDeviceIdentifier());
        map.put("phoneNumber", phoneNumber);
        map.put("sign", SignUtil.createSign("UTF-8", params));
        apiClient.post(new Gson().toJson(map), ApiUrls.sendSmsUrl, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String errorMessage) {
                DialogHelper.showToast(ChangeBindPhoneSecondActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(String responseBody) {
                // A null result shows no toast. Status 200 shows a confirmation, and any other
                // status shows the server's error message.
                Result result = new Gson().fromJson(responseBody, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        DialogHelper.showToast(ChangeBindPhoneSecondActivity.this, "验证码已发送");
                    } else {
                        DialogHelper.showToast(ChangeBindPhoneSecondActivity.this, result.getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * 校验短信验证码的可用性
     */
    public final void verifySmsCode() {
        // The verify body carries only the trimmed code and phoneNumber, with no nonce, timestamp
        // or sign.
        DialogHelper.showLoading(this);
        ApiClient apiClient = new ApiClient(this);
        Map<String, Object> map = new HashMap<>();

        map.put("smsCode", etCode.getText().toString().trim());
        map.put("smsPhoneNumber", phoneNumber);
        apiClient.post(new Gson().toJson(map), ApiUrls.checkVerificationPhoneUrl, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String errorMessage) {
                DialogHelper.dismissLoadingDialog();
                DialogHelper.showToast(ChangeBindPhoneSecondActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(String responseBody) {
                Result result = new Gson().fromJson(responseBody, Result.class);
                // Dismissed before branching, so both outcomes leave no dialog open.
                DialogHelper.dismissLoadingDialog();
                if (result.getStatus() == 200) {
                    Intent intent = new Intent(ChangeBindPhoneSecondActivity.this,ChangeBindPhoneThirdActivity.class);
                    startActivity(intent);
                    // finish() drops this step so that going back from the third screen skips it.
                    finish();
                } else {
                    DialogHelper.showToast(ChangeBindPhoneSecondActivity.this, result.getErrorMessage());
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart under the same page name, so the recorded page time matches the
        // time this screen is visible.
        StatService.onPageEnd(this, "ChangeBindPhoneSecondActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "ChangeBindPhoneSecondActivity");
    }

    @Override
    public void onDestroy() {
        // Cancelled before super so that no onTick or onFinish writes to the button of a destroyed
        // screen.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
