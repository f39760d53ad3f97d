/*
 * Home dashboard fragment: its tiles open order, fund, activity-list and marketing screens, and it
 * shows the user's capital. onCreateView binds the views, sizes the status-bar spacer and attaches
 * the click handlers. Each onResume reports a page start to Baidu statistics and fetches the user
 * again, and the balance is written to tvMoney with two decimals. The scan button requests the
 * camera permission with code 111, and onRequestPermissionsResult then opens the scanner or a
 * dialog that leads to app settings. The unbinder releases the views in onDestroyView.
 */
package com.zalderel.fendeb.app.ui.homepage;

import android.Manifest;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.api.ApiUrls;
import app.util.DialogHelper;
import app.util.PermissionUtils;
import app.util.StatusBarUtils;
import app.util.net.ApiClient;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.model.User;
import com.zalderel.fendeb.app.ui.homepage.fund.MyBusinessMoneyActivity;
import com.zalderel.fendeb.app.ui.homepage.market.MarketActivity;
import com.zalderel.fendeb.app.ui.homepage.order.MyBusinessOrderListActivity;
import com.zalderel.fendeb.app.ui.homepage.product.publish.PublishProductActivity;
import com.zalderel.fendeb.app.ui.scan.CaptureActivity;
import com.zalderel.fendeb.app.ui.tool.MsListActivity;

import java.lang.reflect.Type;
import java.text.DecimalFormat;

public class HomePageFragment extends Fragment {

    /**
     * Kept from onCreateView so that onDestroyView can clear the bound views.
     */
    public Unbinder unbinder;

    @BindView(R.id.statusBarView)
    public View statusBarView;

    @BindView(R.id.llDaiHeXiaoLayout)
    public LinearLayout llDaiHeXiaoLayout;

    @BindView(R.id.llYiWanChengLayout)
    public LinearLayout llYiWanChengLayout;

    @BindView(R.id.llTuiKuanDanLayout)
    public LinearLayout llTuiKuanDanLayout;

    @BindView(R.id.llDingDanGuanLiLayout)
    public LinearLayout llDingDanGuanLiLayout;

    @BindView(R.id.llHuoDongGuanLiLayout)
    public LinearLayout llHuoDongGuanLiLayout;

    @BindView(R.id.llZiJinZhongXinLayout)
    public LinearLayout llZiJinZhongXinLayout;

    @BindView(R.id.llHongBaoYingXiaoLayout)
    public LinearLayout llHongBaoYingXiaoLayout;

    @BindView(R.id.btnSaoMaHeXiao)
    public Button btnSaoMaHeXiao;

    @BindView(R.id.btnPublish)
    public Button btnPublish;

    @BindView(R.id.tvMoney)
    public TextView tvMoney;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Runs after binding because it resizes the bound statusBarView.
        setupStatusBar();
        bindClickListeners();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the statistics service can time the visit.
        StatService.onPageStart(getContext(), "HomePageFragment");
        // Fetched on every resume so the balance is current after returning from other screens.
        loadUserInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getContext(), "HomePageFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public final void loadUserInfo() {

        ApiClient apiClient = new ApiClient(getContext());
        // Posts with no form parameters and handles the reply asynchronously in the callback
        // below.
        apiClient.postForm(null, ApiUrls.queryFendUserUrl, new ApiClient.ApiCallback() {

            @Override
            public void onFailure(String message) {
                DialogHelper.showToast(getActivity(), message);
            }

            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();

                Result result = gson.fromJson(json, Result.class);
                // A null parse result, such as from an empty body, is ignored without any message.
                if (result != null) {
                    if (result.getStatus() == 200) {

                        Type type = new TypeToken<User>() {
                        }.getType();
                        // The data part is serialised back to JSON and parsed as User, so it
                        // becomes a User whatever general shape Gson gave it inside Result.
                        User data = gson.fromJson(new Gson().toJson(result.getData()), type);
                        // The response can arrive after onDestroyView has unbound the views, which
                        // leaves tvMoney null, so the update is skipped in that case.
                        if (data != null && tvMoney != null) {
                            updateCapital(data);
                        }
                    } else {
                        DialogHelper.showToast(getActivity(), result.getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * Four order-related tiles open the same order list and differ only in the tabIndex extra,
     * which is 0 to 3.
     */
    public final void bindClickListeners() {
        llDaiHeXiaoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyBusinessOrderListActivity.class);
                intent.putExtra("tabIndex", 1);
                startActivity(intent);
            }
        });

        llYiWanChengLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyBusinessOrderListActivity.class);
                intent.putExtra("tabIndex", 2);
                startActivity(intent);
            }
        });

        llTuiKuanDanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyBusinessOrderListActivity.class);
                intent.putExtra("tabIndex", 3);
                startActivity(intent);
            }
        });

        llDingDanGuanLiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyBusinessOrderListActivity.class);
                intent.putExtra("tabIndex", 0);
                startActivity(intent);
            }
        });

        llZiJinZhongXinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyBusinessMoneyActivity.class);
                startActivity(intent);
            }
        });

        llHuoDongGuanLiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), MsListActivity.class);
                intent.putExtra("tabIndex", 0);
                startActivity(intent);
            }
        });

        llHongBaoYingXiaoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), MarketActivity.class);
                startActivity(intent);
            }
        });

        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), PublishProductActivity.class);
                startActivity(intent);
            }
        });

        btnSaoMaHeXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The scanner opens directly if the camera permission is already granted;
                // otherwise a request is made with code 111.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // requestPermissions exists only from API 23, so below that this branch does
                    // nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 111);
                    }
                } else {
                    Intent intent = new Intent(getContext(), CaptureActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == 111) {

            // An empty grantResults array, which happens when the request is cancelled, is treated
            // as a denial and shows the settings dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(getContext(), CaptureActivity.class);
                startActivity(intent);
            } else {
                showPermissionDialog();
            }
        }
        // Passed up to the superclass after handling, so it sees every result, including code 111.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public final void adjustStatusBarHeight() {
        // The params object is changed in place without calling setLayoutParams; this works
        // because it runs from onCreateView, before the first layout.
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat onward the spacer is as tall as the status bar, so content starts below
            // it.
            layoutParams.height = StatusBarUtils.getStatusBarHeight(getContext());
        } else {
            layoutParams.height = 0;
        }
    }

    public final void setupStatusBar() {
        adjustStatusBarHeight();
    }

    public final void updateCapital(User user) {

        // Always shows two decimals: a capital of 1234.5 is shown as "1234.50", and 0 as "0.00".
        DecimalFormat df = new DecimalFormat("0.00");
        String price = df.format(user.getCapital());
        tvMoney.setText(price);
    }

    public final void showPermissionDialog() {
        // The positive button opens this app's system settings page; the negative button only
        // closes the dialog.
        new AlertDialog.Builder(getContext())
                .setTitle("需要权限")
                .setMessage("我们需要相关权限，才能实现功能，点击前往，将转到应用的设置界面，请开启应用的相关权限。")
                .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.openAppSettings(getContext());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
