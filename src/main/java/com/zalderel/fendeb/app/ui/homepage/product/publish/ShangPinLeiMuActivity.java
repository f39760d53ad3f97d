/*
 * Lets the user tick one or more shop categories, add new ones and rename existing ones, then
 * hands the ticked categories back to the caller. onCreate reads the categories chosen earlier
 * from the "shopCategoryIdList" extra and calls loadCategories. loadCategories fetches the list
 * and builds checkStates, one Boolean per category by position, and each successful load replaces
 * the adapter. The activity and the adapter hold the same checkStates list object, so a checkbox
 * tap stored through onCheckChanged is what the confirm button later reads. Adding or renaming
 * posts to the server and, on status 200, reloads the whole list.
 */
package com.zalderel.fendeb.app.ui.homepage.product.publish;

import android.content.Intent;
import android.graphics.Color;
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

import app.util.DialogHelper;

import com.baidu.mobstat.StatService;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.model.ShopCategory;

import app.util.net.ApiClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.StatusBarUtils;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;

/**
 * 选择商品类目
 */
public class ShangPinLeiMuActivity extends GlobalActivity {
    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.rlAddLeiMu)
    public RelativeLayout rlAddLeiMu;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.btnCustom)
    public Button btnCustom;

    /**
     * Null until the first successful load; initAdapter replaces it on every load.
     */
    public ShangPinLeiMuRecyclerAdapter adapter;

    /**
     * 选中状态，对应对应的商品分类位置选中状态
     */
    public List<Boolean> checkStates;
    /**
     * 导入已选的商品类目
     */
    public List<ShopCategory> selectedCategories = new ArrayList<>();
    /**
     * 商品类目列表
     */
    public List<ShopCategory> categories;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shang_pin_lei_mu);
        // Binding must come before initViews and initListeners, which use the bound views straight
        // away.
        ButterKnife.bind(this);

        initViews();
        initListeners();

        // Null when the caller passed no extra; loadCategories swaps a null for an empty list
        // before matching ids.
        selectedCategories = (List<ShopCategory>) getIntent().getSerializableExtra("shopCategoryIdList");
        loadCategories();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "ShangPinLeiMuActivity");//统计activity停留时长
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "ShangPinLeiMuActivity");//统计activity停留时长
    }

    /**
     * Fetches all categories. Check states are built on the first successful load. Later reloads
     * after an add or an edit keep the existing states while their count matches, and otherwise
     * rebuild them from the current checks, matched by id. A failure shows its message.
     */
    public final void loadCategories() {
        ApiClient client = new ApiClient(this);
        // The list request sends an empty form.
        HashMap<String, Object> params = new HashMap<>();

        client.postForm(params, ApiUrls.SHOP_CATEGORY_LIST, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String msg) {
                DialogHelper.showToast(ShangPinLeiMuActivity.this, msg);
            }

            @Override
            public void onSuccess(String data) {
                // Any status other than 200, or a null data list, leaves the list, the checks and
                // the screen as they are, with no message.
                Result result = new Gson().fromJson(data, Result.class);
                if (result.getStatus() == 200) {
                    // getData() comes back as a generic object, so it is written to JSON again and
                    // read with a TypeToken to get typed ShopCategory items.
                    List<ShopCategory> categories = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<ShopCategory>>() {
                    }.getType());
                    if (categories != null) {
                        if (selectedCategories == null) {
                            selectedCategories = new ArrayList<>();
                        }
                        // When the counts match, existing states are kept by position, not by id.
                        // Example: 4 rows are shown and the server now returns 3, so the checked
                        // rows of the old list become selectedCategories and checkStates is
                        // dropped, which forces the id-based rebuild below.
                        if (checkStates != null && checkStates.size() != categories.size()) {
                            // Carry the current checks over so the rebuild below matches them by id.
                            List<ShopCategory> shown = ShangPinLeiMuActivity.this.categories;
                            selectedCategories = new ArrayList<>();
                            // Bounded by both lists, so a shown list of another length can't run
                            // past either one.
                            for (int i = 0; shown != null && i < shown.size() && i < checkStates.size(); i++) {
                                if (checkStates.get(i)) {
                                    selectedCategories.add(shown.get(i));
                                }
                            }
                            checkStates = null;
                        }
                        // Runs on the first load or after the reset above. Example: ids [5, 7, 9]
                        // with selected [7] give [false, true, false]. Each category scans every
                        // selected entry.
                        if (checkStates == null) {
                            checkStates = new ArrayList<>();
                            for (int i = 0; i < categories.size(); i++) {
                                boolean isSelected = false;
                                for (int j = 0; j < selectedCategories.size(); j++) {
                                    if (selectedCategories.get(j).getShopCategoryId() == categories.get(i).getShopCategoryId()) {
                                        isSelected = true;
                                        break;
                                    }
                                }
                                checkStates.add(isSelected);
                            }
                        }
                        showCategories(categories);
                    }
                }
            }
        });
    }

    public final void initListeners() {
        //返回
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult gives the caller RESULT_CANCELED, so the earlier
                // selection is left untouched.
                finish();
            }
        });
        //添加类目
        rlAddLeiMu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts with empty text, and whatever is entered goes straight to
                // requestAddCategory.
                DialogHelper.showInputDialog(ShangPinLeiMuActivity.this, "", new DialogHelper.InputCallback() {
                    @Override
                    public void onInput(String text) {
                        requestAddCategory(text);
                    }
                });
            }
        });
        //确定
        btnCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkStates is null before the first load and empty when the server returned no
                // categories.
                if (checkStates != null && !checkStates.isEmpty()) {
                    // Rebuilt from the current checks, replacing the list taken from the intent.
                    // It indexes checkStates by the positions of categories.
                    selectedCategories = new ArrayList<>();
                    for (int i = 0; i < categories.size(); i++) {
                        if (checkStates.get(i)) {
                            selectedCategories.add(categories.get(i));
                        }
                    }
                    if (!selectedCategories.isEmpty()) {
                        Intent intent = new Intent();
                        // The cast relies on ArrayList being Serializable. The result goes back
                        // under the same key the caller used.
                        intent.putExtra("shopCategoryIdList", (Serializable) selectedCategories);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        // The toast asks the user to pick a category, because nothing is ticked.
                        DialogHelper.showToast(ShangPinLeiMuActivity.this, "请选择商品类目");
                    }
                } else {
                    DialogHelper.showToast(ShangPinLeiMuActivity.this, "请选择商品类目");
                }
            }
        });
    }

    public final void initViews() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);

        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));

        tvTitle.setText("商品类目");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * The only rendering path; every load builds a new adapter.
     */
    public final void showCategories(List<ShopCategory> categoryList) {
        initAdapter(categoryList);
    }

    private void initAdapter(List<ShopCategory> categoryList) {
        // The list is copied, so the adapter and the activity share this copy rather than the list
        // parsed in the callback.
        this.categories = new ArrayList<>();
        this.categories.addAll(categoryList);

        // checkStates is passed as the same object, so writes made here are visible to the adapter
        // without handing it over again.
        adapter = new ShangPinLeiMuRecyclerAdapter(this, this.categories, checkStates, new ShangPinLeiMuRecyclerAdapter.OnItemActionListener() {
            @Override
            public void onEditClick(final int position) {
                // The dialog opens filled with the current name.
                DialogHelper.showInputDialog(ShangPinLeiMuActivity.this, categories.get(position).getShopCategoryName(), new DialogHelper.InputCallback() {
                    @Override
                    public void onInput(String text) {
                        // The category is looked up when the text arrives, from whatever list the
                        // activity holds at that moment.
                        requestUpdateCategory(text, categories.get(position));
                    }
                });
            }

            @Override
            public void onCheckChanged(int position, boolean isSelect) {
                // The checkbox already shows the new state, so storing it is usually enough.
                checkStates.set(position, isSelect);
                // A refresh is queued only when the tap comes during a layout pass, where
                // notifyDataSetChanged must not be called. post runs it after the pass.
                if (adapter != null && recyclerView.isComputingLayout()) {
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.updateData(categories, checkStates);
                        }
                    });
                }
            }
        });

        adapter.setHasStableIds(false);

        recyclerView.setAdapter(adapter);
    }

    /**
     * 修改类目
     */
    public final void requestUpdateCategory(final String categoryName, ShopCategory shopCategory) {
        // Both callbacks close the loading dialog before they show anything else.
        DialogHelper.showLoading(this);
        ApiClient client = new ApiClient(this);
        Map<String, Object> params = new HashMap<>();
        params.put("shopCategoryName", categoryName);
        // The id is sent as a string.
        params.put("shopCategoryId", String.valueOf(shopCategory.getShopCategoryId()));
        params.put("goodsIdList", null);
        String paramsJson = new Gson().toJson(params);

        client.post(paramsJson, ApiUrls.UPDATE_SHOP_CATEGORY, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String msg) {
                DialogHelper.dismissLoadingDialog();
                DialogHelper.showToast(ShangPinLeiMuActivity.this, msg);
            }

            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                DialogHelper.dismissLoadingDialog();
                if (result.getStatus() == 200) {
                    // The reload keeps the current checks, since the category count is unchanged.
                    loadCategories();
                } else {
                    DialogHelper.showToast(ShangPinLeiMuActivity.this, result.getErrorMessage());
                }
            }
        });
    }

    /**
     * 添加类目
     */
    public final void requestAddCategory(final String categoryName) {
        DialogHelper.showLoading(this);
        ApiClient client = new ApiClient(this);
        Map<String, Object> params = new HashMap<>();
        params.put("shopCategoryName", categoryName);
        params.put("goodsIdList", null);
        String paramsJson = new Gson().toJson(params);

        client.post(paramsJson, ApiUrls.ADD_SHOP_CATEGORY, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String msg) {
                DialogHelper.dismissLoadingDialog();
                DialogHelper.showToast(ShangPinLeiMuActivity.this, msg);
            }

            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                DialogHelper.dismissLoadingDialog();
                if (result.getStatus() == 200) {
                    // 首次加载失败时选中状态尚未建立，由 loadCategories 重新生成
                    if (checkStates != null) {
                        // Adding one false makes the count match a list that has grown by one. The
                        // reload then keeps the existing checks by position, and the new last row
                        // starts unchecked. Any other count leads to the id-based rebuild.
                        checkStates.add(false);
                    }
                    loadCategories();
                } else {
                    DialogHelper.showToast(ShangPinLeiMuActivity.this, result.getErrorMessage());
                }
            }
        });
    }
}
