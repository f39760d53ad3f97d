/*
 * Lists employee entries in pages of thirty, with pull-down refresh and pull-up load more. Entries
 * are added through a form dialog and removed through a confirm dialog. onCreate binds the views,
 * sets them up, wires the listeners and fetches page 1; fetchChildren hands the rows to
 * showChildren, or the error to onFetchFailed. pageNum, loadingMore, children and adapter are
 * shared by these paths: a refresh or a successful add reloads from page 1, a pull-up appends the
 * next page, and a successful delete removes the row in place without a new request.
 */
package com.zalderel.fendeb.app.ui.child.minepage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import app.util.StatusBarUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.ChildData;
import com.zalderel.fendeb.app.model.ChildManager;
import com.zalderel.fendeb.app.model.Result;

import app.api.ApiUrls;
import app.util.DialogHelper;
import app.util.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 子端用户：店员管理
 */
public class ChildManagerActivity extends GlobalActivity {

    //Views
    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.btnCustom)
    public Button btnCustom;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;  //空布局
    @BindView(R.id.btnAddChild)
    public Button btnAddChild;

    //Datas
    public int pageNum = 1;
    public int pageSize = 30;
    /**
     * True from a pull-up until its reply is handled; it makes showChildren append and
     * onFetchFailed step pageNum back.
     */
    public boolean loadingMore = false;
    /**
     * Rows shared with the adapter as one list object; it stays null, like adapter, until a reply
     * brings at least one row.
     */
    public List<ChildManager> children;
    public MyChildManagerRecyclerAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before binding, and binding comes before initViews, since both later
        // steps use the bound views.
        setContentView(R.layout.activity_child_manager);
        ButterKnife.bind(this);

        initViews();
        initListeners();
        fetchChildren();
    }

    //增加店员
    public final void postAddChild(String name, String phone) {
        // The loading dialog is dismissed in both callbacks. The body is JSON holding the name and
        // phone, unlike the form used for paging.
        DialogHelper.showLoading(this);
        ApiClient apiClient = new ApiClient(this);
        Map<String, Object> params = new HashMap<>();
        params.put("employeesName", name);
        params.put("userPhonenum", phone);
        apiClient.post(new Gson().toJson(params), ApiUrls.addEmployeesUrl, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                DialogHelper.dismissLoadingDialog();
                if (result.getStatus() == 200) {  //重新加载店员列表
                    // On success the list reloads from page 1 so that the new entry appears; on a
                    // refused reply the server's message is shown as a toast.
                    pageNum = 1;
                    fetchChildren();
                } else {
                    DialogHelper.showToast(ChildManagerActivity.this, result.getErrorMessage());
                }
            }

            @Override
            public void onFailure(String message) {
                DialogHelper.dismissLoadingDialog();
                DialogHelper.showToast(ChildManagerActivity.this, message);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "ChildManagerActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "ChildManagerActivity");
    }

    //获取店员列表
    public final void fetchChildren() {
        //请求
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        // Both numbers go as form strings, for page 2 "2" and "30". The reply's data part is
        // re-parsed as ChildData, whose list holds the rows.
        apiClient.postForm(params, ApiUrls.queryEmployeesUrl, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                if (result.getStatus() == 200) {
                    //解析数据
                    ChildData data = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<ChildData>(){}.getType());
                    if (data != null) {
                        List<ChildManager> children = data.getList();
                        showChildren(children);
                    }
                } else {
                    onFetchFailed(result.getErrorMessage());
                }
            }
            @Override
            public void onFailure(String message) {
                onFetchFailed(message);
            }
        });
    }

    /**
     * Undoes a pull-up's page step, so pageNum 3 returns to 2 and the next pull asks for 3 again.
     * It ends whichever indicator was running, then shows the message.
     */
    private void onFetchFailed(String message) {
        if (loadingMore) {
            loadingMore = false;
            pageNum--;
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
        DialogHelper.showToast(ChildManagerActivity.this, message);
    }

    public final void initListeners() {
        //返回
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //帮助
        btnCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help tip needs no follow-up, so its finish callback is empty.
                DialogHelper.showTipDialog(ChildManagerActivity.this, "您可以在这里添加您的店员，让店员帮助您核销订单，提高订单核销效率，减轻您的压力!", "我知道了", new DialogHelper.FinishCallback() {
                    @Override
                    public void onFinish() {
                    }
                });
            }
        });

        // 下拉
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                fetchChildren();
            }
        });

        // 上拉
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // loadingMore is set before pageNum is raised, so that the reply is appended.
                loadingMore = true;
                pageNum ++;
                fetchChildren();
            }
        });

        //增加店员
        btnAddChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog returns the entered name and phone, which go straight to
                // postAddChild.
                DialogHelper.showAddChildDialog(ChildManagerActivity.this, new DialogHelper.AddChildCallback() {
                    @Override
                    public void onSubmit(String name, String phone) {
                        postAddChild(name, phone);
                    }
                });
            }
        });
    }

    public final void initViews() {
        //设置状态栏颜色
        StatusBarUtils.setStatusBarColor(this, -1, true);

        //返回按钮图标
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));

        // The custom button is shown with an info icon and opens the help tip wired in
        // initListeners.
        btnCustom.setVisibility(View.VISIBLE);
        btnCustom.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_child_manager_info));
        tvTitle.setText("店员管理");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The layout manager is set here, before any reply attaches the adapter.
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * The first reply with rows creates children and the adapter. Later replies append on a
     * pull-up or replace on a refresh, and an empty reply swaps in the empty layout.
     */
    public final void showChildren(List<ChildManager> data) {
        if (children == null && adapter == null) {
            if (data != null && !data.isEmpty()) {
                children = new ArrayList<>();
                children.addAll(data);
                // A row click asks for confirmation; on confirm, the entry at that position is
                // deleted on the server by its userId, then removed locally at the same index.
                adapter = new MyChildManagerRecyclerAdapter(this, children, new MyChildManagerRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        //点击解绑店员
                        DialogHelper.showConfirmDialog(ChildManagerActivity.this, "确定将 " + children.get(position).getEmployeesName() + " 解绑吗？", "取消", "确定", new DialogHelper.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                deleteChild(position, children.get(position).getUserId());
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                });
                adapter.setHasStableIds(false);
                recyclerView.setAdapter(adapter);

                //隐藏空布局
                rlEmptyLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setVisibility(View.GONE);
                rlEmptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (loadingMore) {
                if (data != null && !data.isEmpty()) {
                    // The old size is kept before adding: with 30 rows and 30 arriving, rows are
                    // reported inserted from position 30.
                    int size = children.size();
                    children.addAll(data);
                    adapter.notifyItemRangeInserted(size, data.size());
                }
                loadingMore = false;
                refreshLayout.finishLoadMore();
            } else {

                if (data != null && !data.isEmpty()) {
                    children.clear();
                    children.addAll(data);
                    adapter.notifyDataSetChanged();

                    //隐藏空布局
                    rlEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    rlEmptyLayout.setVisibility(View.VISIBLE);
                }
                refreshLayout.finishRefresh();
            }
        }
    }

    //删除店员
    public final void deleteChild(final int position, int childId) {
        // position is the row index from the click, and childId is the entry's userId, sent as a
        // string in a JSON body. The loading dialog closes in both callbacks.
        DialogHelper.showLoading(this);
        ApiClient apiClient = new ApiClient(this);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", String.valueOf(childId));
        apiClient.post(new Gson().toJson(params), ApiUrls.delEmployeesUrl, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                DialogHelper.dismissLoadingDialog();
                if (result.getStatus() == 200) {  //从列表中移除店员
                    // remove(int) drops the row at that index, and the list is then handed to the
                    // adapter again.
                    children.remove(position);
                    adapter.setChildManagers(children);

                    //判断店员是否为空
                    if (children == null || children.isEmpty()) {
                        refreshLayout.setVisibility(View.GONE);
                        rlEmptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    DialogHelper.showToast(ChildManagerActivity.this, result.getErrorMessage());
                }
            }

            @Override
            public void onFailure(String message) {
                DialogHelper.dismissLoadingDialog();
                DialogHelper.showToast(ChildManagerActivity.this, message);
            }
        });
    }
}
