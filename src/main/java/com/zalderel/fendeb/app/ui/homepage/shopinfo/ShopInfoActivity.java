/*
 * Shows a shop's profile (head image, name, phone, area, street address and map location), lets
 * permitted users edit it, and posts it to the server. onCreate reads shopInfoType from the
 * intent's ShopSetStatus and the user's permissions to choose between an editable and a read-only
 * form, then loadShopSetting fills the form from the server. Edits go through bindListeners: a
 * photo picker (request 134) whose pick is uploaded through a token request and the storage SDK, a
 * three-level area popup built from the bundled city.json, and a location screen (request 127).
 * Edits set infoChanged, which both back paths check before leaving, and btnSave checks that every
 * field is filled before submitShopInfo posts the form.
 */
package com.zalderel.fendeb.app.ui.homepage.shopinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.City;
import com.zalderel.fendeb.app.model.County;
import com.zalderel.fendeb.app.model.Provinces;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.model.ShopSetStatus;
import com.zalderel.fendeb.app.model.ShopSetting;
import com.zalderel.fendeb.app.model.User;
import com.zalderel.fendeb.app.ui.common.photo.LocalPhotoActivity;
import com.zalderel.fendeb.app.widget.FullyLinearLayoutManager;

import app.api.ApiUrls;
import app.util.AppUtils;
import app.util.BitmapSaver;
import app.util.DialogHelper;
import app.util.Md5Util;
import app.util.db.UserDao;
import app.util.net.ApiClient;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.util.StatusBarUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ShopInfoActivity extends GlobalActivity {

    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;
    @BindView(R.id.tvTopTip)
    public TextView tvTopTip;
    @BindView(R.id.ivShopHeadImage)
    public ImageView ivShopHeadImage;
    @BindView(R.id.tvShopNameTitle)
    public TextView tvShopNameTitle;
    @BindView(R.id.etShopName)
    public EditText etShopName;
    @BindView(R.id.tvPhoneText)
    public TextView tvPhoneText;
    @BindView(R.id.etShopNumber)
    public EditText etShopNumber;
    @BindView(R.id.tvCity)
    public TextView tvCity;
    @BindView(R.id.tvAddressTitle)
    public TextView tvAddressTitle;
    @BindView(R.id.etAddress)
    public EditText etAddress;
    @BindView(R.id.tvLocation)
    public TextView tvLocation;
    @BindView(R.id.btnSave)
    public Button btnSave;

    /**
     * Province, city and county selection state written by the area popup's callbacks; the ids are
     * handed back to the adapters to mark the current choice when the popup reopens.
     */
    private SelectAreaTabRecyclerAdapter areaTabAdapter;
    private SelectProvinceRecyclerAdapter provinceAdapter;
    private List<Provinces> provinces;
    private Provinces selectedProvince;
    /**
     * Reset to 0 by the popup's close button when no area has been chosen yet.
     */
    private int selectedProvinceId;
    private String provinceName;
    private SelectCityRecyclerAdapter cityAdapter;
    private List<City> cities;
    private City selectedCity;
    private int selectedCityId;
    private String cityName;
    private SelectCountyRecyclerAdapter countyAdapter;
    private List<County> counties;
    private County selectedCounty;
    /**
     * Sent as the districtCode parameter; only a county pick or loadShopSetting changes it, so
     * choosing a province or city that has no sub-list keeps the previous value.
     */
    private int districtCode;
    private String countyName;
    /**
     * Concatenated area names shown in tvCity; the save check and the popup's close button both
     * test whether it is empty.
     */
    private String areaText;
    /**
     * Tab titles for the popup's top strip; each picker level replaces the list rather than
     * editing it.
     */
    private List<String> areaTabItems = new ArrayList<>();
    /**
     * Coordinates and place name come from the location screen or the server; 0.00 is the unset
     * value, and a location result with a zero coordinate is not shown.
     */
    private double longitude = 0.00;
    private double latitude = 0.00;
    private String shopLocation = "";
    /**
     * Full image URL or server path; null until loaded or uploaded, and save is refused while it
     * is empty.
     */
    private String shopImage;
    /**
     * Set true by edits and never set back to false in this class, so once any change is seen both
     * back paths ask before leaving.
     */
    private boolean infoChanged = false;
    /**
     * Stays 0 when the intent has no ShopSetStatus; 0 blocks the image, area and location click
     * handlers, and 3 selects the add endpoint and a partial prefill.
     */
    private int shopInfoType;
    private ShopSetStatus shopSetStatus;
    private User currentUser;
    private ShopSetting shopSetting;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_info);
        ButterKnife.bind(this);
        initTitleBar();
        initBackButton();
        // shopSetStatus may be absent, in which case shopInfoType keeps its default of 0 and the
        // editable branch shows the read-only tip.
        shopSetStatus = (ShopSetStatus) getIntent().getSerializableExtra("shopSetStatus");
        if (shopSetStatus != null) {
            shopInfoType = shopSetStatus.getShopInfoType();
        }
        currentUser = UserDao.getUser(this);
        // Users whose permissions value is not 0 get a read-only form with no listeners bound, so
        // taps on the image, area and location do nothing.
        if (currentUser.getPermissions() == 0) {
            switch (shopInfoType) {
                case 0:
                    btnSave.setVisibility(View.GONE);
                    tvTopTip.setVisibility(View.VISIBLE);
                    etShopName.setEnabled(false);
                    etShopNumber.setEnabled(false);
                    etAddress.setEnabled(false);
                    break;
                default:
                    btnSave.setVisibility(View.VISIBLE);
                    break;
            }
            // Listeners are bound even in the shopInfoType 0 case, which is why each click handler
            // checks shopInfoType again.
            bindListeners();
        } else {
            btnSave.setVisibility(View.GONE);
            etShopName.setEnabled(false);
            etShopNumber.setEnabled(false);
            etAddress.setEnabled(false);
        }
        // Runs after the watchers are attached, so filling the fields from the server fires them;
        // shopSetting is assigned before any setText, so they compare against the loaded values.
        loadShopSetting();
        // setFilters replaces any filters already on the field; only the address field gets the
        // emoji filter. The filter is a field initializer, so it exists before onCreate runs.
        etAddress.setFilters(new InputFilter[]{emojiFilter});
    }

    private void submitShopInfo() {
        DialogHelper.showLoading(this);
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        // Keys must match the server's field names exactly; each value is sent as a string, so
        // districtCode 0 and coordinates 0.0 go out as "0" and "0.0".
        params.put("addWay", "1");
        params.put("adress", etAddress.getText().toString().trim());
        params.put("districtCode", String.valueOf(districtCode));
        params.put("longitude", String.valueOf(longitude));
        params.put("latitude", String.valueOf(latitude));
        // shopImage may be a bare path from the server or a full URL built after an upload; it is
        // sent unchanged.
        params.put("shopImage", shopImage);
        params.put("shopName", etShopName.getText().toString().trim());
        params.put("shopPhone", etShopNumber.getText().toString().trim());
        params.put("shopCoordinate", shopLocation);
        // The map is serialized to a JSON body with Gson; shopInfoType 3 posts to the add
        // endpoint, every other value to the modify endpoint.
        apiClient.post(new Gson().toJson(params), shopInfoType == 3 ? ApiUrls.addShopUrl : ApiUrls.modifyShopUrl, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String resultJson) {
                Result result = new Gson().fromJson(resultJson, Result.class);
                DialogHelper.dismissLoadingDialog();
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // 提交成功
                        btnSave.setEnabled(true);
                        btnSave.setVisibility(View.GONE);
                        DialogHelper.showTipDialog(ShopInfoActivity.this, "信息已提交，平台会在3个工作日内审核，为保证店铺快速上线，您可先完成店铺其他设置。", "我知道了", new DialogHelper.FinishCallback() {
                            @Override
                            public void onFinish() {
                                finish();
                            }
                        });
                    } else {
                        // On a non-200 status the button is re-enabled so the user can correct the
                        // form and retry.
                        btnSave.setEnabled(true);
                        DialogHelper.showToast(ShopInfoActivity.this, result.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                DialogHelper.dismissLoadingDialog();
                // Re-enabling the button undoes the disable done in the save click handler.
                btnSave.setEnabled(true);
                DialogHelper.showToast(ShopInfoActivity.this, msg);
            }
        });
    }

    private String readStream(InputStream is) {
        // Lines are joined with no separator, which is fine for the single JSON document it is
        // used for; on an IOException the text read so far is returned.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String line;
        StringBuilder sb = new StringBuilder();
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both the stream and the reader are closed in finally, whether reading succeeded or
            // not.
            try {
                is.close();
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    private void initTitleBar() {
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#3D7EFF"), false);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_white));
        tvTitle.setText("门店资料");
    }

    private void initBackButton() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same unsaved-change prompt as onBackPressed; cancelling keeps the user on the
                // screen.
                if (infoChanged) {
                    DialogHelper.showConfirmDialog(ShopInfoActivity.this, "当前修改尚未保存，确定离开此页面？", "取消", "确定", new DialogHelper.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                } else {
                    finish();
                }
            }
        });
    }

    private void bindListeners() {
        ivShopHeadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shopInfoType 0 means view-only, so the picker is not opened even though the
                // listener is bound.
                if (shopInfoType != 0) {
                    Intent intent = new Intent(ShopInfoActivity.this, LocalPhotoActivity.class);
                    // Single selection of one photo with no preselected list; the picked paths
                    // come back in onActivityResult under request 134.
                    intent.putExtra("selectMode", 1);
                    intent.putExtra("maxNum", 1);
                    intent.putStringArrayListExtra("photos", null);
                    startActivityForResult(intent, 134);
                }
            }
        });

        etShopName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without loaded settings any non-blank name counts as a change; with settings the
                // trimmed text is compared with the saved name, and that comparison alone also
                // catches a null saved name because equals(null) is false.
                if (shopSetting == null) {
                    if (!TextUtils.isEmpty(etShopName.getText().toString().trim())) {
                        infoChanged = true;
                    }
                } else {
                    if (shopSetting.getShopName() == null || TextUtils.isEmpty(shopSetting.getShopName())) {
                        if (!TextUtils.isEmpty(etShopName.getText().toString().trim())) {
                            infoChanged = true;
                        }
                    }
                    if (!etShopName.getText().toString().trim().equals(shopSetting.getShopName())) {
                        infoChanged = true;
                    }
                }

            }
        });
        etShopNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the name watcher, applied to the phone field and the saved phone.
                if (shopSetting == null) {
                    if (!TextUtils.isEmpty(etShopNumber.getText().toString().trim())) {
                        infoChanged = true;
                    }
                } else {
                    if (shopSetting.getShopPhone() == null || TextUtils.isEmpty(shopSetting.getShopPhone())) {
                        if (!TextUtils.isEmpty(etShopNumber.getText().toString().trim())) {
                            infoChanged = true;
                        }
                    }
                    if (!etShopNumber.getText().toString().trim().equals(shopSetting.getShopPhone())) {
                        infoChanged = true;
                    }
                }

            }
        });
        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String address = etAddress.getText().toString().trim();
                // A null saved address is treated as "" and both sides are trimmed, so saved "12
                // Main St " against typed "12 Main St" is not a change.
                String savedAddress = shopSetting == null || shopSetting.getAdress() == null ? "" : shopSetting.getAdress().trim();
                if (!address.equals(savedAddress)) {
                    infoChanged = true;
                }
            }
        });
        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopInfoType != 0) {
                    // Guards against a quick double tap opening two popups.
                    if (AppUtils.isFastDoubleClick()) {
                        return;
                    }
                    showAreaPicker();
                }
            }
        });
        tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopInfoType != 0) {
                    // Passes the current place and coordinates so the location screen can start
                    // there; its answer comes back under request 127.
                    Intent intent = new Intent(ShopInfoActivity.this, ShopLocationActivity.class);
                    intent.putExtra("locationName", shopLocation);
                    intent.putExtra("longitude", longitude);
                    intent.putExtra("latitude", latitude);
                    startActivityForResult(intent, 127);
                }
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first so repeated taps cannot start a second submit; each exit path
                // re-enables it, here on failed checks and in submitShopInfo on server errors or
                // failures.
                btnSave.setEnabled(false);
                // All six values must be present: image, name, phone, area text, address and
                // picked location.
                if (TextUtils.isEmpty(shopImage) || TextUtils.isEmpty(etShopName.getText().toString().trim()) || TextUtils.isEmpty(etShopNumber.getText().toString().trim()) ||
                        TextUtils.isEmpty(areaText) || TextUtils.isEmpty(etAddress.getText().toString()) || TextUtils.isEmpty(shopLocation)) {
                    DialogHelper.showTipDialogSimple(ShopInfoActivity.this, "请添加全部信息", "我知道了");
                    btnSave.setEnabled(true);
                    return;
                }
                submitShopInfo();
            }
        });
    }

    private void showAreaPicker() {
        // Builds a new popup and new adapters on every open, so no picker state lives in views
        // between openings, only in the selection fields.
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup_select_area, null);

        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        Button btnClose = popupView.findViewById(R.id.btnClose);
        // One horizontal tab strip plus three vertical lists; only one list is visible at a time
        // and the strip shows the path chosen so far.
        RecyclerView recyclerView = popupView.findViewById(R.id.recyclerView);
        RecyclerView recyclerProvinceView = popupView.findViewById(R.id.recyclerProvinceView);
        RecyclerView recyclerCityView = popupView.findViewById(R.id.recyclerCityView);
        RecyclerView recyclerCountyView = popupView.findViewById(R.id.recyclerCountyView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        FullyLinearLayoutManager linearLayoutManager1 = new FullyLinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerProvinceView.setLayoutManager(linearLayoutManager1);

        FullyLinearLayoutManager linearLayoutManager2 = new FullyLinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerCityView.setLayoutManager(linearLayoutManager2);

        FullyLinearLayoutManager linearLayoutManager3 = new FullyLinearLayoutManager(this);
        linearLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerCountyView.setLayoutManager(linearLayoutManager3);

        // With no province chosen the strip gets a placeholder and two empty slots; otherwise it
        // lists only the non-empty names, so it has one to three entries.
        areaTabItems = new ArrayList<>();
        if (provinceName == null || TextUtils.isEmpty(provinceName)) {
            areaTabItems.add("请选择");
            areaTabItems.add("");
            areaTabItems.add("");
        } else {
            if (provinceName != null && !TextUtils.isEmpty(provinceName)) {
                areaTabItems.add(provinceName);
            }
            if (cityName != null && !TextUtils.isEmpty(cityName)) {
                areaTabItems.add(cityName);
            }
            if (countyName != null && !TextUtils.isEmpty(countyName)) {
                areaTabItems.add(countyName);
            }

        }
        areaTabAdapter = new SelectAreaTabRecyclerAdapter(this, areaTabItems, new SelectAreaTabRecyclerAdapter.OnAreaTabSelectListener() {
        });
        // The first tab is always highlighted on open, even when a full area was already chosen.
        areaTabAdapter.setSelectedPosition(0);
        recyclerView.setAdapter(areaTabAdapter);

        try {

            // The area tree is read from assets each time: a list of provinces, each with cities
            // from getProvincesCityList, each city with counties the same way.
            String cityJson = readStream(getAssets().open("city.json")); // 读取json文件
            provinces = new Gson().fromJson(cityJson, new TypeToken<List<Provinces>>() {
            }.getType());
            // Choosing a province either finishes with that province alone (when it has no cities)
            // or shows the city list and moves the strip to a second tab.
            provinceAdapter = new SelectProvinceRecyclerAdapter(ShopInfoActivity.this, provinces, selectedProvinceId, new SelectProvinceRecyclerAdapter.OnProvinceSelectListener() {
                @Override
                public void onProvinceSelected(Provinces province) {
                    selectedProvince = province;
                    selectedProvinceId = selectedProvince.getId();
                    provinceName = selectedProvince.getCityName();
                    // A province with no cities ends the pick: areaText is just the province name,
                    // the change is flagged and the popup closes.
                    if (selectedProvince.getProvincesCityList() == null || selectedProvince.getProvincesCityList().isEmpty()) {
                        areaText = provinceName;
                        tvCity.setText(areaText);
                        tvCity.setTextColor(Color.parseColor("#333333"));
                        infoChanged = true;
                        popupWindow.dismiss();
                    } else {
                        cities = selectedProvince.getProvincesCityList();
                        cityAdapter = new SelectCityRecyclerAdapter(ShopInfoActivity.this, cities, selectedCityId, new SelectCityRecyclerAdapter.OnCitySelectListener() {
                            @Override
                            public void onCitySelected(City city) {
                                selectedCity = city;
                                selectedCityId = selectedCity.getId();
                                cityName = selectedCity.getCityName();
                                // A city with no counties ends the pick with province plus city,
                                // e.g. "P" and "C" give areaText "PC".
                                if (selectedCity.getProvincesCityList() == null || selectedCity.getProvincesCityList().isEmpty()) {
                                    areaText = provinceName + cityName;
                                    tvCity.setText(areaText);
                                    tvCity.setTextColor(Color.parseColor("#333333"));
                                    infoChanged = true;
                                    popupWindow.dismiss();

                                } else {
                                    // Otherwise the county list replaces the city list and the
                                    // strip becomes province, city and a county placeholder, with
                                    // the third tab highlighted.
                                    counties = selectedCity.getProvincesCityList();
                                    countyAdapter = new SelectCountyRecyclerAdapter(ShopInfoActivity.this, counties, districtCode, new SelectCountyRecyclerAdapter.OnCountySelectListener() {
                                        @Override
                                        public void onCountySelected(County county) {
                                            // A county pick sets districtCode to the county id and
                                            // builds the full text, e.g. "P", "C" and "D" give
                                            // "PCD".
                                            selectedCounty = county;
                                            districtCode = selectedCounty.getId();
                                            countyName = selectedCounty.getCityName();
                                            areaText = provinceName + cityName + countyName;
                                            tvCity.setText(areaText);
                                            tvCity.setTextColor(Color.parseColor("#333333"));
                                            infoChanged = true;
                                            popupWindow.dismiss();
                                        }
                                    });
                                    recyclerCountyView.setAdapter(countyAdapter);
                                    recyclerProvinceView.setVisibility(View.GONE);
                                    recyclerCityView.setVisibility(View.GONE);
                                    recyclerCountyView.setVisibility(View.VISIBLE);
                                    areaTabItems = new ArrayList<>();
                                    areaTabItems.add(provinceName);
                                    areaTabItems.add(cityName);
                                    areaTabItems.add("区/县");
                                    areaTabAdapter.setTitles(areaTabItems);
                                    areaTabAdapter.setSelectedPosition(2);
                                    areaTabAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        recyclerCityView.setAdapter(cityAdapter);
                        recyclerProvinceView.setVisibility(View.GONE);
                        recyclerCityView.setVisibility(View.VISIBLE);
                        recyclerCountyView.setVisibility(View.GONE);
                        // Strip becomes province name plus a city placeholder, with the second tab
                        // highlighted.
                        areaTabItems = new ArrayList<>();
                        areaTabItems.add(provinceName);
                        areaTabItems.add("城市");
                        areaTabAdapter.setTitles(areaTabItems);
                        areaTabAdapter.setSelectedPosition(1);
                        areaTabAdapter.notifyDataSetChanged();
                    }
                }
            });
            // Initial state shows the province list only; if city.json cannot be read these lists
            // stay empty but the popup still opens.
            recyclerProvinceView.setAdapter(provinceAdapter);
            recyclerProvinceView.setVisibility(View.VISIBLE);
            recyclerCityView.setVisibility(View.GONE);
            recyclerCountyView.setVisibility(View.GONE);
        } catch (IOException e) {
            e.printStackTrace();
        }

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no area was chosen, the partial picks are cleared so the next open starts
                // again from the placeholder tab; a chosen area is kept.
                if (TextUtils.isEmpty(areaText)) {
                    selectedProvinceId = 0;
                    provinceName = "";
                    selectedCityId = 0;
                    cityName = "";
                    districtCode = 0;
                    countyName = "";
                }
                popupWindow.dismiss();
            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.bottomDialogWindowAnim);
        // A background drawable is set so that touches outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // Restores the full window alpha set by the delayed dim below.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        if (!popupWindow.isShowing()) {
            // The window is dimmed to 0.4 alpha 200 ms after showing, and onDismiss sets it back
            // to 1.0.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.4f;
                    getWindow().setAttributes(lp);
                }
            }, 200);
            // Anchored to the root layout at the bottom, centred horizontally, with no offset.
            popupWindow.showAtLocation(llBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private void loadShopSetting() {
        DialogHelper.showLoading(this);
        ApiClient apiClient = new ApiClient(this);
        // Posts with no form parameters; the server resolves the shop from the session.
        apiClient.postForm(null, ApiUrls.queryShopUrl, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String resultJson) {
                Result result = new Gson().fromJson(resultJson, Result.class);
                DialogHelper.dismissLoadingDialog();
                if (result.getStatus() == 200) {
                    // The generic data object is re-serialized and parsed again to turn it into a
                    // typed ShopSetting.
                    shopSetting = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<ShopSetting>() {
                    }.getType());
                    if (shopSetting != null) {
                        // shopInfoType 3 prefills only the image and name; shopSetting is still
                        // kept so the watchers compare against it.
                        if (shopInfoType == 3) {
                            shopImage = shopSetting.getShopImage();
                            Glide.with(ShopInfoActivity.this)
                                    .load((TextUtils.isEmpty(shopImage) || shopImage.startsWith("http")) ? shopImage : "http://images.storefront.example/" + shopImage)
                                    .skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .centerCrop()
                                    .into(ivShopHeadImage);
                            etShopName.setText(shopSetting.getShopName());
                        } else {
                            // 显示门店信息
                            if (shopSetting.getIsAudit() == 2) {
                                tvTopTip.setText("审核未通过：" + shopSetting.getDenyReason());
                                tvTopTip.setVisibility(View.VISIBLE);
                            } else if (shopSetting.getIsAudit() == 1) {
                                tvTopTip.setText("审核成功：如需更换，可再次提交申请");
                                tvTopTip.setVisibility(View.VISIBLE);
                            }
                            // Repeats the button and field decisions from onCreate, since this
                            // runs later in the server callback.
                            if (currentUser.getPermissions() == 0) {
                                if (shopInfoType == 0) {
                                    btnSave.setVisibility(View.GONE);
                                } else {
                                    btnSave.setVisibility(View.VISIBLE);
                                }
                            } else {
                                btnSave.setVisibility(View.GONE);
                                etShopName.setEnabled(false);
                                etShopNumber.setEnabled(false);
                                etAddress.setEnabled(false);
                            }
                            // For audit value 3 the form is left unfilled; for every other value
                            // all fields and the location are taken from the server.
                            if (shopSetting.getIsAudit() != 3) {
                                shopImage = shopSetting.getShopImage();
                                Glide.with(ShopInfoActivity.this)
                                        .load((TextUtils.isEmpty(shopImage) || shopImage.startsWith("http")) ? shopImage : "http://images.storefront.example/" + shopImage)
                                        .skipMemoryCache(false)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .centerCrop()
                                        .into(ivShopHeadImage);
                                etShopName.setText(shopSetting.getShopName());
                                etShopNumber.setText(shopSetting.getShopPhone());
                                // Only areaText and districtCode are set; provinceName, cityName
                                // and countyName stay unset, so the area popup still opens on its
                                // placeholder tab.
                                areaText = shopSetting.getProvince() + shopSetting.getCity() + shopSetting.getDistrict();
                                districtCode = shopSetting.getDistrictCode();
                                tvCity.setText(areaText);
                                tvCity.setTextColor(Color.parseColor("#333333"));
                                etAddress.setText(shopSetting.getAdress());
                                shopLocation = shopSetting.getShopCoordinate();
                                longitude = Double.valueOf(shopSetting.getLongitude());
                                latitude = Double.valueOf(shopSetting.getLatitude());
                                tvLocation.setText(shopLocation);
                                tvLocation.setTextColor(Color.parseColor("#333333"));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure the loading dialog is closed and the form keeps whatever onCreate set
                // up.
                DialogHelper.dismissLoadingDialog();
            }
        });
    }

    /**
     * Reports the outcome of an image upload; onSuccess receives the key the storage service
     * stored the file under.
     */
    public interface UploadCallback {
        void onSuccess(String name);

        void onFailure(String error);
    }

    private void uploadImage(String imagePath, final UploadCallback callback) {
        try {
            // The picked image is decoded and saved again to a new file before upload.
            final File file = BitmapSaver.saveBitmap(BitmapSaver.decode(imagePath));
            ApiClient apiClient = new ApiClient(this);
            Map<String, String> params = new HashMap<>();
            // Naming the file by its MD5 gives identical content an identical name; a token is
            // requested for that exact name.
            String fileName = Md5Util.computeFileMd5(file) + ".jpg";
            params.put("fileName", fileName);
            apiClient.postForm(params, ApiUrls.qiniuUploadTokenUrl, new ApiClient.ApiCallback() {
                @Override
                public void onSuccess(String resultJson) {
                    Result result = new Gson().fromJson(resultJson, Result.class);
                    if (result != null) {
                        if (result.getStatus() == 200) {
                            // The token is the data field of the response and is handed on to the
                            // storage upload together with the file and callback.
                            String qiniuUploadToken = (String) result.getData();
                            uploadToQiniu(file, qiniuUploadToken, callback);
                        } else {
                            callback.onFailure("上传图片失败");
                        }
                    }
                }

                @Override
                public void onFailure(String msg) {
                    callback.onFailure(msg);
                }
            });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            callback.onFailure(e.toString());
        }
    }

    private void uploadToQiniu(final File file, String token, final UploadCallback callback) {
        // Upload settings: connect timeout 10, response timeout 60, HTTPS upload hosts and a fixed
        // region.
        Configuration config = new Configuration.Builder()
                .connectTimeout(10)
                .useHttps(true)// 是否使用https上传域名
                .responseTimeout(60) // 服务器响应超时
                .zone(FixedZone.zone1) // 设置区域
                .build();
        UploadManager uploadManager = new UploadManager(config);
        // Recomputed from the same file, so the key matches the name the token was issued for.
        String key = Md5Util.computeFileMd5(file) + ".jpg";
        // 设置图片名字
        uploadManager.put(file, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject object) {
                try {
                    // On success the stored key is read from the response JSON; on failure the
                    // SDK's error text goes to the callback.
                    if (info.isOK()) {
                        String name = object.getString("key");
                        callback.onSuccess(name);
                    } else {
                        callback.onFailure(info.error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker returns paths under "PHOTOS"; only the first is uploaded, since the picker
        // was opened for one photo.
        if (requestCode == 134 && resultCode == RESULT_OK) { // 相册选择图片返回
            List<String> photos = data.getStringArrayListExtra("PHOTOS");
            if (photos != null && !photos.isEmpty()) {
                DialogHelper.showLoading(this);
                uploadImage(photos.get(0), new UploadCallback() {
                    @Override
                    public void onSuccess(String imageUrl) {
                        DialogHelper.dismissLoadingDialog();
                        // The stored key is turned into a full image URL, so shopImage always
                        // holds a URL after an upload.
                        shopImage = "http://images.storefront.example/" + imageUrl;
                        Glide.with(ShopInfoActivity.this).load(shopImage).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop().into(ivShopHeadImage);
                        infoChanged = true;
                    }

                    @Override
                    public void onFailure(String error) {
                        DialogHelper.dismissLoadingDialog();
                        DialogHelper.showToast(ShopInfoActivity.this, "上传图片失败");
                    }
                });
            }
        }

        // The place name and coordinates are always stored, but the label and infoChanged are
        // updated only when both coordinates are nonzero; a result with latitude 0.00 still
        // replaces shopLocation without showing it.
        if (requestCode == 127 && resultCode == RESULT_OK) {
            shopLocation = data.getStringExtra("locationName");
            longitude = data.getDoubleExtra("longitude", 0.00);
            latitude = data.getDoubleExtra("latitude", 0.00);
            if (longitude != 0.00 && latitude != 0.00) {
                tvLocation.setText(shopLocation);
                tvLocation.setTextColor(Color.parseColor("#333333"));
                infoChanged = true;
            }
        }
    }

    // 过滤表情符号
    private InputFilter emojiFilter = new InputFilter() {
        // Matches characters in the surrogate-pair ranges and in the symbol range listed in the
        // pattern.
        Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        // Returning "" drops the whole inserted chunk if any character in it matches, so pasting
        // "ab" followed by an emoji inserts nothing; returning null keeps the input unchanged.
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };

    @Override
    public void onBackPressed() {
        // Same rule as the title bar's back button: a confirm dialog when infoChanged is set,
        // otherwise finish at once.
        if (infoChanged) {
            DialogHelper.showConfirmDialog(ShopInfoActivity.this, "当前修改尚未保存，确定离开此页面？", "取消", "确定", new DialogHelper.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    finish();
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page statistics session that onResume starts under the same page name.
        StatService.onPageEnd(this, "ShopInfoActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "ShopInfoActivity");
    }
}
