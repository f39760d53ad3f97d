/*
 * Lists the shops tied to the account and logs into the one the user picks. onCreate binds views,
 * sets up a vertical list, wires the custom-login text and requests the shop list; a status-200
 * reply with a list builds the adapter. Tapping a row sends that shop's id to the shop-login
 * endpoint, and a status-200 result stores a login flag and opens ChildActivity. The custom option
 * clears saved users and restarts the flow at phone message login in a fresh task.
 */
package com.zalderel.fendeb.app.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.DialogHelper;
import app.util.PreferenceHelper;

import com.baidu.mobstat.StatService;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.ShopSetting;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.ui.ChildActivity;

import app.util.db.UserDao;

import app.util.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.StatusBarUtils;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;

public class SelectShopListActivity extends GlobalActivity {

    @BindView(R.id.tvCustom)
    public TextView tvCustom;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * A copy of the server list, and the same object the adapter displays, so a click position
     * indexes the row that was shown.
     */
    public List<ShopSetting> shops;
    public SelectShopRecyclerAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_shop_list);
        ButterKnife.bind(this);

        initRecyclerView();

        initCustomButton();

        loadBindingShops();
    }

    /**
     * On status 200 it shows the server's shop list; a null list leaves the screen empty. Failure
     * shows the error message as a toast.
     */
    public final void loadBindingShops() {
        ApiClient apiClient = new ApiClient(SelectShopListActivity.this);
        // Sends an empty form map as parameters.
        apiClient.postForm(new HashMap<String, String>(),
                ApiUrls.BINDING_SHOP_LIST
                , new ApiClient.ApiCallback() {

                    @Override
                    public void onFailure(String message) {
                        DialogHelper.showToast(SelectShopListActivity.this, message);
                    }

                    @Override
                    public void onSuccess(String response) {
                        Result result = new Gson().fromJson(response, Result.class);
                        if (result.getStatus() == 200) {
                            String json = new Gson().toJson(result.getData());
                            List<ShopSetting> shops = new Gson().fromJson(json, new TypeToken<List<ShopSetting>>() {}.getType());

                            if (shops != null) {
                                setupAdapter(shops);
                            }
                        }
                    }
                });
    }

    public final void initCustomButton() {
        tvCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //use regular login.
                UserDao.clearUsers(SelectShopListActivity.this);
                Intent intent = new Intent(SelectShopListActivity.this, MessageLoginInputPhoneActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the existing task, so Back cannot
                // return to this screen or anything before it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }

    public final void initRecyclerView() {
        StatusBarUtils.setStatusBarColor(SelectShopListActivity.this, Color.WHITE, true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Each call makes a fresh list and a new adapter, replacing any earlier ones.
     */
    public final void setupAdapter(List<ShopSetting> shops) {
        this.shops = new ArrayList<>();
        this.shops.addAll(shops);

        adapter = new SelectShopRecyclerAdapter(this, this.shops, new SelectShopRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Looks up the id in this.shops, the list the adapter renders, so the position
                // maps to the tapped row.
                loginToShop(SelectShopListActivity.this.shops.get(position).getShopId());
            }
        });
        adapter.setHasStableIds(false);
        recyclerView.setAdapter(adapter);
    }

    public final void loginToShop(int fendeShopId) {
        DialogHelper.showLoading(SelectShopListActivity.this);
        ApiClient apiClient = new ApiClient(SelectShopListActivity.this);
        Map<String, String> paramsMap = new HashMap<>();
        // The id is stored as a string and the map serialized as the body, so shop 42 is sent as
        // {"fendeShopId":"42"}.
        paramsMap.put("fendeShopId", String.valueOf(fendeShopId));
        apiClient.post(new Gson().toJson(paramsMap),
                ApiUrls.SELECT_SHOP_LOGIN, new ApiClient.ApiCallback() {
                    @Override
                    public void onFailure(String message) {
                        DialogHelper.dismissLoadingDialog();
                        DialogHelper.showToast(SelectShopListActivity.this, message);
                    }

                    @Override
                    public void onSuccess(String response) {
                        Result result = new Gson().fromJson(response, Result.class);
                        // Dismissed before the status check so the dialog closes on both the
                        // success and the error branch.
                        DialogHelper.dismissLoadingDialog();
                        if (result.getStatus() == 200) {
                            //维持状态
                            PreferenceHelper.getInstance().putBoolean("current_login_status", true);
                            Intent intent = new Intent(SelectShopListActivity.this, ChildActivity.class);
                            // CLEAR_TOP reuses an existing ChildActivity in the task by clearing
                            // the activities above it, and finish() then removes this screen too.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            DialogHelper.showToast(SelectShopListActivity.this, result.getErrorMessage());
                        }
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.setAuthorizedState(SelectShopListActivity.this, false);
    }
}
