/*
 * Shows the stored user's phone number in masked form. When the change button is pressed, it asks
 * the server to send an SMS code to that number and then moves on to the second step. onCreate
 * binds the views first, then sets up the title bar, reads the number into phoneNumber and
 * attaches the listeners. That order matters because each later step reads views or phoneNumber
 * set by an earlier one. Only a reply with status 200 opens ChangeBindPhoneSecondActivity and
 * closes this screen.
 */
package com.zalderel.fendeb.app.ui.minepage.changebind;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import app.api.ApiUrls;
import app.util.DialogHelper;
import app.util.RandomStrings;
import app.util.SignUtil;
import app.util.db.UserDao;
import app.util.net.ApiClient;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.model.User;

import app.util.StatusBarUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class ChangeBindPhoneFirstActivity extends GlobalActivity {


    /**
     * Unmasked number of the stored user, sent in the SMS request; it stays null when no user is
     * stored.
     */
    public String phoneNumber;
    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvPhoneNumber)
    public TextView tvPhoneNumber;
    @BindView(R.id.btnChange)
    public Button btnChange;
    @BindView(R.id.btnFinish)
    public Button btnFinish;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_bind_phone_first);
        // Must run before the helper calls below, since each of them dereferences the @BindView
        // fields.
        ButterKnife.bind(this);
        setupTitleBar();
        loadUserPhone();
        bindClickListeners();
    }

    /*
    设置标题栏效果
     */
    public final void setupTitleBar() {
        StatusBarUtils.setStatusBarColor(this, -1, true);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
        tvTitle.setText("换绑手机号");
    }

    /*
   加载用户手机号
    */
    public final void loadUserPhone() {
        User user = UserDao.getUser(this);
        // With no stored user the label keeps its layout text and phoneNumber stays null.
        if (user != null) {
            phoneNumber = user.getUserPhonenum();
            // Keeps the characters at indices 0 to 2 and 7 to 10, so the number must be at least
            // 11 characters long; for example 12345678901 becomes 123****8901.
            String number = user.getUserPhonenum().substring(0, 3) + "****" + user.getUserPhonenum().substring(7, 11);
            tvPhoneNumber.setText(number);
        }
    }

    /*
       绑定监听器
        */
    public final void bindClickListeners() {

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPhoneAndContinue();
            }
        });

        // Finish behaves exactly like back: it closes the screen without sending anything.
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /*
    请求发送验证码，成功后进入下一步
     */
    public final void checkPhoneAndContinue() {
        // Both callbacks dismiss this dialog, so each way out of the request clears it.
        DialogHelper.showLoading(this);
        ApiClient apiClient = new ApiClient(this);
        // The same nonce and timestamp go into both the signed params and the body. The timestamp
        // is in whole seconds, so 123456 ms becomes "123".
        String nonceString = RandomStrings.randomString(16);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);

        // TreeMap keeps the keys sorted (nonceStr, phoneNumber, timestamp), which gives SignUtil a
        // fixed order. deviceIdentifier goes into the body but is not among the signed fields.
        SortedMap<String, String> params = new TreeMap<>();
        params.put("phoneNumber", phoneNumber);
        params.put("nonceStr", nonceString);
        params.put("timestamp", timestamp);

        Map<String, Object> map = new HashMap<>();
        map.put("nonceStr", nonceString);
        map.put("timestamp", timestamp);
        map.put("deviceIdentifier", apiClient.getDeviceIdentifier());
        map.put("phoneNumber", phoneNumber);
        map.put("sign", SignUtil.createSign("UTF-8", params));
        apiClient.post(new Gson().toJson(map), ApiUrls.sendSmsUrl, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String errorMessage) {
                DialogHelper.dismissLoadingDialog();
                DialogHelper.showToast(ChangeBindPhoneFirstActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(String responseBody) {
                // Gson returns null for an empty body; in that case the dialog is still dismissed
                // and no message is shown.
                Result result = new Gson().fromJson(responseBody, Result.class);
                DialogHelper.dismissLoadingDialog();
                if (result != null) {
                    // Only status 200 advances, and finish() removes this screen so that going
                    // back from step two does not return here.
                    if (result.getStatus() == 200) {
                        Intent intent = new Intent(ChangeBindPhoneFirstActivity.this, ChangeBindPhoneSecondActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        DialogHelper.showToast(ChangeBindPhoneFirstActivity.this, result.getErrorMessage());
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd and onPageStart use the same page name and are paired with onPause and
        // onResume, so the recorded page time matches the time on screen.
        StatService.onPageEnd(this, "ChangeBindPhoneFirstActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "ChangeBindPhoneFirstActivity");
    }
}
