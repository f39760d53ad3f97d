/*
 * Lets a signed-in user move their account to a new phone number. The user types a number and
 * requests an SMS code, which locks the send button for 60 seconds, then enters the code; the
 * finish button stays disabled until both fields are non-blank. Finishing first asks the server
 * whether the number already belongs to an account and asks the user to confirm if it does. It
 * then submits the code and number, and on success clears the local user record and login flag and
 * opens the login screen.
 */
package com.zalderel.fendeb.app.ui.minepage.changebind;

import android.content.Intent;
import android.graphics.Color;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.JudgePhone;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.ui.login.MessageLoginInputPhoneActivity;

import app.util.StatusBarUtils;
import app.api.ApiUrls;
import app.util.DialogHelper;
import app.util.PreferenceHelper;
import app.util.RandomStrings;
import app.util.SignUtil;
import app.util.ToastUtils;
import app.util.db.UserDao;
import app.util.net.ApiClient;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangeBindPhoneThirdActivity extends GlobalActivity {
    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.btnSendCode)
    public Button btnSendCode;

    /**
     * Counts down 60 seconds in 1-second ticks while the send button is disabled. Each tick shows
     * whole seconds left, e.g. 59000 ms remaining gives 59000 / 1000 = "59s". onFinish re-enables
     * the button with resend text. The send-code click starts it and onDestroy cancels it.
     */
    public CountDownTimer sendCodeTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            btnSendCode.setEnabled(false);
            String time = millisUntilFinished / 1000 + "s";
            btnSendCode.setText(time);
        }

        @Override
        public void onFinish() {
            btnSendCode.setEnabled(true);
            btnSendCode.setText("重新发送");
        }
    };

    @BindView(R.id.etCode)
    public EditText etCode;
    @BindView(R.id.etPhoneNumber)
    public EditText etPhoneNumber;
    @BindView(R.id.btnFinish)
    public Button btnFinish;

    //中国移动 中国联通 中国电信
    public String phoneRegex = "^((13[0-9])|(14[579])|(15([0-3]|[5-9]))|(166)|(17[0135678])|(18[0-9])|(19[026789]))\\d{8}$";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_bind_phone_third);
        // Must run after setContentView and before initViews and bindListeners, because the
        // @BindView fields stay null until the binding fills them from the inflated layout.
        ButterKnife.bind(this);
        initViews();
        bindListeners();
    }

    public final void bindListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers use the same check, so editing either field updates the button. It
                // is enabled only when both trimmed texts are non-empty, e.g. a phone of "  " with
                // any code leaves it disabled.
                btnFinish.setEnabled(!(TextUtils.isEmpty(etPhoneNumber.getText().toString().trim()) || TextUtils.isEmpty(etCode.getText().toString().trim())));
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                btnFinish.setEnabled(!(TextUtils.isEmpty(etPhoneNumber.getText().toString().trim()) || TextUtils.isEmpty(etCode.getText().toString().trim())));
            }
        });
        btnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input gets its own message before the format check, so the user is told to
                // enter a number rather than that the format is wrong.
                if (TextUtils.isEmpty(etPhoneNumber.getText().toString().trim())) {
                    DialogHelper.showToast(ChangeBindPhoneThirdActivity.this, "需要输入手机号");
                    return;
                }
                // Accepts only 11 digits: one of the listed three-digit prefixes followed by
                // exactly 8 digits. For example "13812345678" passes, while "12812345678" or any
                // 10-digit number fails. The input is trimmed first, so surrounding spaces don't
                // cause a mismatch.
                Pattern p = Pattern.compile(phoneRegex);
                Matcher m = p.matcher(etPhoneNumber.getText().toString().trim());
                if (!m.matches()) {
                    DialogHelper.showToast(ChangeBindPhoneThirdActivity.this, "手机号码格式不正确");
                    return;
                }
                // The timer starts before the request is sent and does not depend on its outcome,
                // so the button stays locked for the full 60 seconds even if sending fails.
                sendCodeTimer.start();
                requestSmsCode();
            }
        });
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The format is checked again here because non-empty text alone enables the finish
                // button, not a valid number; only the server checks the code itself.
                Pattern p = Pattern.compile(phoneRegex);
                Matcher m = p.matcher(etPhoneNumber.getText().toString().trim());
                if (!m.matches()) {
                    DialogHelper.showToast(ChangeBindPhoneThirdActivity.this, "手机号码格式不正确");
                    return;
                }
                checkPhoneBound();
            }
        });
    }

    public final void initViews() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
        tvTitle.setText("换绑手机号");
    }

    /**
     * Asks the server, under a loading dialog, whether the entered number already has an account,
     * then either calls submitBind directly or calls it only after the user confirms.
     */
    public final void checkPhoneBound() {
        DialogHelper.showLoading(this);
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("userPhonenum", etPhoneNumber.getText().toString().trim());
        apiClient.postForm(params, ApiUrls.judgePhoneUrl, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String error) {
                DialogHelper.dismissLoadingDialog();
                DialogHelper.showToast(ChangeBindPhoneThirdActivity.this, error);
            }
            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);

                DialogHelper.dismissLoadingDialog();
                if (result == null) {
                    return;
                }
                if (result.getStatus() == 200) {
                    // result.getData() is serialized back to JSON and parsed again so that the
                    // data can be read as a JudgePhone; if that gives null, nothing further
                    // happens.
                    JudgePhone judgePhone = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<JudgePhone>() {
                    }.getType());
                    if (judgePhone != null) {
                        //没被注册可以绑定
                        if (judgePhone.getIsUser() == 0) {
                            // Binding proceeds without asking only when isUser is exactly 0; any
                            // other value goes to the confirmation dialog.
                            submitBind();
                        } else {
                            DialogHelper.dismissLoadingDialog();
                            DialogHelper.showConfirmDialog(
                                    ChangeBindPhoneThirdActivity.this,
                                    "该手机号已经注册，请更换手机号或者先解绑",
                                    "取消",
                                    "放弃原账号",
                                    new DialogHelper.ConfirmCallback() {
                                        @Override
                                        public void onConfirm() {
                                            // The loading dialog was dismissed before the
                                            // confirmation dialog appeared, so it is shown again
                                            // for the bind request; cancel leaves the user on this
                                            // page with nothing sent.
                                            DialogHelper.showLoading(ChangeBindPhoneThirdActivity.this);
                                            submitBind();
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    }
                            );
                        }
                    }
                } else {
                    DialogHelper.dismissLoadingDialog();
                    DialogHelper.showToast(ChangeBindPhoneThirdActivity.this, result.getErrorMessage());
                }
            }
        });
    }

    /**
     * Sends the SMS code and the new number as a JSON body; every response path below dismisses
     * the loading dialog.
     */
    public final void submitBind() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("smsCode", etCode.getText().toString().trim());
        params.put("smsPhoneNumber", etPhoneNumber.getText().toString().trim());
        apiClient.post(new Gson().toJson(params), ApiUrls.CHANGE_BIND_PHONE, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String error) {
                DialogHelper.dismissLoadingDialog();
                DialogHelper.showToast(ChangeBindPhoneThirdActivity.this, error);
            }

            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                if (result.getStatus() == 200) {
                    // On success the stored user and login flag are cleared, so the old session
                    // ends and the user must sign in again. finish() removes this screen, and
                    // CLEAR_TOP drops any activities above an existing login screen in the task.
                    UserDao.clearUsers(ChangeBindPhoneThirdActivity.this);
                    PreferenceHelper.getInstance().putBoolean("current_login_status", false);
                    DialogHelper.dismissLoadingDialog();
                    ToastUtils.showToast(ChangeBindPhoneThirdActivity.this, "换绑手机号成功");
                    Intent intent = new Intent(ChangeBindPhoneThirdActivity.this, MessageLoginInputPhoneActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    DialogHelper.dismissLoadingDialog();
                    DialogHelper.showToast(ChangeBindPhoneThirdActivity.this, result.getErrorMessage());
                }
            }
        });
    }

    /**
     * Requests an SMS code for the entered number with a signed JSON body; the outcome is reported
     * only as a toast.
     */
    public final void requestSmsCode() {
        ApiClient apiClient = new ApiClient(this);
        String nonceStr = RandomStrings.randomString(16);
        // The timestamp is in whole seconds, e.g. 1234567 ms becomes "1234".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The signature covers only phoneNumber, nonceStr and timestamp, held in a TreeMap so
        // their keys are always in sorted order; deviceIdentifier is sent but not signed. Both
        // maps get the same nonce and timestamp strings, so the body carries exactly the signed
        // values.
        SortedMap<String, String> params1 = new TreeMap<>();
        params1.put("phoneNumber", etPhoneNumber.getText().toString().trim());
        params1.put("nonceStr", nonceStr);
        params1.put("timestamp", timestamp);

        Map<String, Object> params = new HashMap<>();
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);
        params.put("deviceIdentifier", apiClient.getDeviceIdentifier());
        params.put("phoneNumber", etPhoneNumber.getText().toString().trim());
        params.put("sign", SignUtil.createSign("UTF-8", params1));
        apiClient.post(new Gson().toJson(params), ApiUrls.sendSmsUrl, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String error) {
                DialogHelper.showToast(ChangeBindPhoneThirdActivity.this, error);
            }

            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                // A null parse result is ignored with no message.
                if (result != null) {
                    if (result.getStatus() == 200) {
                        DialogHelper.showToast(ChangeBindPhoneThirdActivity.this, "验证码已发送");
                    } else {
                        DialogHelper.showToast(ChangeBindPhoneThirdActivity.this, result.getErrorMessage());
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the statistics library can
        // measure time spent on this screen.
        StatService.onPageStart(this, "ChangeBindPhoneThirdActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "ChangeBindPhoneThirdActivity");
    }

    @Override
    public void onDestroy() {
        // Cancelling stops onTick and onFinish from updating the button after the activity is
        // gone.
        sendCodeTimer.cancel();
        super.onDestroy();
    }
}
