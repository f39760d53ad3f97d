/*
 * Edits one share-preview record (effect name, share prompt text, a single link cover image, link
 * title and subtitle) and returns it to the calling screen as an activity result. initData loads
 * any FendShare and list position from the intent, the adapter shows the cover plus an add tile,
 * and the confirm button checks each field, uploads a local cover through compressAndUpload and
 * uploadToQiniu, then calls saveAndFinish. photoPaths and uploadStatus are shared state: each
 * index in photoPaths maps in uploadStatus to whether that entry is already a hosted http URL. The
 * adapter holds the same list object, so every change to it is followed by setPhotos to redraw the
 * grid.
 */
package com.zalderel.fendeb.app.ui.homepage.product.publish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.AppUtils;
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
import com.zalderel.fendeb.app.model.FendShare;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.ui.common.photo.LocalPhotoActivity;
import com.zalderel.fendeb.app.ui.common.photo.PrePhotoActivity;

import app.util.net.ApiClient;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.StatusBarUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

import app.api.ApiUrls;

public class FenXiangYuLanEditActivity extends GlobalActivity {

    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.btnCustom)
    public Button btnCustom;
    @BindView(R.id.etTitle)
    public EditText etTitle;
    @BindView(R.id.etInfo)
    public EditText etInfo;
    @BindView(R.id.imageRecyclerView)
    public RecyclerView imageRecyclerView;
    @BindView(R.id.etModeTitle)
    public EditText etModeTitle;
    @BindView(R.id.etModeInfo)
    public EditText etModeInfo;

    /**
     * Created in initData over photoPaths itself, so list edits made here are what the adapter
     * draws after setPhotos.
     */
    public PhotoDetailRecyclerAdapter adapter;
    /**
     * The record being edited; a new one is created when the intent carries none, and it is sent
     * back whole in saveAndFinish.
     */
    public FendShare fendShare;
    /**
     * Index of the record in the caller's list, or -1 when none was passed; it is echoed back in
     * the result so the caller can replace that entry.
     */
    public int position;
    /**
     * Cover entries, either local file paths picked by the user or hosted http URLs; saveAndFinish
     * reads only index 0.
     */
    public List<String> photoPaths = new ArrayList<>();
    /**
     * Keyed by index into photoPaths: true means the entry already starts with "http", false means
     * it is a local file that still has to be uploaded.
     */
    public Map<Integer, Boolean> uploadStatus = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fen_xiang_yu_lan_edit);
        ButterKnife.bind(this);
        initViews();
        initListeners();
        initData();
    }

    /**
     * Sets up a four-column grid with 10-pixel gaps between cells for the cover tiles.
     */
    public final void initViews() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
        tvTitle.setText("分享预览效果");
        imageRecyclerView.addItemDecoration(new GridSpacingDecoration(10, 4));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        imageRecyclerView.setLayoutManager(gridLayoutManager);
    }

    public final void initData() {
        // Both extras are optional; without them the screen starts empty as a new record.
        fendShare = (FendShare) getIntent().getSerializableExtra("fendShare");
        position = getIntent().getIntExtra("position", -1);
        if (fendShare == null) {
            fendShare = new FendShare();
            // A new record gets share id 1, the same id forced below for a record passed without a
            // position.
            fendShare.setFendShareId(1);
        } else {
            if (position == -1) {
                fendShare.setFendShareId(1);
            }
            etTitle.setText(fendShare.getShareName());
            etInfo.setText(fendShare.getShareCharacters());
            etModeTitle.setText(fendShare.getLinkTitle());
            etModeInfo.setText(fendShare.getSubheading());
            // An existing record's cover is taken to be a hosted URL, so index 0 is marked
            // uploaded and confirming without changes uploads nothing.
            uploadStatus.put(0, true);
            photoPaths.add(fendShare.getLinkCover());
        }
        adapter = new PhotoDetailRecyclerAdapter(this, photoPaths);
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The adapter reports -1 for the add tile, so this branch opens the photo picker
                // and every other position previews a photo.
                if (position == -1) {
                    Intent intent = new Intent(FenXiangYuLanEditActivity.this, LocalPhotoActivity.class);
                    intent.putExtra("selectMode", 1);
                    // Caps the pick at the remaining room for one cover: with an empty list the
                    // picker may return 1 photo.
                    intent.putExtra("maxNum", 1 - photoPaths.size());
                    intent.putStringArrayListExtra("photos", null);
                    // Request code 0x81 is the one onActivityResult checks before appending the
                    // picked paths.
                    startActivityForResult(intent, 0x81);
                } else {
                    // Flips the adapter's edit flag and rebinds before opening the full-screen
                    // preview at the tapped index.
                    adapter.setEditMode(!adapter.isEditMode());
                    adapter.setPhotos(photoPaths);
                    Intent intent = new Intent(FenXiangYuLanEditActivity.this, PrePhotoActivity.class);
                    intent.putStringArrayListExtra("photos", (ArrayList<String>) photoPaths);
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        });
        adapter.setDeleteListener(new OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position) {
                // Removes the entry from both shared structures by the same index, then redraws so
                // the add tile reappears.
                photoPaths.remove(position);
                uploadStatus.remove(position);
                adapter.setPhotos(photoPaths);
            }
        });
        imageRecyclerView.setAdapter(adapter);
    }

    public final void initListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so a second tap cannot start a second save or upload; every
                // early return and every upload failure enables it again.
                btnCustom.setEnabled(false);
                // Fields are checked in screen order and only the first missing one is reported;
                // whitespace-only text counts as empty.
                if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
                    DialogHelper.showToast(FenXiangYuLanEditActivity.this, "请填写效果名称");
                    btnCustom.setEnabled(true);
                    return;
                }
                if (TextUtils.isEmpty(etInfo.getText().toString().trim())) {
                    DialogHelper.showToast(FenXiangYuLanEditActivity.this, "请填写分享提示文本");
                    btnCustom.setEnabled(true);
                    return;
                }
                if (photoPaths.isEmpty()) {
                    DialogHelper.showToast(FenXiangYuLanEditActivity.this, "请选择链接封面");
                    btnCustom.setEnabled(true);
                    return;
                }
                if (TextUtils.isEmpty(etModeTitle.getText().toString().trim())) {
                    DialogHelper.showToast(FenXiangYuLanEditActivity.this, "请填写链接标题");
                    btnCustom.setEnabled(true);
                    return;
                }
                if (TextUtils.isEmpty(etModeInfo.getText().toString().trim())) {
                    DialogHelper.showToast(FenXiangYuLanEditActivity.this, "请填写链接副标题");
                    btnCustom.setEnabled(true);
                    return;
                }
                // The loading dialog stays up until saveAndFinish or an upload failure dismisses
                // it.
                DialogHelper.showLoading(FenXiangYuLanEditActivity.this);
                // An empty status map means no photo has been picked and no record was loaded, so
                // statuses are rebuilt here from the "http" prefix of each path.
                if (uploadStatus.isEmpty()) {
                    for (int i = 0; i < photoPaths.size(); i++) {
                        if (!photoPaths.get(i).startsWith("http")) {
                            uploadStatus.put(i, false);
                        } else {
                            uploadStatus.put(i, true);
                        }
                    }
                    // Nothing local to upload, so the record is saved straight away.
                    if (!uploadStatus.containsValue(false)) {
                        saveAndFinish();
                        return;
                    } else {
                        // Starts one upload per local entry; these run in parallel and each
                        // success checks whether it was the last one pending.
                        for (int i = 0; i < photoPaths.size(); i++) {
                            if (!uploadStatus.get(i)) {
                                compressAndUpload(i, photoPaths.get(i), new UploadCallback() {
                                    @Override
                                    public void onUploadSuccess(int position, String localFileName) {
                                        // Replaces the local path with the hosted URL built from
                                        // the key returned by the upload, so a later save sees it
                                        // as already uploaded.
                                        photoPaths.set(position, "http://images.example/" + localFileName);
                                        uploadStatus.put(position, true);
                                        // Only the upload that clears the last false status
                                        // triggers the save, so saveAndFinish runs once all covers
                                        // are hosted.
                                        if (!uploadStatus.containsValue(false)) {
                                            saveAndFinish();
                                        }
                                    }

                                    @Override
                                    public void onUploadFailure(int position, String msg) {
                                        // A failure leaves the other statuses untouched, so the
                                        // next tap uploads only what is still false.
                                        DialogHelper.dismissLoadingDialog();
                                        DialogHelper.showToast(FenXiangYuLanEditActivity.this, msg);
                                        btnCustom.setEnabled(true);
                                    }
                                });
                            }
                        }
                    }
                } else {
                    // Statuses were already filled by initData or onActivityResult, so they are
                    // used as they stand.
                    if (!uploadStatus.containsValue(false)) {
                        saveAndFinish();
                        return;
                    } else {
                        for (int i = 0; i < photoPaths.size(); i++) {
                            if (!uploadStatus.get(i)) {
                                compressAndUpload(i, photoPaths.get(i), new UploadCallback() {
                                    @Override
                                    public void onUploadSuccess(int position, String localFileName) {
                                        photoPaths.set(position, "http://images.example/" + localFileName);
                                        uploadStatus.put(position, true);
                                        if (!uploadStatus.containsValue(false)) {
                                            saveAndFinish();
                                        }
                                    }

                                    @Override
                                    public void onUploadFailure(int position, String msg) {
                                        DialogHelper.dismissLoadingDialog();
                                        DialogHelper.showToast(FenXiangYuLanEditActivity.this, msg);
                                        btnCustom.setEnabled(true);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Results of one cover upload, keyed by its index in photoPaths so the caller can update the
     * matching entry.
     */
    public interface UploadCallback {
        void onUploadSuccess(int position, String localFileName);

        void onUploadFailure(int position, String msg);
    }

    /**
     * Compresses the photo to a new file, asks the app server for an upload token for it, then
     * hands the file and token to uploadToQiniu; errors at any stage reach
     * callback.onUploadFailure with the same position.
     */
    public final void compressAndUpload(int position, String photoPath, UploadCallback callback) {
        try {
            File compressed = BitmapSaver.saveBitmap(BitmapSaver.decode(photoPath));
            ApiClient apiClient = new ApiClient(this);
            Map<String, String> params = new HashMap<>();
            // The requested file name is the MD5 of the compressed file plus ".jpg", the same key
            // uploadToQiniu uses, so the token is issued for that exact key.
            params.put("fileName", Md5Util.computeFileMd5(compressed) + ".jpg");
            // Requests an upload token for the file before sending it to Qiniu
            apiClient.postForm(params, ApiUrls.qiniuUploadTokenUrl, new ApiClient.ApiCallback() {
                @Override
                public void onSuccess(String result) {
                    Gson jsonUtil = new Gson();
                    Result result1 = jsonUtil.fromJson(result, Result.class);
                    if (result1 != null) {
                        // Only status 200 counts as success, and its data field is read as the
                        // token string; any other status is reported as an upload failure.
                        if (result1.getStatus() == 200) {
                            String token = (String) result1.getData();
                            uploadToQiniu(position, compressed, token, callback);
                        } else {
                            callback.onUploadFailure(position, "上传图片失败");
                        }
                    }
                }

                @Override
                public void onFailure(String msg) {
                    callback.onUploadFailure(position, msg);
                }
            });
        } catch (FileNotFoundException e) {
            // Reading the photo or writing the compressed copy can fail here, which is reported
            // the same way as a failed upload.
            e.printStackTrace();
            callback.onUploadFailure(position, e.toString());
        }
    }

    public final void uploadToQiniu(int position, File fileProcess, String token, UploadCallback callback) {
        // Upload settings: HTTPS, connect timeout 10, response timeout 60, and a fixed storage
        // zone rather than one looked up at run time.
        Configuration config = new Configuration.Builder()
                .connectTimeout(10)
                .useHttps(true)
                .responseTimeout(60)
                .zone(FixedZone.zone1)
                .build();
        UploadManager uploadManager = new UploadManager(config);
        // The object key is recomputed from the file's MD5, matching the name sent when requesting
        // the token.
        uploadManager.put(fileProcess, Md5Util.computeFileMd5(fileProcess) + ".jpg", token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                try {
                    if (info.isOK()) {
                        // The key stored by the server is taken from the response body and passed
                        // on to build the hosted URL.
                        String fileName = response.getString("key");
                        callback.onUploadSuccess(position, fileName);
                    } else {
                        callback.onUploadFailure(position, info.error);
                    }
                } catch (Exception e) {
                    // An exception while reading the response is only printed, and in that case
                    // neither callback runs.
                    e.printStackTrace();
                }
            }
        }, null);
    }

    /**
     * Copies the trimmed field text and the first cover into the record, then returns it with the
     * original position under RESULT_OK.
     */
    public final void saveAndFinish() {
        fendShare.setShareName(etTitle.getText().toString().trim());
        fendShare.setShareCharacters(etInfo.getText().toString().trim());
        fendShare.setLinkTitle(etModeTitle.getText().toString().trim());
        fendShare.setSubheading(etModeInfo.getText().toString().trim());
        // By the time this runs every entry has been uploaded, so index 0 holds a hosted URL.
        fendShare.setLinkCover(photoPaths.get(0));
        DialogHelper.dismissLoadingDialog();
        Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.putExtra("fendShare", fendShare);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Adds a horizontal gap before every cell except those in the first column, and a gap below
     * every cell.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        public int spacing;
        public int spanCount;

        public GridSpacingDecoration(int spacing, int spanCount) {
            this.spacing = spacing;
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Cells whose position is a multiple of spanCount start a row; with 4 columns and
            // spacing 10, positions 0 and 4 get no left gap while 1, 2 and 3 get 10 on the left.
            if (parent.getChildPosition(view) % spanCount == 0) {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = spacing;
            } else {
                outRect.left = spacing;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = spacing;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 0x81) {
                // Picked paths are appended after any existing entries rather than replacing them.
                List<String> selectedPhotos = data.getStringArrayListExtra("PHOTOS");
                if (selectedPhotos != null && !selectedPhotos.isEmpty()) {
                    photoPaths.addAll(selectedPhotos);
                    // Statuses are rebuilt for every index, so earlier hosted entries stay true
                    // and new local paths become false.
                    for (int i = 0; i < photoPaths.size(); i++) {
                        if (!photoPaths.get(i).startsWith("http")) {
                            uploadStatus.put(i, false);
                        } else {
                            uploadStatus.put(i, true);
                        }
                    }
                    adapter.setPhotos(photoPaths);
                }
            }
        }
    }

    /**
     * Shows the cover photos followed by one add tile; the add tile is always the last position.
     */
    public class PhotoDetailRecyclerAdapter extends RecyclerView.Adapter<PhotoDetailRecyclerAdapter.ViewHolder> {

        public List<String> photos = new ArrayList<>();
        public Context context;
        public OnItemClickListener itemClickListener;
        public OnItemDeleteListener deleteListener;
        public boolean editMode = false;

        public PhotoDetailRecyclerAdapter(Context context, List<String> photos) {
            this.context = context;
            // Keeps the caller's list object, not a copy, so changes to photoPaths show up after
            // notifyDataSetChanged.
            this.photos = photos;
        }

        @Override
        public PhotoDetailRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            ViewHolder holder = null;
            // View type 0 is the add tile and uses holder kind 1; the photo layout uses holder
            // kind 2.
            if (viewType == 0) {
                View view = LayoutInflater.from(context).inflate(R.layout.adapter_photo_detail_footer_item, null);
                holder = new ViewHolder(view, 1);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.adapter_photo_detail_img_item, null);
                holder = new ViewHolder(view, 2);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            if (getItemViewType(position) == 0) {
                // The add tile is shown only while there is no photo, which keeps the cover to one
                // image.
                if (photos.size() < 1) {
                    holder.footerImage.setVisibility(View.VISIBLE);
                } else {
                    holder.footerImage.setVisibility(View.GONE);
                }
                holder.footerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes -1 instead of a position so the listener can tell the add tile
                        // from a photo.
                        itemClickListener.onItemClick(v, holder, -1);
                    }
                });
            } else {
                holder.deleteImage.setVisibility(View.VISIBLE);
                // Skips loading into a destroyed activity, where starting Glide would be rejected.
                if (!AppUtils.isActivityDestroyed((Activity) context)) {
                    Glide.with(context).asBitmap().load(photos.get(position)).skipMemoryCache(false).centerCrop().into(holder.itemImage);
                }
                holder.itemImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, holder, position);
                        }
                    }
                });
                holder.deleteImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the holder's current adapter position, not the one captured at bind
                        // time, so the index matches the list at tap time.
                        deleteListener.onItemDelete(holder.getAdapterPosition());
                    }
                });
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position is the add tile; all positions before it are photos.
            if (position == getItemCount() - 1) {
                return 0;
            }
            return 1;
        }

        @Override
        public int getItemCount() {
            // Empty list gives 1 item (the add tile alone); any non-empty list gives 2, the first
            // photo and the add tile.
            return photos.size() < 1 ? photos.size() + 1 : 2;
        }

        public void setItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public boolean isEditMode() {
            return editMode;
        }

        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
        }

        public void setDeleteListener(OnItemDeleteListener listener) {
            this.deleteListener = listener;
        }

        /**
         * Replaces the backing list and redraws every item.
         */
        public void setPhotos(List<String> photos) {
            this.photos = photos;
            notifyDataSetChanged();
        }

        /**
         * Only the views for its own kind are looked up, so footerImage is null in photo holders
         * and itemImage and deleteImage are null in add-tile holders.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView footerImage;
            public ImageView deleteImage;
            public ImageView itemImage;

            public ViewHolder(View itemView, int type) {
                super(itemView);
                if (type == 1) {
                    footerImage = (ImageView) itemView.findViewById(R.id.ivFooterImg);
                } else {
                    itemImage = (ImageView) itemView.findViewById(R.id.ivItemImg);
                    TextView tvFirstFlag = (TextView) itemView.findViewById(R.id.tvFirstFlag);
                    deleteImage = (ImageView) itemView.findViewById(R.id.ivDelete);
                }
            }
        }
    }

    /**
     * Position is -1 for the add tile, otherwise the photo's index.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported under the same page name so the statistics SDK can pair
        // them into one visit.
        StatService.onPageStart(this, "FenXiangYuLanEditActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "FenXiangYuLanEditActivity");
    }
}
