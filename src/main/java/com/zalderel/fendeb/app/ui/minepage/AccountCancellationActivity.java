/*
 * Collects a free-text reason and sends an account-cancellation request for the signed-in session.
 * The confirm button is enabled only while the trimmed reason is non-empty. A tap disables it and
 * shows a dialog of consequences. Choosing confirm shows a loading dialog and posts a JSON body to
 * ApiUrls.CANCEL_ACCOUNT. A response with status 200 opens FeedBackSuccessActivity and closes this
 * screen. A failure or any other status shows a toast and re-enables the button so the user can
 * retry. onResume and onPause report page start and end under the same name to the stats service.
 */
package com.zalderel.fendeb.app.ui.minepage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.DialogHelper;

import com.baidu.mobstat.StatService;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.Result;

import app.util.net.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.StatusBarUtils;

import com.google.gson.Gson;

import app.api.ApiUrls;

public class AccountCancellationActivity extends GlobalActivity {
    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.etFeedInput)
    public EditText etFeedInput;
    @BindView(R.id.btnSure)
    public Button btnSure;
    /**
     * Serialized by Gson into a JSON array string before sending, so an empty list goes out as the
     * text "[]" under the "image" key, not as a nested array.
     */
    public List<String> images = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_cancellation);
        // Binding needs the layout set first because the lookups search the inflated view tree,
        // and initTitleBar and setListeners read the bound fields, so they must run after it.
        ButterKnife.bind(this);
        initTitleBar();
        setListeners();
    }

    public final void initTitleBar() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
        tvTitle.setText("账号注销");
    }

    public final void setListeners() {

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountCancellationActivity.this.finish();
            }
        });

        etFeedInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means whitespace-only input such as "   " still disables the button.
                // The watcher fires only on edits, so the button's state before the first
                // keystroke comes from the layout.
                btnSure.setEnabled(!TextUtils.isEmpty(etFeedInput.getText().toString().trim()));
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the dialog opens so repeated taps cannot stack dialogs or send
                // twice; onCancel or one of the request callbacks turns it back on.
                btnSure.setEnabled(false);
                DialogHelper.showConfirmDialogWithTitle(AccountCancellationActivity.this, "温馨提示", "1.历史订单将会无法查询\n" +
                                "2.账户将会无法登录\n" +
                                "3.不再接收分得的相关消息通知\n" +
                                "4.放弃账余额，红包等金额\n" +
                                "注：请确保所有订单已经完结并无纠纷。账户注销后将市区商户所有权益。", "取消",
                        "确定", new DialogHelper.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                // The loading dialog shown here is dismissed in both onSuccess and
                                // onFailure of the request.
                                DialogHelper.showLoading(AccountCancellationActivity.this);
                                triggerCancellation(AccountCancellationActivity.this);
                            }

                            @Override
                            public void onCancel() {
                                btnSure.setEnabled(true);
                            }
                        });

            }
        });
    }

    /**
     * Forwards to the instance method; the caller passes the activity whose fields supply the
     * request body.
     */
    public static void triggerCancellation(AccountCancellationActivity accountCancellationActivity) {
        accountCancellationActivity.requestCancellation();
    }

    public final void requestCancellation() {
        ApiClient client = new ApiClient(this);
        Map<String, Object> params = new HashMap<>();
        // Gson turns the list into a string first, so the body carries JSON text inside a JSON
        // string value.
        params.put("image", new Gson().toJson(images));
        // The trimmed reason is prefixed with a fixed bracketed label, so " moving away " is sent
        // as that label followed by "moving away".
        params.put("text", "[申请注销账号]" + etFeedInput.getText().toString().trim());
        // HashMap gives no key order, so the body reads {"image":"[]","text":"..."} in either
        // order.
        String json = new Gson().toJson(params);
        client.post(json, ApiUrls.CANCEL_ACCOUNT, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // Gson returns null for an empty response, and then only the loading dismissal and
                // re-enable below take effect.
                Result result = new Gson().fromJson(response, Result.class);
                DialogHelper.dismissLoadingDialog();
                btnSure.setEnabled(true);
                if (result != null) {
                    // Only status 200 counts as success; any other status shows the server's error
                    // message and leaves the user on this screen.
                    if (result.getStatus() == 200) {
                        Intent intent = new Intent(AccountCancellationActivity.this, FeedBackSuccessActivity.class);
                        startActivity(intent);
                        AccountCancellationActivity.this.finish();
                    } else {
                        DialogHelper.showToast(AccountCancellationActivity.this, result.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                DialogHelper.dismissLoadingDialog();
                // The error text from the client is shown as-is, and the button is re-enabled so
                // the request can be retried.
                DialogHelper.showToast(AccountCancellationActivity.this, error);
                btnSure.setEnabled(true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visible period is
        // reported as one page view.
        StatService.onPageStart(this, "AccountCancellationActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "AccountCancellationActivity");
    }
}
