/*
 * Binds the activity's annotated view fields by looking up each id in the given root view and
 * casting it to the declared type, failing with the field name if a view is absent or of another
 * type. unbind sets those fields back to null and drops its target, so a second unbind throws.
 * Construction must happen after the layout is set, since the lookups read the inflated views.
 */
package com.zalderel.fendeb.app.ui.homepage.product.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class FenXiangYuLanEditActivity_ViewBinding<T extends FenXiangYuLanEditActivity> implements Unbinder {
    public T target;

    @UiThread
    public FenXiangYuLanEditActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.btnCustom = Utils.findRequiredViewAsType(source, R.id.btnCustom, "field 'btnCustom'", Button.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", EditText.class);
        target.etInfo = Utils.findRequiredViewAsType(source, R.id.etInfo, "field 'etInfo'", EditText.class);
        target.imageRecyclerView = Utils.findRequiredViewAsType(source, R.id.imageRecyclerView, "field 'imageRecyclerView'", RecyclerView.class);
        target.etModeTitle = Utils.findRequiredViewAsType(source, R.id.etModeTitle, "field 'etModeTitle'", EditText.class);
        target.etModeInfo = Utils.findRequiredViewAsType(source, R.id.etModeInfo, "field 'etModeInfo'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A cleared target means unbind already ran, so repeat calls are rejected instead of
        // silently ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnBack = null;
        target.tvTitle = null;
        target.btnCustom = null;
        target.etTitle = null;
        target.etInfo = null;
        target.imageRecyclerView = null;
        target.etModeTitle = null;
        target.etModeInfo = null;

        this.target = null;
    }
}
