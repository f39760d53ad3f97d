/*
 * Shows a swipeable, zoomable gallery of the image URLs passed in the launching intent. The title
 * reads "current/total", the user can delete the photo on screen, and the back button returns
 * whatever list is left. onCreate binds the views and then runs initViews, which builds the
 * Glide-backed pager adapter and the page listener, and then bindListeners. The page listener and
 * the delete button share currentPosition and the photos list, which is the same list object the
 * adapter reads. A storage-permission result with code 1 downloads the current image on a worker
 * thread, saves it as a JPEG through saveBitmapToFile and toasts the outcome.
 */
package com.zalderel.fendeb.app.ui.common.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.AppUtils;
import app.util.DialogHelper;
import app.util.PermissionUtils;
import com.bumptech.glide.Glide;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.widget.PhotoViewPager;

import app.util.StatusBarUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import uk.co.senab.photoview.PhotoView;

public class PrePhotoActivity extends GlobalActivity {

    @BindView(R.id.vp_findphoto)
    public PhotoViewPager mViewPager;
    @BindView(R.id.activity_find_photo)
    public LinearLayout activityFindPhoto;
    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.btnCustom)
    public Button btnCustom;
    @BindView(R.id.tvCustom)
    public TextView tvCustom;

    /**
     * Built once in initViews; the delete button calls notifyDataSetChanged on it after changing
     * photos.
     */
    public PhotoPagerAdapter pagerAdapter;
    /**
     * The adapter is given this same list object, so a removal here changes what the pager shows
     * once the adapter is notified.
     */
    public ArrayList<String> photos;
    public final String writePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * onRequestPermissionsResult only acts on results whose request code equals this value.
     */
    public final int permissionRequestCode = 1;
    /**
     * Written by onPageSelected and read by the delete button to pick which entry of photos to
     * remove.
     */
    public int currentPosition = 0;

    /**
     * Builds one PhotoView per page and fills it from the URL at that index.
     */
    public class PhotoPagerAdapter extends PagerAdapter {

        public Context context;
        public List<String> photoUrls;

        public PhotoPagerAdapter(Context context, List<String> photoUrls) {
            this.context = context;
            this.photoUrls = photoUrls;
        }

        @Override
        public int getCount() {
            // A null list gives an empty pager rather than a crash here.
            return photoUrls != null ? photoUrls.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes ViewPager drop and rebuild every page on
            // notifyDataSetChanged, so a deleted photo does not stay on screen.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object passed in is the PhotoView that instantiateItem returned, so it can be
            // removed directly.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(context);
            // The context must be an Activity because of this cast; loading is skipped once it is
            // destroyed, since Glide.with rejects a destroyed activity.
            if (!AppUtils.isActivityDestroyed((Activity) context))
                Glide.with(context)
                        .load(photoUrls.get(position))
                        .into(photoView);
            // The view is added and also returned as the page key, which is why isViewFromObject
            // can compare by identity.
            container.addView(photoView);
            return photoView;

        }
    }

    /**
     * Requires the intent to carry a "photos" list, because size() is called on it before any null
     * check.
     */
    public void initViews() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
        photos = new ArrayList<>();
        photos = (ArrayList<String>) getIntent().getSerializableExtra("photos");
        // Title is the one-based page over the total: a "position" extra of 2 with 5 photos shows
        // "3/5".
        tvTitle.setText((getIntent().getIntExtra("position", 0) + 1) + "/" + photos.size());
        pagerAdapter = new PhotoPagerAdapter(PrePhotoActivity.this, photos);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the shared index in step with swipes so that delete removes the photo now
                // on screen.
                currentPosition = position;
                tvTitle.setText((currentPosition + 1) + "/" + photos.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setAdapter(pagerAdapter);
        // Opens on the page given by the "position" extra, or on the first page if the extra is
        // missing.
        mViewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        btnCustom.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_pre_photo_delete));
        btnCustom.setVisibility(View.VISIBLE);
    }

    /**
     * 保存bitmap到本地
     */
    public final boolean saveBitmapToFile(Context context, Bitmap bitmap) {
        // On Android 10 and later the image goes under the app's own external Pictures directory;
        // earlier versions use a folder at the root of external storage.
        String path = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + "FendeB"
                : Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "FendeB";//保存的路径
        File destDir = new File(path);
        if (!destDir.exists()) {
            // mkdir creates only the last folder, so the parent directory must already exist.
            destDir.mkdir();
        }
        // The current time in milliseconds is used as the file name, so two saves in the same
        // millisecond would write to the same file.
        String pictureName = System.currentTimeMillis() + ".jpg";
        File file = new File(destDir, pictureName);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // Encodes at JPEG quality 60, and flag records whether encoding succeeded. The file is
            // flushed, closed and broadcast for scanning before flag is checked.
            boolean flag = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            Uri uri = Uri.fromFile(file);
            // Asks the media scanner to index the new file so it shows up in gallery apps.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (flag) return true;
            else return false;
        } catch (IOException e) {
            e.printStackTrace();
            // If the stream was opened, it is closed on the error path as well, and false is
            // returned after the catch.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return false;
    }

    /**
     * Both buttons hand photos back to the caller, so the result reflects every deletion made
     * here.
     */
    public final void bindListeners() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Returns the possibly shortened list with RESULT_OK even when nothing was
                // deleted.
                intent.putStringArrayListExtra("photos", photos);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        btnCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (photos != null && !photos.isEmpty()) {
                    // Example: with 3 photos and the second one shown (index 1), removing it
                    // leaves 2, and the title becomes "2/2".
                    photos.remove(currentPosition);
                    if (!photos.isEmpty()) {
                        pagerAdapter.notifyDataSetChanged();
                        tvTitle.setText((currentPosition + 1) + "/" + photos.size());
                    } else {
                        // Deleting the last photo closes the screen and returns an empty list,
                        // because there is nothing left to show.
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("photos", photos);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before ButterKnife.bind so the ids can be found, and
        // binding must come before initViews, which uses the bound fields.
        setContentView(R.layout.activity_pre_photo);
        ButterKnife.bind(this);
        initViews();
        bindListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Ignores permission results for any other request code.
        if (requestCode == permissionRequestCode) {
            if (PermissionUtils.isGrantResultOk(grantResults)) {
                // Reads the pager's current item directly instead of the currentPosition field.
                int currentPosition = mViewPager.getCurrentItem();
                String picUrl = photos.get(currentPosition);
                // Glide's submit().get() blocks until the image loads and may not be called on the
                // main thread, so the work runs on a new thread and toasts are posted back with
                // runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Integer.MIN_VALUE for both sides keeps the original size
                            Bitmap bitmap = Glide.with(PrePhotoActivity.this)
                                    .asBitmap()
                                    .load(picUrl)
                                    .dontTransform()
                                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                    .get();
                            if (saveBitmapToFile(PrePhotoActivity.this, bitmap)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogHelper.showToast(PrePhotoActivity.this, "保存成功");
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogHelper.showToast(PrePhotoActivity.this, "保存失败");
                                    }
                                });
                            }
                        } catch (InterruptedException e) {
                            // An interrupted load only prints the stack trace and shows no toast.
                            e.printStackTrace();
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogHelper.showToast(PrePhotoActivity.this, "保存失败");
                                }
                            });
                        }
                    }
                }).start();
            } else {
                // A denied permission shows a dialog telling the user to enable it in the app's
                // permission settings.
                PermissionUtils.showPermissionDialog(PrePhotoActivity.this, "需要权限", "缺少读写权限，请到应用权限设置中打开");
            }
        }
    }
}
