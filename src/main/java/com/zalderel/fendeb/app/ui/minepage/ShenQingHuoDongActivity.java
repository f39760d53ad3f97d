/*
 * Sends a store-activity application made of a description and a contact phone. The submit button
 * is enabled only while the trimmed phone field is non-empty, and the description may be blank. A
 * tap disables the button, shows a loading dialog and posts both values with a fixed type to
 * ApiUrls.SHOP_ACTIVITY_APPLY. Status 200 opens ShenQingHuoDongSuccessActivity and finishes this
 * screen. Other outcomes show a toast and keep the form for another try. Page start and end are
 * reported to the stats service in onResume and onPause.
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

import java.util.HashMap;
import java.util.Map;

import app.util.StatusBarUtils;

import com.google.gson.Gson;

import app.api.ApiUrls;

public class ShenQingHuoDongActivity extends GlobalActivity {
    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.btnSure)
    public Button btnSure;
    @BindView(R.id.etContentInput)
    public EditText etContentInput;
    @BindView(R.id.etPhoneInput)
    public EditText etPhoneInput;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shenqing_huodong);
        // Must follow setContentView, since the lookups search the inflated layout and the next
        // two calls use the bound fields.
        ButterKnife.bind(this);
        initTitleBar();
        setListeners();
    }

    public final void initTitleBar() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
        tvTitle.setText("申请门店活动");
    }

    public final void setListeners() {

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShenQingHuoDongActivity.this.finish();
            }
        });

        etPhoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the phone field gates the button; an empty description still lets the form
                // submit. Whitespace-only phone text such as "  " keeps the button disabled.
                btnSure.setEnabled(!TextUtils.isEmpty(etPhoneInput.getText().toString().trim()));
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the cancellation screen there is no confirm step: the button is disabled
                // at once so a second tap cannot send a duplicate, and it is re-enabled in the
                // callbacks.
                btnSure.setEnabled(false);
                DialogHelper.showLoading(ShenQingHuoDongActivity.this);
                triggerSubmit(ShenQingHuoDongActivity.this);
            }
        });
    }

    /**
     * Forwards to submitApplication on the passed instance.
     */
    public static void triggerSubmit(ShenQingHuoDongActivity shenQingHuoDongActivity) {
        shenQingHuoDongActivity.submitApplication();
    }

    public final void submitApplication() {
        ApiClient client = new ApiClient(this);
        // All values are strings, so Gson writes them as JSON strings, e.g.
        // {"text":"","phone":"123","type":"1"} in unspecified key order.
        Map<String, String> params = new HashMap<>();
        params.put("text", etContentInput.getText().toString().trim());
        params.put("phone", etPhoneInput.getText().toString().trim());
        // The type is always the string "1" from this screen.
        params.put("type", "1");
        String json = new Gson().toJson(params);
        client.post(json, ApiUrls.SHOP_ACTIVITY_APPLY, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // Gson yields null for an empty response body, in which case nothing beyond
                // dismissing the loading dialog and re-enabling the button happens.
                Result result = new Gson().fromJson(response, Result.class);
                DialogHelper.dismissLoadingDialog();
                btnSure.setEnabled(true);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        Intent intent = new Intent(ShenQingHuoDongActivity.this, ShenQingHuoDongSuccessActivity.class);
                        startActivity(intent);
                        // Finishing here means pressing back on the success screen does not return
                        // to the submitted form.
                        ShenQingHuoDongActivity.this.finish();
                    } else {
                        DialogHelper.showToast(ShenQingHuoDongActivity.this, result.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                DialogHelper.dismissLoadingDialog();
                // The client's error text is shown directly, and the button is re-enabled for a
                // retry.
                DialogHelper.showToast(ShenQingHuoDongActivity.this, error);
                btnSure.setEnabled(true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start here and page end in onPause use the same name so the pair forms one page
        // view.
        StatService.onPageStart(this, "ShenQingHuoDongActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "ShenQingHuoDongActivity");
    }
}
