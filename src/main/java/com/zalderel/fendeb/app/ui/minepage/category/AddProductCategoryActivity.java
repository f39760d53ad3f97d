/*
 * Lets the user name a shop category, choose and order its goods, and save it to the server. When
 * the launching intent carries a category, the screen edits it and prefills its name and goods;
 * otherwise it creates a new one. One goods list is shared by the adapter, the drag callbacks and
 * both submit paths. Picking goods replaces that list from SelectProductActivity's result,
 * long-press drags reorder it in place, and the submitted id list follows that order. A successful
 * save returns RESULT_OK and closes the screen.
 */
package com.zalderel.fendeb.app.ui.minepage.category;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.DialogHelper;
import app.util.ToastUtils;

import com.baidu.mobstat.StatService;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.model.ShopCategory;
import com.zalderel.fendeb.app.model.ShopGood;
import com.zalderel.fendeb.app.widget.CustomItemTouchHelper;
import com.zalderel.fendeb.app.widget.CustomItemTouchHelperCallback;

import app.util.net.ApiClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.StatusBarUtils;

import com.google.gson.Gson;

import app.api.ApiUrls;

public class AddProductCategoryActivity extends GlobalActivity {

    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.btnCustom)
    public Button btnCustom;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.etName)
    public EditText etName;
    @BindView(R.id.llSelectProduct)
    public LinearLayout llSelectProduct;

    public CustomItemTouchHelper itemTouchHelper;
    public List<ShopGood> goods;
    public ProductListRecyclerAdapter productAdapter;
    /**
     * Non-null only when the intent carried an existing category, and it decides between the
     * update request and the create request.
     */
    public ShopCategory category;
    /**
     * Adapter positions of the latest drag step, overwritten by each onItemMove.
     */
    public int dragFrom;
    public int dragTo;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product_category);
        // Binding must come before initViews and loadCategoryData, which both touch the bound
        // views. initViews also creates itemTouchHelper, which the adapter's long-press handler
        // relies on, and loadCategoryData creates the adapter that the drag callbacks notify.
        ButterKnife.bind(this);
        initViews();
        bindListeners();
        loadCategoryData();
    }

    @Override
    public void onResume() {
        super.onResume();
        //百度统计代码添加----------------
        StatService.onPageStart(AddProductCategoryActivity.this, "AddProductCategoryActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        //百度统计代码添加----------------
        StatService.onPageEnd(AddProductCategoryActivity.this, "AddProductCategoryActivity");
    }

    public final void loadCategoryData() {
        category = (ShopCategory) getIntent().getSerializableExtra("shopCategory");
        if (category != null) {
            // A category without a goods list gets an empty one, so the id loops and drag code
            // never meet a null list.
            if (category.getFendShopGoodsList() == null) {
                goods = new ArrayList<>();
            } else {
                goods = category.getFendShopGoodsList();
            }
            etName.setText(category.getShopCategoryName());
        } else {
            goods = new ArrayList<>();
        }
        productAdapter = new ProductListRecyclerAdapter(this, goods, new ProductListRecyclerAdapter.OnGoodActionListener() {
            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void onItemLongClick(ProductListRecyclerAdapter.GoodViewHolder holder) {
                // A long press hands the row to the helper set up in initViews, which then drives
                // onItemMove as the row is dragged.
                itemTouchHelper.startDrag(holder);
            }
        });
        recyclerView.setAdapter(productAdapter);
    }

    /**
     * 绑定监听器
     */
    public final void bindListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        llSelectProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent uploadImageIntent = new Intent(AddProductCategoryActivity.this, SelectProductActivity.class);
                // The current goods go out under the same key that onActivityResult reads the
                // chosen goods back from.
                uploadImageIntent.putExtra("shopGoodList", (Serializable) goods);
                // Request code 128 is the only one onActivityResult handles.
                startActivityForResult(uploadImageIntent, 128);
            }
        });

        btnCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank or whitespace-only name is rejected before any request is sent.
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    ToastUtils.showToast(AddProductCategoryActivity.this, "请填写商品类目名称");
                    return;
                }
                if (category == null) {
                    submitNewCategory();
                } else {
                    submitCategoryEdit();
                }
            }
        });
    }


    /**
     * 提交新分类信息
     */
    public final void submitNewCategory() {
        DialogHelper.showLoading(this);
        ApiClient client = new ApiClient(this);
        // The body is JSON such as {"shopCategoryName": name, "goodsIdList": [ids]}, with ids in
        // list order, so goods dragged into the order id 7 then id 3 send [7, 3].
        Map<String, Object> params = new HashMap<>();
        params.put("shopCategoryName", etName.getText().toString().trim());
        List<Integer> goodIds = new ArrayList<>();
        for (int i = 0; i < goods.size(); i++) {
            goodIds.add(goods.get(i).getFendShopGoodId());
        }
        params.put("goodsIdList", goodIds);
        client.post(new Gson().toJson(params), ApiUrls.ADD_SHOP_CATEGORY, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String errorMsg) {
                // The loading dialog is dismissed on both outcomes so it never stays on screen.
                DialogHelper.dismissLoadingDialog();
                DialogHelper.showToast(AddProductCategoryActivity.this, errorMsg);
            }

            @Override
            public void onSuccess(String json) {
                Gson jsonUtil = new Gson();
                Result res = jsonUtil.fromJson(json, Result.class);
                DialogHelper.dismissLoadingDialog();
                // Success is judged by the status field in the response body, where 200 means
                // saved. Any other status shows the server's message and keeps the screen open for
                // another try.
                if (res.getStatus() != 200) {
                    DialogHelper.showToast(AddProductCategoryActivity.this, res.getErrorMessage());
                    return;
                }
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * 提交分类更新信息
     */
    public final void submitCategoryEdit() {
        DialogHelper.showLoading(this);
        ApiClient client = new ApiClient(this);
        Map<String, Object> params = new HashMap<>();
        params.put("shopCategoryName", etName.getText().toString().trim());
        // Editing sends the same body plus the existing category id, which goes out as a string.
        params.put("shopCategoryId", String.valueOf(category.getShopCategoryId()));
        List<Integer> goodIds = new ArrayList<>();
        for (int i = 0; i < goods.size(); i++) {
            goodIds.add(goods.get(i).getFendShopGoodId());
        }
        params.put("goodsIdList", goodIds);
        // The response is handled exactly as in submitNewCategory.
        client.post(new Gson().toJson(params), ApiUrls.UPDATE_SHOP_CATEGORY, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String errorMsg) {
                DialogHelper.dismissLoadingDialog();
                DialogHelper.showToast(AddProductCategoryActivity.this, errorMsg);
            }

            @Override
            public void onSuccess(String json) {
                Gson jsonUtil = new Gson();
                Result res = jsonUtil.fromJson(json, Result.class);
                DialogHelper.dismissLoadingDialog();
                if (res.getStatus() != 200) {
                    DialogHelper.showToast(AddProductCategoryActivity.this, res.getErrorMessage());
                    return;
                }
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled pick, missing data or a missing extra all leave goods as it was.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 128:
                    if (data.getSerializableExtra("shopGoodList") != null) {
                        // The field is replaced rather than filled, so the drag callbacks, which
                        // read the field, work on the new list, and the adapter is given it too so
                        // its rows match.
                        goods = (List<ShopGood>) data.getSerializableExtra("shopGoodList");
                        if (productAdapter != null)
                            productAdapter.setGoods(goods);
                    }
                    break;
            }
        }
    }

    /**
     * 初始化视图
     */
    public final void initViews() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
        tvTitle.setText("添加商品类目");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The drag callbacks change goods directly and tell the adapter about each move.
        // onItemClear hands the whole list back once a drag ends.
        itemTouchHelper = new CustomItemTouchHelper(new CustomItemTouchHelperCallback.TouchActionListener() {

            @Override
            public boolean onItemMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                if (goods == null)
                    return false;
                // A target at or past the end of goods refuses the move, so only rows backed by a
                // good take part in a swap.
                if (targetHolder.getAdapterPosition() >= goods.size()) {
                    return false;
                }
                dragFrom = srcHolder.getAdapterPosition();
                dragTo = targetHolder.getAdapterPosition();
                // Adjacent swaps shift the dragged item one step at a time. For example, moving
                // from 1 to 3 swaps (1,2) and then (2,3): the item lands at 3, and the former
                // items 2 and 3 move up to 1 and 2, which matches notifyItemMoved(1, 3).
                if (dragFrom < dragTo) {
                    for (int i = dragFrom; i < dragTo; i++) {
                        Collections.swap(goods, i, i + 1); //交换
                    }
                } else {
                    for (int i = dragFrom; i > dragTo; i--) {
                        Collections.swap(goods, i, i - 1);
                    }
                }
                productAdapter.notifyItemMoved(dragFrom, dragTo);
                return true;
            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // A swipe leaves the list unchanged.
                if (goods == null)
                    return;
            }

            @Override
            public void onItemSelected(RecyclerView.ViewHolder viewHolder, int actionState) {

            }

            @Override
            public void onItemClear(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Rebinds the rows from goods after the dragged row is released, so every row
                // shows its final position.
                productAdapter.setGoods(goods);
            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }


}
