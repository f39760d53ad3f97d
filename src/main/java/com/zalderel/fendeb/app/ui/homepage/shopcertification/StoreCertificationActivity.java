/*
 * Runs a two-step form in which a store submits or edits its certification: business licence,
 * operator ID card, area, contact email and, for some store types, a proxy-collection choice with
 * a receiver's ID card. On create it reads the shop status and store type from the intent and
 * decides which controls show from that status and the user's permission. It then loads any saved
 * certification from the server and fills the form. Each image slot opens LocalPhotoActivity;
 * onActivityResult compresses the chosen file, gets an upload token, uploads it through the Qiniu
 * SDK and, for the licence and the front ID sides, runs server OCR to pre-fill text fields. Date,
 * validity and area pickers write shared fields that the commit handler checks and
 * submitCertification sends as JSON, and public static accessors at the end read and write those
 * fields on a given instance.
 */
package com.zalderel.fendeb.app.ui.homepage.shopcertification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.AppUtils;
import app.util.BitmapSaver;
import app.util.DialogHelper;
import app.util.Md5Util;

import app.api.ApiUrls;

import com.baidu.mobstat.StatService;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.BusinessLicense;
import com.zalderel.fendeb.app.model.BusinessLicenseObject;
import com.zalderel.fendeb.app.model.City;
import com.zalderel.fendeb.app.model.County;
import com.zalderel.fendeb.app.model.IdCard;
import com.zalderel.fendeb.app.model.IdCardObject;
import com.zalderel.fendeb.app.model.Provinces;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.model.ShopSetStatus;
import com.zalderel.fendeb.app.model.StoreCertification;
import com.zalderel.fendeb.app.model.StoreType;
import com.zalderel.fendeb.app.model.User;
import com.zalderel.fendeb.app.ui.common.photo.LocalPhotoActivity;
import com.zalderel.fendeb.app.ui.homepage.shopinfo.SelectAreaTabRecyclerAdapter;
import com.zalderel.fendeb.app.ui.homepage.shopinfo.SelectCityRecyclerAdapter;
import com.zalderel.fendeb.app.ui.homepage.shopinfo.SelectCountyRecyclerAdapter;
import com.zalderel.fendeb.app.ui.homepage.shopinfo.SelectProvinceRecyclerAdapter;
import com.zalderel.fendeb.app.widget.FullyLinearLayoutManager;

import app.util.net.ApiClient;

import com.bumptech.glide.Glide;

import app.image.CornerTransform;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.StatusBarUtils;

import com.google.gson.Gson;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.json.JSONObject;

import com.google.gson.reflect.TypeToken;

import app.util.db.UserDao;

/**
 * All form state lives in public fields, and most handlers read it back through the static
 * accessors at the end of the class rather than touching the field directly, so renaming a field
 * means changing its accessor and every caller together.
 */
public class StoreCertificationActivity extends GlobalActivity {
    /**
     * ButterKnife.bind in onCreate fills these view fields, so they stay null until that call, and
     * every listener, visibility change and text update below depends on binding having happened
     * first.
     */
    @BindView(R.id.btnBack)
    public Button btnBack;

    /**
     * Returns from step two to step one; it only swaps visibility and the step icon, so anything
     * typed in step two stays in place.
     */
    @BindView(R.id.btnBackStep)
    public Button btnBackStep;

    /**
     * Moves to step two without checking any step-one input; every check waits until the commit
     * button is pressed.
     */
    @BindView(R.id.btnNext)
    public Button btnNext;

    /**
     * Step indicator whose drawable switches between the selected and the normal step-two icon as
     * the user moves between the steps.
     */
    @BindView(R.id.ivStep2)
    public ImageView ivStep2;

    @BindView(R.id.llStep1)
    public LinearLayout llStep1;

    @BindView(R.id.llStep2)
    public LinearLayout llStep2;

    /**
     * Step-one field container, shown and hidden opposite llStep2DataLayout by the next and
     * back-step buttons.
     */
    @BindView(R.id.llStep1DataLayout)
    public LinearLayout llStep1DataLayout;

    @BindView(R.id.llStep2DataLayout)
    public LinearLayout llStep2DataLayout;

    /**
     * Bottom controls for step two, shown in place of btnNext while step two is visible and hidden
     * again on back-step.
     */
    @BindView(R.id.llStep2BottomLayout)
    public LinearLayout llStep2BottomLayout;

    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    /**
     * The add placeholder and the preview image for the licence both open the photo picker under
     * request code 127, so either one replaces the licence image.
     */
    @BindView(R.id.ivAddYyzzPic)
    public ImageView ivAddYyzzPic;

    @BindView(R.id.ivYyzzPic)
    public ImageView ivYyzzPic;

    /**
     * The ID front uses request code 128 and the back uses 129, both for the add placeholders and
     * for the previews that appear after an upload.
     */
    @BindView(R.id.ivAddIdCardFrontPic)
    public ImageView ivAddIdCardFrontPic;

    @BindView(R.id.ivAddIdCardBackPic)
    public ImageView ivAddIdCardBackPic;

    @BindView(R.id.ivIdCardFrontPic)
    public ImageView ivIdCardFrontPic;

    @BindView(R.id.ivIdCardBackPic)
    public ImageView ivIdCardBackPic;

    /**
     * Required by the commit check after trimming; it is sent as contactEmail.
     */
    @BindView(R.id.etEmail)
    public EditText etEmail;

    @BindView(R.id.etShopName)
    public EditText etShopName;

    /**
     * Filled from the saved record on load or from licence OCR after an upload; OCR overwrites
     * whatever the user typed when it finds a credit code.
     */
    @BindView(R.id.etXinYongDaiMa)
    public EditText etXinYongDaiMa;

    /**
     * Tapping opens the validity-type picker for the licence; choosing 0 reveals llEndTimeLayout
     * and choosing 1 hides it.
     */
    @BindView(R.id.llYouXiaoQiLayout)
    public LinearLayout llYouXiaoQiLayout;

    @BindView(R.id.tvYouXiaoQiLeiXing)
    public TextView tvYouXiaoQiLeiXing;

    @BindView(R.id.llStartTimeLayout)
    public LinearLayout llStartTimeLayout;

    @BindView(R.id.tvStartTime)
    public TextView tvStartTime;

    /**
     * Shown only for fixed-term validity, either by the picker or by loadCertificationInfo when
     * the saved type is 0.
     */
    @BindView(R.id.llEndTimeLayout)
    public LinearLayout llEndTimeLayout;

    @BindView(R.id.tvEndTime)
    public TextView tvEndTime;

    /**
     * Opens the area popup, guarded by the fast double-click filter and the pending-review check.
     */
    @BindView(R.id.llQuYuLayout)
    public LinearLayout llQuYuLayout;

    @BindView(R.id.tvQuYu)
    public TextView tvQuYu;

    /**
     * Optional field: detailedAddress is put in the request only when this text is non-empty after
     * trimming.
     */
    @BindView(R.id.etXiangXiDiZhi)
    public EditText etXiangXiDiZhi;

    @BindView(R.id.etFaRenName)
    public EditText etFaRenName;

    /**
     * Filled by ID OCR after a front-side upload; commit requires it to be non-empty after
     * trimming.
     */
    @BindView(R.id.etIdCardNumber)
    public EditText etIdCardNumber;

    @BindView(R.id.llSFZYouXiaoQiLayout)
    public LinearLayout llSFZYouXiaoQiLayout;

    @BindView(R.id.tvSFZYouXiaoQiLeiXing)
    public TextView tvSFZYouXiaoQiLeiXing;

    @BindView(R.id.llSFZStartTimeLayout)
    public LinearLayout llSFZStartTimeLayout;

    @BindView(R.id.tvSFZStartTime)
    public TextView tvSFZStartTime;

    @BindView(R.id.llSFZEndTimeLayout)
    public LinearLayout llSFZEndTimeLayout;

    @BindView(R.id.tvSFZEndTime)
    public TextView tvSFZEndTime;

    /**
     * rbYes and rbNo hold the proxy-collection choice; they matter only for shop type 4, where
     * commit needs one of them checked and submit maps them to isCollection 1 and 0.
     */
    @BindView(R.id.rbYes)
    public RadioButton rbYes;

    @BindView(R.id.rbNo)
    public RadioButton rbNo;

    /**
     * Hidden or relabelled in onCreate by authenticationType and permission, disabled at the start
     * of every commit attempt, and hidden after a successful submit.
     */
    @BindView(R.id.btnCommit)
    public Button btnCommit;

    /**
     * Anchor view that showAreaPicker passes to showAtLocation, placing the popup at the bottom
     * centre of this layout.
     */
    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;

    @BindView(R.id.tvStep1)
    public TextView tvStep1;

    @BindView(R.id.tvStep2)
    public TextView tvStep2;

    @BindView(R.id.ivStep1)
    public ImageView ivStep1;

    @BindView(R.id.ivRightIcon1)
    public ImageView ivRightIcon1;

    @BindView(R.id.ivRightIcon2)
    public ImageView ivRightIcon2;

    @BindView(R.id.ivRightIcon3)
    public ImageView ivRightIcon3;

    @BindView(R.id.ivRightIcon4)
    public ImageView ivRightIcon4;

    /**
     * Receiver details block; checking either radio button hides it, and neither listener shows it
     * again.
     */
    @BindView(R.id.llShouKuanRenDataLayout)
    public LinearLayout llShouKuanRenDataLayout;

    @BindView(R.id.etShouKuanRenName)
    public EditText etShouKuanRenName;

    @BindView(R.id.etShouKuanRenIdCardNumber)
    public EditText etShouKuanRenIdCardNumber;

    @BindView(R.id.ivAddShouKuanIdCardFrontPic)
    public ImageView ivAddShouKuanIdCardFrontPic;

    @BindView(R.id.ivAddShouKuanIdCardBackPic)
    public ImageView ivAddShouKuanIdCardBackPic;

    @BindView(R.id.ivShouKuanIdCardFrontPic)
    public ImageView ivShouKuanIdCardFrontPic;

    @BindView(R.id.ivShouKuanIdCardBackPic)
    public ImageView ivShouKuanIdCardBackPic;

    @BindView(R.id.llShouKuanSFZYouXiaoQiLayout)
    public LinearLayout llShouKuanSFZYouXiaoQiLayout;

    @BindView(R.id.tvShouKuanSFZYouXiaoQiLeiXing)
    public TextView tvShouKuanSFZYouXiaoQiLeiXing;

    @BindView(R.id.llShouKuanSFZStartTimeLayout)
    public LinearLayout llShouKuanSFZStartTimeLayout;

    @BindView(R.id.tvShouKuanSFZStartTime)
    public TextView tvShouKuanSFZStartTime;

    @BindView(R.id.llShouKuanSFZEndTimeLayout)
    public LinearLayout llShouKuanSFZEndTimeLayout;

    @BindView(R.id.tvShouKuanSFZEndTime)
    public TextView tvShouKuanSFZEndTime;

    /**
     * Proxy-collection section, hidden in onCreate when the store's shop type is 2 and shown for
     * any other non-null store type.
     */
    @BindView(R.id.llDaiShouKuanDataLayout)
    public LinearLayout llDaiShouKuanDataLayout;

    /**
     * Hidden entirely for a user with permission 0 once certification has succeeded (status 1).
     */
    @BindView(R.id.flBottomLayout)
    public FrameLayout flBottomLayout;

    /**
     * Status banner that loadCertificationInfo fills with the rejection remark, a success note or
     * a pending note, depending on authenticationType.
     */
    @BindView(R.id.tvTopTip)
    public TextView tvTopTip;

    /**
     * Record parsed from the GET_CERTIFICATION response; it stays null until that call returns
     * status 200 with data.
     */
    public StoreCertification storeCertification;

    /**
     * Taken from the intent extra "shopSetStatus"; only its authentication type is read, and
     * without it authenticationType keeps its default 0.
     */
    public ShopSetStatus shopSetStatus;

    //0:审核中，1:认证成功，2:认证失败，3:认证未提交
    public int authenticationType;

    /**
     * Server id of the existing record, copied from the loaded data and sent back on update; it
     * stays 0 if nothing was loaded, and is left out of the request when authenticationType is 3.
     */
    public int recordId;

    /**
     * Either the saved record's raw value, which may lack the host prefix, or the full URL built
     * after an upload; commit refuses an empty value and submit sends whichever form it holds.
     */
    public String businessLicenseUrl;

    /**
     * Same two possible forms as the licence value, for the operator ID front; the back is held in
     * idCardBackUrl.
     */
    public String idCardFrontUrl;

    /**
     * Receiver ID images; these two fields are set only by uploads under request codes 130 and
     * 131.
     */
    public String shouKuanFrontUrl;

    public String shouKuanBackUrl;

    /**
     * Taken from the intent extra "storeType"; its shop type decides the optional sections, with 2
     * hiding the proxy-collection block and 4 enabling the radio choice.
     */
    public StoreType storeType;

    /**
     * Loaded from UserDao in onCreate; a permission value of 0 is the only case in which editing
     * listeners get attached.
     */
    public User currentUser;

    /**
     * Area code sent as districtCode; filled from the saved record on load and cleared when the
     * area popup closes with no area displayed.
     */
    public String districtCode;

    /**
     * A value of -1 means no type has been chosen, and submit then leaves out businessValidity,
     * startTime and endTime together.
     */
    public int businessValidityType = -1; //0：期限有效，1：长久有效

    /**
     * Sent as startTime; on load it takes the server's string as is, and it is only re-padded when
     * the user picks a new start date.
     */
    public String startTimeValue;

    public String startDate;

    /**
     * Display text for the licence end date; the start-date and end-date handlers both parse it
     * for the order check.
     */
    public String endDate;

    /**
     * Sent as endTime together with startTime whenever a licence validity type has been set.
     */
    public String endTimeValue;

    public int selectedProvinceId;

    /**
     * First tab label in the area popup; when it is non-empty, showAreaPicker builds its tabs from
     * this, cityName and countyName.
     */
    public String areaText;

    /**
     * Text shown in tvQuYu; on load it is the province, city and district joined with no
     * separator. Commit refuses an empty value, and closing the popup while it is empty clears the
     * other area fields.
     */
    public String areaDisplay;

    /**
     * Area-popup state that the class's own methods never touch; it is read and written only
     * through the static accessors below.
     */
    public List<City> cities;

    /**
     * Stays -1 until loaded or picked; commit rejects -1, needs start and end dates for 0 and only
     * the start for 1.
     */
    public int idCardValidityType = -1; //0：期限有效，1：长久有效

    /**
     * For the ID card the names swap roles compared with the licence: the Time fields hold the
     * unpadded text used for display and the order check, and the Date fields hold the zero-padded
     * text that submit sends.
     */
    public String idCardStartTime;

    /**
     * Zero-padded start date that submit sends as operatoeCordStarttime for either validity type.
     */
    public String idCardStartDate;

    public String idCardEndDate;

    /**
     * Unpadded end date used for display, the order check and commit's presence check under
     * validity type 0.
     */
    public String idCardEndTime;

    /**
     * Receiver ID validity, with the same -1, 0 and 1 scheme as the others; it is set only by its
     * own picker.
     */
    public int shouKuanValidityType = -1; //0：期限有效，1：长久有效

    /**
     * Receiver dates follow the ID-card naming: the Time fields are unpadded for display and
     * checks, the Date fields are zero-padded.
     */
    public String shouKuanStartTime;

    public String shouKuanStartDate;

    public String shouKuanEndDate;

    public String shouKuanEndTime;

    /**
     * Reset to 0 together with the other area fields when the popup closes without a displayed
     * area.
     */
    public int selectedCityId;

    public City selectedCity;

    /**
     * Second tab label in the area popup, added only when non-empty and only when areaText is set.
     */
    public String cityName;

    public County selectedCounty;

    public List<County> counties;

    /**
     * Third tab label in the area popup, under the same conditions as cityName.
     */
    public String countyName;

    public SelectCityRecyclerAdapter cityAdapter;

    public SelectCountyRecyclerAdapter countyAdapter;

    /**
     * Set to true after each successful upload of any of the five images.
     */
    public boolean photoUpdated;

    public Provinces selectedProvince;

    /**
     * Re-parsed from the city.json asset every time the area popup opens.
     */
    public List<Provinces> provinces;

    /**
     * Tab labels for the area popup; showAreaPicker replaces this with a new list on each open, so
     * a tab adapter from an earlier popup keeps the old list.
     */
    public List<String> areaNames = new ArrayList<>();

    public SelectProvinceRecyclerAdapter provinceAdapter;

    /**
     * Adapter for the tab row of the most recently built popup, recreated on each open with tab 0
     * selected.
     */
    public SelectAreaTabRecyclerAdapter areaTabAdapter;

    /**
     * Needed together with the front image before commit; unlike the front, its upload starts no
     * OCR.
     */
    public String idCardBackUrl;

    /**
     * Order matters: views must be bound before initTitleBar and any visibility change, and the
     * intent extras must be read before the permission block tests authenticationType. For users
     * whose permission is not 0, the commit button is hidden and the photo, picker, radio and
     * commit listeners are never attached, though step navigation still works.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_certification);
        ButterKnife.bind(this);
        initTitleBar();
        // Both extras are optional here; with no shopSetStatus, authenticationType stays 0, which
        // the editing handlers treat as read-only.
        shopSetStatus = (ShopSetStatus) getIntent().getSerializableExtra("shopSetStatus");
        storeType = (StoreType) getIntent().getSerializableExtra("storeType");
        if (shopSetStatus != null) {
            authenticationType = shopSetStatus.getShopAuthenticationType();
        }
        if (storeType != null) {
            // Shop type 2 hides the proxy-collection section; any other type shows it, and a null
            // store type leaves the layout's own visibility.
            if (storeType.getShopType() == 2) {
                llDaiShouKuanDataLayout.setVisibility(View.GONE);
            } else {
                llDaiShouKuanDataLayout.setVisibility(View.VISIBLE);
            }
        }
        currentUser = UserDao.getUser(StoreCertificationActivity.this);
        // Worked cases for permission 0: status 0 hides commit, 3 labels it for a first
        // submission, 1 hides the whole bottom bar, and any other value, such as 2, labels it for
        // editing.
        if (currentUser.getPermissions() == 0) {
            if (authenticationType == 0) {
                btnCommit.setVisibility(View.GONE);
            } else if (authenticationType == 3) {
                btnCommit.setText("提交");
            } else if (authenticationType == 1) {
                flBottomLayout.setVisibility(View.GONE);
                btnCommit.setVisibility(View.GONE);
            } else {
                btnCommit.setText("修改");
            }
            // Listeners that change form state are attached only on this branch.
            setupPhotoClickListeners();
        } else {
            btnCommit.setVisibility(View.GONE);
        }
        // Starts the server load; the step buttons are wired right after and work whatever the
        // load returns.
        loadCertificationInfo();
        setStepButtonListeners();
    }

    /**
     * Fetches the saved certification with an empty POST and copies each value into both the views
     * and the state fields that commit and submit read later. A transport failure only closes the
     * loading dialog and leaves the form blank. The branches use authenticationType from the
     * intent, not anything in the response, and status 3 fills nothing.
     */
    public final void loadCertificationInfo() {
        DialogHelper.showLoading(this);
        ApiClient apiClient = new ApiClient(StoreCertificationActivity.this);
        apiClient.post(null, ApiUrls.GET_CERTIFICATION, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String message) {
                DialogHelper.dismissLoadingDialog();
            }

            @Override
            public void onSuccess(String response) {
                // Result.getData is untyped, so it is serialised back to JSON and parsed again
                // with a TypeToken to get a typed StoreCertification.
                Gson jsonUtil = new Gson();
                Result result = jsonUtil.fromJson(response, Result.class);
                DialogHelper.dismissLoadingDialog();
                // Any status other than 200 is dropped without a message, leaving the form empty.
                if (result.getStatus() == 200) {
                    storeCertification = jsonUtil.fromJson(jsonUtil.toJson(result.getData()), new TypeToken<StoreCertification>() {
                    }.getType());
                    if (storeCertification != null) {
                        // Banner cases: 2 shows the server remark after a rejection prefix, 1 a
                        // success note and 0 a pending note; 3 leaves the banner hidden.
                        if (getAuthenticationType(StoreCertificationActivity.this) == 2) {
                            tvTopTip.setText("审核未通过：" + getStoreCertification(StoreCertificationActivity.this).getRemark());
                            tvTopTip.setVisibility(View.VISIBLE);
                        } else if (getAuthenticationType(StoreCertificationActivity.this) == 1) {
                            tvTopTip.setText("审核成功：如需更换，可再次提交申请");
                            tvTopTip.setVisibility(View.VISIBLE);
                        } else if (getAuthenticationType(StoreCertificationActivity.this) == 0) {
                            tvTopTip.setText("审核中：请耐心等待");
                            tvTopTip.setVisibility(View.VISIBLE);
                        }
                        if (getAuthenticationType(StoreCertificationActivity.this) != 3) {
                            businessLicenseUrl = getStoreCertification(StoreCertificationActivity.this).getBusinessLicense();
                            // A stored value starting with "http" is loaded as is; anything else
                            // is treated as a key and prefixed with the image host for Glide only,
                            // while the field keeps the raw value that submit sends back.
                            Glide.with(StoreCertificationActivity.this).load((getBusinessLicenseUrl(StoreCertificationActivity.this).startsWith("http") ? getBusinessLicenseUrl(StoreCertificationActivity.this) : "http://images.store.example/" + getBusinessLicenseUrl(StoreCertificationActivity.this))).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA).centerCrop().into(ivYyzzPic);
                            ivYyzzPic.setVisibility(View.VISIBLE);
                            etXinYongDaiMa.setText(getStoreCertification(StoreCertificationActivity.this).getCreditCode());
                            etShopName.setText(getStoreCertification(StoreCertificationActivity.this).getBusinessLicendName());
                            // Both the display copy and the send copy of the start date get the
                            // same server string, so it goes back unchanged unless the user picks
                            // a new date.
                            businessValidityType = getStoreCertification(StoreCertificationActivity.this).getBusinessValidity();
                            startDate = getStoreCertification(StoreCertificationActivity.this).getStartTime();
                            startTimeValue = getStoreCertification(StoreCertificationActivity.this).getStartTime();
                            tvStartTime.setText(getStartDate(StoreCertificationActivity.this));
                            tvStartTime.setTextColor(Color.parseColor("#333333"));
                            // The end date is read only for fixed-term validity; for type 1,
                            // endDate and endTimeValue keep whatever they held.
                            if (getBusinessValidityType(StoreCertificationActivity.this) == 0) {
                                tvYouXiaoQiLeiXing.setText("期限有效");
                                endDate = getStoreCertification(StoreCertificationActivity.this).getEndTime();
                                endTimeValue = getStoreCertification(StoreCertificationActivity.this).getEndTime();
                                llEndTimeLayout.setVisibility(View.VISIBLE);
                                tvEndTime.setText(getEndDate(StoreCertificationActivity.this));
                                tvEndTime.setTextColor(Color.parseColor("#333333"));
                            } else if (getBusinessValidityType(StoreCertificationActivity.this) == 1) {
                                tvYouXiaoQiLeiXing.setText("长久有效");
                            }
                            tvYouXiaoQiLeiXing.setTextColor(Color.parseColor("#333333"));

                            // Province, city and district are joined with no separator, so names
                            // A, B and C display as ABC. areaText, cityName and countyName are not
                            // filled here, so the popup opens with its empty prompt tabs.
                            areaDisplay = getStoreCertification(StoreCertificationActivity.this).getProvince() + getStoreCertification(StoreCertificationActivity.this).getCity() + getStoreCertification(StoreCertificationActivity.this).getDistrict();
                            districtCode = getStoreCertification(StoreCertificationActivity.this).getDistrictCode();
                            tvQuYu.setText(getAreaDisplay(StoreCertificationActivity.this));
                            tvQuYu.setTextColor(Color.parseColor("#333333"));

                            etXiangXiDiZhi.setText(getStoreCertification(StoreCertificationActivity.this).getDetailedAddress());
                            // Stored ID image values are kept raw; only the Glide loads below add
                            // the host prefix when the value lacks one.
                            idCardFrontUrl = getStoreCertification(StoreCertificationActivity.this).getOperatorCordPositive();
                            idCardBackUrl = getStoreCertification(StoreCertificationActivity.this).getOperatorCordBack();
                            Glide.with(StoreCertificationActivity.this).load(
                                            (getIdCardFrontUrl(StoreCertificationActivity.this).startsWith("http") ? getIdCardFrontUrl(StoreCertificationActivity.this) : "https://images.store.example/" + getIdCardFrontUrl(StoreCertificationActivity.this))).skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.DATA).centerCrop().into(ivIdCardFrontPic);
                            Glide.with(StoreCertificationActivity.this).load(
                                            (getIdCardBackUrl(StoreCertificationActivity.this).startsWith("http") ? getIdCardBackUrl(StoreCertificationActivity.this) : "https://images.store.example/" + getIdCardBackUrl(StoreCertificationActivity.this))).skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.DATA).centerCrop().into(ivIdCardBackPic);
                            ivIdCardFrontPic.setVisibility(View.VISIBLE);
                            ivIdCardBackPic.setVisibility(View.VISIBLE);
                            etFaRenName.setText(getStoreCertification(StoreCertificationActivity.this).getOperatoeName());
                            etIdCardNumber.setText(getStoreCertification(StoreCertificationActivity.this).getOperatoeCord());

                            // Same pattern as the licence: the display and send copies of the ID
                            // start date both get the server string.
                            idCardValidityType = getStoreCertification(StoreCertificationActivity.this).getOperatoeValidit();
                            idCardStartTime = getStoreCertification(StoreCertificationActivity.this).getOperatoeCordStarttime();
                            idCardStartDate = getStoreCertification(StoreCertificationActivity.this).getOperatoeCordStarttime();
                            tvSFZStartTime.setText(getIdCardStartTime(StoreCertificationActivity.this));
                            tvSFZStartTime.setTextColor(Color.parseColor("#333333"));
                            if (getIdCardValidityType(StoreCertificationActivity.this) == 0) {
                                tvSFZYouXiaoQiLeiXing.setText("期限有效");
                                idCardEndTime = getStoreCertification(StoreCertificationActivity.this).getOperatoeCordEndtime();
                                idCardEndDate = getStoreCertification(StoreCertificationActivity.this).getOperatoeCordEndtime();
                                llSFZEndTimeLayout.setVisibility(View.VISIBLE);
                                tvSFZEndTime.setText(getIdCardEndTime(StoreCertificationActivity.this));
                                tvSFZEndTime.setTextColor(Color.parseColor("#333333"));
                            } else if (getIdCardValidityType(StoreCertificationActivity.this) == 1) {
                                tvSFZYouXiaoQiLeiXing.setText("长久有效");
                            }
                            tvSFZYouXiaoQiLeiXing.setTextColor(Color.parseColor("#333333"));

                            etEmail.setText(getStoreCertification(StoreCertificationActivity.this).getContactEmail());
                            // The radio choice is restored only for shop type 4: isCollection 0
                            // checks rbNo and any other value checks rbYes, and checking either
                            // one hides the receiver block when its listeners are attached.
                            if (getStoreType(StoreCertificationActivity.this).getShopType() == 4) {
                                if (getStoreCertification(StoreCertificationActivity.this).getIsCollection() == 0) {
                                    rbNo.setChecked(true);
                                } else {
                                    rbYes.setChecked(true);
                                }
                            }

                            // Kept so a later update can name the existing record.
                            recordId = getStoreCertification(StoreCertificationActivity.this).getRecordId();
                        }
                    }
                }

            }
        });
    }

    /**
     * Wires back, next and back-step. Next and back-step only swap the visibility of the two
     * steps' data layouts and bottom controls and switch the step-two icon, so no data moves,
     * nothing is checked and each step's input survives going back and forth.
     */
    public final void setStepButtonListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves the screen; edits that were not submitted are dropped.
                finish();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llStep1DataLayout.setVisibility(View.GONE);
                llStep2DataLayout.setVisibility(View.VISIBLE);
                btnNext.setVisibility(View.GONE);
                llStep2BottomLayout.setVisibility(View.VISIBLE);

                ivStep2.setImageDrawable(getResources().getDrawable(R.drawable.icon_mdzt_step2_select));
            }
        });

        btnBackStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llStep1DataLayout.setVisibility(View.VISIBLE);
                llStep2DataLayout.setVisibility(View.GONE);
                btnNext.setVisibility(View.VISIBLE);
                llStep2BottomLayout.setVisibility(View.GONE);

                ivStep2.setImageDrawable(getResources().getDrawable(R.drawable.icon_mdzt_step2_normal));
            }
        });
    }

    /**
     * Colours the status bar, swaps in the white back icon and sets the page title; it needs the
     * bound views, so it runs after ButterKnife.bind.
     */
    public final void initTitleBar() {
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#3D7EFF"), false);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_white));
        tvTitle.setText("门店主体认证");
    }

    /**
     * Attaches every handler that edits form state: photo slots, validity, date and area pickers,
     * the two radio buttons and the commit button. Each photo, date, validity and area handler
     * first checks that authenticationType is not 0, so taps do nothing while a review is pending;
     * the radio and commit handlers do not check it.
     */
    public final void setupPhotoClickListeners() {
        ivAddYyzzPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                // With maxNum 1 and no preselected photos, onActivityResult uses only the first
                // returned path for request code 127.
                if (StoreCertificationActivity.this.getAuthenticationType(StoreCertificationActivity.this) != 0) {
                    Intent intent = new Intent(StoreCertificationActivity.this, LocalPhotoActivity.class);
                    intent.putExtra("selectMode", 1);
                    intent.putExtra("maxNum", 1);
                    intent.putStringArrayListExtra("photos", null);
                    startActivityForResult(intent, 127);
                }
            }
        });

        // Tapping the preview after an upload reopens the same picker, so the new image replaces
        // the licence and runs OCR again.
        ivYyzzPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StoreCertificationActivity.this.getAuthenticationType(StoreCertificationActivity.this) != 0) {
                    Intent intent = new Intent(StoreCertificationActivity.this, LocalPhotoActivity.class);
                    intent.putExtra("selectMode", 1);
                    intent.putExtra("maxNum", 1);
                    intent.putStringArrayListExtra("photos", null);
                    startActivityForResult(intent, 127);
                }
            }
        });

        llYouXiaoQiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StoreCertificationActivity.this.getAuthenticationType(StoreCertificationActivity.this) != 0) {
                    // The picked type is stored before the UI switch so the getter below sees it;
                    // a value other than 0 or 1 changes only the text colour.
                    DialogHelper.showValidityPicker(StoreCertificationActivity.this, new DialogHelper.ValidityPickListener() {
                        @Override
                        public void onTypeSelected(int type) {
                            businessValidityType = type;

                            // Switching to 1 hides the end row but leaves endDate and endTimeValue
                            // as they were.
                            if (getBusinessValidityType(StoreCertificationActivity.this) == 0) {
                                tvYouXiaoQiLeiXing.setText("期限有效");
                                llEndTimeLayout.setVisibility(View.VISIBLE);
                            } else if (getBusinessValidityType(StoreCertificationActivity.this) == 1) {
                                tvYouXiaoQiLeiXing.setText("长久有效");
                                llEndTimeLayout.setVisibility(View.GONE);
                            }
                            tvYouXiaoQiLeiXing.setTextColor(Color.parseColor("#333333"));
                        }
                    });
                }

            }
        });

        llStartTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StoreCertificationActivity.this.getAuthenticationType(StoreCertificationActivity.this) != 0) {
                    // The picked date is stored and shown before any order check, so a start after
                    // the end is still kept.
                    DialogHelper.showDatePicker(StoreCertificationActivity.this, new DialogHelper.DatePickListener() {
                        @Override
                        public void onDateSet(int year, int month, int day) {

                            // Each pick sets two strings. startDate is unpadded and is used for
                            // display and for the order check. startTimeValue is zero-padded and
                            // is what submit sends. With month = 3 and day = 5, the first ends in "-3-5"
                            // and the second in "-03-05".
                            startDate = year + "-" + month + "-" + day;
                            startTimeValue = year + "-";
                            if (month < 10) {
                                startTimeValue += "0" + month + "-";
                            } else {
                                startTimeValue += month + "-";
                            }
                            if (day < 10) {
                                startTimeValue += "0" + day;
                            } else {
                                startTimeValue += day;
                            }

                            tvStartTime.setText(getStartDate(StoreCertificationActivity.this));
                            tvStartTime.setTextColor(Color.parseColor("#333333"));
                            // Worked case: a start of month 6 day 10 against an end of month 6 day
                            // 1 in the same year parses so the end is before the start, and the
                            // toast appears; equal dates pass. SimpleDateFormat accepts the
                            // unpadded text because these numeric fields parse one or two digits.
                            if (!TextUtils.isEmpty(getStartDate(StoreCertificationActivity.this)) && !TextUtils.isEmpty(getEndDate(StoreCertificationActivity.this))) {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                try {
                                    Date date1 = sdf.parse(getStartDate(StoreCertificationActivity.this));
                                    Date date2 = sdf.parse(getEndDate(StoreCertificationActivity.this));
                                    if (date2.before(date1)) {
                                        DialogHelper.showToast(StoreCertificationActivity.this, "结束时间必须大于开始时间");
                                    }
                                } catch (ParseException e) {
                                    // A parse failure, for example from a differently formatted
                                    // server value, is only logged, and no warning is shown.
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                }
            }
        });

        // Mirror of the start handler: it fills endDate for display and the check, builds the
        // padded endTimeValue for sending, then runs the same order check.
        llEndTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StoreCertificationActivity.this.getAuthenticationType(StoreCertificationActivity.this) != 0) {
                    DialogHelper.showDatePicker(StoreCertificationActivity.this, new DialogHelper.DatePickListener() {
                        @Override
                        public void onDateSet(int year, int month, int day) {

                            endDate = year + "-" + month + "-" + day;
                            endTimeValue = year + "-";
                            if (month < 10) {
                                endTimeValue += "0" + month + "-";
                            } else {
                                endTimeValue += month + "-";
                            }
                            if (day < 10) {
                                endTimeValue += "0" + day;
                            } else {
                                endTimeValue += day;
                            }

                            tvEndTime.setText(getEndDate(StoreCertificationActivity.this));
                            tvEndTime.setTextColor(Color.parseColor("#333333"));
                            //结束时间比开始时间不能小
                            if (!TextUtils.isEmpty(getStartDate(StoreCertificationActivity.this)) && !TextUtils.isEmpty(getEndDate(StoreCertificationActivity.this))) {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                try {
                                    Date date1 = sdf.parse(getStartDate(StoreCertificationActivity.this));
                                    Date date2 = sdf.parse(getEndDate(StoreCertificationActivity.this));
                                    if (date2.before(date1)) {
                                        DialogHelper.showToast(StoreCertificationActivity.this, "结束时间必须大于开始时间");
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        });

        llQuYuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // AppUtils.isFastDoubleClick filters rapid repeat taps before a popup is built.
                if (!AppUtils.isFastDoubleClick()) {
                    if (getAuthenticationType(StoreCertificationActivity.this) != 0) {
                        // Builds a fresh popup and reloads the asset on each accepted tap.
                        showAreaPicker();
                    }
                }
            }
        });

        // Request code 128; a successful upload also starts ID OCR, which fills the operator name
        // and number.
        ivAddIdCardFrontPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StoreCertificationActivity.this.getAuthenticationType(StoreCertificationActivity.this) != 0) {
                    Intent intent = new Intent(StoreCertificationActivity.this, LocalPhotoActivity.class);
                    intent.putExtra("selectMode", 1);
                    intent.putExtra("maxNum", 1);
                    intent.putStringArrayListExtra("photos", null);
                    startActivityForResult(intent, 128);
                }
            }
        });

        // The preview reopens the picker under the same code, so a new front image runs OCR again.
        ivIdCardFrontPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StoreCertificationActivity.this.getAuthenticationType(StoreCertificationActivity.this) != 0) {
                    Intent intent = new Intent(StoreCertificationActivity.this, LocalPhotoActivity.class);
                    intent.putExtra("selectMode", 1);
                    intent.putExtra("maxNum", 1);
                    intent.putStringArrayListExtra("photos", null);
                    startActivityForResult(intent, 128);
                }
            }
        });

        // Request code 129; the back image is uploaded and shown, with no OCR.
        ivAddIdCardBackPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StoreCertificationActivity.this.getAuthenticationType(StoreCertificationActivity.this) != 0) {
                    Intent intent = new Intent(StoreCertificationActivity.this, LocalPhotoActivity.class);
                    intent.putExtra("selectMode", 1);
                    intent.putExtra("maxNum", 1);
                    intent.putStringArrayListExtra("photos", null);
                    startActivityForResult(intent, 129);
                }
            }
        });

        ivIdCardBackPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StoreCertificationActivity.this.getAuthenticationType(StoreCertificationActivity.this) != 0) {
                    Intent intent = new Intent(StoreCertificationActivity.this, LocalPhotoActivity.class);
                    intent.putExtra("selectMode", 1);
                    intent.putExtra("maxNum", 1);
                    intent.putStringArrayListExtra("photos", null);
                    startActivityForResult(intent, 129);
                }

            }
        });

        // Same validity switch as the licence, applied to the operator ID's end row.
        llSFZYouXiaoQiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StoreCertificationActivity.this.getAuthenticationType(StoreCertificationActivity.this) != 0) {
                    DialogHelper.showValidityPicker(StoreCertificationActivity.this, new DialogHelper.ValidityPickListener() {
                        @Override
                        public void onTypeSelected(int type) {
                            idCardValidityType = type;
                            if (getIdCardValidityType(StoreCertificationActivity.this) == 0) {
                                tvSFZYouXiaoQiLeiXing.setText("期限有效");
                                llSFZEndTimeLayout.setVisibility(View.VISIBLE);
                            } else if (getIdCardValidityType(StoreCertificationActivity.this) == 1) {
                                tvSFZYouXiaoQiLeiXing.setText("长久有效");
                                llSFZEndTimeLayout.setVisibility(View.GONE);
                            }
                            tvSFZYouXiaoQiLeiXing.setTextColor(Color.parseColor("#333333"));
                        }
                    });
                }
            }
        });

        llSFZStartTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StoreCertificationActivity.this.getAuthenticationType(StoreCertificationActivity.this) != 0) {
                    DialogHelper.showDatePicker(StoreCertificationActivity.this, new DialogHelper.DatePickListener() {
                        @Override
                        public void onDateSet(int year, int month, int day) {
                            // The unpadded text goes to idCardStartTime for display and the order
                            // check; the padded form goes to idCardStartDate, which submit sends.
                            // For month 11 and day 7 the two end in "-11-7" and "-11-07".
                            idCardStartTime = year + "-" + month + "-" + day;
                            idCardStartDate = year + "-";
                            if (month < 10) {
                                idCardStartDate += "0" + month + "-";
                            } else {
                                idCardStartDate += month + "-";
                            }
                            if (day < 10) {
                                idCardStartDate += "0" + day;
                            } else {
                                idCardStartDate += day;
                            }
                            tvSFZStartTime.setText(getIdCardStartTime(StoreCertificationActivity.this));
                            tvSFZStartTime.setTextColor(Color.parseColor("#333333"));
                            // The order check compares the unpadded display strings; equal dates
                            // pass and a reversed pair only raises a toast.
                            if (!TextUtils.isEmpty(getIdCardStartTime(StoreCertificationActivity.this)) && !TextUtils.isEmpty(getIdCardEndTime(StoreCertificationActivity.this))) {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                try {
                                    Date date1 = sdf.parse(getIdCardStartTime(StoreCertificationActivity.this));
                                    Date date2 = sdf.parse(getIdCardEndTime(StoreCertificationActivity.this));
                                    if (date2.before(date1)) {
                                        DialogHelper.showToast(StoreCertificationActivity.this, "结束时间必须大于开始时间");
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        });

        llSFZEndTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StoreCertificationActivity.this.getAuthenticationType(StoreCertificationActivity.this) != 0) {
                    DialogHelper.showDatePicker(StoreCertificationActivity.this, new DialogHelper.DatePickListener() {
                        @Override
                        public void onDateSet(int year, int month, int day) {
                            // Same split as the start date: idCardEndTime for display and checks,
                            // idCardEndDate for sending, which submit includes only under validity
                            // type 0.
                            idCardEndTime = year + "-" + month + "-" + day;
                            idCardEndDate = year + "-";
                            if (month < 10) {
                                idCardEndDate += "0" + month + "-";
                            } else {
                                idCardEndDate += month + "-";
                            }
                            if (day < 10) {
                                idCardEndDate += "0" + day;
                            } else {
                                idCardEndDate += day;
                            }
                            tvSFZEndTime.setText(getIdCardEndTime(StoreCertificationActivity.this));
                            tvSFZEndTime.setTextColor(Color.parseColor("#333333"));
                            if (!TextUtils.isEmpty(getIdCardStartTime(StoreCertificationActivity.this)) && !TextUtils.isEmpty(getIdCardEndTime(StoreCertificationActivity.this))) {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                try {
                                    Date date1 = sdf.parse(getIdCardStartTime(StoreCertificationActivity.this));
                                    Date date2 = sdf.parse(getIdCardEndTime(StoreCertificationActivity.this));
                                    if (date2.before(date1)) {
                                        DialogHelper.showToast(StoreCertificationActivity.this, "结束时间必须大于开始时间");
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        });
        // Both radio buttons hide the receiver block when checked, so once either one is chosen
        // the block stays hidden.
        rbYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llShouKuanRenDataLayout.setVisibility(View.GONE);
                }
            }
        });
        rbNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llShouKuanRenDataLayout.setVisibility(View.GONE);
                }
            }
        });
        // Receiver front, request code 130; its upload fills the receiver name and number through
        // OCR.
        ivAddShouKuanIdCardFrontPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StoreCertificationActivity.this.getAuthenticationType(StoreCertificationActivity.this) != 0) {
                    Intent intent = new Intent(StoreCertificationActivity.this, LocalPhotoActivity.class);
                    intent.putExtra("selectMode", 1);
                    intent.putExtra("maxNum", 1);
                    intent.putStringArrayListExtra("photos", null);
                    startActivityForResult(intent, 130);
                }
            }
        });

        ivShouKuanIdCardFrontPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StoreCertificationActivity.this.getAuthenticationType(StoreCertificationActivity.this) != 0) {
                    Intent intent = new Intent(StoreCertificationActivity.this, LocalPhotoActivity.class);
                    intent.putExtra("selectMode", 1);
                    intent.putExtra("maxNum", 1);
                    intent.putStringArrayListExtra("photos", null);
                    startActivityForResult(intent, 130);
                }
            }
        });

        // Receiver back, request code 131; uploaded and shown without OCR.
        ivAddShouKuanIdCardBackPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StoreCertificationActivity.this.getAuthenticationType(StoreCertificationActivity.this) != 0) {
                    Intent intent = new Intent(StoreCertificationActivity.this, LocalPhotoActivity.class);
                    intent.putExtra("selectMode", 1);
                    intent.putExtra("maxNum", 1);
                    intent.putStringArrayListExtra("photos", null);
                    startActivityForResult(intent, 131);
                }
            }
        });

        ivShouKuanIdCardBackPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StoreCertificationActivity.this.getAuthenticationType(StoreCertificationActivity.this) != 0) {
                    Intent intent = new Intent(StoreCertificationActivity.this, LocalPhotoActivity.class);
                    intent.putExtra("selectMode", 1);
                    intent.putExtra("maxNum", 1);
                    intent.putStringArrayListExtra("photos", null);
                    startActivityForResult(intent, 131);
                }
            }
        });


        // Validity for the receiver ID, with the same 0 and 1 switch of its own end row.
        llShouKuanSFZYouXiaoQiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StoreCertificationActivity.this.getAuthenticationType(StoreCertificationActivity.this) != 0) {
                    DialogHelper.showValidityPicker(StoreCertificationActivity.this, new DialogHelper.ValidityPickListener() {
                        @Override
                        public void onTypeSelected(int type) {
                            shouKuanValidityType = type;
                            if (getShouKuanValidityType(StoreCertificationActivity.this) == 0) {
                                tvShouKuanSFZYouXiaoQiLeiXing.setText("期限有效");
                                llShouKuanSFZEndTimeLayout.setVisibility(View.VISIBLE);
                            } else if (getShouKuanValidityType(StoreCertificationActivity.this) == 1) {
                                tvShouKuanSFZYouXiaoQiLeiXing.setText("长久有效");
                                llShouKuanSFZEndTimeLayout.setVisibility(View.GONE);
                            }
                            tvShouKuanSFZYouXiaoQiLeiXing.setTextColor(Color.parseColor("#333333"));
                        }
                    });
                }
            }
        });

        llShouKuanSFZStartTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StoreCertificationActivity.this.getAuthenticationType(StoreCertificationActivity.this) != 0) {
                    DialogHelper.showDatePicker(StoreCertificationActivity.this, new DialogHelper.DatePickListener() {
                        @Override
                        public void onDateSet(int year, int month, int day) {
                            // The receiver start date is split as with the operator ID:
                            // shouKuanStartTime unpadded for display and checks, shouKuanStartDate
                            // zero-padded.
                            shouKuanStartTime = year + "-" + month + "-" + day;
                            shouKuanStartDate = year + "-";
                            if (month < 10) {
                                shouKuanStartDate += "0" + month + "-";
                            } else {
                                shouKuanStartDate += month + "-";
                            }
                            if (day < 10) {
                                shouKuanStartDate += "0" + day;
                            } else {
                                shouKuanStartDate += day;
                            }
                            tvShouKuanSFZStartTime.setText(getShouKuanStartTime(StoreCertificationActivity.this));
                            tvShouKuanSFZStartTime.setTextColor(Color.parseColor("#333333"));
                            if (!TextUtils.isEmpty(getShouKuanStartTime(StoreCertificationActivity.this)) && !TextUtils.isEmpty(getShouKuanEndTime(StoreCertificationActivity.this))) {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                try {
                                    Date date1 = sdf.parse(getShouKuanStartTime(StoreCertificationActivity.this));
                                    Date date2 = sdf.parse(getShouKuanEndTime(StoreCertificationActivity.this));
                                    if (date2.before(date1)) {
                                        DialogHelper.showToast(StoreCertificationActivity.this, "结束时间必须大于开始时间");
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        });

        llShouKuanSFZEndTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StoreCertificationActivity.this.getAuthenticationType(StoreCertificationActivity.this) != 0) {
                    DialogHelper.showDatePicker(StoreCertificationActivity.this, new DialogHelper.DatePickListener() {
                        @Override
                        public void onDateSet(int year, int month, int day) {
                            // The receiver end date uses the same split, with shouKuanEndTime
                            // shown in the view and used in the order check.
                            shouKuanEndTime = year + "-" + month + "-" + day;
                            shouKuanEndDate = year + "-";
                            if (month < 10) {
                                shouKuanEndDate += "0" + month + "-";
                            } else {
                                shouKuanEndDate += month + "-";
                            }
                            if (day < 10) {
                                shouKuanEndDate += "0" + day;
                            } else {
                                shouKuanEndDate += day;
                            }
                            tvShouKuanSFZEndTime.setText(getShouKuanEndTime(StoreCertificationActivity.this));
                            tvShouKuanSFZEndTime.setTextColor(Color.parseColor("#333333"));
                            if (!TextUtils.isEmpty(getShouKuanStartTime(StoreCertificationActivity.this)) && !TextUtils.isEmpty(getShouKuanEndTime(StoreCertificationActivity.this))) {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                try {
                                    Date date1 = sdf.parse(getShouKuanStartTime(StoreCertificationActivity.this));
                                    Date date2 = sdf.parse(getShouKuanEndTime(StoreCertificationActivity.this));
                                    if (date2.before(date1)) {
                                        DialogHelper.showToast(StoreCertificationActivity.this, "结束时间必须大于开始时间");
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        });

        // Checks fields in a fixed order and stops at the first gap with the same generic prompt,
        // so the prompt does not name the missing field. The button is disabled first to block
        // repeat taps and re-enabled on every early return; licence validity, detailed address and
        // the receiver fields are not checked here.
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnCommit.setEnabled(false);
                // Only the presence of a URL is checked, so an image value loaded from the server
                // counts as provided.
                if (TextUtils.isEmpty(getBusinessLicenseUrl(StoreCertificationActivity.this))) {
                    DialogHelper.showTipDialogSimple(StoreCertificationActivity.this, "请添加全部信息", "我知道了");
                    btnCommit.setEnabled(true);
                    return;
                }
                if (TextUtils.isEmpty(etXinYongDaiMa.getText().toString().trim())) {
                    DialogHelper.showTipDialogSimple(StoreCertificationActivity.this, "请添加全部信息", "我知道了");
                    btnCommit.setEnabled(true);
                    return;
                }
                if (TextUtils.isEmpty(etShopName.getText().toString().trim())) {
                    DialogHelper.showTipDialogSimple(StoreCertificationActivity.this, "请添加全部信息", "我知道了");
                    btnCommit.setEnabled(true);
                    return;
                }

                // The area counts as chosen when areaDisplay is non-empty; districtCode itself is
                // not checked.
                if (TextUtils.isEmpty(getAreaDisplay(StoreCertificationActivity.this))) {
                    DialogHelper.showTipDialogSimple(StoreCertificationActivity.this, "请添加全部信息", "我知道了");
                    btnCommit.setEnabled(true);
                    return;
                }


                // Both operator ID sides are needed; either one missing stops the commit.
                if (TextUtils.isEmpty(getIdCardFrontUrl(StoreCertificationActivity.this)) || TextUtils.isEmpty(getIdCardBackUrl(StoreCertificationActivity.this))) {
                    DialogHelper.showTipDialogSimple(StoreCertificationActivity.this, "请添加全部信息", "我知道了");
                    btnCommit.setEnabled(true);
                    return;
                }

                if (TextUtils.isEmpty(etFaRenName.getText().toString().trim())) {
                    DialogHelper.showTipDialogSimple(StoreCertificationActivity.this, "请添加全部信息", "我知道了");
                    btnCommit.setEnabled(true);
                    return;
                }


                if (TextUtils.isEmpty(etIdCardNumber.getText().toString().trim())) {
                    DialogHelper.showTipDialogSimple(StoreCertificationActivity.this, "请添加全部信息", "我知道了");
                    btnCommit.setEnabled(true);
                    return;
                }


                // Worked cases: -1 fails; 0 needs both unpadded dates; 1 needs only the start; any
                // other value passes with no date check.
                if (getIdCardValidityType(StoreCertificationActivity.this) == -1) {
                    DialogHelper.showTipDialogSimple(StoreCertificationActivity.this, "请添加全部信息", "我知道了");
                    btnCommit.setEnabled(true);
                    return;
                } else if (getIdCardValidityType(StoreCertificationActivity.this) == 0) {
                    if (TextUtils.isEmpty(getIdCardStartTime(StoreCertificationActivity.this)) || TextUtils.isEmpty(getIdCardEndTime(StoreCertificationActivity.this))) {
                        DialogHelper.showTipDialogSimple(StoreCertificationActivity.this, "请添加全部信息", "我知道了");
                        btnCommit.setEnabled(true);
                        return;
                    }
                } else if (getIdCardValidityType(StoreCertificationActivity.this) == 1) {
                    if (TextUtils.isEmpty(getIdCardStartTime(StoreCertificationActivity.this))) {
                        DialogHelper.showTipDialogSimple(StoreCertificationActivity.this, "请添加全部信息", "我知道了");
                        btnCommit.setEnabled(true);
                        return;
                    }
                }


                if (TextUtils.isEmpty(etEmail.getText().toString().trim())) {
                    DialogHelper.showTipDialogSimple(StoreCertificationActivity.this, "请添加全部信息", "我知道了");
                    btnCommit.setEnabled(true);
                    return;
                }

                // Only shop type 4 must choose a collection option.
                if (getStoreType(StoreCertificationActivity.this).getShopType() == 4) {
                    if (!rbYes.isChecked() && !rbNo.isChecked()) {
                        DialogHelper.showTipDialogSimple(StoreCertificationActivity.this, "请添加全部信息", "我知道了");
                        btnCommit.setEnabled(true);
                        return;
                    }
                }
                // The button stays disabled here; submitCertification re-enables it when the
                // request fails or returns a status other than 200.
                submitCertification();
            }
        });
    }

    /**
     * Reads the whole stream as text and drops the line breaks between lines, which keeps the JSON
     * asset's meaning. The stream and reader are closed in finally whether reading succeeds or
     * not, and a read error returns whatever was read before it.
     */
    public final String readStreamToString(InputStream inputStream) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Builds a full-screen, focusable popup for province, city and county selection, loading every
     * province from the city.json asset. A horizontal tab row shows the chosen names; only the
     * province list is visible at first, and ProvinceSelectHandler receives the popup and all
     * three lists for the later steps. The host window is dimmed shortly after showing and
     * restored on dismiss.
     */
    public final void showAreaPicker() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_select_area, null);
        // MATCH_PARENT in both directions with focusable set to true, so the popup covers the
        // screen and takes input focus.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        Button btnClose = (Button) popupView.findViewById(R.id.btnClose);

        // The tab row is horizontal, while the three lists below use FullyLinearLayoutManager
        // vertically.
        RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.recyclerView);

        RecyclerView recyclerProvinceView = (RecyclerView) popupView.findViewById(R.id.recyclerProvinceView);
        RecyclerView recyclerCityView = (RecyclerView) popupView.findViewById(R.id.recyclerCityView);
        RecyclerView recyclerCountyView = (RecyclerView) popupView.findViewById(R.id.recyclerCountyView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        FullyLinearLayoutManager layoutManagerProvince = new FullyLinearLayoutManager(this);
        layoutManagerProvince.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerProvinceView.setLayoutManager(layoutManagerProvince);

        FullyLinearLayoutManager layoutManagerCity = new FullyLinearLayoutManager(this);
        layoutManagerCity.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerCityView.setLayoutManager(layoutManagerCity);

        FullyLinearLayoutManager layoutManagerCounty = new FullyLinearLayoutManager(this);
        layoutManagerCounty.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerCountyView.setLayoutManager(layoutManagerCounty);

        // Worked cases: with areaText X and cityName Y but no county, the tabs are X and Y; with
        // no areaText, city and county are ignored and three tabs show the prompt then two blanks.
        // Tab 0 is marked selected either way.
        areaNames = new ArrayList<>();
        if (areaText != null && !TextUtils.isEmpty(areaText)) {
            if (areaText != null && !TextUtils.isEmpty(areaText)) {
                areaNames.add(areaText);
            }

            if (cityName != null && !TextUtils.isEmpty(cityName)) {
                areaNames.add(cityName);
            }

            if (countyName != null && !TextUtils.isEmpty(countyName)) {
                areaNames.add(countyName);
            }
        } else {
            areaNames.add("请选择");
            areaNames.add("");
            areaNames.add("");
        }
        areaTabAdapter = new SelectAreaTabRecyclerAdapter(this, areaNames, new SelectAreaTabRecyclerAdapter.OnAreaTabSelectListener() {
        });
        areaTabAdapter.setSelectedPosition(0);
        recyclerView.setAdapter(areaTabAdapter);

        try {
            // The asset is read and parsed each time the popup opens; on IOException no list
            // adapters are set, but the popup is still shown.
            InputStream inputStream = getAssets().open("city.json");
            String jsonString = readStreamToString(inputStream);
            provinces = new Gson().fromJson(jsonString, new TypeToken<List<Provinces>>() {
            }.getType());

            // selectedProvinceId marks the previously chosen province row. It is reset to 0 when the
            // picker closes without a confirmed area.
            provinceAdapter = new SelectProvinceRecyclerAdapter(this, provinces, selectedProvinceId, new ProvinceSelectHandler(this, popupWindow, recyclerCountyView, recyclerProvinceView, recyclerCityView));
            recyclerProvinceView.setAdapter(provinceAdapter);

            recyclerProvinceView.setVisibility(View.VISIBLE);
            recyclerCityView.setVisibility(View.GONE);
            recyclerCountyView.setVisibility(View.GONE);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Closing without a displayed area clears the province, city and county state so the next
        // popup starts over; when areaDisplay is set, nothing is cleared.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(getAreaDisplay(StoreCertificationActivity.this))) {
                    selectedProvinceId = 0;
                    areaText = "";
                    selectedCityId = 0;
                    cityName = "";
                    districtCode = "";
                    countyName = "";
                }
                popupWindow.dismiss();
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.bottomDialogWindowAnim);
        // A non-null background lets the outside-touchable setting dismiss the popup on outside
        // taps.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 对话框关闭后，将主窗口的透明度改回完全不透明
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
        // The popup is shown at once at the bottom of llBaseLayout, while the dim is posted to run
        // 200 ms later.
        if (!popupWindow.isShowing()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 将主窗口的透明度修改为0.4，以实现遮罩效果
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 0.4f;
                    getWindow().setAttributes(params);
                }
            }, 200);
            popupWindow.showAtLocation(llBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Dispatches by request code: 127 licence, 128 and 129 operator ID front and back, 130 and 131
     * receiver ID front and back. Each branch takes the first returned path, shows a loading
     * dialog, then compresses and uploads it; on success it stores the image host plus the
     * returned key, shows a rounded preview and, for 127, 128 and 130, starts OCR. Cancelled
     * results and empty lists change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 127 && resultCode == RESULT_OK) {
            // The picker returns paths under "PHOTOS", a different key from the "photos" extra
            // sent to it.
            final ArrayList<String> urls = data.getStringArrayListExtra("PHOTOS");
            if (urls != null && !urls.isEmpty()) {
                DialogHelper.showLoading(this);
                compressAndUploadImage(urls.get(0), new PhotoUploadCallback() {
                    @Override
                    public void onSuccess(String fileName) {
                        DialogHelper.dismissLoadingDialog();
                        // The stored value is the fixed image host plus the uploaded key, so after
                        // an upload it is a full URL, unlike a raw value loaded from the server.
                        businessLicenseUrl = "http://images.store.example/" + fileName;
                        ivYyzzPic.setVisibility(View.VISIBLE);
                        Glide.with(StoreCertificationActivity.this).load(getBusinessLicenseUrl(StoreCertificationActivity.this)).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA).transform(new CornerTransform(4)).centerCrop().into(ivYyzzPic);
                        photoUpdated = true;
                        // OCR runs on the full URL, and its results overwrite the credit code and
                        // business name fields whenever it finds them.
                        recognizeBusinessLicense(getBusinessLicenseUrl(StoreCertificationActivity.this));
                    }

                    @Override
                    public void onFailure(String error) {
                        DialogHelper.dismissLoadingDialog();
                        DialogHelper.showToast(StoreCertificationActivity.this, "上传图片失败");
                    }
                });


            }
        }
        if (requestCode == 128 && resultCode == RESULT_OK) {
            final ArrayList<String> urls = data.getStringArrayListExtra("PHOTOS");
            if (urls != null && !urls.isEmpty()) {
                DialogHelper.showLoading(this);
                compressAndUploadImage(urls.get(0), new PhotoUploadCallback() {
                    @Override
                    public void onSuccess(String fileName) {
                        DialogHelper.dismissLoadingDialog();
                        idCardFrontUrl = "https://images.store.example/" + fileName;
                        ivIdCardFrontPic.setVisibility(View.VISIBLE);
                        Glide.with(StoreCertificationActivity.this).load(getIdCardFrontUrl(StoreCertificationActivity.this)).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA).transform(new CornerTransform(4)).centerCrop().into(ivIdCardFrontPic);
                        photoUpdated = true;
                        // ID OCR replaces the operator name and number fields when it returns
                        // data.
                        recognizeIdCardFront(getIdCardFrontUrl(StoreCertificationActivity.this));
                    }

                    @Override
                    public void onFailure(String error) {
                        DialogHelper.dismissLoadingDialog();
                        DialogHelper.showToast(StoreCertificationActivity.this, "上传图片失败");
                    }
                });


            }
        }

        if (requestCode == 129 && resultCode == RESULT_OK) {
            final ArrayList<String> urls = data.getStringArrayListExtra("PHOTOS");
            if (urls != null && !urls.isEmpty()) {
                DialogHelper.showLoading(this);
                compressAndUploadImage(urls.get(0), new PhotoUploadCallback() {
                    @Override
                    public void onSuccess(String fileName) {
                        DialogHelper.dismissLoadingDialog();
                        idCardBackUrl = "https://images.store.example/" + fileName;
                        ivIdCardBackPic.setVisibility(View.VISIBLE);
                        Glide.with(StoreCertificationActivity.this).load(getIdCardBackUrl(StoreCertificationActivity.this)).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA).transform(new CornerTransform(4)).centerCrop().into(ivIdCardBackPic);
                        // No OCR step follows for the back side.
                        photoUpdated = true;
                    }

                    @Override
                    public void onFailure(String error) {
                        DialogHelper.dismissLoadingDialog();
                        DialogHelper.showToast(StoreCertificationActivity.this, "上传图片失败");
                    }
                });


            }
        }

        if (requestCode == 130 && resultCode == RESULT_OK) {
            final ArrayList<String> urls = data.getStringArrayListExtra("PHOTOS");
            if (urls != null && !urls.isEmpty()) {
                DialogHelper.showLoading(this);
                compressAndUploadImage(urls.get(0), new PhotoUploadCallback() {
                    @Override
                    public void onSuccess(String fileName) {
                        DialogHelper.dismissLoadingDialog();
                        shouKuanFrontUrl = "https://images.store.example/" + fileName;
                        ivShouKuanIdCardFrontPic.setVisibility(View.VISIBLE);
                        Glide.with(StoreCertificationActivity.this).load(getShouKuanFrontUrl(StoreCertificationActivity.this)).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA).transform(new CornerTransform(4)).centerCrop().into(ivShouKuanIdCardFrontPic);
                        photoUpdated = true;
                        // Receiver OCR fills the receiver name and ID number fields instead of the
                        // operator's.
                        recognizeShouKuanIdCard(getShouKuanFrontUrl(StoreCertificationActivity.this));
                    }

                    @Override
                    public void onFailure(String error) {
                        DialogHelper.dismissLoadingDialog();
                        DialogHelper.showToast(StoreCertificationActivity.this, "上传图片失败");
                    }
                });


            }
        }

        if (requestCode == 131 && resultCode == RESULT_OK) {
            final ArrayList<String> urls = data.getStringArrayListExtra("PHOTOS");
            if (urls != null && !urls.isEmpty()) {
                DialogHelper.showLoading(this);
                compressAndUploadImage(urls.get(0), new PhotoUploadCallback() {
                    @Override
                    public void onSuccess(String fileName) {
                        DialogHelper.dismissLoadingDialog();
                        shouKuanBackUrl = "https://images.store.example/" + fileName;
                        ivShouKuanIdCardBackPic.setVisibility(View.VISIBLE);
                        Glide.with(StoreCertificationActivity.this).load(getShouKuanBackUrl(StoreCertificationActivity.this)).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA).transform(new CornerTransform(4)).centerCrop().into(ivShouKuanIdCardBackPic);
                        photoUpdated = true;
                    }

                    @Override
                    public void onFailure(String error) {
                        DialogHelper.dismissLoadingDialog();
                        DialogHelper.showToast(StoreCertificationActivity.this, "上传图片失败");
                    }
                });


            }
        }
    }

    /**
     * Re-encodes the chosen image as JPEG, saves a copy through BitmapSaver, asks the server for
     * an upload token for that copy's MD5-based name, and hands the file and token to
     * uploadFileToQiniu. Local IO errors reach callback.onFailure with the exception text, and a
     * failed token request passes on the server message.
     */
    public final void compressAndUploadImage(String path, final PhotoUploadCallback callback) {
        Bitmap bitmap = null;
        File compressImageFile = null;
        //加载图片
        try {
            // The output file is the picked path itself, so the re-encoded JPEG replaces the
            // contents of the file the user chose.
            bitmap = BitmapSaver.decode(path);
            //创建一个file，用来存储压缩后的图片
            compressImageFile = new File(path);
            try {
                compressImageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            //重新写入文件
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(compressImageFile);
                //压缩bitmap到对应文件
                if (null != bitmap) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    //循环判断压缩后图片是否超过2M,超过继续压缩
                    int options = 90;
                    // Quality steps: the first pass is at 100, and while the result exceeds 2048
                    // KB it retries at 90, then 80, and so on. Integer division means only 2049
                    // whole kilobytes or more trigger a retry. E.g. a 3000 KB first pass and an
                    // 1900 KB pass at 90 stop after one retry, with options left at 80.
                    while (baos.toByteArray().length / 1024 > 2048) {
                        baos.reset();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                        options -= 10;
                    }
                    ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
                    // The reduced bytes are decoded back into a bitmap, which is written to the
                    // file here and saved again through BitmapSaver below.
                    bitmap = BitmapFactory.decodeStream(isBm, null, null);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                }

                // Closing again in finally does no harm and covers exits through exceptions.
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                callback.onFailure(e.toString());
                return;
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            callback.onFailure(e.toString());
            return;
        } catch (IOException e) {
            e.printStackTrace();
            callback.onFailure(e.toString());
            return;
        }
        // The uploaded file is this saved copy, not the overwritten source, and its MD5 decides
        // the remote name.
        final File imgFile = BitmapSaver.saveBitmap(bitmap);
        ApiClient client = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        // This name and the key built in uploadFileToQiniu are both Md5Util.computeFileMd5(file)
        // + ".jpg" for the same file. Change both together or neither.
        params.put("fileName", Md5Util.computeFileMd5(imgFile) + ".jpg");
        // postForm sends the name as a form field; a status-200 response carries the token as a
        // plain string in data, and any other status reports a generic upload failure.
        client.postForm(params, ApiUrls.qiniuUploadTokenUrl, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Gson jsonUtil = new Gson();
                Result result = jsonUtil.fromJson(response, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        String uploadToken = (String) result.getData();
                        uploadFileToQiniu(imgFile, uploadToken, callback);
                    } else {
                        callback.onFailure("上传图片失败");
                    }
                }
            }

            @Override
            public void onFailure(String message) {
                callback.onFailure(message);
            }
        });
    }

    /**
     * Uploads one file through a freshly built Qiniu UploadManager over HTTPS, with connect and
     * response timeouts of 10 and 60 and a fixed region, keying it by the file's MD5 plus ".jpg".
     * On success it passes the key read from the response JSON to the callback; on a failed
     * response it passes the SDK's error text.
     */
    public final void uploadFileToQiniu(File file, String token, final PhotoUploadCallback callback) {
        Configuration config = new Configuration.Builder()
                .connectTimeout(10)
                .useHttps(true)
                .responseTimeout(60)
                .zone(FixedZone.zone1)
                .build();
        UploadManager uploadMgr = new UploadManager(config);
        //生成文件名
        String fileName = Md5Util.computeFileMd5(file) + ".jpg";
        uploadMgr.put(file, fileName, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                try {
                    if (info.isOK()) {
                        String remoteFileName = res.getString("key");
                        callback.onSuccess(remoteFileName);
                    } else {
                        callback.onFailure(info.error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    /**
     * Result of an image upload: onSuccess receives the remote key, onFailure a readable message,
     * and the callers close the loading dialog in both.
     */
    public interface PhotoUploadCallback {
        void onSuccess(String remoteFileName);
        void onFailure(String error);
    }

    /**
     * Builds a flat string map from the state fields and form inputs, serialises it with Gson and
     * posts it to the submit endpoint when authenticationType is 3, or to the update endpoint
     * otherwise. On status 200 it hides the commit button and shows a confirmation that closes the
     * activity; on another status or a transport failure it re-enables the button and shows the
     * message in a toast.
     */
    public final void submitCertification() {
        DialogHelper.showLoading(this);
        ApiClient apiClient = new ApiClient(StoreCertificationActivity.this);
        Map<String, String> params = new HashMap<>();
        //recordId（认证id）
        if(authenticationType != 3) {
            // recordId names an existing record, so a first submission (status 3) leaves it out.
            params.put("recordId", String.valueOf(recordId));
        }

        //businessLicense（营业执照URL）
        params.put("businessLicense", businessLicenseUrl);

        //creditCode（信用代码）
        params.put("creditCode", etXinYongDaiMa.getText().toString().trim());

        //businessLicendName（商家名）
        params.put("businessLicendName", etShopName.getText().toString().trim());

        //businessValidity（营业执照有效期类型(0：期限有效，1：永久有效)）
        if (businessValidityType != -1) {
            // The type, start and end dates are sent together whichever validity type is set.
            params.put("businessValidity", String.valueOf(businessValidityType));
            params.put("startTime", startTimeValue);
            params.put("endTime", endTimeValue);
        }

        //districtCode（地区代码)
        params.put("districtCode", String.valueOf(districtCode));

        //detailedAddress（详细地址）
        if (!TextUtils.isEmpty(etXiangXiDiZhi.getText().toString().trim())) {
            params.put("detailedAddress", etXiangXiDiZhi.getText().toString().trim());
        }
        // operatorCordPositive（身份证正面照URL）
        params.put("operatorCordPositive", idCardFrontUrl);

        // operatorCordBack（身份证反面照URL）
        params.put("operatorCordBack", idCardBackUrl);

        //operatoeName（法人名称）
        params.put("operatoeName", etFaRenName.getText().toString().trim());

        //operatoeCord（法人身份证号）
        params.put("operatoeCord", etIdCardNumber.getText().toString().trim());

        //operatoeValidit（法人身份证有效期类型(0：期限有效，1：永久有效)）
        params.put("operatoeValidit", String.valueOf(idCardValidityType));

        //operatoeCordStarttime （法人身份证有效期开始时间"）
        params.put("operatoeCordStarttime", idCardStartDate);

        //operatoeCordEndtime （法人身份证有效期结束时间"）
        if (idCardValidityType == 0) {
            // The operator end date is sent only for fixed-term validity.
            params.put("operatoeCordEndtime", idCardEndDate);
        }

        //contactEmail（联系邮箱）
        params.put("contactEmail", etEmail.getText().toString().trim());

        //isCollection（0:普通店铺，1:启用代收款店铺）
        if (getStoreType(StoreCertificationActivity.this).getShopType() == 4) {
            // Shop type 4 sends 1 or 0 from the radio pair, which commit has already required;
            // other shop types send -1.
            if(rbYes.isChecked()){
                params.put("isCollection", "1");
            }
            if(rbNo.isChecked()){
                params.put("isCollection", "0");
            }
        } else {
            params.put("isCollection", "-1");
        }
        // The same Gson instance is captured by the callback to parse the response.
        Gson jsonUtil = new Gson();
        apiClient.post(jsonUtil.toJson(params), authenticationType == 3 ? ApiUrls.SUBMIT_CERTIFICATION : ApiUrls.UPDATE_CERTIFICATION, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String message) {
                DialogHelper.dismissLoadingDialog();
                btnCommit.setEnabled(true);
                DialogHelper.showToast(StoreCertificationActivity.this, message);
            }

            @Override
            public void onSuccess(String response) {
                Result result = jsonUtil.fromJson(response, Result.class);
                DialogHelper.dismissLoadingDialog();
                if (result != null) {
                    if (result.getStatus() == 200) {
                        btnCommit.setEnabled(true);
                        btnCommit.setVisibility(View.GONE);
                        // The activity finishes only when the user dismisses this dialog.
                        DialogHelper.showTipDialog(StoreCertificationActivity.this, "信息已提交，平台预计2-5个工作日内审核完毕，为保证门店快速上线，您可先完成门店其它设置。", "我知道了", new DialogHelper.FinishCallback() {
                            @Override
                            public void onFinish() {
                                StoreCertificationActivity.this.finish();
                            }
                        });
                    } else {
                        btnCommit.setEnabled(true);
                        DialogHelper.showToast(StoreCertificationActivity.this, result.getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * Sends the uploaded image URL with ocrType 0 to the ID OCR endpoint. The response data is
     * itself a JSON string, so it is parsed a second time into IdCardObject; when that holds data,
     * the operator name and ID number fields are overwritten. A server error or transport failure
     * shows a toast and leaves the fields unchanged.
     */
    public final void recognizeIdCardFront(String imgUrl) {
        ApiClient apiClient = new ApiClient(StoreCertificationActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("imgUrl", imgUrl);
        params.put("ocrType", "0");
        apiClient.postForm(params, ApiUrls.ID_CARD_OCR, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Gson jsonUtil = new Gson();
                Result result = jsonUtil.fromJson(response, Result.class);
                if (result.getStatus() == 200) {
                    IdCardObject idCardObject = jsonUtil.fromJson((String) result.getData(), new TypeToken<IdCardObject>() {
                    }.getType());
                    if (idCardObject.getData() != null) {
                        IdCard idCard = idCardObject.getData();
                        etFaRenName.setText(idCard.getName());
                        etIdCardNumber.setText(idCard.getCardNum());
                    }
                } else {
                    DialogHelper.showToast(StoreCertificationActivity.this, result.getErrorMessage());
                }
            }

            @Override
            public void onFailure(String message) {
                DialogHelper.showToast(StoreCertificationActivity.this, message);
            }
        });

    }

    /**
     * Same request as recognizeIdCardFront, but the result fills the receiver's name and ID number
     * fields.
     */
    public final void recognizeShouKuanIdCard(String imgUrl) {
        ApiClient apiClient = new ApiClient(StoreCertificationActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("imgUrl", imgUrl);
        params.put("ocrType", "0");
        apiClient.postForm(params, ApiUrls.ID_CARD_OCR, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Gson jsonUtil = new Gson();
                Result result = jsonUtil.fromJson(response, Result.class);
                if (result.getStatus() == 200) {
                    IdCardObject idCardObject = jsonUtil.fromJson((String) result.getData(), new TypeToken<IdCardObject>() {
                    }.getType());
                    if (idCardObject.getData() != null) {
                        IdCard idCard = idCardObject.getData();
                        etShouKuanRenName.setText(idCard.getName());
                        etShouKuanRenIdCardNumber.setText(idCard.getCardNum());
                    }
                } else {
                    DialogHelper.showToast(StoreCertificationActivity.this, result.getErrorMessage());
                }
            }

            @Override
            public void onFailure(String message) {
                DialogHelper.showToast(StoreCertificationActivity.this, message);
            }
        });

    }

    /**
     * Sends the licence image URL to the licence OCR endpoint and, like the ID OCR, parses the
     * string data a second time. The credit code and business name are each filled only when their
     * own result node is present, so a partial read updates one field and keeps the other.
     */
    public final void recognizeBusinessLicense(String imgUrl) {
        ApiClient apiClient = new ApiClient(StoreCertificationActivity.this);
        Map<String, String> params = new HashMap<>();
        params.put("imgUrl", imgUrl);
        apiClient.postForm(params, ApiUrls.BUSINESS_LICENSE_OCR, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Gson jsonUtil = new Gson();
                Result result = jsonUtil.fromJson(response, Result.class);
                if (result.getStatus() == 200) {
                    BusinessLicenseObject businessLicenseObject = jsonUtil.fromJson((String) result.getData(), new TypeToken<BusinessLicenseObject>() {
                    }.getType());
                    if (businessLicenseObject.getData() != null) {
                        BusinessLicense businessLicense = businessLicenseObject.getData();
                        // Each level of the nested result is checked for null before the
                        // recognised words are read.
                        if (businessLicense.getData() != null && businessLicense.getData().getWords_result() != null) {
                            if (businessLicense.getData().getWords_result().getShxyDm() != null) {
                                etXinYongDaiMa.setText(businessLicense.getData().getWords_result().getShxyDm().getWords());
                            }
                            if (businessLicense.getData().getWords_result().getDwmc() != null) {
                                etShopName.setText(businessLicense.getData().getWords_result().getDwmc().getWords());
                            }
                        }
                    }
                } else {
                    DialogHelper.showToast(StoreCertificationActivity.this, result.getErrorMessage());
                }
            }

            @Override
            public void onFailure(String message) {
                DialogHelper.showToast(StoreCertificationActivity.this, message);
            }
        });

    }

    /**
     * StatService pairs onPageStart in onResume with onPageEnd here under the same page name, so
     * renaming one means renaming both.
     */
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "StoreCertificationActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "StoreCertificationActivity");
    }

    /**
     * Each of these static accessors reads or writes one field with no checks, and each setter
     * returns the value it stored.
     */
    public static String getBusinessLicenseUrl(StoreCertificationActivity storeCertificationActivity) {
        return storeCertificationActivity.businessLicenseUrl;
    }

    public static int getBusinessValidityType(StoreCertificationActivity storeCertificationActivity) {
        return storeCertificationActivity.businessValidityType;
    }

    public static String getEndDate(StoreCertificationActivity storeCertificationActivity) {
        return storeCertificationActivity.endDate;
    }

    public static String getStartDate(StoreCertificationActivity storeCertificationActivity) {
        return storeCertificationActivity.startDate;
    }

    public static String getAreaDisplay(StoreCertificationActivity storeCertificationActivity) {
        return storeCertificationActivity.areaDisplay;
    }

    public static String getIdCardFrontUrl(StoreCertificationActivity storeCertificationActivity) {
        return storeCertificationActivity.idCardFrontUrl;
    }

    public static String getIdCardBackUrl(StoreCertificationActivity storeCertificationActivity) {
        return storeCertificationActivity.idCardBackUrl;
    }

    public static int getIdCardValidityType(StoreCertificationActivity storeCertificationActivity) {
        return storeCertificationActivity.idCardValidityType;
    }

    public static String getIdCardStartTime(StoreCertificationActivity storeCertificationActivity) {
        return storeCertificationActivity.idCardStartTime;
    }

    public static String getIdCardStartDate(StoreCertificationActivity storeCertificationActivity) {
        return storeCertificationActivity.idCardStartDate;
    }

    public static String getIdCardEndTime(StoreCertificationActivity storeCertificationActivity) {
        return storeCertificationActivity.idCardEndTime;
    }

    public static String getIdCardEndDate(StoreCertificationActivity storeCertificationActivity) {
        return storeCertificationActivity.idCardEndDate;
    }

    public static String getShouKuanStartTime(StoreCertificationActivity storeCertificationActivity) {
        return storeCertificationActivity.shouKuanStartTime;
    }

    public static String getShouKuanStartDate(StoreCertificationActivity storeCertificationActivity) {
        return storeCertificationActivity.shouKuanStartDate;
    }

    public static String getShouKuanEndTime(StoreCertificationActivity storeCertificationActivity) {
        return storeCertificationActivity.shouKuanEndTime;
    }

    public static String getShouKuanEndDate(StoreCertificationActivity storeCertificationActivity) {
        return storeCertificationActivity.shouKuanEndDate;
    }

    public static String getShouKuanFrontUrl(StoreCertificationActivity storeCertificationActivity) {
        return storeCertificationActivity.shouKuanFrontUrl;
    }

    public static String getShouKuanBackUrl(StoreCertificationActivity storeCertificationActivity) {
        return storeCertificationActivity.shouKuanBackUrl;
    }

    public static int getShouKuanValidityType(StoreCertificationActivity storeCertificationActivity) {
        return storeCertificationActivity.shouKuanValidityType;
    }

    /**
     * Forwards to showAreaPicker, which builds a new popup and re-reads city.json on each call.
     */
    public static void showAreaPickerFor(StoreCertificationActivity storeCertificationActivity) {
        storeCertificationActivity.showAreaPicker();
    }

    public static int getSelectedCityId(StoreCertificationActivity storeCertificationActivity) {
        return storeCertificationActivity.selectedCityId;
    }

    public static String getCityName(StoreCertificationActivity storeCertificationActivity) {
        return storeCertificationActivity.cityName;
    }

    public static String getDistrictCode(StoreCertificationActivity storeCertificationActivity) {
        return storeCertificationActivity.districtCode;
    }

    public static String getCountyName(StoreCertificationActivity storeCertificationActivity) {
        return storeCertificationActivity.countyName;
    }

    public static String getStartTimeValue(StoreCertificationActivity storeCertificationActivity) {
        return storeCertificationActivity.startTimeValue;
    }

    public static String getEndTimeValue(StoreCertificationActivity storeCertificationActivity) {
        return storeCertificationActivity.endTimeValue;
    }

    public static StoreType getStoreType(StoreCertificationActivity storeCertificationActivity) {
        return storeCertificationActivity.storeType;
    }

    public static SelectAreaTabRecyclerAdapter getAreaTabAdapter(StoreCertificationActivity storeCertificationActivity) {
        return storeCertificationActivity.areaTabAdapter;
    }

    public static StoreCertification getStoreCertification(StoreCertificationActivity storeCertificationActivity) {
        return storeCertificationActivity.storeCertification;
    }

    public static StoreCertification setStoreCertification(StoreCertificationActivity storeCertificationActivity, StoreCertification storeCertification) {
        return storeCertificationActivity.storeCertification = storeCertification;
    }

    /**
     * Read by each photo, date, validity and area handler; a value of 0 makes them do nothing.
     */
    public static int getAuthenticationType(StoreCertificationActivity storeCertificationActivity) {
        return storeCertificationActivity.authenticationType;
    }

    public static String setBusinessLicenseUrl(StoreCertificationActivity storeCertificationActivity, String newValue) {
        return storeCertificationActivity.businessLicenseUrl = newValue;
    }

    public static int setBusinessValidityType(StoreCertificationActivity storeCertificationActivity, int newValue) {
        return storeCertificationActivity.businessValidityType = newValue;
    }

    public static String setStartTimeValue(StoreCertificationActivity storeCertificationActivity, String newValue) {
        return storeCertificationActivity.startTimeValue = newValue;
    }

    public static String setStartDate(StoreCertificationActivity storeCertificationActivity, String newValue) {
        return storeCertificationActivity.startDate = newValue;
    }

    public static String setEndDate(StoreCertificationActivity storeCertificationActivity, String newValue) {
        return storeCertificationActivity.endDate = newValue;
    }

    public static String setEndTimeValue(StoreCertificationActivity storeCertificationActivity, String newValue) {
        return storeCertificationActivity.endTimeValue = newValue;
    }

    /**
     * Sets only the field: tvQuYu is not updated here, but commit checks this value and the
     * popup's close button tests it.
     */
    public static String setAreaDisplay(StoreCertificationActivity storeCertificationActivity, String newValue) {
        return storeCertificationActivity.areaDisplay = newValue;
    }

    /**
     * This is the value submitCertification sends as districtCode.
     */
    public static String setDistrictCode(StoreCertificationActivity storeCertificationActivity, String newValue) {
        return storeCertificationActivity.districtCode = newValue;
    }

    public static String setIdCardFrontUrl(StoreCertificationActivity storeCertificationActivity, String newValue) {
        return storeCertificationActivity.idCardFrontUrl = newValue;
    }

    public static String setIdCardBackUrl(StoreCertificationActivity storeCertificationActivity, String newValue) {
        return storeCertificationActivity.idCardBackUrl = newValue;
    }

    /**
     * Changes which record an update names; a first submission does not send it.
     */
    public static int setRecordId(StoreCertificationActivity storeCertificationActivity, int newValue) {
        return storeCertificationActivity.recordId = newValue;
    }

    public static int setIdCardValidityType(StoreCertificationActivity storeCertificationActivity, int newValue) {
        return storeCertificationActivity.idCardValidityType = newValue;
    }

    public static String setIdCardStartTime(StoreCertificationActivity storeCertificationActivity, String newValue) {
        return storeCertificationActivity.idCardStartTime = newValue;
    }

    public static String setIdCardStartDate(StoreCertificationActivity storeCertificationActivity, String newValue) {
        return storeCertificationActivity.idCardStartDate = newValue;
    }

    public static String setIdCardEndTime(StoreCertificationActivity storeCertificationActivity, String newValue) {
        return storeCertificationActivity.idCardEndTime = newValue;
    }

    public static String setIdCardEndDate(StoreCertificationActivity storeCertificationActivity, String newValue) {
        return storeCertificationActivity.idCardEndDate = newValue;
    }

    public static String setShouKuanStartTime(StoreCertificationActivity storeCertificationActivity, String newValue) {
        return storeCertificationActivity.shouKuanStartTime = newValue;
    }

    public static String setShouKuanStartDate(StoreCertificationActivity storeCertificationActivity, String newValue) {
        return storeCertificationActivity.shouKuanStartDate = newValue;
    }

    public static String setShouKuanEndTime(StoreCertificationActivity storeCertificationActivity, String newValue) {
        return storeCertificationActivity.shouKuanEndTime = newValue;
    }

    public static String setShouKuanEndDate(StoreCertificationActivity storeCertificationActivity, String newValue) {
        return storeCertificationActivity.shouKuanEndDate = newValue;
    }

    public static String setShouKuanFrontUrl(StoreCertificationActivity storeCertificationActivity, String newValue) {
        return storeCertificationActivity.shouKuanFrontUrl = newValue;
    }

    public static String setShouKuanBackUrl(StoreCertificationActivity storeCertificationActivity, String newValue) {
        return storeCertificationActivity.shouKuanBackUrl = newValue;
    }

    public static int setShouKuanValidityType(StoreCertificationActivity storeCertificationActivity, int newValue) {
        return storeCertificationActivity.shouKuanValidityType = newValue;
    }

    /**
     * Forwards to recognizeBusinessLicense, whose results land in the credit-code and business
     * name fields.
     */
    public static void recognizeBusinessLicenseFor(StoreCertificationActivity storeCertificationActivity, String imageUrl) {
        storeCertificationActivity.recognizeBusinessLicense(imageUrl);
    }

    /**
     * Forwards to recognizeIdCardFront, filling the operator name and ID number.
     */
    public static void recognizeIdCardFrontFor(StoreCertificationActivity storeCertificationActivity, String imageUrl) {
        storeCertificationActivity.recognizeIdCardFront(imageUrl);
    }

    /**
     * Forwards to recognizeShouKuanIdCard, filling the receiver name and ID number.
     */
    public static void recognizeShouKuanIdCardFor(StoreCertificationActivity storeCertificationActivity, String imageUrl) {
        storeCertificationActivity.recognizeShouKuanIdCard(imageUrl);
    }

    /**
     * Raw List parameter: no element type is checked when storing, so a wrong list shows up only
     * when an element is later read as City.
     */
    public static List setCities(StoreCertificationActivity storeCertificationActivity, List newValue) {
        return storeCertificationActivity.cities = newValue;
    }

    public static String setCityName(StoreCertificationActivity storeCertificationActivity, String newValue) {
        return storeCertificationActivity.cityName = newValue;
    }

    public static int setSelectedProvinceId(StoreCertificationActivity storeCertificationActivity, int newValue) {
        return storeCertificationActivity.selectedProvinceId = newValue;
    }

    public static Provinces setSelectedProvince(StoreCertificationActivity storeCertificationActivity, Provinces newValue) {
        return storeCertificationActivity.selectedProvince = newValue;
    }

    /**
     * A non-empty value here makes the next showAreaPicker build its tabs from areaText, cityName
     * and countyName instead of the prompt tabs.
     */
    public static String setAreaText(StoreCertificationActivity storeCertificationActivity, String newValue) {
        return storeCertificationActivity.areaText = newValue;
    }

    public static String getAreaText(StoreCertificationActivity storeCertificationActivity) {
        return storeCertificationActivity.areaText;
    }

    public static Provinces getSelectedProvince(StoreCertificationActivity storeCertificationActivity) {
        return storeCertificationActivity.selectedProvince;
    }

    public static int setSelectedCityId(StoreCertificationActivity storeCertificationActivity, int newValue) {
        return storeCertificationActivity.selectedCityId = newValue;
    }

    public static City setSelectedCity(StoreCertificationActivity storeCertificationActivity, City newValue) {
        return storeCertificationActivity.selectedCity = newValue;
    }

    public static City getSelectedCity(StoreCertificationActivity storeCertificationActivity) {
        return storeCertificationActivity.selectedCity;
    }

    public static String setCountyName(StoreCertificationActivity storeCertificationActivity, String newValue) {
        return storeCertificationActivity.countyName = newValue;
    }

    /**
     * Returns the field's list itself, the one passed to the current tab adapter.
     */
    public static List getAreaNames(StoreCertificationActivity storeCertificationActivity) {
        return storeCertificationActivity.areaNames;
    }

    public static List setAreaNames(StoreCertificationActivity storeCertificationActivity, List newValue) {
        return storeCertificationActivity.areaNames = newValue;
    }

    public static List getCities(StoreCertificationActivity storeCertificationActivity) {
        return storeCertificationActivity.cities;
    }

    public static SelectCityRecyclerAdapter setCityAdapter(StoreCertificationActivity storeCertificationActivity, SelectCityRecyclerAdapter newValue) {
        return storeCertificationActivity.cityAdapter = newValue;
    }

    public static SelectCityRecyclerAdapter getCityAdapter(StoreCertificationActivity storeCertificationActivity) {
        return storeCertificationActivity.cityAdapter;
    }

    public static List setCounties(StoreCertificationActivity storeCertificationActivity, List newValue) {
        return storeCertificationActivity.counties = newValue;
    }

    public static List getCounties(StoreCertificationActivity storeCertificationActivity) {
        return storeCertificationActivity.counties;
    }

    public static SelectCountyRecyclerAdapter setCountyAdapter(StoreCertificationActivity storeCertificationActivity, SelectCountyRecyclerAdapter newValue) {
        return storeCertificationActivity.countyAdapter = newValue;
    }

    public static SelectCountyRecyclerAdapter getCountyAdapter(StoreCertificationActivity storeCertificationActivity) {
        return storeCertificationActivity.countyAdapter;
    }

    public static County setSelectedCounty(StoreCertificationActivity storeCertificationActivity, County newValue) {
        return storeCertificationActivity.selectedCounty = newValue;
    }

    public static County getSelectedCounty(StoreCertificationActivity storeCertificationActivity) {
        return storeCertificationActivity.selectedCounty;
    }

    public static boolean setPhotoUpdated(StoreCertificationActivity storeCertificationActivity, boolean newValue) {
        return storeCertificationActivity.photoUpdated = newValue;
    }

    /**
     * Forwards to uploadFileToQiniu; compressAndUploadImage gets its token by sending the same
     * MD5-based name that the upload uses as its key.
     */
    public static void uploadImageFile(StoreCertificationActivity storeCertificationActivity, File file, String token, PhotoUploadCallback callback) {
        storeCertificationActivity.uploadFileToQiniu(file, token, callback);
    }

    /**
     * Forwards to submitCertification, skipping the commit handler's checks and its disabling of
     * the button.
     */
    public static void submit(StoreCertificationActivity storeCertificationActivity) {
        storeCertificationActivity.submitCertification();
    }
}
