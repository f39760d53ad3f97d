/*
 * Screen for entering seckill prices in one of two modes chosen by the "from" intent extra: mode 1
 * edits a serialized list of FendShopGoodsCombo with string prices, mode 2 shows a serialized list
 * of SeckillSpecificationsPrice with numeric prices. onCreate binds the views, picks the list and
 * its adapter, and shows the empty layout when the list is null or empty. The custom button checks
 * every row against its activity and purchase price, outlines and reports the first bad row, and
 * otherwise returns the edited list as the result under the same extra key it arrived with. Page
 * start and end are reported in onResume and onPause.
 */
package com.zalderel.fendeb.app.ui.tool;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.DialogHelper;

import com.baidu.mobstat.StatService;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.FendShopGoodsCombo;
import com.zalderel.fendeb.app.model.SeckillSpecificationsPrice;

import java.io.Serializable;
import java.util.List;

import app.util.StatusBarUtils;

public class MsPriceActivity extends GlobalActivity {
    @BindView(R.id.btnBack)
    Button btnBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btnCustom)
    Button btnCustom;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rlEmptyLayout)
    RelativeLayout rlEmptyLayout;

    /**
     * Read from the intent in mode 1 and shared by reference with priceAdapter, so edits typed
     * into rows are already present here when the button validates.
     */
    private List<FendShopGoodsCombo> combos;
    /**
     * Same role as combos for mode 2, shared by reference with specAdapter.
     */
    private List<SeckillSpecificationsPrice> specs;
    /**
     * Mode from the intent, 1 when the extra is missing; a value other than 1 or 2 leaves both
     * lists null, leaves both views as the layout set them, and makes the button do nothing.
     */
    private int from;
    private MsPrice2RecyclerAdapter priceAdapter;
    private MsPriceRecyclerAdapter specAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ms_price);
        // Binding has to come before initViews and bindListeners, since both use the @BindView
        // fields.
        ButterKnife.bind(this);
        initViews();
        bindListeners();

        // The click handler reads from and the lists only when clicked, so setting them after
        // bindListeners is enough.
        from = getIntent().getIntExtra("from", 1);
        if (from == 1) {
            combos = (List<FendShopGoodsCombo>) getIntent().getSerializableExtra("fendShopGoodsCombos");
            if (combos != null && !combos.isEmpty()) {
                priceAdapter = new MsPrice2RecyclerAdapter(this, combos, new MsPrice2RecyclerAdapter.OnPriceChangeListener() {
                    @Override
                    public void onPriceChanged(int position, FendShopGoodsCombo updatedCombo) {
                        // Stores the reported combo back at its index; the adapter edits the
                        // element in place, so the slot keeps the same object.
                        combos.set(position, updatedCombo);
                    }
                });
                // from is 1 here, so the price fields stay enabled.
                priceAdapter.setMode(from);
                recyclerView.setAdapter(priceAdapter);
                recyclerView.setVisibility(View.VISIBLE);
                rlEmptyLayout.setVisibility(View.GONE);
            } else {
                // Null or empty list: the empty layout replaces the list.
                rlEmptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } else if (from == 2) {
            specs = (List<SeckillSpecificationsPrice>) getIntent().getSerializableExtra("goodsSeckillPrices");
            if (specs != null && !specs.isEmpty()) {
                specAdapter = new MsPriceRecyclerAdapter(this, specs, new MsPriceRecyclerAdapter.OnSpecChangeListener() {
                    @Override
                    public void onSpecChanged(int position, SeckillSpecificationsPrice updatedCombo) {
                        specs.set(position, updatedCombo);
                    }
                });
                // from is 2 here, so MsPriceRecyclerAdapter disables every price field and the
                // specs are shown without editing.
                specAdapter.setMode(from);
                recyclerView.setAdapter(specAdapter);
                recyclerView.setVisibility(View.VISIBLE);
                rlEmptyLayout.setVisibility(View.GONE);
            } else {
                rlEmptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    private void initViews() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
        tvTitle.setText("秒杀价");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    private void bindListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when the list is null or empty, and the screen stays open.
                if (from == 1) {
                    if (combos != null && !combos.isEmpty()) {
                        for (int i = 0; i < combos.size(); i++) {
                            // Rows are checked in order and the loop stops at the first failure.
                            // Example with activity price "50" and purchase price "30": a seckill
                            // price of "60", or an empty one, fails here with the activity-price
                            // message, "20" fails the next check with the purchase-price message,
                            // and "40" passes both. Prices are strings parsed with Double.valueOf.
                            if (TextUtils.isEmpty(combos.get(i).getSeckillPrice()) || Double.valueOf(combos.get(i).getSeckillPrice()) > Double.valueOf(combos.get(i).getComboMoney())) {
                                // Outlines the failing row so the user can find it; the adapter
                                // removes the outline once that row is edited.
                                if (priceAdapter != null) priceAdapter.selectPosition(i);
                                DialogHelper.showToast(MsPriceActivity.this, "秒杀价需小于等于活动价");
                                return;
                            } else if (!TextUtils.isEmpty(combos.get(i).getSeckillPrice()) && Double.valueOf(combos.get(i).getSeckillPrice()) < Double.valueOf(combos.get(i).getPurchasingMoney())) {
                                if (priceAdapter != null) priceAdapter.selectPosition(i);
                                DialogHelper.showToast(MsPriceActivity.this, "秒杀价需大于等于采购价");
                                return;
                            }
                        }

                        // Reached only when every row passed; the whole list, edits included, goes
                        // back as the result.
                        Intent intent = new Intent();
                        intent.putExtra("fendShopGoodsCombos", (Serializable) combos);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else if (from == 2) {
                    if (specs != null && !specs.isEmpty()) {
                        for (int i = 0; i < specs.size(); i++) {
                            // Same rules with numeric prices, except that a seckill price of 0 or
                            // below counts as unset and gets the activity-price message.
                            if (specs.get(i).getSpecificationsSeckillPrice() <= 0 || (specs.get(i).getSpecificationsSeckillPrice() > specs.get(i).getSpecificationsActivityPrice())) {
                                if (specAdapter != null) specAdapter.selectPosition(i);
                                DialogHelper.showToast(MsPriceActivity.this, "秒杀价需小于等于活动价");
                                return;
                            } else if (specs.get(i).getSpecificationsSeckillPrice() > 0 && (specs.get(i).getSpecificationsSeckillPrice() < specs.get(i).getSpecificationsPurchasePrice())) {
                                if (specAdapter != null) specAdapter.selectPosition(i);
                                DialogHelper.showToast(MsPriceActivity.this, "秒杀价需大于等于采购价");
                                return;
                            }
                        }

                        Intent intent = new Intent();
                        // Returned under the same key it was read from in onCreate.
                        intent.putExtra("goodsSeckillPrices", (Serializable) specs);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page statistics under this name; onPause ends it, so each visible period is
        // counted.
        StatService.onPageStart(this, "MsPriceActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "MsPriceActivity");
    }
}
