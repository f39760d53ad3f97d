/*
 * Shows the goods that a paged list request returns in a pull-to-refresh RecyclerView, and swaps
 * in an empty layout when there are none. onCreateView binds the views, sets the refresh listeners
 * and starts loadList. Each reply goes through updateGoodsList, which builds the list and adapter
 * on the first non-empty page, appends on load-more and replaces the list on refresh. pageNum and
 * isLoadingMore are shared by the listeners, loadList, resetLoadState and updateGoodsList, and the
 * flag is what tells a load-more reply from a refresh reply. Row actions open a web detail page or
 * the publish screen, or send a delete request through deleteGood.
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

public class ProductAuditFailedFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyLayout)
    RelativeLayout rlEmptyLayout;

    private Unbinder unbinder;
    /**
     * Created on the first non-empty reply and handed to the adapter as the same object, so a
     * change made here, followed by a notify call, is what the rows show.
     */
    private List<ShopGood> goods;

    /**
     * Kept past onDestroyView, so a recreated view gets it back in onCreateView; it stays null
     * until a reply brings at least one good.
     */
    private ProductAuditFailedRecyclerAdapter adapter;

    /**
     * One-based page sent to the server; a pull resets it to 1 and a load-more raises it before
     * the request.
     */
    private int pageNum = 1;
    private int pageSize = 30;
    /**
     * True from a load-more gesture until its reply or failure is handled; it decides whether a
     * reply appends or replaces.
     */
    private boolean isLoadingMore = false;

    public ProductAuditFailedFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_audit_failed, container, false);
        unbinder = ButterKnife.bind(this, view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Without this, a recreated RecyclerView would stay empty, because later replies only
        // notify the existing adapter and never set it again.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }

        // refreshLayout is only usable after the bind above, so the listeners are set here.
        setRefreshListeners();
        loadList();
        return view;
    }

    /**
     * Posts the good's id as a JSON body. On status 200 it removes the row at position, hands the
     * list back to the adapter to redraw, and shows the empty layout once the last row is gone.
     * Any other status shows the server's error message.
     */
    private void deleteGood(final int id, final int position) {
        ApiClient apiClient=new ApiClient(getContext());
        Map<String,String> body=new HashMap<>();
        body.put("fendShopGoodId",String.valueOf(id));
        apiClient.post(new Gson().toJson(body), ApiUrls.DELETE_SHOP_GOOD, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String error) {
                DialogHelper.dismissLoadingDialog();
                DialogHelper.showToast(getActivity(), error);
            }

            @Override
            public void onSuccess(String data) {
                Result result=new Gson().fromJson(data,Result.class);
                DialogHelper.dismissLoadingDialog();
                if(result.getStatus()==200){
                    goods.remove(position);
                    if(adapter!=null){
                        adapter.setGoods(goods);
                    }
                    // refreshLayout is null after onDestroyView unbinds the views, so a late reply
                    // leaves the views alone.
                    if(goods.isEmpty() && refreshLayout != null){
                        refreshLayout.setVisibility(View.GONE);
                        rlEmptyLayout.setVisibility(View.VISIBLE);
                    }
                }else {
                    DialogHelper.showToast(getActivity(), result.getErrorMessage());
                }
            }
        });
    }

    private void loadList() {
        // Unlike deleteGood, which posts JSON, this sends the paging parameters from the map
        // through postForm.
        ApiClient apiClient=new ApiClient(getContext());
        Map<String,String> params=new HashMap<>();
        params.put("isAudit","2");
        params.put("pageNum",String.valueOf(pageNum));
        params.put("pageSize",String.valueOf(pageSize));
        apiClient.postForm(params, ApiUrls.SHOP_GOODS_LIST, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String error) {
                // A failure only undoes this load's state; the list on screen stays as it was.
                resetLoadState();
            }

            @Override
            public void onSuccess(String data) {
            Result result=new Gson().fromJson(data,Result.class);
            // A reply that comes after the view is gone is taken back like a refused one.
            if(result.getStatus()==200 && refreshLayout != null){
                // Serialising data back to JSON and reading it with a TypeToken gives a typed
                // List<ShopGood>, whatever form Result keeps it in.
                List<ShopGood> loadedGoods=new Gson().fromJson(new Gson().toJson(result.getData()),new TypeToken<List<ShopGood>>(){}.getType());
                updateGoodsList(loadedGoods);
            } else {
                resetLoadState();
            }
            }
        });
    }

    /**
     * Ends the indicator of the load that failed. For a load-more it also steps pageNum back: from
     * page 1, a load-more asks for page 2, and on failure pageNum returns to 1, so the next
     * load-more asks for page 2 again.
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

    private void setRefreshListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull always restarts from the first page; isLoadingMore is left as it is.
                pageNum = 1;
                loadList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The flag is set before the request so that its reply is routed to the append
                // branch of updateGoodsList.
                isLoadingMore = true;
                pageNum++;
                loadList();
            }
        });
    }

    /**
     * Routes a successful reply. While both goods and adapter are null it builds them; otherwise
     * isLoadingMore chooses between appending a page and replacing the whole list. It is only
     * called once refreshLayout has been checked as non-null.
     */
    private void updateGoodsList(List<ShopGood> loadedGoods) {
        // First load: the list and the adapter are created here
        if (goods == null && adapter == null) {
            if (loadedGoods != null && !loadedGoods.isEmpty()) {
                goods = new ArrayList<>();
                goods.addAll(loadedGoods);
                adapter = new ProductAuditFailedRecyclerAdapter(getActivity(), goods, new ProductAuditFailedRecyclerAdapter.ProductActionListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(getContext(), CommonWebActivity.class);
                        // The detail page is opened by URL with the good's id appended as goodsId,
                        // an empty title and sharing turned off.
                        intent.putExtra("EXTRA_URL", "https://www.shop.example/pages/index/detail2?goodsId=" + goods.get(position).getFendShopGoodId());
                        intent.putExtra("EXTRA_TITLE", "");
                        intent.putExtra("EXTRA_SHARE", false);
                        startActivity(intent);
                    }

                    @Override
                    public void onEditClick(int position) {
                        Intent intent = new Intent(getContext(), PublishProductActivity.class);
                        intent.putExtra("fendShopGoodId",goods.get(position).getFendShopGoodId());
                        intent.putExtra("from",1);
                        startActivity(intent);
                    }

                    @Override
                    public void onDeleteClick(final int position) {
                        DialogHelper.showConfirmDialogWithTitle(getActivity(), "删除商品", "删除后商品不可恢复，是否继续？",
                                "确认", "取消", new DialogHelper.ConfirmCallback() {
                            @Override
                            public void onCancel() {
                                // The good's id and the same position go to deleteGood, which
                                // removes that row when the server accepts.
                                deleteGood(goods.get(position).getFendShopGoodId(),position);
                            }

                            @Override
                            public void onConfirm() {
                            }
                        });

                    }
                });
                adapter.setHasStableIds(false);
                // Views are only touched while the hosting activity exists and is not destroyed.
                if (getActivity() != null && !AppUtils.isActivityDestroyed(getActivity())) {
                    recyclerView.setAdapter(adapter);
                    rlEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // An empty or null first page leaves goods and adapter null, so the next reply
                // comes through this branch again.
                if (getActivity() != null && !AppUtils.isActivityDestroyed(getActivity())) {
                    refreshLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
            }
            // After a failed first load, this reply can come from a pull; its indicator ends too.
            isLoadingMore = false;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        } else {
            if (isLoadingMore) {
                // Next page: append to the existing list
                if (loadedGoods != null && !loadedGoods.isEmpty()) {
                    // With 30 rows already shown and a page of 12, start is 30 and rows 30 to 41
                    // are inserted without redrawing the rest.
                    int start = goods.size();
                    goods.addAll(loadedGoods);
                    adapter.notifyItemRangeInserted(start, loadedGoods.size());
                }
                // Cleared even when the page is empty, so a later reply is read as a refresh
                // unless another load-more sets the flag again.
                isLoadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                // Refresh: replace the whole list
                if (loadedGoods != null && !loadedGoods.isEmpty()) {
                    goods.clear();
                    goods.addAll(loadedGoods);
                    // The whole content changed, so every row is redrawn.
                    adapter.notifyDataSetChanged();
                    if (getActivity() != null && !AppUtils.isActivityDestroyed(getActivity())) {
                        rlEmptyLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An empty refresh only swaps the visible layout; the previous goods stay in
                    // the list and the adapter.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets recyclerView, refreshLayout and rlEmptyLayout to null, which is why the
        // reply handlers check refreshLayout before touching views.
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            pageNum = 1;
            loadList();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported to StatService under the same name, so onPause closes
        // what onResume opens.
        StatService.onPageStart(getContext(), "ProductAuditFailedFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getContext(), "ProductAuditFailedFragment");
    }
}
