/*
 * Shows a paged, pull-to-refresh list of seckill goods, with remove and edit actions on each row.
 * requestList posts pageNum, pageSize and type. A 200 reply goes to showList, which builds the
 * adapter on first data, appends on load-more or replaces on refresh; any other reply goes to
 * finishLoading. Removing a row asks for confirmation, then deleteSeckill drops the item on the
 * server and from seckillList. The list reloads page 1 in onCreateView, on each resume and
 * whenever the fragment becomes visible.
 */
package com.zalderel.fendeb.app.ui.tool;

import android.app.Activity;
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

import app.util.AppUtils;
import app.util.DialogHelper;

import com.baidu.mobstat.StatService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.GoodsSeckill;
import com.zalderel.fendeb.app.model.Result;

import app.util.net.ApiClient;

import java.io.Serializable;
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

public class MsBeStartedFragment extends Fragment {
    /**
     * Kept so onDestroyView can clear the bound view fields.
     */
    public Unbinder unbinder;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    /**
     * A 1-based page index. Load-more raises it before requesting, and finishLoading lowers it
     * when that request fails.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    public boolean loadMore = false;
    /**
     * Sent as the type field with each list request. No code in this class changes it from 0.
     */
    public int type = 0;

    public MsBeStartedRecyclerAdapter adapter;
    /**
     * The backing list, shared with the adapter by reference and indexed by the positions the row
     * actions report. It stays null until the first non-empty page.
     */
    public List<GoodsSeckill> seckillList;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ms_bestarted, container, false);
        unbinder = ButterKnife.bind(this, view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // When the view is created again, an adapter kept from before is attached at once, so the
        // old rows show until the reload answers.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
        bindListeners();
        requestList();
        return view;
    }

    /**
     * Sends pageNum, pageSize and type. On failure or any other status the spinner is stopped and
     * a load-more page is rolled back. On status 200 the data is parsed as
     * a list and passed to showList, which also handles a null list.
     */
    public final void requestList() {
        ApiClient api = new ApiClient(getContext());
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("type", String.valueOf(type));
        api.postForm(map, ApiUrls.SECKILL_LIST, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String message) {
                finishLoading();
            }

            @Override
            public void onSuccess(String data_string) {
                Gson jsonUtil = new Gson();
                Result result = jsonUtil.fromJson(data_string, Result.class);
                // A null result or a non-200 status stops the spinner. A 200 reply goes to
                // showList even if its data parses to null.
                if (result != null && result.getStatus() == 200) {
                    Gson dataUtil = new Gson();
                    // The untyped data is written back to JSON and parsed again as a typed
                    // GoodsSeckill list.
                    List<GoodsSeckill> data = dataUtil.fromJson(new Gson().toJson(result.getData()), new TypeToken<List<GoodsSeckill>>() {
                    }.getType());
                    showList(data);
                } else {
                    finishLoading();
                }
            }
        });
    }

    /**
     * Stops the spinner for the pending request and rolls pageNum back after a failed load-more,
     * e.g. 4 back to 3. The null checks skip the spinner calls once onDestroyView has cleared the
     * views.
     */
    private void finishLoading() {
        if (loadMore) {
            loadMore = false;
            pageNum--;
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
        } else if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    public final void bindListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                requestList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Set before the page is raised, so showList and finishLoading both treat the
                // reply as an append.
                loadMore = true;
                pageNum++;
                requestList();
            }
        });
    }

    /**
     * Removes one item on the server, then from seckillList at the given position. The id goes in
     * a JSON body, unlike the form fields of the list request. The loading dialog is dismissed on
     * every reply.
     */
    public final void deleteSeckill(final int position, final int seckillId) {
        DialogHelper.showLoading(getContext());
        ApiClient api = new ApiClient(getContext());
        Map map = new HashMap();
        map.put("seckillId", seckillId);
        api.post(new Gson().toJson(map), ApiUrls.DELETE_SECKILL, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String message) {
                DialogHelper.dismissLoadingDialog();
                DialogHelper.showToast((Activity) getContext(), message);
            }

            @Override
            public void onSuccess(String data_string) {
                Gson jsonUtil = new Gson();
                Result result = jsonUtil.fromJson(data_string, Result.class);
                DialogHelper.dismissLoadingDialog();
                if (result != null) {
                    if (result.getStatus() == 200) {
                        //刷新列表
                        seckillList.remove(position);
                        if (adapter != null) {
                            // The adapter is given the same list after the removal. A list left
                            // empty switches to the empty view.
                            adapter.updateData(seckillList);
                            if (seckillList.isEmpty()) {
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
     * Picks one of three paths. With no list or adapter yet, a non-empty page builds both and an
     * empty page shows the empty view. With loadMore set, rows are appended. Otherwise rows are
     * replaced. The first path touches views only while the host activity is still alive.
     */
    public final void showList(List<GoodsSeckill> list) {
        if (seckillList == null && adapter == null) {
            if (list == null || list.isEmpty()) {
                if (getActivity() != null && !AppUtils.isActivityDestroyed(getActivity())) {
                    refreshLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                seckillList = new ArrayList<>();
                seckillList.addAll(list);
                // Row actions report an adapter position, which indexes seckillList directly.
                adapter = new MsBeStartedRecyclerAdapter(getContext(), seckillList, new MsBeStartedRecyclerAdapter.SeckillActionListener() {
                    @Override
                    public void onRemove(int position) {
                        // Deletion starts only after the user confirms. Cancelling does nothing.
                        DialogHelper.showConfirmDialog((Activity) getContext(), "确认移除此秒杀商品吗？", "取消", "确定", new DialogHelper.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                deleteSeckill(position, seckillList.get(position).getSeckillId());
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }

                    @Override
                    public void onEdit(int position) {
                        Intent intent = new Intent(getContext(), MsSetActivity.class);
                        intent.putExtra("from", 2);
                        // The chosen item is passed in the Intent as a Serializable extra, with
                        // from set to 2.
                        intent.putExtra("goodsSeckill", (Serializable) seckillList.get(position));
                        startActivity(intent);
                    }
                });
                adapter.setHasStableIds(false);
                if (getActivity() != null && !AppUtils.isActivityDestroyed(getActivity())) {
                    recyclerView.setAdapter(adapter);
                    rlEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
            }
        } else if (loadMore) {
            if (list != null && !list.isEmpty()) {
                seckillList.addAll(list);
                // The inserted range starts at the old size. With 30 rows plus 10 new ones the
                // size is 40, so positions 30 to 39 are announced.
                adapter.notifyItemRangeInserted(seckillList.size() - list.size(), list.size());

            }
            loadMore = false;
            refreshLayout.finishLoadMore();
        } else if (refreshLayout != null) {
            // An empty refresh shows the empty view but leaves the old rows in seckillList.
            if (list == null || list.isEmpty()) {
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                seckillList.clear();
                seckillList.addAll(list);
                adapter.notifyDataSetChanged();
                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the bound view fields before the base class takes down the view.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getContext(), "MsBeStartedFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getContext(), "MsBeStartedFragment");
        // Every resume fetches page 1 again, so the list is reloaded after returning from another
        // screen, such as the edit screen that onEdit opens.
        pageNum = 1;
        requestList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, page 1 is fetched again, in addition to the
        // reload on resume.
        if (getUserVisibleHint()) {
            pageNum = 1;
            requestList();
        }
    }
}
