/*
 * Runs the quick shop-creation screen for a new user, who may pick one picture and must enter a
 * shop name before the create button is enabled. On create, each picked path that does not start
 * with "http" is saved as an image file, a Qiniu upload token is requested for it, and the file is
 * uploaded. The returned key then replaces the path in imagePaths. Once uploadStatusMap holds no
 * false entry, createShop posts the name and first image, and success marks the user as logged in
 * and opens the main screen.
 */
package com.zalderel.fendeb.app.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.zalderel.fendeb.R;
import app.api.ApiUrls;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.model.User;
import com.zalderel.fendeb.app.ui.MainActivity;
import com.zalderel.fendeb.app.ui.common.photo.LocalPhotoActivity;
import app.util.BitmapSaver;
import app.util.DialogHelper;
import app.util.Md5Util;
import app.util.PreferenceHelper;
import app.util.StatusBarUtils;
import app.util.db.UserDao;
import app.util.net.ApiClient;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description: 创建店铺
 */
public class NewUserCreateShopActivity extends GlobalActivity {
    @BindView(R.id.btnBack)
    Button btnBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvCustom)
    TextView tvCustom;

    @BindView(R.id.ivEditShopHeadImage)
    CircleImageView ivEditShopHeadImage;
    @BindView(R.id.etShopName)
    EditText etShopName;
    @BindView(R.id.btnCreateShop)
    Button btnCreateShop;
    @BindView(R.id.statusBarView)
    View statusBarView;

    /**
     * Holds paths returned by the picker, or image URLs once uploaded; an entry counts as uploaded
     * when it starts with "http", and createShop sends only the first entry.
     */
    private List<String> imagePaths = new ArrayList<>();
    /**
     * Upload state keyed by index into imagePaths; empty means no upload round has started since
     * the last pick, and a false value after a round means that image has not uploaded yet.
     */
    private Map<Integer, Boolean> uploadStatusMap = new HashMap<>();

    private User currentUser;

    /**
     * Builds a JSON body with shopImage and the trimmed shopName and posts it; both callbacks
     * close the loading dialog opened by the create click and re-enable the button.
     */
    private void createShop() {
        ApiClient client = new ApiClient(this);

        Map<String, String> shopMap = new HashMap<>();

        // Only the first picked image is used; with no pick, a fixed default picture URL is sent
        // instead.
        if (imagePaths != null && !imagePaths.isEmpty()) {
            shopMap.put("shopImage", imagePaths.get(0));
        } else {
            shopMap.put("shopImage", "https://images.shopcdn.example/defaultShopImage.png"); // 设置默认图片
        }

        shopMap.put("shopName", etShopName.getText().toString().trim());
        client.post(new Gson().toJson(shopMap), ApiUrls.fastShopUrl, new ApiClient.ApiCallback() {
            @Override
            public void onFailure(String errorMessage) {
                DialogHelper.dismissLoadingDialog();
                DialogHelper.showToast(NewUserCreateShopActivity.this, errorMessage);
                btnCreateShop.setEnabled(true);
            }

            @Override
            public void onSuccess(String responseString) {
                Result result = new Gson().fromJson(responseString, Result.class);
                DialogHelper.dismissLoadingDialog();
                btnCreateShop.setEnabled(true);
                // A null parse result leaves the screen as it is, with no message.
                if (result != null) {

                    // Status 200 means the shop exists: the saved login flag is set, the stored
                    // user's permissions become 0 and the main screen opens; any other status
                    // shows the server's error text.
                    if (result.getStatus() == 200) { // 创建成功
                        PreferenceHelper.getInstance().putBoolean("current_login_status", true);
                        // 查询用户
                        User user = UserDao.getUser(NewUserCreateShopActivity.this);

                        UserDao.updateUserIntField(NewUserCreateShopActivity.this,
                                user.getUserId(), "permissions", 0);

                        // 创建成功后进入主界面
                        Intent intent = new Intent(NewUserCreateShopActivity.this, MainActivity.class);
                        // If MainActivity is already in the task, CLEAR_TOP closes the activities
                        // above it before it is shown.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        DialogHelper.showToast(NewUserCreateShopActivity.this, result.getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * 获取上传凭证后上传图片到七牛云服务器
     */
    private void uploadImageFile(final int identifier, String filePath, final ShopImageUploadCallback callback) {
        // Decodes the picked file, saves it as a new file, and asks the server for an upload
        // token, naming the file by its MD5 plus ".jpg"; uploadToQiniu runs only when the token
        // call returns status 200, while a non-200 status, a transport failure or a missing file
        // report through callback.onUploadFailure with the same identifier.
        try {
            final File compressFile = BitmapSaver.saveBitmap(BitmapSaver.decode(filePath));

            ApiClient client = new ApiClient(NewUserCreateShopActivity.this);
            Map<String, String> paramsMap = new HashMap<>();
            // uploadToQiniu uses the same MD5-based name as the object key, so the token and the
            // upload refer to one key.
            paramsMap.put("fileName", Md5Util.computeFileMd5(compressFile) + ".jpg");
            client.postForm(paramsMap, ApiUrls.qiniuUploadTokenUrl, new ApiClient.ApiCallback() {
                @Override
                public void onSuccess(String responseString) {
                    Result result = new Gson().fromJson(responseString, Result.class);
                    if (result != null) {
                        if (result.getStatus() == 200) { // 获取token成功
                            // The token arrives as the data field of the Result and is cast to
                            // String.
                            String qiniuToken = (String) result.getData();
                            uploadToQiniu(identifier, compressFile, qiniuToken, callback);
                        } else { // 上传失败
                            callback.onUploadFailure(identifier, "上传图片失败");
                        }
                    }

                }

                @Override
                public void onFailure(String errorMessage) {
                    callback.onUploadFailure(identifier, errorMessage);
                }
            });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            callback.onUploadFailure(identifier, e.toString());
        }
    }

    /**
     * Wires the listeners; it must run after ButterKnife.bind because every view used here is a
     * bound field.
     */
    private void bindEvents() {
        // Logs out: clears the stored user rows, opens the phone login screen with
        // NEW_TASK|CLEAR_TASK so the other activities of the task are removed, then finishes this
        // one.
        tvCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 清空用户数据
                UserDao.clearUsers(NewUserCreateShopActivity.this);

                Intent intent = new Intent(NewUserCreateShopActivity.this, MessageLoginInputPhoneActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });

        // 编辑店铺图片
        ivEditShopHeadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the local photo picker in single-select mode, with at most one photo and
                // no preselection; request code 136 must match the check in onActivityResult.
                Intent intent = new Intent(NewUserCreateShopActivity.this, LocalPhotoActivity.class);
                // 单选
                intent.putExtra("selectMode", 1);
                // 设置可以选择的图片数量
                intent.putExtra("maxNum", 1);
                // 默认选择
                intent.putStringArrayListExtra("photos", null);
                startActivityForResult(intent, 136);
            }
        });

        // 店铺名称文本变化设置创建按钮状态
        etShopName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Enables create only when the trimmed name is non-empty, so a name made only of
                // spaces keeps it disabled.
                btnCreateShop.setEnabled(!TextUtils.isEmpty(etShopName.getText().toString().trim()));
            }
        });

        // 创建店铺
        btnCreateShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled at once so a second tap cannot start a parallel round; each failure
                // path turns it back on.
                btnCreateShop.setEnabled(false);
                // 提交上传图片到七牛，回调后执行创建店铺
                DialogHelper.showLoading(NewUserCreateShopActivity.this);
                // First tap after a pick: each entry is marked by its "http" prefix. For example,
                // one local path "/sdcard/a.jpg" gives {0=false}, so it is uploaded. On success
                // the entry becomes the image host base plus the returned key, the map becomes
                // {0=true} and createShop runs. With no image picked the map stays empty and
                // createShop runs at once with the default picture.
                if (uploadStatusMap.isEmpty()) {
                    for (int i = 0; i < imagePaths.size(); i++) {
                        String path = imagePaths.get(i);
                        if (!path.startsWith("http")) { // 还没有上传完成
                            uploadStatusMap.put(i, false);
                        } else {
                            uploadStatusMap.put(i, true);
                        }
                    }

                    if (!uploadStatusMap.containsValue(false)) {
                        createShop();
                    } else {
                        // Uploads start for every pending index at the same time; each success
                        // checks the whole map, so createShop runs only after the last pending
                        // upload reports back.
                        for (int i = 0; i < imagePaths.size(); i++) {
                            if (!uploadStatusMap.get(i)) {
                                uploadImageFile(i, imagePaths.get(i), new ShopImageUploadCallback() {
                                    @Override
                                    public void onUploadSuccess(int identifier, String imgUrl) {
                                        imagePaths.set(identifier, "http://images.shopcdn.example/" + imgUrl);
                                        uploadStatusMap.put(identifier, true);
                                        if (!uploadStatusMap.containsValue(false)) {
                                            createShop();
                                        }
                                    }

                                    @Override
                                    public void onUploadFailure(int identifier, String errorMessage) {
                                        // A failure shows its message but leaves the map holding
                                        // false, so the next tap takes the branch that resets the
                                        // map.
                                        DialogHelper.dismissLoadingDialog();
                                        DialogHelper.showToast(NewUserCreateShopActivity.this, errorMessage);
                                        btnCreateShop.setEnabled(true);
                                    }
                                });
                            }
                        }
                    }
                } else {
                    // Map already filled: if any entry is still false, the map is cleared and a
                    // network message shown, so the following tap rebuilds it and retries the
                    // upload; if every entry is true, the shop is created without uploading again.
                    if (uploadStatusMap.containsValue(false)) {
                        uploadStatusMap.clear();
                        DialogHelper.dismissLoadingDialog();
                        DialogHelper.showToast(NewUserCreateShopActivity.this, "图片上传失败，请检查网络后重新再试");
                        btnCreateShop.setEnabled(true);
                    } else {
                        createShop();
                    }
                }

            }
        });
    }

    /**
     * 调整状态栏高度
     */
    private void adjustStatusBarHeight() {
        // Sizes the placeholder view to the status bar height on KitKat and later, and to zero
        // before that; the existing params object is changed in place while initViews runs from
        // onCreate.
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            layoutParams.height = StatusBarUtils.getStatusBarHeight(this);
        } else {
            layoutParams.height = 0;
        }
    }

    private void initViews() {
        setFullscreenLayout();

        // 调整状态栏高度
        adjustStatusBarHeight();

        tvTitle.setText("快速开店");
        tvCustom.setText("退出登录");
    }

    /**
     * 上传图片到七牛
     */
    private void uploadToQiniu(final int identifier, File file, String token, final ShopImageUploadCallback callback) {
        // Upload settings: 10 s connect timeout, 60 s response timeout, HTTPS upload host and a
        // fixed storage zone.
        Configuration config = new Configuration.Builder()
                .connectTimeout(10)
                .useHttps(true)               // 是否使用https上传域名
                .responseTimeout(60)          // 服务器响应超时（单位：秒）
                .zone(FixedZone.zone1)        // 存储区域
                .build();
        final UploadManager uploadManager = new UploadManager(config);

        // The key is the file's MD5 plus ".jpg", matching the name sent when the token was
        // requested; on success the key read from the response JSON becomes the URL suffix stored
        // in imagePaths.
        uploadManager.put(file, Md5Util.computeFileMd5(file) + ".jpg", token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        try {
                            if (info.isOK()) {
                                String imgUrl = res.getString("key");
                                callback.onUploadSuccess(identifier, imgUrl);

                            } else {
                                callback.onUploadFailure(identifier, info.error);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, null);
    }

    /**
     * 图片上传结果回调
     */
    public interface ShopImageUploadCallback {
        /**
         * Receives the imagePaths index and the storage key of the uploaded file.
         */
        void onUploadSuccess(int identifier, String imgUrl);

        /**
         * Receives the imagePaths index and a message to show the user.
         */
        void onUploadFailure(int identifier, String errorMessage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the picker result with request code 136 and RESULT_OK; a cancelled pick
        // keeps the previous image.
        if (requestCode == 136 && resultCode == Activity.RESULT_OK) {
            // 获取返回的图片列表
            List<String> paths = data.getStringArrayListExtra("PHOTOS");
            // A new pick replaces the paths and clears uploadStatusMap so the next create tap
            // starts a fresh upload round; the button state is recomputed from the name, and the
            // first image is shown, falling back to the edit icon if loading fails.
            if (paths != null && !paths.isEmpty()) {
                imagePaths.clear();
                imagePaths.addAll(paths);
                uploadStatusMap.clear();

                btnCreateShop.setEnabled(!TextUtils.isEmpty(etShopName.getText().toString().trim()));

                Glide.with(NewUserCreateShopActivity.this)
                        .load(imagePaths.get(0))
                        .error(R.drawable.icon_edit_shop_head_image)
                        .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .centerCrop()
                        .into(ivEditShopHeadImage);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, and binding must happen before initViews
        // and bindEvents, which use the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_create_shop);
        ButterKnife.bind(this);

        initViews();

        bindEvents();

        currentUser = UserDao.getUser(NewUserCreateShopActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes false as the authorization state to the Baidu statistics SDK on every resume.
        StatService.setAuthorizedState(this, false);
    }
}
