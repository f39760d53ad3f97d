/*
 * Shows a paged, pull-to-refresh list of shop fan records fetched from the server. onCreate binds
 * the views, sets up the list and the listeners, then asks for page 1. requestShops sends the
 * shared pageNum and pageSize, and its callback either hands the rows to showShops or calls
 * finishShopsRequest to stop the spinner. The refresh and load-more listeners set pageNum and
 * loadMore before each request, and showShops reads loadMore and whether shops and adapter exist
 * to decide whether to create the adapter, append rows or replace them.
 */
package com.zalderel.fendeb.app.ui.minepage.fans;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.FendeUserShop;
import com.zalderel.fendeb.app.model.FendeUserShopData;
import com.zalderel.fendeb.app.model.Result;

import app.util.DialogHelper;
import app.util.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.StatusBarUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.api.ApiUrls;

public class ShopFansActivity extends GlobalActivity {
    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    /**
     * A 1-based page index sent with every request. Load-more raises it before asking, and
     * finishShopsRequest lowers it again when that request brings nothing to show, so the same
     * page is asked for next time.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * True only while a load-more request is pending. It picks the append branch in showShops and
     * the load-more spinner in finishShopsRequest, and both of those reset it.
     */
    public boolean loadMore = false;

    public ShopFansRecyclerAdapter adapter;
    /**
     * The backing list, passed to the adapter by reference, so rows are changed here and then
     * announced with notify calls. It stays null until the first non-empty page arrives.
     */
    public List<FendeUserShop> shops;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_fans);
        // Must run before initViews and bindListeners, which both use the bound view fields.
        ButterKnife.bind(this);
        initViews();
        bindListeners();
        // Page 1 is fetched as a refresh, since loadMore starts false.
        requestShops();
    }

    /**
     * Sends the current pageNum and pageSize. On failure the title and list stay as they were and
     * the message is shown. On status 200 the title shows the total, e.g. "门店粉丝(12)", and the page goes to
     * showShops.
     */
    public final void requestShops() {
        ApiClient api = new ApiClient(this);
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        api.postForm(map, ApiUrls.SHOP_FANS_LIST, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String message) {
                DialogHelper.showToast(ShopFansActivity.this, message);
                finishShopsRequest();
            }

            @Override
            public void onSuccess(String data_string) {
                Gson jsonUtil = new Gson();
                // Only status 200 counts as success. Any other status, or a null data object or
                // shop list, falls through to finishShopsRequest without touching the rows.
                Result result = jsonUtil.fromJson(data_string, Result.class);
                if (result.getStatus() == 200) {
                    Gson dataUtil = new Gson();
                    // The loosely typed data object is written back to JSON and parsed again to
                    // get a typed FendeUserShopData.
                    FendeUserShopData shopData = dataUtil.fromJson(new Gson().toJson(result.getData()), new TypeToken<FendeUserShopData>() {
                    }.getType());
                    if (shopData != null) {
                        // The total in the title is updated even when the reply carries no shop
                        // list.
                        tvTitle.setText("门店粉丝(" + shopData.getUserTotal() + ")");
                        if (shopData.getFendeUserShop() != null) {
                            showShops(shopData.getFendeUserShop());
                            // Returning here skips finishShopsRequest; showShops stops the spinner
                            // itself in its append and replace branches.
                            return;
                        }
                    }
                }
                finishShopsRequest();
            }
        });
    }

    /**
     * Stops the spinner that belongs to the pending request. For a load-more, pageNum is rolled
     * back, e.g. 3 becomes 2, so the next pull asks for page 3 again.
     */
    private void finishShopsRequest() {
        if (loadMore) {
            loadMore = false;
            pageNum--;
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * The back button closes the screen. The two refresh listeners set pageNum and loadMore, which
     * requestShops and showShops then read.
     */
    public final void bindListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pulling down restarts at page 1. loadMore is cleared, so showShops replaces the
                // current rows.
                loadMore = false;
                pageNum = 1;
                requestShops();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Set before the page is raised, so both showShops and finishShopsRequest treat
                // the reply as an append; from page 2 the request asks for page 3.
                loadMore = true;
                pageNum++;
                requestShops();
            }
        });
    }

    public final void initViews() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
        tvTitle.setText("门店粉丝");
        // The list is laid out vertically. Its adapter is set later, in showShops, once data
        // exists.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Picks one of three paths. With no list or adapter yet, a non-empty page builds both and an
     * empty page shows the empty view. With loadMore set, rows are appended. Otherwise rows are
     * replaced.
     */
    public final void showShops(List<FendeUserShop> shopList) {
        if (shops == null && adapter == null) {
            if (shopList == null || shopList.isEmpty()) {
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                shops = new ArrayList<>();
                shops.addAll(shopList);
                adapter = new ShopFansRecyclerAdapter(ShopFansActivity.this, shops, new ShopFansRecyclerAdapter.ItemListener() {
                });
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);
                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
        } else if (loadMore) {
            if (shopList != null && !shopList.isEmpty()) {
                shops.addAll(shopList);
                // The inserted range starts at the old size. With 30 rows plus 12 new ones the
                // size is 42, so positions 30 to 41 are announced.
                adapter.notifyItemRangeInserted(shops.size() - shopList.size(), shopList.size());
            }
            // Cleared here because finishShopsRequest is not called on this path.
            loadMore = false;
            refreshLayout.finishLoadMore();
        } else {
            // An empty refresh shows the empty view but does not clear shops, so the old rows stay
            // in the adapter.
            if (shopList == null || shopList.isEmpty()) {
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                shops.clear();
                shops.addAll(shopList);
                adapter.notifyDataSetChanged();
                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the page end to the Baidu statistics service under the same name used in
        // onResume, so each pause closes the span its resume opened.
        StatService.onPageEnd(this, "ShopFansActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "ShopFansActivity");
    }
}
