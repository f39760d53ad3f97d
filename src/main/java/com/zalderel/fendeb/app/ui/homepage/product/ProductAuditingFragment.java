/*
 * Shows goods awaiting audit in a paged, pull-to-refresh list, with an empty view when nothing
 * comes back. loadData posts the query with isAudit "0" and no state filter, then parses a
 * successful reply into ShopGood objects for refreshList. A failed or refused request goes to
 * onLoadFailed. pageNum and loadingMore are shared between the refresh listeners, loadData and
 * these handlers. Rows only open a detail page, and onResume reports the page view without
 * reloading.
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

import app.util.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import app.api.ApiUrls;

public class ProductAuditingFragment extends Fragment {
  /**
   * The 1-based page sent by loadData. Refresh and becoming visible reset it to 1, load-more
   * raises it, and onLoadFailed lowers it after a failed load-more.
   */
  public int pageNum = 1;

  public int pageSize = 30;

  @BindView(R.id.recyclerView)
  public RecyclerView recyclerView;

  @BindView(R.id.refreshLayout)
  public SmartRefreshLayout refreshLayout;

  @BindView(R.id.rlEmptyLayout)
  public RelativeLayout rlEmptyLayout;

  /**
   * Set by the load-more listener and cleared once the reply or failure is handled; it chooses
   * between appending and replacing, and which indicator to finish.
   */
  public boolean loadingMore = false;

  public List<ShopGood> shopGoods;

  public ProductAuditingRecyclerAdapter adapter;

  public Unbinder unbinder;

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_product_auditing, container, false);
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
    unbinder.unbind();
    super.onDestroyView();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (getUserVisibleHint()) {
      pageNum = 1;
      loadData();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    StatService.onPageEnd(getContext(), "ProductAuditingFragment");
  }

  @Override
  public void onResume() {
    super.onResume();
    StatService.onPageStart(getContext(), "ProductAuditingFragment");
  }

  public final void loadData(){
    ApiClient apiClient = new ApiClient(getContext());
    Map<String, String> pamMap = new HashMap<>();
    // Asks for unaudited goods with the current paging values; the reply's data is parsed the same
    // way as in the audited list.
    pamMap.put("isAudit", "0");
    pamMap.put("pageNum", String.valueOf(pageNum));
    pamMap.put("pageSize", String.valueOf(pageSize));

    apiClient.postForm(pamMap, ApiUrls.SHOP_GOODS_LIST, new ApiClient.ApiCallback() {
      @Override
      public void onFailure(String message) {
        onLoadFailed();
      }

      @Override
      public void onSuccess(String response) {
        Result result = new Gson().fromJson(response, Result.class);
        if (result.getStatus()  == 200) {
          List<ShopGood> goodList =
                  new Gson().fromJson(
                          new Gson().toJson(result.getData()),
                          new TypeToken<List<ShopGood>>(){}.getType()
                  );
          refreshList(goodList);
        } else {
          onLoadFailed();
        }
      }
    });
  }

  private void onLoadFailed() {
    // The flag is saved first because it is cleared below, and the saved value still picks the
    // indicator. For example, a failed load-more takes pageNum from 2 back to 1 and ends
    // load-more.
    boolean wasLoadingMore = loadingMore;
    if (loadingMore) {
      loadingMore = false;
      pageNum--;
    }
    // Once the view is gone the page and flag are still reset, but no indicator is touched.
    if (refreshLayout == null) {
      return;
    }
    if (wasLoadingMore) {
      refreshLayout.finishLoadMore();
    } else {
      refreshLayout.finishRefresh();
    }
  }

  /**
   * Pull-to-refresh resets to page 1. The load-more listener sets loadingMore and asks
   * for the next page.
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
        loadingMore = true;
        pageNum ++;
        loadData();
      }
    });
  }

  public final void refreshList(List<ShopGood> goodList) {
    // A reply arriving after the view is unbound only clears loadingMore and changes nothing else.
    if (recyclerView == null || refreshLayout == null || rlEmptyLayout == null) {
      loadingMore = false;
      return;
    }
    if (shopGoods == null && adapter == null) {
      if (goodList != null && !goodList.isEmpty()) {
        shopGoods = new ArrayList<>();
        shopGoods.addAll(goodList);
        adapter = new ProductAuditingRecyclerAdapter(getActivity(), shopGoods,
                new ProductAuditingRecyclerAdapter.ProductAuditingClickListener() {
          @Override
          public void onItemClick(int position) {
            Intent intent = new Intent(getContext(), CommonWebActivity.class);
            intent.putExtra("EXTRA_URL", "https://www.shop.example" +
                    "/app/pages/index/detail2?goodsId=" +
                    shopGoods.get(position).getFendShopGoodId());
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
      // The first-time path finishes whichever indicator matches the pending request, so a pull
      // after an empty first reply also ends.
      if (loadingMore) {
        loadingMore = false;
        refreshLayout.finishLoadMore();
      } else {
        refreshLayout.finishRefresh();
      }
    } else {
      if (loadingMore) {
        if (goodList != null && !goodList.isEmpty()) {
          shopGoods.addAll(goodList);
          // Appended rows are announced as a range; 30 existing plus 30 new gives
          // notifyItemRangeInserted(30, 30).
          adapter.notifyItemRangeInserted(
                  shopGoods.size() - goodList.size(),
                  goodList.size()
          );
        }
        loadingMore = false;
        refreshLayout.finishLoadMore();
      } else {
        if (goodList != null && !goodList.isEmpty()) {
          // Refilling the same list in place keeps the adapter's reference to it valid.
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
}
