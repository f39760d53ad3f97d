/*
 * Lets the user pick a bank branch and hands the choice back to the screen that opened it.
 * onCreate binds the views, reads accountBankCode and districtCode from the launching intent,
 * wires the listeners, and then posts those two values to ApiUrls.BRANCH_BANK_URL to fill the
 * default list. Tapping the top bar reveals the search bar. The first non-empty keystroke sends
 * the same request again to build a second adapter for the result list, and later keystrokes only
 * filter that adapter. Picking a row in either list sets RESULT_OK with bankBranchName and
 * bankBranchId and closes the screen.
 */
package com.zalderel.fendeb.app.ui.homepage.shopaccount;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.DialogHelper;
import app.util.KeyboardUtil;

import com.baidu.mobstat.StatService;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.BranchBank;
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

/**
 选择开户银行的支行
 1.进入页面，加载一次数据，在默认列表中显示；
 2.点击顶部搜索栏，显示搜索框，键盘弹出
 3.输入关键字后，检索，在结果列表中显示
 4.点击某个条目，返回所选支行的名称和编号
 */

public class SelectBranchBankNameActivity extends GlobalActivity {

    @BindView(R.id.btnBack)
    public Button btnBack;

    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    @BindView(R.id.llTopLayout)
    public LinearLayout llTopLayout;

    @BindView(R.id.tvCancelSearch)
    public TextView tvCancelSearch;

    @BindView(R.id.etSearchInput)
    public EditText etSearchInput;

    @BindView(R.id.ivClearInputText)
    public ImageView ivClearInputText;

    @BindView(R.id.rlSearchBarLayout)
    public RelativeLayout rlSearchBarLayout;

    @BindView(R.id.recyclerDefaultView)
    public RecyclerView recyclerDefaultView;

    @BindView(R.id.recyclerResultView)
    public RecyclerView recyclerResultView;

    @BindView(R.id.llSearchResultLayout)
    public LinearLayout llSearchResultLayout;


    /**
     * defaultBranchBankList and defaultAdapter are filled once by loadDefaultBranchBanks.
     * resultBranchBankList and resultAdapter stay null until loadSearchBranchBanks succeeds, and
     * the listeners test resultAdapter == null to choose between loading and filtering.
     */
    public List<BranchBank> defaultBranchBankList, resultBranchBankList;
    public BranchBankNameRecyclerAdapter defaultAdapter, resultAdapter;
    /**
     * Read from the intent in onCreate, falling back to 0 when the extra is absent; it is sent as
     * its decimal string, so 102 becomes "102".
     */
    public int accountBankCode;
    /**
     * Read from the intent in onCreate and sent unchanged as the districtCode form field; it is
     * null when the extra is absent.
     */
    public String districtCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_branch_bank_name);
        // bind must follow setContentView so the views exist, and precede initViews, which uses
        // the bound fields.
        ButterKnife.bind(this);
        initViews();

        // The extras are read before loadDefaultBranchBanks runs because that request sends them.
        accountBankCode = getIntent().getIntExtra("accountBankCode", 0);
        districtCode = getIntent().getStringExtra("districtCode");

        setListeners();

        loadDefaultBranchBanks();

    }

    /**
     * 初始化view
     */
    public final void initViews() {

        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#3D7EFF"), false);

        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_white));

        tvTitle.setText("选择开户银行名称");

        // Each RecyclerView gets its own LayoutManager, since a manager can be attached to only
        // one RecyclerView.
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerDefaultView.setLayoutManager(manager1);//默认列表View

        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerResultView.setLayoutManager(manager2);
    }

    /**
     * 加载默认列表的数据
     */
    public final void loadDefaultBranchBanks() {

        // Runs once per screen. The list view only gets an adapter when the status is 200; on any
        // other status, or in onFailure, it stays empty.
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> map = new HashMap<>();
        map.put("accountBankCode", String.valueOf(accountBankCode));
        map.put("districtCode", districtCode);
        apiClient.postForm(map, ApiUrls.BRANCH_BANK_URL, new ApiClient.ApiCallback() {
                    @Override
                    public void onSuccess(String dataStr) {

                        // The reply is parsed in two steps: first the envelope into Result, then
                        // its data, cast to String, which holds the list as JSON text. That text
                        // is parsed into ArrayList<BranchBank> through a TypeToken so Gson keeps
                        // the element type.
                        Result result = new Gson().fromJson(dataStr, Result.class);

                        if (result.getStatus() == 200) {

                            defaultBranchBankList = new Gson()
                                    .fromJson((String) result.getData(),
                                            new TypeToken<ArrayList<BranchBank>>() {
                                            }.getType());

                            defaultAdapter = new BranchBankNameRecyclerAdapter(SelectBranchBankNameActivity.this,
                                    defaultBranchBankList, new BranchBankNameRecyclerAdapter.OnBranchBankSelectListener() {
                                @Override
                                public void onBranchBankSelected(BranchBank branchBank) {

                                    Intent intent = new Intent();
                                    intent.putExtra("bankBranchName", branchBank.getBank_branch_name());
                                    intent.putExtra("bankBranchId", branchBank.getBank_branch_id());
                                    // setResult has to come before finish so the two extras reach
                                    // the caller with RESULT_OK.
                                    setResult(RESULT_OK, intent);
                                    finish();//结束本页
                                }
                            });
                            recyclerDefaultView.setAdapter(defaultAdapter);
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // A failed request only shows the error text as a toast and is not
                        // retried.
                        DialogHelper.showToast(SelectBranchBankNameActivity.this, error);
                    }
                });
    }


    /**
     * 加载搜索结果的数据列表
     */
    public final void loadSearchBranchBanks() {
        // Sends the same form as loadDefaultBranchBanks; only the destination differs, a separate
        // list and adapter for recyclerResultView that the search text then filters.
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> map = new HashMap<>();
        map.put("accountBankCode", String.valueOf(accountBankCode));
        map.put("districtCode", districtCode);
        apiClient.postForm(map, ApiUrls.BRANCH_BANK_URL, new ApiClient.ApiCallback() {
                    @Override
                    public void onSuccess(String dataStr) {

                        Result result = new Gson().fromJson(dataStr, Result.class);

                        if (result.getStatus() == 200) {

                            resultBranchBankList = new Gson()
                                    .fromJson((String) result.getData(),
                                            new TypeToken<ArrayList<BranchBank>>() {
                                            }.getType());

                            resultAdapter = new BranchBankNameRecyclerAdapter(SelectBranchBankNameActivity.this, resultBranchBankList, new BranchBankNameRecyclerAdapter.OnBranchBankSelectListener() {
                                @Override
                                public void onBranchBankSelected(BranchBank branchBank) {

                                    Intent intent = new Intent();
                                    intent.putExtra("bankBranchName", branchBank.getBank_branch_name());
                                    intent.putExtra("bankBranchId", branchBank.getBank_branch_id());
                                    setResult(RESULT_OK, intent);
                                    finish();//结束本页
                                }
                            });

                            recyclerResultView.setAdapter(resultAdapter);

                            //假如刚完成线上加载，以输入框为准

                            if (!TextUtils.isEmpty(etSearchInput.getText().toString().trim())) {
                                // Typing may continue while the request is in flight, so the
                                // current text is applied on arrival; if "a" started the load and
                                // "ab" is in the box at reply, the filter uses "ab".
                                resultAdapter.getFilter().filter(etSearchInput.getText().toString().trim());


                                // This is the only place the result layout is made visible; the
                                // clear and cancel buttons hide it.
                                llSearchResultLayout.setVisibility(View.VISIBLE);
                            }

                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        DialogHelper.showToast(SelectBranchBankNameActivity.this, error);
                    }
                });
    }


    /**
     * 设置监听器
     */
    public final void setListeners() {

        // Back closes without setResult, so the caller gets Android's default RESULT_CANCELED and
        // no extras.
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping the top bar only shows the search bar, focuses the input and opens the keyboard;
        // it loads nothing.
        llTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rlSearchBarLayout.setVisibility(View.VISIBLE);
                etSearchInput.requestFocus();
                KeyboardUtil.showKeyboard(SelectBranchBankNameActivity.this);// 打开键盘

            }
        });



        /*
         * 键入关键字后过滤搜索结果，尚未加载搜索数据时先加载
         * */
        etSearchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The trimmed text decides: whitespace-only input counts as empty, which hides the
                // clear icon and leaves the current filter as it was.
                if (!TextUtils.isEmpty(etSearchInput.getText().toString().trim())) {
                    ivClearInputText.setVisibility(View.VISIBLE);
                    // A null adapter means the search data has not loaded yet, so non-empty text
                    // triggers the request, and its success callback applies the text.
                    if (resultAdapter == null) {
                        loadSearchBranchBanks();
                    } else {
                        resultAdapter.getFilter().filter(etSearchInput.getText().toString().trim());
                    }
                } else {
                    ivClearInputText.setVisibility(View.GONE);
                }
            }
        });


        ivClearInputText.setOnClickListener(new View.OnClickListener() {//清空输入框按钮监听

            @Override
            public void onClick(View v) {

                // setText("") also fires afterTextChanged, which hides the clear icon because the
                // text is now empty.
                etSearchInput.setText("");//清空编辑框内容

                // With an adapter, this filters by the now-empty string; with none, it loads the
                // search data so it is ready for the next input.
                if (resultAdapter == null) {
                    loadSearchBranchBanks();
                } else {
                    resultAdapter.getFilter().filter(etSearchInput.getText().toString().trim());//过滤
                }
                //隐藏搜索列表布局
                llSearchResultLayout.setVisibility(View.GONE);
            }
        });


        /**
         * 点击取消搜索按钮，即便有输入框内容，也要清除
         * 隐藏搜索列表布局和搜索界面布局
         * */
        tvCancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cancel does the same as the clear button and also hides the search bar, leaving
                // only the default list.
                etSearchInput.setText("");//清空编辑框内容

                if (resultAdapter == null) {
                    loadSearchBranchBanks();
                } else {
                    resultAdapter.getFilter().filter(etSearchInput.getText().toString().trim());//过滤
                }

                //隐藏搜索列表布局
                llSearchResultLayout.setVisibility(View.GONE);
                rlSearchBarLayout.setVisibility(View.GONE);
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause bracket the visible time, and both must use
        // the same page name.
        StatService.onPageStart(this, "SelectBranchBankNameActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "SelectBranchBankNameActivity");
    }
}
