/*
 * Shows a shop's fund figures. onCreate binds the views, styles the header and wires the click
 * handlers, then posts a form request to ApiUrls.shopMoneyMessageUrl. The JSON reply is parsed
 * into Result and then into the shared moneyCenter field, which updateMoneyView renders and which
 * the click handlers read. The withdraw button and the two list rows pass moneyCenter values on to
 * other screens, and the account row wraps the account flag in a ShopSetStatus. onRestart repeats
 * the request so the figures refresh after returning, and onResume and onPause report page start
 * and end to StatService.
 */
package com.zalderel.fendeb.app.ui.homepage.fund;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.util.StatusBarUtils;
import com.zalderel.fendeb.R;
import app.api.ApiUrls;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.MoneyCenter;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.model.ShopSetStatus;
import com.zalderel.fendeb.app.ui.homepage.ShopSetActivity;
import com.zalderel.fendeb.app.ui.homepage.shopaccount.ShopAccountActivity;
import app.util.DialogHelper;
import app.util.net.ApiClient;

import java.text.DecimalFormat;

/**
 * 资金中心
 */

public class MyBusinessMoneyActivity extends GlobalActivity {

    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvMoney)
    public TextView tvMoney;
    @BindView(R.id.btnTiXian)
    public Button btnTiXian;
    @BindView(R.id.tvWeiHeXiaoMoney)
    public TextView tvWeiHeXiaoMoney;
    @BindView(R.id.rlWeiHeXiaoLayout)
    public RelativeLayout rlWeiHeXiaoLayout;
    @BindView(R.id.tvYiTiXianMoney)
    public TextView tvYiTiXianMoney;
    @BindView(R.id.rlYiTiXianLayout)
    public RelativeLayout rlYiTiXianLayout;
    @BindView(R.id.tvAccountStatus)
    public TextView tvAccountStatus;
    @BindView(R.id.rlZhangHuLayout)
    public RelativeLayout rlZhangHuLayout;

    /**
     * Last parsed fund data; null until the first status-200 reply, and overwritten by every later
     * 200 reply, even one whose parse yields null.
     */
    private MoneyCenter moneyCenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_business_money);
        // Binding must come before initView and initListeners, since both dereference the
        // annotated view fields.
        ButterKnife.bind(this);

        initView();
        initListeners();

        // The request is asynchronous, so moneyCenter may still be null when a handler first runs;
        // the row handlers check for that before use.
        loadMoneyCenter();
    }

    private void loadMoneyCenter() {
        ApiClient.ApiCallback apiCallback = new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String data) {
                // A null parse, as Gson returns for empty input, is ignored without feedback; only
                // status 200 counts as success, and any other status shows the server's error
                // message.
                Result result = new Gson().fromJson(data, Result.class);
                if (result!=null){
                    if (result.getStatus() == 200){
                        // After the first parse the data is an untyped object, so it is serialized
                        // back to JSON and parsed again to get a typed MoneyCenter.
                        moneyCenter = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<MoneyCenter>() {}.getType());
                        if (moneyCenter!=null) {
                            updateMoneyView(moneyCenter);
                        }
                    } else {
                        DialogHelper.showToast(MyBusinessMoneyActivity.this, result.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                DialogHelper.showToast(MyBusinessMoneyActivity.this, msg);
            }
        };
        // Posts with null form parameters; the callback alone decides what is displayed.
        new ApiClient(this).postForm(null, ApiUrls.shopMoneyMessageUrl, apiCallback);
    }

    private void initListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnTiXian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Withdrawal needs the account flag to equal exactly 1 and the balance to be
                // greater than 1; for example, a balance of 1.00 shows a toast instead of opening
                // BusinessSelectDrawCashWayActivity.
                if (moneyCenter.getIsSetAccount() == 1){
                    if (moneyCenter.getNoWitgdraw() > 1){
                        Intent intent = new Intent(MyBusinessMoneyActivity.this, BusinessSelectDrawCashWayActivity.class);
                        startActivity(intent);
                    } else {
                        DialogHelper.showToast(MyBusinessMoneyActivity.this, "提现金额必须大于1元");
                    }
                } else {
                    DialogHelper.showToast(MyBusinessMoneyActivity.this, "未设置提现账户");
                }
            }
        });

        // Both list rows open the same screen with the same two amounts and differ only in
        // tabIndex, 0 here and 1 on the next row.
        rlWeiHeXiaoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moneyCenter!=null){
                    Intent intent = new Intent(MyBusinessMoneyActivity.this, BusinessCashListActivity.class);
                    intent.putExtra("tabIndex", 0);
                    intent.putExtra("noCancel", moneyCenter.getNoCancel());
                    intent.putExtra("yesWitgdraw",moneyCenter.getYesWitgdraw());
                    startActivity(intent);
                }
            }
        });

        rlYiTiXianLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moneyCenter!=null) {
                    Intent intent = new Intent(MyBusinessMoneyActivity.this, BusinessCashListActivity.class);
                    intent.putExtra("tabIndex", 1);
                    intent.putExtra("noCancel", moneyCenter.getNoCancel());
                    intent.putExtra("yesWitgdraw",moneyCenter.getYesWitgdraw());
                    startActivity(intent);
                }
            }
        });

        // The account flag is copied into the shop pay type of a fresh ShopSetStatus, which
        // travels as an intent extra, so that class must be Serializable or Parcelable.
        rlZhangHuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moneyCenter!=null) {
                    ShopSetStatus shopSetStatus = new ShopSetStatus();
                    shopSetStatus.setShopPayType(moneyCenter.getIsSetAccount());
                    Intent intent = new Intent(MyBusinessMoneyActivity.this, ShopAccountActivity.class);
                    intent.putExtra("shopSetStatus", shopSetStatus);
                    startActivity(intent);
                }
            }
        });
    }

    private void initView() {
        // Sets a white status bar to go with the black back icon set on the next line.
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
        tvTitle.setText("资金中心");
    }

    private void updateMoneyView(MoneyCenter data) {
        // Pattern 0.00 always gives two decimals and at least one integer digit, so 5 becomes 5.00
        // and 0.5 becomes 0.50.
        String moneyText = new DecimalFormat("0.00").format(data.getNoWitgdraw());
        tvMoney.setText(moneyText);
        String moneyText2 = new DecimalFormat("0.00").format(data.getNoCancel());
        tvWeiHeXiaoMoney.setText(moneyText2);
        String moneyText3 = new DecimalFormat("0.00").format(data.getYesWitgdraw());
        tvYiTiXianMoney.setText(moneyText3);
        // Flag value 1 gives grey text; any other value gives red.
        tvAccountStatus.setText(data.getIsSetAccount() == 1 ? "已设置" : "未设置");
        tvAccountStatus.setTextColor(Color.parseColor(data.getIsSetAccount() == 1 ? "#999999" : "#E74C3C"));
        // Any positive balance enables the button, but the click handler applies its own
        // greater-than-1 check.
        btnTiXian.setEnabled(data.getNoWitgdraw() > 0);

        // The certification flag is checked first, so when both flags equal 3 only this dialog
        // appears. Both buttons finish this screen, and confirm opens ShopSetActivity first.
        if (data.getIsFendShopCertification()==3) {
            DialogHelper.showShopCertificationDialog(this, "当前账号状态不符合《网络安全法》要求，请先完成门店资质认证", "关闭", "马上认证", new DialogHelper.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(MyBusinessMoneyActivity.this, ShopSetActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        } else if (data.getIsFendShopInfo()==3){
            // Same dialog flow for the shop-info flag, reached only when the certification flag is
            // not 3.
            DialogHelper.showShopCertificationDialog(this, "当前账号状态不符合《网络安全法》要求，请去设置门店资料", "关闭", "马上设置", new DialogHelper.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(MyBusinessMoneyActivity.this, ShopSetActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one in onPause so that start and end pair up.
        StatService.onPageStart(this, "MyBusinessMoneyActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "MyBusinessMoneyActivity");
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // onRestart runs on return from a screen this activity started, so the reload shows any
        // amounts changed there; onCreate covers the first load.
        loadMoneyCenter();
    }
}
