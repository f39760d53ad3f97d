/*
 * Shows a paged list of the shop's goods, fetched with isAudit "-1", with pull-to-refresh,
 * load-more and an empty view. onCreateView binds the views and sets the refresh listeners. It
 * then starts the first page load and a separate shop status request, whose result is kept in
 * shopSetStatus. loadDrafts sends pageNum and pageSize and passes the parsed list to
 * showShopGoods. On the first non-empty result that method builds the adapter; after that it
 * either appends (load-more) or replaces (refresh). The audit button checks the cached status,
 * then deleteDraft posts the good's id to the audit submit endpoint and drops the row on success.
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

import app.api.ApiUrls;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.model.ShopGood;
import com.zalderel.fendeb.app.model.ShopSetStatus;
import com.zalderel.fendeb.app.ui.common.CommonWebActivity;
import com.zalderel.fendeb.app.ui.homepage.ShopSetActivity;
import com.zalderel.fendeb.app.ui.homepage.product.publish.PublishProductActivity;

import app.util.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.util.AppUtils;
import app.util.DialogHelper;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class ProductAuditDraftsFragment extends Fragment {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;
    /**
     * Backing list, null until the first non-empty page arrives. The adapter holds this same list,
     * so additions and removals here show in the RecyclerView after a notify call.
     */
    public List<ShopGood> shopGoods;
    /**
     * Created only in showShopGoods and kept across view recreation; its non-null state also
     * switches showShopGoods from the setup branch to the update branch.
     */
    public ProductAuditDraftsRecyclerAdapter adapter;
    public Unbinder unbinder;
    /**
     * pageNum is 1-based: refresh and becoming visible reset it to 1, and each load-more raises it
     * by one before the request is sent.
     */
    public int pageNum = 1, pageSize = 30;
    /**
     * True from a load-more gesture until its response or failure is handled. It tells
     * showShopGoods to append instead of replace, and tells the failure path to roll pageNum back.
     */
    public boolean loadingMore = false;
    /**
     * Null until the shop status request succeeds; audit clicks do nothing while it is null.
     */
    public ShopSetStatus shopSetStatus;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_product_audit_drafts, container, false);
        // Must run before initRefresh and the loads, which use refreshLayout and the other bound
        // views.
        unbinder = ButterKnife.bind(this, contentView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // When the view is recreated, the existing adapter and its list are reattached, so rows
        // already loaded show without waiting for the network.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }

        initRefresh();
        loadDrafts();

        loadShopSetStatus();
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // After this the bound view fields are null; the load failure path and deleteDraft test
        // refreshLayout for null before using it.
        unbinder.unbind();
        super.onDestroyView();
    }

    public final void loadShopSetStatus(){
        ApiClient apiClient = new ApiClient(getContext());
        // Sends no body; a failure is ignored and leaves shopSetStatus as it was.
        apiClient.post(null, ApiUrls.queryShopTypeUrl, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String error) {
            }

            @Override
            public void onSuccess(String response) {
                Gson jsonUtil = new Gson();
                Result result = jsonUtil.fromJson(response, Result.class);

                if (result.getStatus() == 200){
                    // Turns data back into JSON so it can be parsed into the target type.
                    String json = jsonUtil.toJson(result.getData());
                    shopSetStatus = jsonUtil.fromJson(json, new TypeToken<ShopSetStatus>() {
                    }.getType());
                }
            }
        });
    }

    /**
     * Requests the page held in pageNum and hands the parsed list to showShopGoods. On failure or
     * on a status other than 200, a pending load-more is rolled back.
     */
    public final void loadDrafts() {
        ApiClient apiClient = new ApiClient(getContext());
        Map<String, String> params = new HashMap<>();
        // The fixed isAudit value selects which goods the server returns; pageNum and pageSize are
        // sent as strings.
        params.put("isAudit", "-1");
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        apiClient.postForm(params, ApiUrls.SHOP_GOODS_LIST, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String error) {
                // Only a load-more is rolled back. For example, pageNum 3 after the gesture drops
                // back to 2, so the next load-more asks for page 3 again.
                if (loadingMore) {
                    loadingMore = false;
                    pageNum--;
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onSuccess(String response) {
                Gson jsonUtil = new Gson();
                Result result = jsonUtil.fromJson(response, Result.class);

                if (result.getStatus() == 200) {
                    String json = jsonUtil.toJson(result.getData());

                    List<ShopGood> shopGoodList = jsonUtil.fromJson(json, new TypeToken<List<ShopGood>>() {
                    }.getType());
                    showShopGoods(shopGoodList);
                } else {
                    // A non-200 status goes through the same failure path, so a server error
                    // during load-more also rolls pageNum back.
                    onFailure(result.getErrorMessage());
                }
            }
        });
    }

    public final void initRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //数据刷新
                pageNum = 1;
                loadDrafts();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Set before the request so the callback knows to append; pageNum is advanced now
                // and undone on failure.
                loadingMore = true;
                pageNum ++;
                loadDrafts();
            }
        });
    }

    /**
     * Takes the setup branch only while both list and adapter are null. An empty first page shows
     * the empty layout and keeps both null, so the next load tries setup again.
     */
    public final void showShopGoods(List<ShopGood> shopGoodList){
        if (shopGoods == null && adapter == null) {
            if (shopGoodList == null || shopGoodList.isEmpty()) {
                if (getActivity() != null && !AppUtils.isActivityDestroyed(getActivity())) {
                    refreshLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
                return;
            }

            // A new list owned by the fragment and shared with the adapter; later pages are added
            // to or replace its contents in place.
            shopGoods = new ArrayList<>();
            shopGoods.addAll(shopGoodList);

            adapter = new ProductAuditDraftsRecyclerAdapter(getActivity(), shopGoods, new ProductAuditDraftsRecyclerAdapter.OnItemActionListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(getContext(), CommonWebActivity.class);
                    // The detail page is opened for the good id at the clicked position, with an
                    // empty title and sharing off.
                    intent.putExtra("EXTRA_URL", "https://www.booking.example/app/pages/index/detail2?goodsId="+shopGoods.get(position).getFendShopGoodId());
                    intent.putExtra("EXTRA_TITLE", "");
                    intent.putExtra("EXTRA_SHARE", false);
                    startActivity(intent);
                }

                @Override
                public void onEditClick(int position) {
                    Intent intent = new Intent(getContext(), PublishProductActivity.class);
                    intent.putExtra("fendShopGoodId", shopGoods.get(position).getFendShopGoodId());
                    // The "from" value of 1 is passed on to the publish screen together with the
                    // good id.
                    intent.putExtra("from", 1);
                    startActivity(intent);
                }

                @Override
                public void onAuditClick(int position) {
                    // Submitting stays inactive until the shop status request has succeeded.
                    if(shopSetStatus == null) {
                        return;
                    }
                    // The checks run in order: authentication type must be 1, then collection type
                    // 1, then the signing flag 0. The first check that fails shows a dialog whose
                    // confirm button opens ShopSetActivity, and submission stops.
                    if(shopSetStatus.getShopAuthenticationType() != 1) {
                        DialogHelper.showConfirmDialog(getActivity(), "提交审核失败，当前账号状态不符合《网络安全法》要求，请先完成门店主体认证", "取消", "去认证", new DialogHelper.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(getActivity(), ShopSetActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        return;
                    } else if(shopSetStatus.getShopCollectionType() != 1) {
                        DialogHelper.showConfirmDialog(getActivity(), "提交审核失败，当前账号状态不符合《网络安全法》要求，请去设置结算银行卡", "取消", "去设置", new DialogHelper.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(getActivity(), ShopSetActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        return;
                    }else if(shopSetStatus.getIsSigning() != 0) {
                        DialogHelper.showConfirmDialog(getActivity(), "提交审核失败，当前账号状态不符合《网络安全法》要求，请先完成门店入驻签约", "取消", "去签约", new DialogHelper.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(getActivity(), ShopSetActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        return;
                    }

                    // Reached only when all three checks pass.
                    deleteDraft(shopGoods.get(position).getFendShopGoodId(), position);
                }
            });
            adapter.setHasStableIds(false);

            // If the activity is gone, the adapter is still kept but not attached; onCreateView
            // attaches it when a view is next created.
            if (getActivity() == null || AppUtils.isActivityDestroyed(getActivity())) return;
            recyclerView.setAdapter(adapter);
            rlEmptyLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            if (loadingMore) {
                // Appends and notifies only the new range: with 30 rows and 12 new ones, positions
                // 30 to 41 are inserted. An empty page adds nothing but still ends the load-more
                // animation.
                if (shopGoodList != null && !shopGoodList.isEmpty()) {
                    int size = shopGoods.size();
                    shopGoods.addAll(shopGoodList);
                    adapter.notifyItemRangeInserted(size, shopGoodList.size());
                }
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                // A refresh that returns nothing shows the empty layout but leaves the previous
                // rows in shopGoods.
                if (shopGoodList == null || shopGoodList.isEmpty()) {
                    if (getActivity() != null && !AppUtils.isActivityDestroyed(getActivity())) {
                        refreshLayout.setVisibility(View.GONE);
                        rlEmptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    shopGoods.clear();
                    shopGoods.addAll(shopGoodList);
                    adapter.notifyDataSetChanged();
                    if (getActivity() != null && !AppUtils.isActivityDestroyed(getActivity())) {
                        rlEmptyLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                }
                // The refresh animation is finished whether or not rows came back.
                if (getActivity() != null && !AppUtils.isActivityDestroyed(getActivity())) {
                    refreshLayout.finishRefresh();
                }
            }
        }
    }

    /**
     * Posts a JSON body with the good id to the audit submit endpoint. Status 200 removes the
     * matching row; 203 shows the server's message with an option to open the editor; other
     * statuses and network failures show a toast.
     */
    public final void deleteDraft(final int fendShopGoodId, final int position) {
        ApiClient apiClient = new ApiClient(getContext());
        Map<String, String> params = new HashMap<>();
        params.put("fendShopGoodId", String.valueOf(fendShopGoodId));
        apiClient.post(new Gson().toJson(params), ApiUrls.SUBMIT_AUDIT, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String error) {
                DialogHelper.showToast(getActivity(), error);
            }

            @Override
            public void onSuccess(String response) {
                Gson jsonUtil = new Gson();
                Result result = jsonUtil.fromJson(response, Result.class);


                if (result.getStatus() == 200) {
                    // The item is found by its id, as position may be stale. The full rebind from
                    // setShopGoods re-captures positions for the remaining rows.
                    for (int i = 0; i < shopGoods.size(); i++) {
                        if (shopGoods.get(i).getFendShopGoodId() == fendShopGoodId) {
                            shopGoods.remove(i);
                            break;
                        }
                    }
                    if (adapter !=null){
                        adapter.setShopGoods(shopGoods);
                    }
                    // Once the last row is gone, the empty layout replaces the list.
                    if (shopGoods.isEmpty() && refreshLayout != null){
                        refreshLayout.setVisibility(View.GONE);
                        rlEmptyLayout.setVisibility(View.VISIBLE);
                    }
                } else if(result.getStatus() == 203) {
                    // Confirming opens the publish screen for the good at the position passed in,
                    // with the same extras as the edit button.
                    DialogHelper.showConfirmDialog(getActivity(), result.getErrorMessage(), "取消", "修改商品", new DialogHelper.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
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
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every time the fragment becomes visible, page 1 is reloaded. When no load-more is
        // pending, the result replaces the list.
        if (getUserVisibleHint()) {
            pageNum = 1;
            loadDrafts();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause under the same page name, so the two names
        // must match.
        StatService.onPageStart(getContext(), "ProductAuditDraftsFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getContext(), "ProductAuditDraftsFragment");
    }
}
