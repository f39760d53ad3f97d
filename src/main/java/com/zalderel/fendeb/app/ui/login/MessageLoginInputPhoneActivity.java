/*
 * Runs the phone-number login screen: the user types a mobile number and requests an SMS code, or
 * signs in through WeChat, but both paths first require the agreement checkbox to be ticked. A
 * valid number goes to the SMS endpoint, and a success response opens the code-entry screen. A
 * WeChat authorization result goes to the one-key login endpoint, and the returned user is stored
 * through UserDao before routing by permission level. Both requests send a JSON body with a random
 * nonce, a seconds timestamp and a sign built from a sorted parameter map. The screen registers
 * with EventBus in onCreate and unregisters in onDestroy, so another screen can close it by
 * posting an event map.
 */
package com.zalderel.fendeb.app.ui.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.baidu.mobstat.StatService;
import com.mob.MobSDK;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.model.User;
import com.zalderel.fendeb.app.ui.ChildActivity;
import com.zalderel.fendeb.app.ui.MainActivity;
import com.zalderel.fendeb.app.ui.common.CommonWebActivity;

import app.api.ApiUrls;

import app.util.DialogHelper;
import app.util.KeyboardUtil;
import app.util.PreferenceHelper;
import app.util.RandomStrings;
import app.util.SignUtil;
import app.util.db.UserDao;
import app.util.net.ApiClient;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.util.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views are injected by ButterKnife in onCreate, so every listener set up afterwards can rely on
 * the fields being non-null.
 */
public class MessageLoginInputPhoneActivity extends GlobalActivity {


    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.etPhoneNumber)
    public EditText etPhoneNumber;
    @BindView(R.id.btnClearPhoneNumber)
    public Button btnClearPhoneNumber;
    @BindView(R.id.btnSendCode)
    public Button btnSendCode;
    @BindView(R.id.tvAccountLogin)
    public TextView tvAccountLogin;
    @BindView(R.id.btnWechatLogin)
    public Button btnWechatLogin;
    @BindView(R.id.cbAgree)
    public CheckBox cbAgree;
    @BindView(R.id.tvXieYi)
    public TextView tvXieYi;
    @BindView(R.id.llAgreementLayout)
    public LinearLayout llAgreementLayout;

    /**
     * Accepts exactly 11 digits: a 3-digit allowed prefix followed by \d{8}. For example,
     * "13800000000" matches because 13[0-9] takes "138" and eight digits remain, while
     * "12000000000" fails because no branch starts with "12".
     */
    public String phoneRegex = "^((13[0-9])|(14[579])|(15([0-3]|[5-9]))|(166)|(17[0135678])"
            + "|(18[0-9])|(19[026789]))\\d{8}$";

    /**
     * Shared by onBackPressed and the back button. It starts at 0, so the first press is always
     * more than 2000 ms after it.
     */
    public long lastBackPressTime;
    @Override
    public void onBackPressed() {
        // The first press, or any press more than 2 s after the last recorded one, only shows a
        // toast and records the time. A second press inside that window sends the task to the
        // background rather than finishing the activity.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            DialogHelper.showToast(MessageLoginInputPhoneActivity.this, "再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            moveTaskToBack(true);
        }
    }

    //该方法为自定义方法，用来判断是否已经安装应用
    public final boolean isPackageInstalled(Context context, String packageName) {
        // A null or empty name returns false without querying the PackageManager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        } else {
            try {
                // getPackageInfo throws NameNotFoundException when the package is absent, so
                // reaching the next line means it is installed.
                context.getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_login_input_phone);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Runs after bind, because the setup methods touch the injected views.
        setupStatusBar();
        setupAgreementText();
        setupClickListeners();
    }

    public final void setupStatusBar() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
        // Replaces the back button background with the black icon to suit the white status bar set
        // just above.
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
    }

    public final void setupAgreementText() {
        SpannableString spannableString = new SpannableString("我已阅读并同意《分得服务协议》和《隐私条款》");

        ClickableSpan clickableSpanMSSM = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#3D7EFF"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent intent2 = new Intent(MessageLoginInputPhoneActivity.this, CommonWebActivity.class);
                intent2.putExtra("EXTRA_URL", "http://www.app-site.example/h5/about.html");
                intent2.putExtra("EXTRA_TITLE", "分得服务协议");
                intent2.putExtra("EXTRA_SHARE", false);
                startActivity(intent2);
            }
        };
        // Indexes 7 to 15 cover the first bracketed title, including both brackets (characters 7
        // to 14). In the same 22-character string, 16 to 22 covers the second bracketed title.
        // Changing the text means recomputing both ranges.
        spannableString.setSpan(clickableSpanMSSM, 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpanFWXY = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#3D7EFF"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent intent1 = new Intent(MessageLoginInputPhoneActivity.this, CommonWebActivity.class);
                intent1.putExtra("EXTRA_URL", "http://www.app-site.example/h5/conceal.html");
                intent1.putExtra("EXTRA_TITLE", "隐私条款");
                intent1.putExtra("EXTRA_SHARE", false);
                startActivity(intent1);
            }
        };
        spannableString.setSpan(clickableSpanFWXY, 16, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without a transparent highlight, tapping a span leaves a colored background on the link
        // text.
        tvXieYi.setHighlightColor(Color.TRANSPARENT);
        // Appends to any text the layout already gave the view instead of replacing it.
        tvXieYi.append(spannableString);
        // ClickableSpan onClick only fires when the TextView has a LinkMovementMethod.
        tvXieYi.setMovementMethod(LinkMovementMethod.getInstance());
        //拦截长按，避免复制文本
        tvXieYi.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the default text-selection handling
                // never runs.
                return true;
            }
        });
    }

    public final void setupClickListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Duplicates the onBackPressed timing, so the on-screen button and the system back
                // key share the same 2-second window.
                if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                    DialogHelper.showToast(MessageLoginInputPhoneActivity.this, "再按一次退出程序");
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    moveTaskToBack(true);
                }
            }
        });

        btnSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboard(MessageLoginInputPhoneActivity.this);
                if (!cbAgree.isChecked()) {
                    DialogHelper.showToast(MessageLoginInputPhoneActivity.this, "请勾选服务协议");
                } else {
                    // Disabled before validation so repeated taps cannot start a second request.
                    // Every path that does not send a request, and both request callbacks, enable
                    // it again.
                    btnSendCode.setEnabled(false);
                    // Consent is reported to MobSDK before it is initialized. This only happens
                    // after the agreement box is checked.
                    MobSDK.submitPolicyGrantResult(true, null);
                    MobSDK.init(MessageLoginInputPhoneActivity.this);
                    Pattern pattern = Pattern.compile(phoneRegex);
                    Matcher matcher = pattern.matcher(etPhoneNumber.getText().toString().trim());
                    if (matcher.matches()) {
                        sendVerificationCode();
                    } else {
                        DialogHelper.showToast(MessageLoginInputPhoneActivity.this, "手机号码格式不正确");
                        btnSendCode.setEnabled(true);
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

                // The button is enabled as soon as the trimmed text reaches 11 characters, but the
                // regex check on click still decides whether a request is sent.
                if (etPhoneNumber.getText().toString().trim().length() < 11) {
                    btnSendCode.setEnabled(false);
                } else {
                    btnSendCode.setEnabled(true);
                }
                if (TextUtils.isEmpty(etPhoneNumber.getText().toString().trim())) {
                    // INVISIBLE rather than GONE keeps the clear button's space in the layout, so
                    // the field does not shift as text appears.
                    btnClearPhoneNumber.setVisibility(View.INVISIBLE);
                } else {
                    btnClearPhoneNumber.setVisibility(View.VISIBLE);
                }
                // The keyboard is hidden only on exactly 11 characters, the full length of a valid
                // number.
                if (etPhoneNumber.getText().toString().trim().length() == 11) {
                    KeyboardUtil.hideKeyboard(MessageLoginInputPhoneActivity.this);
                }
            }
        });

        btnClearPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers afterTextChanged, which hides this button and
                // disables send.
                etPhoneNumber.setText("");
            }
        });

        btnWechatLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!cbAgree.isChecked()) {
                    DialogHelper.showToast(MessageLoginInputPhoneActivity.this, "请勾选服务协议");
                } else {
                    MobSDK.submitPolicyGrantResult(true, null);
                    MobSDK.init(MessageLoginInputPhoneActivity.this);
                    // The WeChat package name is checked first. Without the app, authorization is
                    // not attempted and only a toast is shown.
                    if (isPackageInstalled(MessageLoginInputPhoneActivity.this, "com.tencent.mm")) {
                        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                        wechat.setPlatformActionListener(platformListener);
                        // The result arrives asynchronously through platformListener.
                        wechat.showUser(null);//授权并获取用户信息
                    } else {
                        DialogHelper.showToast(MessageLoginInputPhoneActivity.this, "授权失败，您的手机未安装微信");
                    }
                }
            }
        });

        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        tvAccountLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MessageLoginInputPhoneActivity.this, AccountLoginActivity.class);
                startActivity(intent);
                // Finishes this screen so the account login screen replaces it in the back stack.
                finish();
            }
        });
    }

    public final void sendVerificationCode() {
        DialogHelper.showLoading(MessageLoginInputPhoneActivity.this);
        ApiClient apiClient = new ApiClient(MessageLoginInputPhoneActivity.this);
        String nonceStr = RandomStrings.randomString(16);
        // Seconds since the epoch, not milliseconds.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // A TreeMap keeps keys sorted, which gives SignUtil a stable order. Only phoneNumber,
        // nonceStr and timestamp go into the sign. deviceIdentifier is added to the body but is
        // not signed here.
        SortedMap<String, String> params = new TreeMap<>();
        params.put("phoneNumber", etPhoneNumber.getText().toString().trim());
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);
        Map<String, Object> map = new HashMap<>();
        map.put("nonceStr", nonceStr);
        map.put("timestamp", timestamp);
        map.put("deviceIdentifier", apiClient.getDeviceIdentifier());
        map.put("phoneNumber", etPhoneNumber.getText().toString().trim());
        // The nonce and timestamp in the body are the same values used in the sign, so the two
        // maps must be filled from the same variables.
        map.put("sign", SignUtil.createSign("UTF-8", params));
        Gson gson = new Gson();
        String jsonStr = gson.toJson(map);
        apiClient.post(jsonStr, ApiUrls.sendSmsUrl, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String message) {
                DialogHelper.dismissLoadingDialog();
                btnSendCode.setEnabled(true);
                DialogHelper.showToast(MessageLoginInputPhoneActivity.this, message);
            }

            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                Result result = gson.fromJson(json, Result.class);
                // The dialog is dismissed and the button re-enabled before status is checked, so a
                // null result leaves the screen idle with no message.
                DialogHelper.dismissLoadingDialog();
                btnSendCode.setEnabled(true);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // This screen is not finished here. It stays underneath until an EventBus
                        // close event arrives.
                        Intent intent = new Intent(MessageLoginInputPhoneActivity.this, MessageLoginInputCodeActivity.class);
                        intent.putExtra("phoneNumber", etPhoneNumber.getText().toString().trim());
                        startActivity(intent);
                    } else {
                        DialogHelper.showToast(MessageLoginInputPhoneActivity.this, result.getErrorMessage());
                    }
                }
            }
        });
    }

    public PlatformActionListener platformListener = new PlatformActionListener() {
        @Override
        public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
            // The String returned by exportData is not used.
            platform.getDb().exportData();//数据转成String
            final String userId = platform.getDb().getUserId();//微信的userId;
            final String userName = platform.getDb().getUserName();//微信名称
            final String userIcon = platform.getDb().getUserIcon();//微信头像
            final String userUnionid = platform.getDb().get("unionid");//微信的unionid
            // The login request shows a dialog and later updates views, so it is posted to the UI
            // thread. An empty userId skips login without any message.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(userId)) {
                        wechatLogin(userId, userName, userIcon, userUnionid);
                    }
                }
            });
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // An authorization error only prints the stack trace. The user sees no toast.
            throwable.printStackTrace();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            DialogHelper.showToast(MessageLoginInputPhoneActivity.this, "授权取消");
        }
    };

    public final void wechatLogin(String wechatUserId, String userName, String userIcon, String unionid) {
        DialogHelper.showLoading(MessageLoginInputPhoneActivity.this);
        ApiClient apiClient = new ApiClient(MessageLoginInputPhoneActivity.this);
        String nonceStr = RandomStrings.randomString(16);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        SortedMap<String, String> params = new TreeMap<>();
        // Unlike the SMS request, every body field here except sign also goes into the sorted map,
        // so the sign covers deviceIdentifier and platform too.
        params.put("deviceIdentifier", apiClient.getDeviceIdentifier());
        params.put("platform", "android");
        params.put("userHeadimg", userIcon);
        params.put("userName", userName);
        params.put("userWx", wechatUserId);
        params.put("wechatUnionId", unionid);
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);
        Map<String, Object> map = new HashMap<>();
        map.put("deviceIdentifier", apiClient.getDeviceIdentifier());
        map.put("platform", "android");
        map.put("userHeadimg", userIcon);
        map.put("userName", userName);
        map.put("userWx", wechatUserId);
        map.put("wechatUnionId", unionid);
        map.put("nonceStr", nonceStr);
        map.put("timestamp", timestamp);
        map.put("sign", SignUtil.createSign("UTF-8", params));
        Gson gson = new Gson();
        String jsonStr = gson.toJson(map);
        apiClient.post(jsonStr, ApiUrls.thirdPartyOneKeyLoginUrl, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String message) {
                DialogHelper.dismissLoadingDialog();
                DialogHelper.showToast(MessageLoginInputPhoneActivity.this, message);
            }

            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                Result result = gson.fromJson(json, Result.class);
                DialogHelper.dismissLoadingDialog();
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // data is parsed generically by Gson, so it is re-serialized and parsed
                        // again into User.
                        User user = gson.fromJson(gson.toJson(result.getData())
                                , new TypeToken<User>() {
                                }.getType());
                        // The user is stored before any routing, so the next screen can read it
                        // whatever the permission value is.
                        UserDao.insertUser(MessageLoginInputPhoneActivity.this,
                                user.getAccountIrregularities(), user.getDeviceIdentifier(),
                                user.getIsBindingWeChat(), user.getIsNewUser(),
                                user.getIsSetPassword(), user.getIsPhone(), user.getIsShop(),
                                user.getRegisterTime(), user.getShopImage(),
                                user.getShopName(), user.getUserId(), user.getToken(),
                                user.getUserPhonenum(), user.getUserWx(),
                                user.getWechatNickName(), user.getPermissions(), user.getPlatform());
                        // Permission 2 goes to phone binding when isPhone is 0, otherwise to shop
                        // creation. Neither of these branches sets the login-status flag.
                        // Permissions 0 and 1 set it and open MainActivity or ChildActivity.
                        if (user.getPermissions() == 2) {
                            if (user.getIsPhone() == 0) {
                                Intent intent1 = new Intent(MessageLoginInputPhoneActivity.this, WeChatLoginBindPhoneActivity.class);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent1);
                            } else {
                                Intent intent = new Intent(MessageLoginInputPhoneActivity.this, NewUserCreateShopActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        } else if (user.getPermissions() == 0) {
                            PreferenceHelper.getInstance().putBoolean("current_login_status", true);

                            Intent intent = new Intent(MessageLoginInputPhoneActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else if (user.getPermissions() == 1) {
                            PreferenceHelper.getInstance().putBoolean("current_login_status", true);
                            Intent intent = new Intent(MessageLoginInputPhoneActivity.this, ChildActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                        // Runs for any status 200, including a permission value outside 0–2, where
                        // no screen is started.
                        finish();
                    } else {
                        DialogHelper.showToast(MessageLoginInputPhoneActivity.this, result.getErrorMessage());
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseListener(Map<String, Object> params) {
        // Every Map posted on the default bus reaches this method, so the event key is checked
        // first. Its value must be a String for the cast to succeed.
        if (params.containsKey("event") && ((String) params.get("event")).equals("CloseMessageLoginInputPhoneActivity")) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus drops this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the Baidu statistics authorized state is set to false each time
        // the screen returns to the foreground.
        StatService.setAuthorizedState(this, false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
