/*
 * Shows the shop's audited goods for one shelf state in a paged, pull-to-refresh list, with an
 * empty view in place of the list when nothing comes back. loadData posts the query, and a
 * successful reply is parsed into ShopGood objects and handed to refreshList. refreshList builds
 * the adapter on the first non-empty reply, appends on load-more and replaces the rows on refresh.
 * A refused or failed request goes to resetLoadState instead. pageNum and loadingMore are shared
 * by all of these, and row actions from the adapter call updateGoodState to change a good's state
 * on the server and drop its row. Views are bound in onCreateView and nulled in onDestroyView, so
 * several network callbacks check refreshLayout for null before touching views.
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

import app.util.AppUtils;
import app.util.DialogHelper;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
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

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import app.api.ApiUrls;

public class ProductAuditSuccessYXJFragment extends Fragment {
    /**
     * The 1-based page asked for by loadData. Refresh, onResume and becoming visible reset it to
     * 1, load-more raises it, and resetLoadState lowers it again when a load-more fails.
     */
    public int pageNum = 1;

    /**
     * Page size sent with every list request; load-more appends whatever count the reply holds.
     */
    public int pageSize = 30;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    /**
     * True only from a load-more request until its outcome is handled; it decides whether a reply
     * is appended or replaces the list, and which indicator is finished.
     */
    public boolean loadingMore = false;

    /**
     * Null until the first non-empty reply; it is given to the adapter at creation, and adapter
     * positions index into it.
     */
    public List<ShopGood> shopGoods;

    /**
     * Outlives the view, so a recreated view gets the same adapter back in onCreateView.
     */
    public ProductAuditSuccessRecyclerAdapter adapter;

    public Unbinder unbinder;

    // 查询的商品状态：0 为上架，1 为下架
    public int state = 1;

    /**
     * The fragment object can outlive its view, so an adapter from an earlier view is reattached
     * here. setupRefresh and loadData must run after the bind because they use the bound
     * refreshLayout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_audit_success_yxj, container, false);
        unbinder = ButterKnife.bind(this, view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
        setupRefresh();
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        // unbind nulls the three bound view fields, which is what the null checks in the network
        // callbacks detect.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every time the fragment becomes visible it reloads from page 1.
        if (getUserVisibleHint()) {
            pageNum = 1;
            loadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getContext(), "ProductAuditSuccessYXJFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getContext(), "ProductAuditSuccessYXJFragment");
        // Each resume also reloads page 1, so showing the screen can start several page-1
        // requests. Each reply goes through refreshList in turn.
        pageNum = 1;
        loadData();
    }

    /**
     * Requests page pageNum of audited goods with the current state. A failure, a non-200 status or
     * a reply after the view is gone leaves the list untouched, ends the indicator and takes back a
     * load-more page.
     */
    public final void loadData(){
        // A new client is made per request; the query sends the current state, isAudit fixed at
        // "1" and the paging pair as form fields.
        ApiClient apiClient = new ApiClient(getContext());
        Map<String, String> pamMap = new HashMap<>();
        pamMap.put("state", String.valueOf(state));
        pamMap.put("isAudit", "1");
        pamMap.put("pageNum", String.valueOf(pageNum));
        pamMap.put("pageSize", String.valueOf(pageSize));

        apiClient.postForm(pamMap, ApiUrls.SHOP_GOODS_LIST, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String message) {
                resetLoadState();
            }

            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                // A reply that comes after the view is gone is taken back like a refused one.
                if (result.getStatus()  == 200 && refreshLayout != null) {
                    // The data is turned back into JSON and parsed with a TypeToken, so the list
                    // elements come out as ShopGood whatever type getData returns.
                    List<ShopGood> goodList =
                            new Gson().fromJson(
                                    new Gson().toJson(result.getData()),
                                    new TypeToken<List<ShopGood>>(){}.getType()
                            );
                    refreshList(goodList);
                } else {
                    resetLoadState();
                }
            }
        });
    }

    /**
     * Undoes a failed load-more, for example pageNum 3 back to 2, so the next load-more asks for
     * page 3 again. A failed refresh only ends the refresh indicator. Both indicator calls are
     * skipped once the view is gone.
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

    /**
     * Pull-to-refresh restarts at page 1. The load-more listener sets loadingMore and
     * requests the next page.
     */
    public final void setupRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //在联网加载数据
                pageNum = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // loadingMore has to be set before loadData so that the reply is appended and not
                // treated as a refresh.
                loadingMore = true;
                pageNum ++;
                loadData();
            }
        });
    }

    /**
     * First-time path runs while both shopGoods and adapter are null. An empty first reply leaves
     * them null, so the next reply takes this path again and shows the empty view meanwhile. Later
     * replies either append (load-more) or replace the contents in place.
     */
    public final void refreshList(List<ShopGood> goodList) {
        if (shopGoods == null && adapter == null) {
            if (goodList != null && !goodList.isEmpty()) {
                shopGoods = new ArrayList<>();
                shopGoods.addAll(goodList);
                adapter = new ProductAuditSuccessRecyclerAdapter(getActivity(), shopGoods,
                        new ProductAuditSuccessRecyclerAdapter.OnAuditActionListener() {
                    @Override
                    public void onItemClick(int position) {
                        //详情页

                        Intent intent = new Intent(getContext(), CommonWebActivity.class);
                        // Opens the good's web detail page, built from its id, with an empty title
                        // and sharing off.
                        intent.putExtra("EXTRA_URL", "https://www.shop.example" +
                                "/app/pages/index/detail2?goodsId=" +
                                shopGoods.get(position).getFendShopGoodId());
                        intent.putExtra("EXTRA_TITLE", "");
                        intent.putExtra("EXTRA_SHARE", false);
                        startActivity(intent);
                    }

                    @Override
                    public void onEdit(int position) {
                        // 编辑商品
                        Intent intent = new Intent(getContext(), PublishProductActivity.class);
                        intent.putExtra("fendShopGoodId", shopGoods.get(position).getFendShopGoodId());
                        // Opens the publish screen for this good with "from" set to 1.
                        intent.putExtra("from", 1);
                        startActivity(intent);
                    }

                    @Override
                    public void onUnshelve(int position) {
                        // 上架 (the adapter's btnShangJia calls onUnshelve)
                        updateGoodState(shopGoods.get(position).getFendShopGoodId(), 0,
                                position);
                    }

                    @Override
                    public void onShelve(int position) {
                        // 下架
                        updateGoodState(shopGoods.get(position).getFendShopGoodId(), 1,
                                position);
                    }
                });
                adapter.setHasStableIds(false);
                // View changes are made only while the host activity exists and is not destroyed.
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
            // After a failed first load, this reply can come from a pull; its indicator ends too.
            loadingMore = false;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {
            if (loadingMore) {
                if (goodList != null && !goodList.isEmpty()) {
                    shopGoods.addAll(goodList);
                    // New rows are announced as a range; for example, 30 existing plus 30 new
                    // gives notifyItemRangeInserted(30, 30).
                    adapter.notifyItemRangeInserted(
                            shopGoods.size() - goodList.size(),
                            goodList.size()
                    );
                }
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                if (goodList != null && !goodList.isEmpty()) {
                    // Clearing and refilling the same list keeps the adapter's reference to it
                    // valid.
                    shopGoods.clear();
                    shopGoods.addAll(goodList);
                    adapter.notifyDataSetChanged();
                    if (getActivity() != null && !AppUtils.isActivityDestroyed(getActivity())) {
                        rlEmptyLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (getActivity() != null && !AppUtils.isActivityDestroyed(getActivity())) {
                        refreshLayout.setVisibility(View.GONE);
                        rlEmptyLayout.setVisibility(View.VISIBLE);
                    }
                }
                if (getActivity() != null && !AppUtils.isActivityDestroyed(getActivity())) {
                    refreshLayout.finishRefresh();
                }
            }
        }
    }

    /**
     * Sends the new state as a JSON body: 0 from onUnshelve, 1 from onShelve. On success the row
     * at position is removed, since it no longer matches this list's state filter.
     */
    public final void updateGoodState(int fendShopGoodId, int updateState, int position) {
        ApiClient apiClient = new ApiClient(getContext());
        Map<String, String> params = new HashMap<>();
        params.put("fendShopGoodId", String.valueOf(fendShopGoodId));
        params.put("state", String.valueOf(updateState));
        apiClient.post(new Gson().toJson(params), ApiUrls.UPDATE_SHOP_GOODS_STATE, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String message) {
                // The loading dialog is dismissed on both failure and success before any message
                // is shown.
                DialogHelper.dismissLoadingDialog();
                DialogHelper.showToast(getActivity(), message);
            }

            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                DialogHelper.dismissLoadingDialog();
                if (result.getStatus() == 200) {
                    // 删除当前条目并刷新列表
                    shopGoods.remove(position);
                    if (adapter != null) {
                        adapter.setGoods(shopGoods);
                    }
                    // When the last row is removed, the empty view replaces the list.
                    if (shopGoods.isEmpty() && refreshLayout != null) {
                        refreshLayout.setVisibility(View.GONE);
                        rlEmptyLayout.setVisibility(View.VISIBLE);
                    }
                    DialogHelper.showToast(getActivity(), updateState == 0 ? "商品上架成功" : "商品下架成功");
                } else {
                    // Only status 203 while setting state 0 offers a confirm dialog with the
                    // server message, and confirming opens the edit screen for that good; any
                    // other refusal just shows the message as a toast.
                    if (result.getStatus() == 203 && updateState == 0) {
                        DialogHelper.showConfirmDialog(getActivity(), result.getErrorMessage(), "取消", "修改商品",
                                new DialogHelper.ConfirmCallback() {

                            @Override
                            public void onConfirm() {
                                // 转到编辑页面
                                Intent intent = new Intent(getContext(), PublishProductActivity.class);
                                intent.putExtra("fendShopGoodId", shopGoods.get(position).getFendShopGoodId());
                                intent.putExtra("from", 1);
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    } else {
                        DialogHelper.showToast(getActivity(), result.getErrorMessage());
                    }
                }
            }
        });
    }
}
