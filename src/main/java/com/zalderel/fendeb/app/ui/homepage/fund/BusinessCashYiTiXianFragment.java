/*
 * Shows a merchant's withdrawal records as a paged list under a header that holds the withdrawn
 * total, which is read from the fragment's arguments. onCreateView binds the views, sets up the
 * pull-to-refresh and load-more listeners and makes the first request. Each listener changes
 * pageNum and the loadingMore flag, then calls requestWithdrawLogs. That method posts the page
 * number and size, and either passes the parsed list to showWithdrawLogs or, when the reply fails,
 * calls finishLoading. These methods share pageNum, loadingMore, withdrawLogs and adapter, so
 * loadingMore must be set before a request for its reply to be appended rather than replace the
 * list.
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
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.BusinessWithdraw;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.model.WithdrawLog;

import app.api.ApiUrls;
import app.util.DialogHelper;
import app.util.net.ApiClient;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 商家资金模块-已提现Fragment
 */
public class BusinessCashYiTiXianFragment extends Fragment {

    /**
     * ButterKnife fills these view fields in onCreateView and sets them back to null in
     * onDestroyView, so they can only be used between those two calls.
     */
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;//空白页面
    @BindView(R.id.tvYtxMoney)
    public TextView tvYtxMoney;
    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;

    //定义recyclerView从头开始加载数据
    public int pageNum = 1;
    //每次加载30条数据
    public int pageSize = 30;

    /**
     * finishLoading and showWithdrawLogs read this flag to tell whether the pending reply extends
     * the list or replaces it. Both clear it once a load-more ends.
     */
    public boolean loadingMore = false;//加载更多(true:加载)

    /**
     * The list given to the adapter. Both stay null until the first non-empty page arrives. Later
     * pages are added to this same list or replace its contents, so the adapter sees the change
     * once it is notified.
     */
    public List<WithdrawLog> withdrawLogs;
    public BusinessCashYTXListRecyclerAdapter adapter;

    public Unbinder unbinder;

    //已提现金额
    public double withdrawnMoney;


    /**
     * The framework recreates fragments through a no-argument constructor, so this one must stay
     * public.
     */
    public BusinessCashYiTiXianFragment() {
    }

    /**
     * 请求提现记录数据
     */
    public final void requestWithdrawLogs() {
        ApiClient apiClient = new ApiClient(getActivity());
        Map<String, String> params = new HashMap<>();
        // pageNum is read when the request is built, so the listeners must change it before
        // calling here.
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        apiClient.postForm(params, ApiUrls.withdrawListUrl, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String error) {
                //请求数据异常
                DialogHelper.showToast(getActivity(),error);
                finishLoading();
            }

            @Override
            public void onSuccess(String data) {
                //请求到数据
                Result result = null;
                try {
                    // Malformed JSON is swallowed here and leaves result null, which goes to the
                    // failure branch below.
                    result = new Gson().fromJson(data, Result.class);
                } catch (JsonSyntaxException ignored) {
                }
                // A null result shows a message and ends the refresh or load.
                if (result != null) {
                    // A reply that comes after the view is gone is taken back like a refused one.
                    if (result.getStatus() == 200 && refreshLayout != null) {
                        //请求到数据
                        BusinessWithdraw businessWithdraw = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<BusinessWithdraw>() {
                        }.getType());
                        // Only a non-null list is passed on, and showWithdrawLogs treats an empty
                        // list as having no records.
                        if (businessWithdraw != null && businessWithdraw.getWithdrawLogs() != null) {
                            showWithdrawLogs(businessWithdraw.getWithdrawLogs());
                        }
                    } else {
                        //数据获取失败
                        DialogHelper.showToast(getActivity(),"已提现数据获取失败");
                        finishLoading();
                    }
                } else {
                    DialogHelper.showToast(getActivity(),"已提现数据获取失败");
                    finishLoading();
                }
            }
        });
    }

    //结束刷新或加载(加载更多失败时还原页码)
    private void finishLoading() {
        // A failed load-more undoes the increment made in onLoadMore, so the next pull asks for
        // the same page again. For example, moving from page 2 to 3 and failing leaves pageNum at
        // 2.
        if (loadingMore) {
            loadingMore = false;
            pageNum--;
            // refreshLayout is null after unbind, so a failure reply that arrives after the view
            // is gone skips the layout calls.
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
        } else if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    public final void initRefreshListeners() {
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //开始刷新数据，还原页码
                pageNum = 1;
                requestWithdrawLogs();
            }
        });
        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The flag is set before the increment and the request so that the reply appends,
                // or a failure rolls the page back.
                loadingMore = true;
                pageNum++;
                requestWithdrawLogs();
            }
        });
    }

    //加载数据
    public final void showWithdrawLogs(List<WithdrawLog> allLogs) {
        // The first non-empty page creates the list and the adapter. An empty first page only
        // shows the empty view and leaves both null, so the next reply takes this branch again.
        if (withdrawLogs == null && adapter == null) {
            if (allLogs != null && !allLogs.isEmpty()) {
                withdrawLogs = new ArrayList<>();
                withdrawLogs.addAll(allLogs);
                adapter = new BusinessCashYTXListRecyclerAdapter(getActivity(),withdrawLogs);
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);
                //配置页面空显示
                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                //配置页面空显示
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
            refreshLayout.finishRefresh();

        } else {
            if (loadingMore) {
                if (allLogs != null && !allLogs.isEmpty()) {
                    // The old size is where the new rows are inserted. With 30 rows and 30 more
                    // arriving, 30 items are reported as inserted at index 30.
                    int currentSize = withdrawLogs.size();
                    //把全部提现记录放到下一屏数据的后面
                    withdrawLogs.addAll(allLogs);
                    adapter.notifyItemRangeInserted(currentSize, allLogs.size());
                }
                //加载完毕
                loadingMore = false;
                refreshLayout.finishLoadMore();//结束加载
            } else {
                //刷新数据(更新数据)
                if (allLogs != null && !allLogs.isEmpty()) {
                    // The same list object is cleared and refilled so the adapter keeps pointing
                    // at it. An empty refresh leaves the old rows in the list but hides them
                    // behind the empty view.
                    withdrawLogs.clear();
                    withdrawLogs.addAll(allLogs);
                    adapter.notifyDataSetChanged();
                    //配置页面空显示
                    rlEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                } else {
                    //配置页面空显示
                    refreshLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }

                refreshLayout.finishRefresh();//结束刷新数据
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_business_cash_ytx, container, false);
        unbinder = ButterKnife.bind(this, view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // After the view is recreated, the fragment still holds its adapter and list, so the new
        // RecyclerView gets the existing adapter back.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }

        initRefreshListeners();

        //获取已提现金额
        Bundle bundle =getArguments();
        if (bundle !=null){
            // A missing key gives 0.0, which is shown as 0.00. The pattern always prints two
            // decimals, so 1234.5 becomes 1234.50.
            withdrawnMoney =bundle.getDouble("yesWitgdraw");
            String strWithdrawnMoney =new DecimalFormat("0.00").format(withdrawnMoney);
            tvYtxMoney.setText(strWithdrawnMoney);
        }

        //请求数据
        requestWithdrawLogs();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, so callbacks that arrive later see
        // refreshLayout as null.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The same page name is passed in onResume, so each start is paired with this end.
        StatService.onPageEnd(getContext(), "BusinessCashYiTiXianFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getContext(), "BusinessCashYiTiXianFragment");
    }
}
