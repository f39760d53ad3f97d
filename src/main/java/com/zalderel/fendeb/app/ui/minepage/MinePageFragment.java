/*
 * Drives the account page: it binds its views through ButterKnife when the view is created, fills
 * the version label and status-bar spacer, and on every resume fetches the user profile and the
 * shop status from the server. The profile goes straight to the header views through showUserInfo.
 * The shop status is kept in the shopStatus field, and the sub-account row's click handler reads
 * it to choose between a certification dialog, a profile dialog or opening ChildManagerActivity.
 * The other rows open their activities directly. Page statistics start in onResume and end in
 * onPause, and the Unbinder from onCreateView is released in onDestroyView.
 */
package com.zalderel.fendeb.app.ui.minepage;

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
import com.zalderel.fendeb.app.model.ShopSetStatus;
import com.zalderel.fendeb.app.model.User;
import com.zalderel.fendeb.app.ui.child.minepage.ChildManagerActivity;
import com.zalderel.fendeb.app.ui.homepage.ShopSetActivity;

import app.api.ApiUrls;
import app.image.CornerTransform;
import app.util.DialogHelper;
import app.util.StatusBarUtils;
import app.util.net.ApiClient;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class MinePageFragment extends Fragment {


    @BindView(R.id.statusBarView)
    public View statusBarView;

    @BindView(R.id.ivHeadImage)
    public ImageView ivHeadImage;

    @BindView(R.id.tvNickName)
    public TextView tvNickName;

    @BindView(R.id.tvPhoneNumber)
    public TextView tvPhoneNumber;

    @BindView(R.id.rlShopInfoLayout)
    public RelativeLayout rlShopInfoLayout;

    @BindView(R.id.rlXiTongQuanXianLayout)
    public RelativeLayout rlXiTongQuanXianLayout;

    @BindView(R.id.rlYiJianFanKuiLayout)
    public RelativeLayout rlYiJianFanKuiLayout;

    @BindView(R.id.rlLiaoJieFenDeLayout)
    public RelativeLayout rlLiaoJieFenDeLayout;

    @BindView(R.id.tvVersionName)
    public TextView tvVersionName;

    @BindView(R.id.rlSetLayout)
    public RelativeLayout rlSetLayout;

    @BindView(R.id.rlChildManagerLayout)
    public RelativeLayout rlChildManagerLayout;

    /**
     * Handle returned by ButterKnife.bind in onCreateView; after unbind in onDestroyView every
     * bound view field is null.
     */
    public Unbinder unbinder;

    /**
     * Last shop status parsed from a 200 response; it stays null until the first such response,
     * and a later failed or non-200 request leaves the earlier value in place.
     */
    public ShopSetStatus shopStatus;



    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mine_page, container, false);
        // Binding has to happen before initViews and setClickListeners, because both dereference
        // the bound view fields.
        unbinder = ButterKnife.bind(this, view);

        initViews();

        setClickListeners();

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields, which is why showUserInfo checks ivHeadImage before touching
        // views when a response arrives late.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the recorded span covers only the time the page is
        // resumed.
        StatService.onPageStart(getContext(), "MinePageFragment");
        // Both requests run again on every resume, so returning from an activity opened here, such
        // as shop settings, reloads the header and the shop status.
        loadUserInfo();

        loadShopStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getContext(), "MinePageFragment");
    }

    public final void loadShopStatus() {
        ApiClient apiClient = new ApiClient(getContext());
        // Posts with no form parameters; the body is a JSON Result envelope whose status and data
        // are read below.
        apiClient.postForm(null, ApiUrls.queryShopTypeUrl, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                if (result.getStatus() == 200) {
                    // Round-trips the envelope's data through JSON to turn it into a typed
                    // ShopSetStatus.
                    shopStatus = new Gson().fromJson(new Gson().toJson(result.getData()),
                            new TypeToken<ShopSetStatus>() {
                            }.getType());
                }
            }

            // A failed request leaves shopStatus unchanged and shows nothing.
            @Override
            public void onFailure(String message) {

            }
        });
    }


    public final void loadUserInfo() {
        ApiClient apiClient = new ApiClient(getContext());
        apiClient.postForm(null, ApiUrls.queryFendUserUrl, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);

                // A null result shows nothing; a non-200 status shows the server's error message
                // as a toast instead of updating the header.
                if (result != null) {
                    if (result.getStatus() == 200) {
                        User user = new Gson().fromJson(new Gson().toJson(result.getData()),
                                new TypeToken<User>() {
                                }.getType());

                        // The header is only touched when the data parses to a User.
                        if (user != null) {
                            showUserInfo(user);
                        }
                    } else {
                        DialogHelper.showToast(getActivity(), result.getErrorMessage());
                    }
                }



            }

            @Override
            public void onFailure(String message) {
                // Transport failures surface the client's message as a toast.
                DialogHelper.showToast(getActivity(), message);
            }
        });
    }

    public final String getVersionName() {
        // Reads the versionName of the app's own package; flags 0 requests no extra package
        // details.
        PackageManager packageManager = getContext().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo.versionName;
    }

    public final void setClickListeners() {
        rlShopInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getContext(), ShopSetActivity.class);
                startActivity(intent);
            }
        });


        rlChildManagerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sub-accounts are only available once the shop is certified and its profile is complete
                if (shopStatus != null) {
                    // Certification is checked before the shop profile, and a value of 1 counts as
                    // done. For example, certification 1 with profile 0 skips this branch and
                    // shows the second dialog.
                    if (shopStatus.getShopCertificationType() != 1) {
                        // Confirming opens ShopSetActivity; cancelling just closes the dialog.
                        DialogHelper.showShopCertificationDialog(getActivity(),
                                "当前账号状态不符合《网络安全法》要求，请先完成门店资质认证",
                                "关闭", "马上认证", new DialogHelper.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(getContext(), ShopSetActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    } else if (shopStatus.getShopInfoType() != 1) {
                        DialogHelper.showShopCertificationDialog(getActivity(),
                                "当前账号状态不符合《网络安全法》要求，请去设置门店资料",
                                "关闭", "马上设置", new DialogHelper.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent(getContext(), ShopSetActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    } else {
                        // Reached only when both the certification type and the info type equal 1.
                        Intent intent = new Intent(getContext(), ChildManagerActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });


        rlXiTongQuanXianLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), SystemPermissionActivity.class);
                startActivity(intent);
            }
        });

        rlYiJianFanKuiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getContext(), FeedBackActivity.class);
                startActivity(intent);
            }
        });

        rlLiaoJieFenDeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), AboutUsActivity.class);
                startActivity(intent);
            }
        });

        rlSetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), SettingActivity.class);
                startActivity(intent);

            }
        });
    }

    public final void adjustStatusBarHeight() {
        ViewGroup.LayoutParams layoutParams;
        layoutParams = statusBarView.getLayoutParams();
        // Translucent status bars exist from KitKat on, so the placeholder view takes the bar's height
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.height = StatusBarUtils.getStatusBarHeight(getContext());
        } else {
            // Below KitKat the spacer collapses to zero height. The params are changed in place
            // without setLayoutParams, and this runs from onCreateView before the view's first
            // layout.
            layoutParams.height = 0;
        }
    }

    public final void initViews() {
        adjustStatusBarHeight();

        // A versionName of "1.2.0", for example, is shown as "V1.2.0".
        tvVersionName.setText("V" + getVersionName());
    }


    public final void showUserInfo(User user) {
        // Guards against a response arriving after onDestroyView, when the fields are null, or
        // after detach, when there is no context.
        if (ivHeadImage == null || getContext() == null) {
            return;
        }

        // Values starting with "http", which includes "https", are used as given; any other value
        // is treated as a relative path and appended to the fixed image host prefix.
        String shopImage = user.getShopImage().startsWith("http")? user.getShopImage() :
                "http://images.shop.example/" + user.getShopImage();

        // Center-crops the shop image and rounds its corners with radius 6. It keeps the
        // transformed resource in the disk cache and leaves the memory cache enabled.
        Glide.with(getContext())
                .load(shopImage)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(false)
                .transform(new CornerTransform(6))
                .into(ivHeadImage);

        tvNickName.setText(user.getShopName());

        tvPhoneNumber.setText(user.getUserPhonenum());
    }
}
