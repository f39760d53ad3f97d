/*
 * Drives the screen where a shop sets up a flash sale for one product, either creating one (`from`
 * 1, product read from the "seckillProduct" extra) or editing one (`from` 2, read from
 * "goodsSeckill"). onCreate binds the views, wires the listeners, then fills the form from
 * whichever model the mode supplies. Multi-spec products get their per-spec prices from
 * MsPriceActivity, whose result replaces the list held on that model; single-spec products use
 * etMsJia. Tapping llSetMs validates prices, purchase limits, stock and dates against the model
 * and the date fields. It then calls submitSetSeckill or submitEditSeckill, which post a Gson body
 * and close the screen after a 200 status.
 */
package com.zalderel.fendeb.app.ui.tool;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.AppUtils;
import app.util.DecimalInputFilter;
import app.util.DialogHelper;
import app.util.IntegerInputFilter;

import com.baidu.mobstat.StatService;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.EditSeckill;
import com.zalderel.fendeb.app.model.FendShopGoodsCombo;
import com.zalderel.fendeb.app.model.GoodsSeckill;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.model.SeckillProduct;
import com.zalderel.fendeb.app.model.SeckillSpecificationsPrice;
import com.zalderel.fendeb.app.model.SetSeckill;

import app.util.net.ApiClient;

import app.image.CornerTransform;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.util.StatusBarUtils;

import com.google.gson.Gson;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.api.ApiUrls;

/**
 * 设置秒杀页面
 */

public class MsSetActivity extends GlobalActivity {

    @BindView(R.id.btnBack)
    Button btnBack;//返回按钮

    @BindView(R.id.tvTitle)
    TextView tvTitle;//标题栏中间显示的内容

    @BindView(R.id.llTitleLayout)
    LinearLayout llTitleLayout;//标题布局

    @BindView(R.id.ivImage)
    ImageView ivImage;

    @BindView(R.id.tvProductTitle)
    TextView tvProductTitle;

    @BindView(R.id.tvHuoDongJia)
    TextView tvHuoDongJia;

    @BindView(R.id.tvCaiGouJia)
    TextView tvCaiGouJia;

    @BindView(R.id.tvShengYuKuCun)
    TextView tvShengYuKuCun;

    @BindView(R.id.rlDuoGuiGeMsJiaLayout)
    RelativeLayout rlDuoGuiGeMsJiaLayout;//多规格秒杀价根布局

    @BindView(R.id.tvDuoGuiGeMsJiaStatus)
    TextView tvDuoGuiGeMsJiaStatus;//多规格秒杀价状态

    @BindView(R.id.rlDanPinMsJiaLayout)
    RelativeLayout rlDanPinMsJiaLayout;//单品秒杀价根布局

    @BindView(R.id.etMsJia)
    EditText etMsJia;//秒杀价编辑框

    /**
     * Lengths recorded by the TextWatcher on etXianGouShuLiang: beforeLength is taken before each
     * edit and afterLength after it, so a smaller afterLength marks a deletion.
     */
    int beforeLength = 0;
    int afterLength = 0;

    @BindView(R.id.rbBuXianGou)
    RadioButton rbBuXianGou;//不限购

    @BindView(R.id.rbXianGou)
    RadioButton rbXianGou;//限购

    @BindView(R.id.rlXianGouEditLayout)
    RelativeLayout rlXianGouEditLayout;//限购数量布局

    @BindView(R.id.rbXianGouShuLiangXiaJia)
    RadioButton rbXianGouShuLiangXiaJia;//限购数量下架

    @BindView(R.id.rbXianGouShuLiangXiaHuoDongJia)
    RadioButton rbXianGouShuLiangXiaHuoDongJia;//限购数量下活动结束价

    @BindView(R.id.rlXianGouZongShuEditLayout)
    RelativeLayout rlXianGouZongShuEditLayout;//限购总数布局

    @BindView(R.id.rbXianGouShiJianXiaJia)
    RadioButton rbXianGouShiJianXiaJia;//限购时间下秒杀结束下架

    @BindView(R.id.rbXianGouShiJianXiaHuoDongJia)
    RadioButton rbXianGouShiJianXiaHuoDongJia;//限购时间下秒杀结束降价至活动结束价

    @BindView(R.id.rlXianGouShiJianLayout)
    RelativeLayout rlXianGouShiJianLayout;//限购时间布局

    @BindView(R.id.tvStartXianGouShiJian)
    TextView tvStartXianGouShiJian;//开始限购时间

    @BindView(R.id.tvEndXianGouShiJian)
    TextView tvEndXianGouShiJian;//结束限购时间

    /**
     * Start date in unpadded year-month-day form, parsed with "yyyy-MM-dd" when dates are
     * compared. It starts empty; in create mode onCreate sets it to today or to the first 10
     * characters of the product's addTime. In edit mode the submit handler falls back to the
     * original start time.
     */
    String startDate = "";

    /**
     * Padded form of today's date, replaced by the first 10 characters of addTime when that is
     * present; the date-picker and submit handlers declare local Date variables of the same name,
     * which shadow this field inside them.
     */
    String endDate = "";

    /**
     * End date kept twice: endDateRaw is unpadded and is what gets parsed for comparisons,
     * endDateText is zero-padded and is what tvEndXianGouShiJian shows. SimpleDateFormat with
     * "yyyy-MM-dd" parses both, because the dashes separate the fields.
     */
    String endDateRaw = "";
    String endDateText = "";
    /**
     * Today's date as set in create mode, with the month 1-based because 1 is added to Calendar's
     * 0-based month.
     */
    int startYear;
    int startMonth;
    int startDay;

    /**
     * Default end date, seven days after the start fields, filled in onCreate.
     */
    int endYear;
    int endMonth;
    int endDay;

    @BindView(R.id.llSetMs)
    LinearLayout llSetMs;//设置秒杀布局

    //上个页面传递过来的秒杀商品
    SeckillProduct seckillProduct;

    @BindView(R.id.etXianGouShuLiang)
    EditText etXianGouShuLiang;//限购数量

    @BindView(R.id.etXianGouZongShu)
    EditText etXianGouZongShu;//限购总数

    @BindView(R.id.btnCustom)
    Button btnCustom;//自定义

    @BindView(R.id.tvCustom)
    TextView tvCustom;//自定义

    @BindView(R.id.tvTag)
    TextView tvTag;//标签组合标签

    //1 新建秒杀，2 编辑已有秒杀
    int from = 1;

    //上个页面传递过来的单个活动
    GoodsSeckill goodsSeckill;

    @BindView(R.id.llXianGouShiJianLeftText)
    LinearLayout llXianGouShiJianLeftText;

    @BindView(R.id.llXianGouZongShuLeftText)
    LinearLayout llXianGouZongShuLeftText;

    @BindView(R.id.tvXianGOuShiJianLeftText)
    TextView tvXianGOuShiJianLeftText;
    @BindView(R.id.tvXianGouZongShuRightText)
    TextView tvXianGouZongShuRightText;


    @BindView(R.id.tvXianGouShuLiangRightText)
    TextView tvXianGouShuLiangRightText;


    @BindView(R.id.llLeftLayout1)
    LinearLayout llLeftLayout1;

    @BindView(R.id.ivIcon1)
    ImageView ivIcon1;


    @BindView(R.id.llLeftLayout2)
    LinearLayout llLeftLayout2;


    @BindView(R.id.tvYuan)
    TextView tvYuan;//元

    @BindView(R.id.llPriceLayout)
    LinearLayout llPriceLayout;


    /**
     * Binding has to come before setupTitleBar and setupListeners because both touch the bound
     * views. The mode branches after that only fill the form and never submit anything.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ms_set);
        ButterKnife.bind(this);

        setupTitleBar();

        setupListeners();

        from = getIntent().getIntExtra("from", 1);
        if (from == 1) {
            seckillProduct = (SeckillProduct) getIntent().getSerializableExtra("seckillProduct");
            // Only the first image of the product is used. A path that does not start with "http"
            // gets a fixed host prefix; a full URL is used unchanged.
            if (seckillProduct.getFendGoodsImages().get(0) != null && seckillProduct.getFendGoodsImages().get(0).getFendGoodsImage() != null) {
                String url = seckillProduct.getFendGoodsImages().get(0).getFendGoodsImage().startsWith("http") ? seckillProduct.getFendGoodsImages().get(0).getFendGoodsImage() : "http://static.example/" + seckillProduct.getFendGoodsImages().get(0).getFendGoodsImage();
                // Skips the Glide load when the activity is already destroyed, so no image request
                // is tied to a dead activity.
                if (!AppUtils.isActivityDestroyed(this)) {
                    Glide.with(this)
                            .load(url)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .skipMemoryCache(false)
                            .transform(new CornerTransform(6))
                            .into(ivImage);
                }
            }
            // Combo type 1 marks a multi-spec product: it shows the tag, and the block below swaps
            // the per-spec price row in for the single price field.
            tvTag.setVisibility(seckillProduct.getGoodsComboType() == 1 ? View.VISIBLE : View.GONE);
            tvProductTitle.setText(seckillProduct.getTitle());
            // The summary shows the first combo's activity price and purchase price; validation
            // later checks each combo separately.
            tvHuoDongJia.setText(seckillProduct.getFendShopGoodsCombos().get(0).getComboMoney());
            tvCaiGouJia.setText("采购价：" + seckillProduct.getFendShopGoodsCombos().get(0).getPurchasingMoney());
            tvShengYuKuCun.setText("商品剩余库存：" + seckillProduct.getRemainingInventory());

            if (seckillProduct.getGoodsComboType() == 1) {
                rlDuoGuiGeMsJiaLayout.setVisibility(View.VISIBLE);
                rlDanPinMsJiaLayout.setVisibility(View.GONE);

            } else {
                rlDuoGuiGeMsJiaLayout.setVisibility(View.GONE);
                rlDanPinMsJiaLayout.setVisibility(View.VISIBLE);

            }

            //默认限购时间
            Calendar c = Calendar.getInstance();
            // Calendar months are 0-based, so 1 is added; startDate is therefore unpadded.
            startYear = c.get(Calendar.YEAR);
            startMonth = c.get(Calendar.MONTH) + 1;
            startDay = c.get(Calendar.DATE);
            startDate = startYear + "-" + startMonth + "-" + startDay;

            // Builds the padded form of the same day by adding a leading zero to a month or day
            // below 10.
            endDate = startYear + "-";
            if (startMonth < 10) {
                endDate += ("0" + startMonth + "-");
            } else {
                endDate += (startMonth + "-");
            }
            if (startDay < 10) {
                endDate += ("0" + startDay);
            } else {
                endDate += (startDay);
            }

            //默认活动日期
            Calendar c2 = Calendar.getInstance();
            // c2 is moved back to the same day and then advanced by seven days; add carries over
            // month and year ends, so day 28 of a 30-day month becomes day 5 of the next month.
            c2.set(Calendar.YEAR, startYear);
            c2.set(Calendar.MONTH, startMonth - 1);
            c2.set(Calendar.DAY_OF_MONTH, startDay);
            c2.add(Calendar.DATE, 7);

            endYear = c2.get(Calendar.YEAR);
            endMonth = c2.get(Calendar.MONTH) + 1;
            endDay = c2.get(Calendar.DATE);

            // The default end is written in both forms and shown as text, so an end date exists
            // even when the picker is never opened.
            endDateRaw = endYear + "-" + endMonth + "-" + endDay;
            endDateText = endYear + "-";
            if (endMonth < 10) {
                endDateText += ("0" + endMonth + "-");
            } else {
                endDateText += (endMonth + "-");
            }
            if (endDay < 10) {
                endDateText += ("0" + endDay);
            } else {
                endDateText += (endDay);
            }

            tvEndXianGouShiJian.setText(endDateText);
            tvEndXianGouShiJian.setTextColor(Color.parseColor("#333333"));

            // When the product has an addTime, its first 10 characters replace the start date and
            // become the displayed start; substring(0, 10) requires the string to have at least 10
            // characters.
            if (!TextUtils.isEmpty(seckillProduct.getAddTime())) {
                startDate = seckillProduct.getAddTime().substring(0, 10);
                endDate = seckillProduct.getAddTime().substring(0, 10);
                tvStartXianGouShiJian.setText(seckillProduct.getAddTime().substring(0, 10));
                tvStartXianGouShiJian.setTextColor(Color.parseColor("#999999"));
            }
        } else if (from == 2) {
            // Edit mode fills every control from the saved sale, so that submitting without
            // changes sends back the same settings.
            goodsSeckill = (GoodsSeckill) getIntent().getSerializableExtra("goodsSeckill");
            if (goodsSeckill.getGoodsImage() != null) {
                String url = goodsSeckill.getGoodsImage().startsWith("http") ? goodsSeckill.getGoodsImage() : "http://static.example/" + goodsSeckill.getGoodsImage();
                if (!AppUtils.isActivityDestroyed(this)) {
                    Glide.with(this)
                            .load(url)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .skipMemoryCache(false)
                            .transform(new CornerTransform(6))
                            .into(ivImage);
                }
            }
            // Here the combo type is a String compared with "1", while the create-mode model uses
            // an int compared with 1.
            tvTag.setVisibility(goodsSeckill.getGoodsComboType().equals("1") ? View.VISIBLE : View.GONE);
            tvProductTitle.setText(goodsSeckill.getTitle());
            // The empty-string concatenation turns each price value into text for setText.
            tvHuoDongJia.setText("" + goodsSeckill.getFendeGoodsSeckillSpecificationsPrices().get(0).getSpecificationsActivityPrice());
            tvCaiGouJia.setText("采购价：" + goodsSeckill.getFendeGoodsSeckillSpecificationsPrices().get(0).getSpecificationsPurchasePrice());
            tvShengYuKuCun.setText("商品剩余库存：" + goodsSeckill.getRemainingInventory());


            // A saved multi-spec sale already has per-spec prices, so the status reads "set"
            // without opening MsPriceActivity.
            if (goodsSeckill.getGoodsComboType().equals("1")) {
                rlDuoGuiGeMsJiaLayout.setVisibility(View.VISIBLE);
                rlDanPinMsJiaLayout.setVisibility(View.GONE);
                tvDuoGuiGeMsJiaStatus.setText("已设置");
                tvDuoGuiGeMsJiaStatus.setTextColor(Color.parseColor("#333333"));
            } else {
                rlDuoGuiGeMsJiaLayout.setVisibility(View.GONE);
                rlDanPinMsJiaLayout.setVisibility(View.VISIBLE);
                // The single-spec price is shown but locked and greyed together with tvYuan, so it
                // cannot be changed here; the payload built in submitEditSeckill carries no price
                // field.
                etMsJia.setText("" + goodsSeckill.getFendeGoodsSeckillSpecificationsPrices().get(0).getSpecificationsSeckillPrice());
                etMsJia.setEnabled(false);
                etMsJia.setTextColor(Color.parseColor("#cccccc"));
                tvYuan.setTextColor(Color.parseColor("#cccccc"));
            }

            // A purchase number of 0 means no limit, the same value submit sends when rbBuXianGou
            // is checked; any other value checks rbXianGou and shows it in the limit field.
            if (goodsSeckill.getSeckillPurchaseNum() == 0) {
                rbBuXianGou.setChecked(true);

            } else {
                rbXianGou.setChecked(true);
                rlXianGouEditLayout.setVisibility(View.VISIBLE);
                etXianGouShuLiang.setText("" + goodsSeckill.getSeckillPurchaseNum());
            }

            // Inventory type 1 or 2 selects one of the two radio buttons; any other value leaves
            // both unchecked.
            if (goodsSeckill.getSeckillInventoryType() == 1) {
                rbXianGouShuLiangXiaJia.setChecked(true);
            } else if (goodsSeckill.getSeckillInventoryType() == 2) {
                rbXianGouShuLiangXiaHuoDongJia.setChecked(true);
            }

            etXianGouZongShu.setText("" + goodsSeckill.getSeckillInventoryNum());

            // Time type 1 or 2 selects one of the two radio buttons; any other value leaves both
            // unchecked.
            if (goodsSeckill.getSeckillTimeType() == 1) {
                rbXianGouShiJianXiaJia.setChecked(true);
            } else if (goodsSeckill.getSeckillTimeType() == 2) {
                rbXianGouShiJianXiaHuoDongJia.setChecked(true);
            }

            // These texts are later read back as the start and end strings that submitEditSeckill
            // sends.
            tvStartXianGouShiJian.setText(goodsSeckill.getSeckillStartTime());
            tvStartXianGouShiJian.setTextColor(Color.parseColor("#333333"));
            tvEndXianGouShiJian.setText(goodsSeckill.getSeckillEndTime());
            tvEndXianGouShiJian.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Wires every control on the screen. Input filters limit what can be typed, and the date
     * picker only warns with toasts. All blocking checks live in the llSetMs handler, which runs
     * in full before either submit method is called.
     */
    private void setupListeners() {

        btnBack.setOnClickListener(new View.OnClickListener() {//返回
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Limits the single-spec price to at most 999999 with two decimal places; setFilters
        // replaces any filters already set on the field.
        final DecimalInputFilter decimalInputFilter = new DecimalInputFilter();
        decimalInputFilter.setMaxValue(999999d);
        decimalInputFilter.setDecimalDigits(2);
        etMsJia.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);//设置输入类型

        etMsJia.setFilters(new InputFilter[]{decimalInputFilter});

        // Passes the current per-spec list for the active mode to MsPriceActivity; the cast to
        // Serializable needs the list to be serializable at runtime. Request code 126 is the one
        // onActivityResult checks for.
        rlDuoGuiGeMsJiaLayout.setOnClickListener(new View.OnClickListener() {//设置多规格秒杀价
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MsSetActivity.this, MsPriceActivity.class);
                intent.putExtra("from", from);
                if (from == 1) {
                    intent.putExtra("fendShopGoodsCombos", (Serializable) seckillProduct.getFendShopGoodsCombos());
                } else if (from == 2) {
                    intent.putExtra("goodsSeckillPrices", (Serializable) goodsSeckill.getFendeGoodsSeckillSpecificationsPrices());
                }
                startActivityForResult(intent, 126);
            }
        });

        // Hides the per-person limit field when there is no limit; the field keeps its text, but
        // submit sends 0 in this case.
        rbBuXianGou.setOnClickListener(new View.OnClickListener() {//不限购
            @Override
            public void onClick(View v) {
                if (rbBuXianGou.isChecked()) {
                    rlXianGouEditLayout.setVisibility(View.GONE);
                }
            }
        });

        // Shows the per-person limit field, which submit then requires to be non-empty.
        rbXianGou.setOnClickListener(new View.OnClickListener() {//限购
            @Override
            public void onClick(View v) {
                if (rbXianGou.isChecked()) {
                    rlXianGouEditLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Despite its name this is an IntegerInputFilter; it caps both count fields at 999999.
        final IntegerInputFilter doubleInputFilter = new IntegerInputFilter();
        doubleInputFilter.setMaxValue(999999d);

        etXianGouShuLiang.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Records the length before the change so afterTextChanged can tell a deletion
                // from an insertion.
                beforeLength = charSequence.toString().length();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable bank) {

                //删除字符后去掉开头的 0
                afterLength = bank.toString().length();
                // Only after a deletion, strips one leading '0' with replaceFirst. For example,
                // deleting the '1' from "105" leaves "05", which becomes "5". The setText call
                // fires this watcher again: before is 2, after is 1, and "5" has no leading zero,
                // so it stops.
                if (afterLength < beforeLength) {
                    if (etXianGouShuLiang.getText().toString().startsWith("0")) {
                        etXianGouShuLiang.setText(etXianGouShuLiang.getText().toString().replaceFirst("0", "").toString());
                    }
                }
            }
        });

        // setFilters replaces every filter already on the field. The one IntegerInputFilter
        // instance with max value 999999 is shared by both count fields.
        etXianGouShuLiang.setFilters(new InputFilter[]{doubleInputFilter});
        etXianGouZongShu.setFilters(new InputFilter[]{doubleInputFilter});

        // Opens the date picker for the end date and stores the chosen values exactly as the
        // listener passes them.
        tvEndXianGouShiJian.setOnClickListener(new View.OnClickListener() {//选择结束时间
            @Override
            public void onClick(View v) {

                DialogHelper.showDatePicker(MsSetActivity.this, new DialogHelper.DatePickListener() {
                    @Override
                    public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
                        // Rebuilds both end-date forms from the picked values, in the same way
                        // onCreate builds the default.
                        endDateRaw = year + "-" + monthOfYear + "-" + dayOfMonth;
                        endDateText = year + "-";
                        if (monthOfYear < 10) {
                            endDateText += ("0" + monthOfYear + "-");
                        } else {
                            endDateText += (monthOfYear + "-");
                        }
                        if (dayOfMonth < 10) {
                            endDateText += ("0" + dayOfMonth);
                        } else {
                            endDateText += (dayOfMonth);
                        }

                        tvEndXianGouShiJian.setText(endDateText);
                        tvEndXianGouShiJian.setTextColor(Color.parseColor("#333333"));
                        // The checks here only show toasts and do not undo the chosen date; the
                        // submit handler repeats them and blocks there.
                        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDateRaw)) {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                            try {
                                Date date = sdf.parse(startDate);
                                Date endDate = sdf.parse(endDateRaw);
                                if (endDate.before(date)) {
                                    DialogHelper.showToast(MsSetActivity.this, "秒杀结束时间需大于开始时间");
                                }

                                // In edit mode the new end is also compared with the sale's
                                // original end time; the local Date named endDateRaw shadows the
                                // String field.
                                if (from == 2) {//编辑已有秒杀
                                    Date endDateRaw = sdf.parse(goodsSeckill.getSeckillEndTime());
                                    if (endDate.before(endDateRaw)) {
                                        DialogHelper.showToast(MsSetActivity.this, "结束时间需大于原活动时间");
                                    }
                                }
                            } catch (ParseException e) {
                                // A parse failure only prints the stack trace; no toast is shown.
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });


        // Validates the form and submits it. Each failed check shows its toast and returns, so at
        // most one message appears per tap and nothing is sent until every check passes.
        llSetMs.setOnClickListener(new View.OnClickListener() {//设置秒杀
            @Override
            public void onClick(View v) {

                if (from == 1) {
                    // Every combo must have a seckill price between its purchase price and its
                    // combo price, both inclusive; an empty price is caught by the first
                    // condition. The prices are strings, and Double.valueOf throws
                    // NumberFormatException on text that is not a number.
                    if (seckillProduct.getGoodsComboType() == 1) {//多规格
                        List<FendShopGoodsCombo> fendShopGoodsCombos = seckillProduct.getFendShopGoodsCombos();
                        for (int i = 0; i < fendShopGoodsCombos.size(); i++) {
                            if (TextUtils.isEmpty(fendShopGoodsCombos.get(i).getSeckillPrice()) || Double.valueOf(fendShopGoodsCombos.get(i).getSeckillPrice()) > Double.valueOf(fendShopGoodsCombos.get(i).getComboMoney())) {
                                DialogHelper.showToast(MsSetActivity.this, "秒杀价需小于等于活动价");
                                return;
                            } else if (TextUtils.isEmpty(fendShopGoodsCombos.get(i).getSeckillPrice()) || Double.valueOf(fendShopGoodsCombos.get(i).getSeckillPrice()) < Double.valueOf(fendShopGoodsCombos.get(i).getPurchasingMoney())) {
                                DialogHelper.showToast(MsSetActivity.this, "秒杀价需大于等于采购价");
                                return;
                            }
                        }


                    } else {//单规格
                        // The same bounds applied to the single price field against the first
                        // combo. An empty field fails the first check.
                        if (TextUtils.isEmpty(etMsJia.getText().toString().trim()) || Double.valueOf(etMsJia.getText().toString().trim()) > Double.valueOf(seckillProduct.getFendShopGoodsCombos().get(0).getComboMoney())) {
                            DialogHelper.showToast(MsSetActivity.this, "秒杀价需小于等于活动价");
                            return;
                        }
                        if (TextUtils.isEmpty(etMsJia.getText().toString().trim()) || Double.valueOf(etMsJia.getText().toString().trim()) < Double.valueOf(seckillProduct.getFendShopGoodsCombos().get(0).getPurchasingMoney())) {
                            DialogHelper.showToast(MsSetActivity.this, "秒杀价需大于等于采购价");
                            return;
                        }

                        // Writes the accepted price into the first combo, so submitSetSeckill
                        // sends it inside the combos list.
                        List<FendShopGoodsCombo> fendShopGoodsCombos = seckillProduct.getFendShopGoodsCombos();
                        FendShopGoodsCombo fendShopGoodsCombo = fendShopGoodsCombos.get(0);
                        fendShopGoodsCombo.setSeckillPrice(etMsJia.getText().toString().trim());
                        fendShopGoodsCombos.set(0, fendShopGoodsCombo);
                        seckillProduct.setFendShopGoodsCombos(fendShopGoodsCombos);
                    }

                    // The per-person count is required only while rbXianGou is checked.
                    if (rbXianGou.isChecked() && TextUtils.isEmpty(etXianGouShuLiang.getText().toString().trim())) {
                        DialogHelper.showToast(MsSetActivity.this, "需要填写每人限购数量");
                        return;
                    }

                    // The sale total must not exceed the remaining stock: with 50 left, entering
                    // 60 stops here. An empty field also stops here, so the next check only sees
                    // numbers and catches 0.
                    if (TextUtils.isEmpty(etXianGouZongShu.getText().toString().trim()) || Integer.valueOf(etXianGouZongShu.getText().toString().trim()) > seckillProduct.getRemainingInventory()) {
                        DialogHelper.showToast(MsSetActivity.this, "秒杀总数需小于或等于总库存");
                        return;
                    }

                    if (TextUtils.isEmpty(etXianGouZongShu.getText().toString().trim()) || Integer.valueOf(etXianGouZongShu.getText().toString().trim()) <= 0) {
                        DialogHelper.showToast(MsSetActivity.this, "秒杀总数必须大于0");
                        return;
                    }

                    // Both date strings have to be present before they can be parsed.
                    if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDateRaw)) {
                        DialogHelper.showToast(MsSetActivity.this, "秒杀结束时间需大于开始时间");
                        return;
                    }

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                    try {
                        // before is strict, so an end date equal to the start date passes. A parse
                        // failure is printed and the submit still goes ahead.
                        Date date = sdf.parse(startDate);
                        Date endDate = sdf.parse(endDateRaw);
                        if (endDate.before(date)) {
                            DialogHelper.showToast(MsSetActivity.this, "秒杀结束时间需大于开始时间");
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    submitSetSeckill();
                } else if (from == 2) {
                    //再次提交编辑秒杀
                    if (goodsSeckill.getGoodsComboType().equals("1")) {//多规格
                        // Edit mode checks each saved or returned spec price against its own
                        // activity and purchase prices; there is no empty check here, so each
                        // price has to parse as a number.
                        List<SeckillSpecificationsPrice> fendeGoodsSeckillSpecificationsPrices = goodsSeckill.getFendeGoodsSeckillSpecificationsPrices();
                        for (int i = 0; i < fendeGoodsSeckillSpecificationsPrices.size(); i++) {
                            if (Double.valueOf(fendeGoodsSeckillSpecificationsPrices.get(i).getSpecificationsSeckillPrice()) > Double.valueOf(fendeGoodsSeckillSpecificationsPrices.get(i).getSpecificationsActivityPrice())) {
                                DialogHelper.showToast(MsSetActivity.this, "秒杀价需小于等于活动价");
                                return;
                            } else if (Double.valueOf(fendeGoodsSeckillSpecificationsPrices.get(i).getSpecificationsSeckillPrice()) < Double.valueOf(fendeGoodsSeckillSpecificationsPrices.get(i).getSpecificationsPurchasePrice())) {
                                DialogHelper.showToast(MsSetActivity.this, "秒杀价需大于等于采购价");
                                return;
                            }
                        }

                    } else {//单规格
                        // Checks the locked single price field, which holds the saved price,
                        // against the first spec's bounds.
                        if (TextUtils.isEmpty(etMsJia.getText().toString().trim()) || Double.valueOf(etMsJia.getText().toString().trim()) > Double.valueOf(goodsSeckill.getFendeGoodsSeckillSpecificationsPrices().get(0).getSpecificationsActivityPrice())) {
                            DialogHelper.showToast(MsSetActivity.this, "秒杀价需小于等于活动价");
                            return;
                        }

                        if (TextUtils.isEmpty(etMsJia.getText().toString().trim()) || Double.valueOf(etMsJia.getText().toString().trim()) < Double.valueOf(goodsSeckill.getFendeGoodsSeckillSpecificationsPrices().get(0).getSpecificationsPurchasePrice())) {
                            DialogHelper.showToast(MsSetActivity.this, "秒杀价需大于等于采购价");
                            return;
                        }
                    }

                    if (rbXianGou.isChecked() && TextUtils.isEmpty(etXianGouShuLiang.getText().toString().trim())) {
                        DialogHelper.showToast(MsSetActivity.this, "需要填写每人限购数量");
                        return;
                    }

                    if (TextUtils.isEmpty(etXianGouZongShu.getText().toString().trim()) || Integer.valueOf(etXianGouZongShu.getText().toString().trim()) > goodsSeckill.getRemainingInventory()) {
                        DialogHelper.showToast(MsSetActivity.this, "秒杀总数需小于或等于总库存");
                        return;
                    }

                    if (TextUtils.isEmpty(etXianGouZongShu.getText().toString().trim()) || Integer.valueOf(etXianGouZongShu.getText().toString().trim()) <= 0) {
                        DialogHelper.showToast(MsSetActivity.this, "秒杀总数必须大于0");
                        return;
                    }


                    // In edit mode startDate is never set by onCreate, so the original start time
                    // is used. endDateRaw stays empty until the picker is used, and until then the
                    // original end time is used.
                    if (TextUtils.isEmpty(startDate)) {
                        startDate = goodsSeckill.getSeckillStartTime();
                    }

                    if (TextUtils.isEmpty(endDateRaw)) {
                        endDateRaw = goodsSeckill.getSeckillEndTime();
                    }

                    if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDateRaw)) {
                        DialogHelper.showToast(MsSetActivity.this, "秒杀结束时间需大于开始时间");
                        return;
                    }

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                    try {
                        Date date = sdf.parse(startDate);
                        Date endDate = sdf.parse(endDateRaw);
                        if (endDate.before(date)) {
                            DialogHelper.showToast(MsSetActivity.this, "秒杀结束时间需大于开始时间");
                            return;
                        }
                        if (from == 2) {//编辑已有秒杀
                            // The new end must not be before the original end; an equal date
                            // passes because before is strict.
                            Date endDate2 = sdf.parse(goodsSeckill.getSeckillEndTime());
                            if (endDate.before(endDate2)) {
                                DialogHelper.showToast(MsSetActivity.this, "结束时间需大于原活动时间");
                                return;
                            }
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    submitEditSeckill();
                }
            }
        });
    }

    /**
     * 顶部布局设置
     */
    private void setupTitleBar() {
        // Sets up the status bar and the back icon and sets the title text.
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
        tvTitle.setText("设置秒杀");
    }

    /**
     * Handles only request code 126 with RESULT_OK. The returned list replaces the one held by the
     * active model, so the submit checks and submitSetSeckill use the prices from MsPriceActivity.
     * The status row switches to "set".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        if (requestCode == 126 && resultCode == RESULT_OK) {
            if (from == 1) {
                if (data.getSerializableExtra("fendShopGoodsCombos") != null) {
                    List<FendShopGoodsCombo> list = (List<FendShopGoodsCombo>) data.getSerializableExtra("fendShopGoodsCombos");
                    seckillProduct.setFendShopGoodsCombos(list);
                    tvDuoGuiGeMsJiaStatus.setText("已设置");
                    tvDuoGuiGeMsJiaStatus.setTextColor(Color.parseColor("#333333"));
                }

            } else if (from == 2) {
                if (data.getSerializableExtra("goodsSeckillPrices") != null) {
                    List<SeckillSpecificationsPrice> list = (List<SeckillSpecificationsPrice>) data.getSerializableExtra("goodsSeckillPrices");
                    goodsSeckill.setFendeGoodsSeckillSpecificationsPrices(list);
                    tvDuoGuiGeMsJiaStatus.setText("已设置");
                    tvDuoGuiGeMsJiaStatus.setTextColor(Color.parseColor("#333333"));
                }
            }
        }
    }

    /**
     * Builds the create payload from the form's current state. It relies on the llSetMs handler
     * having already checked that the count fields hold integers.
     */
    private void submitSetSeckill() {
        ApiClient apiClient = new ApiClient(this);
        final SetSeckill setSeckill = new SetSeckill();

        // 0 stands for no limit, the same value onCreate reads back in edit mode.
        if (rbXianGou.isChecked()) {
            setSeckill.setSeckillPurchaseNum(Integer.valueOf(etXianGouShuLiang.getText().toString().trim()));
        } else if (rbBuXianGou.isChecked()) {
            setSeckill.setSeckillPurchaseNum(0);
        }

        // If neither radio button is checked, the time type is never set on the payload.
        if (rbXianGouShiJianXiaJia.isChecked()) {
            setSeckill.setSeckillTimeType(1);
        } else if (rbXianGouShiJianXiaHuoDongJia.isChecked()) {
            setSeckill.setSeckillTimeType(2);
        }

        // The start and end strings are taken from the text views, not from startDate or
        // endDateRaw, so the displayed (padded) form is what gets sent.
        setSeckill.setSeckillStartTime(tvStartXianGouShiJian.getText().toString());
        setSeckill.setSeckillEndTime(tvEndXianGouShiJian.getText().toString());

        if (rbXianGouShuLiangXiaJia.isChecked()) {
            setSeckill.setSeckillInventoryType(1);
        } else if (rbXianGouShuLiangXiaHuoDongJia.isChecked()) {
            setSeckill.setSeckillInventoryType(2);
        }
        // Validation already required this total to be between 1 and the remaining stock.
        setSeckill.setSeckillInventoryNum(Integer.valueOf(etXianGouZongShu.getText().toString().trim()));
        setSeckill.setFendeGoodsId(seckillProduct.getFendShopGoodId());

        // The combos carry each spec's seckill price: the single-spec path wrote it into the first
        // combo, and the multi-spec path got it from onActivityResult.
        setSeckill.setFendShopGoodsCombos(seckillProduct.getFendShopGoodsCombos());
        apiClient.post(new Gson().toJson(setSeckill), ApiUrls.SET_SECKILL, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String err) {
                DialogHelper.dismissLoadingDialog();
                DialogHelper.showToast(MsSetActivity.this, err);
            }

            @Override
            public void onSuccess(String json) {
                // Status 200 counts as success; any other status shows the server's error message.
                // The loading dialog is dismissed on success and on failure.
                Result result = new Gson().fromJson(json, Result.class);
                DialogHelper.dismissLoadingDialog();
                if (result.getStatus() == 200) {
                    DialogHelper.showToast(MsSetActivity.this, "秒杀设置完成");
                    // Closes the screen after 1200 ms, which leaves time for the success toast to
                    // be seen.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1200);
                } else {
                    DialogHelper.showToast(MsSetActivity.this, result.getErrorMessage());
                }
            }
        });
    }

    /**
     * Sends only the sale's seckillId together with the limits, types, dates and total; unlike
     * submitSetSeckill, it sends no goods id and no prices.
     */
    private void submitEditSeckill() {
        ApiClient apiClient = new ApiClient(this);
        final EditSeckill setSeckill = new EditSeckill();
        setSeckill.setSeckillId(goodsSeckill.getSeckillId());
        if (rbXianGou.isChecked()) {
            setSeckill.setSeckillPurchaseNum(Integer.valueOf(etXianGouShuLiang.getText().toString().trim()));
        } else if (rbBuXianGou.isChecked()) {
            setSeckill.setSeckillPurchaseNum(0);
        }

        if (rbXianGouShiJianXiaJia.isChecked()) {
            setSeckill.setSeckillTimeType(1);
        } else if (rbXianGouShiJianXiaHuoDongJia.isChecked()) {
            setSeckill.setSeckillTimeType(2);
        }

        setSeckill.setSeckillStartTime(tvStartXianGouShiJian.getText().toString());
        setSeckill.setSeckillEndTime(tvEndXianGouShiJian.getText().toString());

        if (rbXianGouShuLiangXiaJia.isChecked()) {
            setSeckill.setSeckillInventoryType(1);
        } else if (rbXianGouShuLiangXiaHuoDongJia.isChecked()) {
            setSeckill.setSeckillInventoryType(2);
        }
        setSeckill.setSeckillInventoryNum(Integer.valueOf(etXianGouZongShu.getText().toString().trim()));

        apiClient.post(new Gson().toJson(setSeckill), ApiUrls.EDIT_SECKILL, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String err) {
                DialogHelper.dismissLoadingDialog();
                DialogHelper.showToast(MsSetActivity.this, err);
            }

            @Override
            public void onSuccess(String json) {
                Result result = new Gson().fromJson(json, Result.class);
                DialogHelper.dismissLoadingDialog();
                if (result.getStatus() == 200) {
                    DialogHelper.showToast(MsSetActivity.this, "秒杀设置完成");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1200);
                } else {
                    DialogHelper.showToast(MsSetActivity.this, result.getErrorMessage());
                }
            }
        });
    }

    /**
     * Page statistics: onPageStart here and onPageEnd in onPause use the same page name, so each
     * visible period is recorded as one visit.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "MsSetActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "MsSetActivity");
    }
}
