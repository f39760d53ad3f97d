/*
 * Binds ToolPageFragment's seven annotated view fields from the inflated view by resource id, and
 * sets them back to null on unbind. ButterKnife.bind in the fragment finds this class by its
 * Target_ViewBinding name.
 */
package com.zalderel.fendeb.app.ui.tool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class ToolPageFragment_ViewBinding<T extends ToolPageFragment> implements Unbinder {
    public T target;

    @UiThread
    public ToolPageFragment_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // field name string appears in that error.
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvCustom = Utils.findRequiredViewAsType(source, R.id.tvCustom, "field 'tvCustom'", TextView.class);
        target.btnCustom = Utils.findRequiredViewAsType(source, R.id.btnCustom, "field 'btnCustom'", Button.class);
        target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
        target.ivMsIcon = Utils.findRequiredViewAsType(source, R.id.ivMsIcon, "field 'ivMsIcon'", ImageView.class);
        target.btnSetMs = Utils.findRequiredViewAsType(source, R.id.btnSetMs, "field 'btnSetMs'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of unbind, so a second call throws here instead of silently
        // succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnBack = null;
        target.tvTitle = null;
        target.tvCustom = null;
        target.btnCustom = null;
        target.statusBarView = null;
        target.ivMsIcon = null;
        target.btnSetMs = null;

        this.target = null;
    }
}
