/*
 * Binds SelectProductActivity's view fields. The constructor looks up each id in the source view,
 * casts the view to the field's type and stores it, and unbind sets those fields and the kept
 * target to null. Butter Knife's findRequiredViewAsType throws when an id is missing, using the
 * description string to name the field.
 */
package com.zalderel.fendeb.app.ui.minepage.category;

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

public class SelectProductActivity_ViewBinding<T extends SelectProductActivity> implements Unbinder {
    public T target;

    @UiThread
    public SelectProductActivity_ViewBinding(T target, View source) {
        // Keeps the activity so that unbind can clear the same fields later.
        this.target = target;

        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.btnCustom = Utils.findRequiredViewAsType(source, R.id.btnCustom, "field 'btnCustom'", Button.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnBack = null;
        target.tvTitle = null;
        target.btnCustom = null;
        target.recyclerView = null;
        target.rlEmptyLayout = null;

        this.target = null;
    }
}
