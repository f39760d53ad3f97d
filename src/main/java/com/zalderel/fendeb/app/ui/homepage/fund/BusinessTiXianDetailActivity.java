/*
 * Shows the details of one withdrawal record, which the launching Intent passes under the key
 * "withdrawLog". onCreate sets the layout and binds the views through ButterKnife first, because
 * every later step writes to the bound fields. It then styles the title bar, fills the rows from
 * the record and wires the back button. Page start and end are reported to StatService from
 * onResume and onPause.
 */
package com.zalderel.fendeb.app.ui.homepage.fund;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.WithdrawLog;

import app.util.StatusBarUtils;

import java.text.DecimalFormat;

public class BusinessTiXianDetailActivity extends GlobalActivity {

    @BindView(R.id.tvMoney)
    public TextView tvMoney;

    @BindView(R.id.tvLeftText1)
    public TextView tvLeftText1;

    @BindView(R.id.tvStatus)
    public TextView tvStatus;

    @BindView(R.id.tvLeftText2)
    public TextView tvLeftText2;

    @BindView(R.id.tvDaoZhangTime)
    public TextView tvDaoZhangTime;

    @BindView(R.id.rlDaoZhangLayout)
    public RelativeLayout rlDaoZhangLayout;

    @BindView(R.id.tvLeftText3)
    public TextView tvLeftText3;

    @BindView(R.id.tvFaQiTime)
    public TextView tvFaQiTime;

    @BindView(R.id.tvLeftText4)
    public TextView tvLeftText4;

    @BindView(R.id.tvTiXianZhangHao)
    public TextView tvTiXianZhangHao;

    @BindView(R.id.tvLeftText5)
    public TextView tvLeftText5;

    @BindView(R.id.tvTiXianDanHao)
    public TextView tvTiXianDanHao;

    @BindView(R.id.tvPhone) public TextView tvPhone;

    @BindView(R.id.ivPayIcon) public ImageView ivPayIcon;

    @BindView(R.id.btnBack) public Button btnBack; //返回按钮
    @BindView(R.id.tvTitle) public TextView tvTitle; //顶部标题

    /**
     * Set by fillDetailViews from the Intent extra. When the extra is missing it stays null and
     * the detail views keep their layout defaults.
     */
    public WithdrawLog withdrawLog;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_tx_detail);
        ButterKnife.bind(this);
        initTitleBar();
        fillDetailViews();

        setBackClickListener();
    }

    /**
     * 填充明细界面
     */
    public final void fillDetailViews() {
        // The cast throws ClassCastException if the extra holds a Serializable of another type.
        withdrawLog = (WithdrawLog) getIntent().getSerializableExtra("withdrawLog");
        if(withdrawLog == null) return;

        // Only pay type 1 takes the WeChat branch. Every other value, including 0 or an unknown
        // code, falls to the Alipay branch.
        if(withdrawLog.getPayType() == 1) { //微信
            ivPayIcon.setImageDrawable(
                    getResources().getDrawable(R.drawable.icon_business_ytx_wechat_round));
            tvTiXianZhangHao.setText("微信(" + withdrawLog.getWechatReceiptName() + ")");
        } else { //支付宝
            ivPayIcon.setImageDrawable(
                    getResources().getDrawable(R.drawable.icon_business_ytx_alipay_round));
            // Shows the first three characters, then "****", then characters 7 to 10, so
            // 13812345678 shows as 138****5678. An account shorter than 11 characters is shown
            // as it is.
            String account = withdrawLog.getAlipayReceiptAccount();
            tvTiXianZhangHao.setText("支付宝(" + (account.length() >= 11 ? account.substring(0, 3)
                    + "****" + account.substring(7, 11) : account) + ")");
        }

        // 提现金额
        DecimalFormat df = new DecimalFormat("0.00");
        // Formats the amount with exactly two decimals, so 12.5 shows as 12.50 and 3 as 3.00.
        // DecimalFormat rounds half-even by default.
        String tiXianMoney = df.format(withdrawLog.getRecordCount());
        tvMoney.setText(tiXianMoney);

        // Only schedule 0 (awaiting payout) counts as in progress. Any other value is shown as
        // success, and the arrival-time row appears.
        if(withdrawLog.getSchedule() == 0) { //提现中
            tvStatus.setText("提现中");
            tvStatus.setTextColor(Color.parseColor("#FDAA27"));
            rlDaoZhangLayout.setVisibility(View.GONE);
        } else {
            tvStatus.setText("提现成功");
            tvStatus.setTextColor(Color.parseColor("#000000"));
            // The arrival time comes from getRecordTime and is shown only in the success branch,
            // because the row is hidden while the withdrawal is pending.
            tvDaoZhangTime.setText(withdrawLog.getRecordTime());
            rlDaoZhangLayout.setVisibility(View.VISIBLE);
        }

        // Launch time and order number are set whatever the status.
        tvFaQiTime.setText(withdrawLog.getSponsorTime());

        tvTiXianDanHao.setText(withdrawLog.getOrderNumber());
    }

    /**
     * 点击返回按钮，关闭本界面
     */
    public final void setBackClickListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 初始化标题栏
     */
    public final void initTitleBar() {
        // Paints the status bar white and swaps the back button to the black arrow drawable before
        // the title text is set.
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);

        btnBack.setBackgroundDrawable(
                getResources().getDrawable(R.drawable.icon_back_black));

        tvTitle.setText("账单明细");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume so the tracker can
        // pair the two calls.
        StatService.onPageEnd(this, "BusinessTiXianDetailActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "BusinessTiXianDetailActivity");
    }


}
