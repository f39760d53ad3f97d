/*
 * Shows a vertical list of seckill products fetched from the server, lets the user tick one, and
 * passes the ticked product on to MsSetActivity. onCreate binds the views, styles the title bar,
 * sets a vertical LinearLayoutManager, attaches click handlers and then starts loadProducts.
 * loadProducts fills productList and checkedList, which are index-aligned and shared with
 * MsSelectProductRecyclerAdapter; the adapter's check callback rebuilds checkedList so that at
 * most one entry is true. The jump handler reads both lists to pick the product, so it can only
 * move on after a load that returned products.
 */
package com.zalderel.fendeb.app.ui.tool;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.DialogHelper;

import com.baidu.mobstat.StatService;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.model.SeckillProduct;

import app.util.net.ApiClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util.StatusBarUtils;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;

/**
 * 说明：秒杀商品选择页面
 * */
public class MsSelectProductActivity extends GlobalActivity {
    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.btnCustom)
    public Button btnCustom;
    @BindView(R.id.tvCustom)
    public TextView tvCustom;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    /**
     * Acts as the confirm control; its click handler is set in setupClickListeners and leaves this
     * screen only when a row is ticked.
     */
    @BindView(R.id.llJumpLayout)
    public LinearLayout llJumpLayout;

    //商品集合
    public List<SeckillProduct> productList;

    //选中状态
    public List<Boolean> checkedList;

    /**
     * Stays null until a load returns at least one product, and is replaced by a new adapter on
     * each such load.
     */
    public MsSelectProductRecyclerAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ms_select_product);
        // Must run after setContentView, because ButterKnife looks the views up in the inflated
        // layout; setupTitleBar and setupClickListeners would otherwise meet null view fields.
        ButterKnife.bind(this);
        setupTitleBar();
        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // The layout manager is set before any adapter exists, so rows can be laid out as soon as
        // loadProducts sets one.
        recyclerView.setLayoutManager(layoutManager);
        setupClickListeners();
        // Called last, so the listeners are already attached; tapping the jump layout before the
        // response arrives finds checkedList null and only shows a toast.
        loadProducts();
    }

    /**
     * Posts a form request with no parameters to the seckill product list endpoint. The reply is
     * parsed as a Result, and its data part is written back to JSON and parsed again with a
     * TypeToken, which yields a typed List<SeckillProduct>.
     */
    public final void loadProducts() {
        ApiClient apiClient = new ApiClient(this);
        apiClient.postForm(null, ApiUrls.SECKILL_PRODUCT_LIST, new ApiClient.ApiCallback() {

            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                // Any status other than 200 leaves the views and both lists as they were.
                if(result.getStatus() == 200) {
                    //查询方法调用成功
                    productList = new Gson().fromJson(new Gson().toJson(result.getData()),new TypeToken<List<SeckillProduct>>() {
                    }.getType());
                    // A null or empty list shows the empty layout and hides the list instead.
                    if(productList != null && !productList.isEmpty()) {
                        rlEmptyLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);

                        // One false per product, so index i of checkedList always refers to
                        // productList.get(i).
                        checkedList = new ArrayList<>();
                        for(int i = 0 ; i < productList.size(); i ++){
                            checkedList.add(false);
                        }
                        adapter = new MsSelectProductRecyclerAdapter(MsSelectProductActivity.this,
                                productList,
                                checkedList,
                                new MsSelectProductRecyclerAdapter.OnItemCheckListener() {
                                    // Builds a fresh all-false list and sets only the clicked row,
                                    // so ticking a row clears every other one; unticking the
                                    // ticked row leaves all false. Example: three products and row
                                    // 1 ticked gives [false, true, false], which is then handed to
                                    // the adapter to redraw.
                                    @Override
                                    public void onItemChecked(int position, boolean isChecked) {
                                        //选择商品选中事件
                                        checkedList = new ArrayList<>();
                                        for(int i = 0 ; i < productList.size(); i ++) {
                                            checkedList.add(false);
                                        }
                                        checkedList.set(position, isChecked);
                                        adapter.updateData(productList, checkedList);
                                    }
                                });
                        recyclerView.setAdapter(adapter);

                    } else {
                        rlEmptyLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }

            }

            // Does nothing, so after a failed request the screen keeps its initial state.
            @Override
            public void onFailure(String message) {
            }
        });
    }

    public final void setupClickListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        llJumpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkedList is null until a load returns products.
                if(checkedList == null || checkedList.isEmpty()) {
                    DialogHelper.showToast(MsSelectProductActivity.this, "请选择秒杀商品");
                } else {
                    //找到被选中的位置
                    int checkedPosition = -1;
                    // Keeps the last true index; since onItemChecked allows at most one true
                    // entry, this is the ticked row, or -1 when none is ticked.
                    for(int i = 0 ; i<checkedList.size(); i ++){
                        if(checkedList.get(i)){
                            checkedPosition = i;
                        }
                    }
                    if(checkedPosition == -1){
                        DialogHelper.showToast(MsSelectProductActivity.this, "请选择秒杀商品");
                    } else {
                        Intent intent = new Intent(MsSelectProductActivity.this, MsSetActivity.class);
                        // The product is cast to Serializable for the extra; a SeckillProduct that
                        // does not implement it would throw ClassCastException here.
                        intent.putExtra("from", 1);
                        intent.putExtra("seckillProduct", (Serializable) productList.get(checkedPosition));
                        startActivity(intent);
                        // Finishing here means going back from MsSetActivity does not return to
                        // this list.
                        finish();
                    }
                }
            }
        });
    }

    public final void setupTitleBar() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
        tvTitle.setText("选择秒杀商品");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported under the same name in onResume and onPause, so each
        // visit is measured as one pair.
        StatService.onPageStart(this, "MsSelectProductActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "MsSelectProductActivity");
    }

}
