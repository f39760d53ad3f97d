/*
 * Fills MsPriceActivity's @BindView fields from a root view and clears them again. The constructor
 * looks up each id as a required view of the expected type and assigns it into the target; unbind
 * sets the same fields to null and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.zalderel.fendeb.app.ui.tool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class MsPriceActivity_ViewBinding<T extends MsPriceActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MsPriceActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field when the id is missing or
        // the view has a different type.
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.btnCustom = Utils.findRequiredViewAsType(source, R.id.btnCustom, "field 'btnCustom'", Button.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnBack = null;
        target.tvTitle = null;
        target.btnCustom = null;
        target.recyclerView = null;
        target.rlEmptyLayout = null;

        // Clearing target is what marks the binding as released, which the check at the top of
        // this method relies on.
        this.target = null;
    }
}
