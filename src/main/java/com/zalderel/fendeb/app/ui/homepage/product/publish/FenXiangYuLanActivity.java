/*
 * Shows a list of share templates passed in under "fendShares" and lets the user check, delete,
 * edit or add templates before returning the checked ones to the caller. onCreate binds the views,
 * then initViews sets up the list, initListeners wires the buttons, and initData copies the
 * incoming list into displayShares. initData also builds checkedFlags, a parallel list that starts
 * all true. The adapter callbacks and onActivityResult change these two lists together, so index i
 * of one describes index i of the other. Adding and editing both go through
 * FenXiangYuLanEditActivity with request code 130, and onActivityResult merges the returned
 * template back.
 */
package com.zalderel.fendeb.app.ui.homepage.product.publish;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.DensityUtils;
import app.util.DialogHelper;

import com.baidu.mobstat.StatService;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.FendShare;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.util.StatusBarUtils;

public class FenXiangYuLanActivity extends GlobalActivity {

    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.btnCustom)
    public Button btnCustom;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;
    @BindView(R.id.llTianJiaFenXiangMoBan)
    public LinearLayout llTianJiaFenXiangMoBan;



    private FenXiangYuLanRecyclerAdapter adapter;

    /**
     * Holds the incoming list after initData; each confirm click then rebuilds it as the checked
     * subset that is returned.
     */
    private List<FendShare> shares;
    private List<FendShare> displayShares;
    /**
     * Flag i says whether displayShares item i is returned on confirm, so every add or delete must
     * change both lists at the same index.
     */
    private List<Boolean> checkedFlags = new ArrayList<>() ;  // 与displayShares大小对应

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fen_xiang_yu_lan);

        ButterKnife.bind(this);

        // initViews must run before initData so the RecyclerView already has its layout manager
        // and decoration when the adapter is attached.
        initViews();
        initListeners();
        initData();
    }

    public final void initViews(){

        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);

        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
        tvTitle.setText("分享预览效果");

        // 创建间隔
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(DensityUtils.dp2px(10.0F));
        // The 10 dp gap is converted to pixels for the current screen density.
        recyclerView.addItemDecoration(spaceItemDecoration);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

    }

    // 创建一个自定义的间隔装饰器SpaceItemDecoration
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration{

        public int spacing;

        public SpaceItemDecoration(int spacing){
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // 设置每个adapterItem之间的间隔
            outRect.top = spacing;  // 顶部间隔
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = 0;
        }
    }

    public final void initListeners(){

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rebuilds shares as the checked subset of displayShares in display order; for
                // example, items A, B, C with flags true, false, true yield [A, C].
                shares = new ArrayList<>();
                for (int i = 0; i < displayShares.size(); i++) {
                    if (checkedFlags.get(i)) {
                        shares.add(displayShares.get(i));
                    }
                }
                // With nothing checked, a toast is shown and the screen stays open. Otherwise the
                // subset goes back under "fendShares" with RESULT_OK; the cast works because an
                // ArrayList is Serializable.
                if (shares== null || shares.isEmpty()){
                    DialogHelper.showToast(FenXiangYuLanActivity.this, "请选择分享预览模板");
                } else{
                    Intent intent = new Intent();
                    intent.putExtra("fendShares", (Serializable) shares);
                    FenXiangYuLanActivity.this.setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        llTianJiaFenXiangMoBan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(FenXiangYuLanActivity.this, FenXiangYuLanEditActivity.class);
                // -1 marks a new template; onActivityResult appends a result whose position is -1
                // instead of replacing a row.
                intent.putExtra("position", -1);
                startActivityForResult(intent, 130);

            }
        });
    }

    @SuppressWarnings("unchecked")
    public final void initData(){
        // If the extra is absent, shares stays null and displayShares stays empty, which leads to
        // the empty layout below.
        shares = (List<FendShare>)getIntent().getSerializableExtra("fendShares");
        displayShares = new ArrayList<>();
        if (shares!= null){
            displayShares.addAll(shares); // 添加所有共享内容到displayShares列表
        }
        // 初始化复选框状态列表，默认全选
        if (displayShares != null && displayShares.size() != 0){
            rlEmptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // shares and displayShares have the same size here, so there is one flag per row, and
            // every initial template starts checked.
            for (int i = 0; i < shares.size(); i++) {
                checkedFlags.add(true);
            }
            // 初始化适配器
            adapter = new FenXiangYuLanRecyclerAdapter(FenXiangYuLanActivity.this, displayShares, checkedFlags, new FenXiangYuLanRecyclerAdapter.ItemActionListener() {
                @Override
                public void onItemDelete(int position) {

                    // 删除
                    displayShares.remove(position);
                    checkedFlags.remove(position);

                    if (adapter != null ) {
                        adapter.updateData(displayShares, checkedFlags);
                    }
                    // 检查displayShares列表的大小是否为0
                    if (displayShares.size() == 0) {
                        rlEmptyLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onItemEdit(int position) {



                    // 打开编辑页面的逻辑
                    Intent intent = new Intent(FenXiangYuLanActivity.this, FenXiangYuLanEditActivity.class);
                    // Templates with id -1 are sent with position -1. If the editor returns that
                    // position, the result is appended as a new row rather than replacing this
                    // one.
                    if (displayShares.get(position).getFendShareId() == -1){
                        intent.putExtra("position", -1);
                    }else {
                        intent.putExtra("position", position);
                    }
                    intent.putExtra("fendShare", displayShares.get(position));
                    startActivityForResult(intent, 130);
                }

                @Override
                public void onItemChecked(int position, boolean isChecked) {
                    // 更新选中状态列表
                    checkedFlags.set(position, isChecked);

                    // 确保RecyclerView不在布局计算过程中
                    if (adapter != null && recyclerView.isComputingLayout()) {
                        // 检查布局是否可以安全地重绘,如果不确定RecyclerView是否正在计算布局，可以使用post方法将adapter的更新操作放到消息队列中。
                        // 这样，adapter的更新操作会在当前布局计算完成之后执行
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.updateData(displayShares, checkedFlags);
                            }
                        });
                    }
                }
            });

            recyclerView.setAdapter(adapter);

        } else {
            rlEmptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Results without RESULT_OK or without data are ignored. Only request code 130, shared by
        // add and edit, is handled.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            if (requestCode == 130) {
                FendShare fendShare = (FendShare) data.getSerializableExtra("fendShare");
                // A missing "position" extra defaults to -1, so such a result is treated as a
                // newly added template.
                int position = data.getIntExtra("position", -1);

                if (position == -1){
                    // 安全检查：如果 displayShares 是 null，则初始化它
                    if (displayShares == null || displayShares.size() == 0) {
                        displayShares = new ArrayList<>();
                    }

                    // 同样，如果 checkedFlags 是 null，则初始化它
                    if (checkedFlags == null || checkedFlags.size() == 0) {
                        checkedFlags = new ArrayList<>();
                    }
                    // 从外部获得的 fendShare 添加到 displayShares 列表中
                    displayShares.add(fendShare);
                    // A newly added template starts unchecked, whereas the templates passed in at
                    // start are all checked.
                    checkedFlags.add(false);
                    // 更新 adapter 数据
                    if (adapter == null) {
                        rlEmptyLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // 初始化适配器
                        adapter = new FenXiangYuLanRecyclerAdapter(FenXiangYuLanActivity.this, displayShares, checkedFlags, new FenXiangYuLanRecyclerAdapter.ItemActionListener() {
                            @Override
                            public void onItemDelete(int position) {

                                // 删除
                                displayShares.remove(position);
                                checkedFlags.remove(position);

                                if (adapter != null) {
                                    adapter.updateData(displayShares, checkedFlags);
                                }
                                if (displayShares.size() == 0){
                                    rlEmptyLayout.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onItemEdit(int position) {
                                // 打开编辑页面的逻辑
                                Intent intent = new Intent(FenXiangYuLanActivity.this, FenXiangYuLanEditActivity.class);
                                if (displayShares.get(position).getFendShareId() == -1){
                                    intent.putExtra("position", -1);
                                }else {
                                    intent.putExtra("position", position);
                                }
                                intent.putExtra("fendShare", displayShares.get(position));
                                startActivityForResult(intent, 130);
                            }

                            @Override
                            public void onItemChecked(int position, boolean isChecked) {
                                // 更新选中状态列表
                                checkedFlags.set(position, isChecked);

                                // 确保RecyclerView不在布局计算过程中
                                if (adapter != null && recyclerView.isComputingLayout()) {
                                    // 检查布局是否可以安全地重绘
                                    recyclerView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.updateData(displayShares, checkedFlags);
                                        }
                                    });
                                }
                            }
                        });
                        recyclerView.setAdapter(adapter);
                    } else {
                        // The list may be hidden because every row was deleted earlier, so
                        // visibility is restored before the refresh.
                        rlEmptyLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        adapter.updateData(displayShares, checkedFlags);
                    }
                }else{
                    // 按索引更新 displayShares 列表
                    displayShares.set(position, fendShare);
                    // 更新 adapter 数据
                    if (adapter != null) {
                        adapter.updateData(displayShares, checkedFlags);
                    }

                }

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported under the same name, on resume and on pause, so the
        // statistics service can time each visit.
        StatService.onPageStart(this, "FenXiangYuLanActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "FenXiangYuLanActivity");
    }


}
