/*
 * Runs the screen where a user who signed in with WeChat enters a mobile number and asks for an
 * SMS code. onCreate binds the views, registers with EventBus, and sets up the agreement links and
 * listeners. The send button checks the agreement box and the number format, then requestSmsCode
 * posts a signed request. A successful reply opens the code-entry screen with the number, but this
 * screen stays open until an EventBus close event or the exit dialog finishes it. Back navigation,
 * by button or system key, always goes through a confirm dialog.
 */
package com.zalderel.fendeb.app.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.mob.MobSDK;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.ui.common.CommonWebActivity;

import app.util.StatusBarUtils;
import com.google.gson.Gson;
import app.api.ApiUrls;
import app.util.DialogHelper;
import app.util.RandomStrings;
import app.util.SignUtil;
import app.util.KeyboardUtil;
import app.util.net.ApiClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;

public class WeChatLoginBindPhoneActivity extends GlobalActivity {

    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.etPhoneNumber)
    public EditText etPhoneNumber;
    @BindView(R.id.btnClearPhoneNumber)
    public Button btnClearPhoneNumber;
    @BindView(R.id.btnSendCode)
    public Button btnSendCode;
    @BindView(R.id.cbAgree)
    public CheckBox cbAgree;
    @BindView(R.id.tvXieYi)
    public TextView tvXieYi;
    @BindView(R.id.llAgreementLayout)
    public LinearLayout llAgreementLayout;

    /**
     * Accepts exactly 11 digits: a three-digit prefix from the listed ranges followed by eight
     * digits. For example, 13812345678 matches through 13[0-9]. 15412345678 fails because the 15
     * group allows only 0–3 and 5–9 after it.
     */
    public String phoneNumberPattern = "^((13[0-9])|(14[579])|(15([0-3]|[5-9]))|(166)|(17[0135678])|(18[0-9])|(19[026789]))\\d{8}$";

    /**
     * Receives map events on the main thread. Only a map whose "event" value equals the close name
     * finishes the activity; other maps are ignored. The value under "event" is cast to String
     * before the comparison.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseListener(Map<String, Object> map) {
        if (map.containsKey("event") && ((String) map.get("event")).equals("CloseWeChatLoginBindPhoneActivity")) {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_login_bind_phone);
        // Binding must come before the setup calls below, because they all use the bound views.
        // The register call here pairs with the unregister in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initStatusBar();
        setupAgreementText();
        setupListeners();
    }

    /**
     * Builds the agreement sentence with two tappable titles. Each title opens CommonWebActivity
     * with its own page and title, with sharing turned off.
     */
    public final void setupAgreementText() {
        SpannableString spannableString = new SpannableString("我已阅读并同意《示例服务协议》和《隐私条款》");
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WeChatLoginBindPhoneActivity.this,
                        CommonWebActivity.class);
                intent.putExtra("EXTRA_URL", "http://www.app.example/h5/about.html");
                intent.putExtra("EXTRA_TITLE", "示例服务协议");
                intent.putExtra("EXTRA_SHARE", false);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#3D7EFF"));
                ds.setUnderlineText(false);
            }
        };
        // The span covers characters 7 to 14 (end 15 is exclusive), the first bracketed title. The
        // second span, 16 to 21 (end 22), is the bracketed privacy title that ends the
        // 22-character string.
        spannableString.setSpan(clickableSpan1, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WeChatLoginBindPhoneActivity.this,
                        CommonWebActivity.class);
                intent.putExtra("EXTRA_URL", "http://www.app.example/h5/privacy.html");
                intent.putExtra("EXTRA_TITLE", "隐私条款");
                intent.putExtra("EXTRA_SHARE", false);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#3D7EFF"));
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(clickableSpan2, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The transparent highlight hides the tap flash on a span. Setting LinkMovementMethod
        // below is what lets the spans receive clicks at all.
        tvXieYi.setHighlightColor(Color.TRANSPARENT);
        // append keeps any text the layout already gave the view and adds the sentence after it.
        tvXieYi.append(spannableString);
        tvXieYi.setMovementMethod(LinkMovementMethod.getInstance());
        // Returning true consumes long presses, so they do nothing further on this text.
        tvXieYi.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    public final void setupListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel callback finishes this screen. Confirm does nothing and leaves the
                // user here to keep binding. onBackPressed shows the same dialog for the system
                // back key.
                DialogHelper.showConfirmDialog(WeChatLoginBindPhoneActivity.this,
                        "未绑定手机号，返回将无法成功登录",
                        "退出登录",
                        "继续绑定",
                        new DialogHelper.ConfirmCallback() {
                            @Override
                            public void onCancel() {
                                finish();
                            }

                            @Override
                            public void onConfirm() {

                            }
                        });
            }
        });
        btnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboard(WeChatLoginBindPhoneActivity.this);
                if (!cbAgree.isChecked()) {
                    DialogHelper.showToast(WeChatLoginBindPhoneActivity.this, "请勾选服务协议");
                } else {
                    // The button is disabled before validation so repeated taps cannot send twice.
                    // It is re-enabled below on a bad number, or later by either request callback.
                    btnSendCode.setEnabled(false);
                    // The Mob SDK gets a granted policy result and is initialized on every tap
                    // that passes the agreement check, before the number is validated.
                    MobSDK.submitPolicyGrantResult(true, null);
                    MobSDK.init(WeChatLoginBindPhoneActivity.this);
                    Pattern pattern = Pattern.compile(phoneNumberPattern);
                    // The trimmed text must match the whole pattern. Spaces around the number are
                    // ignored, but any inside it cause a failure.
                    Matcher matcher = pattern.matcher(etPhoneNumber.getText().toString().trim());
                    if (!matcher.matches()) {
                        DialogHelper.showToast(WeChatLoginBindPhoneActivity.this, "手机号码格式不正确");
                        btnSendCode.setEnabled(true);
                    } else {
                        requestSmsCode();
                    }
                }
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

                // Any trimmed text of 11 or more characters enables the button. The format itself
                // is checked only when the button is tapped.
                if (etPhoneNumber.getText().toString().trim().length() < 11) {
                    btnSendCode.setEnabled(false);
                } else {
                    btnSendCode.setEnabled(true);
                }

                if (TextUtils.isEmpty(etPhoneNumber.getText().toString().trim())) {
                    btnClearPhoneNumber.setVisibility(View.INVISIBLE);
                } else {
                    btnClearPhoneNumber.setVisibility(View.VISIBLE);
                }

                // The keyboard is hidden only when the trimmed length is exactly 11, the full
                // number length.
                if (etPhoneNumber.getText().toString().trim().length() == 11) {
                    KeyboardUtil.hideKeyboard(WeChatLoginBindPhoneActivity.this);
                }
            }
        });
        btnClearPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers afterTextChanged, which disables sending and hides
                // this clear button.
                etPhoneNumber.setText("");
            }
        });
        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
    }

    public final void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
    }

    /**
     * Shows loading, then posts the SMS request. The sign covers only phoneNumber, nonceStr and
     * timestamp; deviceIdentifier is sent in the body but not signed.
     */
    public final void requestSmsCode() {
        DialogHelper.showLoading(WeChatLoginBindPhoneActivity.this);
        ApiClient client = new ApiClient(WeChatLoginBindPhoneActivity.this);
        String nonceString = RandomStrings.randomString(16);
        // The timestamp is whole seconds. For example, 12345678 ms becomes "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // TreeMap orders the keys for signing as nonceStr, phoneNumber, timestamp, whatever the
        // insertion order.
        SortedMap<String, String> mapForSign = new TreeMap<>();
        mapForSign.put("phoneNumber", etPhoneNumber.getText().toString().trim());
        mapForSign.put("nonceStr", nonceString);
        mapForSign.put("timestamp", timestamp);
        Map<String, String> apiMap = new HashMap<>();
        apiMap.put("nonceStr", nonceString);
        apiMap.put("timestamp", timestamp);
        apiMap.put("deviceIdentifier", client.getDeviceIdentifier());
        apiMap.put("phoneNumber", etPhoneNumber.getText().toString().trim());
        apiMap.put("sign", SignUtil.createSign("UTF-8", mapForSign));
        client.post(new Gson().toJson(apiMap), ApiUrls.sendSmsUrl, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String msg) {
                DialogHelper.dismissLoadingDialog();
                btnSendCode.setEnabled(true);
                DialogHelper.showToast(WeChatLoginBindPhoneActivity.this, msg);
            }

            @Override
            public void onSuccess(String result) {
                // If parsing yields null, the loading dialog is still dismissed and the button
                // re-enabled, but no message is shown.
                Result res = new Gson().fromJson(result, Result.class);
                DialogHelper.dismissLoadingDialog();
                btnSendCode.setEnabled(true);
                if (res != null) {
                    // Status 200 opens the code screen with the number read from the field at this
                    // moment. This activity is not finished here.
                    if (res.getStatus() == 200) {
                        Intent intent = new Intent(WeChatLoginBindPhoneActivity.this, WeChatLoginBindCodeActivity.class);
                        intent.putExtra("phoneNumber", etPhoneNumber.getText().toString().trim());
                        startActivity(intent);
                    } else {
                        // Any other status shows the server's error message and leaves the user on
                        // this screen to retry.
                        DialogHelper.showToast(WeChatLoginBindPhoneActivity.this, res.getErrorMessage());
                    }
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        DialogHelper.showConfirmDialog(WeChatLoginBindPhoneActivity.this,
                "未绑定手机号，返回将无法成功登录",
                "退出登录",
                "继续绑定",
                new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onCancel() {
                        finish();
                    }

                    @Override
                    public void onConfirm() {

                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and passes false to the statistics SDK's authorized state.
        StatService.setAuthorizedState(this, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This unregister matches the register in onCreate, so close events stop reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
