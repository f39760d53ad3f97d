/*
 * Shows a paged list of orders from the server, asking thirty rows per page, with pull-down
 * refresh and pull-up load more. onCreateView binds the views, registers for EventBus events and
 * asks for page 1. fetchOrders hands the reply to showOrders, or to resetLoadState when it is
 * refused or fails. pageNum, loadingMore, orders and adapter are shared by these paths: a refresh
 * resets pageNum to 1 and replaces the rows, and a load more raises pageNum and appends. Page 1 is
 * fetched again whenever the fragment becomes visible, and one second after a matching EventBus
 * event.
 */
package com.zalderel.fendeb.app.ui.child.listpage;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.zalderel.fendeb.app.ui.homepage.order.MyBusinessOrderDetailActivity;

import app.api.ApiUrls;
import app.util.AppUtils;
import app.util.StatusBarUtils;
import app.util.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 子端：核销列表
 */

public class ListPageFragment extends Fragment {

    /**
     * Views are filled by ButterKnife.bind in onCreateView and set back to null by unbind in
     * onDestroyView, so network replies that arrive later find refreshLayout null and must check
     * for it.
     */
    @BindView(R.id.statusBarView)
    public View statusBarView;
    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvCustom)
    public TextView tvCustom;
    @BindView(R.id.btnCustom)
    public Button btnCustom;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;  //空布局

    public Unbinder unbinder;
    /**
     * 1-based page sent with each request. A refresh sets it to 1, a pull-up raises it before the
     * request, and a refused or failed pull-up lowers it again: from page 2, a failing load more
     * asks for 3 and leaves 2.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * True only from onLoadMore until its reply is handled; it tells showOrders to append rather
     * than replace, and tells resetLoadState to step pageNum back.
     */
    public boolean loadingMore = false;
    /**
     * Rows shown by the adapter, which is given this same list object, so changes here need a
     * notify call; orders and adapter stay null until a reply brings at least one order.
     */
    public List<MyBusinessOrder> orders;
    public ChildBusinessOrderRecyclerAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_page, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Each onCreateView registers and each onDestroyView unregisters, keeping the pair
        // balanced when the view is recreated, since EventBus rejects registering the same
        // subscriber twice.
        EventBus.getDefault().register(this);

        initViews();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        initRefreshLayout();
        fetchOrders();
        return view;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Receives any Map posted on the default EventBus, on the main thread, and acts only when its
     * "event" entry is the String "LookHeXiaoOrder"; the cast needs that entry to be a String.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLookHeXiaoOrderListener(Map<String, Object> params) {
        if (params.containsKey("event") && ((String) params.get("event")).equals("LookHeXiaoOrder")) {
            // The Handler is built on the main thread, so the runnable runs there after 1000 ms
            // and asks for page 1 again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //这里的代码会在1秒钟后执行
                    pageNum = 1;
                    fetchOrders();
                }
            },1000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The same page name as in onResume, so the analytics start and end calls pair up.
        StatService.onPageEnd(getContext(), "ListPageFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getContext(), "ListPageFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads back the hint just set; each time the fragment turns visible, for example when a
        // pager selects it, the list reloads from page 1.
        if (this.getUserVisibleHint()) {
            ////fragment可见时加载数据
            pageNum = 1;
            fetchOrders();
        }
    }

    /**
     * Sends the current pageNum and pageSize as request parameters. Only status 200 is handled,
     * while the view is there; other replies and onFailure leave the list as it is, end the
     * indicator and take back a load-more page.
     */
    public final void fetchOrders() {
        ApiClient apiClient = new ApiClient(getContext());
        Map<String, String> params = new HashMap<>();
        // Both numbers go as form strings, for page 2 "2" and "30".
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        apiClient.postForm(params, ApiUrls.queryEmployeeBuyOrderUrl, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // The reply is parsed twice: first as a Result, then its data part is written back
                // to JSON and read as a List of MyBusinessOrder through a TypeToken, which gives
                // the elements their real type.
                Result result = new Gson().fromJson(response, Result.class);
                // A reply that comes after the view is gone is taken back like a refused one.
                if (result.getStatus() == 200 && refreshLayout != null) {
                    //解析数据
                    List<MyBusinessOrder> data = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<MyBusinessOrder>>(){}.getType());
                    showOrders(data);
                } else {
                    resetLoadState();
                }
            }
            @Override
            public void onFailure(String message) {
                resetLoadState();
            }
        });
    }

    /**
     * Ends the indicator of a request that brought no usable rows. For a pull-up it also takes
     * back the page step, so pageNum 3 returns to 2 and the next pull asks for 3 again. Each
     * indicator call checks refreshLayout because the view may be gone.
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

    public final void initRefreshLayout() {
        // 下拉
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                fetchOrders();
            }
        });
        // 上拉
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // loadingMore is set before the request so that the reply is appended rather than
                // replacing the list.
                loadingMore = true;
                pageNum ++;
                fetchOrders();
            }
        });
    }

    public final void initViews() {
        initStatusBar();
        btnBack.setVisibility(View.GONE);
        tvTitle.setText("核销列表");
        tvCustom.setVisibility(View.GONE);
        btnCustom.setVisibility(View.GONE);
    }

    //初始化状态栏
    public final void initStatusBar() {
        // The spacer's layout params are changed in place, before the first layout pass: from
        // KitKat on it takes the system status bar height, and on earlier versions its height is
        // 0.
        ViewGroup.LayoutParams statusBarParams = statusBarView.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarParams.height = StatusBarUtils.getStatusBarHeight(getContext());
        } else {
            statusBarParams.height = 0;
        }
    }

    public final void showOrders(List<MyBusinessOrder> data) {
        // First-load path, taken while nothing has been shown; an empty reply keeps orders and
        // adapter null, so the next reply comes here again.
        if (orders == null && adapter == null) {
            if (data != null && !data.isEmpty()) {
                orders = new ArrayList<>();
                orders.addAll(data);
                // A click reads the order at that position from the shared list and opens the
                // detail screen with its buyOrdersId.
                adapter = new ChildBusinessOrderRecyclerAdapter(getActivity(), orders, new ChildBusinessOrderRecyclerAdapter.ChildBusinessOrderClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(getActivity(), MyBusinessOrderDetailActivity.class);
                        intent.putExtra("buyOrdersId", orders.get(position).getBuyOrdersId());
                        startActivity(intent);
                    }
                });
                adapter.setHasStableIds(false);
                // Views are touched only while the hosting activity exists and is not destroyed.
                if (getActivity() != null && !AppUtils.isActivityDestroyed(getActivity())) {
                    recyclerView.setAdapter(adapter);

                    //隐藏空白
                    rlEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (getActivity() != null && !AppUtils.isActivityDestroyed(getActivity())) {
                    refreshLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
            }
            // After a failed first load, this reply can come from a pull; its indicator ends too.
            loadingMore = false;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {
            if (loadingMore) {
                // An empty page appends nothing but still ends the load-more indicator.
                if (data != null && !data.isEmpty()) {
                    orders.addAll(data);
                    // The new rows start at the old size: with 30 shown and 30 arriving,
                    // orders.size() is 60, so 30 rows are inserted from position 30.
                    adapter.notifyItemRangeInserted(orders.size() - data.size(), data.size());
                }
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {

                // A refresh with rows swaps the list contents and redraws everything; the list
                // object stays the one the adapter holds.
                if (data != null && !data.isEmpty()) {
                    orders.clear();
                    orders.addAll(data);
                    adapter.notifyDataSetChanged();

                    //隐藏空白
                    rlEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                } else {
                    // An empty refresh shows the empty layout but leaves orders and adapter set,
                    // so later replies keep using this branch.
                    refreshLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
                refreshLayout.finishRefresh();
            }
        }
    }
}
