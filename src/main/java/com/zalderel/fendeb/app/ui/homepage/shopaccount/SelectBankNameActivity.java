/*
 * Lets the user pick the bank where an account is held and hands it back to the caller as an
 * activity result. onCreate binds the views, sets up two vertical lists and the listeners, then
 * requests the full bank list for recyclerDefaultView. Tapping the top bar opens the search bar;
 * each non-empty change to the search text stores the trimmed text in keyword and posts a new
 * query, whose results fill recyclerResultView unless keyword has changed by the time they arrive.
 * Choosing a bank in either list sets RESULT_OK with its alias and code and finishes; clearing or
 * cancelling replaces the results with an empty list and hides them.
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

import app.api.ApiUrls;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.KeyboardUtil;

import com.baidu.mobstat.StatService;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.Bank;
import com.zalderel.fendeb.app.model.Result;

import app.util.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.StatusBarUtils;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

/**
 * 选择开户行
 */
public class SelectBankNameActivity extends GlobalActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that and after
     * unbinding.
     */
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
     * Full bank list from the first request; null until that request succeeds.
     */
    public List<Bank> banks;

    public BankNameRecyclerAdapter defaultAdapter;

    /**
     * Latest search results, replaced by a new list on each accepted response and on clear or
     * cancel.
     */
    public List<Bank> searchBanks;

    public BankNameRecyclerAdapter searchAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_bank_name);
        // Binding must come before initViews and bindListeners, which both use the bound fields.
        ButterKnife.bind(this);
        initViews();
        bindListeners();
        // The request is asynchronous, so the default list has no adapter until its response
        // arrives.
        loadDefaultBanks();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page start and end are reported in pairs under the same page name, from onResume and
        // onPause.
        StatService.onPageEnd(this, "SelectBankNameActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "SelectBankNameActivity");
    }

    public final void initViews() {
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#3D7EFF"), false);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_white));
        tvTitle.setText("选择开户银行");

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        // Each list gets its own LayoutManager, because one manager cannot be attached to two
        // RecyclerViews.
        recyclerDefaultView.setLayoutManager(llm);

        LinearLayoutManager llm2 = new LinearLayoutManager(this);
        llm2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerResultView.setLayoutManager(llm2);
    }

    public final void bindListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        llTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlSearchBarLayout.setVisibility(View.VISIBLE);
                // The field takes focus before the keyboard opens so typing goes into the search
                // input.
                etSearchInput.requestFocus();
                KeyboardUtil.showKeyboard(SelectBankNameActivity.this);
            }
        });

        etSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // keyword is set before loadSearchResults reads it; when the text is cleared it
                // becomes empty, which makes any pending search response stale.
                keyword = etSearchInput.getText().toString().trim();
                // Text of spaces alone counts as empty after trimming, so it hides the clear
                // button and sends no request.
                if (!TextUtils.isEmpty(etSearchInput.getText().toString().trim())) {
                    // 显示清除按钮
                    ivClearInputText.setVisibility(View.VISIBLE);
                    // 开始搜索
                    loadSearchResults();
                } else {
                    // 隐藏清除按钮
                    ivClearInputText.setVisibility(View.GONE);
                }
            }
        });

        ivClearInputText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText fires afterTextChanged right away, which empties keyword and hides the
                // clear button before the empty adapter is put in place.
                etSearchInput.setText("");
                // A new empty list and adapter blank the result list instead of leaving the old
                // rows visible.
                searchBanks = new ArrayList<>();
                searchAdapter = new BankNameRecyclerAdapter(SelectBankNameActivity.this, searchBanks, new BankNameRecyclerAdapter.OnBankSelectListener() {
                    @Override
                    public void onBankSelected(Bank bank) {
                        Intent returnIntent = new Intent();
                        // A bank picked from search results returns bankAlias and bankAliasCode,
                        // without accountBankCode.
                        returnIntent.putExtra("bankAlias", bank.getBankAlias());
                        returnIntent.putExtra("bankAliasCode", bank.getBankAliasCode());
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }
                });
                recyclerResultView.setAdapter(searchAdapter);
                llSearchResultLayout.setVisibility(View.GONE);
            }
        });

        // Same reset as the clear button, and the search bar is hidden as well.
        tvCancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearchInput.setText("");
                searchBanks = new ArrayList<>();
                searchAdapter = new BankNameRecyclerAdapter(SelectBankNameActivity.this, searchBanks, new BankNameRecyclerAdapter.OnBankSelectListener() {
                    @Override
                    public void onBankSelected(Bank bank) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("bankAlias", bank.getBankAlias());
                        returnIntent.putExtra("bankAliasCode", bank.getBankAliasCode());
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }
                });
                recyclerResultView.setAdapter(searchAdapter);
                llSearchResultLayout.setVisibility(View.GONE);
                rlSearchBarLayout.setVisibility(View.GONE);
            }
        });

    }

    public int pageNum = 1;

    /**
     * Together with pageNum 1 this asks for one page of up to Integer.MAX_VALUE entries, so the
     * whole list comes in a single response.
     */
    public int pageSize = Integer.MAX_VALUE;

    /**
     * 加载默认的银行总列表
     */
    public final void loadDefaultBanks() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        // The default request sends an empty bankAlias, where searches send the current keyword.
        params.put("bankAlias", "");
        apiClient.postForm(params, ApiUrls.BANK_LIST, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String responseBody) {
                // 获取到支持的银行列表数据
                Result result = new Gson().fromJson(responseBody, Result.class);
                // Any status other than 200 leaves the default list without an adapter.
                if (result.getStatus() == 200) {
                    // The data payload is written back to JSON and parsed with a TypeToken so it
                    // becomes a typed List of Bank.
                    String data = new Gson().toJson(result.getData());
                    banks = new Gson().fromJson(data, new TypeToken<List<Bank>>(){}.getType());
                    defaultAdapter = new BankNameRecyclerAdapter(SelectBankNameActivity.this, banks, new BankNameRecyclerAdapter.OnBankSelectListener() {
                        @Override
                        public void onBankSelected(Bank bank) {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("bankAlias", bank.getBankAlias());
                            returnIntent.putExtra("bankAliasCode", bank.getBankAliasCode());
                            // A bank picked from the default list also returns accountBankCode.
                            returnIntent.putExtra("accountBankCode", bank.getAccountBankCode());
                            setResult(RESULT_OK, returnIntent);
                            finish();
                        }
                    });
                    recyclerDefaultView.setAdapter(defaultAdapter);
                }
            }

            @Override
            public void onFailure(String errorMessage) {

            }
        });
    }

    public String keyword = "";

    /**
     * 搜索加载
     */
    public final void loadSearchResults() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        // Captures the keyword this request was made for, to compare with the current keyword when
        // the response arrives.
        final String requestKeyword = keyword;
        params.put("bankAlias", requestKeyword);
        apiClient.postForm(params, ApiUrls.BANK_LIST, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String responseBody) {
                // 获取到支持的银行列表数据
                // A response for a keyword that is no longer current is dropped.
                if (!TextUtils.equals(requestKeyword, keyword)) {
                    // Example: typing "a" then "ab" sends two requests; if the "a" response comes
                    // back after keyword became "ab", it stops here, so only the "ab" results are
                    // shown.
                    return;
                }
                Result result = new Gson().fromJson(responseBody, Result.class);
                if (result.getStatus() == 200) {
                    String data = new Gson().toJson(result.getData());
                    searchBanks = new Gson().fromJson(data, new TypeToken<List<Bank>>(){}.getType());
                    searchAdapter = new BankNameRecyclerAdapter(SelectBankNameActivity.this, searchBanks, new BankNameRecyclerAdapter.OnBankSelectListener() {
                        @Override
                        public void onBankSelected(Bank bank) {
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("bankAlias", bank.getBankAlias());
                            returnIntent.putExtra("bankAliasCode", bank.getBankAliasCode());
                            setResult(RESULT_OK, returnIntent);
                            finish();
                        }
                    });
                    // A new adapter replaces the previous one rather than updating it in place.
                    recyclerResultView.setAdapter(searchAdapter);

                    // The results panel appears only after a 200 response, so a failed or rejected
                    // search leaves it as it was.
                    llSearchResultLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String errorMessage) {

            }
        });
    }

}
