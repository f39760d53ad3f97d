/*
 * Shows a list of shop goods fetched from the server, with a checkbox for each good, and returns
 * the checked goods to the caller. The caller's current selection arrives in the "shopGoodList"
 * extra. loadData posts an empty form, parses the list of goods and builds checkedList, a Boolean
 * list parallel to it, marking each good whose id matches one in the incoming selection. showGoods
 * hands that same checkedList instance to the adapter, whose checkbox callback writes into it. The
 * confirm button reads checkedList and returns the chosen goods under the same extra key with
 * RESULT_OK.
 */
package com.zalderel.fendeb.app.ui.minepage.category;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.model.ShopGood;

import app.util.net.ApiClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.StatusBarUtils;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;

public class SelectProductActivity extends GlobalActivity {

    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.btnCustom)
    public Button btnCustom;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    public SelectProductRecyclerAdapter adapter;

    /**
     * Copy of the loaded goods; index i here lines up with index i in checkedList, which the
     * confirm handler relies on when it picks the checked goods.
     */
    public List<ShopGood> shopGoods;
    /**
     * Overwritten in onCreate by the incoming extra, which can be null; loadData and the confirm
     * handler both replace null with an empty list.
     */
    public List<ShopGood> selectedGoods = new ArrayList<>();
    /**
     * Stays null until a successful load, and the confirm handler uses that to tell whether goods
     * were ever shown.
     */
    public List<Boolean> checkedList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_product);

        // Views must be bound before initView and bindListeners touch them.
        ButterKnife.bind(this);
        initView();
        bindListeners();

        // Read before the request is sent, so the selection is in place when the success callback
        // compares ids.
        selectedGoods = (List<ShopGood>) getIntent().getSerializableExtra("shopGoodList");

        loadData();
    }

    public final void loadData() {
        Map<String, Object> params = new HashMap<>();
        ApiClient apiClient = new ApiClient(SelectProductActivity.this);
        apiClient.postForm(params, ApiUrls.SHOP_GOODS_LIST, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Result responseResult = new Gson().fromJson(result, Result.class);

                // Any other status, like onFailure, sets no adapter and leaves checkedList null.
                if (responseResult.getStatus() == 200) {
                    // The untyped data payload is serialized back to JSON and parsed again with a
                    // TypeToken to turn it into a List<ShopGood>.
                    String data = new Gson().toJson(responseResult.getData());
                    List<ShopGood> shopGoodList = new Gson().fromJson(data, new TypeToken<List<ShopGood>>() {
                    }.getType());

                    if (shopGoodList != null) {

                        if (selectedGoods == null) {
                            selectedGoods = new ArrayList<>();
                        }

                        // Pre-check the goods that were already selected
                        checkedList = new ArrayList<>();
                        // Each loaded good scans the whole selection; for example, loaded ids 5,
                        // 7, 9 with a selection holding only 7 give checkedList false, true,
                        // false.
                        for (int i = 0; i < shopGoodList.size(); i++) {
                            boolean isChecked = false;
                            for (int j = 0; j < selectedGoods.size(); j++) {
                                if (selectedGoods.get(j).getFendShopGoodId() == shopGoodList.get(i).getFendShopGoodId()) {
                                    isChecked = true;
                                    break;
                                }
                            }
                            checkedList.add(isChecked);
                        }

                        showGoods(shopGoodList);
                    }

                }

            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    public final void bindListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null checkedList means no goods were loaded. The screen then returns the
                // selection it was given, or an empty one if none was given.
                if (checkedList != null) {

                    // The result is rebuilt from the loaded list, so it follows server order and
                    // drops any incoming good that the server no longer returns.
                    selectedGoods = new ArrayList<>();
                    for(int i = 0; i < shopGoods.size(); i++) {
                        if (checkedList.get(i)) {
                            selectedGoods.add(shopGoods.get(i));
                        }
                    }

                    Intent intent = new Intent();
                    intent.putExtra("shopGoodList", (Serializable) selectedGoods);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }else {
                    if (selectedGoods == null) {
                        selectedGoods = new ArrayList<>();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("shopGoodList", (Serializable) selectedGoods);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    public final void initView() {
        StatusBarUtils.setStatusBarColor(SelectProductActivity.this, Color.WHITE, true);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));

        tvTitle.setText("添加商品");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SelectProductActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }


    /**
     * Copies the list into shopGoods and pairs it with the existing checkedList, so loadData must
     * build checkedList before calling this.
     */
    public final void showGoods(List<ShopGood> shopGoodList) {
        shopGoods = new ArrayList<>();
        shopGoods.addAll(shopGoodList);

        adapter = new SelectProductRecyclerAdapter(SelectProductActivity.this, shopGoods, checkedList, new SelectProductRecyclerAdapter.OnItemCheckedListener() {
            @Override
            public void onItemChecked(int position, boolean isChecked) {
                // checkedList is the same instance the adapter holds, so this write is what later
                // binds and the confirm button read.
                checkedList.set(position, isChecked);
                // Outside a layout pass nothing is refreshed, because the tapped checkbox already
                // shows its new state.
                if (adapter != null) {
                    // The adapter cannot be refreshed during a layout pass, so defer it
                    if (recyclerView.isComputingLayout()) {
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.updateData(shopGoods, checkedList);
                            }
                        });
                    }
                }
            }
        });
        adapter.setHasStableIds(false);
        recyclerView.setAdapter(adapter);

        // An empty server list hides the RecyclerView and shows the empty-state layout instead.
        if (shopGoodList.isEmpty()) {
            rlEmptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            rlEmptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name, so the Baidu stats SDK can
        // time each visit to this screen.
        StatService.onPageEnd(this, "SelectProductActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "SelectProductActivity");
    }
}
