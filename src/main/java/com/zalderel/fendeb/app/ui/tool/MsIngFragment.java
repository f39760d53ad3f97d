/*
 * Shows a pageable list of in-progress flash-sale goods from the server, with pull-to-refresh,
 * load-more, edit and end actions. loadSeckills posts pageNum, pageSize and type as a form. On
 * success it turns the response data into a GoodsSeckill list and hands it to updateList, which
 * builds the adapter on the first non-empty result and afterwards replaces, appends or switches to
 * the empty view. pageNum and loadingMore are shared by the refresh listeners, the load callbacks
 * and onLoadFailed, so a failed load-more takes back its page increment. Ending an item calls
 * cancelSeckill, which removes that row locally after a 200 status.
 */
package com.zalderel.fendeb.app.ui.tool;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

//进行中
public class MsIngFragment extends Fragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;
    public Unbinder unbinder;
    /**
     * 1-based page index sent with each request. Refresh, onResume and becoming visible reset it
     * to 1, load-more increments it, and onLoadFailed decrements it again after a failed
     * load-more.
     */
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * True from a load-more gesture until its result arrives. It makes updateList append instead
     * of replace, and makes onLoadFailed undo the page increment.
     */
    public boolean loadingMore = false;

    /**
     * Sent unchanged as the list type in every request.
     */
    public int type = 1;

    /**
     * Created once in updateList and then mutated in place. The adapter holds this same instance,
     * so notify calls show its current contents.
     */
    public List<GoodsSeckill> goodsList;//进行中秒杀商品
    public MsIngRecyclerAdapter adapter;//进行中秒杀商品列表

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ms_ing, container, false);
        unbinder = ButterKnife.bind(this, view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is a field and outlives the view, so a recreated view reattaches it. On the
        // first creation it is still null and updateList sets it later.
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
        setupRefresh();
        // onResume and setUserVisibleHint also request page 1, so the list is reloaded whenever
        // the page is shown again.
        loadSeckills();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Nulls the bound views. onLoadFailed and the later-load branch of updateList test
        // refreshLayout for null before touching the widgets.
        unbinder.unbind();
        super.onDestroyView();
    }

    //取消秒杀
    public final void cancelSeckill(int position,int seckillId){
        // Shows a loading dialog and posts the id as JSON. On status 200 it removes the row at
        // position, pushes the list back to the adapter and shows the empty view if that was the
        // last row; otherwise it toasts the server message. A network failure toasts the error.
        // position must still point at the same item when the response arrives.
        DialogHelper.showLoading(getContext());
        ApiClient client = new ApiClient(getContext());
        Map<String, Integer> map = new HashMap<>();
        map.put("seckillId",seckillId);
        // For example, seckillId 42 is sent as {"seckillId":42}.
        String jsonStr = new Gson().toJson(map);
        client.post(jsonStr, ApiUrls.CANCEL_SECKILL, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String errorMsg) {
                DialogHelper.dismissLoadingDialog();
                DialogHelper.showToast((Activity) getContext(),errorMsg);
            }

            @Override
            public void onSuccess(String responseBody) {
                Result result = new Gson().fromJson(responseBody, Result.class);
                DialogHelper.dismissLoadingDialog();
                if (result != null){
                    if (result.getStatus() == 200){
                        goodsList.remove(position);
                        if (adapter != null) {
                            adapter.setGoodsList(goodsList);
                            if (goodsList.isEmpty()) {
                                refreshLayout.setVisibility(View.GONE);
                                rlEmptyLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }else {
                        DialogHelper.showToast((Activity) getContext(),result.getErrorMessage());
                    }
                }
            }
        });
    }

    //进行中的秒杀
    public final void loadSeckills() {
        // Sends the current paging state as form fields, for example pageNum=2, pageSize=30 and
        // type=1 for the first load-more.
        ApiClient client = new ApiClient(getContext());
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("type", String.valueOf(type));
        client.postForm(map, ApiUrls.SECKILL_LIST
                , new ApiClient.ApiCallback() {
                    @Override
                    public void onFailure(String errorMsg) {
                        onLoadFailed();

                    }

                    @Override
                    public void onSuccess(String responseBody) {
                        Result result = new Gson().fromJson(responseBody, Result.class);
                        if (result.getStatus() == 200) {
                            // getData() comes back from the first parse as an untyped structure.
                            // Serialising it to JSON and parsing it again with a TypeToken yields
                            // typed GoodsSeckill objects.
                            String dataStr = new Gson().toJson(result.getData());
                            List<GoodsSeckill> list = new Gson().fromJson(dataStr, new TypeToken<List<GoodsSeckill>>() {
                            }.getType());
                            updateList(list);
                        } else {
                            // A non-200 status is handled the same way as a network failure.
                            onLoadFailed();
                        }
                    }
                });

    }

    /**
     * Undoes a load-more page increment, for example from 3 back to 2, so the next load-more asks
     * for page 3 again. Then it stops both refresh animations, but only while the views are still
     * bound.
     */
    private void onLoadFailed() {
        if (loadingMore) {
            loadingMore = false;
            pageNum = pageNum - 1;
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    public final void setupRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh starts again at the first page. loadingMore stays false, so updateList
                // replaces the list.
                pageNum = 1;
                loadSeckills();
            }
        });

        /**
         * 加载更多
         */
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The flag is set before the request, so the callback knows to append.
                loadingMore = true;
                pageNum = pageNum + 1;
                loadSeckills();
            }
        });
    }

    public final void updateList(List<GoodsSeckill> list) {
        // Both fields are null only until a non-empty page arrives. An empty first result shows
        // the empty view and leaves them null, so the next load comes back into this branch.
        if (goodsList == null && adapter == null) {
            if (list == null || list.isEmpty()) {
                // Skips the widget changes when the activity was destroyed before the response
                // came back.
                if (getActivity() != null && !AppUtils.isActivityDestroyed(getActivity())){
                    refreshLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                goodsList = new ArrayList<>();
                goodsList.addAll(list);

                adapter = new MsIngRecyclerAdapter(getContext(), goodsList, new MsIngRecyclerAdapter.ItemClickListener() {
                    @Override
                    public void onEdit(int position) {
                        Intent intent = new Intent(getContext(),MsSetActivity.class);
                        intent.putExtra("from",2);
                        // Opens the edit screen with from=2 and the item itself as a Serializable
                        // extra.
                        intent.putExtra("goodsSeckill",(Serializable) goodsList.get(position));

                        startActivity(intent);
                    }

                    @Override
                    public void onFinish(int position) {
                        DialogHelper.showConfirmDialog((Activity) getContext(), "确认结束此商品秒杀活动吗？", "取消", "确定", new DialogHelper.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                // The seckill id is read from the current list when the user
                                // confirms, not when the dialog opens.
                                cancelSeckill(position,goodsList.get(position).getSeckillId());
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                });
                adapter.setHasStableIds(false);
                if (getActivity() != null && !AppUtils.isActivityDestroyed(getActivity())) {
                    recyclerView.setAdapter(adapter);
                    rlEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // The views are unbound, so the result is dropped; the flag is still cleared so a
            // later load does not append.
            if (refreshLayout == null) {
                loadingMore = false;
                return;
            }
            if (loadingMore) {
                // Example: with 30 rows and a full page of 30, rows 30 to 59 are inserted and
                // notified. An empty page inserts nothing, but load-more is still finished and
                // pageNum keeps the empty page's number.
                if (list != null && !list.isEmpty()) {
                    int start = goodsList.size();
                    goodsList.addAll(list);
                    adapter.notifyItemRangeInserted(start, list.size());
                }
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {
                // An empty refresh result shows the empty view without clearing goodsList.
                if (list == null || list.isEmpty()) {
                    refreshLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);

                } else {
                    // The same instance is cleared and refilled because the adapter holds a
                    // reference to it.
                    goodsList.clear();
                    goodsList.addAll(list);
                    adapter.notifyDataSetChanged();
                    rlEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
                refreshLayout.finishRefresh();

            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Ends the StatService page record under the same name that onResume starts it with.
        StatService.onPageEnd(getContext(), "MsIngFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getContext(), "MsIngFragment");
        // Reloads from the first page each time the fragment resumes.
        pageNum = 1;
        loadSeckills();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads page 1 whenever the pager reports this page as visible to the user.
        if (getUserVisibleHint()) {
            pageNum = 1;
            loadSeckills();
        }
    }

}
