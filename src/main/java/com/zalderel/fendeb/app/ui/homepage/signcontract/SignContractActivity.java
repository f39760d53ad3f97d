/*
 * Shows a QR code for a signing link fetched from the server and lets the user save a picture of
 * part of the screen. onCreate binds the views, styles the header, wires both buttons and then
 * requests the contract info. A status-200 reply fills signContract, renders its sign URL into a
 * JPEG in app storage, and decodes that file into both image views on the main thread. The save
 * button works only after signContract is set; it passes llSaveLayout to BitmapSaver, and if the
 * saver reports a denied permission it requests storage write with code 127, which
 * onRequestPermissionsResult handles.
 */
package com.zalderel.fendeb.app.ui.homepage.signcontract;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.AppUtils;
import app.util.BitmapSaver;
import app.util.DialogHelper;
import app.util.PermissionUtils;
import app.util.QrCodeUtil;

import com.baidu.mobstat.StatService;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.model.SignContract;

import app.util.net.ApiClient;

import java.io.File;

import app.util.StatusBarUtils;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;

public class SignContractActivity extends GlobalActivity {

    /**
     * These fields are public because the generated binding class assigns each one directly by
     * name.
     */
    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.ivQrCode)
    public ImageView ivQrCode;
    @BindView(R.id.btnSave)
    public Button btnSave;
    @BindView(R.id.ivSaveQrCode)
    public ImageView ivSaveQrCode;
    @BindView(R.id.llSaveLayout)
    public LinearLayout llSaveLayout;

    /**
     * Null until the info request succeeds and parses; the save button checks it to decide whether
     * saving is allowed.
     */
    public SignContract signContract;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_contract);
        // Binding must come before initViews and bindClickListeners, since both dereference the
        // bound fields and would throw NullPointerException if they were still unset.
        ButterKnife.bind(this);

        initViews();
        bindClickListeners();

        loadSignContract();
    }

    /**
     * Posts with no form parameters; onFailure does nothing, so a failed request leaves
     * signContract null and the save button then shows the not-loaded toast.
     */
    public final void loadSignContract() {
        ApiClient apiClient = new ApiClient(SignContractActivity.this);
        apiClient.postForm(null,
                ApiUrls.SIGN_CONTRACT_INFO
                , new ApiClient.ApiCallback() {

                    @Override
                    public void onFailure(String message) {
                    }

                    @Override
                    public void onSuccess(String response) {
                        Result result = new Gson().fromJson(response, Result.class);
                        if (result.getStatus() == 200) {
                            // Round trip: the data part is written back to JSON and parsed again
                            // through a TypeToken, turning whatever Gson produced for it into a
                            // SignContract.
                            String json = new Gson().toJson(result.getData());
                            signContract = new Gson().fromJson(json, new TypeToken<SignContract>() {}.getType());

                            if (signContract != null) {
                                // The name carries the current time in milliseconds, so each
                                // successful load writes a new file such as sign_<millis>.jpg
                                // rather than overwriting an earlier one.
                                final String filePath = getStorageDir(SignContractActivity.this) + File.separator + "sign_" + System.currentTimeMillis() + ".jpg";
                                // Width and height are both 280 dp converted to pixels, so the
                                // code is square on any screen density; the views are updated only
                                // when this returns true.
                                boolean state = QrCodeUtil.createQrCodeImage(signContract.getSignUrl(), AppUtils.dpToPx(SignContractActivity.this, 280.0F), AppUtils.dpToPx(SignContractActivity.this, 280.0F), null, filePath);
                                if (state) {
                                    // runOnUiThread runs the block at once on the main thread or
                                    // posts it there, so the image views are touched safely
                                    // whichever thread the callback arrives on.
                                    SignContractActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ivQrCode.setImageBitmap(BitmapFactory.decodeFile(filePath));
                                            // The same file is decoded a second time, so the two
                                            // views each get their own bitmap.
                                            ivSaveQrCode.setImageBitmap(BitmapFactory.decodeFile(filePath));
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Returns the app-specific external files directory when external storage is mounted and that
     * directory exists, and otherwise the internal files directory.
     */
    public final String getStorageDir(Context ctx) {
        String state = Environment.getExternalStorageState();
        String file;
        if (state.equals(Environment.MEDIA_MOUNTED)) { // 可用
            File extPath = ctx.getExternalFilesDir(null);
            // getExternalFilesDir can return null even while storage reports mounted, so this
            // falls back to internal storage.
            if (extPath != null)
                file = extPath.getAbsolutePath();
            else
                file = ctx.getFilesDir().getAbsolutePath();
        } else { // 无外存，检测内存
            file = ctx.getFilesDir().getAbsolutePath();
        }

        return file;
    }

    public final void bindClickListeners(){
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signContract != null) {
                    // The loading dialog opened here is dismissed in both saver callbacks.
                    DialogHelper.showLoading(SignContractActivity.this);
                    BitmapSaver screenshotUtil = new BitmapSaver(SignContractActivity.this);
                    screenshotUtil.saveViewImage(SignContractActivity.this, llSaveLayout, new BitmapSaver.SaveCallback() {
                        @Override
                        public void onSaved(String filePath) {
                            DialogHelper.dismissLoadingDialog();
                            DialogHelper.showToast(SignContractActivity.this, "保存成功");
                        }

                        @Override
                        public void onPermissionDenied() {
                            DialogHelper.dismissLoadingDialog();
                            // Request code 127 must match the case in onRequestPermissionsResult
                            // so the denied-result dialog is shown.
                            PermissionUtils.requestPermission(SignContractActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 127);
                        }
                    });
                } else {
                    DialogHelper.showToast(SignContractActivity.this, "信息未成功加载，请稍后再试");
                }
            }
        });
    }

    public final void initViews() {
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#3294FF"), false);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_white));
        tvTitle.setText("签约状态");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 127:
                // Only the first result is checked because a single permission is requested; an
                // empty result array (request interrupted) shows nothing.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtils.showPermissionDialog(SignContractActivity.this, "需要权限", "缺少读写权限，请到应用权限设置中打开");
                }
                break;
            default:
                break;
        }
        // The superclass is called for every request code, after this class has handled its own.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must pair with onPageStart in onResume under the same page name so the statistics
        // service can match start and end.
        StatService.onPageEnd(this, "SignContractActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "SignContractActivity");
    }
}
