/*
 * Lets the user search principals and bind exactly one of them. onCreate binds the views, sets up
 * the header and list, then runs an empty search so the list starts filled; the search button
 * reruns it with the typed text. Results replace the list through showPrincipals. A row click
 * stores that principal's id in selectedId and redraws the rows. The confirm button sends
 * selectedId to the bind endpoint and closes the screen once the server reports status 200.
 * selectedId survives new searches, so an earlier pick still counts after searching again.
 */
package com.zalderel.fendeb.app.ui.minepage.accountmanager;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.DialogHelper;

import com.baidu.mobstat.StatService;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.FendPrincipal;
import com.zalderel.fendeb.app.model.Result;

import app.util.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.StatusBarUtils;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;

public class BindAccountManagerActivity extends GlobalActivity {

    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.btnCustom)
    public Button btnCustom;
    @BindView(R.id.tvSearch)
    public TextView tvSearch;
    @BindView(R.id.etSearch)
    public EditText etSearch;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    public List<FendPrincipal> principals;
    public AccountManagerRecyclerAdapter adapter;
    /**
     * -1 means no principal has been chosen, and the confirm button refuses to bind while it holds
     * this value.
     */
    public int selectedId = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account_manager);
        ButterKnife.bind(this);
        initViews();
        initEvents();
        // The first load uses an empty search term, so the list fills without any input.
        searchPrincipals("");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page-time record that onResume starts, keyed by the same page name.
        StatService.onPageEnd(this, "BindAccountManagerActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "BindAccountManagerActivity");
    }

    public final void initEvents() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming means a term of only spaces is sent as an empty search, the same
                // request as the initial load.
                searchPrincipals(etSearch.getText().toString().trim());
            }
        });

        btnCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedId == -1) {
                    DialogHelper.showToast(BindAccountManagerActivity.this, "请选择业务经理");
                    return;
                }
                bindSelected();
            }
        });
    }

    public final void initViews() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
        tvTitle.setText("绑定业务经理");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 条件查询负责人信息
     *
     * @param searchString 查询参数
     */
    public final void searchPrincipals(String searchString) {
        ApiClient client = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("search", searchString);
        // Form-encoded request with one field, search. A failure only shows a toast and leaves the
        // current list as it was.
        client.postForm(params, ApiUrls.SEARCH_PRINCIPAL, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String errorMsg) {
                DialogHelper.showToast(BindAccountManagerActivity.this, errorMsg);
            }

            @Override
            public void onSuccess(String content) {
                Result result = new Gson().fromJson(content, Result.class);
                // Success is status 200 in the response body; any other status shows the server's
                // own error message instead.
                if (result.getStatus() == 200) {
                    // The data is written back to JSON and read again with the TypeToken, so each
                    // element is built as a FendPrincipal of the full List type.
                    String json = new Gson().toJson(result.getData());
                    List<FendPrincipal> principals = (List<FendPrincipal>)
                            new Gson().fromJson(json, new TypeToken<List<FendPrincipal>>() {
                            }.getType());
                    // An empty result shows the empty layout and hides the list. The adapter and
                    // the principals field keep the previous results.
                    if (principals == null || principals.isEmpty()) {
                        rlEmptyLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        return;
                    }

                    rlEmptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    showPrincipals(principals);
                } else {
                    DialogHelper.showToast(BindAccountManagerActivity.this, result.getErrorMessage());
                }
            }
        });
    }

    /**
     * 列表显示数据
     */
    public final void showPrincipals(List<FendPrincipal> list) {
        // The rows are copied into a fresh list held by the field. That field is what both the
        // adapter and the click handler index, so a clicked position always maps to the row shown.
        this.principals = new ArrayList<>();
        this.principals.addAll(list);
        // The adapter is built once; every later search reuses it through refresh and passes the
        // current selectedId.
        if (adapter == null) {
            adapter = new AccountManagerRecyclerAdapter(this, this.principals, selectedId,
                    new AccountManagerRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Reads the field, not the parameter, so after a later search a click
                            // resolves against the newest list. For example, clicking position 2
                            // sets selectedId to that row's id, and refresh then checks only that
                            // row.
                            selectedId = principals.get(position).getFendPrincipalId();
                            adapter.refresh(principals, selectedId);
                        }
                    });
            adapter.setHasStableIds(false);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.refresh(principals, selectedId);
        }
    }

    /**
     * 绑定选择的业务经理
     */
    public final void bindSelected() {
        // The loading dialog opened here is dismissed on both callback paths, before the toast or
        // finish.
        DialogHelper.showLoading(this);
        ApiClient client = new ApiClient(this);
        Map<String, String> map = new HashMap<>();
        // The id goes as a string inside a JSON object. For example, selectedId 42 gives
        // {"fendPrincipalId":"42"}.
        map.put("fendPrincipalId", String.valueOf(selectedId));
        String jsonStr = new Gson().toJson(map);
        client.post(jsonStr, ApiUrls.BIND_PRINCIPAL, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String errorMsg) {
                DialogHelper.dismissLoadingDialog();
                DialogHelper.showToast(BindAccountManagerActivity.this, errorMsg);
            }

            @Override
            public void onSuccess(String content) {
                Result result = new Gson().fromJson(content, Result.class);
                DialogHelper.dismissLoadingDialog();
                if (result.getStatus() == 200) {
                    // Success only closes the screen; nothing is handed back to the caller.
                    finish();
                } else {
                    DialogHelper.showToast(BindAccountManagerActivity.this, result.getErrorMessage());
                }
            }
        });
    }
}
