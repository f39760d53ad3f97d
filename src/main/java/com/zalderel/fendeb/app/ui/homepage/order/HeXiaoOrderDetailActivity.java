/*
 * Shows one order passed in the launching intent and lets the user confirm it with a signed
 * request. onCreate binds the layout and sets up the title and list in initViews. Then
 * loadOrderFromIntent reads the serialized order and bindOrderData fills the screen, and only
 * after that does setListeners wire the buttons. The confirm button disables itself and calls
 * verifyOrder, which re-enables it on every reply; status 200 opens the success screen and closes
 * this one. If the intent carried no order, the screen keeps its layout defaults and the button
 * does nothing.
 */
package com.zalderel.fendeb.app.ui.homepage.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.MyBusinessOrder;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.widget.FullyLinearLayoutManager;

import app.api.ApiUrls;
import app.image.CornerTransform;
import app.util.DialogHelper;
import app.util.RandomStrings;
import app.util.SignUtil;
import app.util.net.ApiClient;

import app.util.StatusBarUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class HeXiaoOrderDetailActivity extends GlobalActivity {
    @BindView(R.id.btnBack)
    public Button btnBack;

    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    @BindView(R.id.tvTopStatus)
    public TextView tvTopStatus;

    @BindView(R.id.tvTime)
    public TextView tvTime;

    @BindView(R.id.ivImage)
    public ImageView ivImage;

    @BindView(R.id.tvUserName)
    public TextView tvUserName;

    @BindView(R.id.tvPhoneNumber)
    public TextView tvPhoneNumber;

    @BindView(R.id.tvNote)
    public TextView tvNote;

    @BindView(R.id.llBottomLayout)
    public LinearLayout llBottomLayout;

    @BindView(R.id.rlTuiKuanTipLayout)
    public RelativeLayout rlTuiKuanTipLayout;

    @BindView(R.id.tvTuiKuanJinE)
    public TextView tvTuiKuanJinE;

    @BindView(R.id.ivShopLogo)
    public CircleImageView ivShopLogo;

    @BindView(R.id.tvProductTitle)
    public TextView tvProductTitle;

    @BindView(R.id.tvProductInfo)
    public TextView tvProductInfo;

    @BindView(R.id.tvPrice)
    public TextView tvPrice;

    @BindView(R.id.tvCount)
    public TextView tvCount;

    @BindView(R.id.tvOrderNumber)
    public TextView tvOrderNumber;

    @BindView(R.id.tvOrderTime)
    public TextView tvOrderTime;

    @BindView(R.id.tvPayWay)
    public TextView tvPayWay;

    @BindView(R.id.tvPayTime)
    public TextView tvPayTime;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.tvZongE)
    public TextView tvZongE;

    @BindView(R.id.tvShiFuKuan)
    public TextView tvShiFuKuan;

    @BindView(R.id.btnHeXiao)
    public Button btnHeXiao;

    /**
     * Set once from the intent extra "myBusinessOrder". verifyOrder reads its pay order number,
     * and the click listener checks it for null before calling.
     */
    public MyBusinessOrder order;

    /**
     * Builds the same three fields twice. The key-sorted TreeMap is what SignUtil signs. The plain
     * map carries those fields plus the resulting sign as the JSON body, so the sign covers
     * everything sent except itself.
     */
    public final void verifyOrder() {
        DialogHelper.showLoading(this);
        ApiClient client = new ApiClient(this);
        // A new 16-character nonce and the current time in whole seconds go into both maps. For
        // example, 1234567 ms becomes "1234".
        String nonceStr = RandomStrings.randomString(16);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        SortedMap<String, String> parameters = new TreeMap<>();
        parameters.put("payOrderNumber", order.getPayOrderNumber());
        parameters.put("nonceStr", nonceStr);
        parameters.put("timestamp", timestamp);
        Map<String, String> form = new HashMap<>();
        form.put("payOrderNumber", order.getPayOrderNumber());
        form.put("nonceStr", nonceStr);
        form.put("timestamp", timestamp);
        form.put("sign", SignUtil.createSign("UTF-8", parameters));
        String param = new Gson().toJson(form);
        client.post(param, ApiUrls.cancelAfterVerificationTwoUrl, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String errorMessage) {
                // Every reply, failure or not, closes the loading dialog and re-enables the button
                // that the click disabled.
                DialogHelper.dismissLoadingDialog();
                btnHeXiao.setEnabled(true);
                DialogHelper.showToast(HeXiaoOrderDetailActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                DialogHelper.dismissLoadingDialog();
                btnHeXiao.setEnabled(true);
                if (result.getStatus() == 200) {
                    Intent intent = new Intent(HeXiaoOrderDetailActivity.this, HeXiaoSuccessActivity.class);
                    startActivity(intent);
                    // finish removes this screen, so going back from the success screen skips this
                    // detail page.
                    finish();
                } else {
                    DialogHelper.showToast(HeXiaoOrderDetailActivity.this, result.getErrorMessage());
                }
            }
        });
    }

    /**
     * A missing extra leaves order null and skips bindOrderData, which reads order without
     * checking it.
     */
    public final void loadOrderFromIntent() {
        Intent intent = getIntent();
        order = (MyBusinessOrder) intent.getSerializableExtra("myBusinessOrder");
        if(order != null){
            bindOrderData();
        }
    }

    public final void setListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnHeXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (order != null) {
                    // Disabling the button before the request stops repeated taps from sending
                    // more confirmations until a reply re-enables it.
                    btnHeXiao.setEnabled(false);
                    verifyOrder();
                }
            }
        });
    }

    public final void initViews() {
        StatusBarUtils.setStatusBarColor(this, -1, true);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
        tvTitle.setText("订单详情");
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Order type 1, 2 or 3 picks the status label, which time is shown and whether the refund row
     * appears. Any other type leaves those views as laid out but still fills in the rest. Dates
     * arrive as "yyyy-MM-dd HH:mm:ss" and are shown again in a local pattern; a ParseException is
     * printed and leaves tvTime unchanged.
     */
    public final void bindOrderData() {
        if (order.getOrderType() == 2) {
            tvTopStatus.setText("已完成");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date createTime = format.parse(order.getOrderDealtime());
                SimpleDateFormat format2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                tvTime.setText(format2.format(createTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            llBottomLayout.setVisibility(View.VISIBLE);
            rlTuiKuanTipLayout.setVisibility(View.GONE);
        } else if (order.getOrderType() == 1) {
            tvTopStatus.setText("待核销");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // Type 1 shows a usable range, not one moment: both strings are parsed, then
                // printed as day-only dates joined by a dash.
                Date startDate = format.parse(order.getUseStartTime());
                Date endDate = format.parse(order.getUseEndTime());
                SimpleDateFormat format2 = new SimpleDateFormat("yyyy年MM月dd日");
                tvTime.setText("使用时间：" + format2.format(startDate) + "-" + format2.format(endDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            llBottomLayout.setVisibility(View.VISIBLE);
            rlTuiKuanTipLayout.setVisibility(View.GONE);
        } else if (order.getOrderType() == 3) {
            tvTopStatus.setText("退款成功");
            // Type 3 shows the order creation time rather than a deal time, and it is the only
            // type that reveals the refund row.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date createTime = format.parse(order.getPlaceCreatetime());
                SimpleDateFormat format2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                tvTime.setText(format2.format(createTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            llBottomLayout.setVisibility(View.VISIBLE);
            rlTuiKuanTipLayout.setVisibility(View.VISIBLE);
            // "0.00" always prints two decimals, so 12.5 shows as "12.50" and 3 as "3.00". The
            // refund amount shown is payMoney, the same value as the paid total below.
            DecimalFormat moneyFormat = new DecimalFormat("0.00");
            String money = moneyFormat.format(order.getPayMoney());
            tvTuiKuanJinE.setText("￥" + money);
        }

        tvPhoneNumber.setText(order.getBuyerPhoneNumber());
        tvNote.setText(order.getOrderNote());
        tvUserName.setText(order.getUserName());

        // Relative image paths get the image host prefixed. Any value that starts with "http",
        // https included, is loaded as it is.
        if (order.getImageUrl() != null && !TextUtils.isEmpty(order.getImageUrl())) {
            String imageUrl = order.getImageUrl();
            if (!imageUrl.startsWith("http")) {
                imageUrl = "http://images.example/" + imageUrl;
            }
            // The product image is cropped and given rounded corners by CornerTransform. The
            // avatar below skips that transform because it goes into a CircleImageView.
            Glide.with(this)
                    .load(imageUrl)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(false)
                    .transform(new CornerTransform(6))
                    .into(ivImage);
        }

        if (order.getUserHeadimg() != null && !TextUtils.isEmpty(order.getUserHeadimg())) {
            String userHeadimg = order.getUserHeadimg();
            if (!userHeadimg.startsWith("http")) {
                userHeadimg = "http://images.example/" + userHeadimg;
            }
            Glide.with(this)
                    .load(userHeadimg)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(false)
                    .into(ivShopLogo);
        }

        tvProductTitle.setText(order.getGoodsName());
        tvProductInfo.setText(order.getIntroduce());
        DecimalFormat format = new DecimalFormat("0.00");
        // The unit price comes from the nested combo, while the total and paid amounts are read
        // from the order itself.
        String price = format.format(order.getFendShopGoodsCombo().getComboMoney());
        tvPrice.setText(price);
        tvCount.setText("共" + order.getGoodsNum() + "份");
        tvOrderNumber.setText(order.getPayOrderNumber());
        tvOrderTime.setText(order.getPlaceCreatetime());
        // Pay way 1 selects the first label; any other value shows the second.
        tvPayWay.setText(order.getPayWayType() == 1 ? "支付宝支付" : "微信支付");
        tvPayTime.setText(order.getPayCreatetime());
        DecimalFormat format2 = new DecimalFormat("0.00");
        String send_price = format2.format(order.getAggregateMoney());
        tvZongE.setText("￥" + send_price);
        // Coupons fill recyclerView, which relies on the layout manager that initViews set before
        // this runs.
        UserCouponRecyclerAdapter adapter = new UserCouponRecyclerAdapter(this, order.getFendeUserCoupons());
        recyclerView.setAdapter(adapter);
        DecimalFormat format3 = new DecimalFormat("0.00");
        String payMoney = format3.format(order.getPayMoney());
        tvShiFuKuan.setText("￥" + payMoney);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hexiao_order_detail);
        ButterKnife.bind(this);
        initViews();
        loadOrderFromIntent();
        setListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name, so the statistics service
        // gets a matching start and end call.
        StatService.onPageEnd(this, "HeXiaoOrderDetailActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "HeXiaoOrderDetailActivity");
    }
}
