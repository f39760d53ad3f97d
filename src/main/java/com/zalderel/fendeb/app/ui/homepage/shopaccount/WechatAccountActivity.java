/*
 * Binds a WeChat account for receiving payments. A ShareSDK WeChat authorization supplies the
 * account id and user name, the user types a real name, and the three values are posted to
 * addShopPayUrl. Incoming extras pre-fill the fields, and the authorization listener later
 * overwrites wechatAccount and wechatReceiptName. btnSet submits only when a name is typed and a
 * receipt name exists. On status 200 the same values go back to the caller with RESULT_OK and the
 * page closes; otherwise the page stays open and shows the message.
 */
package com.zalderel.fendeb.app.ui.homepage.shopaccount;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.Result;

import app.api.ApiUrls;
import app.util.DialogHelper;
import app.util.net.ApiClient;
import app.util.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

public class WechatAccountActivity extends GlobalActivity {

    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvCustom)
    public TextView tvCustom;
    @BindView(R.id.etName)
    public EditText etName;
    @BindView(R.id.tvWeChatName1)
    public TextView tvWeChatName1;
    @BindView(R.id.llInputLayout)
    public LinearLayout llInputLayout;
    @BindView(R.id.btnSet)
    public Button btnSet;
    @BindView(R.id.rlWeChatAllow)
    public RelativeLayout rlWeChatAllow;

    /**
     * Filled from the incoming extra or from the WeChat user name after authorization; btnSet
     * refuses to submit while it is empty.
     */
    public String wechatReceiptName;
    public String wechatRealName;
    /**
     * Sent as the account id and replaced by the platform user id after authorization; btnSet does
     * not check it before submitting.
     */
    public String wechatAccount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_account);
        ButterKnife.bind(this);

        initView();

        // Runs after ButterKnife.bind because it writes to llInputLayout, btnSet, etName and
        // tvWeChatName1.
        readIntentExtras();

        bindClickListeners();
    }

    public final void readIntentExtras() {
        wechatAccount = getIntent().getStringExtra("wechatReceiptAccount");
        wechatReceiptName = getIntent().getStringExtra("wechatReceiptName");
        wechatRealName = getIntent().getStringExtra("wechatRealName");

        // When the caller passed a saved real name, the name field and the WeChat label are
        // pre-filled from the extras; otherwise both keep the layout's defaults.
        if (wechatRealName == null || TextUtils.isEmpty(wechatRealName)) {
            //未设置过微信信息
            llInputLayout.setVisibility(View.VISIBLE);
            btnSet.setVisibility(View.VISIBLE);
        } else {
            //已设置过微信信息
            llInputLayout.setVisibility(View.VISIBLE);
            btnSet.setVisibility(View.VISIBLE);

            etName.setText(wechatRealName);
            tvWeChatName1.setText(wechatReceiptName);
            tvWeChatName1.setTextColor(Color.parseColor("#333333"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "WechatAccountActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "WechatAccountActivity");
    }

    public final void bindClickListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rlWeChatAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A still-valid authorization is removed first, so showUser starts a fresh WeChat
                // authorization instead of reusing the stored one; the outcome arrives through
                // platformActionListener.
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                if (wechat.isAuthValid()) {
                    wechat.removeAccount(true);
                }

                wechat.setPlatformActionListener(platformActionListener);
                wechat.showUser(null);
            }
        });

        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: a blank name, judged after trimming, is reported before
                // a missing authorization.
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    DialogHelper.showToast(WechatAccountActivity.this, "需要输入姓名");
                    return;
                }

                if (wechatReceiptName == null || TextUtils.isEmpty(wechatReceiptName)) {
                    DialogHelper.showToast(WechatAccountActivity.this, "需要微信授权");
                    return;
                }

                submitWechatAccount();
            }
        });
    }

    /**
     * Sends a JSON body to addShopPayUrl holding the account, the receipt name, the typed name
     * (untrimmed) and the fixed values type "0" and wechatType "2", all behind a loading dialog.
     */
    public final void submitWechatAccount() {
        DialogHelper.showLoading(this);

        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("wechatAccount", wechatAccount);
        params.put("wechatReceiptName", wechatReceiptName);
        params.put("wechatRealName", etName.getText().toString());
        params.put("type", "0");
        params.put("wechatType", "2");

        apiClient.post(new Gson().toJson(params), ApiUrls.addShopPayUrl, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String json) {
                Result result = new Gson().fromJson(json, Result.class);
                DialogHelper.dismissLoadingDialog();
                // A null parse result only dismisses the dialog; a non-200 status keeps the page
                // open and shows the server's error message.
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // These keys match the ones ShopAccountActivity reads for request 128, so
                        // it can update its WeChat row without fetching again.
                        Intent intent = new Intent();
                        intent.putExtra("wechatReceiptAccount", wechatAccount);
                        intent.putExtra("wechatReceiptName", wechatReceiptName);
                        intent.putExtra("wechatRealName", etName.getText().toString());
                        setResult(RESULT_OK, intent);
                        finish();

                    } else {
                        DialogHelper.showToast(WechatAccountActivity.this, result.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                DialogHelper.dismissLoadingDialog();
                DialogHelper.showToast(WechatAccountActivity.this, errorMessage);
            }

        });
    }

    /**
     * Receives the result of the authorization started from rlWeChatAllow; onComplete and onError
     * post their UI work through runOnUiThread, so it runs on the main thread whatever thread
     * calls them.
     */
    public PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            PlatformDb platformDb = platform.getDb();

            platformDb.exportData();
            // Both fields are overwritten even when the user name comes back empty; only the label
            // update depends on a non-empty name, and in that case btnSet keeps refusing to
            // submit.
            wechatAccount = platformDb.getUserId();
            wechatReceiptName = platformDb.getUserName();

            if (!TextUtils.isEmpty(wechatReceiptName)) {
                //授权成功
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvWeChatName1.setText(wechatReceiptName);
                        tvWeChatName1.setTextColor(Color.parseColor("#333333"));
                    }
                });

            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            throwable.printStackTrace();
            //错误信息回调
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogHelper.showToast(WechatAccountActivity.this, "授权失败");
                }
            });
        }

        @Override
        public void onCancel(Platform platform, int i) {
            // 授权取消回调
            DialogHelper.showToast(WechatAccountActivity.this, "授权取消");
        }
    };

    /**
     * Same header styling as the account list screen, with this page's own title.
     */
    public final void initView() {
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#3D7EFF"), false);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_white));
        tvTitle.setText("设置微信账户");
    }

}
