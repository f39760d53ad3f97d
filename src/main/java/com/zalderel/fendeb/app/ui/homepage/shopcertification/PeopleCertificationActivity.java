/*
 * Collects a store operator's ID card photos, name, card number and validity period, and sends
 * them to the server either as a first submission or as an update to an earlier record. On start
 * it reads the store's certification state from the launching intent and decides whether the form
 * is editable. It then fetches any saved record and fills the form from it. Each picked photo is
 * compressed, uploaded to Qiniu storage with a token the server issues, and turned into an image
 * URL kept in frontImageUrl or backImageUrl. A front photo also triggers server OCR that fills the
 * name and number, and the commit button checks the shared fields before posting them as JSON.
 */
package com.zalderel.fendeb.app.ui.homepage.shopcertification;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.BitmapSaver;
import app.util.DialogHelper;
import app.util.Md5Util;

import com.baidu.mobstat.StatService;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.IdCard;
import com.zalderel.fendeb.app.model.IdCardObject;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.model.ShopSetStatus;
import com.zalderel.fendeb.app.model.StoreCertification;
import com.zalderel.fendeb.app.model.User;
import com.zalderel.fendeb.app.ui.common.photo.LocalPhotoActivity;

import app.util.db.UserDao;

import app.util.net.ApiClient;

import app.image.CornerTransform;

import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.util.StatusBarUtils;

import com.google.gson.Gson;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.json.JSONObject;

import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;

/**
 * Form state lives in fields shared by the pickers, the upload callbacks, loadCertification and
 * submitInfo, and authenticationType gates every editing listener.
 */
public class PeopleCertificationActivity extends GlobalActivity {

    @BindView(R.id.btnBack)
    Button btnBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    //是否已上传身份证图片
    private boolean imageUploaded;
    //身份证正面地址
    private String frontImageUrl;
    //身份证背面地址
    private String backImageUrl;
    //身份证有效期：0期限，1长期
    private int validityType = -1;
    @BindView(R.id.tvSFZYouXiaoQiLeiXing)
    TextView tvSFZYouXiaoQiLeiXing;

    @BindView(R.id.llSFZYouXiaoQiLayout)
    LinearLayout llSFZYouXiaoQiLayout;
    @BindView(R.id.llSFZEndTimeLayout)
    LinearLayout llSFZEndTimeLayout;
    @BindView(R.id.tvSFZStartTime)
    TextView tvSFZStartTime;
    @BindView(R.id.tvSFZEndTime)
    TextView tvSFZEndTime;
    @BindView(R.id.llSFZStartTimeLayout)
    LinearLayout llSFZStartTimeLayout;
    //期限开始
    private String startDate;
    /**
     * startDate is the unpadded form that is shown and compared, while startDateText is the
     * zero-padded form sent to the server. For example, month 3 and day 5 end in -3-5 and -03-05
     * respectively.
     */
    private String startDateText;
    //期限结束
    private String endDate;
    /**
     * Same split as the start fields; the padded endDateText is sent only when validityType is 0.
     */
    private String endDateText;
    //提交
    @BindView(R.id.btnCommit)
    Button btnCommit;
    /**
     * Read once in onCreate; a permissions value of 0 is the only case that makes the form
     * editable.
     */
    User user;
    //商家认证状态，0申请中，1认证成功，2认证失败，3未有认证过
    private int authenticationType;
    @BindView(R.id.tvTopTip)
    TextView tvTopTip;

    /**
     * Last record returned by GET_CERTIFICATION, used only to fill the form.
     */
    StoreCertification storeCertification;
    @BindView(R.id.ivAddIdCardFrontPic)
    ImageView ivAddIdCardFrontPic;
    @BindView(R.id.ivIdCardFrontPic)
    ImageView ivIdCardFrontPic;
    @BindView(R.id.ivAddIdCardBackPic)
    ImageView ivAddIdCardBackPic;
    @BindView(R.id.ivIdCardBackPic)
    ImageView ivIdCardBackPic;
    @BindView(R.id.etFaRenName)
    EditText etFaRenName;
    @BindView(R.id.etIdCardNumber)
    EditText etIdCardNumber;
    ShopSetStatus shopSetStatus;
    @BindView(R.id.llBaseLayout)
    LinearLayout llBaseLayout;

    @BindView(R.id.ivRightIcon3)
    ImageView ivRightIcon3;
    /**
     * Copied from the loaded record and sent back on update. It stays 0 if no record was loaded.
     */
    private int recordId;//记录ID
    @BindView(R.id.flBottomLayout)
    FrameLayout flBottomLayout;

    @BindView(R.id.btnCustom)
    Button btnCustom;
    @BindView(R.id.tvCustom)
    TextView tvCustom;

    /**
     * Views must be bound before initTitleBar and the visibility changes touch them.
     * authenticationType must be read from the extra before the permission branch uses it. For
     * editable users, states 0 and 1 hide the commit button, 3 labels it submit, and 2 or any
     * other value labels it modify.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_certification);
        ButterKnife.bind(this);
        initTitleBar();
        shopSetStatus=(ShopSetStatus)getIntent().getSerializableExtra("shopSetStatus");

        // Without the extra, authenticationType keeps its default of 0, so the form is handled
        // like a pending application and no picker reacts.
        if (shopSetStatus!=null){
            authenticationType=shopSetStatus.getShopAuthenticationType();
        }

        user=UserDao.getUser(this);
        // Users whose permissions are not 0 get no click listeners at all, only a read-only view
        // with the bottom area hidden.
        if (user.getPermissions()==0){
            if (authenticationType==0){
                //如果认证状态你是申请中直接隐藏底部的布局
                flBottomLayout.setVisibility(View.GONE);
                btnCommit.setVisibility(View.GONE);
            }else if (authenticationType==3){
                //如果认证状态是未有过认证
                btnCommit.setText("提交");
            }else if (authenticationType==1){
                //如果认证状态你是申请认证成功，没有修改按钮隐藏底部一个布局以及一个按钮
                flBottomLayout.setVisibility(View.GONE);
                btnCommit.setVisibility(View.GONE);
            }else {
                btnCommit.setText("修改");
            }

            bindClickListeners();
        }else {
            flBottomLayout.setVisibility(View.GONE);
            btnCommit.setVisibility(View.GONE);
        }



        // The saved record is fetched in every branch, so read-only users and pending applications
        // still see what was submitted.
        loadCertification();
        bindBackButton();



    }




    private void bindBackButton() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initTitleBar() {
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#3D7EFF"), false);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_white));
        tvTitle.setText("门店主体认证");
    }

    /**
     * Called only for users with permission 0. Each picker listener does nothing while
     * authenticationType is 0, so a pending application cannot be changed from here.
     */
    private void bindClickListeners() {


        // The placeholder and the preview image both open the single-photo picker with request
        // code 128. onActivityResult treats 128 as the front side and 129 as the back, so these
        // codes must stay in step with it.
        ivAddIdCardFrontPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (authenticationType!=0){
                    Intent intent=new Intent(PeopleCertificationActivity.this, LocalPhotoActivity.class);
                    intent.putExtra("selectMode", 1);
                    intent.putExtra("maxNum", 1);
                    intent.putStringArrayListExtra("photos", null);
                    startActivityForResult(intent,128);
                }

            }
        });

        ivIdCardFrontPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (authenticationType!=0){
                    Intent intent=new Intent(PeopleCertificationActivity.this, LocalPhotoActivity.class);
                    intent.putExtra("selectMode", 1);
                    intent.putExtra("maxNum", 1);
                    intent.putStringArrayListExtra("photos", null);
                    startActivityForResult(intent,128);
                }

            }
        });



        // Request code 129 routes the picked photo to the back-side branch of onActivityResult.
        ivAddIdCardBackPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (authenticationType!=0){
                    Intent intent=new Intent(PeopleCertificationActivity.this, LocalPhotoActivity.class);
                    intent.putExtra("selectMode", 1);
                    intent.putExtra("maxNum", 1);
                    intent.putStringArrayListExtra("photos", null);
                    startActivityForResult(intent,129);
                }

            }
        });

        ivIdCardBackPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (authenticationType!=0){
                    Intent intent=new Intent(PeopleCertificationActivity.this, LocalPhotoActivity.class);
                    intent.putExtra("selectMode", 1);
                    intent.putExtra("maxNum", 1);
                    intent.putStringArrayListExtra("photos", null);
                    startActivityForResult(intent,129);
                }

            }
        });

        // The picker reports 0 or 1. Choosing long-term hides the end-date row but keeps any
        // endDate already picked; submitInfo then omits it because the end time is sent only for
        // type 0.
        llSFZYouXiaoQiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (authenticationType!=0){
                    DialogHelper.showValidityPicker(PeopleCertificationActivity.this, new DialogHelper.ValidityPickListener() {
                        @Override
                        public void onTypeSelected(int id) {
                            validityType=id;
                            //显示身份证有效期类型（长期/期限）
                            if (validityType==0){
                                tvSFZYouXiaoQiLeiXing.setText("期限有效");
                                llSFZEndTimeLayout.setVisibility( View.VISIBLE);
                            }else if (validityType==1){
                                tvSFZYouXiaoQiLeiXing.setText("长久有效");
                                llSFZEndTimeLayout.setVisibility( View.GONE);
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
                if (authenticationType!=0){
                    DialogHelper.showDatePicker(PeopleCertificationActivity.this, new DialogHelper.DatePickListener() {
                        @Override
                        public void onDateSet(int year, int month, int day) {
                            // The month and day are appended exactly as DialogHelper reports them,
                            // so the displayed value carries no leading zeros.
                            startDate = year + "-" + month + "-" + day;
                            startDateText=year+"-";
                            // Single-digit parts get a leading zero in the text sent to the
                            // server. Month 3 becomes 03, while month 11 is appended as is.
                            if (month<10){
                                startDateText=startDateText+"0"+month+"-";
                            }else {
                                startDateText=startDateText+month+"-";
                            }
                            if (day<10){
                                startDateText=startDateText+"0"+day;
                            }else {
                                startDateText=startDateText+day;
                            }
                            tvSFZStartTime.setText(startDate);
                            tvSFZStartTime.setTextColor(Color.parseColor("#333333"));

                            // This only warns the user: both dates are kept even when the end
                            // precedes the start, and the commit check does not compare them.
                            // Parsing the unpadded string with yyyy-MM-dd works because
                            // SimpleDateFormat accepts fewer digits for numeric fields when
                            // parsing.
                            if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                try {
                                    Date startTime = simpleDateFormat.parse(startDate);
                                    Date endTime = simpleDateFormat.parse(endDate);
                                    if (endTime.before(startTime)) {
                                        DialogHelper.showToast(PeopleCertificationActivity.this, "结束时间必须大于开始时间");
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
                if (authenticationType!=0){
                    DialogHelper.showDatePicker(PeopleCertificationActivity.this, new DialogHelper.DatePickListener() {
                        @Override
                        public void onDateSet(int year, int month, int day) {
                            // Mirrors the start picker, and the same order check runs here so the
                            // warning appears whichever date is picked second.
                            endDate = year + "-" + month + "-" + day;

                            endDateText=year+"-";
                            if (month<10){
                                endDateText=endDateText+"0"+month+"-";
                            }else {
                                endDateText=endDateText+month+"-";
                            }
                            if (day<10){
                                endDateText=endDateText+"0"+day;
                            }else {
                                endDateText=endDateText+day;
                            }
                            tvSFZEndTime.setText(endDate);
                            tvSFZEndTime.setTextColor(Color.parseColor("#333333"));

                            if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                try {
                                    Date startTime = simpleDateFormat.parse(startDate);
                                    Date endTime = simpleDateFormat.parse(endDate);
                                    if (endTime.before(startTime)) {
                                        DialogHelper.showToast(PeopleCertificationActivity.this, "结束时间必须大于开始时间");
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

        // The button is disabled first so another tap cannot start a second submission while the
        // checks and the request run. Each failing check turns it back on before returning.
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                btnCommit.setEnabled(false);
                if (TextUtils.isEmpty(frontImageUrl)||TextUtils.isEmpty(backImageUrl)){
                    DialogHelper.showTipDialogSimple(PeopleCertificationActivity.this,"请添加全部信息","我知道了");
                    btnCommit.setEnabled(true);
                    return;
                }
                if (TextUtils.isEmpty(etFaRenName.getText().toString().trim())){
                    DialogHelper.showTipDialogSimple(PeopleCertificationActivity.this,"请添加全部信息","我知道了");
                    btnCommit.setEnabled(true);
                    return;
                }
                if (TextUtils.isEmpty(etIdCardNumber.getText().toString().trim())){
                    DialogHelper.showTipDialogSimple(PeopleCertificationActivity.this,"请添加全部信息","我知道了");
                    btnCommit.setEnabled(true);
                    return;
                }
                // -1 remains only when neither the picker nor a loaded record has set a validity
                // type.
                if (validityType==-1){
                    DialogHelper.showTipDialogSimple(PeopleCertificationActivity.this,"请添加全部信息","我知道了");
                    btnCommit.setEnabled(true);
                    return;
                }

                if (validityType==0){
                    if (TextUtils.isEmpty(startDate)||TextUtils.isEmpty(endDate)){
                        DialogHelper.showTipDialogSimple(PeopleCertificationActivity.this,"请添加全部信息","我知道了");
                        btnCommit.setEnabled(true);
                        return;
                    }
                }
                // Long-term validity needs only a start date; any end date is ignored.
                if (validityType==1){
                    if (TextUtils.isEmpty(startDate)){
                        DialogHelper.showTipDialogSimple(PeopleCertificationActivity.this,"请添加全部信息","我知道了");
                        btnCommit.setEnabled(true);
                        return;
                    }
                }




                //全选填完
                submitInfo();

            }
        });
    }

    /**
     * Builds a flat string map and posts it as JSON. First-time applicants (type 3) go to
     * SUBMIT_CERTIFICATION without a recordId, and every other state goes to UPDATE_CERTIFICATION
     * with the recordId from loadCertification.
     */
    private void submitInfo() {


        DialogHelper.showLoading(PeopleCertificationActivity.this);
        ApiClient apiClient=new ApiClient(PeopleCertificationActivity.this);
        Map<String,String>map=new HashMap<>();

        //认证类型为3（未有认证过）时不回传recordId
        if (authenticationType!=3){
            map.put("recordId",String.valueOf(recordId));
        }


        map.put("operatorCordPositive",frontImageUrl);
        map.put("operatorCordBack",backImageUrl);
        map.put("operatoeName",etFaRenName.getText().toString().trim());
        map.put("operatoeCord",etIdCardNumber.getText().toString().trim());
        // Validity is sent as the digit 0 or 1. The dates use the padded text versions, or the
        // server's own strings when they came from a loaded record and were not picked again.
        map.put("operatoeValidit",String.valueOf(validityType));
        map.put("operatoeCordStarttime",startDateText);
        // The end time is included only for fixed-term cards, so a long-term update carries no end
        // date.
        if (validityType==0){
            map.put("operatoeCordEndtime",endDateText);

        }


        apiClient.post(new Gson().toJson(map), authenticationType==3?ApiUrls.SUBMIT_CERTIFICATION:ApiUrls.UPDATE_CERTIFICATION, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String errorMsg) {
                DialogHelper.dismissLoadingDialog();
                btnCommit.setEnabled(true);

                DialogHelper.showToast(PeopleCertificationActivity.this,errorMsg);
            }

            @Override
            public void onSuccess(String result) {

                // On status 200 the button is hidden so the form cannot be submitted twice, and
                // the activity closes once the tip dialog is dismissed.
                Result result1=new Gson().fromJson(result,Result.class);
                DialogHelper.dismissLoadingDialog();
                if (result1!=null){
                    if (result1.getStatus()==200){
                        btnCommit.setEnabled(true);

                        btnCommit.setVisibility(View.GONE);

                        DialogHelper.showTipDialog(PeopleCertificationActivity.this, "信息已提交，平台预计2-5个工作日内审核完毕，为保证门店快速上线，您可先完成门店其它设置。", "我知道了", new DialogHelper.FinishCallback() {
                            @Override
                            public void onFinish() {
                                finish();
                            }
                        });

                    }else {
                        // On a non-200 status the server's message is shown and the form stays
                        // open for another attempt.
                        btnCommit.setEnabled(true);


                        DialogHelper.showToast(PeopleCertificationActivity.this,result1.getErrorMessage());

                    }
                }


            }
        });
    }

    /**
     * Turns a picked photo into a JPEG of about 2048 KB or less and saves it through BitmapSaver.
     * It then requests an upload token named after that saved file's MD5 and uploads it. The
     * callback receives the storage key, not a full URL.
     */
    private void compressAndUpload(String photoPath, UploadCallback callback) {
        Bitmap bitmap = null;
        File file = new File(photoPath);
        try {
            bitmap = BitmapSaver.decode(photoPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            callback.onFailure(e.toString());
            return;
        } catch (IOException e){
            e.printStackTrace();
            callback.onFailure(e.toString());
            return;
        }
        if (bitmap == null) {
            callback.onFailure("上传图片失败");
            return;
        }
        try {
            // The compressed image is written back to the same path the photo was read from,
            // replacing that file's contents.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            callback.onFailure(e.toString());
            return;
        }
        if (null != bitmap) {
            int quality = 100;//100代表不压缩
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            int per = 90;//每次递减10%
            // Sizes are counted in whole kilobytes by integer division. For example, a 3000 KB
            // result at quality 100 is retried at 90; if that gives 1800 KB the loop stops,
            // leaving per at 80.
            while (baos.toByteArray().length / 1024 > 2048) {//压缩后大于2M
                baos.reset();//重置baos即清空
                bitmap.compress(Bitmap.CompressFormat.JPEG, per, baos);//每次都减少10%
                per -= 10;//每次减少10%
            }

            // The accepted bytes are decoded again so that bitmap holds the compressed image. That
            // image is written to fos and also saved by saveBitmap below.
            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
            bitmap = BitmapFactory.decodeStream(isBm, null, null);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);

        }
        try {
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // afterFile, not the file at photoPath, is the one that is hashed, named in the token
        // request and uploaded.
        File afterFile= BitmapSaver.saveBitmap(bitmap);

        // The fileName sent when asking for the upload token must equal the key that uploadToQiniu
        // passes to put(). Both are Md5Util.computeFileMd5(file) + ".jpg", so change the two
        // together.
        new ApiClient(PeopleCertificationActivity.this).postForm(new HashMap<String, String>(){{
            put("fileName", Md5Util.computeFileMd5(afterFile) + ".jpg");
        }}, ApiUrls.qiniuUploadTokenUrl, new ApiClient.ApiCallback() {

            @Override
            public void onSuccess(String result) {
                Result result1=new Gson().fromJson(result,Result.class);
                if (result1!=null){
                    if (result1.getStatus()==200){
                        // A successful token response carries the token as a plain string in data,
                        // and that token authorizes the put in uploadToQiniu.
                        String qiniutoken=(String)result1.getData();
                        uploadToQiniu(afterFile, qiniutoken, new UploadCallback() {
                            @Override
                            public void onSuccess(String fileUrl) {
                                callback.onSuccess(fileUrl);
                            }

                            @Override
                            public void onFailure(String msg) {
                                callback.onFailure(msg);
                            }
                        });
                    }else {
                        callback.onFailure("上传图片失败");
                    }
                }

            }

            @Override
            public void onFailure(String errorMsg) {
                callback.onFailure(errorMsg);
            }
        });



    }

    /**
     * Posts with no body, shows a loading dialog until a reply arrives, and fills the form only on
     * status 200.
     */
    private void loadCertification(){
        DialogHelper.showLoading(PeopleCertificationActivity.this);
        new ApiClient(PeopleCertificationActivity.this).post(null, ApiUrls.GET_CERTIFICATION, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String errorMsg) {
                DialogHelper.dismissLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                Result result1=new Gson().fromJson(result,Result.class);
                DialogHelper.dismissLoadingDialog();
                if (result1.getStatus()==200){

                    // The untyped data is serialized back to JSON and parsed again with a
                    // TypeToken, which turns Gson's generic form of getData() into a
                    // StoreCertification.
                    storeCertification=new Gson().fromJson(new Gson().toJson(result1.getData()), new TypeToken<StoreCertification>() {}.getType());
                    if (storeCertification!=null){


                        //认证类型，0审核中，1已通过，2失败
                        if (authenticationType==2){
                            tvTopTip.setText("审核未通过："+storeCertification.getRemark());
                            tvTopTip.setVisibility(View.VISIBLE);
                        }else  if (authenticationType==1){
                            tvTopTip.setText("审核成功：如需更换，可再次提交申请");

                            tvTopTip.setVisibility(View.VISIBLE);
                        }else  if (authenticationType==0){
                            tvTopTip.setText("审核中：请耐心等待");
                            tvTopTip.setVisibility(View.VISIBLE);
                        }

                        //认证类型不为3（已有认证过）时回显已提交的信息
                        if (authenticationType!=3){
                            frontImageUrl=storeCertification.getOperatorCordPositive();
                            backImageUrl=storeCertification.getOperatorCordBack();
                            // Stored images may be full URLs or bare keys. Bare keys get the image
                            // host prefix for display only, while the field keeps the stored
                            // value.
                            Glide.with(PeopleCertificationActivity.this).load(frontImageUrl.startsWith("http")?frontImageUrl:"https://images.cdn.example/"+frontImageUrl).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA).centerCrop().into(ivIdCardFrontPic);
                            Glide.with(PeopleCertificationActivity.this).load(backImageUrl.startsWith("http")?backImageUrl:"https://images.cdn.example/"+backImageUrl).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA).centerCrop().into(ivIdCardBackPic);
                            ivIdCardFrontPic.setVisibility(View.VISIBLE);
                            ivIdCardBackPic.setVisibility(View.VISIBLE);
                            etFaRenName.setText(storeCertification.getOperatoeName());
                            etIdCardNumber.setText(storeCertification.getOperatoeCord());
                            validityType=storeCertification.getOperatoeValidit();
                            // Both the displayed and the sent start date take the server string
                            // directly, so a resubmit without picking a new date sends it back
                            // unchanged.
                            startDate=storeCertification.getOperatoeCordStarttime();
                            startDateText=storeCertification.getOperatoeCordStarttime();
                            tvSFZStartTime.setText(startDate);
                            tvSFZStartTime.setTextColor(Color.parseColor("#333333"));
                            if (validityType==0){
                                tvSFZYouXiaoQiLeiXing.setText("期限有效");
                                endDate=storeCertification.getOperatoeCordEndtime();
                                endDateText=storeCertification.getOperatoeCordEndtime();
                                llSFZEndTimeLayout.setVisibility( View.VISIBLE);
                                tvSFZEndTime.setText(endDate);
                                tvSFZEndTime.setTextColor(Color.parseColor("#333333"));
                            }else  if (validityType==1){
                                tvSFZYouXiaoQiLeiXing.setText("长久有效");
                            }
                            tvSFZYouXiaoQiLeiXing.setTextColor(Color.parseColor("#333333"));
                            // Kept for submitInfo, which sends it to UPDATE_CERTIFICATION.
                            recordId=storeCertification.getRecordId();
                        }

                    }
                }
            }
        });

    }

    /**
     * Code 128 handles the front side and 129 the back, matching the picker listeners. The picker
     * returns paths under PHOTOS, and only the first path is used. The loading dialog stays up
     * until the upload callback fires.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode==128){
            if (resultCode==RESULT_OK){
                //证件正面
                ArrayList<String> photos = data.getStringArrayListExtra("PHOTOS");
                if (null != photos && !photos.isEmpty()) {
                    DialogHelper.showLoading(PeopleCertificationActivity.this);
                    compressAndUpload(photos.get(0), new UploadCallback() {
                        @Override
                        public void onSuccess(String fileUrl) {

                            DialogHelper.dismissLoadingDialog();
                            // The upload callback gives the storage key, and prefixing it forms
                            // the URL that is displayed, submitted and passed to OCR.
                            frontImageUrl="https://images.cdn.example/"+ fileUrl;

                            ivIdCardFrontPic.setVisibility(View.VISIBLE);


                            Glide.with(PeopleCertificationActivity.this).load(frontImageUrl).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA).transform(new CornerTransform(4)).centerCrop().into(ivIdCardFrontPic);

                            imageUploaded = true;



                            // OCR runs only for the front side and may overwrite a name or number
                            // the user already typed.
                            runIdCardOcr(frontImageUrl);


                        }

                        @Override
                        public void onFailure(String msg) {

                            DialogHelper.dismissLoadingDialog();
                            DialogHelper.showToast(PeopleCertificationActivity.this,"上传图片失败");
                        }
                    });
                }

            }
        }
        if (requestCode==129){
            if (resultCode==RESULT_OK){
                //证件反面
                ArrayList<String> photos = data.getStringArrayListExtra("PHOTOS");
                if (null != photos && !photos.isEmpty()) {
                    DialogHelper.showLoading(PeopleCertificationActivity.this);
                    compressAndUpload(photos.get(0), new UploadCallback() {
                        @Override
                        public void onSuccess(String fileUrl) {

                            DialogHelper.dismissLoadingDialog();
                            // The back side gets the same prefix and display as the front, but no
                            // OCR call.
                            backImageUrl="https://images.cdn.example/"+fileUrl;
                            ivIdCardBackPic.setVisibility(View.VISIBLE);
                            Glide.with(PeopleCertificationActivity.this).load(backImageUrl).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.DATA).transform(new CornerTransform(4)).centerCrop().into(ivIdCardBackPic);


                            imageUploaded = true;



                        }

                        @Override
                        public void onFailure(String msg) {

                            DialogHelper.dismissLoadingDialog();
                            DialogHelper.showToast(PeopleCertificationActivity.this,"上传图片失败");
                        }
                    });
                }

            }
        }

    }

    /**
     * Each call builds a new UploadManager with HTTPS and a fixed zone. The key is the file's MD5
     * plus .jpg, the same name the token was requested for. On success, the key echoed in the
     * response JSON is handed to the callback.
     */
    private void uploadToQiniu(File file, String token,UploadCallback callback) {
        Configuration config = new Configuration.Builder()
                .connectTimeout(10)
                .useHttps(true)
                .responseTimeout(60)
                .zone(FixedZone.zone1)
                .build();
        UploadManager uploadManager = new UploadManager(config);
        uploadManager.put(file, Md5Util.computeFileMd5(file)+".jpg", token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                try {
                    if (info.isOK()) {
                        String url= response.getString("key");
                        callback.onSuccess(url);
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
     * Sends the full image URL with ocrType 0. The reply's data is itself a JSON string, which is
     * parsed into an IdCardObject whose nested IdCard fills the name and card number. Failures
     * only show a toast, and the form stays editable.
     */
    private void runIdCardOcr(String imgUrl){
        ApiClient apiClient=new ApiClient(PeopleCertificationActivity.this);
        Map<String,String>map=new HashMap<>();
        map.put("imgUrl",imgUrl);
        map.put("ocrType","0");

        apiClient.postForm(map, ApiUrls.ID_CARD_OCR,
                new ApiClient.ApiCallback() {
                    @Override
                    public void onFailure(String errorMsg) {
                        DialogHelper.showToast(PeopleCertificationActivity.this,errorMsg);
                    }

                    @Override
                    public void onSuccess(String result) {

                        Result result1=new Gson().fromJson(result,Result.class);

                        if (result1.getStatus()==200){
                            IdCardObject idCardObject=new Gson().fromJson((String)result1.getData(), new TypeToken<IdCardObject>() {}.getType());

                            if (idCardObject.getData()!=null){
                                IdCard idCard=idCardObject.getData();
                                etFaRenName.setText(idCard.getName());
                                etIdCardNumber.setText(idCard.getCardNum());
                            }

                        }else {
                            DialogHelper.showToast(PeopleCertificationActivity.this,result1.getErrorMessage());

                        }



                    }
                });
    }


    /**
     * Links compressAndUpload, uploadToQiniu and onActivityResult. onSuccess receives a storage
     * key, and onFailure receives a message or an exception's text.
     */
    public interface UploadCallback {

        void onSuccess(String fileUrl);
        void onFailure(String msg);
    }

    /**
     * onPageStart here and onPageEnd in onPause use the same page name so the statistics service
     * can pair the two calls.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "PeopleCertificationActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "PeopleCertificationActivity");
    }
}
