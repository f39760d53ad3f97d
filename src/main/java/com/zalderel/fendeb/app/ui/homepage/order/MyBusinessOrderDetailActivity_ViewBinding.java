/*
 * Binds the order detail activity's view fields to views in its layout, and later releases them.
 * The constructor looks up each id under the given root view and stores the cast result straight
 * into the activity's fields. It must therefore run after the layout is set and before any of
 * those fields are read. unbind nulls the same fields and then its own target, so a second call
 * fails.
 */
package com.zalderel.fendeb.app.ui.homepage.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyBusinessOrderDetailActivity_ViewBinding<T extends MyBusinessOrderDetailActivity> implements Unbinder {
    /**
     * Holds the activity while it is bound. unbind sets it to null, and that is how a repeated
     * unbind is detected.
     */
    public T target;

    /**
     * view is the root searched for every id. Lookups run in the order below and the first failure
     * aborts, so fields assigned before it stay set.
     */
    @UiThread
    public MyBusinessOrderDetailActivity_ViewBinding(T t, View view) {
        this.target = t;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, and names the field in its message. A layout change that drops or retypes
        // one of these ids fails here rather than as a later NullPointerException.
        t.tvTitle = (TextView) Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        t.tvTopStatus = (TextView) Utils.findRequiredViewAsType(view, R.id.tvTopStatus, "field 'tvTopStatus'", TextView.class);
        t.tvTime = (TextView) Utils.findRequiredViewAsType(view, R.id.tvTime, "field 'tvTime'", TextView.class);
        t.tvPhoneNumber = (TextView) Utils.findRequiredViewAsType(view, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
        t.tvNote = (TextView) Utils.findRequiredViewAsType(view, R.id.tvNote, "field 'tvNote'", TextView.class);
        t.tvUserName = (TextView) Utils.findRequiredViewAsType(view, R.id.tvUserName, "field 'tvUserName'", TextView.class);
        t.ivImage = (ImageView) Utils.findRequiredViewAsType(view, R.id.ivImage, "field 'ivImage'", ImageView.class);
        t.tvProductTitle = (TextView) Utils.findRequiredViewAsType(view, R.id.tvProductTitle, "field 'tvProductTitle'", TextView.class);
        t.tvProductInfo = (TextView) Utils.findRequiredViewAsType(view, R.id.tvProductInfo, "field 'tvProductInfo'", TextView.class);
        t.tvCount = (TextView) Utils.findRequiredViewAsType(view, R.id.tvCount, "field 'tvCount'", TextView.class);
        t.tvOrderNumber = (TextView) Utils.findRequiredViewAsType(view, R.id.tvOrderNumber, "field 'tvOrderNumber'", TextView.class);
        t.tvOrderTime = (TextView) Utils.findRequiredViewAsType(view, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
        t.tvPayWay = (TextView) Utils.findRequiredViewAsType(view, R.id.tvPayWay, "field 'tvPayWay'", TextView.class);
        t.tvPayTime = (TextView) Utils.findRequiredViewAsType(view, R.id.tvPayTime, "field 'tvPayTime'", TextView.class);
        t.tvZongE = (TextView) Utils.findRequiredViewAsType(view, R.id.tvZongE, "field 'tvZongE'", TextView.class);
        // Only the view is found here; the activity must give it a layout manager and adapter
        // itself.
        t.recyclerView = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        t.tvShiFuKuan = (TextView) Utils.findRequiredViewAsType(view, R.id.tvShiFuKuan, "field 'tvShiFuKuan'", TextView.class);
        t.llBottomLayout = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.llBottomLayout, "field 'llBottomLayout'", LinearLayout.class);
        t.btnShanChu = (Button) Utils.findRequiredViewAsType(view, R.id.btnShanChu, "field 'btnShanChu'", Button.class);
        t.rlTuiKuanTipLayout = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.rlTuiKuanTipLayout, "field 'rlTuiKuanTipLayout'", RelativeLayout.class);
        t.tvTuiKuanJinE = (TextView) Utils.findRequiredViewAsType(view, R.id.tvTuiKuanJinE, "field 'tvTuiKuanJinE'", TextView.class);
        t.btnBack = (Button) Utils.findRequiredViewAsType(view, R.id.btnBack, "field 'btnBack'", Button.class);
        t.tvPrice = (TextView) Utils.findRequiredViewAsType(view, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        // The layout must declare this id as a CircleImageView, or the type check above fails.
        t.ivShopLogo = (CircleImageView) Utils.findRequiredViewAsType(view, R.id.ivShopLogo, "field 'ivShopLogo'", CircleImageView.class);
        t.tvDianYuan = (TextView) Utils.findRequiredViewAsType(view, R.id.tvDianYuan, "field 'tvDianYuan'", TextView.class);
    }

    /**
     * After this returns, every field assigned in the constructor is null. Code touching them
     * later gets a NullPointerException.
     */
    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        // A null target means unbind already ran once.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the fields drops the activity's references to the views, so the view tree is not
        // held through them after unbinding.
        t.tvTitle = null;
        t.tvTopStatus = null;
        t.tvTime = null;
        t.tvPhoneNumber = null;
        t.tvNote = null;
        t.tvUserName = null;
        t.ivImage = null;
        t.tvProductTitle = null;
        t.tvProductInfo = null;
        t.tvCount = null;
        t.tvOrderNumber = null;
        t.tvOrderTime = null;
        t.tvPayWay = null;
        t.tvPayTime = null;
        t.tvZongE = null;
        t.recyclerView = null;
        t.tvShiFuKuan = null;
        t.llBottomLayout = null;
        t.btnShanChu = null;
        t.rlTuiKuanTipLayout = null;
        t.tvTuiKuanJinE = null;
        t.btnBack = null;
        t.tvPrice = null;
        t.ivShopLogo = null;
        t.tvDianYuan = null;
        // This is cleared last, so any later call reaches the guard above.
        this.target = null;
    }
}
