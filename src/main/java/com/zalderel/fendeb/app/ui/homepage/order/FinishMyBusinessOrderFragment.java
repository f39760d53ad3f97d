/*
 * Shows a paged list of business orders fetched from the server with orderType 2, inside a
 * pull-to-refresh layout that switches to an empty view when there is nothing to show.
 * onCreateView binds the views, registers with EventBus and calls fetchOrderList. The refresh and
 * load-more listeners set pageNum and isLoadingMore before fetching, and applyOrders or
 * resetLoadState read that state when the reply arrives. Deleting goes through a confirm dialog
 * and deleteOrder, whose success posts a map event that onDeleteMyBusinessOrderSuccess handles by
 * dropping the row. Views are unbound in onDestroyView, so replies that arrive later find
 * refreshLayout null.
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

import app.api.ApiUrls;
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

public class FinishMyBusinessOrderFragment extends Fragment {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; unbinding sets
     * the three view fields back to null.
     */
    public Unbinder binding;
    public MyBusinessOrderRecyclerAdapter adapter;
    /**
     * Stays null until the first non-empty page arrives; while it and adapter are both null,
     * applyOrders treats a reply as the first load. It is the list given to the adapter, and
     * adapter positions are looked up in it.
     */
    public List<MyBusinessOrder> orders;
    /**
     * 1-based page index sent to the server. Load-more raises it before the request, and
     * resetLoadState lowers it again if that request fails.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * True from a load-more gesture until its reply is handled. It tells applyOrders to append
     * rather than replace, and tells resetLoadState which indicator to stop.
     */
    public boolean isLoadingMore = false;

    /**
     * Sends the id as a JSON body. On status 200 it does not touch the list itself; it posts an
     * event map that onDeleteMyBusinessOrderSuccess handles. Any other status, or a failure, shows
     * the message as a toast.
     */
    public final void deleteOrder(int buyOrderId) {
        ApiClient client = new ApiClient(getActivity());
        Map<String, String> form = new HashMap<>();
        form.put("buyOrdersId", String.valueOf(buyOrderId));
        String param = new Gson().toJson(form);
        client.post(param, ApiUrls.shopDelBuyOrderUrl, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String errorMessage) {
                DialogHelper.showToast(getActivity(), errorMessage);
            }

            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                if (result.getStatus() == 200) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("event", "DeleteMyBusinessOrderSuccess");
                    // The id is boxed as an Integer here, and the subscriber casts it back to int.
                    map.put("buyOrdersId", buyOrderId);
                    EventBus.getDefault().post(map);
                    DialogHelper.showToast(getActivity(), "删除成功");
                } else {
                    DialogHelper.showToast(getActivity(), result.getErrorMessage());
                }
            }
        });
    }

    /**
     * Requests the page given by pageNum and pageSize. Every successful response that finds the
     * view goes through applyOrders, which decides between first load, append and replace.
     */
    public final void fetchOrderList() {
        ApiClient client = new ApiClient(getContext());
        Map<String, String> form = new HashMap<>();
        form.put("orderType", "2");
        form.put("pageNum", String.valueOf(pageNum));
        form.put("pageSize", String.valueOf(pageSize));

        client.postForm(form, ApiUrls.queryAllBuyShopOrderUrl, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String errorMessage) {
                resetLoadState();
            }

            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                // A reply that comes after the view is gone is taken back like a refused one.
                if (result.getStatus() == 200 && refreshLayout != null) {
                    String json = new Gson().toJson(result.getData());
                    List<MyBusinessOrder> orders = new Gson().fromJson(json,new TypeToken<List<MyBusinessOrder>>(){}.getType());
                    applyOrders(orders);
                } else {
                    resetLoadState();
                }
            }
        });
    }

    /**
     * Stops whichever indicator the failed request started. Example: a load-more from page 2 sets
     * pageNum to 3; if it fails, pageNum goes back to 2, so the next pull-up asks for page 3
     * again. A failed refresh only stops the refresh spinner.
     */
    private void resetLoadState() {
        if (isLoadingMore) {
            isLoadingMore = false;
            pageNum--;
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
        } else if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    public final void initRefreshListeners() {
        //刷新监听器
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarting at page 1 means that applyOrders replaces the list with this reply,
                // as long as isLoadingMore is false.
                pageNum = 1;
                fetchOrderList();
            }
        });
        //加载监听器
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Both fields change before the request, so fetchOrderList sends the next page and
                // applyOrders knows to append.
                isLoadingMore = true;
                pageNum++;
                fetchOrderList();
            }
        });
    }

    /**
     * Handles three outcomes. While orders and adapter are both null, a non-empty page creates the
     * list and adapter, and an empty page shows the empty view. After that, a load-more reply
     * appends and any other reply replaces. An empty first reply leaves both null, so the next
     * reply is again handled as a first load.
     */
    public final void applyOrders(List<MyBusinessOrder> myBusinessOrders) {
        if ((orders == null) && (adapter == null)) {
            if (myBusinessOrders != null && !myBusinessOrders.isEmpty()) {
                orders = new ArrayList<>();
                orders.addAll(myBusinessOrders);
                adapter = new MyBusinessOrderRecyclerAdapter(getActivity(), orders, new MyBusinessOrderRecyclerAdapter.OnOrderActionListener() {
                    @Override
                    public void onOrderClick(int position) {
                        Intent intent = new Intent(getActivity(), MyBusinessOrderDetailActivity.class);
                        // The position comes from the adapter and indexes orders; the detail
                        // screen receives only the id.
                        intent.putExtra("buyOrdersId",orders.get(position).getBuyOrdersId());
                        startActivity(intent);
                    }

                    @Override
                    public void onDeleteClick(int position) {
                        DialogHelper.showConfirmDialog(getActivity(), "确定要删除此订单吗？", "取消", "确定", new DialogHelper.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                // Deletion runs only after the user confirms; cancel does nothing.
                                deleteOrder(orders.get(position).getBuyOrdersId());
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                });
                adapter.setHasStableIds(false);
                // Views change only while the host activity is alive; the list and adapter are
                // kept either way.
                if ((getActivity() != null) && !AppUtils.isActivityDestroyed(getActivity())) {
                    recyclerView.setAdapter(adapter);
                    rlEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (getActivity() != null) {
                    if (!AppUtils.isActivityDestroyed(getActivity())) {
                        refreshLayout.setVisibility(View.GONE);
                        rlEmptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            // After a failed first load, this reply can come from a pull; its indicator ends too.
            isLoadingMore = false;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {
            if (isLoadingMore == true) {//加载更多
                if (myBusinessOrders != null && !myBusinessOrders.isEmpty()) {
                    orders.addAll(myBusinessOrders);
                    // The start index is the old size. Example: with 30 rows and 30 new ones,
                    // orders grows to 60 and rows 30 through 59 are announced as inserted.
                    adapter.notifyItemRangeInserted(orders.size() - myBusinessOrders.size(), myBusinessOrders.size());
                }
                // An empty load-more page leaves the list untouched but still ends the indicator;
                // pageNum stays at the page it was raised to.
                isLoadingMore = false;
                refreshLayout.finishLoadMore();
            } else {//下拉刷新
                // A refresh that returns nothing shows the empty view but keeps the old rows in
                // orders.
                if (myBusinessOrders != null && !myBusinessOrders.isEmpty()) {
                    orders.clear();
                    orders.addAll(myBusinessOrders);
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
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name, so the statistics service
        // gets a matching start and end call.
        StatService.onPageEnd(getContext(), "FinishMyBusinessOrderFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getContext(), "FinishMyBusinessOrderFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_finish_my_rder, container, false);
        binding = ButterKnife.bind(this, view);
        // Registration happens once per view and matches the unregister in onDestroyView, so
        // delete events are handled only while a view exists.
        EventBus.getDefault().register(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // An adapter that survived an earlier view is reattached to the new RecyclerView. Because
        // orders and pageNum are kept too, the fetch below uses the current pageNum and replaces
        // the list.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
        initRefreshListeners();
        fetchOrderList();
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteMyBusinessOrderSuccess(Map<String, Object> event) {
        // Every Map posted on the default bus reaches this method, so the "event" key filters for
        // delete results.
        if (event.containsKey("event") && event.get("event").equals("DeleteMyBusinessOrderSuccess")) {
            int buyOrdersId = (int) event.get("buyOrdersId");
            int deleteIndex = -1;
            // The scan runs to the end, so if an id appears twice, the last match is the one
            // removed.
            for (int i = 0; i < orders.size(); i++) {
                if (orders.get(i).getBuyOrdersId() == buyOrdersId) {
                    deleteIndex = i;
                }
            }

            if(deleteIndex != -1){
                if(orders != null && !orders.isEmpty() && adapter != null){
                    orders.remove(deleteIndex);
                    adapter.setOrders(orders);
                    // Removing the last row switches to the empty view.
                    if(orders.isEmpty()){
                        refreshLayout.setVisibility(View.GONE);
                        rlEmptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in onCreateView. After unbind the view fields are null,
        // which is what fetchOrderList's reply checks.
        EventBus.getDefault().unregister(this);
        binding.unbind();
        super.onDestroyView();
    }
}
