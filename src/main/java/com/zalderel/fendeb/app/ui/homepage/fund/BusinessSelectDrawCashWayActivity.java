/*
 * Drives a withdrawal screen: on create it binds views, wires listeners and requests the shop's
 * withdrawal account, and the response fills drawAccount and picks a default payout method. An
 * amount watcher keeps the typed text to at most two decimals and compares it with the loaded
 * balance, toggling the submit button and the tip line. A picker dialog switches payType between
 * the two methods. Submit sends a signed JSON request and on success moves to the waiting page.
 * Most handlers check drawAccount for null, because it stays unset until the load succeeds.
 */
package com.zalderel.fendeb.app.ui.homepage.fund;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.DrawCashAccount;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.ui.homepage.shopaccount.ShopAccountActivity;

import app.api.ApiUrls;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.RandomStrings;
import app.util.SignUtil;
import app.util.net.ApiClient;

import app.util.StatusBarUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 选择提现方式
 */
public class BusinessSelectDrawCashWayActivity extends GlobalActivity {

    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    @BindView(R.id.ivDrawIcon)
    public ImageView ivDrawIcon;
    @BindView(R.id.tvDrawWay)
    public TextView tvDrawWay;
    @BindView(R.id.tvDrawAccount)
    public TextView tvDrawAccount;
    @BindView(R.id.rlSelectDrawWayLayout)
    public RelativeLayout rlSelectDrawWayLayout;
    @BindView(R.id.tvPoint)
    public TextView tvPoint;
    @BindView(R.id.ivClear)
    public ImageView ivClear;
    @BindView(R.id.etDrawMoney)
    public EditText etDrawMoney;
    @BindView(R.id.tvCashTip1)
    public TextView tvCashTip1;
    @BindView(R.id.tvCashTip2)
    public TextView tvCashTip2;
    @BindView(R.id.btnDrawCash)
    public Button btnDrawCash;

    /**
     * Cursor range captured in afterTextChanged so that a rejected keystroke can be removed at the
     * point where it was typed.
     */
    public int selectionStart;
    public int selectionEnd;
    /**
     * Stays null until loadDrawAccount gets a status-200 reply, and most handlers below branch on
     * that.
     */
    public DrawCashAccount drawAccount;
    /**
     * Stays 0 until showDrawAccount finds a configured account or the picker dialog reports a
     * choice.
     */
    public int payType; //1：微信，2：支付宝

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_business_select_draw_cash_way);
        ButterKnife.bind(this);

        // Views must be set up and listeners attached before the async load can call
        // showDrawAccount on them.
        initView();
        setListeners();
        loadDrawAccount();
    }

    /**
     * Attaches every UI handler: back, amount validation, method picker, clear and submit.
     * Handlers read drawAccount and payType at event time, so they see values loaded later.
     */
    public final void setListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etDrawMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 记录变化时EditText光标的位置
                selectionStart = etDrawMoney.getSelectionStart();
                selectionEnd = etDrawMoney.getSelectionEnd();

                if (!isValidAmount(etDrawMoney.getText().toString()) && s.length() > 0) {
                    s.delete(selectionStart - 1, selectionEnd);
                    // setText fires this watcher again with the trimmed text, so the balance
                    // checks run for that text as well.
                    etDrawMoney.setText(s);
                    etDrawMoney.setSelection(s.length());
                }

                // Non-empty text always matches the regex here, so Double.valueOf can parse it;
                // "5." parses as 5.0.
                if (!TextUtils.isEmpty(etDrawMoney.getText().toString().trim())) {
                    if (drawAccount != null) {
                        if (Double.valueOf(etDrawMoney.getText().toString().trim()) > drawAccount.getCapital()) {
                            btnDrawCash.setEnabled(false);
                            etDrawMoney.setTextColor(Color.parseColor("#E74C3C"));
                            tvCashTip1.setText("");
                            tvCashTip2.setText("输入金额超过可用金额");
                            tvCashTip2.setOnClickListener(null);
                        } else {
                            btnDrawCash.setEnabled(true);
                            etDrawMoney.setTextColor(Color.parseColor("#333333"));
                            DecimalFormat df = new DecimalFormat("0.00");
                            final String formatted = df.format(drawAccount.getCapital());
                            tvCashTip1.setText("可提现余额￥" + formatted + "，");
                            tvCashTip2.setText("全部提现");
                            tvCashTip2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    etDrawMoney.setText(formatted);
                                }
                            });
                        }
                    } else {
                        btnDrawCash.setEnabled(false);
                        etDrawMoney.setTextColor(Color.parseColor("#E74C3C"));
                        tvCashTip1.setText("");
                        tvCashTip2.setText("输入金额超过可用金额");
                        tvCashTip2.setOnClickListener(null);
                    }
                } else {
                    // Empty input always leaves submit disabled; the tip still shows the balance
                    // and the "withdraw all" link.
                    if (drawAccount != null) {
                        btnDrawCash.setEnabled(false);
                        etDrawMoney.setTextColor(Color.parseColor("#333333"));
                        DecimalFormat df = new DecimalFormat("0.00");
                        final String formatted = df.format(drawAccount.getCapital());
                        tvCashTip1.setText("可提现余额￥" + formatted + "，");
                        tvCashTip2.setText("全部提现");
                        tvCashTip2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                etDrawMoney.setText(formatted);
                            }
                        });
                    } else {
                        btnDrawCash.setEnabled(false);
                        etDrawMoney.setTextColor(Color.parseColor("#333333"));
                        tvCashTip1.setText("可提现余额￥0.0，");
                        tvCashTip2.setText("全部提现");
                        tvCashTip2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                etDrawMoney.setText("0.00");
                            }
                        });
                    }
                }

                // INVISIBLE rather than GONE keeps the icon's space in the layout, so the row does
                // not shift as text appears.
                ivClear.setVisibility(TextUtils.isEmpty(etDrawMoney.getText().toString().trim())
                        ? View.INVISIBLE : View.VISIBLE);
            }
        });

        rlSelectDrawWayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps so that only one dialog opens.
                if (!AppUtils.isFastDoubleClick()) {
                    if (drawAccount != null) {
                        DialogHelper.showDrawAccountDialog(BusinessSelectDrawCashWayActivity.this,
                                drawAccount.getWechatAccount(), drawAccount.getWechatReceiptName(),
                                drawAccount.getAlipayAccount(), drawAccount.getAlipayReceiptName(),
                                payType, new DialogHelper.DrawAccountCallback() {
                                    @Override
                                    public void onSelected(int index) {
                                        // The dialog's index is used as the payType: 1 selects
                                        // WeChat, and any other value is shown as Alipay.
                                        payType = index;
                                        if (payType == 1) {
                                            ivDrawIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_select_draw_account_wechat));
                                            tvDrawWay.setText("微信");
                                            tvDrawAccount.setText("（账号" + drawAccount.getWechatReceiptName() + "）");
                                        } else {
                                            ivDrawIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_select_draw_account_alipay));
                                            tvDrawWay.setText("支付宝");
                                            tvDrawAccount.setText("（账号" + drawAccount.getAlipayAccount() + "）");
                                        }
                                    }

                                    @Override
                                    public void onAddAccount() {
                                        // 添加提现账户
                                        Intent i = new Intent(BusinessSelectDrawCashWayActivity.this,
                                                ShopAccountActivity.class);
                                        startActivity(i);
                                        finish();
                                    }
                                });
                    } else {
                        DialogHelper.showToast(BusinessSelectDrawCashWayActivity.this, "信息未成功加载，请稍后再试");
                    }
                }
            }
        });

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etDrawMoney.setText("");
            }
        });

        // The caller disables the button before submitting; submitDrawCash turns it back on for
        // every failure path.
        btnDrawCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawAccount != null) {
                    // The limit is strict, so "1" or "1.00" is rejected and "1.01" goes through.
                    if (Double.valueOf(etDrawMoney.getText().toString().trim()) > 1) {
                        btnDrawCash.setEnabled(false);
                        submitDrawCash();
                    } else {
                        DialogHelper.showToast(BusinessSelectDrawCashWayActivity.this, "提现金额必须大于1元");
                    }
                } else {
                    DialogHelper.showToast(BusinessSelectDrawCashWayActivity.this, "信息未成功加载，请稍后再试");
                }
            }
        });
    }

    /**
     * 验证输入的提现金额是否合法
     *
     * @param amount 输入的提现金额数字
     * @return boolean
     */
    public static boolean isValidAmount(String amount) {
        // One or more digits, an optional dot, then at most two digits. "0", "5." and "12.34"
        // match; "", ".5" and "1.234" do not.
        String regex = "^\\d+\\.?\\d{0,2}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(amount);
        return matcher.matches();
    }

    public final void initView() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
        tvTitle.setText("提现");
        // The keyboard offers only digits and a decimal point; the watcher still checks the
        // format, including the decimal count.
        etDrawMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /**
     * 绑定提现账号
     */
    public final void showDrawAccount(DrawCashAccount account) {
        if (!TextUtils.isEmpty(account.getWechatAccount())) {
            ivDrawIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_select_draw_account_wechat));
            tvDrawWay.setText("微信");
            tvDrawAccount.setText("（账号" + account.getWechatReceiptName() + "）");
            payType = 1;
        } else if (!TextUtils.isEmpty(account.getAlipayAccount())) {
            ivDrawIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_select_draw_account_alipay));
            tvDrawWay.setText("支付宝");
            tvDrawAccount.setText("（账号" + account.getAlipayAccount() + "）");
            payType = 2;
        }

        // Submit starts disabled because the amount field is not validated against the new balance
        // until the user types.
        btnDrawCash.setEnabled(false);
        etDrawMoney.setTextColor(Color.parseColor("#333333"));
        DecimalFormat df = new DecimalFormat("0.00");
        // DecimalFormat "0.00" rounds the balance to two places; for example 1234.5 becomes
        // "1234.50", which also passes isValidAmount when "withdraw all" fills it in.
        final String formatted = df.format(account.getCapital());
        tvCashTip1.setText("可提现余额￥" + formatted + "，");
        tvCashTip2.setText("全部提现");
        tvCashTip2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etDrawMoney.setText(formatted);
            }
        });
    }

    /**
     * 获得提现信息
     */
    public final void loadDrawAccount() {
        ApiClient client = new ApiClient(this);
        client.postForm(null, ApiUrls.queryFendShopPayUrl, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String error) {
                DialogHelper.showToast(BusinessSelectDrawCashWayActivity.this, error);
            }

            @Override
            public void onSuccess(String data) {
                Gson g = new Gson();
                Result result = g.fromJson(data, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // Serializing getData() back to JSON and parsing it again turns whatever
                        // object Gson built for it into a DrawCashAccount.
                        drawAccount = g.fromJson(g.toJson(result.getData()),
                                new TypeToken<DrawCashAccount>() {
                                }.getType());
                        if (drawAccount != null) {
                            showDrawAccount(drawAccount);
                        }
                    } else {
                        DialogHelper.showToast(BusinessSelectDrawCashWayActivity.this, result.getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * 提交提现信息
     */
    public final void submitDrawCash() {
        DialogHelper.showLoading(this);
        ApiClient client = new ApiClient(this);

        String nonceStr = RandomStrings.randomString(16);
        // Timestamp in whole seconds since the epoch.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);

        // The sorted map holds only the fields passed to SignUtil.createSign (payType, nonceStr,
        // timestamp), so recordCount is sent but not part of that input. A TreeMap gives a fixed
        // key order for the signature.
        SortedMap<String, String> params = new TreeMap<>();
        params.put("payType", String.valueOf(payType));
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);

        Map<String, String> map = new HashMap<>();
        map.put("payType", String.valueOf(payType));
        map.put("recordCount", etDrawMoney.getText().toString().trim());
        map.put("nonceStr", nonceStr);
        map.put("timestamp", timestamp);
        // The nonce and timestamp in the body must be the same values that were signed above.
        map.put("sign", SignUtil.createSign("UTF-8", params));

        Gson g = new Gson();
        String json = g.toJson(map);

        client.post(json, ApiUrls.depositUrl, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String error) {
                DialogHelper.dismissLoadingDialog();
                btnDrawCash.setEnabled(true);
                DialogHelper.showToast(BusinessSelectDrawCashWayActivity.this, error);
            }

            @Override
            public void onSuccess(String data) {
                Gson g = new Gson();
                Result result = g.fromJson(data, Result.class);
                DialogHelper.dismissLoadingDialog();
                if (result != null) {
                    if (result.getStatus() == 200) {
                        Intent i = new Intent(BusinessSelectDrawCashWayActivity.this, DrawWaitingActivity.class);
                        startActivity(i);
                        finish();
                    } else {
                        btnDrawCash.setEnabled(true);
                        DialogHelper.showToast(BusinessSelectDrawCashWayActivity.this, result.getErrorMessage());
                    }
                } else {
                    btnDrawCash.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "BusinessSelectDrawCashWayActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "BusinessSelectDrawCashWayActivity");
    }
}
