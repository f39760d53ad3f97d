/*
 * Lets a shop user view, fill in and submit shop certification material: five photos plus a name
 * and a card number. onCreate combines the intent's certification type with the user's permissions
 * to decide whether the form is editable, whether the apply row shows and whether loadShopApprove
 * fetches the earlier record. A picked photo flows from onActivityResult to uploadPhoto, which
 * gets an upload token, then to uploadImageFile, which sends it to Qiniu; the returned key becomes
 * a URL in one of five fields. btnApply checks those fields and both texts before
 * submitCertification posts them.
 */
package com.zalderel.fendeb.app.ui.homepage.shopcertification;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import app.api.ApiUrls;
import com.zalderel.fendeb.app.global.GlobalActivity;
import app.image.CornerTransform;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.model.ShopApprove;
import com.zalderel.fendeb.app.model.ShopSetStatus;
import com.zalderel.fendeb.app.model.User;
import com.zalderel.fendeb.app.ui.common.photo.LocalPhotoActivity;
import app.util.BitmapSaver;
import app.util.DialogHelper;
import app.util.Md5Util;
import app.util.db.UserDao;
import app.util.net.ApiClient;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShopCertificationActivity extends GlobalActivity {

    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.btnApply)
    public Button btnApply;

    @BindView(R.id.tvTopTip)
    public TextView tvTopTip;

    /**
     * Shows the businessLicense URL; tapping it or ivAddYyzzPic opens the picker with request code
     * 0x85.
     */
    @BindView(R.id.ivYyzzPic)
    public ImageView ivYyzzPic;

    @BindView(R.id.ivShopOutSidePic)
    public ImageView ivShopOutSidePic;

    @BindView(R.id.ivShopInSidePic)
    public ImageView ivShopInSidePic;

    @BindView(R.id.ivCardFrontPic)
    public ImageView ivCardFrontPic;

    @BindView(R.id.ivCardBackPic)
    public ImageView ivCardBackPic;

    @BindView(R.id.etFaRenName)
    public EditText etFaRenName;

    @BindView(R.id.etCardNumber)
    public EditText etCardNumber;

    @BindView(R.id.ivAddYyzzPic)
    public ImageView ivAddYyzzPic;

    @BindView(R.id.ivAddShopOutSidePic)
    public ImageView ivAddShopOutSidePic;

    @BindView(R.id.ivAddShopInSidePic)
    public ImageView ivAddShopInSidePic;

    @BindView(R.id.ivAddCardFrontPic)
    public ImageView ivAddCardFrontPic;

    @BindView(R.id.ivAddCardBackPic)
    public ImageView ivAddCardBackPic;

    /**
     * Holds the apply button; hidden whenever the form is read-only and again after a successful
     * submission.
     */
    @BindView(R.id.llButtonLayout)
    public LinearLayout llButtonLayout;


    /**
     * Set by any successful photo upload or a text change that differs from the loaded record;
     * nothing sets it back to false, and both back paths ask for confirmation while it is true.
     */
    public boolean modified = false;

    /**
     * Null until loadShopApprove receives a 200 reply with data; the text watchers compare the
     * edited fields against it.
     */
    public ShopApprove shopApprove;

    /**
     * Full image URL of the business licence. This and the four URL fields below start null and
     * are filled either by loadShopApprove or by a successful upload in onActivityResult. All five
     * must be non-empty for btnApply to submit, and submitCertification sends them as they are.
     */
    public String businessLicense;

    public String appearanceImage;

    public String interiorImage;

    public String frontCard;

    public String frontReverse;



    /**
     * Optional intent extra; only its certification type is read.
     */
    public ShopSetStatus shopSetStatus;
    /**
     * Stays 0 when the extra is absent. 0 and 1 make the form read-only, 2 and 3 are the only
     * values the photo listeners react to, and 3 also skips loading and selects the new-submission
     * URL.
     */
    public int certificationType;

    /**
     * Its permissions value decides whether this user may edit at all.
     */
    public User user;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_certification);
        // Must follow setContentView and come before initTitleBar, which uses the bound btnBack
        // and tvTitle.
        ButterKnife.bind(this);
        initTitleBar();

        // If the extra is missing, shopSetStatus stays null and certificationType keeps its
        // default 0, so the page shows the under-review state.
        shopSetStatus = (ShopSetStatus) getIntent().getSerializableExtra("shopSetStatus");

        if (shopSetStatus != null){
            certificationType = shopSetStatus.getShopCertificationType();
        }

        user = UserDao.getUser(this);

        // Permission 0 is the only branch that can make the form editable. Any other value locks
        // both text fields, hides the button row and installs no photo listeners, so no picture
        // can be replaced.
        if (user.getPermissions()==0){

            // Type 0 and type 1 each show a fixed tip and hide the apply row; the loaded record
            // may later overwrite the tip text.
            if (certificationType == 0){

                tvTopTip.setText("审核中：请耐心等待");
                llButtonLayout.setVisibility(View.GONE);
                tvTopTip.setVisibility(View.VISIBLE);

            }else if (certificationType == 1){
                tvTopTip.setText("审核成功");
                llButtonLayout.setVisibility(View.GONE);
                tvTopTip.setVisibility(View.VISIBLE);

            }else{
                // Only here, for types other than 0 and 1, does the apply row appear.
                llButtonLayout.setVisibility(View.VISIBLE);
            }

            // Text editing is blocked for the same two types that hide the apply row, keeping the
            // fields consistent with the missing button.
            if (certificationType == 0 ||certificationType == 1 ){
                etFaRenName.setEnabled(false);
                etCardNumber.setEnabled(false);
            }

            // These listeners exist only for permission 0, and each one still checks the type at
            // click time.
            setupPhotoClickListeners();

        }else{

            etFaRenName.setEnabled(false);
            etCardNumber.setEnabled(false);
            llButtonLayout.setVisibility(View.GONE);
        }

        //类型不为3时加载已提交的认证信息
        if (certificationType != 3) {
            // Type 3 is also the case submitCertification sends to the new-submission URL, so a
            // stored record is fetched only for types that are read-only or go to the modify URL.
            loadShopApprove();
        }
        // The text watchers may fire for the setText calls in loadShopApprove. Because shopApprove
        // is assigned before those calls, loaded values that already equal their trimmed form
        // leave modified false.
        setupListeners();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name as onResume's onPageStart so the statistics calls pair up.
        StatService.onPageEnd(this, "ShopCertificationActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "ShopCertificationActivity");
    }

    /**
     * Fetches the shop's existing certification record with an empty body and fills the form from
     * it. The loading dialog is dismissed on both success and failure. Only a status of 200 with
     * non-null data changes anything: first the review tip from isAudit, then, unless isAudit is
     * 3, the five image URLs and both text fields.
     */
    public final void loadShopApprove (){

        DialogHelper.showLoading(this);
        new ApiClient(this).post(null, ApiUrls.queryShopCertificationUrl, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String body) {

                Result result = new Gson().fromJson(body, Result.class);
                DialogHelper.dismissLoadingDialog();

                if (result.getStatus() == 200){

                    // Re-serialises the untyped data and parses it as ShopApprove, turning
                    // whatever generic structure Gson built for data into a typed object.
                    shopApprove = new Gson().fromJson(
                            new Gson().toJson(
                                    result.getData()
                            )
                            , new TypeToken<ShopApprove>() {}.getType()
                    );


                    if (shopApprove != null){

                        // isAudit values 0, 2 and 1 each show their own tip, and 2 appends the
                        // deny reason. Any other value leaves tvTopTip as onCreate set it.
                        if (shopApprove.getIsAudit() == 0){
                            tvTopTip.setText("审核中：请耐心等待");
                            tvTopTip.setVisibility(View.VISIBLE);

                        }else if (shopApprove.getIsAudit() == 2){
                            tvTopTip.setText("审核未通过："+shopApprove.getDenyReason());
                            tvTopTip.setVisibility(View.VISIBLE);

                        }else if (shopApprove.getIsAudit() == 1){
                            tvTopTip.setText("审核成功");
                            tvTopTip.setVisibility(View.VISIBLE);
                        }

                        //加载证件信息
                        if (shopApprove.getIsAudit() != 3) {

                            // Stored values may be bare keys. A value that already starts with
                            // "http", which also matches "https", is used as is; otherwise the CDN
                            // base is prefixed, so a stored "abc.jpg" becomes that base followed
                            // by abc.jpg. The field keeps the full URL, so submitting without
                            // replacing the photo resends it unchanged.
                            businessLicense = shopApprove.getBusinessLicense().startsWith("http") ? shopApprove.getBusinessLicense() : "http://img.photo-cdn.example/" + shopApprove.getBusinessLicense();
                            Glide.with(ShopCertificationActivity.this).load(businessLicense)
                                    .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop().into(ivYyzzPic);
                            ivYyzzPic.setVisibility(View.VISIBLE);

                            appearanceImage = shopApprove.getAppearanceImage().startsWith("http") ? shopApprove.getAppearanceImage() : "http://img.photo-cdn.example/" + shopApprove.getAppearanceImage();
                            Glide.with(ShopCertificationActivity.this).asBitmap().load(appearanceImage)
                                    .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new CornerTransform(4)).centerCrop().into(ivShopOutSidePic);
                            ivShopOutSidePic.setVisibility(View.VISIBLE);

                            interiorImage = shopApprove.getInteriorImage().startsWith("http") ? shopApprove.getInteriorImage() : "http://img.photo-cdn.example/" + shopApprove.getInteriorImage();
                            Glide.with(ShopCertificationActivity.this).load(interiorImage)
                                    .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new CornerTransform(4)).centerCrop().into(ivShopInSidePic);
                            ivShopInSidePic.setVisibility(View.VISIBLE);

                            frontCard = shopApprove.getFrontCard().startsWith("http") ? shopApprove.getFrontCard() : "https://img.photo-cdn.example/" + shopApprove.getFrontCard();
                            Glide.with(ShopCertificationActivity.this).asBitmap().load(frontCard)
                                    .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new CornerTransform(4)).centerCrop().into(ivCardFrontPic);
                            ivCardFrontPic.setVisibility(View.VISIBLE);

                            frontReverse = shopApprove.getFrontReverse().startsWith("http") ? shopApprove.getFrontReverse() : "https://img.photo-cdn.example/" + shopApprove.getFrontReverse();
                            Glide.with(ShopCertificationActivity.this).asBitmap().load(frontReverse)
                                    .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new CornerTransform(4)).centerCrop().into(ivCardBackPic);
                            ivCardBackPic.setVisibility(View.VISIBLE);

                            // Filling the fields here triggers the watchers, which then compare
                            // against the shopApprove just assigned.
                            etFaRenName.setText(shopApprove.getRealName());
                            etCardNumber.setText(shopApprove.getIdentityCard());

                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorString) {
                DialogHelper.dismissLoadingDialog();
            }
        });
    }

    /**
     * Result of uploadPhoto. onSuccess gets the storage key returned by the upload, onFailure a
     * message. Callers dismiss their loading dialog in both.
     */
    public interface UploadCallback{
        void onFailure(String err);
        void onSuccess(String key);
    }

    //上传图片文件到七牛
    public final void uploadImageFile(File imageFile, String uploadToken, final UploadCallback callback){


        // Builds a new Qiniu uploader on every call, using HTTPS, a 10 s connect timeout, a 60 s
        // response timeout and the fixed zone1.
        Configuration config = new Configuration.Builder().connectTimeout(10).useHttps(true).responseTimeout(60)
                .zone(FixedZone.zone1).build();
        UploadManager uploadManager = new UploadManager(config);

        // Same MD5-based name that uploadPhoto sent as fileName when it asked for the token, so
        // the upload key matches the name the token was requested for; identical file bytes always
        // give the same key.
        String key = Md5Util.computeFileMd5(imageFile) + ".jpg";

        uploadManager.put(imageFile, key, uploadToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                try {
                    // On success the key is read back from the JSON reply instead of reusing the
                    // local key; a non-OK response passes info.error to the caller.
                    if (info.isOK()) {
                        String imageKey = response.getString("key");
                        callback.onSuccess(imageKey);
                    } else {
                        callback.onFailure(info.error);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, null);
    }


    /**
     * Uploads a picked image in two steps. The path is decoded and re-saved through BitmapSaver to
     * get a file, the API is asked for an upload token under that file's MD5 name, and file and
     * token then go to uploadImageFile. A failed token request, a non-200 token reply or a missing
     * file reaches callback.onFailure.
     */
    public final void uploadPhoto(String imagePath, UploadCallback callback){

        try {

            // The re-saved copy, not the original file at imagePath, is what gets hashed and
            // uploaded.
            final File imageFile = BitmapSaver.saveBitmap(BitmapSaver.decode(imagePath));

            ApiClient apiClient = new ApiClient(this);
            Map<String, String> params = new HashMap<>();
            params.put("fileName", Md5Util.computeFileMd5(imageFile) + ".jpg");

            apiClient.postForm(params,
                    ApiUrls.qiniuUploadTokenUrl, new ApiClient.ApiCallback() {
                        @Override
                        public void onSuccess(String body) {

                            Result result = new Gson().fromJson(body, Result.class);

                            if (result != null) {

                                if (result.getStatus() == 200) {
                                    // On status 200, data holds the token string itself.
                                    String token = (String) result.getData();
                                    uploadImageFile(imageFile, token, callback);
                                }else {
                                    callback.onFailure("上传图片失败");
                                }
                            }
                        }

                        @Override
                        public void onFailure(String errorString) {
                            callback.onFailure(errorString);
                        }
                    });

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            callback.onFailure(e.toString());
        }

    }

    /**
     * Gives each of the five images two click targets, its add icon and its preview, and both
     * launch the same single-photo picker with the same request code: 0x85 licence, 0x86
     * storefront, 0x87 interior, 0x88 card front, 0x89 card back. Each handler reads
     * certificationType when clicked and does nothing unless it is 2 or 3.
     */
    public final void setupPhotoClickListeners(){

        ivAddYyzzPic.setOnClickListener(v->{

            if (certificationType == 2 || certificationType == 3) {
                Intent intent = new Intent(ShopCertificationActivity.this, LocalPhotoActivity.class);
                // Every target passes the same extras (maxNum 1, no preselected photos). Only the
                // request code differs, and onActivityResult uses just the first returned path.
                intent.putExtra("selectMode", 1);
                intent.putExtra("maxNum", 1);
                intent.putStringArrayListExtra("photos", null);
                startActivityForResult(intent, 0x85);
            }

        });

        ivYyzzPic.setOnClickListener(v->{

            if (certificationType == 2 || certificationType == 3) {
                Intent intent = new Intent(ShopCertificationActivity.this, LocalPhotoActivity.class);
                intent.putExtra("selectMode", 1);
                intent.putExtra("maxNum", 1);
                intent.putStringArrayListExtra("photos", null);
                startActivityForResult(intent, 0x85);
            }
        });

        ivAddShopOutSidePic.setOnClickListener(v->{
            if (certificationType == 2 || certificationType == 3) {
                Intent intent = new Intent(ShopCertificationActivity.this, LocalPhotoActivity.class);
                intent.putExtra("selectMode", 1);
                intent.putExtra("maxNum", 1);
                intent.putStringArrayListExtra("photos", null);
                startActivityForResult(intent, 0x86);
            }
        });

        ivShopOutSidePic.setOnClickListener(v->{
            if (certificationType == 2 || certificationType == 3) {
                Intent intent = new Intent(ShopCertificationActivity.this, LocalPhotoActivity.class);
                intent.putExtra("selectMode", 1);
                intent.putExtra("maxNum", 1);
                intent.putStringArrayListExtra("photos", null);
                startActivityForResult(intent, 0x86);
            }
        });

        ivAddShopInSidePic.setOnClickListener(v->{
            if (certificationType == 2 || certificationType == 3) {
                Intent intent = new Intent(ShopCertificationActivity.this, LocalPhotoActivity.class);
                intent.putExtra("selectMode", 1);
                intent.putExtra("maxNum", 1);
                intent.putStringArrayListExtra("photos", null);
                startActivityForResult(intent, 0x87);
            }
        });

        ivShopInSidePic.setOnClickListener(v->{
            if (certificationType == 2 || certificationType == 3) {
                Intent intent = new Intent(ShopCertificationActivity.this, LocalPhotoActivity.class);
                intent.putExtra("selectMode", 1);
                intent.putExtra("maxNum", 1);
                intent.putStringArrayListExtra("photos", null);
                startActivityForResult(intent, 0x87);
            }
        });

        ivAddCardFrontPic.setOnClickListener(v->{
            if (certificationType == 2 || certificationType == 3) {
                Intent intent = new Intent(ShopCertificationActivity.this, LocalPhotoActivity.class);
                intent.putExtra("selectMode", 1);
                intent.putExtra("maxNum", 1);
                intent.putStringArrayListExtra("photos", null);
                startActivityForResult(intent, 0x88);
            }
        });

        ivCardFrontPic.setOnClickListener(v->{
            if (certificationType == 2 || certificationType == 3) {
                Intent intent = new Intent(ShopCertificationActivity.this, LocalPhotoActivity.class);
                intent.putExtra("selectMode", 1);
                intent.putExtra("maxNum", 1);
                intent.putStringArrayListExtra("photos", null);
                startActivityForResult(intent, 0x88);
            }
        });

        ivAddCardBackPic.setOnClickListener(v->{
            if (certificationType == 2 || certificationType == 3) {
                Intent intent = new Intent(ShopCertificationActivity.this, LocalPhotoActivity.class);
                intent.putExtra("selectMode", 1);
                intent.putExtra("maxNum", 1);
                intent.putStringArrayListExtra("photos", null);
                startActivityForResult(intent, 0x89);
            }
        });

        ivCardBackPic.setOnClickListener(v->{
            if (certificationType == 2 || certificationType == 3) {
                Intent intent = new Intent(ShopCertificationActivity.this, LocalPhotoActivity.class);
                intent.putExtra("selectMode", 1);
                intent.putExtra("maxNum", 1);
                intent.putStringArrayListExtra("photos", null);
                startActivityForResult(intent, 0x89);
            }
        });
    }

    /**
     * Dispatches on the request codes set in setupPhotoClickListeners. The five blocks differ only
     * in the field and preview they update. Each needs RESULT_OK and a non-empty "PHOTOS" list, so
     * a cancelled picker changes nothing. The first photo is uploaded, and on success its key
     * becomes the new URL in the matching field, the preview is shown and reloaded, and modified
     * is set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        //营业执照
        if (requestCode == 0x85
                && resultCode == Activity.RESULT_OK) {

            // The early return leaves the whole method; this skips no other block, since a request
            // code matches only one of them.
            List<String> photos = data.getStringArrayListExtra("PHOTOS");
            if (photos == null || photos.isEmpty()) {
                return;
            }

            DialogHelper.showLoading(this);

            uploadPhoto(photos.get(0), new UploadCallback() {
                @Override
                public void onSuccess(String key) {
                    DialogHelper.dismissLoadingDialog();
                    // Builds the URL from the returned key the same way loadShopApprove expands
                    // bare keys, so submitCertification always sends full URLs.
                    businessLicense = "http://img.photo-cdn.example/" + key;
                    ivYyzzPic.setVisibility(View.VISIBLE);

                    Glide.with(ShopCertificationActivity.this).load(businessLicense)
                            .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new CornerTransform(4))
                            .centerCrop()
                            .into(ivYyzzPic);

                    // Only a successful upload counts as a change; after a failure the old URL and
                    // preview stay.
                    modified = true;
                }
                @Override
                public void onFailure(String err) {
                    DialogHelper.dismissLoadingDialog();
                    DialogHelper.showToast(ShopCertificationActivity.this, "上传图片失败");
                }
            });
        }

        //门面
        if (requestCode == 0x86
                && resultCode == Activity.RESULT_OK) {

            List<String> photos = data.getStringArrayListExtra("PHOTOS");
            if (photos == null || photos.isEmpty()) {
                return;
            }

            DialogHelper.showLoading(this);
            uploadPhoto(photos.get(0), new UploadCallback() {
                @Override
                public void onSuccess(String key) {
                    DialogHelper.dismissLoadingDialog();
                    // Replaces the storefront URL that btnApply checks and submitCertification
                    // sends.
                    appearanceImage = "http://img.photo-cdn.example/" + key;
                    ivShopOutSidePic.setVisibility(View.VISIBLE);
                    Glide.with(ShopCertificationActivity.this).load(appearanceImage)
                            .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new CornerTransform(4))
                            .centerCrop()
                            .into(ivShopOutSidePic);
                    modified = true;
                }
                @Override
                public void onFailure(String err) {
                    DialogHelper.dismissLoadingDialog();
                    DialogHelper.showToast(ShopCertificationActivity.this, "上传图片失败");
                }
            });
        }


        //店内
        if (requestCode == 0x87
                && resultCode == Activity.RESULT_OK) {

            List<String> photos = data.getStringArrayListExtra("PHOTOS");
            if (photos == null || photos.isEmpty()) {
                return;
            }

            DialogHelper.showLoading(this);
            uploadPhoto(photos.get(0), new UploadCallback() {

                @Override
                public void onSuccess(String key) {
                    DialogHelper.dismissLoadingDialog();
                    // Replaces the interior URL used by the apply check and the submission.
                    interiorImage = "http://img.photo-cdn.example/" + key;
                    ivShopInSidePic.setVisibility(View.VISIBLE);
                    Glide.with(ShopCertificationActivity.this).load(interiorImage)
                            .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new CornerTransform(4))
                            .centerCrop()
                            .into(ivShopInSidePic);
                    modified = true;
                }

                @Override
                public void onFailure(String err) {
                    DialogHelper.dismissLoadingDialog();
                    DialogHelper.showToast(ShopCertificationActivity.this, "上传图片失败");
                }
            });
        }


        //身份证正面
        if (requestCode == 0x88
                && resultCode == Activity.RESULT_OK) {

            List<String> photos = data.getStringArrayListExtra("PHOTOS");
            if (photos == null || photos.isEmpty()) {
                return;
            }

            DialogHelper.showLoading(this);
            uploadPhoto(photos.get(0), new UploadCallback() {

                @Override
                public void onSuccess(String key) {
                    DialogHelper.dismissLoadingDialog();
                    // Replaces the card-front URL used by the apply check and the submission.
                    frontCard = "https://img.photo-cdn.example/" + key;
                    ivCardFrontPic.setVisibility(View.VISIBLE);

                    Glide.with(ShopCertificationActivity.this).load(frontCard)
                            .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new CornerTransform(4))
                            .centerCrop()
                            .into(ivCardFrontPic);
                    modified = true;
                }

                @Override
                public void onFailure(String err) {
                    DialogHelper.dismissLoadingDialog();
                    DialogHelper.showToast(ShopCertificationActivity.this, "上传图片失败");
                }
            });

        }

        //身份证反面
        if (requestCode == 0x89
                && resultCode == Activity.RESULT_OK) {

            List<String> photos = data.getStringArrayListExtra("PHOTOS");
            if (photos == null || photos.isEmpty()) {
                return;
            }

            DialogHelper.showLoading(this);
            uploadPhoto(photos.get(0), new UploadCallback() {

                @Override
                public void onSuccess(String key) {
                    DialogHelper.dismissLoadingDialog();
                    // Replaces the card-back URL used by the apply check and the submission.
                    frontReverse = "https://img.photo-cdn.example/" + key;
                    ivCardBackPic.setVisibility(View.VISIBLE);

                    Glide.with(ShopCertificationActivity.this).load(frontReverse)
                            .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new CornerTransform(4))
                            .centerCrop()
                            .into(ivCardBackPic);
                    modified = true;

                }

                @Override
                public void onFailure(String err) {
                    DialogHelper.dismissLoadingDialog();
                    DialogHelper.showToast(ShopCertificationActivity.this, "上传图片失败");
                }
            });

        }

    }


    @Override
    public void onBackPressed() {

        // Same logic as the btnBack handler in setupListeners, so the system back action and the
        // title-bar button behave alike. Only the dialog's confirm button finishes the activity;
        // cancel keeps the page.
        if (modified) {

            DialogHelper.showConfirmDialog(this, "当前修改尚未保存，确定离开此页面？", "取消", "确定", new DialogHelper.ConfirmCallback() {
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

    /**
     * Wires the title-bar back button, change tracking for both text fields, and the apply
     * button's completeness check.
     */
    public final void setupListeners(){

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (modified) {

                    DialogHelper.showConfirmDialog(ShopCertificationActivity.this, "当前修改尚未保存，确定离开此页面？", "取消", "确定", new DialogHelper.ConfirmCallback() {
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


        etFaRenName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // With no loaded record, as for type 3 or before loadShopApprove replies, any
                // non-blank name counts as a change.
                if (shopApprove == null) {

                    if (!TextUtils.isEmpty(etFaRenName.getText().toString().trim())) {
                        modified = true;
                    }

                }else{

                    // With a loaded record, the trimmed text is compared with realName, and any
                    // mismatch, including clearing the field, sets modified. For realName "abc",
                    // typing "abc " trims to "abc" and records nothing. Editing back to the
                    // original does not clear the flag.
                    if (shopApprove.getRealName() == null || TextUtils.isEmpty(shopApprove.getRealName())) {
                        if (!TextUtils.isEmpty(etFaRenName.getText().toString().trim())) {
                            modified = true;
                        }
                    }

                    if (!etFaRenName.getText().toString().trim().equals(shopApprove.getRealName())) {
                        modified = true;
                    }
                }
            }
        });


        etCardNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Same rules as the name watcher, applied to the card number and identityCard.
                if (shopApprove == null) {
                    if (!TextUtils.isEmpty(etCardNumber.getText().toString().trim())) {
                        modified = true;
                    }
                }else{
                    if (shopApprove.getIdentityCard() == null || TextUtils.isEmpty(shopApprove.getIdentityCard())) {
                        if (!TextUtils.isEmpty(etCardNumber.getText().toString().trim())) {
                            modified = true;
                        }
                    }

                    if (!etCardNumber.getText().toString().trim().equals(shopApprove.getIdentityCard())) {
                        modified = true;
                    }
                }
            }
        });

        btnApply.setOnClickListener(v -> {

            // Requires all five image URLs and both trimmed text fields to be non-empty; anything
            // missing shows a tip dialog and sends nothing.
            if (businessLicense != null && !TextUtils.isEmpty(businessLicense)
                    && appearanceImage != null && !TextUtils.isEmpty(appearanceImage)
                    && interiorImage != null && !TextUtils.isEmpty(interiorImage)
                    && frontCard != null && !TextUtils.isEmpty(frontCard)
                    && frontReverse != null && !TextUtils.isEmpty(frontReverse)
                    && !TextUtils.isEmpty(etFaRenName.getText().toString().trim())
                    && !TextUtils.isEmpty(etCardNumber.getText().toString().trim())

                    ) {

                submitCertification();
            }else{

                DialogHelper.showTipDialogSimple(this,"请添加全部信息","我知道了");
            }

        });
    }


    /**
     * Sends the five URLs and both trimmed text values as one JSON object. The loading dialog is
     * dismissed before any result handling.
     */
    public final void submitCertification(){

        DialogHelper.showLoading(this);

        ApiClient apiClient = new ApiClient(this);

        // These keys are the field names the submit and modify endpoints receive; the texts are
        // trimmed exactly as the apply check trimmed them.
        Map<String, Object> resultMap = new HashMap<String, Object>();

        resultMap.put("businessLicense",businessLicense);
        resultMap.put("appearanceImage",appearanceImage);
        resultMap.put("interiorImage",interiorImage);
        resultMap.put("frontCard",frontCard);
        resultMap.put("frontReverse",frontReverse);
        resultMap.put("identityCard",etCardNumber.getText().toString().trim());
        resultMap.put("realName",etFaRenName.getText().toString().trim());


        String json = new Gson().toJson(resultMap);

        String url;

        // Type 3 posts to the new-submission URL; every other type posts to the modify URL.
        if (this.certificationType == 3){
            url = ApiUrls.submitShopCertificationUrl;
        }else{

            url = ApiUrls.modifyShopCertificationUrl;
        }

        apiClient.post(json, url, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String body) {
                Result result = new Gson().fromJson(body, Result.class);

                DialogHelper.dismissLoadingDialog();

                if (result != null) {

                    if (result.getStatus() == 200){

                        // The apply row is hidden before the tip dialog, so the form cannot be
                        // sent again, and the activity finishes once the dialog is dismissed.
                        llButtonLayout.setVisibility(View.GONE);

                        DialogHelper.showTipDialog(ShopCertificationActivity.this, "信息已提交，平台会在3个工作日内审核，为保证店铺快速上线，您可先完成店铺其他设置。", "我知道了", new DialogHelper.FinishCallback() {
                            @Override
                            public void onFinish() {
                                finish();
                            }
                        });

                    }else{

                        // A non-200 reply keeps the page open and shows the server's error
                        // message.
                        DialogHelper.showToast(ShopCertificationActivity.this,result.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(String errorString) {

                DialogHelper.dismissLoadingDialog();
                DialogHelper.showToast(ShopCertificationActivity.this, errorString);
            }
        });
    }

    /**
     * Colours the status bar and sets the white back icon and the page title; needs the views
     * already bound by ButterKnife.
     */
    public final void initTitleBar() {

        app.util.StatusBarUtils.setStatusBarColor(this, Color.parseColor("#3D7EFF"), false);

        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_white));
        tvTitle.setText("认证门店");
    }
}
