package com.zalderel.fendeb.app.ui.scan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.model.MyBusinessOrder;
import com.zalderel.fendeb.app.model.Result;
import com.zalderel.fendeb.app.ui.homepage.order.HeXiaoOrderDetailActivity;

import app.api.ApiUrls;
import app.util.DialogHelper;
import app.util.StatusBarUtils;
import app.util.net.ApiClient;
import qrcode.BitmapDecoder;
import scanner.camera.BeepManager;
import scanner.camera.CameraManager;
import scanner.capture.CaptureActivityHandler;
import scanner.capture.InactivityTimer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements SurfaceHolder.Callback so the camera is opened only once the preview surface exists;
 * hasSurface carries that fact across pause and resume.
 */
public class CaptureActivity extends GlobalActivity implements SurfaceHolder.Callback {

    //返回
    @BindView(R.id.btnBack)
    public Button btnBack;
    //相机预览
    @BindView(R.id.qrcord_capture)
    public SurfaceView m_SurfaceView;
    //裁剪布局
    @BindView(R.id.qrcord_capture_crop)
    public RelativeLayout m_CropLineLayout;
    //整个界面的布局
    @BindView(R.id.zxing_containter)
    public LinearLayout m_Containter;

    //二维码界面的布局
    @BindView(R.id.qrcord_capture_qr)
    public LinearLayout m_QrPage;
    @BindView(R.id.qrcode_containter)
    public RelativeLayout m_QrCodeRl;
    //扫描线
    @BindView(R.id.qrcord_capture_scan_line)
    public ImageView m_IvQrLineImg;
    //闪光灯
    @BindView(R.id.qrcord_capture_flashlight)
    public RelativeLayout m_FlashLight;

    //闪光灯图标
    @BindView(R.id.qrcord_capture_flashlight_img)
    public ImageView mLightImg;

    //surface是否已创建
    public boolean hasSurface = false;

    //闪光灯开关（默认关灯）
    public boolean flashOff = true;

    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.llLightLayout)
    public LinearLayout llLightLayout;
    @BindView(R.id.llPhotoLayout)
    public LinearLayout llPhotoLayout;

    @BindView(R.id.btnInputHeXiaoMa)
    public Button btnInputHeXiaoMa;

    @BindView(R.id.ivFromPhoto)
    public ImageView ivFromPhoto;
    //从相册选取的图片
    public Bitmap photoBitmap;

    /**
     * Null whenever decoding is stopped; restartPreview and onPause null it so that initCamera
     * builds a fresh one, and each use of it below is guarded by a null check.
     */
    public CaptureActivityHandler handler;

    /**
     * Paused and resumed with the activity, poked on each camera decode, and shut down only in
     * onDestroy.
     */
    public InactivityTimer inactivityTimer;
    /**
     * Plays a beep and vibration on each camera decode; closed in onPause.
     */
    public BeepManager beepManager;
    public TranslateAnimation scanLineAnimation; //扫描线动画
    public Unbinder unbinder;
    //处理结果
    public String resultString;
    //跳转之后加的标记
    public String pendingAction = "";

    /**
     * Views must be bound before initViews, because it uses the bound fields straight away.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        unbinder = ButterKnife.bind(this);
        initViews();
    }

    //初始化控件变量
    public final void initViews() {
        //设置状态栏颜色为白色
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);

        //界面标题文字
        tvTitle.setText("扫码核销");
        //设置按钮的样式
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
        //view设置
        CameraManager.init(getApplication());
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        //扫描线动画实现
        scanLineAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.9f);
        // Repeats forever and reverses each time, so the line sweeps at constant speed from the
        // top to 90% of the parent height and back, taking 2000 ms per pass.
        scanLineAnimation.setRepeatCount(Animation.INFINITE);
        scanLineAnimation.setRepeatMode(Animation.REVERSE);
        scanLineAnimation.setInterpolator(new LinearInterpolator());
        scanLineAnimation.setDuration(2000);
        m_IvQrLineImg.startAnimation(scanLineAnimation);
    }


    /**
     * Scan area in camera-preview coordinates; it is null until calculateCropRect first runs
     * inside initCamera, so getCropRect can return null before the camera opens.
     */
    public Rect cropRect = null;

    public Rect getCropRect() {
        return cropRect;
    }

    /**
     * 条码扫描结果回调处理(二维码扫描结果回调)
     */
    public void handleDecode(com.google.zxing.Result result) {
        // The preview is restarted and the handler recreated before the text is examined, whatever
        // the outcome turns out to be.
        inactivityTimer.onActivity();
        beepManager.playBeepSoundAndVibrate();
        restartPreview();
        //取出二维码内容
        resultString = result.getText();
        // A null text leaves the preview restarted but skips the restartPreviewAndDecode call at
        // the end.
        if (resultString == null) {
            return;
        } else {
            //处理结果
            if (resultString.startsWith("hxm://")) {
                //提交核销码
                submitCode(0, resultString.replace("hxm://",""));
                return;
            } else {
                // Any other text is rejected locally, without a request, and decoding resumes
                // below.
                DialogHelper.showToast(this, "未识别到可用的二维码");
            }
        }
        resetScan();
        if (handler != null) {
            handler.restartPreviewAndDecode();
        }
    }

    /**
     * 提交核销码
     * @param type  0 二维码核销  1 核销码核销
     * @param code  订单号或核销码
     */
    public final void submitCode(int type,String code){
        //显示加载等待框
        DialogHelper.showLoading(this);
        // 提交http请求
        ApiClient client = new ApiClient(this);
        // Only type 0 adds payOrderNumber and only type 1 adds cancelCode; any other type sends
        // just the type field.
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        if(type == 0){
            map.put("payOrderNumber", code);
        }
        if(type == 1) {
            map.put("cancelCode", code);
        }
        // The map is sent as a JSON body; each outcome closes the loading dialog, and only a found
        // order leaves the scanner, otherwise decoding is resumed.
        client.post(new Gson().toJson(map), ApiUrls.queryBuyOrderByBuyOrdersIdUrl, new ApiClient.ApiCallback() {

            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                DialogHelper.dismissLoadingDialog();
                if (result.getStatus() == 200) {//请求成功
                    MyBusinessOrder myBusinessOrder;
                    // getData is round-tripped through JSON so that Gson can rebuild it as a
                    // MyBusinessOrder.
                    myBusinessOrder = new Gson().fromJson(new Gson().toJson(result.getData()),new TypeToken<MyBusinessOrder>(){}.getType());
                    // A 200 status with null data closes the loading dialog and resumes decoding,
                    // so the scanner stays open.
                    if(myBusinessOrder!=null){
                        //跳转指定的页面
                        Intent intent = new Intent(CaptureActivity.this,HeXiaoOrderDetailActivity.class);
                        intent.putExtra("myBusinessOrder",myBusinessOrder);
                        startActivity(intent);
                        // finish closes the scanner, so going back from the detail screen does not
                        // return here.
                        finish();
                    } else if (handler != null) {
                        handler.restartPreviewAndDecode();
                    }
                } else {
                    // A non-200 status shows the server's error message and resumes decoding.
                    DialogHelper.showToast(CaptureActivity.this, result.getErrorMessage());
                    if (handler != null) {
                        handler.restartPreviewAndDecode();
                    }
                }
            }
            @Override
            public void onFailure(String errorString) {
                // A transport failure is treated like a rejected code: toast, then decoding
                // resumes.
                DialogHelper.dismissLoadingDialog();
                DialogHelper.showToast(CaptureActivity.this, errorString);
                if (handler != null) {
                    handler.restartPreviewAndDecode();
                }
            }
        });
    }

    /**
     * 重新设置扫描
     */
    public final void resetScan() {
    }

    /**
     * 重新预览
     */
    public final void restartPreview() {
        // Stopping and nulling the handler first makes initCamera create a new one, and the driver
        // is closed so that openDriver starts from a closed camera.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
        initCamera(m_SurfaceView.getHolder());
    }

    /**
     * 初始化相机
     *
     * @param surfaceHolder
     */
    public final void initCamera(SurfaceHolder surfaceHolder) {
        // Unlike camera failures, a null holder throws instead of showing the error dialog.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        try {
            CameraManager.get().openDriver(surfaceHolder);
            // An existing handler is kept; only a null one is replaced.
            if (handler == null) {
                handler = new CaptureActivityHandler(this, 768);
            }
            calculateCropRect();//计算裁剪界面及生成裁剪对象 cropRect
        } catch (IOException ioe) {
            // Both catches end in the error dialog that finishes the activity; this includes an
            // ArithmeticException from calculateCropRect when the container has zero width or
            // height.
            showCameraError();
        } catch (RuntimeException e) {
            showCameraError();
        }

    }

    /**
     * 计算裁剪界面及生成裁剪对象
     */
    public final void calculateCropRect() {
        // 根据相机分辨率修改裁剪
        int cameraHigh = CameraManager.get().getCameraResolution().y;
        int cameraWidth = CameraManager.get().getCameraResolution().x;
        // 获取裁剪控件的位置
        int cropLocationInWindow[] = new int[2];
        m_CropLineLayout.getLocationInWindow(cropLocationInWindow);
        // 坐标Y也应该减去状态栏高度
        int cropLeft = cropLocationInWindow[0];
        int cropTop = cropLocationInWindow[1] - StatusBarUtils.getStatusBarHeight(this);
        //这里裁剪界面长宽增加了120像素
        int cropWidth = m_CropLineLayout.getWidth() + 120;
        int cropHeight = m_CropLineLayout.getHeight() + 120;
        // 获取布局容器的宽高
        int containerWidth = m_Containter.getWidth();
        int containerHeight = m_Containter.getHeight();
        // 计算最终裁剪矩形的位置
        int x = cropLeft * cameraHigh / containerWidth;
        int y = cropTop * cameraWidth / containerHeight;
        int width = cropWidth * cameraHigh / containerWidth;
        int height = cropHeight * cameraWidth / containerHeight;
        // 生成最后的裁剪界面
        cropRect = new Rect(x, y, width + x, height + y);
    }

    /**
     * 显示相机错误信息提示框
     */
    public final void showCameraError() {
        // Both the button and cancelling the dialog call finish, so a camera failure closes the
        // scanner.
        AlertDialog.Builder builder = new AlertDialog.Builder(CaptureActivity.this);
        builder.setTitle("分得");
        builder.setMessage("相机打开出错，请稍后重试");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        builder.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 210 is the request code used when opening the album in onViewClicked; results for other
        // codes go straight to super.
        if (requestCode == 210) {
            if(intent!=null) {
                Uri uri = intent.getData();
                String[] proj = {MediaStore.Images.Media.DATA};
                // The picked content URI is resolved to a file path through the MediaStore DATA
                // column, and the bitmap is decoded from that file.
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                if (null != cursor) {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex(proj[0]);
                    String filePath = cursor.getString(columnIndex);
                    cursor.close();
                    photoBitmap = BitmapFactory.decodeFile(filePath);
                    ivFromPhoto.setImageBitmap(photoBitmap);
                    ivFromPhoto.setVisibility(View.VISIBLE);
                } else {
                    DialogHelper.showToast(this, "图片路径为空");
                }
                // Decoding runs off the UI thread in doInBackground and reads photoBitmap as it
                // stands when the task runs; onPostExecute then applies the same prefix rule as
                // handleDecode on the UI thread.
                new AsyncTask<Void, Void, String>() {
                    @Override
                    public String doInBackground(Void... params) {
                        //这里拿到的resultStr是二维码中的内容字符串
                        return BitmapDecoder.decode(photoBitmap);
                    }
                    @Override
                    public void onPostExecute(final String resultStr) {
                        // An empty or null result clears and recycles the image at once and
                        // returns without resuming decoding.
                        if (!TextUtils.isEmpty(resultStr)) {
                            //处理结果
                            if (resultStr.startsWith("hxm://")) {
                                //提交核销码
                                submitCode(0, resultStr.replace("hxm://", ""));
                            } else {
                                DialogHelper.showToast(CaptureActivity.this, "未识别到可用的二维码");
                            }
                        } else {
                            DialogHelper.showToast(CaptureActivity.this, "未发现二维码");
                            ivFromPhoto.setImageDrawable(null);
                            if (photoBitmap != null && !photoBitmap.isRecycled()) {
                                photoBitmap.recycle();
                                photoBitmap = null;
                            }
                            return;
                        }
                        // After a usable or rejected code, decoding resumes, and the shown image
                        // is cleared and recycled 1000 ms later.
                        if (handler != null) {
                            handler.restartPreviewAndDecode();
                        }
                        //1s后删除图片
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ivFromPhoto.setImageDrawable(null);
                                if (photoBitmap != null && !photoBitmap.isRecycled()) {
                                    photoBitmap.recycle();
                                    photoBitmap = null;
                                }
                            }
                        }, 1000);
                    }
                }.execute();
            }
        }
        // Called for every request code, and for code 210 it runs while the decode task is still
        // pending.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onDestroy() {
        // The timer is shut down only here; onPause merely pauses it.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    /**
     * Exposes the current handler, which is null while the camera is closed.
     */
    public Handler getHandler(){
        return handler;
    }

    @Override
    public void onPause() {
        // The handler is stopped before the camera driver is closed.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        inactivityTimer.onPause();
        beepManager.close();
        CameraManager.get().closeDriver();
        // Without a surface, the callback added in onResume is removed; with one, it stays
        // registered.
        if (!hasSurface) {
            m_SurfaceView.getHolder().removeCallback(this);
        }
        super.onPause();

        // Page statistics end here and start again in onResume.
        StatService.onPageEnd(this, "CaptureActivity");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Starts without a handler so that initCamera builds a new one.
        handler = null;
        if (hasSurface) {
            // activity在paused时但不会stopped,因此surface仍旧存在；
            // surfaceCreated()不会调用，因此在这里初始化相机
            initCamera(m_SurfaceView.getHolder());
        } else {
            // 重置callback，等待surfaceCreated()来初始化camera
            m_SurfaceView.getHolder().addCallback(this);
        }
        inactivityTimer.onResume();
        // A pendingAction of "1" is cleared and closes the screen as soon as it resumes; the
        // camera opened above is closed again in onPause.
        if(pendingAction.equals("1")){
            this.pendingAction = "";
            finish();
        }
        StatService.onPageStart(this, "CaptureActivity");
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The flag stops a second initialization for the same surface, and because it is set, the
        // next onResume opens the camera directly.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Clearing the flag makes the next onResume wait for surfaceCreated instead of opening the
        // camera directly.
        hasSurface = false;
    }

    /**
     * Single handler for the four bound click targets, dispatched by view id.
     */
    @OnClick({R.id.llLightLayout, R.id.btnBack, R.id.llPhotoLayout, R.id.btnInputHeXiaoMa})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack://返回
                finish();
                break;
            case R.id.btnInputHeXiaoMa://手动输入
                DialogHelper.showWriteOffDialog(this, new DialogHelper.InputCallback() {
                    @Override
                    public void onInput(String input) {
                        // Manual codes use type 1, so they are sent as cancelCode with no prefix
                        // stripping.
                        submitCode(1, input);
                    }
                });
                break;
            case R.id.llLightLayout://闪光灯
                // flashOff mirrors the torch state and starts true, so the first tap turns the
                // torch on and the icon follows each toggle.
                if (flashOff) { // 打开闪关灯
                    flashOff = false;
                    mLightImg.setImageResource(R.drawable.qrcord_capture_flashlight_open);
                    CameraManager.get().setTorchOn();
                } else { // 关闭闪关灯
                    flashOff = true;
                    mLightImg.setImageResource(R.drawable.qrcord_capture_flashlight_off);
                    CameraManager.get().setTorchOff();
                }
                break;
            case R.id.llPhotoLayout://从相册选取二维码图片
                // The result returns to onActivityResult with request code 210.
                Intent getAlbum = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(getAlbum, 210);
                break;
            default:
                break;
        }
    }
}
