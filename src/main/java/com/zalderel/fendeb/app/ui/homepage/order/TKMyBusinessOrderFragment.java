/*
 * Shows a paged list of business orders fetched from the server, with pull-to-refresh, load-more,
 * opening an order's detail screen and deleting an order after a confirm dialog. onCreateView
 * binds the views, registers with EventBus, wires the refresh listeners and requests a page;
 * loadOrders posts the request and hands a parsed list to displayOrders, or calls stopLoading on
 * any failure. The pageNum and loadingMore fields are shared by the listeners, the request
 * callback and these two methods: load-more bumps the page before the request and stopLoading
 * rolls it back if the request fails. A successful delete is announced as an EventBus map event
 * that this fragment itself receives to remove the row.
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
import app.api.ApiUrls;
import com.zalderel.fendeb.app.model.MyBusinessOrder;
import com.zalderel.fendeb.app.model.Result;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的商务订单
 */
public class TKMyBusinessOrderFragment extends Fragment {
    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null by binding.unbind in
     * onDestroyView, which is why the request callback checks refreshLayout for null before
     * touching views.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyLayout)
    RelativeLayout rlEmptyLayout;

    /**
     * Created together with orders on the first non-empty page and kept across view recreation, so
     * onCreateView can reattach it.
     */
    private MyBusinessOrderRecyclerAdapter adapter;

    /**
     * The list handed to the adapter; later pages are appended to it and refreshes replace its
     * contents in place, each followed by a notify call.
     */
    private List<MyBusinessOrder> orders;

    /**
     * One-based page index sent to the server; refresh resets it to 1 and load-more increments it
     * before requesting.
     */
    private int pageNum = 1;

    private int pageSize = 30;

    /**
     * True only while a load-more request is outstanding; it decides whether results are appended
     * or replace the list, and whether finishLoadMore or finishRefresh ends the spinner.
     */
    private boolean loadingMore = false;

    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder binding;

    /**
     * 删除订单
     */
    private void deleteOrder(int buyOrdersId) {
        // Sends the id as a JSON body with a single string field buyOrdersId.
        ApiClient client = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("buyOrdersId", String.valueOf(buyOrdersId));
        client.post(new Gson().toJson(params), ApiUrls.shopDelBuyOrderUrl, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                // On status 200 the row is not removed here; instead a map event carrying the
                // boxed id is posted, and onDeleteMyBusinessOrderSuccess removes it on the main
                // thread.
                if (result.getStatus() == 200) {
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("event", "DeleteMyBusinessOrderSuccess");
                    dataMap.put("buyOrdersId", buyOrdersId);
                    EventBus.getDefault().post(dataMap);
                    DialogHelper.showToast(getActivity(), "删除成功");
                } else {
                    // Any other status shows the server's error message and leaves the list
                    // unchanged.
                    DialogHelper.showToast(getActivity(), result.getErrorMessage());
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                DialogHelper.showToast(getActivity(), errorMessage);
            }
        });

    }


    //加载订单数据
    private void loadOrders() {
        // Uses whatever pageNum and loadingMore hold at call time, so callers must set them before
        // calling.
        ApiClient client = new ApiClient(getContext());
        Map<String, String> params = new HashMap<>();
        params.put("orderType", "3");
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        client.postForm(params, ApiUrls.queryAllBuyShopOrderUrl, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // The response can arrive after onDestroyView has unbound the views; then only the
                // paging state is rolled back and no view is touched.
                if (refreshLayout == null) {
                    stopLoading();
                    return;
                }
                Result result = new Gson().fromJson(response, Result.class);
                if (result.getStatus() == 200) {
                    // result.getData() arrives as generic Gson maps and lists, so it is written
                    // back to JSON and parsed again with a TypeToken to get typed MyBusinessOrder
                    // items.
                    List<MyBusinessOrder> list = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<MyBusinessOrder>>() {
                    }.getType());
                    displayOrders(list);
                } else {
                    // A non-200 status is handled the same way as a network failure.
                    stopLoading();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                stopLoading();
            }
        });
    }

    /**
     * Ends the spinner of whichever request failed. For a failed load-more it also undoes the
     * increment: with pages 1 and 2 loaded, load-more sets pageNum to 3, the failure returns it to
     * 2, and the next load-more asks for page 3 again.
     */
    private void stopLoading() {
        if (loadingMore) {
            loadingMore = false;
            pageNum = pageNum - 1;
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
        } else if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    //设置刷新
    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarting at page 1 with loadingMore left false makes displayOrders replace the
                // list rather than append.
                pageNum = 1;
                loadOrders();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The flag is set before the request so that displayOrders appends and stopLoading
                // knows to roll back.
                loadingMore = true;
                pageNum = pageNum + 1;
                loadOrders();
            }
        });
    }

    /**
     * Three cases: the first result ever (no list or adapter yet) creates both when there is data
     * or shows the empty layout; a later load-more appends; a later refresh replaces the rows or
     * shows the empty layout.
     */
    private void displayOrders(List<MyBusinessOrder> list) {
        if (orders == null && adapter == null) {
            if (list != null && !list.isEmpty()) {
                orders = new ArrayList<>();
                orders.addAll(list);
                // The listeners read orders.get(pos) at click time, so positions index into the
                // current list, including appended pages.
                adapter = new MyBusinessOrderRecyclerAdapter(getActivity(), orders, new MyBusinessOrderRecyclerAdapter.OnOrderActionListener() {
                    @Override
                    public void onOrderClick(int pos) {
                        Intent intent = new Intent(getActivity(), MyBusinessOrderDetailActivity.class);
                        // The detail screen receives the order id under the key buyOrdersId.
                        intent.putExtra("buyOrdersId", orders.get(pos).getBuyOrdersId());
                        startActivity(intent);
                    }

                    @Override
                    public void onDeleteClick(int pos) {
                        DialogHelper.showConfirmDialog(getActivity(), "确定要删除此订单吗？", "取消", "确定", new DialogHelper.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                deleteOrder(orders.get(pos).getBuyOrdersId());
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                });
                // Without stable ids RecyclerView matches rows by position when the data changes.
                adapter.setHasStableIds(false);
                // The activity may be gone when the response arrives; the adapter and list are
                // still kept so a recreated view can attach them.
                if (getActivity() != null && !AppUtils.isActivityDestroyed(getActivity())) {
                    recyclerView.setAdapter(adapter);
                    rlEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (getActivity() != null && !AppUtils.isActivityDestroyed(getActivity())) {
                    refreshLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Example: 30 orders shown and page 2 returns 12, so insertStart is 30, the list grows
            // to 42, and rows 30 to 41 are announced as inserted. An empty page appends nothing
            // but still ends the load-more.
            if (loadingMore) {
                if (list != null && !list.isEmpty()) {
                    int insertStart = orders.size();
                    orders.addAll(list);
                    adapter.notifyItemRangeInserted(insertStart, list.size());
                }
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                if (list != null && !list.isEmpty()) {
                    orders.clear();
                    orders.addAll(list);
                    adapter.notifyDataSetChanged();
                    rlEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
                refreshLayout.finishRefresh();
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tk_my_user_order, container, false);
        binding = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so the event handler, which touches
        // bound views, only runs while they exist.
        EventBus.getDefault().register(this);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // When the view is recreated while the fragment kept its adapter, the old rows show at
        // once, before the new response arrives.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
        setupRefresh();
        // On first creation pageNum is 1, so this loads the first page.
        loadOrders();
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteMyBusinessOrderSuccess(Map<String, Object> event) {
        // Every Map posted on EventBus reaches this handler, so it first filters on the event key.
        if (event.containsKey("event")) {
            if (event.get("event").equals("DeleteMyBusinessOrderSuccess")) {
                int buyOrdersId = (int) event.get("buyOrdersId");
                // Scans the whole list; if the id occurs more than once, the last match is the one
                // removed.
                int index = -1;
                for (int i = 0; i < orders.size(); i++) {
                    if (orders.get(i).getBuyOrdersId() == buyOrdersId) {
                        index = i;
                    }
                }
                if (index != -1) {
                    if (orders != null && !orders.isEmpty() && adapter != null) {
                        orders.remove(index);
                        // The shortened list goes to the adapter through setOrders instead of a
                        // notify call here.
                        adapter.setOrders(orders);
                        // Deleting the last remaining order switches to the empty layout.
                        if (orders.isEmpty()) {
                            refreshLayout.setVisibility(View.GONE);
                            rlEmptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before unbinding stops delete events from reaching the handler once the
        // view fields are cleared.
        EventBus.getDefault().unregister(this);
        binding.unbind();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // StatService page tracking: onResume starts and onPause ends the page, both under the
        // same page name.
        StatService.onPageEnd(getContext(), "TKMyBusinessOrderFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getContext(), "TKMyBusinessOrderFragment");
    }
}
