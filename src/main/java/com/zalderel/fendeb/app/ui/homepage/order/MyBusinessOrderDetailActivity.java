/*
 * Shows one order's details, fetched from the server by id, and lets the user delete that order
 * after confirming. onCreate inflates and binds the layout. initViews sets the title and the
 * coupon list's layout manager. initData reads the order id from the intent, caches the current
 * user and starts loadOrder. initListeners wires the back and delete buttons. Only loadOrder's
 * success callback assigns order and calls refreshViews, so views that show order data keep their
 * layout defaults until then. deleteOrder calls a separate endpoint and, on success, posts an
 * EventBus event carrying the id before closing the screen.
 */
package com.zalderel.fendeb.app.ui.homepage.order;

import android.graphics.Color;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.MyBusinessOrder;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.model.User;
import com.zalderel.fendeb.app.widget.FullyLinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.util.StatusBarUtils;

import app.api.ApiUrls;
import app.image.CornerTransform;
import app.util.DialogHelper;
import app.util.ToastUtils;
import app.util.db.UserDao;
import app.util.net.ApiClient;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情
 */
public class MyBusinessOrderDetailActivity extends GlobalActivity {

    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.ivImage)
    public ImageView ivImage;
    @BindView(R.id.tvTopStatus)
    public TextView tvTopStatus;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.tvPhoneNumber)
    public TextView tvPhoneNumber;
    @BindView(R.id.tvNote)
    public TextView tvNote;
    @BindView(R.id.tvUserName)
    public TextView tvUserName;
    @BindView(R.id.tvProductTitle)
    public TextView tvProductTitle;
    @BindView(R.id.tvProductInfo)
    public TextView tvProductInfo;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tvZongE)
    public TextView tvZongE;
    @BindView(R.id.tvOrderNumber)
    public TextView tvOrderNumber;
    @BindView(R.id.tvOrderTime)
    public TextView tvOrderTime;
    @BindView(R.id.tvPayWay)
    public TextView tvPayWay;
    @BindView(R.id.tvPayTime)
    public TextView tvPayTime;
    @BindView(R.id.tvShiFuKuan)
    public TextView tvShiFuKuan;
    @BindView(R.id.tvCount)
    public TextView tvCount;
    @BindView(R.id.btnShanChu)
    public Button btnShanChu;
    @BindView(R.id.llBottomLayout)
    public LinearLayout llBottomLayout;
    @BindView(R.id.rlTuiKuanTipLayout)
    public RelativeLayout rlTuiKuanTipLayout;
    @BindView(R.id.tvTuiKuanJinE)
    public TextView tvTuiKuanJinE;
    @BindView(R.id.tvPrice)
    public TextView tvPrice;
    @BindView(R.id.ivShopLogo)
    public CircleImageView ivShopLogo;
    /**
     * Written only in the type 2 branch of refreshViews, and only under the manager condition
     * there; otherwise it keeps its layout text.
     */
    @BindView(R.id.tvDianYuan)
    public TextView tvDianYuan;

    //传递过来的
    public int buyOrderId;

    //当前用户
    public User user;

    // 订单信息
    public MyBusinessOrder order;

    /**
     * 设置显示数据
     */
    public final void refreshViews() {
        //展示订单状态
        if (order.getOrderType() == 2) { //销单
            // Type 2 shows the deal time. An order type other than 1, 2 or 3 matches no branch,
            // which leaves the status, the time and both bottom layouts untouched.
            tvTopStatus.setText("已完成");
            // Server times are parsed with "yyyy-MM-dd HH:mm:ss" and reformatted with the second
            // pattern, which changes only the display form; if parsing fails, the exception is
            // printed and tvTime keeps its previous text.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = dateFormat.parse(order.getOrderDealtime());
                SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                tvTime.setText(dateFormat2.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Uses the user cached in initData: permission 0 shows the bottom layout and any other
            // value hides it, as in the type 3 branch.
            if (user.getPermissions() == 0) {
                llBottomLayout.setVisibility(View.VISIBLE);
            } else {
                llBottomLayout.setVisibility(View.GONE);
            }
            rlTuiKuanTipLayout.setVisibility(View.GONE);

            //判断是否显示店员信息
            if (UserDao.getUser(this).getPermissions() == 0
                    && order.getIsManager() == 1){
                // Reached only when a freshly read user has permission 0 and the order's isManager
                // flag is 1; this check reads UserDao again instead of the cached user field.
                tvDianYuan.setText("核销店员:" + order.getEmployeeName());
            }
        } else if (order.getOrderType() == 1) { //待消费
            tvTopStatus.setText("待核销");
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // The start and end of the usage window must both parse; if either fails, neither
                // date is shown.
                Date date = dateFormat.parse(order.getUseStartTime());
                Date date2 = dateFormat.parse(order.getUseEndTime());
                SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy年MM月dd日");
                // Uses a date-only pattern, so the time of day is dropped from both ends of the
                // range.
                tvTime.setText("使用时间：" + dateFormat2.format(date) + "-" + dateFormat2.format(date2));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            llBottomLayout.setVisibility(View.GONE);
            rlTuiKuanTipLayout.setVisibility(View.GONE);
        }else if (order.getOrderType() == 3){ //退款
            tvTopStatus.setText("退款成功");
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // The refund branch displays the placement time, not a separate refund time.
                Date date = dateFormat.parse(order.getPlaceCreatetime());
                SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                tvTime.setText(dateFormat2.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (user.getPermissions() == 0) {
                llBottomLayout.setVisibility(View.VISIBLE);
            } else {
                llBottomLayout.setVisibility(View.GONE);
            }
            // The refund tip is visible only in this branch; the other two matched branches hide
            // it.
            rlTuiKuanTipLayout.setVisibility(View.VISIBLE);

            // The refund amount is the paid amount formatted to two decimals, for example 12.5
            // becomes 12.50 and 3 becomes 3.00, then prefixed with the currency sign.
            DecimalFormat df = new DecimalFormat("0.00");
            String tuikuanJine = df.format(order.getPayMoney());
            tvTuiKuanJinE.setText("￥" + tuikuanJine);
        }

        //手机号
        tvPhoneNumber.setText(order.getBuyerPhoneNumber());
        //备注信息
        tvNote.setText(order.getOrderNote());
        //预订人名字
        tvUserName.setText(order.getUserName());
        //店铺图片
        if (order.getImageUrl()!= null && !TextUtils.isEmpty(order.getImageUrl())){
            // Relative paths get a fixed host prefix; anything that already begins with http,
            // including https URLs, is used unchanged. A null or empty path skips loading, so the
            // view keeps its layout image.
            String url = order.getImageUrl();
            if (!url.startsWith("http")){
                final String URL = "http://images.order-cdn.example/";
                url = URL + url;
            }
            // Glide loads asynchronously into ivImage, caches the transformed resource on disk,
            // keeps the memory cache enabled, and applies CornerTransform(6) after the centre
            // crop.
            Glide.with(this).load(url)
                    .centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(false)
                    .transform(new CornerTransform(6))
                    .into(ivImage);
        }
        //店铺头像图片
        if (order.getUserHeadimg()!=null && !TextUtils.isEmpty(order.getUserHeadimg())){
            String url = order.getUserHeadimg();
            if (!url.startsWith("http")){
                final String URL = "http://images.order-cdn.example/";
                url = URL + url;
            }
            // The shop logo follows the same prefix rule but without the corner transform; its
            // target view is a CircleImageView.
            Glide.with(this).load(url)
                    .centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(false)
                    .into(ivShopLogo);
        }
        //商品名称
        tvProductTitle.setText(order.getGoodsName());
        //商品简介
        tvProductInfo.setText(order.getIntroduce());
        //商品单价
        DecimalFormat df = new DecimalFormat("0.00");
        // The unit price comes from the order's goods combo object and is shown without a currency
        // sign, unlike the total and the paid amount.
        String price = df.format(order.getFendShopGoodsCombo().getComboMoney());
        tvPrice.setText(price);
        //商品份数
        tvCount.setText("共" + order.getGoodsNum() + "份");
        //订单号
        tvOrderNumber.setText(order.getPayOrderNumber());
        //下单时间
        tvOrderTime.setText(order.getPlaceCreatetime());
        //支付方式
        tvPayWay.setText(order.getPayWayType() == 1 ? "支付宝支付" : "微信支付");
        //支付时间
        tvPayTime.setText(order.getPayCreatetime());
        //合计总额
        DecimalFormat df2 = new DecimalFormat("0.00");
        // The total uses the same "0.00" pattern, so 7 shows as 7.00 after the currency sign.
        String heJiZongE = df2.format(order.getAggregateMoney());
        tvZongE.setText("￥" + heJiZongE);
        //使用优惠券
        UserCouponRecyclerAdapter adapter = new UserCouponRecyclerAdapter(
                MyBusinessOrderDetailActivity.this,
                order.getFendeUserCoupons()
        );
        // A new adapter holding the order's coupon list is set on every refresh; it relies on the
        // vertical layout manager that initViews attached.
        recyclerView.setAdapter(adapter);

        //实付款
        DecimalFormat df3 = new DecimalFormat("0.00");
        // The paid amount is the same getPayMoney value that the type 3 branch shows as the refund
        // amount.
        String shiFuKuan = df3.format(order.getPayMoney());
        tvShiFuKuan.setText("￥" + shiFuKuan);
    }

    /**
     * 加载订单信息
     */
    public final void loadOrder(){
        // The loading dialog is dismissed in both callbacks, including before a non-200 status is
        // reported.
        DialogHelper.showLoading(MyBusinessOrderDetailActivity.this);
        ApiClient client = new ApiClient(MyBusinessOrderDetailActivity.this);
        Map<String, String> data = new HashMap<String, String>();
        // Sent as form data under the key buyOrdersId; the 0 that initData uses for a missing
        // extra is sent as is.
        data.put("buyOrdersId", String.valueOf(buyOrderId));
        client.postForm(data, ApiUrls.queryBuyOrderByIdUrl, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String message) {
                DialogHelper.dismissLoadingDialog();
                DialogHelper.showToast(MyBusinessOrderDetailActivity.this, message);
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The whole response is parsed into Result first, and 200 is the only status
                // treated as success.
                Result result1 = gson.fromJson(result, Result.class);
                DialogHelper.dismissLoadingDialog();
                if (result1.getStatus() == 200){
                    // getData is serialized back to JSON and parsed again with a TypeToken, which
                    // turns the payload into a MyBusinessOrder.
                    order = gson.fromJson(gson.toJson(result1.getData()),
                            new TypeToken<MyBusinessOrder>(){}.getType());
                    // A null payload leaves order null and the views unchanged, and no message is
                    // shown.
                    if (order != null){
                        refreshViews();
                    }
                }else{
                    DialogHelper.showToast(MyBusinessOrderDetailActivity.this, result1.getErrorMessage());
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    public final void initData() {
        // Defaults to 0 when the caller passed no buyOrdersId extra.
        buyOrderId = getIntent().getIntExtra("buyOrdersId", 0);
        // Cached once here; refreshViews reads its permissions to decide whether the bottom layout
        // is shown.
        user = UserDao.getUser(this);

        // Starts the request; refreshViews runs later from its callback.
        loadOrder();
    }

    /**
     * 删除订单
     * @param orderId 订单ID
     */
    public final void deleteOrder(final int orderId){
        // Unlike loadOrder, this request sends the id as a JSON body through post rather than as
        // form data.
        DialogHelper.showLoading(MyBusinessOrderDetailActivity.this);
        ApiClient client = new ApiClient(MyBusinessOrderDetailActivity.this);
        Map<String, String> data = new HashMap<String, String>();
        data.put("buyOrdersId", String.valueOf(orderId));

        Gson gson = new Gson();
        String jsonStr = gson.toJson(data);

        client.post(jsonStr, ApiUrls.shopDelBuyOrderUrl, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String message) {
                DialogHelper.dismissLoadingDialog();
                DialogHelper.showToast(MyBusinessOrderDetailActivity.this, message);
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Result result1 = gson.fromJson(result, Result.class);
                DialogHelper.dismissLoadingDialog();
                // On status 200 a map holding the event name and the deleted id is posted on the
                // default EventBus, a toast is shown and the screen closes; any other status shows
                // the server's message and keeps the screen open.
                if (result1.getStatus() == 200){
                    Map<String, Object> map = new HashMap<>();
                    map.put("event", "DeleteMyBusinessOrderSuccess");
                    map.put("buyOrdersId", orderId);
                    EventBus.getDefault().post(map);
                    ToastUtils.showToast(MyBusinessOrderDetailActivity.this, "订单删除成功");
                    finish();
                }else{
                    DialogHelper.showToast(MyBusinessOrderDetailActivity.this, result1.getErrorMessage());
                }
            }
        });
    }

    /**
     * 初始化监听器
     */
    public final void initListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnShanChu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //询问用户是否删除此订单
                DialogHelper.showConfirmDialog(MyBusinessOrderDetailActivity.this,
                        "确定要删除此订单吗？", "取消", "确定",
                        new DialogHelper.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                // order is set only after a successful load, so confirming before
                                // that, or after a failed load, sends no request.
                                if (order != null){
                                    deleteOrder(order.getBuyOrdersId());
                                }
                            }

                            // Cancel takes no action of its own here.
                            @Override
                            public void onCancel() {

                            }
                        });
            }
        });
    }

    /**
     * 初始化视图控件
     */
    public final void initViews() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
        tvTitle.setText("订单详情");

        // The coupon list gets a FullyLinearLayoutManager in vertical orientation before any load
        // result arrives, so the adapter set in refreshViews has a layout manager.
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_order_detail);

        ButterKnife.bind(this);

        // initViews runs before initData, so the list is configured before the order request
        // starts.
        initViews();

        initData();

        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must use the same page name as onPageStart in onResume so the two calls pair up.
        StatService.onPageEnd(this, "MyBusinessOrderDetailActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "MyBusinessOrderDetailActivity");
    }

}
