/*
 * Shows the shop's Alipay and WeChat receiving accounts and lets the user open an editor screen
 * for each one. On create it binds the views, styles the header and wires the clicks. It then
 * reads the shopSetStatus extra and fetches the saved accounts from queryShopPayUrl unless the pay
 * type is 3. The activity's string fields are filled by that fetch, or by the results that
 * AlipayAccountActivity (request 127) and WechatAccountActivity (request 128) send back. Those
 * fields drive both the row labels and the extras passed to the next editor launch. StatService
 * page tracking starts in onResume and ends in onPause.
 */
package com.zalderel.fendeb.app.ui.homepage.shopaccount;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.DrawCashAccount;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.model.ShopSetStatus;

import app.api.ApiUrls;
import app.util.DialogHelper;
import app.util.net.ApiClient;
import app.util.StatusBarUtils;

/**
 * 设置收款账户
 */
public class ShopAccountActivity extends GlobalActivity {

    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvAliAccount)
    public TextView tvAliAccount;
    @BindView(R.id.rlAliPayAccountLayout)
    public RelativeLayout rlAliPayAccountLayout;
    @BindView(R.id.tvWeChatAccount)
    public TextView tvWeChatAccount;
    @BindView(R.id.rlWeChatAccountLayout)
    public RelativeLayout rlWeChatAccountLayout;

    /**
     * Read from the launching intent; stays null when that extra is absent.
     */
    public ShopSetStatus shopSetStatus;
    /**
     * Last account record decoded from the queryShopPayUrl response; read only inside the success
     * callback.
     */
    public DrawCashAccount drawCashAccount;

    /**
     * Current Alipay account and WeChat account id, filled by the fetch or by an editor result and
     * passed back to the editor as its starting value; a null or empty wechatAccount lets the
     * WeChat row skip the rebind confirmation.
     */
    public String alipayAccount;
    public String wechatAccount;

    /**
     * Real name entered on the WeChat editor, forwarded so that screen can pre-fill its name
     * field.
     */
    public String wechatRealName;

    /**
     * Stays 0 when no shopSetStatus extra arrives, and 0 still lets the fetch run; only the value
     * 3 skips it.
     */
    public int shopPayType;

    /**
     * Receipt names kept alongside the accounts; the WeChat row label shows wechatReceiptName
     * rather than the account id.
     */
    public String alipayReceiptName;
    public String wechatReceiptName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_account);
        // Must run right after setContentView so the @BindView fields are set before initView and
        // bindClickListeners use them.
        ButterKnife.bind(this);

        initView();

        bindClickListeners();

        shopSetStatus = (ShopSetStatus) getIntent().getSerializableExtra("shopSetStatus");
        if (shopSetStatus != null) {
            shopPayType = shopSetStatus.getShopPayType();
        }

        // With pay type 3 no request is made, so both account labels keep the text the layout
        // gives them.
        if (shopPayType != 3) {
            loadDrawCashAccount();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "ShopAccountActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "ShopAccountActivity");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 127 is the request code used when launching AlipayAccountActivity; a cancelled or
        // data-less return leaves the current values untouched.
        if (requestCode == 127 && resultCode == RESULT_OK && data != null) {
            alipayAccount = data.getStringExtra("alipayReceiptAccount");
            alipayReceiptName = data.getStringExtra("alipayReceiptName");
            tvAliAccount.setText(alipayAccount);
            tvAliAccount.setTextColor(Color.parseColor("#333333"));
        }

        // 128 pairs with WechatAccountActivity; all three WeChat fields are replaced, and the
        // label again shows the receipt name.
        if (requestCode == 128 && resultCode == RESULT_OK && data != null) {
            wechatAccount = data.getStringExtra("wechatReceiptAccount");
            wechatReceiptName = data.getStringExtra("wechatReceiptName");
            wechatRealName = data.getStringExtra("wechatRealName");
            tvWeChatAccount.setText(wechatReceiptName);
            tvWeChatAccount.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Posts an empty form to queryShopPayUrl behind a loading dialog. When the status is 200, each
     * row is filled in one of two ways: an empty account shows the '去设置' prompt in the #999999
     * colour, otherwise the fields are stored and the value is shown in #333333. Any other status,
     * or a network failure, only dismisses the dialog and leaves the labels as they were.
     */
    public final void loadDrawCashAccount() {
        DialogHelper.showLoading(this);

        ApiClient apiClient = new ApiClient(this);
        apiClient.postForm(null, ApiUrls.queryShopPayUrl, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String json) {
                Result result = new Gson().fromJson(json, Result.class);
                DialogHelper.dismissLoadingDialog();
                if (result.getStatus() == 200) {
                    // The data payload is serialized back to JSON and parsed again with a
                    // TypeToken, which turns it into a typed DrawCashAccount.
                    drawCashAccount = new Gson().fromJson(new Gson().toJson(result.getData()),
                            new TypeToken<DrawCashAccount>() {
                            }.getType());

                    if (drawCashAccount != null) {
                        if (drawCashAccount.getAlipayAccount() == null || TextUtils.isEmpty(drawCashAccount.getAlipayAccount())) {
                            tvAliAccount.setText("去设置");
                            tvAliAccount.setTextColor(Color.parseColor("#999999"));
                        } else {
                            alipayAccount = drawCashAccount.getAlipayAccount();
                            alipayReceiptName = drawCashAccount.getAlipayReceiptName();
                            tvAliAccount.setText(alipayAccount);
                            tvAliAccount.setTextColor(Color.parseColor("#333333"));
                        }

                        // The WeChat row follows the same rule but also keeps the real name, so
                        // the editor can pre-fill it later.
                        if (drawCashAccount.getWechatAccount() == null || TextUtils.isEmpty(drawCashAccount.getWechatAccount())) {
                            tvWeChatAccount.setText("去设置");
                            tvWeChatAccount.setTextColor(Color.parseColor("#999999"));
                        } else {
                            wechatAccount = drawCashAccount.getWechatAccount();
                            wechatReceiptName = drawCashAccount.getWechatReceiptName();
                            wechatRealName = drawCashAccount.getWechatRealName();
                            tvWeChatAccount.setText(wechatReceiptName);
                            tvWeChatAccount.setTextColor(Color.parseColor("#333333"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                DialogHelper.dismissLoadingDialog();
            }
        });
    }

    /**
     * Each account row starts its editor for a result and passes the current field values as
     * extras, so the editor opens pre-filled with whatever this screen last loaded or received.
     */
    public final void bindClickListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rlAliPayAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopAccountActivity.this, AlipayAccountActivity.class);
                intent.putExtra("alipayReceiptAccount", alipayAccount);
                intent.putExtra("alipayReceiptName", alipayReceiptName);
                startActivityForResult(intent, 127);
            }
        });

        rlWeChatAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches send the same three extras under request code 128, so
                // onActivityResult handles a result from either path the same way.
                if (wechatAccount == null || TextUtils.isEmpty(wechatAccount)) {
                    //直接进入页面
                    Intent intent = new Intent(ShopAccountActivity.this, WechatAccountActivity.class);
                    intent.putExtra("wechatReceiptAccount", wechatAccount);
                    intent.putExtra("wechatReceiptName", wechatReceiptName);
                    intent.putExtra("wechatRealName", wechatRealName);
                    startActivityForResult(intent, 128);
                } else {
                    //有已存在账号，弹出个确认再进入页面
                    DialogHelper.showConfirmDialog(ShopAccountActivity.this, "确定要换绑当前微信收款账户吗？", "取消", "确定", new DialogHelper.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(ShopAccountActivity.this, WechatAccountActivity.class);
                            intent.putExtra("wechatReceiptAccount", wechatAccount);
                            intent.putExtra("wechatReceiptName", wechatReceiptName);
                            intent.putExtra("wechatRealName", wechatRealName);
                            startActivityForResult(intent, 128);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });
    }

    /**
     * Gives the status bar the header colour and sets the white back icon and the title; it runs
     * before any click can happen.
     */
    public final void initView() {
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#3D7EFF"), false);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_white));
        tvTitle.setText("设置收款账户");
    }

}
