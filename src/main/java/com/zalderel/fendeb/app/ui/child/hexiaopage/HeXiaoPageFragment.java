/*
 * Lets a user enter a six-character code, or scan one, then looks up the matching order on the
 * server and opens its detail screen. onCreateView binds the views, sets up the title bar and
 * attaches the listeners, in that order, because both later steps use the bound fields. The code
 * field enables the confirm button, which checks the format before requestHeXiaoOrder posts the
 * code. A tap on the scan icon opens the capture screen at once if the camera is allowed;
 * otherwise it asks for the camera and continues in onRequestPermissionsResult. Page start and end
 * are reported for statistics on resume and pause.
 */
package com.zalderel.fendeb.app.ui.child.hexiaopage;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.MyBusinessOrder;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.ui.homepage.order.HeXiaoOrderDetailActivity;
import com.zalderel.fendeb.app.ui.scan.CaptureActivity;

import app.api.ApiUrls;
import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.PermissionUtils;
import app.util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.net.ApiClient;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class HeXiaoPageFragment extends Fragment {

    /**
     * Set in onCreateView and used in onDestroyView to null every bound view field, so the views
     * must not be used after that.
     */
    public Unbinder unbinder;

    @BindView(R.id.statusBarView)
    public View statusBarView;

    // TitleBar标题栏
    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvCustom)
    public TextView tvCustom;
    @BindView(R.id.btnCustom)
    public Button btnCustom;

    @BindView(R.id.etHeXiaoMa)
    public EditText etHeXiaoMa;
    @BindView(R.id.ivScan)
    public ImageView ivScan;
    @BindView(R.id.btnSure)
    public Button btnSure;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public HeXiaoPageFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hexiao, container, false);
        // Binding must come before initTitleBar and bindListeners, which dereference the bound
        // fields.
        unbinder = ButterKnife.bind(this, view);
        initTitleBar();
        bindListeners();
        return view;
    }

    public final void bindListeners() {
        etHeXiaoMa.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The button is enabled only while the trimmed text has exactly six characters,
                // for example " ab12cd " counts as six, and any other length disables it.
                if (etHeXiaoMa.getText().toString().trim().length() == 6) {
                    btnSure.setEnabled(true);
                } else {
                    btnSure.setEnabled(false);
                }
            }
        });
        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Runtime permission requests exist only from Android 6.0, so on older
                    // versions a camera that is not granted leaves the tap without effect.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Request code 111 ties this request to the matching case in
                        // onRequestPermissionsResult.
                        HeXiaoPageFragment.this.requestPermissions(new String[]{android.Manifest.permission.CAMERA},
                                111);
                    }
                } else {
                    Intent intent = new Intent(getContext(), CaptureActivity.class);
                    HeXiaoPageFragment.this.startActivity(intent);
                }
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lookaheads reject input made only of digits, only of lowercase letters, only
                // of uppercase letters or only of other characters, so "ab12cd" passes while
                // "123456" and "abcdef" fail.
                String regex = "^(?![0-9]+$)(?![a-z]+$)(?![A-Z]+$)(?!([^(0-9a-zA-Z)])+$).{6,16}$";
                if (Pattern.matches(regex, etHeXiaoMa.getText().toString().trim())) {
                    // 核销码为6-16位，且不能只由一种字符组成
                    requestHeXiaoOrder(1, etHeXiaoMa.getText().toString().trim());
                } else {
                    ToastUtils.showToast(getContext(), "核销码格式不正确");
                }
            }
        });
    }


    /**
     * 请求核销单
     *
     * @param type 0-订单付款码，1-核销码
     * @param code 付款码或核销码
     */
    public final void requestHeXiaoOrder(int type, String code) {
        // The loading dialog is dismissed in both onFailure and onSuccess.
        DialogHelper.showLoading(getContext());

        ApiClient apiClient = new ApiClient(getContext());
        // The body is a JSON object of strings, so type 1 with code "ab12cd" sends type "1" and
        // cancelCode "ab12cd". A type other than 0 or 1 sends only the type.
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        if (type == 0) {
            // 订单付款码
            map.put("payOrderNumber", code);
        }
        if (type == 1) {
            // 核销码
            map.put("cancelCode", code);
        }
        String json = new Gson().toJson(map);

        apiClient.post(json, ApiUrls.queryBuyOrderByBuyOrdersIdUrl, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String msg) {
                DialogHelper.dismissLoadingDialog();
                DialogHelper.showToast(getActivity(), msg);
            }

            @Override
            public void onSuccess(String json) {
                Result result = new Gson().fromJson(json, Result.class);
                DialogHelper.dismissLoadingDialog();
                // Only status 200 leads on to the order, and any other status shows the server's
                // error message as a toast.
                if (result.getStatus() == 200) {
                    // getData is typed as Object, so the data is written back to JSON and read
                    // again as MyBusinessOrder to get a typed order.
                    Object myBusinessOrderObj = result.getData();
                    Gson gson1 = new Gson();
                    json = gson1.toJson(myBusinessOrderObj);
                    Gson gson2 = new Gson();
                    MyBusinessOrder myBusinessOrder = gson2.fromJson(json, new TypeToken<MyBusinessOrder>() {
                    }.getType());
                    // A null order, or a reply after the screen is gone, opens no screen and shows
                    // no message.
                    if (myBusinessOrder != null && getActivity() != null && !AppUtils.isActivityDestroyed(getActivity())) {
                        Intent intent = new Intent(getContext(), HeXiaoOrderDetailActivity.class);
                        // The order travels to the detail screen as an extra under the key
                        // "myBusinessOrder", so MyBusinessOrder must be storable in an Intent.
                        intent.putExtra("myBusinessOrder", myBusinessOrder);
                        HeXiaoPageFragment.this.startActivity(intent);
                    }
                } else {
                    DialogHelper.showToast(getActivity(), result.getErrorMessage());
                }
            }
        });
    }


    public final void initTitleBar() {
        adjustStatusBarHeight();
        // Only the title is shown, and the back button and both custom controls are hidden.
        btnBack.setVisibility(View.GONE);
        tvTitle.setText("订单核销");
        tvCustom.setVisibility(View.GONE);
        btnCustom.setVisibility(View.GONE);
    }

    public final void adjustStatusBarHeight() {
        // 设置状态栏的高度
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        // The params object is changed in place without setLayoutParams. This method runs from
        // onCreateView before the first layout pass, which then reads the new height, and below
        // KitKat the placeholder collapses to zero.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.height = StatusBarUtils.getStatusBarHeight(getContext());
        } else {
            layoutParams.height = 0;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound field, and a second unbind throws IllegalStateException.
        unbinder.unbind();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, so the page name must be the same string in both
        // places.
        StatService.onPageEnd(getContext(), "HeXiaoPageFragment");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 111:
                // An empty result array, which the system gives when the request is interrupted,
                // counts as a denial and shows the settings dialog.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(getContext(), CaptureActivity.class);
                    this.startActivity(intent);
                } else {
                    showPermissionDialog();
                }
                break;
        }
        // Passes every request code on, including codes this switch ignores.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 显示开启权限的对话框
     */
    public final void showPermissionDialog() {
        String message = "我们需要相关权限，才能实现功能，点击前往，将转到应用的设置界面，请开启应用的相关权限。";
        // The positive button opens the app's settings page through PermissionUtils. The negative
        // button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(getContext()).setTitle("需要权限").setMessage(message)
                .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.openAppSettings(getContext());
                    }
                }).setNegativeButton("取消", null).show();
    }


    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getContext(), "HeXiaoPageFragment");
    }
}
