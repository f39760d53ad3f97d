/*
 * Binds CaptureActivity's view fields to the inflated layout and routes clicks on four of them to
 * onViewClicked; unbind later undoes all of this. The constructor fills every field before the
 * activity uses them. unbind may run only once, because it throws when target is already null.
 */
package com.zalderel.fendeb.app.ui.scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

/**
 * Holds the target and the four clickable views so that unbind can detach their listeners later.
 */
public class CaptureActivity_ViewBinding<T extends CaptureActivity> implements Unbinder {
    /**
     * Becomes null after unbind; that null is how a second unbind call is detected.
     */
    public T target;

    public View llLightLayoutView;

    public View llPhotoLayoutView;

    public View btnBackView;

    public View btnInputHeXiaoMaView;

    /**
     * Each lookup is a required one, so a missing id or a wrong view type fails here rather than
     * at first use.
     */
    @UiThread
    public CaptureActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.m_Containter = Utils.findRequiredViewAsType(source, R.id.zxing_containter, "field 'm_Containter'", LinearLayout.class);
        target.m_QrCodeRl = Utils.findRequiredViewAsType(source, R.id.qrcode_containter, "field 'm_QrCodeRl'", RelativeLayout.class);
        target.m_QrPage = Utils.findRequiredViewAsType(source, R.id.qrcord_capture_qr, "field 'm_QrPage'", LinearLayout.class);
        target.m_FlashLight = Utils.findRequiredViewAsType(source, R.id.qrcord_capture_flashlight, "field 'm_FlashLight'", RelativeLayout.class);
        target.mLightImg = Utils.findRequiredViewAsType(source, R.id.qrcord_capture_flashlight_img, "field 'mLightImg'", ImageView.class);
        target.m_SurfaceView = Utils.findRequiredViewAsType(source, R.id.qrcord_capture, "field 'm_SurfaceView'", SurfaceView.class);
        target.m_CropLineLayout = Utils.findRequiredViewAsType(source, R.id.qrcord_capture_crop, "field 'm_CropLineLayout'", RelativeLayout.class);
        target.m_IvQrLineImg = Utils.findRequiredViewAsType(source, R.id.qrcord_capture_scan_line, "field 'm_IvQrLineImg'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        // Click targets are found as plain views, cast for their field, and remembered for unbind.
        view = Utils.findRequiredView(source, R.id.llLightLayout, "field 'llLightLayout' and method 'onViewClicked'");
        target.llLightLayout = Utils.castView(view, R.id.llLightLayout, "field 'llLightLayout'", LinearLayout.class);
        llLightLayoutView = view;
        // The debouncing listener drops repeated clicks in quick succession before delegating to
        // onViewClicked, the same method for all four views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.llPhotoLayout, "field 'llPhotoLayout' and method 'onViewClicked'");
        target.llPhotoLayout = Utils.castView(view, R.id.llPhotoLayout, "field 'llPhotoLayout'", LinearLayout.class);
        llPhotoLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivFromPhoto = Utils.findRequiredViewAsType(source, R.id.ivFromPhoto, "field 'ivFromPhoto'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", Button.class);
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnInputHeXiaoMa, "field 'btnInputHeXiaoMa' and method 'onViewClicked'");
        target.btnInputHeXiaoMa = Utils.castView(view, R.id.btnInputHeXiaoMa, "field 'btnInputHeXiaoMa'", Button.class);
        btnInputHeXiaoMaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Field references are cleared so that the activity no longer holds the views after
        // unbinding.
        target.m_Containter = null;
        target.m_QrCodeRl = null;
        target.m_QrPage = null;
        target.m_FlashLight = null;
        target.mLightImg = null;
        target.m_SurfaceView = null;
        target.m_CropLineLayout = null;
        target.m_IvQrLineImg = null;
        target.tvTitle = null;
        target.llLightLayout = null;
        target.llPhotoLayout = null;
        target.ivFromPhoto = null;
        target.btnBack = null;
        target.btnInputHeXiaoMa = null;

        // Listeners are detached before the stored views are released, so the views stop calling
        // back into the activity.
        llLightLayoutView.setOnClickListener(null);
        llLightLayoutView = null;
        llPhotoLayoutView.setOnClickListener(null);
        llPhotoLayoutView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        btnInputHeXiaoMaView.setOnClickListener(null);
        btnInputHeXiaoMaView = null;

        this.target = null;
    }
}
