/*
 * Shows the signed-in shop's profile on a fragment page, with rows that open other screens and a
 * row that unbinds the account. onCreateView binds the view fields, then initViews sizes the
 * status-bar spacer and writes the version label, then bindClickListeners wires the rows.
 * loadUserInfo fetches the profile on every onResume and whenever the fragment is shown again, and
 * passes the result to showUserInfo only while a view and context still exist. logout posts to the
 * server; on success it clears the stored login state and user records and restarts at the
 * phone-login screen in a fresh task.
 */
package com.zalderel.fendeb.app.ui.child.minepage;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.model.User;
import com.zalderel.fendeb.app.ui.homepage.ShopSetActivity;
import com.zalderel.fendeb.app.ui.login.MessageLoginInputPhoneActivity;
import com.zalderel.fendeb.app.ui.minepage.AboutUsActivity;
import com.zalderel.fendeb.app.ui.minepage.FeedBackActivity;
import com.zalderel.fendeb.app.ui.minepage.SettingActivity;
import com.zalderel.fendeb.app.ui.minepage.SystemPermissionActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.api.ApiUrls;
import app.image.CornerTransform;
import app.util.DialogHelper;
import app.util.PreferenceHelper;
import app.util.StatusBarUtils;
import app.util.db.UserDao;
import app.util.net.ApiClient;

import java.util.HashMap;
import java.util.Map;

public class ChildMinePageFragment extends Fragment{

    /**
     * Set in onCreateView and used in onDestroyView, so it is non-null whenever a view has been
     * created.
     */
    public Unbinder unbinder;

    @BindView(R.id.statusBarView)
    public View statusBarView;

    //头像
    @BindView(R.id.ivHeadImage)
    public ImageView ivHeadImage;

    //昵称
    @BindView(R.id.tvNickName)
    public TextView tvNickName;

    //电话
    @BindView(R.id.tvPhoneNumber)
    public TextView tvPhoneNumber;

    //店铺信息
    @BindView(R.id.rlShopInfoLayout)
    public RelativeLayout rlShopInfoLayout;

    //系统权限
    @BindView(R.id.rlXiTongQuanXianLayout)
    public RelativeLayout rlXiTongQuanXianLayout;

    //意见反馈
    @BindView(R.id.rlYiJianFanKuiLayout)
    public RelativeLayout rlYiJianFanKuiLayout;

    //了解分德
    @BindView(R.id.rlLiaoJieFenDeLayout)
    public RelativeLayout rlLiaoJieFenDeLayout;

    //版本名称
    @BindView(R.id.tvVersionName)
    public TextView tvVersionName;

    //设置
    @BindView(R.id.rlSetLayout)
    public RelativeLayout rlSetLayout;

    //解除绑定
    @BindView(R.id.rlUnBindLayout)
    public RelativeLayout rlUnBindLayout;

    /**
     * Posts a form with no parameters to the profile query URL. The Result's data is turned into a
     * User by writing it back to JSON and reading it with a User type token. A status other than
     * 200 shows the server's error message, and a null Result does nothing.
     */
    public final void loadUserInfo() {
        ApiClient apiClient = new ApiClient(getContext());

        apiClient.postForm(null, ApiUrls.queryFendUserUrl, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String error) {
                DialogHelper.showToast(getActivity(), error);
            }

            @Override
            public void onSuccess(String result) {
                Result res = new Gson().fromJson(result, Result.class);

                if (res != null) {
                    if (res.getStatus() == 200) {
                        User user = new Gson().fromJson(
                                new Gson().toJson(res.getData()),
                                new TypeToken<User>(){}.getType()
                        );

                        // The callback can arrive after the view is destroyed or the fragment is
                        // detached, and showUserInfo needs both the bound views and a context.
                        if (user != null && getView() != null && getContext() != null) {
                            showUserInfo(user);
                        }
                    } else {
                        DialogHelper.showToast(getActivity(), res.getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * 获取版本名称
     */
    public final String getVersionName() {
        // Reads the versionName of this app's own package; flag 0 asks for no extra package
        // details. Needs an attached context.
        PackageManager packageManager = getContext().getPackageManager();//包管理者对象
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo.versionName;
    }

    /**
     * The bound row fields must already be set, which is why onCreateView calls this after
     * ButterKnife.bind.
     */
    public final void bindClickListeners() {
        rlShopInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getContext(), ShopSetActivity.class);
                startActivity(i);
            }
        });

        rlUnBindLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogHelper.showConfirmDialog(
                        getActivity(),
                        "确定解除绑定吗？操作后您将不能进行订单核销！",
                        "确定",
                        "取消",
                        new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onCancel() {
                        logout();
                    }

                    @Override
                    public void onConfirm() {

                    }
                });
            }
        });

        rlXiTongQuanXianLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getContext(), SystemPermissionActivity.class);
                startActivity(i);
            }
        });

        rlYiJianFanKuiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getContext(), FeedBackActivity.class);
                startActivity(i);
            }
        });

        rlLiaoJieFenDeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getContext(), AboutUsActivity.class);
                startActivity(i);
            }
        });

        rlSetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getContext(), SettingActivity.class);
                startActivity(i);
            }
        });
    }

    /**
     * The spacer takes the status bar's height on API 19 and above and is collapsed to 0 on older
     * versions.
     */
    public final void updateStatusBarHeight() {
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params.height = StatusBarUtils.getStatusBarHeight(getContext());
        } else {
            params.height = 0;
        }
    }

    public final void initViews() {
        updateStatusBarHeight();
        // For example, a versionName of "1.2.0" is shown as "V1.2.0".
        tvVersionName.setText("V" + getVersionName());
    }

    /**
     * A shop image value that starts with "http" (which includes "https") is used as given. Any
     * other value is treated as a relative path and appended to the fixed image host, so
     * "shop/a.png" becomes that host followed by "shop/a.png".
     */
    public final void showUserInfo(User user) {
        String userFace;
        if (user.getShopImage().startsWith("http")) {
            userFace = user.getShopImage();
        } else {
            userFace = "http://images.app.example/" + user.getShopImage();
        }

        // Center-crops the image, keeps the decoded result in the disk cache, allows the memory
        // cache, and rounds the corners with CornerTransform before drawing into the avatar view.
        Glide
                .with(getContext())
                .load(userFace)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(false)
                .transform(new CornerTransform(6))
                .into(ivHeadImage);

        tvNickName.setText(user.getShopName());
        tvPhoneNumber.setText(user.getUserPhonenum());
    }

    /**
     * Shows the loading dialog, then posts an empty JSON object "{}" to the employee removal URL.
     */
    public final void logout() {
        //显示加载对话框
        DialogHelper.showLoading(getContext());

        ApiClient apiClient = new ApiClient(getContext());
        Map<String, String> param = new HashMap<>();

        apiClient.post(
                new Gson().toJson(param),
                ApiUrls.employeeDelDoneUrl,
                new ApiClient.ApiCallback() {
                    @Override
                    public void onFailure(String error) {
                        //关闭加载对话框
                        DialogHelper.dismissLoadingDialog();

                        DialogHelper.showToast(getActivity(), error);
                    }

                    @Override
                    public void onSuccess(String result) {
                        Result r = new Gson().fromJson(result, Result.class);

                        //关闭加载对话框
                        DialogHelper.dismissLoadingDialog();

                        // A null Result gets a fixed failure toast, status 200 signs out, and any
                        // other status shows the server's error message.
                        if (r == null) {
                            DialogHelper.showToast(getActivity(), "解除绑定失败");
                        } else if (r.getStatus() == 200) {
                            //清除登录状态和用户
                            PreferenceHelper.getInstance().putBoolean(
                                    "current_login_status", false);
                            // Clearing the login flag and the stored users means the next launch
                            // starts signed out.
                            UserDao.clearUsers(getContext());

                            //前往登录界面
                            Intent i = new Intent(getContext(), MessageLoginInputPhoneActivity.class);
                            // NEW_TASK together with CLEAR_TASK removes every activity in the
                            // task, so Back cannot return to signed-in screens.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);

                            //关闭活动
                            getActivity().finish();
                        } else {
                            DialogHelper.showToast(getActivity(), r.getErrorMessage());
                        }
                    }
                });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_child_mine_page, container, false);
        // Binding must come first, because initViews and bindClickListeners use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        bindClickListeners();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls every bound field so the destroyed view is not held. Code that runs after this
        // point must check getView, as loadUserInfo's callback does.
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // A fragment switched with hide and show gets this callback instead of onResume, so the
        // profile is reloaded here when it becomes visible.
        if (!hidden) { //选中 显示数据
            loadUserInfo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the analytics page timing opened in onResume. The page name must match the name
        // used there.
        StatService.onPageEnd(getContext(), "ChildMinePageFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(getContext(), "ChildMinePageFragment");
        // Reloads on every resume, so data changed while another activity was in front appears on
        // return.
        loadUserInfo();
    }
}
