/*
 * Lets the user pick one of their bound shops and switch to it. onCreate binds views with
 * ButterKnife, then sets up the title bar and list, wires the back button and requests the shop
 * list. A status 200 reply is parsed into ShopSetting objects and handed to a new
 * ChangeShopRecyclerAdapter. Tapping a row sends that shop's id to the switch endpoint behind a
 * loading dialog. A 200 result closes the activity, while another status or a failure shows a
 * toast. Page start and end go to StatService in onResume and onPause.
 */
package com.zalderel.fendeb.app.ui.child.minepage;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.DialogHelper;

import com.baidu.mobstat.StatService;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.ShopSetting;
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

// 切换店铺
public class ChangeShopActivity extends GlobalActivity {

  @BindView(R.id.btnBack)
  public Button btnBack;
  @BindView(R.id.tvTitle)
  public TextView tvTitle;
  @BindView(R.id.recyclerView)
  public RecyclerView recyclerView;

  public List<ShopSetting> shops;
  public ChangeShopRecyclerAdapter adapter;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_change_shop);
    // ButterKnife.bind must follow setContentView, because it finds views in the layout just set,
    // and initViews and bindListeners use those fields.
    ButterKnife.bind(this);

    initViews();
    bindListeners();
    loadShops();
  }

  @Override
  public void onPause() {
    super.onPause();
    StatService.onPageEnd(this, "ChangeShopActivity");
  }

  @Override
  public void onResume() {
    super.onResume();
    StatService.onPageStart(this, "ChangeShopActivity");
  }

  public final void initViews() {
    StatusBarUtils.setStatusBarColor(this, Color.parseColor("#3D7EFF"), false);
    btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_white));
    tvTitle.setText("选择店铺");

    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
  }

  public final void loadShops() {
    ApiClient apiClient = new ApiClient(this);
    // The shop list request sends an empty form.
    Map<String, String> paramMap = new HashMap<>();
    apiClient.postForm(paramMap, ApiUrls.BINDING_SHOP_LIST, new ApiClient.ApiCallback() {
      @Override
      public void onFailure(String errMsg) {

      }

      @Override
      public void onSuccess(String ret) {
        Gson jsonUtil = new Gson();
        Result result = jsonUtil.fromJson(ret, Result.class);
        // Only status 200 fills the list; any other status leaves the screen empty.
        if (result.getStatus() == 200) {
          Object data = result.getData();
          // Gson parses data as a generic Object, so it is written back to JSON and parsed again
          // with a TypeToken to get a List of ShopSetting.
          String dataString = jsonUtil.toJson(data);
          List<ShopSetting> list = jsonUtil.fromJson(dataString, new TypeToken<List<ShopSetting>>() {
          }.getType());
          // Gson yields null for a null data field, so the adapter is only created when a list
          // came back.
          if (list != null) {
            showShops(list);
          }
        }
      }
    });
  }

  public final void bindListeners() {
    // 返回
    btnBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

  }

  public final void showShops(List<ShopSetting> list) {
    // Copies into a fresh list that the adapter shows and the click handler indexes, keeping
    // positions aligned.
    shops = new ArrayList<>();
    shops.addAll(list);

    adapter = new ChangeShopRecyclerAdapter(this, shops, new ChangeShopRecyclerAdapter.ItemClickListener() {
      @Override
      public void onItemClick(int position) {
        switchShopById(shops.get(position).getShopId());
      }
    });
    adapter.setHasStableIds(false);
    recyclerView.setAdapter(adapter);
  }

  // 切换店铺
  public final void switchShopById(int shopId) {
    DialogHelper.showLoading(this);

    Map<String, String> map = new HashMap<>();
    // Sent as a JSON body through post, unlike the form used by loadShops.
    map.put("fendeShopId", String.valueOf(shopId));

    ApiClient apiClient = new ApiClient(this);
    String param = new Gson().toJson(map);
    apiClient.post(param, ApiUrls.SWITCH_SHOP, new ApiClient.ApiCallback() {
      @Override
      public void onFailure(String errMsg) {
        // Both callbacks dismiss the loading dialog before showing anything else.
        DialogHelper.dismissLoadingDialog();
        DialogHelper.showToast(ChangeShopActivity.this, errMsg);
      }

      @Override
      public void onSuccess(String ret) {
        Result result = new Gson().fromJson(ret, Result.class);
        DialogHelper.dismissLoadingDialog();

        if (result.getStatus() == 200) {
          // On success the activity just closes; nothing is passed back to the caller.
          finish();
        } else {
          DialogHelper.showToast(ChangeShopActivity.this, result.getErrorMessage());
        }
      }
    });
  }

}
