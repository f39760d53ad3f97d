/*
 * Fills and clears the view fields of BindChildManagerActivity. The constructor finds each of the
 * seven ids in the supplied root view and casts it to the field's declared type, failing
 * immediately if a view is absent or mistyped. unbind sets the same fields back to null and
 * forgets the target, so a binding can be cleared only once.
 */
package com.zalderel.fendeb.app.ui.minepage.accountmanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class BindChildManagerActivity_ViewBinding<T extends BindChildManagerActivity> implements Unbinder {
    public T target;

    @UiThread
    public BindChildManagerActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted label identifies the field in the error reported when the id is missing from
        // the layout.
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.btnCustom = Utils.findRequiredViewAsType(source, R.id.btnCustom, "field 'btnCustom'", Button.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.rlEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rlEmptyLayout, "field 'rlEmptyLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind again finds no target and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.btnBack = null;
        target.tvTitle = null;
        target.btnCustom = null;
        target.tvSearch = null;
        target.etSearch = null;
        target.recyclerView = null;
        target.rlEmptyLayout = null;

        // Releasing the target last marks the binding as spent and stops it from keeping the
        // activity alive.
        this.target = null;
    }
}
