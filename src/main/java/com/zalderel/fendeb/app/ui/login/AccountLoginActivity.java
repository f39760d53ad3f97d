/*
 * Signs a user in to the app by phone number and password, or through WeChat authorisation.
 * onCreate binds the views, styles the status bar, builds the clickable agreement text and wires
 * every listener. Both login buttons do nothing until the agreement box is ticked, and only then
 * initialise the Mob SDK. Each path builds a signed JSON body, posts it with ApiClient, and on
 * status 200 turns the response data into a User and stores it with UserDao. It then opens a
 * screen chosen by the permissions value and finishes this activity.
 */
package com.zalderel.fendeb.app.ui.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mob.MobSDK;
import com.zalderel.fendeb.R;
import app.api.ApiUrls;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.model.User;
import com.zalderel.fendeb.app.ui.ChildActivity;
import com.zalderel.fendeb.app.ui.MainActivity;
import com.zalderel.fendeb.app.ui.common.CommonWebActivity;
import app.util.DialogHelper;
import app.util.KeyboardUtil;
import app.util.PreferenceHelper;
import app.util.RandomStrings;
import app.util.SignUtil;
import app.util.db.UserDao;
import app.util.net.ApiClient;

import app.util.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 账号密码登录界面
 */
public class AccountLoginActivity extends GlobalActivity {

    // ===========================================================
    // Content View Elements
    // ===========================================================
    @BindView(R.id.btnBack)
    public Button btnBack;

    @BindView(R.id.etPhoneNumber)
    public EditText etPhoneNumber;

    @BindView(R.id.etPassword)
    public EditText etPassword;

    @BindView(R.id.btnClearPhoneNumber)
    public Button btnClearPhoneNumber;

    @BindView(R.id.btnClearPassword)
    public Button btnClearPassword;

    @BindView(R.id.btnEye)
    public Button btnEye;

    /**
     * Shown with a message only after the server rejects a password login; either text watcher
     * clears its text on every edit and hides it when its own field is emptied.
     */
    @BindView(R.id.tvErrorTip)
    public TextView tvErrorTip;

    @BindView(R.id.btnLogin)
    public Button btnLogin;

    @BindView(R.id.tvForgetPassword)
    public TextView tvForgetPassword;

    @BindView(R.id.tvPhoneNumberLogin)
    public TextView tvPhoneNumberLogin;

    @BindView(R.id.btnWechatLogin)
    public Button btnWechatLogin;

    @BindView(R.id.llAgreementLayout)
    public LinearLayout llAgreementLayout;

    /**
     * Both btnLogin and btnWechatLogin return early with a toast while this box is unticked.
     */
    @BindView(R.id.cbAgree)
    public CheckBox cbAgree;

    /**
     * Receives the agreement spannable from setupAgreementText, whose two links open the web
     * pages.
     */
    @BindView(R.id.tvXieYi)
    public TextView tvXieYi;

    // ===========================================================
    // Methods
    // ===========================================================

    /**
     * 设置协议字符串
     */
    public final void setupAgreementText() {
        // Character offsets in this 22-character string drive both spans: indices 7 to 14 are
        // 《分得服务协议》 and 16 to 21 are 《隐私条款》, with 和 at 15 outside both links.
        SpannableString spannable = new SpannableString("我已阅读并同意《分得服务协议》和《隐私条款》");
        // The first span runs from start 7 to exclusive end 15, so editing the text's wording
        // means recounting these offsets.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(AccountLoginActivity.this, CommonWebActivity.class);
                intent.putExtra("EXTRA_URL", "http://www.app-host.example/fdh5/aboutFenDe.html");
                intent.putExtra("EXTRA_TITLE", "分得服务协议");
                intent.putExtra("EXTRA_SHARE", false);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Overrides the default link styling with a fixed blue and no underline; super is
                // called first so the other paint settings still come from ClickableSpan.
                ds.setColor(Color.parseColor("#3D7EFF"));
                ds.setUnderlineText(false);
            }
        }, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second span covers 16 up to the exclusive end 22, which is the string's full length.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(AccountLoginActivity.this, CommonWebActivity.class);
                intent.putExtra("EXTRA_URL", "http://www.app-host.example/fdh5/concealFenDe.html");
                intent.putExtra("EXTRA_TITLE", "隐私条款");
                intent.putExtra("EXTRA_SHARE", false);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#3D7EFF"));
                ds.setUnderlineText(false);
            }
        }, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops the tapped link from being filled with a selection colour
        // while pressed.
        tvXieYi.setHighlightColor(Color.TRANSPARENT);
        // append adds the spannable after whatever text the layout already put in the view rather
        // than replacing it.
        tvXieYi.append(spannable);
        // ClickableSpan.onClick only fires when the TextView has LinkMovementMethod; without it
        // the two links would not respond to taps.
        tvXieYi.setMovementMethod(LinkMovementMethod.getInstance());
        // Returning true consumes the long press so it triggers nothing else on this text.
        tvXieYi.setOnLongClickListener(new View.OnLongClickListener(){
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**
     * 绑定界面上的所有按钮的点击监听器
     */
    public final void bindClickListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before any check, so it also closes when a toast stops
                // the login.
                KeyboardUtil.hideKeyboard(AccountLoginActivity.this);

                if(!cbAgree.isChecked()) {
                    DialogHelper.showToast(AccountLoginActivity.this, "请勾选服务协议");
                    return;
                }

                // Policy consent is reported before MobSDK.init, and both run only after the
                // agreement box has been checked.
                MobSDK.submitPolicyGrantResult(true, null);
                MobSDK.init(AccountLoginActivity.this);

                // The whole trimmed input must match phoneNumberRegex; the enabled button only
                // guarantees at least 11 characters, so for example 12 digits still fail here.
                Pattern phoneNumberPattern = Pattern.compile(phoneNumberRegex);
                Matcher phoneNumberMatcher = phoneNumberPattern.matcher(etPhoneNumber.getText().toString().trim());
                if(!phoneNumberMatcher.matches()) {
                    DialogHelper.showToast(AccountLoginActivity.this, "手机号码格式不正确");
                    return;
                }

                // Runs only when the box is ticked and the number matches; password length was
                // already gated by the text watchers.
                requestPasswordLogin();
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
                // The login button is enabled only when the trimmed phone is at least 11
                // characters and the trimmed password at least 6; for example "1381234567" (10
                // characters) keeps it disabled whatever the password is.
                if(etPhoneNumber.getText().toString().trim().length() < 11 || etPassword.getText().toString().trim().length() < 6) {
                    // 不可用
                    btnLogin.setEnabled(false);
                } else {
                    // 可用
                    btnLogin.setEnabled(true);
                }

                // An empty or whitespace-only phone hides its clear button and the error tip; any
                // other text shows the clear button.
                if(TextUtils.isEmpty(etPhoneNumber.getText().toString().trim())) {
                    btnClearPhoneNumber.setVisibility(View.INVISIBLE);
                    tvErrorTip.setVisibility(View.INVISIBLE);

                } else {
                    btnClearPhoneNumber.setVisibility(View.VISIBLE);
                }
                // Any edit wipes the failure message and resets both fields from the red error
                // colour to the normal dark grey set by a failed login.
                tvErrorTip.setText("");
                etPhoneNumber.setTextColor(Color.parseColor("#333333"));
                etPassword.setTextColor(Color.parseColor("#333333"));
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
                // Same rule as the phone watcher, repeated here so that typing in either field
                // re-evaluates the button.
                if(etPhoneNumber.getText().toString().trim().length() < 11 || etPassword.getText().toString().trim().length() < 6) {
                    // 不可用
                    btnLogin.setEnabled(false);
                } else {
                    // 可用
                    btnLogin.setEnabled(true);
                }

                // Only the password's own emptiness controls btnClearPassword; the error tip is
                // hidden when this field is emptied.
                if(TextUtils.isEmpty(etPassword.getText().toString().trim())) {
                    btnClearPassword.setVisibility(View.INVISIBLE);
                    tvErrorTip.setVisibility(View.INVISIBLE);
                } else {
                    btnClearPassword.setVisibility(View.VISIBLE);
                }
                tvErrorTip.setText("");
                etPhoneNumber.setTextColor(Color.parseColor("#333333"));
                etPassword.setTextColor(Color.parseColor("#333333"));
            }
        });

        btnClearPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the phone watcher, which then disables login and hides
                // this clear button.
                etPhoneNumber.setText("");
            }
        });

        btnClearPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the password likewise runs its watcher, disabling login and hiding
                // btnClearPassword.
                etPassword.setText("");
            }
        });

        btnWechatLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!cbAgree.isChecked()) {
                    DialogHelper.showToast(AccountLoginActivity.this, "请勾选服务协议");
                    return;
                }

                MobSDK.submitPolicyGrantResult(true, null);
                MobSDK.init(AccountLoginActivity.this);

                // Checks for the WeChat package before asking ShareSDK for authorisation, so a
                // missing app gives a toast instead of an attempt.
                if(!isAppInstalled(AccountLoginActivity.this, "com.tencent.mm")) {
                    DialogHelper.showToast(AccountLoginActivity.this, "授权失败，您的手机未安装微信");
                    return;
                }

                // showUser(null) asks for authorisation and the user's profile; the outcome
                // arrives at wechatListener rather than being returned here.
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(wechatListener);
                wechat.showUser(null);
            }
        });

        // The listener body is empty; the checkbox state is only read when a login button is
        // pressed.
        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

        btnEye.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // passwordVisible tracks the current mode: false means masked, so a tap shows the
                // text with the open-eye icon, and the next tap masks it again.
                if(!passwordVisible) {
                    btnEye.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_eye_open));

                    passwordVisible = true;
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    btnEye.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_eye_close));

                    passwordVisible = false;
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        tvPhoneNumberLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to SMS login and finishes this screen, so back does not return here.
                Intent intent = new Intent(AccountLoginActivity.this, MessageLoginInputPhoneActivity.class);
                startActivity(intent);
                finish();
            }
        });

        tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished, so back from the password reset flow comes back to
                // it.
                Intent intent = new Intent(AccountLoginActivity.this, ForgetPasswordInputPhoneActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 设置状态栏相关
     */
    public final void setupStatusBar() {
        // White status bar with the flag set to true, paired with a black back icon that stays
        // visible on the white background.
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#FFFFFF"), true);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
    }

    // ===========================================================
    // Lifecycle
    // ===========================================================

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set and ButterKnife bound before the setup calls, because each of
        // them uses the bound view fields.
        setContentView(R.layout.activity_account_login);
        ButterKnife.bind(this);

        setupStatusBar();

        setupAgreementText();
        bindClickListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and passes false to Baidu StatService's authorised state for this
        // activity.
        StatService.setAuthorizedState(this, false);
    }

    /**
     * Accepts exactly 11 digits: a three-digit prefix from the listed 13x, 14x, 15x, 166, 17x, 18x
     * and 19x ranges followed by eight digits, e.g. "13812345678" matches while "12012345678" does
     * not.
     */
    public String phoneNumberRegex = "^((13[0-9])|(14[579])|(15([0-3]|[5-9]))|(166)|(17[0135678])|(18[0-9])|(19[026789]))\\d{8}$";
    /**
     * Posts a signed password login and, on success, stores the user and routes by permissions;
     * the loading dialog shown first is dismissed in both callbacks.
     */
    public final void requestPasswordLogin() {
        DialogHelper.showLoading(this);
        ApiClient apiClient = new ApiClient(this);

        // A random 16-character nonce and a timestamp in whole seconds (e.g. 1700000000123 ms
        // becomes "1700000000") are put in both the signed map and the sent body.
        String nonceStr = RandomStrings.randomString(16);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // TreeMap hands SignUtil the four fields in ascending key order; the sign itself is not
        // part of this map.
        SortedMap<String, String> map = new TreeMap<>();
        map.put("userPhonenum", etPhoneNumber.getText().toString().trim());
        // The password is trimmed like the phone number, so leading or trailing spaces are never
        // sent.
        map.put("userPassword", etPassword.getText().toString().trim());
        map.put("nonceStr", nonceStr);
        map.put("timestamp", timestamp);

        // The sent body repeats the signed fields plus "sign"; a field added to only one of the
        // two maps would make the sign cover different data than what is sent.
        Map<String, String> dataMap = new HashMap();
        dataMap.put("userPhonenum", etPhoneNumber.getText().toString().trim());
        dataMap.put("userPassword", etPassword.getText().toString().trim());
        dataMap.put("nonceStr", nonceStr);
        dataMap.put("timestamp", timestamp);
        dataMap.put("sign", SignUtil.createSign("UTF-8", map));

        // The body is the JSON of dataMap, posted to the login endpoint; onFailure shows the
        // message supplied by ApiClient.
        apiClient.post(new Gson().toJson(dataMap), ApiUrls.userLoginUrl, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String apiErrorMessage) {
                DialogHelper.dismissLoadingDialog();
                DialogHelper.showToast(AccountLoginActivity.this, apiErrorMessage);
            }

            @Override
            public void onSuccess(String body) {
                Result result = new Gson().fromJson(body, Result.class);
                DialogHelper.dismissLoadingDialog();
                // Gson returns null for an empty body, and then the callback ends silently after
                // closing the dialog.
                if(result == null) {
                    return;
                }

                // Only status 200 counts as success; every other status shows the red credential
                // error instead of the server's message.
                if(result.getStatus() == 200) {
                    // 登录成功

                    // 保存用户信息到数据库中
                    User user = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<User>(){}.getType());
                    // The user is built by re-serialising getData() to JSON and parsing that as
                    // User; a null data field parses to null and ends here without storing or
                    // navigating.
                    if(user == null) {
                        return;
                    }
                    // Stores every returned field, including the token, before any navigation, so
                    // the next screen can read them from the database.
                    UserDao.insertUser(AccountLoginActivity.this,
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
                            user.getPlatform());

                    // Permissions 2 opens shop creation, 0 the main screen and 1 the child screen;
                    // only 0 and 1 set current_login_status, and any other value starts nothing
                    // while the activity still finishes.
                    if(user.getPermissions() == 2) {
                        // 进创建分店界面
                        Intent intent = new Intent(AccountLoginActivity.this, NewUserCreateShopActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else if(user.getPermissions() == 0) {
                        // 店长,进入店长界面
                        PreferenceHelper.getInstance().putBoolean("current_login_status", true);
                        Intent intent = new Intent(AccountLoginActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else if(user.getPermissions() == 1) {
                        // 店员
                        PreferenceHelper.getInstance().putBoolean("current_login_status", true);
                        Intent intent = new Intent(AccountLoginActivity.this, ChildActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }

                    // 再销毁自己
                    finish();
                } else {
                    // 登录失败
                    tvErrorTip.setText("账号或账号密码错误");
                    // Failure is shown inline: the tip becomes visible and both fields turn red
                    // until the next edit resets them.
                    tvErrorTip.setVisibility(View.VISIBLE);
                    etPhoneNumber.setTextColor(Color.parseColor("#E74C3C"));
                    etPassword.setTextColor(Color.parseColor("#E74C3C"));
                }
            }
        });
    }

    //----------------微信登录相关----------------//
    public boolean passwordVisible = false;
    /**
     * Returns true when the package manager knows the given package name, false for an empty name
     * or when NameNotFoundException is thrown.
     */
    public final boolean isAppInstalled(Context context, String uri) {
        if(TextUtils.isEmpty(uri)) {
            return false;
        }

        try {
            // Flags 0 requests only basic package info, which is enough to test presence.
            context.getPackageManager().getPackageInfo(uri, 0);
            return true;
        } catch(PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Receives the result of the WeChat authorisation started by btnWechatLogin and hands the
     * profile to requestWechatLogin.
     */
    public PlatformActionListener wechatListener = new PlatformActionListener(){

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // Reads the user id, nickname, avatar and unionid from the platform's stored data
            // after authorisation completes.
            platform.getDb().exportData();
            final String userId = platform.getDb().getUserId();
            String userName = platform.getDb().getUserName();
            String userIcon = platform.getDb().getUserIcon();
            String unionId = platform.getDb().get("unionid");

            // requestWechatLogin shows a dialog and starts activities, so it is posted to the UI
            // thread instead of running in this callback's thread.
            runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    // An empty user id skips the server login, and the user gets no message.
                    if(!TextUtils.isEmpty(userId)) {
                        requestWechatLogin(userId, userName, userIcon, unionId);
                    }
                }
            });
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // Errors are only printed; no toast or dialog is shown to the user.
            throwable.printStackTrace();
            throwable.getMessage();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            // A cancelled authorisation only shows a toast; nothing else changes.
            DialogHelper.showToast(AccountLoginActivity.this, "授权取消");
        }
    };
    /**
     * Posts the WeChat profile as a one-key login and handles success like the password path, but
     * shows server errors as a toast.
     */
    public final void requestWechatLogin(String userWx, String userName, String userHeadimg, String wechatUnionId) {
        DialogHelper.showLoading(this);
        ApiClient apiClient = new ApiClient(this);

        String nonceStr = RandomStrings.randomString(16);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        SortedMap<String, String> map = new TreeMap<>();
        // Device identifier and the fixed platform "android" are signed along with the profile,
        // nonce and timestamp.
        map.put("deviceIdentifier", apiClient.getDeviceIdentifier());
        map.put("platform", "android");
        map.put("userHeadimg", userHeadimg);
        map.put("userName", userName);
        map.put("userWx", userWx);
        map.put("wechatUnionId", wechatUnionId);
        map.put("nonceStr", nonceStr);
        map.put("timestamp", timestamp);

        // As in the password path, the body copies every signed field and adds "sign" computed
        // over the sorted map.
        Map<String, String> dataMap = new HashMap();
        dataMap.put("deviceIdentifier", apiClient.getDeviceIdentifier());
        dataMap.put("platform", "android");
        dataMap.put("userHeadimg", userHeadimg);
        dataMap.put("userName", userName);
        dataMap.put("userWx", userWx);
        dataMap.put("wechatUnionId", wechatUnionId);
        dataMap.put("nonceStr", nonceStr);
        dataMap.put("timestamp", timestamp);
        dataMap.put("sign", SignUtil.createSign("UTF-8", map));

        // Uses the third-party login endpoint; the failure callback closes the dialog and shows
        // ApiClient's message.
        apiClient.post(new Gson().toJson(dataMap), ApiUrls.thirdPartyOneKeyLoginUrl, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String apiErrorMessage) {
                DialogHelper.dismissLoadingDialog();
                DialogHelper.showToast(AccountLoginActivity.this, apiErrorMessage);
            }

            @Override
            public void onSuccess(String body) {
                Result result = new Gson().fromJson(body, Result.class);
                DialogHelper.dismissLoadingDialog();

                // A null result, such as from an empty body, ends the callback with the dialog
                // already closed.
                if(result != null) {
                    // Non-200 statuses show result.getErrorMessage() as a toast instead of the
                    // inline error used by password login.
                    if(result.getStatus() == 200) {
                        // 登录成功

                        // 保存用户信息到数据库中
                        User user = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<User>(){}.getType());
                        // Unlike the password path, the parsed user goes straight into UserDao
                        // without a null check.
                        UserDao.insertUser(AccountLoginActivity.this,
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
                                user.getPlatform());

                        // Same routing by permissions as password login: 2 shop creation, 0 main,
                        // 1 child; other values only finish this screen.
                        if(user.getPermissions() == 2) {
                            // 进创建分店界面
                            Intent intent = new Intent(AccountLoginActivity.this, NewUserCreateShopActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else if(user.getPermissions() == 0) {
                            // 店长,进入店长界面
                            PreferenceHelper.getInstance().putBoolean("current_login_status", true);
                            Intent intent = new Intent(AccountLoginActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else if(user.getPermissions() == 1) {
                            // 店员
                            PreferenceHelper.getInstance().putBoolean("current_login_status", true);
                            Intent intent = new Intent(AccountLoginActivity.this, ChildActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }

                        // 再销毁自己
                        finish();
                    } else {
                        // 登录失败
                        DialogHelper.showToast(AccountLoginActivity.this, result.getErrorMessage());
                    }
                }

            }
        });
    }
}
