/*
 * Connects TaoCanGuiGeActivity's view fields to views in its layout. The constructor looks up each
 * required view by id in source, checks its type and stores it in the target; unbind clears these
 * fields and the target so the activity no longer holds the views.
 */
package com.zalderel.fendeb.app.ui.homepage.product.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class TaoCanGuiGeActivity_ViewBinding<T extends TaoCanGuiGeActivity> implements Unbinder {
    public T target;

    @UiThread
    public TaoCanGuiGeActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type; the quoted field name is used in that error.
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.btnCustom = Utils.findRequiredViewAsType(source, R.id.btnCustom, "field 'btnCustom'", Button.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
        target.llTianJiaShangPinGuiGe = Utils.findRequiredViewAsType(source, R.id.llTianJiaShangPinGuiGe, "field 'llTianJiaShangPinGuiGe'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so unbinding can happen only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnBack = null;
        target.tvTitle = null;
        target.btnCustom = null;
        target.recyclerView = null;
        target.rlEmptyLayout = null;
        target.llTianJiaShangPinGuiGe = null;

        this.target = null;
    }
}
