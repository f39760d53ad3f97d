/*
 * Lets the user search principals, tick any number of them, and add the ticked ones as child users
 * in one request. Ticks live in checkedStates, keyed by principal id, and persist across searches.
 * Each search adds a false entry for every new id before the list is shown, so every displayed row
 * has an entry. A row click flips its entry and passes the same map to the adapter again. The
 * confirm button collects ticked principals from the current list only, and bindChildren turns
 * them into ChildManager records and closes the screen on status 200.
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
import com.zalderel.fendeb.app.model.ChildManager;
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

public class BindChildManagerActivity extends GlobalActivity {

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
    public ChildManagerRecyclerAdapter adapter;
    /**
     * The map only grows and is never cleared. A principal ticked earlier but missing from a later
     * result stays true, yet it is sent only if it appears in the list again.
     */
    public Map<Integer, Boolean> checkedStates = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_child_manager);
        ButterKnife.bind(this);
        initViews();
        initEvents();
        searchPrincipals("");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "BindChildManagerActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "BindChildManagerActivity");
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
                searchPrincipals(etSearch.getText().toString().trim());
            }
        });

        btnCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The map is empty only while no search has yet returned rows. This guard covers
                // confirming before any data arrives, and the later empty check covers the case
                // where nothing is ticked.
                if (checkedStates.isEmpty()) {
                    DialogHelper.showToast(BindChildManagerActivity.this, "请选择负责人");
                    return;
                }

                List<FendPrincipal> selectList = new ArrayList<>();
                for (int i = 0; i < principals.size(); i++) {
                    // Each id in the current list has an entry, because searchPrincipals adds one
                    // before showPrincipals runs, so unboxing the looked-up value finds a Boolean.
                    if (checkedStates.get(principals.get(i).getFendPrincipalId()))
                        selectList.add(principals.get(i));
                }

                if (selectList.isEmpty()) {
                    DialogHelper.showToast(BindChildManagerActivity.this, "请选择负责人");
                    return;
                }

                bindChildren(selectList);
            }
        });
    }

    public final void initViews() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
        tvTitle.setText("新增负责人店员");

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
        // Form request carrying the search term. A failure only shows a toast and keeps the
        // current list and ticks.
        client.postForm(params, ApiUrls.SEARCH_PRINCIPAL, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String errorMsg) {
                DialogHelper.showToast(BindChildManagerActivity.this, errorMsg);
            }

            @Override
            public void onSuccess(String content) {
                Result result = new Gson().fromJson(content, Result.class);
                // Status 200 in the body marks success; any other status shows the server's error
                // message.
                if (result.getStatus() == 200) {
                    // The data is round-tripped through JSON so the TypeToken can build the
                    // elements as FendPrincipal objects.
                    String json = new Gson().toJson(result.getData());
                    List<FendPrincipal> principals = (List<FendPrincipal>)
                            new Gson().fromJson(json, new TypeToken<List<FendPrincipal>>() {
                            }.getType());
                    // An empty result shows the empty layout. The adapter, the list and the ticks
                    // are left as they were.
                    if (principals == null || principals.isEmpty()) {
                        rlEmptyLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        return;
                    }

                    rlEmptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Only missing ids are added, so earlier ticks survive a new search. For
                    // example, with 3 and 5 ticked and a new result of 5 and 8, 5 stays true and 8
                    // is added as false.
                    for (int i = 0; i < principals.size(); i++) {
                        if (!checkedStates.containsKey(principals.get(i).getFendPrincipalId())) {
                            checkedStates.put(principals.get(i).getFendPrincipalId(), false);
                        }
                    }
                    showPrincipals(principals);
                } else {
                    DialogHelper.showToast(BindChildManagerActivity.this, result.getErrorMessage());
                }
            }
        });
    }

    /**
     * 列表显示数据
     */
    public final void showPrincipals(List<FendPrincipal> list) {
        // A fresh copy is stored in the field. The click handler and the confirm button both index
        // that field, so positions match the rows the adapter shows.
        this.principals = new ArrayList<>();
        this.principals.addAll(list);
        if (adapter == null) {
            adapter = new ChildManagerRecyclerAdapter(this, this.principals, checkedStates, new ChildManagerRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    int id = principals.get(position).getFendPrincipalId();
                    // Flips the entry for this row's id. For example, id 7 mapped to false becomes
                    // true and its row redraws ticked, and a second click turns it back to false.
                    boolean checked = checkedStates.get(id);
                    checkedStates.put(id, !checked);
                    // The same map instance is handed over on every update, so the adapter always
                    // sees the activity's current ticks.
                    adapter.updateData(principals, checkedStates);
                }
            });
            adapter.setHasStableIds(false);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateData(principals, checkedStates);
        }
    }

    /**
     * 关联选择的负责人
     */
    public final void bindChildren(List<FendPrincipal> selectList) {
        // The loading dialog is dismissed on both callback paths, before the toast or finish.
        DialogHelper.showLoading(this);
        ApiClient client = new ApiClient(this);
        Map<String, Object> map = new HashMap<>();
        // Each selection becomes a ChildManager carrying only the phone and the name; the
        // principal id itself is not sent.
        List<ChildManager> fendUserList = new ArrayList<>();
        for (int i = 0; i < selectList.size(); i++) {
            ChildManager user = new ChildManager();
            user.setUserPhonenum(selectList.get(i).getFendPrincipalPhone());
            user.setEmployeesName(selectList.get(i).getFendPrincipalName());
            fendUserList.add(user);
        }
        // The list is nested under fendUserList, so the body is one JSON object whose array holds
        // one entry per ticked principal, in list order.
        map.put("fendUserList", fendUserList);
        String jsonStr = new Gson().toJson(map);
        client.post(jsonStr, ApiUrls.ADD_CHILD_USERS, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String errorMsg) {
                DialogHelper.dismissLoadingDialog();
                DialogHelper.showToast(BindChildManagerActivity.this, errorMsg);
            }

            @Override
            public void onSuccess(String content) {
                Result result = new Gson().fromJson(content, Result.class);
                DialogHelper.dismissLoadingDialog();
                if (result.getStatus() == 200) {
                    finish();
                } else {
                    DialogHelper.showToast(BindChildManagerActivity.this, result.getErrorMessage());
                }
            }
        });
    }
}
