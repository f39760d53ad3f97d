/*
 * Collects a phone number for password recovery, checks its format, and asks the server to send an
 * SMS code to it. A text watcher enables the send button only at 11 or more trimmed characters,
 * and shows the clear button only while the field is non-empty. The send click checks the number
 * against phonePattern and then calls sendVerifyCode. That method posts a signed JSON request. On
 * status 200 it opens ForgetPasswordInputCodeActivity with the number and closes this screen.
 */
package com.zalderel.fendeb.app.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
import app.util.net.ApiClient;
import app.util.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPasswordInputPhoneActivity extends GlobalActivity {

    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.etPhoneNumber)
    public EditText etPhoneNumber;
    @BindView(R.id.btnClearPhoneNumber)
    public Button btnClearPhoneNumber;
    @BindView(R.id.btnSendCode)
    public Button btnSendCode;
    /**
     * Accepts exactly 11 digits: a three-digit prefix from the listed set followed by eight more
     * digits. For example 13812345678 matches as 13[0-9] plus eight digits. 12812345678 fails on
     * the prefix, and a 12-digit number fails on the end anchor.
     */
    public String phonePattern="^((13[0-9])|(14[579])|(15([0-3]|[5-9]))|(166)|(17[0135678])|(18[0-9])|(19[026789]))\\d{8}$";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_input_phone);
        // Must run after setContentView and before initView and initListeners, because it fills
        // the bound fields those methods use.
        ButterKnife.bind(this);
        initView();
        initListeners();
    }

    public final void initListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling first stops a second tap from sending a second request. The
                // invalid-number branch re-enables the button, and so do both callbacks in
                // sendVerifyCode.
                btnSendCode.setEnabled(false);//防二连
                KeyboardUtil.hideKeyboard(ForgetPasswordInputPhoneActivity.this);//隐藏键盘
                //判断手机号码是否合法
                Pattern p =  Pattern.compile(phonePattern);//正则表达式
                // The text is trimmed before matching, so leading or trailing spaces do not fail
                // the check.
                Matcher m = p.matcher(etPhoneNumber.getText().toString().trim());
                if(!m.matches()){//判断电话号码是否符合规范
                    DialogHelper.showToast(ForgetPasswordInputPhoneActivity.this, "手机号码格式不正确");
                    btnSendCode.setEnabled(true);
                    return;
                }
                //进入下一步——发送验证码的接口
                sendVerifyCode();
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
                // This only gates the button. With 10 characters it stays disabled; with 11 or
                // more it is enabled, and the click handler's regex still rejects anything that is
                // not exactly 11 valid digits.
                if(etPhoneNumber.getText().toString().trim().length()<11){
                    btnSendCode.setEnabled(false);
                }else{
                    btnSendCode.setEnabled(true);
                }
                if(TextUtils.isEmpty(etPhoneNumber.getText().toString().trim())){
                    btnClearPhoneNumber.setVisibility(View.INVISIBLE);
                }else{
                    btnClearPhoneNumber.setVisibility(View.VISIBLE);
                }
            }
        });
        btnClearPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which disables the send button and
                // hides this clear button again.
                etPhoneNumber.setText("");
            }
        });
    }

    public final void initView() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);//设置状态栏颜色，黑色字体的状态栏
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
    }

    /**
     * 发送验证码
     */
    public final void sendVerifyCode(){
        DialogHelper.showLoading(this);//显示加载圈圈
        ApiClient client = new ApiClient(this);
        // Timestamp is whole seconds, e.g. 12345678 ms becomes "12345".
        String randomNonceStr = RandomStrings.randomString(16);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        // A TreeMap iterates keys in sorted order, so the signature input does not depend on
        // insertion order. Only phoneNumber, nonceStr and timestamp are signed; deviceIdentifier
        // goes in the body unsigned.
        SortedMap<String, String> signMap = new TreeMap<>();
        signMap.put("phoneNumber", etPhoneNumber.getText().toString().trim());//手机号码
        signMap.put("nonceStr", randomNonceStr);//16位随机字符串
        signMap.put("timestamp", timestamp);//10位时间戳
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("nonceStr", randomNonceStr);
        requestMap.put("timestamp", timestamp);
        requestMap.put("deviceIdentifier", client.getDeviceIdentifier());
        requestMap.put("phoneNumber", etPhoneNumber.getText().toString().trim());
        requestMap.put("sign", SignUtil.createSign("UTF-8", signMap));
        client.post(new Gson().toJson(requestMap), ApiUrls.sendSmsUrl, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String message) {
                DialogHelper.dismissLoadingDialog();//关闭加载圈圈
                btnSendCode.setEnabled(true);

                DialogHelper.showToast(ForgetPasswordInputPhoneActivity.this, message);
            }

            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                // If Gson returns null, for instance for an empty body, neither branch runs; only
                // the dialog dismissal and button re-enable above take effect.
                Result result = gson.fromJson(json, Result.class);
                DialogHelper.dismissLoadingDialog();//关闭加载圈圈
                btnSendCode.setEnabled(true);

                if (result != null) {
                    // Only status 200 moves on; any other status shows the server's error message
                    // and leaves the user here to retry.
                    if (result.getStatus() == 200) {
                        //进入下一页面
                        Intent next = new Intent(ForgetPasswordInputPhoneActivity.this, ForgetPasswordInputCodeActivity.class);
                        next.putExtra("phoneNumber", etPhoneNumber.getText().toString().trim());
                        startActivity(next);
                        // Finishing drops this screen from the back stack, so the code screen does
                        // not return to it.
                        finish();
                    } else {
                        DialogHelper.showToast(ForgetPasswordInputPhoneActivity.this, result.getErrorMessage());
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
}
