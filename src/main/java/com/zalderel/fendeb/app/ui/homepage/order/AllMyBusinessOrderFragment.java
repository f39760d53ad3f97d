/*
 * Shows a paged, pull-to-refresh list of the user's business orders, fetched from the order query
 * endpoint 30 at a time. loadOrders posts the current pageNum and pageSize, and on success the
 * decoded list goes to applyOrderList. That method builds the adapter on the first non-empty
 * result, replaces the list on refresh, or appends on load-more, and switches between the list and
 * an empty placeholder. The refresh listeners set pageNum and the loadingMore flag before each
 * request, and applyOrderList or endLoadMore read and clear that flag. EventBus messages for
 * refunds and deletions update the shared orders list in place, and deleteOrderById is one source
 * of the deletion messages.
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllMyBusinessOrderFragment extends Fragment {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    public Unbinder unbinder;

    /**
     * The fragment owns this list and shares it with the adapter. It stays null until a first
     * non-empty page arrives, so null here also means no adapter has been built yet.
     */
    public List<MyBusinessOrder> orders;
    public MyBusinessOrderRecyclerAdapter adapter;

    /**
     * 1-based page index sent to the server; it is reset to 1 on refresh and incremented before
     * each load-more request.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * True only while a load-more request is in flight. applyOrderList uses it to choose between
     * appending and replacing, so it must be set before loadOrders is called.
     */
    public boolean loadingMore = false;

    public AllMyBusinessOrderFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_my_order, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Registered here and unregistered in onDestroyView, so the subscriber methods receive
        // messages only while the bound view fields are set.
        EventBus.getDefault().register(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter field outlives the view, so an adapter built for an earlier view of this
        // fragment is reattached to the new RecyclerView.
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
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Clears the bound view fields, so a network callback that arrives later sees null views;
        // endLoadMore and applyOrderList check refreshLayout for null for this reason.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getContext(), "AllMyBusinessOrderFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getContext(), "AllMyBusinessOrderFragment");
    }

    /**
     * Every Map posted on EventBus reaches both subscriber methods, so each one filters on the
     * "event" key. A refund sets type 3 on the matching order and resubmits the list to the
     * adapter; if the id is not found, nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefundMyBusinessOrderSuccess(Map<String, Object> params ){
        if (params.containsKey("event") && params.get("event").equals("RefundMyBusinessOrderSuccess")) {
            // The poster must store the id as an Integer, as deleteOrderById does, because any
            // other boxed type throws ClassCastException at this cast.
            int buyOrdersId = ((Integer) params.get("buyOrdersId")).intValue();
            int index = -1;
            // Scans the whole list without breaking, so when an id appears twice the last match
            // wins; a null list leaves index at -1.
            for(int i=0; orders != null && i<orders.size(); i++) {
                if (orders.get(i).getBuyOrdersId() == buyOrdersId) {
                    index = i;
                }
            }
            if (index != -1) {
                if (orders != null && !orders.isEmpty() && adapter != null) {
                    MyBusinessOrder order = orders.get(index);
                    // The order object is already in the list, so setting its type changes the
                    // list entry, and the set call only rewrites the same slot.
                    order.setOrderType(3);
                    orders.set(index, order);

                    adapter.setOrders(orders);
                }
            }
        }
    }

    /**
     * Removes the deleted order from the list and, when the last one goes, swaps the list for the
     * empty placeholder. For example, with ids [7, 9] and an event for 9, index becomes 1, the
     * list shrinks to [7], and the list stays visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteMyBusinessOrderSuccess(Map<String, Object> params ){
        if (params.containsKey("event") && params.get("event").equals("DeleteMyBusinessOrderSuccess")) {
            int buyOrdersId = ((Integer) params.get("buyOrdersId")).intValue();
            int index = -1;
            for(int i=0; orders != null && i<orders.size(); i++) {
                if (orders.get(i).getBuyOrdersId() == buyOrdersId) {
                    index = i;
                }
            }
            if (index != -1) {
                if (orders != null && !orders.isEmpty() && adapter != null) {
                    // remove is called with a primitive int, so it removes by position, not by
                    // value.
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
     * Posts pageNum and pageSize as form fields and routes the response. Status 200 data is parsed
     * into a MyBusinessOrder list for applyOrderList; any other status, or a transport failure,
     * only ends a pending load-more and shows the message as a toast.
     */
    public final void loadOrders() {
        ApiClient apiClient = new ApiClient(getContext());
        Map<String, String> params = new HashMap<String, String>();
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
                    // Converts the untyped data payload back to JSON text so it can be parsed a
                    // second time into typed MyBusinessOrder objects.
                    String listJsonString = jsonParser.toJson(result.getData());

                    // The anonymous TypeToken subclass keeps the generic element type that erasure
                    // would otherwise drop.
                    Type type = new TypeToken<List<MyBusinessOrder>>(){}.getType();
                    List<MyBusinessOrder> orders = jsonParser.fromJson(listJsonString, type);

                    applyOrderList(orders);
                } else {
                    endLoadMore();
                    DialogHelper.showToast(getActivity(), result.getErrorMessage());
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                endLoadMore();
                DialogHelper.showToast(getActivity(), errorMessage);
            }
        });

    }

    /**
     * Acts only during load-more: it clears the flag and stops the footer animation. The null
     * check covers a callback that arrives after unbind has cleared refreshLayout.
     */
    private void endLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
        }
    }

    public final void initRefreshListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts from page 1 with loadingMore still false, so applyOrderList
                // will replace the list rather than append to it.
                pageNum = 1;
                loadOrders();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The flag must be set before loadOrders so that the response is appended. For
                // example, after page 1, pageNum becomes 2 and the next 30 orders are requested.
                loadingMore = true;

                pageNum++;
                loadOrders();
            }
        });
    }

    /**
     * Chooses one of three paths. With no list and no adapter yet, a non-empty result builds both
     * and shows the list, while an empty result shows the placeholder and leaves both null, so the
     * next response takes this path again. Otherwise, a load-more result is appended, and any
     * other result replaces the list or shows the placeholder before the refresh is finished.
     */
    public final void applyOrderList(List<MyBusinessOrder> orders) {
        if (this.orders == null && this.adapter == null) {
            if (orders != null && !orders.isEmpty()) {
                // Copies into a fresh ArrayList so that later clears and appends never touch the
                // list returned by Gson.
                this.orders = new ArrayList<MyBusinessOrder>();
                this.orders.addAll(orders);

                adapter = new MyBusinessOrderRecyclerAdapter(getActivity(), this.orders,
                        new MyBusinessOrderRecyclerAdapter.OnOrderActionListener() {
                            @Override
                            public void onOrderClick(int position) {
                                Intent intent = new Intent(getActivity(), MyBusinessOrderDetailActivity.class);
                                // Reads the live list at click time, so the lookup reflects
                                // removals made by the event handlers.
                                intent.putExtra("buyOrdersId", AllMyBusinessOrderFragment.this.orders.get(position).getBuyOrdersId());
                                startActivity(intent);
                            }

                            @Override
                            public void onDeleteClick(int position) {
                                DialogHelper.showConfirmDialog(getActivity(), "确定要删除此订单吗？",
                                        "取消", "确定", new DialogHelper.ConfirmCallback() {
                                            @Override
                                            public void onConfirm() {
                                                // The position is read when the user confirms. The
                                                // order leaves the list later, in
                                                // onDeleteMyBusinessOrderSuccess, once the server
                                                // accepts the deletion.
                                                deleteOrderById(AllMyBusinessOrderFragment.this.orders.get(position).getBuyOrdersId());
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        });
                            }
                        });
                adapter.setHasStableIds(false);

                // The response can arrive after the host activity is gone. Returning here skips
                // the view updates, while the list and adapter stay built for the next
                // onCreateView to attach.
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
            // A null refreshLayout means the view was unbound before this response arrived, so the
            // data is dropped and only the flag is reset.
            if (refreshLayout == null) {
                this.loadingMore = false;
                return;
            }
            if (this.loadingMore) {
                if (orders != null && !orders.isEmpty()) {
                    // Records the old size before appending so the inserted range is exact: with
                    // 30 orders shown and 12 new ones, items 30 to 41 are reported.
                    int start = this.orders.size();
                    this.orders.addAll(orders);
                    adapter.notifyItemRangeInserted(start, orders.size());
                }
                this.loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                if (orders != null && !orders.isEmpty()) {
                    // Refills the existing list object instead of replacing the field, then
                    // redraws every row.
                    this.orders.clear();
                    this.orders.addAll(orders);
                    adapter.notifyDataSetChanged();

                    rlEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                } else {
                    // 如果没有订单，则显示缺省提示
                    refreshLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
                // Ends the pull-to-refresh animation whether or not any orders came back.
                refreshLayout.finishRefresh();
            }
        }
    }

    /**
     * Sends the id as a JSON body. On status 200 it posts a DeleteMyBusinessOrderSuccess map on
     * EventBus, which this fragment's own subscriber handles, and shows a success toast. Any other
     * status or a failure only shows a toast and leaves the list unchanged.
     */
    public final void deleteOrderById(final int buyOrderId) {
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<String, String>();
        params.put("buyOrdersId", String.valueOf(buyOrderId));
        apiClient.post(new Gson().toJson(params), ApiUrls.shopDelBuyOrderUrl, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String responseString) {
                // 解析返回结果
                Gson gson = new Gson();
                Result result = gson.fromJson(responseString, Result.class);
                if (result.getStatus() == 200) {
                    // 通知需要刷新的界面
                    Map<String, Object> events = new HashMap<String, Object>();
                    events.put("event", "DeleteMyBusinessOrderSuccess");
                    // Autoboxed to Integer, which matches the cast in the subscribers.
                    events.put("buyOrdersId", buyOrderId);
                    EventBus.getDefault().post(events);

                    DialogHelper.showToast(getActivity(), "删除成功");
                } else {
                    DialogHelper.showToast(getActivity(), result.getErrorMessage());
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                DialogHelper.showToast(getActivity(), errorMessage);
            }
        });
    }

}
