/*
 * Binds and releases the three views of MarketActivity. The constructor looks up each id in the
 * source view and assigns it to the target's public fields, and unbind sets those fields back to
 * null and drops the target.
 */
package com.zalderel.fendeb.app.ui.homepage.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class MarketActivity_ViewBinding<T extends MarketActivity> implements Unbinder {
    public T target;

    @UiThread
    public MarketActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.btnCustom = Utils.findRequiredViewAsType(source, R.id.btnCustom, "field 'btnCustom'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws here, so each binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.btnBack = null;
        target.tvTitle = null;
        target.btnCustom = null;

        this.target = null;
    }
}
