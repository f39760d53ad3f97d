/*
 * Shows the shop's product categories in a vertical list that the user can reorder by dragging,
 * delete, edit or add to, and saves the new order to the server. onCreate binds the views, wires
 * the buttons and attaches the drag helper, then requests the category list. A successful response
 * builds the adapter through initRecyclerView and sets the categories list that the screen and the
 * adapter share. Drag moves swap entries of that shared list in place, so saveCategorySort only
 * has to number the list in its current order before posting it. Adding or editing opens
 * AddProductCategoryActivity with request code 128, and a RESULT_OK return reloads the whole list
 * from the server.
 */
package com.zalderel.fendeb.app.ui.minepage.category;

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
import app.util.ToastUtils;

import com.baidu.mobstat.StatService;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.model.ShopCategory;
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

import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;

//商品类目 页面
public class ProductCategoryActivity extends GlobalActivity {

    @BindView(R.id.btnBack)
    public Button btnBack;

    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    @BindView(R.id.btnCustom)
    public Button btnCustom;//保存排序

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.rlAddLeiMu)
    public RelativeLayout rlAddLeiMu;

    /**
     * Created in initViews before any data arrives, because the adapter's drag handle calls
     * startDrag on it as soon as rows exist.
     */
    public CustomItemTouchHelper itemTouchHelper;

    /**
     * A new instance is built on every successful load, so after a reload it wraps the freshly
     * copied categories list.
     */
    public ProductCategoryRecyclerAdapter adapter;

    /**
     * This is the same list instance the adapter holds, so swaps in onItemMove and removals in
     * deleteCategory change what the adapter shows. It stays null until the first successful load,
     * which is why onItemMove and the save button check for null.
     */
    public List<ShopCategory> categories;
    /**
     * fromPosition and toPosition hold the indices of the most recent move step and are written
     * only in onItemMove.
     */
    public int fromPosition;
    public int toPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_category);//创建布局
        // Binding has to come before initViews and bindListeners, which use the bound views; the
        // list request runs last so its callback finds the touch helper already attached.
        ButterKnife.bind(this);//注入
        initViews();
        bindListeners();
        loadCategories();
    }

    /**
     * Asks the server to delete the category with the given id and, on a status of 200, removes
     * the entry at position from the shared list and redraws it. The loading dialog is dismissed
     * on transport failure and on any parsed reply.
     */
    public final void deleteCategory(final int position,int categoryId){
        DialogHelper.showLoading(this);//显示 获取数据等待框
        ApiClient apiClient = new ApiClient(this);//接口请求 类
        Map<String,String> param = new HashMap<>();//参数
        // The id is sent as a string inside a JSON body, for example {"shopCategoryId":"12"}.
        param.put("shopCategoryId",String.valueOf(categoryId));//设置商品分组id
        apiClient.post(new Gson().toJson(param), ApiUrls.DELETE_SHOP_CATEGORY, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String ec) {
                DialogHelper.dismissLoadingDialog();//隐藏 获取数据等待框
                DialogHelper.showToast(ProductCategoryActivity.this,ec);
            }

            @Override
            public void onSuccess(String data) {//数据加载接口 成功
                Result mdata = new Gson().fromJson(data,Result.class);//解析数据
                DialogHelper.dismissLoadingDialog();
                // The status checked here is the code inside the response body, separate from
                // whether the request itself reached onSuccess.
                if(mdata.getStatus() == 200){//如果 自身业务接口 状态码为 成功
                    // The entry is removed from the shared list first; setCategories then receives
                    // that same list and notifyDataSetChanged rebinds every row with its new
                    // index.
                    categories.remove(position);//移除类目信息
                    adapter.setCategories(categories);//更新适配器
                } else {
                    DialogHelper.showToast(ProductCategoryActivity.this, mdata.getErrorMessage());//显示失败消息
                }
            }
        });
    }

    /**
     * Posts an empty form to the list endpoint. Failures are ignored, so the screen keeps whatever
     * list it already had.
     */
    public final void loadCategories() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> param = new HashMap<>();
        apiClient.postForm(param,ApiUrls.SHOP_CATEGORY_LIST, new ApiClient.ApiCallback() {

            @Override
            public void onFailure(String ec) {

            }

            @Override
            public void onSuccess(String data) {
                Result mdata = new Gson().fromJson(data,Result.class);
                if(mdata.getStatus() == 200){
                    // getData() does not return typed ShopCategory objects, so it is written back
                    // to JSON and parsed again with a TypeToken to obtain a List<ShopCategory>.
                    List<ShopCategory> cs = new Gson().fromJson(new Gson().toJson(mdata.getData()),new TypeToken<List<ShopCategory>>() {
                    }.getType());
                    // When the data field is missing or JSON null, Gson yields null and the
                    // current list and adapter stay in place.
                    if(cs != null){
                        initRecyclerView(cs);
                    }
                }
            }
        });
    }

    //处理添加类目信息后的 回调方法
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 128 is used both for adding and for editing, so an OK result from either
        // reloads the full list from the server instead of patching it locally.
        if(resultCode == RESULT_OK && requestCode==128){//如果请求码与结果码对应上了
            loadCategories();//加载 类目列表
        }
    }

    //bd 统计
    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name as onPageStart in onResume so StatService can pair the start and
        // end of each visit.
        StatService.onPageEnd(this,"ProductCategoryActivity");
    }

    //bd 统计
    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this,"ProductCategoryActivity");
    }

    //注册 按钮 等控件的 点击事件
    public final void bindListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {//返回键
            @Override
            public void onClick(View view) {//响应 单击事件
                finish();//关闭 本窗口
            }
        });
        rlAddLeiMu.setOnClickListener(new View.OnClickListener() {//添加类目键
            @Override
            public void onClick(View view) {//因响应 单击事件
                //跳转到 添加类目窗口
                Intent intent = new Intent(ProductCategoryActivity.this,AddProductCategoryActivity.class);
                startActivityForResult(intent,128);
            }
        });
        btnCustom.setOnClickListener(new View.OnClickListener() {//保存排序 键
            @Override
            public void onClick(View view) {
                // The guard also covers the time before the first load, when categories is still
                // null.
                if(categories == null || categories.isEmpty()) return;//如果 类目列表为空 则跳过 并返回
                saveCategorySort();//保存类目排序
            }
        });
    }

    //初始化 布局显示
    public final void initViews() {
        StatusBarUtils.setStatusBarColor(this,Color.WHITE,true);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));//设置 返回键 的 背景图片
        tvTitle.setText("商品类目");//设置 标题
        // 创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // Only onItemMove and onItemClear do any work; selection and swipe events are ignored.
        CustomItemTouchHelperCallback.TouchActionListener callback = new CustomItemTouchHelperCallback.TouchActionListener() {
            @Override
            public void onItemSelected(RecyclerView.ViewHolder viewHolder, int i) {
            }

            @Override
            public boolean onItemMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                if(categories==null)return false;
                // A target index outside the data, such as one equal to categories.size(), is
                // refused by returning false, and the list stays unchanged.
                if(target.getAdapterPosition() < categories.size()){
                    fromPosition = source.getAdapterPosition();
                    toPosition = target.getAdapterPosition();
                    // Adjacent swaps shift every item between the two indices by one step, which
                    // matches what notifyItemMoved animates. For example, moving 1 to 3 in
                    // [A,B,C,D] swaps (1,2) and then (2,3), giving [A,C,D,B].
                    if(fromPosition < toPosition){
                        for (int i=fromPosition;  i<toPosition;  i++) {
                            Collections.swap(categories, i, i + 1);
                        }
                    } else {
                        // This is the reverse direction: moving 3 to 1 in [A,B,C,D] swaps (3,2)
                        // and then (2,1), giving [A,D,B,C].
                        for (int i= fromPosition; i>toPosition; i--) {
                            Collections.swap(categories,i,i-1);
                        }
                    }
                    // Reports only the move, so the RecyclerView animates the row without
                    // rebinding it.
                    adapter.notifyItemMoved(fromPosition,toPosition);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public void onItemClear(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {//刷新适配器
                // Runs when the drag is released; a full refresh rebinds every visible row with
                // its current index after the moves.
                adapter.setCategories(categories);

            }
        };
        itemTouchHelper = new CustomItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    //初始化 recycle 控件
    public final void initRecyclerView(List<ShopCategory> categoryList) {
        // Copies the data into a new ArrayList that this screen owns and can swap and remove from;
        // each load replaces the shared reference.
        categories = new ArrayList<>();
        categories.addAll(categoryList);
        adapter = new ProductCategoryRecyclerAdapter(this, categories, new ProductCategoryRecyclerAdapter.OnCategoryActionListener() {

            @Override
            public void onDragStart(ProductCategoryRecyclerAdapter.CategoryViewHolder holder) {
                itemTouchHelper.startDrag(holder);
            }

            @Override
            public void onDeleteClick(final int position) {//因点击删除 键 移除该行
                // A default status of 1 marks the default category, which cannot be deleted; any
                // other value asks for confirmation first.
                if(categories.get(position).getCategoryDefaultStatus() != 1){
                    DialogHelper.showConfirmDialog(ProductCategoryActivity.this, "是否要删除当前商品类目？删除后该商品类目下关联商品将移除至默认类目。", "取消", "确定",
                            new DialogHelper.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            // The id is read from the list when the user confirms, at the same
                            // position that was passed to the delete request.
                            deleteCategory(position,categories.get(position).getShopCategoryId());
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    ToastUtils.showToast(ProductCategoryActivity.this,"默认类目不能删除");
                }

            }

            @Override
            public void onEditClick(int position) {
                Intent intent = new Intent(ProductCategoryActivity.this,AddProductCategoryActivity.class);
                // The category is passed to the editor as a Serializable extra; on return, code
                // 128 leads to a reload in onActivityResult.
                intent.putExtra("shopCategory", (Serializable) categories.get(position));
                startActivityForResult(intent,128);
            }
        });
        adapter.setHasStableIds(false);
        recyclerView.setAdapter(adapter);
    }

    //保存类目排序
    public final void saveCategorySort() {
        DialogHelper.showLoading(this);//显示 获取数据等待框
        ApiClient apiClient = new ApiClient(this);//接口请求 类
        Map<String,Object> param = new HashMap<>();//参数
        // Sort numbers start at 1 and follow the current list order, so the third row gets
        // categorySort 3. The whole category objects are then sent under "fendeShopCategories".
        for(int i=0;i<categories.size();i++){//设置 每行的 排序序号
            ShopCategory s = categories.get(i);
            s.setCategorySort(i+1);
            categories.set(i,s);
        }
        param.put("fendeShopCategories",categories);
        apiClient.post(new Gson().toJson(param), ApiUrls.SORT_SHOP_CATEGORY, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String ec) {
                DialogHelper.dismissLoadingDialog();//隐藏 获取数据等待框
                DialogHelper.showToast(ProductCategoryActivity.this,ec);
            }

            @Override
            public void onSuccess(String data) {//数据加载接口 成功
                Result mdata = new Gson().fromJson(data,Result.class);//解析数据
                DialogHelper.dismissLoadingDialog();
                if(mdata.getStatus() == 200){//如果 自身业务接口 状态码为 成功
                    // The page closes only after the server accepts the order; a rejection leaves
                    // it open and shows the error message.
                    finish();
                } else {
                    DialogHelper.showToast(ProductCategoryActivity.this, mdata.getErrorMessage());//显示失败消息
                }
            }
        });
    }

}
