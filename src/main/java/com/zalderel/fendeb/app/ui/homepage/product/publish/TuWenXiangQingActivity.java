/*
 * Edits a product's HTML detail text in a RichEditor. onCreate binds the views, styles the editor,
 * wires the toolbar and then preloads any HTML passed in the goodsIntroduce extra. Inserting an
 * image opens the local photo picker with request code 126. The chosen photo is re-encoded to a
 * file, and an upload token is fetched from the server using the file's MD5 as its name. The file
 * is then put to Qiniu under that same MD5 key, and the returned key is appended to an image host
 * prefix and inserted into the editor. Confirming sends the editor's HTML back in the
 * goodsIntroduce extra with RESULT_OK.
 */
package com.zalderel.fendeb.app.ui.homepage.product.publish;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.BitmapSaver;
import app.util.DialogHelper;
import app.util.Md5Util;
import app.util.DensityUtils;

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

import app.util.net.ApiClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.richeditor.RichEditor;

import app.util.StatusBarUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

import app.api.ApiUrls;

public class TuWenXiangQingActivity extends GlobalActivity {

	@BindView(R.id.btnBack)
	public Button btnBack;
	@BindView(R.id.tvTitle)
	public TextView tvTitle;
	@BindView(R.id.btnCustom)
	public Button btnCustom;


	/**
	 * Holds only the incoming HTML; the result sent back is read from the editor, not from this
	 * field.
	 */
	public String introduceHtml;

	@BindView(R.id.action_bold)
	public ImageButton actionBold;
	@BindView(R.id.action_heading1)
	public ImageButton actionHeading1;
	@BindView(R.id.action_heading3)
	public ImageButton actionHeading3;
	@BindView(R.id.action_heading5)
	public ImageButton actionHeading5;
	@BindView(R.id.action_align_left)
	public ImageButton actionAlignLeft;
	@BindView(R.id.action_align_center)
	public ImageButton actionAlignCenter;
	@BindView(R.id.action_align_right)
	public ImageButton actionAlignRight;
	@BindView(R.id.action_insert_image)
	public ImageButton actionInsertImage;
	@BindView(R.id.editor)
	public RichEditor mEditor;

	/**
	 * Two-step upload: the server first issues a token for the file name, then uploadToQiniu sends
	 * the file. Transport failures, a null or non-200 result, and a FileNotFoundException from
	 * saving the decoded bitmap are all reported through callback.onFailure.
	 */
	public final void uploadLocalImage(String imagePath, final UploadCallback callback) {
		try {
			File imageFile = null;
			imageFile = BitmapSaver.saveBitmap(BitmapSaver.decode(imagePath));
			final File file = imageFile;
			ApiClient apiClient = new ApiClient(TuWenXiangQingActivity.this);
			Map fileNameMap = new HashMap<>();
			// The name is the file's MD5 plus ".jpg", so the same picture yields the same name;
			// uploadToQiniu recomputes the same expression as the storage key.
			fileNameMap.put("fileName", Md5Util.computeFileMd5(file) + ".jpg");
			apiClient.postForm(fileNameMap, ApiUrls.qiniuUploadTokenUrl, new ApiClient.ApiCallback() {
				@Override
				public void onSuccess(String response) {
					Result result = new Gson().fromJson(response, Result.class);
					if (null != result) {
						// Only status 200 counts as success, and the data field is then read as
						// the token string.
						if (result.getStatus() == 200) {
							String token = (String) result.getData();
							uploadToQiniu(file, token, callback);
						} else {
							callback.onFailure("上传图片失败");
						}
					} else {
						callback.onFailure("上传图片失败");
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

	/**
	 * onSuccess receives the storage key returned by Qiniu, which the caller turns into an image
	 * address.
	 */
	public interface UploadCallback {
		void onFailure(String msg);

		void onSuccess(String url);
	}

	public final void loadIntroduce() {
		// The assignment inside the condition stores the extra in introduceHtml; an absent or
		// empty extra leaves the editor showing its placeholder.
		if (getIntent().getStringExtra("goodsIntroduce") != null && !TextUtils.isEmpty(introduceHtml = getIntent().getStringExtra("goodsIntroduce"))) {
			mEditor.setHtml(introduceHtml);
		}
	}

	public final void bindListeners() {
		// 返回
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		actionInsertImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(TuWenXiangQingActivity.this, LocalPhotoActivity.class);
				intent.putExtra("selectMode", 1);
				intent.putExtra("maxNum", 1);
				intent.putStringArrayListExtra("photos", null);
				// 126 must match the request code checked in onActivityResult; the picker is asked
				// for at most one photo.
				startActivityForResult(intent, 126);
			}
		});
		actionBold.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mEditor.setBold();
			}
		});
		actionHeading1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mEditor.setHeading(1);
			}
		});
		actionHeading3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mEditor.setHeading(3);
			}
		});
		actionHeading5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mEditor.setHeading(5);
			}
		});
		actionAlignLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mEditor.setAlignLeft();
			}
		});
		actionAlignCenter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mEditor.setAlignCenter();
			}
		});
		actionAlignRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mEditor.setAlignRight();
			}
		});
		btnCustom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Refuses to return an empty document; only non-empty HTML is sent back to the
				// caller.
				if (TextUtils.isEmpty(mEditor.getHtml())) {
					DialogHelper.showToast(TuWenXiangQingActivity.this, "请编辑图文详情内容");
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("goodsIntroduce", mEditor.getHtml());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	public final void initEditor() {
		StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
		btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
		tvTitle.setText("图文详情");

		mEditor.setEditorFontSize(18);
		mEditor.setEditorFontColor(Color.BLACK);
		mEditor.setPadding(20, 20, 20, 20);
		mEditor.setPlaceholder("编辑图文详情...");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		// Other request codes and non-OK results are ignored; the picker returns paths under the
		// "PHOTOS" key, and only the first is uploaded.
		if (requestCode == 126 && resultCode == RESULT_OK) {
			List<String> photos = data.getStringArrayListExtra("PHOTOS");
			if (null == photos || photos.isEmpty()) {
				return;
			}
			//开启加载
			DialogHelper.showLoading(this);
			uploadLocalImage(photos.get(0), new UploadCallback() {
				@Override
				public void onFailure(String msg) {
					DialogHelper.dismissLoadingDialog();
					DialogHelper.showToast(TuWenXiangQingActivity.this, "上传图片失败");
				}

				@Override
				public void onSuccess(String url) {
					// Image width is screen width minus 40, e.g. 1080 gives 1040, matching the
					// editor's 20-unit padding on each side; the loading dialog closes after
					// insertion.
					mEditor.insertImage("http://images.photo-store.example/" + url, "", (int) DensityUtils.getScreenWidth(TuWenXiangQingActivity.this) - 40);
					DialogHelper.dismissLoadingDialog();
				}
			});
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tu_wen_xiang_qing);
		// Views must be bound before initEditor and bindListeners touch them; loadIntroduce runs
		// last, so the incoming HTML lands in an editor that is already configured.
		ButterKnife.bind(this);
		initEditor();
		bindListeners();
		loadIntroduce();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page timing for the statistics service is paired: it starts in onResume and ends here
		// under the same page name.
		StatService.onPageEnd(this, "TuWenXiangQingActivity");
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(this, "TuWenXiangQingActivity");
	}

	/**
	 * 上传文件至七牛云存储
	 */
	public final void uploadToQiniu(File file, String token, final UploadCallback callback) {
		// Allows 10 to connect and 60 for the response, uploads over HTTPS and pins a fixed upload
		// zone.
		Configuration config = new Configuration.Builder()
				.connectTimeout(10)           // 链接超时
				.useHttps(true)               // 是否使用https上传域名
				.responseTimeout(60)          // 服务器响应超时
				.zone(FixedZone.zone1)      // 设置特定上传区域
				.build();
		UploadManager uploadManager = new UploadManager(config);


		uploadManager.put(file, Md5Util.computeFileMd5(file) + ".jpg", token,
				new UpCompletionHandler() {
					@Override
					public void complete(String key, ResponseInfo info, JSONObject res) {
						try {
							// On success, the key echoed in the response body is passed on rather
							// than the key argument; on failure, info.error is reported.
							if (info.isOK()) {
								key = res.getString("key");
								callback.onSuccess(key);
							} else {
								callback.onFailure(info.error);
							}
						} catch (Exception error) {
							error.printStackTrace();
						}
					}
				}, null);
	}

}
