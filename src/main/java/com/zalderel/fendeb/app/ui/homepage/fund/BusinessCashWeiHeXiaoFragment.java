/*
 * Shows one tab of the cash detail screen: a formatted total from the fragment arguments above a
 * paged, pull-to-refresh list of BuyOrder records fetched from the server. loadOrders posts the
 * current pageNum and pageSize. A pull resets to page 1; a load-more moves up a page and sets
 * isLoadingMore, and that flag decides in showOrders whether a reply replaces or extends the list.
 * Failures go through resetLoadState, which ends the running indicator and undoes a load-more page
 * step. The orders list and adapter are created on the first non-empty reply and reused after
 * that.
 */
package com.zalderel.fendeb.app.ui.homepage.fund;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.zalderel.fendeb.app.model.BusinessNotCancel;
import com.zalderel.fendeb.app.model.BuyOrder;
import com.zalderel.fendeb.app.model.Result;

import app.api.ApiUrls;
import app.util.DialogHelper;
import app.util.net.ApiClient;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 未核销列表页
 */
public class BusinessCashWeiHeXiaoFragment extends Fragment {

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tvWhxMoney)
    public TextView tvWhxMoney;
    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;
    /**
     * Kept so onDestroyView can clear the bound views. After that, refreshLayout is null, which
     * the network callbacks check.
     */
    public Unbinder unbinder;
    /**
     * The 1-based page to request. A load-more raises it before sending, and resetLoadState lowers
     * it again if that request fails.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * True from the start of a load-more until its reply is handled; it tells showOrders to append
     * instead of replace.
     */
    public boolean isLoadingMore = false;
    /**
     * Null until the first non-empty reply. After that it is the same list the adapter reads, so
     * each change here must be followed by a notify call.
     */
    public List<BuyOrder> orders;
    public BusinessCashWHXListRecyclerAdapter adapter;
    public double noCancelAmount;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business_cash_whx, container, false);
        // Binding comes first because setupRefresh and the amount display both use the bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        setupRefresh();
        Bundle arguments = getArguments();
        if (arguments != null) {
            noCancelAmount = arguments.getDouble("noCancel");
            // For example, 12.5 shows as "12.50" and 3 as "3.00".
            DecimalFormat format = new DecimalFormat("0.00"); //保留两位小数
            String noCancelFormat = format.format(noCancelAmount);
            tvWhxMoney.setText(noCancelFormat);
        }
        // On a new fragment the first request goes out with pageNum 1 and isLoadingMore false, so
        // its reply takes the first-load path in showOrders.
        loadOrders();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. Replies that arrive later see refreshLayout as null and
        // are dropped, or skip the indicator calls.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getContext(), "BusinessCashWeiHeXiaoFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getContext(), "BusinessCashWeiHeXiaoFragment");
    }

    public final void loadOrders() {
        final ApiClient client = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        // Paging values are sent as strings; the second load-more after a fresh start sends
        // pageNum "3" and pageSize "30".
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        client.postForm(params, ApiUrls.notCancelUrl, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String message) {
                // On failure the server message is shown as a toast, the list stays as it is and the
                // indicator ends.
                DialogHelper.showToast(getActivity(), message);
                resetLoadState();
            }

            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                // A null result, or one that comes after the view is gone, is ignored with no
                // toast. Only status 200 goes on to parse the data.
                if (result != null && refreshLayout != null) {
                    if (result.getStatus() == 200) {
                        // The data field is turned back into JSON and parsed again as
                        // BusinessNotCancel, so whatever Gson built for it inside Result becomes
                        // the typed object.
                        BusinessNotCancel notCancel = new Gson().fromJson(
                                new Gson().toJson(result.getData()),
                                new TypeToken<BusinessNotCancel>() {
                                }.getType());
                        // A reply without a buy-order list leaves the list and empty view as they
                        // are.
                        if (notCancel != null && notCancel.getBuyOrders() != null) {
                            showOrders(notCancel.getBuyOrders());
                        }
                    } else {
                        DialogHelper.showToast(getActivity(), "未核销数据获取失败");
                        resetLoadState();
                    }
                }
            }
        });
    }

    /**
     * Ends whichever indicator is running. A failed load-more also takes back its page step: from
     * pageNum 2, a load-more asks for 3 and fails, and pageNum returns to 2, so the next load-more
     * asks for 3 again.
     */
    private void resetLoadState() {
        if (isLoadingMore) {
            isLoadingMore = false;
            pageNum--;
            // refreshLayout is checked because the view may already be unbound when the reply
            // arrives.
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
        } else if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }


    public final void setupRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull always starts over at page 1, and showOrders then replaces the list.
                pageNum = 1;
                loadOrders();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The flag is set before the request so that the reply is routed to the append
                // path.
                isLoadingMore = true;
                pageNum++;
                loadOrders();
            }
        });
    }

    public final void showOrders(List<BuyOrder> newOrders) {
        // Both null means no list has been shown yet. This stays true after an empty first reply,
        // so the next reply, from a pull or a load-more, comes here again.
        if (orders == null && adapter == null) {
            if (newOrders != null && !newOrders.isEmpty()) {
                orders = new ArrayList<>();
                orders.addAll(newOrders);
                adapter = new BusinessCashWHXListRecyclerAdapter(getActivity(), orders);
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);
                // A non-empty first page shows the list and hides the empty view; an empty first
                // page does the reverse.
                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
            // After a failed first load, this reply can come from a pull; its indicator ends too.
            isLoadingMore = false;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        if (isLoadingMore) {
            if (newOrders != null && !newOrders.isEmpty()) {
                // Append case: with 30 rows shown and 30 new ones, rows 30 to 59 are reported as
                // inserted, so the existing rows keep their positions.
                int startInsert = orders.size();
                orders.addAll(newOrders);
                int endInsert = orders.size();
                adapter.notifyItemRangeInserted(startInsert, endInsert - startInsert);
            }
            // The flag is cleared even when the page came back empty, so the next reply counts as
            // a refresh unless another load-more starts.
            isLoadingMore = false;
            refreshLayout.finishLoadMore();
        } else {
            if (newOrders != null && !newOrders.isEmpty()) {
                // Refresh case: the rows are replaced within the same list the adapter holds, then
                // everything is redrawn.
                orders.clear();
                orders.addAll(newOrders);
                adapter.notifyDataSetChanged();
                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                // An empty refresh hides the whole list area and shows the empty view, whatever
                // was listed before.
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
            refreshLayout.finishRefresh();
        }
    }
}
