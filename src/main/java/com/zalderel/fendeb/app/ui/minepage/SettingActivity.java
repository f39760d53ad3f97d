/*
 * Settings screen that shows the signed-in user's masked phone number and WeChat binding state,
 * and lets the user bind or rebind WeChat, start a password change, change the bound phone, or log
 * out. onCreate binds the views, fills them from the locally stored user via refreshUserInfo, then
 * attaches click handlers. onRestart and a successful bind call refreshUserInfo again. The user
 * field is the shared state: every handler reads it at click time, so it sees the latest refresh.
 * WeChat authorization comes back through platformListener, which hands off to bindWeChatAccount;
 * both network requests post a signed JSON body and report back through a loading dialog and
 * toasts.
 */
package com.zalderel.fendeb.app.ui.minepage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import app.util.StatusBarUtils;
import com.zalderel.fendeb.R;
import app.api.ApiUrls;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.model.User;
import com.zalderel.fendeb.app.ui.login.MessageLoginInputPhoneActivity;
import com.zalderel.fendeb.app.ui.minepage.changebind.ChangeBindPhoneFirstActivity;
import app.util.DialogHelper;
import app.util.PreferenceHelper;
import app.util.RandomStrings;
import app.util.SignUtil;
import app.util.db.UserDao;
import app.util.net.ApiClient;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class SettingActivity extends GlobalActivity {

    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvWeChatAccount)
    public TextView tvWeChatAccount;
    @BindView(R.id.rlBindWeChatLayout)
    public RelativeLayout rlBindWeChatLayout;
    @BindView(R.id.tvPhoneNumber)
    public TextView tvPhoneNumber;
    @BindView(R.id.ivIconRight2)
    public ImageView ivIconRight2;
    @BindView(R.id.rlBindPhoneLayout)
    public RelativeLayout rlBindPhoneLayout;
    @BindView(R.id.rlChangePasswordLayout)
    public RelativeLayout rlChangePasswordLayout;
    @BindView(R.id.btnLogout)
    public Button btnLogout;
    @BindView(R.id.scrollView)
    public ScrollView scrollView;

    /**
     * Latest copy read from UserDao by refreshUserInfo; when no user is stored it is null, and the
     * WeChat and password handlers then do nothing.
     */
    private User user;
    /**
     * Shared by the first-time bind path and the rebind path in bindClickListeners; only a
     * completed authorization with a non-empty user id reaches the server.
     */
    private PlatformActionListener  platformListener = new PlatformActionListener() {
        @Override
        public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
            platform.getDb().exportData();
            final String userId = platform.getDb().getUserId();
            final String userName = platform.getDb().getUserName();
            final String userIcon = platform.getDb().getUserIcon();
            // The union id is read by its raw key rather than through a getter, and is passed on
            // as is.
            final String wechatUnionId = platform.getDb().get("unionid");

            // Switches to the main thread before bindWeChatAccount, which shows a dialog and, on
            // success, updates views, whatever thread this callback arrives on.
            runOnUiThread(new Runnable() {
                public void run() {
                    // An empty id means no usable account came back, so no request is sent.
                    if (!TextUtils.isEmpty(userId)) {
                        bindWeChatAccount(userId, userName, userIcon, wechatUnionId);
                    }
                }
            });
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            throwable.printStackTrace();
            throwable.getMessage();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            DialogHelper.showToast(SettingActivity.this, "授权取消");
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must run before initView and refreshUserInfo, which both use the bound view fields.
        ButterKnife.bind(this);
        // init view
        initView();
        // load data
        refreshUserInfo();
        // click listeners
        bindClickListeners();
    }

    private void initView() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
        tvTitle.setText("设置");
    }

    /**
     * Registers the authorized WeChat account on the server. On status 200 it mirrors the binding
     * into the local user record, so refreshUserInfo shows the nickname instead of the bind
     * prompt.
     */
    private void bindWeChatAccount(final String userWx, final String userName, String userHeadimg, String wechatUnionId) {
        DialogHelper.showLoading(SettingActivity.this);
        ApiClient apiClient = new ApiClient(SettingActivity.this);
        // create request
        String nonceStr = RandomStrings.randomString(16);
        // Unix time in seconds: 1700000000123 ms divided by 1000 gives "1700000000".
        String nowTime = String.valueOf(System.currentTimeMillis() / 1000L);

        // The sorted map holds exactly the fields sent in the body except sign, so SignUtil
        // receives them in key order; a field added to params must also be added here for the sign
        // to include it.
        SortedMap<String, String> map = new TreeMap<>();
        map.put("userWx" , userWx);
        map.put("userName" , userName);
        map.put("userHeadimg" , userHeadimg);
        map.put("wechatUnionId" , wechatUnionId);
        map.put("nonceStr", nonceStr);
        map.put("timestamp", nowTime);

        Map<String, Object> params = new HashMap<>();
        params.put("userWx" , userWx);
        params.put("userName" , userName);
        params.put("userHeadimg" , userHeadimg);
        params.put("wechatUnionId" , wechatUnionId);
        params.put("nonceStr", nonceStr);
        params.put("timestamp", nowTime);
        params.put("sign", SignUtil.createSign("UTF-8", map));

        apiClient.post(new Gson().toJson(params), ApiUrls.setUserWxUrl, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String errorInfo) {
                // dismiss dialog
                DialogHelper.dismissLoadingDialog();
                DialogHelper.showToast(SettingActivity.this, errorInfo);
            }

            @Override
            public void onSuccess(String responseInfo) {
                Gson gson = new Gson();
                Result result = gson.fromJson(responseInfo, Result.class);
                // dismiss dialog
                DialogHelper.dismissLoadingDialog();
                // A null result, as Gson returns for an empty body, only dismisses the dialog and
                // shows no toast.
                if (result != null && result.getStatus() == 200) {
                    // first update user
                    User updatedUser = UserDao.getUser(SettingActivity.this);
                    // The local fields are written before refreshUserInfo reads the user back, so
                    // this order matters for what the screen shows.
                    UserDao.updateUserIntField(SettingActivity.this, updatedUser.getUserId(), "isBindingWeChat", 1);
                    UserDao.updateUserStringField(SettingActivity.this, updatedUser.getUserId(), "wechatNickName", userName);
                    UserDao.updateUserStringField(SettingActivity.this, updatedUser.getUserId(), "userWx", userWx);
                    // then refresh
                    refreshUserInfo();
                    DialogHelper.showToast(SettingActivity.this, "微信绑定成功");
                } else if (result != null) {
                    DialogHelper.showToast(SettingActivity.this, result.getErrorMessage());
                }
            }
        });

    }

    /**
     * Rereads the stored user and repaints the phone, WeChat and bind-phone rows; called from
     * onCreate, from onRestart and after a successful WeChat bind.
     */
    private void refreshUserInfo() {
        user = UserDao.getUser(SettingActivity.this);
        if (user != null) {
            // 1 - user phone number
            if (user.getUserPhonenum() != null && !TextUtils.isEmpty(user.getUserPhonenum())) {
                String phoneNumber = user.getUserPhonenum();
                // Masks the fourth to seventh digits: "13812345678" becomes "138****5678". The
                // number needs at least 11 characters, otherwise substring throws.
                String safePhoneNumber = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, 11);
                tvPhoneNumber.setText(safePhoneNumber);
            }
            // 2 - weChat number.
            if (user.getIsBindingWeChat() == 0) {
                tvWeChatAccount.setText("去绑定");
                tvWeChatAccount.setTextColor(Color.parseColor("#999999"));
            } else {
                tvWeChatAccount.setText(user.getWechatNickName());
                tvWeChatAccount.setTextColor(Color.parseColor("#333333"));
            }
        }
        // Only users with permission 0 can change the bound phone number
        if (user != null && user.getPermissions() == 0) {
            ivIconRight2.setVisibility(View.VISIBLE);
            rlBindPhoneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SettingActivity.this, ChangeBindPhoneFirstActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            ivIconRight2.setVisibility(View.GONE);
        }
    }

    /**
     * Called once from onCreate; the handlers read user when clicked, not when attached.
     */
    private void bindClickListeners() {
        // 返回按钮
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 微信绑定
        rlBindWeChatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null) {
                    // Not bound yet: starts WeChat authorization at once, and the result arrives
                    // in platformListener.
                    if (user.getIsBindingWeChat() == 0) { // To bind
                        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
                        weChat.setPlatformActionListener(platformListener);
                        weChat.showUser(null);
                    } else { // To change or remove
                        DialogHelper.showConfirmDialog(SettingActivity.this, "该微信号已经授权，请更换微信号或者先解绑", "取消", "放弃原账号", new DialogHelper.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
                                // Clears the current authorization, when it is valid, so that
                                // showUser asks for an account again instead of reusing the old
                                // one.
                                if (weChat.isAuthValid()) {
                                    weChat.removeAccount(true);
                                }
                                weChat.setPlatformActionListener(platformListener);
                                weChat.showUser(null);
                            }
                            @Override
                            public void onCancel() {
                                // need not implements
                            }
                        });
                    }
                }
            }
        });

        // change password.
        rlChangePasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (user != null) {
                    // The message shows the stored number unmasked, unlike tvPhoneNumber.
                    DialogHelper.showConfirmDialogWithTitle(SettingActivity.this, "修改密码", "我们将发送验证码短信至这个号码+86 " + user.getUserPhonenum(),
                            "取消", "确认", new DialogHelper.ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    // send code
                                    requestPasswordReset(user.getUserPhonenum());
                                }
                                @Override
                                public void onCancel() {
                                    // need not implements
                                }
                            });
                }
            }
        });

        // logout
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logout steps sit in onCancel, the callback of the second button ("取消");
                // onConfirm does nothing.
                DialogHelper.showConfirmDialog(SettingActivity.this, "确定要退出分得吗？", "确定", "取消", new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // need not implements
                    }
                    @Override
                    public void onCancel() {
                        // The login flag and stored users are cleared before the login screen
                        // opens. CLEAR_TASK together with NEW_TASK drops every activity in the
                        // task, so Back cannot return to signed-in screens.
                        PreferenceHelper.getInstance().putBoolean("current_login_status", false);
                        UserDao.clearUsers(SettingActivity.this);
                        Intent intent = new Intent(SettingActivity.this, MessageLoginInputPhoneActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                });

            }
        });
    }

    /**
     * Asks the server to send an SMS code to phoneNumber, and opens ChangePasswordActivity only
     * when the reply has status 200.
     */
    private void requestPasswordReset(final String phoneNumber) {
        DialogHelper.showLoading(SettingActivity.this);
        ApiClient apiClient = new ApiClient(SettingActivity.this);
        // create request
        String nonceStr = RandomStrings.randomString(16);
        String nowTime = String.valueOf(System.currentTimeMillis() / 1000L);

        // The signed fields are phoneNumber, nonceStr and timestamp; deviceIdentifier goes into
        // the body but is not in the signed map.
        SortedMap<String, String> map = new TreeMap<>();
        map.put("phoneNumber" , phoneNumber);
        map.put("nonceStr", nonceStr);
        map.put("timestamp", nowTime);

        Map<String, Object> params = new HashMap<>();
        params.put("nonceStr", nonceStr);
        params.put("timestamp", nowTime);
        params.put("deviceIdentifier", apiClient.getDeviceIdentifier());
        params.put("phoneNumber", phoneNumber);
        params.put("sign", SignUtil.createSign("UTF-8", map));

        apiClient.post(new Gson().toJson(params), ApiUrls.sendSmsUrl, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String errorInfo) {
                // dismiss dialog
                DialogHelper.dismissLoadingDialog();
                DialogHelper.showToast(SettingActivity.this, errorInfo);
            }

            @Override
            public void onSuccess(String responseInfo) {
                Gson gson = new Gson();
                Result result = gson.fromJson(responseInfo, Result.class);
                // dismiss dialog
                DialogHelper.dismissLoadingDialog();
                // A null result dismisses the dialog without a toast or navigation.
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // start next step
                        Intent intent = new Intent(SettingActivity.this, ChangePasswordActivity.class);
                        startActivity(intent);
                    } else {
                        DialogHelper.showToast(SettingActivity.this, result.getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * Changes stored while another screen was on top, such as the bind-phone flow, show up when
     * this screen returns.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        // refresh user info when returning to this page
        refreshUserInfo();
    }

    @Override
    public void onResume() {
        // Page start here and page end in onPause use the same name, so the statistics service can
        // pair them to time the visit.
        super.onResume();
        // BaiduMtj lifecycle
        StatService.onPageStart(this, "SettingActivity");
        // BaiduMtj lifecycle
    }
    /** BaiduMTJ 百度移动统计 */
    @Override
    public void onPause() {
        // Must keep the same page name as onPageStart in onResume for the pair to match.
        super.onPause();
        // BaiduMtj lifecycle
        StatService.onPageEnd(this, "SettingActivity");
        // BaiduMtj lifecycle
    }
}
