/*
 * Shows the Alipay receipt name and account passed in the launching intent, or a form to set them,
 * and submits new values after SMS verification. onCreate binds the views, sets up the header,
 * picks read-only or input mode from the extras, then attaches listeners, and that order matters
 * because listeners and mode switches touch the bound fields. The send-code button checks the
 * number, starts a 60 second lockout timer and posts a signed request. The set button checks every
 * field and posts the binding. On success the activity returns the entered values under the same
 * extra keys it reads at start.
 */
package com.zalderel.fendeb.app.ui.homepage.shopaccount;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import app.util.StatusBarUtils;
import com.zalderel.fendeb.R;
import app.api.ApiUrls;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.Result;
import app.util.DialogHelper;
import app.util.RandomStrings;
import app.util.SignUtil;
import app.util.net.ApiClient;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AlipayAccountActivity extends GlobalActivity {
    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvCustom)
    public TextView tvCustom;
    @BindView(R.id.etName)
    public EditText etName;
    @BindView(R.id.etNumber)
    public EditText etNumber;
    @BindView(R.id.tvShortPhoneNumber)
    public TextView tvShortPhoneNumber;
    @BindView(R.id.etCode)
    public EditText etCode;
    @BindView(R.id.btnSendCode)
    public Button btnSendCode;
    @BindView(R.id.btnSet)
    public Button btnSet;
    @BindView(R.id.llInputLayout)
    public LinearLayout llInputLayout;
    @BindView(R.id.tvName)
    public TextView tvName;
    @BindView(R.id.tvNumber)
    public TextView tvNumber;
    @BindView(R.id.llShowInfoLayout)
    public LinearLayout llShowInfoLayout;

    /**
     * Filled from the intent extras in loadAccountInfo and only used to pre-fill the read-only
     * view; a later submit does not update them.
     */
    public String receiptAccount;
    public String receiptName;

    /**
     * Accepts exactly 11 digits: a three-digit prefix from the listed groups followed by eight
     * more digits, so 13812345678 matches through 13[0-9] plus 12345678, while 12812345678 or a
     * 10-digit number fails.
     */
    public String phoneNumberPattern = "^((13[0-9])|(14[579])|(15([0-3]|[5-9]))|(166)|(17[0135678])|(18[0-9])|(19[026789]))\\d{8}$";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_account);

        // Must run before initViews, loadAccountInfo and bindListeners, since all of them
        // dereference the bound view fields.
        ButterKnife.bind(this);

        initViews();
        loadAccountInfo();
        bindListeners();
    }

    /**
     * A non-empty receipt name selects read-only mode, where the "modify" header text is shown;
     * otherwise the input form and set button are shown. Only the name decides the mode, so an
     * account extra without a name still gives the empty form.
     */
    public final void loadAccountInfo() {
        receiptAccount = this.getIntent().getStringExtra("alipayReceiptAccount");
        receiptName = this.getIntent().getStringExtra("alipayReceiptName");

        if (receiptName != null && !TextUtils.isEmpty(receiptName)) {
            llInputLayout.setVisibility(View.GONE);
            llShowInfoLayout.setVisibility(View.VISIBLE);
            btnSet.setVisibility(View.GONE);
            tvCustom.setVisibility(View.VISIBLE);

            tvName.setText(receiptName);
            tvNumber.setText(this.receiptAccount);
        } else {
            llInputLayout.setVisibility(View.VISIBLE);
            llShowInfoLayout.setVisibility(View.GONE);
            btnSet.setVisibility(View.VISIBLE);
            tvCustom.setVisibility(View.GONE);
        }
    }

    // 60 second countdown before the verification code can be sent again
    public CountDownTimer codeCountDownTimer = new CountDownTimer(1000 * 60, 1000) {
        // Disables the button on every tick and shows whole seconds left; integer division
        // truncates, so 59999 ms remaining displays as 59s.
        @Override
        public void onTick(long millisUntilFinished) {
            btnSendCode.setEnabled(false);
            String strTime = (millisUntilFinished / 1000) + "s";
            btnSendCode.setText(strTime);
        }

        // Re-enables sending once the full minute has elapsed and relabels the button for a
        // resend.
        @Override
        public void onFinish() {
            btnSendCode.setEnabled(true);
            btnSendCode.setText("重新发送");
        }
    };

    public final void bindListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlipayAccountActivity.this.finish();
            }
        });

        // Switches from read-only mode to an empty input form; the form is cleared so stale text
        // from earlier edits is not resubmitted.
        tvCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvCustom.setVisibility(View.GONE);
                llShowInfoLayout.setVisibility(View.GONE);

                etName.setText("");
                etNumber.setText("");
                etCode.setText("");

                llInputLayout.setVisibility(View.VISIBLE);
                btnSet.setVisibility(View.VISIBLE);
            }
        });

        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Previews the last four digits once the trimmed number is 11 characters, e.g.
            // 13812345678 shows 5678; any other length shows the mask instead, which also guards
            // substring(7, 11) against short input.
            @Override
            public void afterTextChanged(Editable editable) {
                if (etNumber.getText().toString().trim().length() == 11) {
                    String short_number = etNumber.getText().toString().trim().substring(7, 11);
                    tvShortPhoneNumber.setText(short_number);
                } else {
                    tvShortPhoneNumber.setText("****");
                }
            }
        });

        btnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etNumber.getText().toString().trim())) {
                    DialogHelper.showToast(AlipayAccountActivity.this, "需要输入账号");
                    return;
                }

                Pattern p = Pattern.compile(phoneNumberPattern);
                Matcher m = p.matcher(etNumber.getText().toString().trim());
                if (!m.matches()) {
                    DialogHelper.showToast(AlipayAccountActivity.this, "账号格式不正确");
                    return;
                }

                // The timer starts before the request, so the button stays locked for the minute
                // even if the request then fails.
                codeCountDownTimer.start();
                requestVerificationCode();
            }
        });

        // Checks run in order name, number presence, number format, code, and only the first
        // failure is reported; nothing checks that a code was actually requested in this session.
        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    DialogHelper.showToast(AlipayAccountActivity.this, "需要输入姓名");
                    return;
                }

                if (TextUtils.isEmpty(etNumber.getText().toString().trim())) {
                    DialogHelper.showToast(AlipayAccountActivity.this, "需要输入账号");
                    return;
                }

                Pattern p = Pattern.compile(phoneNumberPattern);
                Matcher m = p.matcher(etNumber.getText().toString().trim());
                if (!m.matches()) {
                    DialogHelper.showToast(AlipayAccountActivity.this, "账号格式不正确");
                    return;
                }

                if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                    DialogHelper.showToast(AlipayAccountActivity.this, "需要输入验证码");
                    return;
                }

                submitBinding();
            }
        });
    }

    public final void initViews() {
        // Also hides tvCustom, so read-only mode depends on loadAccountInfo running after this and
        // making it visible again.
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#3D7EFF"), false);

        Drawable backDrawable = getResources().getDrawable(R.drawable.icon_back_white);
        btnBack.setBackgroundDrawable(backDrawable);

        tvTitle.setText("设置支付宝账户");
        tvCustom.setText("修改");
        tvCustom.setVisibility(View.GONE);
    }

    /**
     * Signs a sorted map of phone number, nonce and timestamp (seconds since the epoch), so the
     * keys enter SignUtil in alphabetical order. The device identifier is sent but is not part of
     * the signed data. Status 200 shows a sent toast, any other status shows the server message,
     * and a response that parses to null shows nothing.
     */
    public final void requestVerificationCode() {
        ApiClient client = new ApiClient(this);
        String nonceStr = RandomStrings.randomString(16);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);

        SortedMap<String, String> signData = new TreeMap<>();
        signData.put("phoneNumber", etNumber.getText().toString().trim());
        signData.put("nonceStr", nonceStr);
        signData.put("timestamp", timestamp);

        Map<String, String> params = new HashMap<>();
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);
        params.put("deviceIdentifier", client.getDeviceIdentifier());
        params.put("phoneNumber", etNumber.getText().toString().trim());
        params.put("sign", SignUtil.createSign("UTF-8", signData));

        Gson gson = new Gson();
        String json = gson.toJson(params);

        client.post(json, ApiUrls.sendSmsUrl, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                Result baseResult = gson.fromJson(response, Result.class);
                if (baseResult != null) {
                    if (baseResult.getStatus() == 200) {
                        DialogHelper.showToast(AlipayAccountActivity.this, "验证码已发送");
                    } else {
                        DialogHelper.showToast(AlipayAccountActivity.this, baseResult.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                DialogHelper.showToast(AlipayAccountActivity.this, error);
            }
        });
    }

    /**
     * Shows a blocking loading dialog that each callback dismisses before doing anything else, so
     * it never stays up after a reply.
     */
    public final void submitBinding() {
        DialogHelper.showLoading(this);

        ApiClient client = new ApiClient(this);

        Map<String, String> params1 = new HashMap<>();
        // The account and userPhonenum are both the entered number, trimmed. The code field is
        // trimmed.
        params1.put("alipayAccount", etNumber.getText().toString().trim());
        // Unlike the other fields the name is sent untrimmed.
        params1.put("alipayReceiptName", etName.getText().toString());
        params1.put("type", "1");
        params1.put("userPhonenum", etNumber.getText().toString().trim());
        params1.put("verificationCode", etCode.getText().toString().trim());
        params1.put("wechatType", "2");

        Gson gson = new Gson();
        String json1 = gson.toJson(params1);

        client.post(json1, ApiUrls.addShopPayUrl, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                Result baseResult = gson.fromJson(response, Result.class);
                DialogHelper.dismissLoadingDialog();

                if (baseResult != null) {
                    // Returns the number and name under the keys loadAccountInfo reads, so the
                    // caller can reopen this screen in read-only mode; these values are untrimmed,
                    // unlike the number that was submitted.
                    if (baseResult.getStatus() == 200) {
                        Intent intent = new Intent();
                        intent.putExtra("alipayReceiptAccount", etNumber.getText().toString());
                        intent.putExtra("alipayReceiptName", etName.getText().toString());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        DialogHelper.showToast(AlipayAccountActivity.this, baseResult.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                DialogHelper.dismissLoadingDialog();
                DialogHelper.showToast(AlipayAccountActivity.this, error);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name so the statistics service can
        // measure time on this screen.
        StatService.onPageStart(this, "AlipayAccountActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "AlipayAccountActivity");
    }

    @Override
    public void onDestroy() {
        // Cancelling stops pending ticks from updating the send button after the activity is gone.
        codeCountDownTimer.cancel();
        super.onDestroy();
    }
}
