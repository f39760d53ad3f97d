/*
 * Shows a paged list of GoodsSeckill items requested with type 2, with pull-to-refresh, load-more
 * and row removal. requestList posts pageNum, pageSize and type, and its callback parses the
 * response and passes the rows to handleList. handleList builds the adapter on the first non-empty
 * result; after that it appends the rows when isLoading is set and otherwise replaces them.
 * Refreshing, or becoming visible, resets pageNum to 1, while load-more increments pageNum and
 * sets isLoading. A removal runs from an adapter tap through a confirm dialog to deleteSeckill.
 * onDestroyView nulls the bound views, which the callbacks check.
 */
package com.zalderel.fendeb.app.ui.tool;

import android.app.Activity;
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

import app.util.AppUtils;
import app.util.DialogHelper;

import com.baidu.mobstat.StatService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.GoodsSeckill;
import com.zalderel.fendeb.app.model.Result;

import app.util.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.api.ApiUrls;

public class MsFinishFragment extends Fragment {

    // 绑定
    public Unbinder binder;
    // 页面加载相关
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * True only between a load-more gesture and its response; handleList reads it to choose append
     * over replace, and finishRequest clears it.
     */
    public boolean isLoading = false;
    public int type = 2; // 列表加载的状态请求参数 2 为已结束的

    // 列表相关
    public List<GoodsSeckill> goodsList;
    /**
     * goodsList and adapter are created together on the first non-empty response and outlive the
     * view, so both being null means no list has been shown yet.
     */
    public MsFinishRecyclerAdapter adapter;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ms_finish, container, false);
        binder = ButterKnife.bind(this, view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // After the view is recreated the fields still hold the adapter from an earlier load, so
        // it is attached again; a new fragment has none, and handleList attaches it later.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
        // Must follow ButterKnife.bind, because the listeners go onto refreshLayout.
        initRefreshListeners(); // 初始化各种监听
        requestList(); // 请求列表
        return  view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding sets recyclerView, refreshLayout and rlEmptyLayout to null, so responses
        // arriving later see a null refreshLayout and only reset the loading state.
        binder.unbind();
        super.onDestroyView();
    }

    // 请求商品列表
    public final void requestList() {
        ApiClient apiClient = new ApiClient(getContext());
        Map<String, String> parms = new HashMap<>();
        parms.put("pageNum", String.valueOf(pageNum));
        parms.put("pageSize", String.valueOf(pageSize));
        parms.put("type", String.valueOf(type)); // 请求谁的状态
        // The response can arrive after the view is gone, so onSuccess checks the views before
        // touching them.
        apiClient.postForm(parms, ApiUrls.SECKILL_LIST, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String res) {
                // refreshLayout is null before binding and after onDestroyView, so the response is
                // dropped.
                if (refreshLayout == null) {
                    finishRequest();
                    return;
                }
                Gson jsonUtil = new Gson();
                Result result = jsonUtil.fromJson(res, Result.class);
                // Only status 200 yields rows. The data field is written back to JSON and read
                // again with a TypeToken, so Gson builds GoodsSeckill objects from its generic
                // structures.
                if (result.getStatus() == 200) {
                    // 获取列表
                    List<GoodsSeckill> list = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<GoodsSeckill>>() {}.getType());
                    // 处理列表显示
                    handleList(list);
                } else {
                    // Any other status leaves the list unchanged and only stops the indicators.
                    finishRequest();
                }
            }

            @Override
            public void onFailure(String msg) {
                // A network failure keeps the current rows and only ends the indicators.
                finishRequest();
            }
        });
    }

    /**
     * Can be called after the view is gone, since it checks refreshLayout first; it ends both
     * indicators whichever gesture started the request.
     */
    private void finishRequest() {
        isLoading = false;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    // 初始化各种监听
    public final void initRefreshListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // A refresh restarts from page 1 and leaves isLoading false, so handleList
                // replaces the rows.
                pageNum = 1;
                requestList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // isLoading is set before the request so that handleList appends; for example,
                // from pageNum 1 the next request asks for page 2.
                isLoading = true;
                pageNum++;
                requestList();
            }
        });
    }

    public final void handleList(List<GoodsSeckill> list) {
        // This branch runs until a non-empty list arrives, because an empty result leaves
        // goodsList null.
        if (goodsList == null && adapter == null) {
            if (list == null || list.isEmpty()) {
                if (getActivity() != null && !AppUtils.isActivityDestroyed(getActivity())) {
                    refreshLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
                return;
            }
            // The rows are copied into a list owned by this fragment, and the adapter shares that
            // same list, so later edits plus a notify call change what it shows.
            goodsList = new ArrayList<>();
            goodsList.addAll(list);
            // The remove callback casts getContext() to Activity for the dialog, so the fragment
            // must be hosted by an Activity.
            adapter = new MsFinishRecyclerAdapter(getContext(), goodsList,
                    new MsFinishRecyclerAdapter.RemoveListener() {
                        @Override
                        public void onRemove(final int position) {
                            final int seckillId = goodsList.get(position).getSeckillId();
                            // 删除商品
                            DialogHelper.showConfirmDialog((Activity) getContext(), "确认移除此秒杀商品吗？", "取消", "确定", new DialogHelper.ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    // The id is taken from the row that was at position when the
                                    // dialog opened.
                                    deleteSeckill(position, seckillId);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    });
            adapter.setHasStableIds(false);
            // The adapter is kept even when the activity is gone, so a recreated view can attach
            // it in onCreateView.
            if (getActivity() != null && !AppUtils.isActivityDestroyed(getActivity())) {
                recyclerView.setAdapter(adapter);
                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
            finishRequest();
            return;
        }
        // For later responses, isLoading chooses append for load-more or replace for refresh.
        if (isLoading) {
            if (list != null && !list.isEmpty()) {
                // Only the new range is notified; for example, 30 existing rows and 30 new ones
                // notify positions 30 to 59.
                int start = goodsList.size();
                goodsList.addAll(list);
                adapter.notifyItemRangeInserted(start, list.size());
            }
            // An empty page adds nothing but still ends load-more.
            isLoading = false;
            refreshLayout.finishLoadMore();
        } else {
            // A refresh that returns nothing shows the empty layout, and goodsList keeps its old
            // rows.
            if (list != null && !list.isEmpty()) {
                goodsList.clear();
                goodsList.addAll(list);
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

    // 请求删除秒杀活动
    public final void deleteSeckill(final int position, final int specId) {
        // The loading dialog is dismissed in both callbacks before anything else is shown.
        DialogHelper.showLoading(getContext());
        ApiClient apiClient = new ApiClient(getContext());
        // A raw map lets Gson write the int id as a JSON number, giving a body with a single
        // seckillId field; specId carries the seckill id from the confirm callback.
        Map map = new HashMap();
        map.put("seckillId", specId); // 秒杀id
        String params = new Gson().toJson(map);
        apiClient.post(params, ApiUrls.DELETE_SECKILL, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String msg) {
                DialogHelper.dismissLoadingDialog();
                DialogHelper.showToast((Activity) getContext(), msg);
            }

            @Override
            public void onSuccess(String res) {
                Gson jsonUtil = new Gson();
                Result result = jsonUtil.fromJson(res, Result.class);
                DialogHelper.dismissLoadingDialog();
                // A null result, as Gson returns for an empty body, only dismisses the dialog.
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // The row is found by its id, since position may no longer match it.
                        for (int i = 0; i < goodsList.size(); i++) {
                            if (goodsList.get(i).getSeckillId() == specId) {
                                goodsList.remove(i);
                                break;
                            }
                        }
                        if (adapter != null) {
                            // The adapter already holds this list, so the call amounts to a full
                            // redraw; once the last row is gone, the empty layout is shown.
                            adapter.updateData(goodsList);
                            if (goodsList.isEmpty()) {
                                refreshLayout.setVisibility(View.GONE);
                                rlEmptyLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        DialogHelper.showToast((Activity) getContext(), result.getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * Page start and end are reported to StatService in onResume and onPause under the same page
     * name, so the two calls must stay paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Fragment界面统计
        StatService.onPageStart(getContext(), "MsFinishFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        //Fragment界面统计
        StatService.onPageEnd(getContext(), "MsFinishFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager sets this hint when the page becomes current, and each time this reloads page 1.
        // It can run before onCreateView, and then the response meets a null refreshLayout.
        if (getUserVisibleHint()) {
            pageNum = 1;
            requestList();
        }
    }
}
