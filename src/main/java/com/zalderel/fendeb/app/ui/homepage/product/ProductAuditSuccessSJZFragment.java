/*
 * Shows one filtered, paged list of audited goods and lets the user shelve or unshelve, edit, or
 * open a good's detail page. loadGoods is the single fetch path, and pageNum and loadingMore tell
 * updateList whether a response replaces the list or is appended to it. The goods list and adapter
 * are created on the first non-empty response and then reused, with the same list object changed
 * in place. submitGoodsState posts a status change and, on success, removes the row locally
 * instead of fetching again.
 */
package com.zalderel.fendeb.app.ui.homepage.product;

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

import app.util.DialogHelper;
import app.util.AppUtils;

import com.baidu.mobstat.StatService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.model.ShopGood;
import com.zalderel.fendeb.app.ui.common.CommonWebActivity;
import com.zalderel.fendeb.app.ui.homepage.product.publish.PublishProductActivity;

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

public class ProductAuditSuccessSJZFragment extends Fragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    public Unbinder unbinder;
    public List<ShopGood> goods;
    public ProductAuditSuccessRecyclerAdapter adapter;

    /**
     * One-based page index: reset to 1 on resume, on becoming visible and on pull-to-refresh, and
     * raised by 1 on load-more.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * True only between onLoadMore and the response that follows; updateList reads it to choose
     * appending over replacing.
     */
    public boolean loadingMore = false;

    /**
     * Sent as the state parameter of every list request.
     */
    public int state = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_audit_success_sjz, container, false);
        unbinder = ButterKnife.bind(this, view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is kept as a field past onDestroyView, so a recreated view shows the
        // existing rows before the new fetch returns.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }

        initRefreshListeners();

        // onResume also calls loadGoods, so on first display a fetch starts here and another
        // starts in onResume.
        loadGoods();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding sets the bound view fields to null; finishLoading checks refreshLayout for
        // null before using it.
        unbinder.unbind();

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getContext(), "ProductAuditSuccessSJZFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getContext(), "ProductAuditSuccessSJZFragment");
        pageNum = 1;
        loadGoods();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads from the first page each time a pager marks this page visible to the user.
        if(getUserVisibleHint()) {
            pageNum = 1;
            loadGoods();
        }
    }

    public final void loadGoods() {
        ApiClient client = new ApiClient(getContext());
        Map<String, String> params = new HashMap<>();
        params.put("state", String.valueOf(state));
        params.put("isAudit", "1");
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        // A failed request only ends the refresh and load-more indicators and leaves the shown
        // rows unchanged.
        client.postForm(params, ApiUrls.SHOP_GOODS_LIST,
                new ApiClient.ApiCallback() {
                    @Override
                    public void onFailure(String errorInfo) {
                        finishLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        Result res = new Gson().fromJson(result, Result.class);
                        // Only status 200 reaches the list. Other statuses and failures leave the
                        // list as it was and only end the indicators.
                        if (res.getStatus() == 200) {
                            // getData comes back as a generic object, so it is turned back into
                            // JSON and parsed with a TypeToken to get a typed List of ShopGood.
                            List<ShopGood> list = new Gson().fromJson(new Gson().toJson(res.getData()),
                                    new TypeToken<List<ShopGood>>(){}.getType());
                            updateList(list);
                        } else {
                            finishLoading();
                        }
                    }
                });
    }

    /**
     * Ends both indicators because the failure path does not track which one started. Clearing
     * loadingMore keeps the next response from being taken as an append.
     */
    private void finishLoading() {
        loadingMore = false;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    public final void initRefreshListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // loadingMore stays false here, so updateList replaces the rows with page 1.
                pageNum = 1;
                loadGoods();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadingMore = true;
                // For example, after the first page of 30 rows pageNum becomes 2 and the response
                // is appended.
                pageNum += 1;
                loadGoods();
            }
        });
    }

    public final void updateList(List<ShopGood> list) {
        // Both null means nothing has been shown yet. An empty first response only shows the empty
        // layout and leaves both null, so the next load takes this branch again.
        if (goods == null && adapter == null) {
            if (list != null && !list.isEmpty()) {
                goods = new ArrayList<ShopGood>();
                goods.addAll(list);
                adapter = new ProductAuditSuccessRecyclerAdapter(getActivity(), goods,
                        new ProductAuditSuccessRecyclerAdapter.OnAuditActionListener() {
                    @Override
                    public void onShelve(int position) {
                        // Shelving sends state 1 and unshelving sends state 0 for the good at the
                        // tapped position.
                        submitGoodsState(goods.get(position).getFendShopGoodId(), 1, position);
                    }

                    @Override
                    public void onUnshelve(int position) {
                        submitGoodsState(goods.get(position).getFendShopGoodId(), 0, position);
                    }

                    @Override
                    public void onEdit(int position) {
                        Intent intent = new Intent(getContext(), PublishProductActivity.class);
                        intent.putExtra("fendShopGoodId", goods.get(position).getFendShopGoodId());
                        // The editor receives the good's id and a from value of 1; the 203 dialog
                        // in submitGoodsState starts it the same way.
                        intent.putExtra("from", 1);
                        startActivity(intent);
                    }

                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(getContext(), CommonWebActivity.class);
                        // Opens the in-app web view on the good's detail page, with its id
                        // appended as the goodsId query value.
                        intent.putExtra("EXTRA_URL",
                                "https://www.shop.example/app/pages/index/detail2?goodsId=" + goods.get(position).getFendShopGoodId());
                        intent.putExtra("EXTRA_TITLE", "");
                        intent.putExtra("EXTRA_SHARE", false);
                        startActivity(intent);
                    }
                });
                adapter.setHasStableIds(false);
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
            if (loadingMore) {
                if (list != null && !list.isEmpty()) {
                    goods.addAll(list);
                    // The insert range starts at the old size. For example, 30 rows plus a page of
                    // 30 gives start 30 and count 30. An empty page adds nothing and only ends
                    // load-more.
                    adapter.notifyItemRangeInserted(goods.size() - list.size(), list.size());
                }
                loadingMore = false;
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                }
            } else {
                if (list != null && !list.isEmpty()) {
                    // clear and addAll keep the same list object the adapter holds, so
                    // notifyDataSetChanged is enough to show the new rows.
                    goods.clear();
                    goods.addAll(list);

                    adapter.notifyDataSetChanged();

                    if (getActivity() != null && !AppUtils.isActivityDestroyed(getActivity())) {
                        rlEmptyLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An empty replace result hides the list and shows the empty layout; the old
                    // rows stay in the adapter until the next non-empty load.
                    if (getActivity() != null && !AppUtils.isActivityDestroyed(getActivity())) {
                        refreshLayout.setVisibility(View.GONE);
                        rlEmptyLayout.setVisibility(View.VISIBLE);
                    }
                }

                // Only the replace path ends the refresh indicator; the append path ends load-more
                // above.
                if (getActivity() != null && !AppUtils.isActivityDestroyed(getActivity())) {
                    refreshLayout.finishRefresh();
                }
            }
        }
    }

    /**
     * The state parameter shadows the field, and position is the index captured when the row was
     * bound.
     */
    public final void submitGoodsState(int fendShopGoodId, int state, int position) {
        ApiClient client = new ApiClient(getContext());
        Map<String, String> params = new HashMap<>();
        params.put("fendShopGoodId", String.valueOf(fendShopGoodId));
        params.put("state", String.valueOf(state));

        // Unlike the list request, this sends its parameters as a JSON body.
        client.post(new Gson().toJson(params), ApiUrls.UPDATE_SHOP_GOODS_STATE,
                new ApiClient.ApiCallback() {
                    @Override
                    public void onFailure(String errorInfo) {
                        DialogHelper.dismissLoadingDialog();
                        DialogHelper.showToast(getActivity(), errorInfo);
                    }

                    @Override
                    public void onSuccess(String result) {
                        Result res = new Gson().fromJson(result, Result.class);
                        DialogHelper.dismissLoadingDialog();
                        if (res.getStatus() == 200) {
                            // Removing by index and then calling setGoods with the same list
                            // rebinds every row, so each click listener picks up the shifted
                            // positions.
                            goods.remove(position);
                            if (adapter != null) {
                                adapter.setGoods(goods);
                            }
                            if (goods.isEmpty()) {
                                refreshLayout.setVisibility(View.GONE);
                                rlEmptyLayout.setVisibility(View.VISIBLE);
                            }
                            // The toast text depends on the state value that was sent.
                            DialogHelper.showToast(getActivity(), state == 0 ? "商品上架成功" : "商品下架成功");
                        } else if (res.getStatus() == 203 && state == 0) {
                            DialogHelper.showConfirmDialog(getActivity(), res.getErrorMessage(),
                                    "取消", "修改商品",
                                    new DialogHelper.ConfirmCallback() {
                                        @Override
                                        public void onConfirm() {
                                            Intent intent = new Intent(getContext(), PublishProductActivity.class);
                                            intent.putExtra("fendShopGoodId", goods.get(position).getFendShopGoodId());
                                            intent.putExtra("from", 1);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                        } else {
                            // Any other status only shows the server's error message, and the list
                            // is left unchanged.
                            DialogHelper.showToast(getActivity(), res.getErrorMessage());
                        }
                    }
                });
    }
}
