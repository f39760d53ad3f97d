/*
 * Lets the user pick a shop location, either from points of interest near the current position or
 * from a keyword search, and returns it as RESULT_OK with locationName, longitude and latitude
 * extras. On creation it checks location services and the location app ops, then asks for fine
 * location permission. Once permission is granted, one high-accuracy fix feeds searchNearbyPois,
 * which fills nearbyLocations and the RecyclerView. Typing runs searchPoisByKeyword, whose
 * PoiSearchCallback and PoiResultUpdater fill searchResults and the ListView. Both searches post
 * their list changes with runOnUiThread.
 */
package com.zalderel.fendeb.app.ui.homepage.shopinfo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.baidu.mobstat.StatService;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.LocationBean;

import app.poi.adapter.PoiAdapter;
import app.util.DialogHelper;
import app.util.KeyboardUtil;
import app.util.PermissionUtils;
import app.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopLocationSearchActivity extends GlobalActivity implements AMapLocationListener {

    @BindView(R.id.etSearch)
    public EditText etSearch;

    @BindView(R.id.ivClearText)
    public ImageView ivClearText;

    /**
     * Adapter for the nearby list, created once in setUpRecyclerView over nearbyLocations.
     */
    public PoiByLocationRecyclerAdapter poiAdapter;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Nearby POIs from the last fix, refilled in place. onRestart uses its emptiness to decide
     * whether to ask for location again.
     */
    public List<LocationBean> nearbyLocations = new ArrayList<>();
    /**
     * Null until the first keyword result arrives, when PoiResultUpdater creates it. The text
     * watcher only clears it if it exists.
     */
    public PoiAdapter searchAdapter;
    /**
     * Keyword results shared with PoiResultUpdater and ResultItemClickListener, which indexes it
     * by the clicked row position.
     */
    public List<LocationBean> searchResults = new ArrayList<>();

    /**
     * Recreated by each startLocation call after the previous client is destroyed; onDestroy
     * releases the last one.
     */
    public AMapLocationClient locationClient;

    public AMapLocationClientOption locationOption;
    /**
     * Coordinates of the last successful fix, 0 until one arrives.
     */
    public double longitude;
    public double latitude;

    @BindView(R.id.lvSearchList)
    public ListView lvSearchList;

    @BindView(R.id.btnBack)
    public Button btnBack;

    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_location_search);
        ButterKnife.bind(this);

        // 提前调用隐私合规接口，在调用定位服务前，调用并同意
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);

        initTitleBar();
        setUpListeners();
        setUpRecyclerView();


        // When location service is off, only the service dialog is shown and no permission request
        // happens on this start. onRestart retries the permission path while nothing nearby has
        // loaded.
        if (!PermissionUtils.isLocationEnabled(this)) {
            showLocationServiceDialog(this);
        } else {


            // Permission is requested unless either app-op check reports MODE_IGNORED. In that
            // case the user is sent towards app settings through a dialog instead.
            int locationOp = PermissionUtils.checkAppOp(this, 2, "android:fine_location");
            int fineLocationOp = PermissionUtils.checkAppOp(this, 1, "android:fine_location");

            if (AppOpsManager.MODE_IGNORED != locationOp && AppOpsManager.MODE_IGNORED != fineLocationOp) {
                requestLocationPermission();
            } else {
                showLocationPermissionDialog(this);
            }
        }

    }

    public final void setUpListeners() {
        // Back closes without setResult, so the caller gets the default canceled result rather
        // than a location.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Each edit with non-blank text starts a new search, so typing three letters issues
            // three searches. Each answer clears and refills searchResults, so the last answer to
            // arrive is what stays shown. Blank text hides the list and empties the results, but
            // only if the list was visible.
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    ivClearText.setVisibility(View.VISIBLE);
                    KeyboardUtil.adjust(ShopLocationSearchActivity.this);
                    lvSearchList.setVisibility(View.VISIBLE);
                    searchPoisByKeyword(etSearch.getText().toString().trim());
                } else {
                    ivClearText.setVisibility(View.GONE);
                    if (lvSearchList.getVisibility() == View.VISIBLE) {
                        lvSearchList.setVisibility(View.GONE);
                        if (searchAdapter != null) {
                            searchResults.clear();
                            searchAdapter.setLocations(searchResults);
                            searchAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        ivClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher above, which does the hiding and clearing.
                etSearch.setText("");
            }
        });
    }

    /**
     * Destroys any earlier client first, so repeated calls from onGranted, the permission result
     * or onRestart do not leave several clients running. The option asks for a single fix with
     * address in high-accuracy mode. The fix is delivered to onLocationChanged, since the activity
     * is the listener.
     */
    public final void startLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(this);

        locationOption = new AMapLocationClientOption();
        locationOption.setOnceLocation(true);
        locationOption.setNeedAddress(true);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);

        if (null != locationClient) {
            locationClient.setLocationOption(locationOption);
            locationClient.stopLocation();
            locationClient.startLocation();
        }
    }


    public final void setUpRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // A nearby pick returns the same three extras as a keyword pick in
        // ResultItemClickListener, so the caller handles both alike.
        poiAdapter = new PoiByLocationRecyclerAdapter(this, nearbyLocations, new PoiByLocationRecyclerAdapter.OnLocationSelectListener() {
            @Override
            public void onLocationSelected(LocationBean selectedLocation) {
                Intent i = new Intent();
                i.putExtra("locationName", selectedLocation.getAoiName());
                i.putExtra("longitude", selectedLocation.getLongitude());
                i.putExtra("latitude", selectedLocation.getLatitude());
                setResult(Activity.RESULT_OK, i);
                ShopLocationSearchActivity.this.finish();
            }
        });

        recyclerView.setAdapter(poiAdapter);
    }


    public final void initTitleBar() {
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#3D7EFF"), false);

        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_white));
        tvTitle.setText("门店地址");
    }

    /**
     * Request code 27 ties the system prompt to the branch in onRequestPermissionsResult.
     * onRequest and onRationale both just ask again; only onGranted starts locating directly.
     */
    public final void requestLocationPermission() {

        PermissionUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION,
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onRequest(String... perms) {
                        PermissionUtils.requestPermission(ShopLocationSearchActivity.this, Manifest.permission.ACCESS_FINE_LOCATION, 27);
                    }

                    @Override
                    public void onRationale(String... perms) {
                        PermissionUtils.requestPermission(ShopLocationSearchActivity.this, Manifest.permission.ACCESS_FINE_LOCATION, 27);
                    }

                    @Override
                    public void onGranted() {
                        startLocation();
                    }
                });
    }

    /**
     * Static, so it needs only a Context. The positive button opens this app's details screen in
     * system settings. FLAG_ACTIVITY_NEW_TASK lets the start work from a non-activity context.
     */
    public static void showLocationPermissionDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("手机已关闭位置权限");
        builder.setMessage("请在 设置-应用权限 将位置权限打开");
        builder.setPositiveButton("去设置", (dialog, which) -> {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
            }
            context.startActivity(intent);
        });
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        builder.setCancelable(true);
        builder.create().show();
    }

    /**
     * Tries the location source settings screen first. If no activity handles it, it falls back to
     * the general settings screen, and a failure there is only printed.
     */
    public static void showLocationServiceDialog(Context context) {
        new AlertDialog.Builder(context).setTitle("手机未开启位置服务")
                .setMessage("请在 设置-位置信息 将位置服务打开").setNegativeButton("取消", null)
                .setPositiveButton("去设置", (dialog, which) -> {
                    Intent intent1 = new Intent();
                    intent1.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent1);
                    } catch (ActivityNotFoundException ex) {
                        intent1.setAction(Settings.ACTION_SETTINGS);
                        try {
                            context.startActivity(intent1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).show();
    }

    /**
     * Releases the client made by the last startLocation before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        if (null != locationClient) {
            locationClient.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Only error code 0 is taken as a fix. Any other code shows the client's error text as a toast
     * and leaves the nearby list unchanged.
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location.getErrorCode() == 0) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            searchNearbyPois(latitude, longitude);
        } else {
            DialogHelper.showToast(this, location.getErrorInfo());
        }
    }


    /**
     * A latitude of exactly 0, including the unset default, skips the search. The query has empty
     * keyword, type and city and depends on the 1000 m bound around the point. Only page 1 with a
     * page size of 20 is requested.
     */
    public void searchNearbyPois(double latitude, double longitude) {
        if (latitude == 0) {
            return;
        }

        //构造PoiSearch对象，并设置监听
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        query.setPageSize(20);
        query.setPageNum(1);

        PoiSearch poiSearch;
        try {
            poiSearch = new PoiSearch(this, query);

            //搜索当前位置周边
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 1000)); // 1000米范围
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {

                @Override
                public void onPoiSearched(PoiResult result, int rCode) {
                    if (result == null) {
                        return;
                    }
                    if (result != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                nearbyLocations.clear();
                                for (PoiItem poi : result.getPois()) {
                                    LocationBean location = new LocationBean();
                                    location.setCity(poi.getCityName());
                                    location.setDistrict(poi.getAdName());
                                    location.setAoiName(poi.getTitle());
                                    location.setLatitude(poi.getLatLonPoint().getLatitude());
                                    location.setLongitude(poi.getLatLonPoint().getLongitude());
                                    location.setAddress(poi.getCityName() + poi.getAdName() + poi.getBusinessArea() + poi.getSnippet());
                                    nearbyLocations.add(location);
                                }
                                poiAdapter.setLocations(nearbyLocations);
                            }
                        });
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int rCode) {

                }
            });
            poiSearch.searchPOIAsyn();

        } catch (AMapException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Each call builds a fresh search with its own PoiSearchCallback carrying this keyword. Only
     * page 1 of 20 is requested, with no city or type limit.
     */
    public void searchPoisByKeyword(String keyword) {
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", "");
        query.setPageSize(20);
        query.setPageNum(1);

        PoiSearch poiSearch;
        try {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(new PoiSearchCallback(this, keyword)); // 实现PoiSearch.OnPoiSearchListener回调
            poiSearch.searchPOIAsyn();
        } catch (AMapException exception) {
            exception.printStackTrace();
        }
    }


    /**
     * A granted first entry starts locating. An empty result array, as when the request is
     * interrupted, or a denial shows the settings hint instead. The super call runs for every
     * request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 27) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocation();
            } else {
                PermissionUtils.showPermissionDialog(this, "需要权限", "缺少定位权限，请到应用权限设置中打开");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Coming back, for example from the settings screens the dialogs open, retries the permission
     * path while no nearby places have loaded.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (nearbyLocations.isEmpty()) {
            requestLocationPermission();
        }
    }

    /**
     * Analytics page timing starts here and ends in onPause under the same page name.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "ShopLocationSearchActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "ShopLocationSearchActivity");
    }
}
