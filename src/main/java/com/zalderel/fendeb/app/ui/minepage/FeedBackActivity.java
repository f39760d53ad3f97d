/*
 * Collects a feedback text plus at least one photo, uploads any local photos to cloud storage, and
 * then posts the text and the photo URLs to the feedback endpoint. photoPaths is one list shared
 * by the activity and its adapter: the picker and preview results replace its contents, deletions
 * remove from it, and uploads overwrite its entries in place with remote URLs. uploadStatus
 * records, by list index, which entries are already remote. The submit button fills it, each
 * upload callback updates it, and submitFeedback runs once no entry is false and then clears it. A
 * 200 reply opens the success screen and finishes this one.
 */
package com.zalderel.fendeb.app.ui.minepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.ui.common.photo.LocalPhotoActivity;
import com.zalderel.fendeb.app.ui.common.photo.PrePhotoActivity;

import app.api.ApiUrls;
import app.util.BitmapSaver;
import app.util.DialogHelper;
import app.util.Md5Util;
import app.util.net.ApiClient;
import app.util.StatusBarUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FeedBackActivity extends GlobalActivity {
  @BindView(R.id.btnBack) public Button btnBack;
  @BindView(R.id.tvTitle) public TextView tvTitle;
  @BindView(R.id.etFeedInput) public EditText etFeedInput;
  @BindView(R.id.recyclerView) public RecyclerView recyclerView;
  @BindView(R.id.btnSure) public Button btnSure;
  /**
   * Mutated in place rather than reassigned, so the adapter, which holds this same instance, sees
   * each change once it is notified. Entries are local paths until they are uploaded and http URLs
   * afterwards.
   */
  public List<String> photoPaths = new ArrayList<>();
  public PhotoDetailRecyclerAdapter photoAdapter;

  //上传时判断图片都上传完成
  public Map<Integer, Boolean> uploadStatus = new HashMap<>();

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_feed_back);
    ButterKnife.bind(this);

    initView();
    initRecyclerView();
    initListeners();
  }

  public final void initListeners() {
    btnBack.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    });

    etFeedInput.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      // Submit is enabled only when the trimmed text is non-empty, so input that is only
      // whitespace keeps it disabled.
      @Override public void afterTextChanged(Editable editable) {
        btnSure.setEnabled(!TextUtils.isEmpty(etFeedInput.getText().toString().trim()));
      }
    });

    btnSure.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Disabled at once so a second tap cannot start a parallel round of uploads; each path
        // that stays on this screen enables it again.
        btnSure.setEnabled(false);

        if (photoPaths.isEmpty()) {
          DialogHelper.showToast(FeedBackActivity.this, "至少要有一张图片");
          btnSure.setEnabled(true);
          return;
        }

        DialogHelper.showLoading(FeedBackActivity.this);

        // A non-empty map means an earlier submit already ran its uploads. If any entry is still
        // false, the map is discarded so the next tap rebuilds it; otherwise every photo is remote
        // and the feedback is posted directly.
        if (!uploadStatus.isEmpty()) {
          if (uploadStatus.containsValue(false)) {

            uploadStatus.clear();
            DialogHelper.dismissLoadingDialog();
            DialogHelper.showToast(FeedBackActivity.this, "图片上传失败，请检查网络后重新再试");
            btnSure.setEnabled(true);
          } else {
            submitFeedback();
          }
        } else {
          for (int i = 0; i < photoPaths.size(); i++) {
            if (!photoPaths.get(i).startsWith("http")) {
              uploadStatus.put(i, false);
            } else {
              uploadStatus.put(i, true);
            }
          }

          if (!uploadStatus.containsValue(false)) {
            submitFeedback();
          } else {
            // Starts one upload for each false entry. They run at the same time, and whichever
            // success turns the last false to true makes the one call to submitFeedback.
            for (int i = 0; i < photoPaths.size(); i++) {
              if (!uploadStatus.get(i)) {
                uploadPhoto(i, photoPaths.get(i), new UploadCallback() {
                  @Override public void onSuccess(int position, String fileName) {
                    // Replaces the local path in place with the remote URL built from the returned
                    // key, so a later submit counts this entry as done.
                    photoPaths.set(position, "http://media.example/" + fileName);
                    uploadStatus.put(position, true);
                    if (!uploadStatus.containsValue(false)) {
                      submitFeedback();
                    }
                  }

                  // Leaves uploadStatus unchanged, so the next tap finds a false entry, clears the
                  // map and reports the failure before any new attempt.
                  @Override public void onFailure(int position, String message) {
                    DialogHelper.dismissLoadingDialog();
                    DialogHelper.showToast(FeedBackActivity.this, message);
                    btnSure.setEnabled(true);
                  }
                });
              }
            }
          }
        }
      }
    });
  }

  public final void submitFeedback() {
    uploadStatus.clear();
    ApiClient client = new ApiClient(FeedBackActivity.this);
    Map<String, String> dataMap = new HashMap<>();
    dataMap.put("image", photoPaths.toString());
    dataMap.put("text", etFeedInput.getText().toString().trim());
    String data = new Gson().toJson(dataMap);
    client.post(data, ApiUrls.addFeedBackUrl, new ApiClient.ApiCallback() {
      @Override public void onFailure(String msg) {
        DialogHelper.dismissLoadingDialog();
        DialogHelper.showToast(FeedBackActivity.this, msg);
        btnSure.setEnabled(true);
      }

      // Only status 200 leaves for the success page. Any other status shows the server's error
      // message and stays here with the button enabled again.
      @Override public void onSuccess(String data) {
        Result result = new Gson().fromJson(data, Result.class);

        DialogHelper.dismissLoadingDialog();
        btnSure.setEnabled(true);

        if (null != result) {
          if (result.getStatus() == 200) {
            Intent intent = new Intent(FeedBackActivity.this, FeedBackSuccessActivity.class);
            startActivity(intent);
            finish();
          } else {
            // 错误信息
            DialogHelper.showToast(FeedBackActivity.this, result.getErrorMessage());
          }
        }
      }
    });
  }

  public final void initRecyclerView() {
    // Converts 10 dp to pixels for the gap between thumbnails in the horizontal row.
    recyclerView.addItemDecoration(new SpacesItemDecoration(com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(10.0f)));
    photoAdapter = new PhotoDetailRecyclerAdapter(this, photoPaths);
    LinearLayoutManager manager = new LinearLayoutManager(this);
    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
    recyclerView.setLayoutManager(manager);
    recyclerView.setAdapter(photoAdapter);
    photoAdapter.setOnItemClickListener(new FeedBackActivity.ItemClickListener() {
      @Override public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int pos) {
        // Position -1 comes only from the footer add button. It opens the picker in mode 1 with a
        // limit of 5 and passes the current list so existing choices carry over; the result
        // returns under request code 136.
        if (pos == -1) {
          Intent intent = new Intent(FeedBackActivity.this, LocalPhotoActivity.class);
          intent.putExtra("selectMode", 1);
          intent.putExtra("maxNum", 5);
          intent.putStringArrayListExtra("photos", (ArrayList) photoPaths);
          startActivityForResult(intent, 136);
        } else {
          // A thumbnail tap flips the adapter's selectMode flag and opens the preview with the
          // full list; the list it returns comes back under request code 125.
          photoAdapter.setSelectMode(!photoAdapter.isSelectMode());
          photoAdapter.setPhotos(photoPaths);
          Intent intent = new Intent(FeedBackActivity.this, PrePhotoActivity.class);
          intent.putStringArrayListExtra("photos", (ArrayList) photoPaths);
          startActivityForResult(intent, 125);
        }
      }
    });
    photoAdapter.setOnItemDeleteListener(new FeedBackActivity.ItemDeleteListener() {
      // The index comes from the holder's current adapter position, so it matches photoPaths even
      // after earlier rows were removed.
      @Override public void onItemDelete(int position) {
        photoPaths.remove(position);
        photoAdapter.setPhotos(photoPaths);
      }
    });
  }

  public final void initView() {
    StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
    btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
    tvTitle.setText("意见反馈");
  }

  /**
   * Decodes the image at path, saves it to a file, names it by its MD5 plus .jpg, and asks the
   * server for an upload token for that name. The data of a 200 reply is the token string and is
   * handed to uploadToQiniu. A failed token request, a non-200 status or a missing file is
   * reported through callback with the same position.
   */
  public final void uploadPhoto(int position, String path, UploadCallback callback) {
    File file;
    try {
      file = BitmapSaver.saveBitmap(BitmapSaver.decode(path));
      //向服务器请求token
      ApiClient client = new ApiClient(FeedBackActivity.this);
      Map<String, String> dataMap = new HashMap<>();
      dataMap.put("fileName", Md5Util.computeFileMd5(file) + ".jpg");
      client.postForm(dataMap, ApiUrls.qiniuUploadTokenUrl, new ApiClient.ApiCallback() {
        @Override public void onFailure(String msg) {
          callback.onFailure(position, msg);
        }

        @Override public void onSuccess(String data) {
          Result result = new Gson().fromJson(data, Result.class);
          if (null != result) {
            if (result.getStatus() == 200) {
              String uploadToken = (String) result.getData();
              //将文件上传到七牛云
              uploadToQiniu(position, file, uploadToken, callback);
            } else {
              callback.onFailure(position, "上传图片失败");
            }
          }
        }
      });
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      callback.onFailure(position, e.toString());
    }
  }

  public final void uploadToQiniu(int position, File file, String uploadToken,
      UploadCallback callback) {
    // Timeouts of 10 and 60, HTTPS and a fixed zone are set on every call, and a new UploadManager
    // is built for each photo.
    Configuration configuration =
        new Configuration.Builder().connectTimeout(10)
            .useHttps(true)
            .responseTimeout(60)
            .zone(FixedZone.zone1)
            .build();
    UploadManager uploadManager = new UploadManager(configuration);
    // Uses the same MD5-based key the token was requested for. On success, the key read from the
    // response JSON is passed back as the file name.
    uploadManager.put(file, Md5Util.computeFileMd5(file) + ".jpg", uploadToken,
        new UpCompletionHandler() {
          @Override public void complete(String key, ResponseInfo res, JSONObject response) {
            try {
              if (res.isOK()) {
                String fileName = response.getString("key");
                callback.onSuccess(position, fileName);
              } else {
                callback.onFailure(position, res.error);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }, null);
  }

  /**
   * Shows one thumbnail per photo plus a trailing footer cell that holds the add button. It keeps
   * the activity's list by reference and reports taps and deletions through the two listeners; the
   * footer and delete handlers call them without a null check, so both must be set before any tap.
   */
  public class PhotoDetailRecyclerAdapter
      extends RecyclerView.Adapter<PhotoDetailRecyclerAdapter.ViewHolder> {

    public Context context;
    public FeedBackActivity.ItemClickListener itemClickListener;
    public FeedBackActivity.ItemDeleteListener deleteListener;
    public List<String> photos = new ArrayList<>();
    public boolean selectMode = false;

    public PhotoDetailRecyclerAdapter(Context context, List<String> photos) {
      this.context = context;
      this.photos = photos;
    }

    public boolean isSelectMode() {
      return selectMode;
    }

    public void setPhotos(List<String> photos) {
      this.photos = photos;
      notifyDataSetChanged();
    }

    public void setSelectMode(boolean selectMode) {
      this.selectMode = selectMode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
      ViewHolder holder;
      // Type 0 is the footer and gets a holder built with type 1, which looks up only the footer
      // image. Other types look up the image and delete views, so the fields of the other kind
      // stay null.
      if (type == 0) {
        View view = LayoutInflater.from(context)
            .inflate(R.layout.adapter_feed_back_photo_item_footer, null);
        holder = new ViewHolder(view, 1);
      } else {
        View view =
            LayoutInflater.from(context).inflate(R.layout.adapter_feed_back_photo_item_img, null);
        holder = new ViewHolder(view, 2);
      }
      return holder;
    }

    @Override public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
      if (getItemViewType(position) == 0) {
        // The add button hides once five photos are present, which matches the picker limit of 5.
        if (photos.size() < 5) {
          holder.footerImage.setVisibility(View.VISIBLE);
        } else {
          holder.footerImage.setVisibility(View.GONE);
        }
        holder.footerImage.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            PhotoDetailRecyclerAdapter.this.itemClickListener.onItemClick(view, holder, -1);
          }
        });
      } else {
        holder.deleteButton.setVisibility(View.VISIBLE);
        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load(photos.get(position)).dontTransform()).into(holder.itemImage);
        holder.itemImage.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            if (null != itemClickListener) {
              itemClickListener.onItemClick(view, holder, position);
            }
          }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            // Reads the position at tap time rather than using the captured position argument.
            deleteListener.onItemDelete(holder.getAdapterPosition());
          }
        });
      }
    }

    public void setOnItemClickListener(FeedBackActivity.ItemClickListener itemClickListener) {
      this.itemClickListener = itemClickListener;
    }

    public void setOnItemDeleteListener(FeedBackActivity.ItemDeleteListener listener) {
      this.deleteListener = listener;
    }

    /**
     * One extra cell is added for the footer, and from 9 photos on the count is capped at 10.
     * Example: 3 photos give 4 cells, with positions 0 to 2 as images and 3 as the footer.
     */
    @Override public int getItemCount() {
      if (photos.size() < 9) {
        return photos.size() + 1;
      }
      return 10;
    }

    @Override public int getItemViewType(int position) {
      // The last cell is always type 0, the footer, whatever the count.
      if (position == getItemCount() - 1) {
        return 0;
      } else {
        return 1;
      }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
      public ImageView footerImage;
      public ImageView itemImage;
      public ImageView deleteButton;

      public ViewHolder(View itemView, int type) {
        super(itemView);
        if (type == 1) {
          footerImage = itemView.findViewById(R.id.ivFooterImg);
        } else {
          itemImage = itemView.findViewById(R.id.ivItemImg);
          deleteButton = itemView.findViewById(R.id.ivDelete);
        }
      }
    }
  }

  public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    public SpacesItemDecoration(int space) {
      this.spacing = space;
    }

    @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
        RecyclerView.State state) {
      // Cells at positions 0, 5, 10 and so on get no offset. Every other cell gets spacing on its
      // left side only.
      if (parent.getChildPosition(view) % 5 == 0) {
        outRect.left = 0;
        outRect.right = 0;
        outRect.top = 0;
        outRect.bottom = 0;
      } else {
        outRect.left = spacing;
        outRect.right = 0;
        outRect.top = 0;
        outRect.bottom = 0;
      }
    }
  }

  public interface ItemClickListener {
    void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
  }

  public interface ItemDeleteListener {
    void onItemDelete(int position);
  }

  /**
   * Positions are indices into photoPaths. onSuccess receives the stored key, not a full URL.
   */
  public interface UploadCallback {
    void onSuccess(int position, String photoPath);
    void onFailure(int position, String message);
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The picker result, read under the key PHOTOS, replaces the list only when it holds at least
    // one photo.
    if (requestCode == 136 && resultCode == RESULT_OK) {
      List<String> photos = data.getStringArrayListExtra("PHOTOS");
      if (photos != null && !photos.isEmpty()) {
        photoPaths.clear();
        photoPaths.addAll(photos);
        photoAdapter.setPhotos(photoPaths);
      }
    }

    // The preview result, read under the key photos, replaces the whole list.
    if (requestCode == 125 && resultCode == RESULT_OK) {
      ArrayList<String> photoArrayList = data.getStringArrayListExtra("photos");
      photoPaths.clear();
      photoPaths.addAll(photoArrayList);
      photoAdapter.setPhotos(photoPaths);
    }
  }

  @Override public void onResume() {
    super.onResume();
    // Page start and page end use the same name so the analytics service can pair them.
    StatService.onPageStart(this, "FeedBackActivity");
  }

  @Override public void onPause() {
    super.onPause();
    StatService.onPageEnd(this, "FeedBackActivity");
  }
}
