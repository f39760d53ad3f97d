/*
 * Shows the orders the user can still use, requesting only orderType 1 from the same query
 * endpoint, in pages of 30 with pull-to-refresh and load-more. loadOrders sends the page,
 * applyOrderList builds, replaces or extends the shared orders list and adapter, and
 * resetLoadState winds down either spinner when a request does not succeed. A refund event posted
 * on EventBus removes the refunded order from this list. The delete action on an item has an empty
 * body, so tapping a row here only opens the detail screen.
 */
package com.zalderel.fendeb.app.ui.homepage.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.MyBusinessOrder;
import com.zalderel.fendeb.app.model.Result;
import app.util.AppUtils;
import app.util.net.ApiClient;
import app.api.ApiUrls;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CanUseMyBusinessOrderFragment extends Fragment {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    public Unbinder unbinder;

    public List<MyBusinessOrder> orders;
    public MyBusinessOrderRecyclerAdapter adapter;

    public int pageNum = 1;
    public int pageSize = 30;
    public boolean loadingMore = false;

    public CanUseMyBusinessOrderFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_can_use_my_order, container, false);
        unbinder = ButterKnife.bind(this, view);

        EventBus.getDefault().register(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Reattaches an adapter that was built for an earlier view of this fragment.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }

        // 初始化刷新控件相关回调
        initRefreshListeners();
        // 加载订单
        loadOrders();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregisters and unbinds before calling super, so the subscriber stops receiving events
        // before the bound views are cleared.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getContext(), "CanUseMyBusinessOrderFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getContext(), "CanUseMyBusinessOrderFragment");
    }

    /**
     * Receives every Map posted on EventBus and acts only on RefundMyBusinessOrderSuccess. A
     * refunded order leaves the usable list, and the placeholder replaces the list when none
     * remain. The id must be posted as an Integer for the cast below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefundMyBusinessOrderSuccess(Map<String, Object> params ){
        if (params.containsKey("event") && params.get("event").equals("RefundMyBusinessOrderSuccess")) {
            int buyOrdersId = ((Integer) params.get("buyOrdersId")).intValue();
            int index = -1;
            // Takes the last matching index; a null list skips the loop and leaves index at -1.
            for(int i=0; orders != null && i<orders.size(); i++) {
                if (orders.get(i).getBuyOrdersId() == buyOrdersId) {
                    index = i;
                }
            }
            if (index != -1) {
                if (orders != null && !orders.isEmpty() && adapter != null) {
                    // Removes by position, because index is a primitive int.
                    orders.remove(index);

                    adapter.setOrders(orders);

                    if (orders.isEmpty()) {
                        // 如果订单为空，则显示缺省提示
                        refreshLayout.setVisibility(View.GONE);
                        rlEmptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Sends the same request as the full order list plus an orderType field of 1. Non-200 statuses
     * and failures show no message and only reset the loading state.
     */
    public final void loadOrders() {
        ApiClient apiClient = new ApiClient(getContext());
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderType", "1");
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));

        apiClient.postForm(params, ApiUrls.queryAllBuyShopOrderUrl, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String responseString) {
                // 解析返回结果
                Gson gson = new Gson();
                Result result = gson.fromJson(responseString, Result.class);
                if (result.getStatus() == 200) {
                    Gson jsonParser = new Gson();
                    String listJsonString = jsonParser.toJson(result.getData());

                    Type type = new TypeToken<List<MyBusinessOrder>>(){}.getType();
                    List<MyBusinessOrder> orders = jsonParser.fromJson(listJsonString, type);

                    applyOrderList(orders);
                } else {
                    resetLoadState();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                resetLoadState();
            }
        });

    }

    /**
     * Undoes a request that did not succeed. During load-more it clears the flag and steps pageNum
     * back so the same page is requested next time; for example, a failed request for page 3
     * leaves pageNum at 2. Otherwise it only ends the refresh animation. Both paths check
     * refreshLayout, which is null after unbind.
     */
    private void resetLoadState() {
        if (loadingMore) {
            loadingMore = false;
            pageNum--;
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
        } else if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    public final void initRefreshListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Starting again from page 1 with loadingMore false makes applyOrderList replace
                // the list.
                pageNum = 1;
                loadOrders();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Set before the request so that both applyOrderList and resetLoadState know this
                // is a load-more.
                loadingMore = true;

                pageNum++;
                loadOrders();
            }
        });
    }

    /**
     * The first non-empty page creates the list copy and the adapter, and an empty first page
     * shows the placeholder and keeps both null. Later pages either append or replace, depending
     * on loadingMore.
     */
    public final void applyOrderList(List<MyBusinessOrder> orders) {
        if (this.orders == null && this.adapter == null) {
            if (orders != null && !orders.isEmpty()) {
                this.orders = new ArrayList<MyBusinessOrder>();
                this.orders.addAll(orders);

                adapter = new MyBusinessOrderRecyclerAdapter(getActivity(), this.orders,
                        new MyBusinessOrderRecyclerAdapter.OnOrderActionListener() {
                            @Override
                            public void onOrderClick(int position) {
                                Intent intent = new Intent(getActivity(), MyBusinessOrderDetailActivity.class);
                                intent.putExtra("buyOrdersId", CanUseMyBusinessOrderFragment.this.orders.get(position).getBuyOrdersId());
                                startActivity(intent);
                            }

                            @Override
                            public void onDeleteClick(int position) {
                                // 不作处理
                            }
                        });
                adapter.setHasStableIds(false);

                // If the activity is gone, the built adapter stays in the field so that the next
                // onCreateView can attach it.
                if (getActivity() == null || AppUtils.isActivityDestroyed(getActivity())) {
                    return;
                }
                this.recyclerView.setAdapter(adapter);

                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                if (getActivity() == null || AppUtils.isActivityDestroyed(getActivity())) {
                    return;
                }

                // 如果没有订单，则显示缺省提示
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // The view was torn down before the response arrived. resetLoadState then only clears
            // the flag and, for load-more, steps pageNum back.
            if (refreshLayout == null) {
                resetLoadState();
                return;
            }
            if (this.loadingMore) {
                if (orders != null && !orders.isEmpty()) {
                    this.orders.addAll(orders);
                    // The start index is computed after appending: with 30 orders shown and 12 new
                    // ones, the size becomes 42 and items 30 to 41 are reported.
                    adapter.notifyItemRangeInserted(this.orders.size() - orders.size(), orders.size());
                }
                this.loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                if (orders != null && !orders.isEmpty()) {
                    this.orders.clear();
                    this.orders.addAll(orders);
                    // Refills the existing list object and redraws every row.
                    adapter.notifyDataSetChanged();

                    rlEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                } else {
                    // 如果没有订单，则显示缺省提示
                    refreshLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
                // Stops the pull-to-refresh animation in both the filled and the empty case.
                refreshLayout.finishRefresh();
            }
        }
    }

}
