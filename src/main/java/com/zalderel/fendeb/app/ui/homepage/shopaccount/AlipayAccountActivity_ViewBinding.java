/*
 * Wires AlipayAccountActivity's view fields to views in a given root and clears them again. The
 * constructor resolves each id in the source view, casts it to the field's type and stores it on
 * the target; the lookup utility raises an error naming the field when a required view is missing
 * or has the wrong type. unbind nulls every one of those fields and then its own target reference,
 * so it may run only once per binding.
 */
package com.zalderel.fendeb.app.ui.homepage.shopaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

/**
 * The type parameter lets the same binding fill the fields of a subclass of the activity.
 */
public class AlipayAccountActivity_ViewBinding<T extends AlipayAccountActivity> implements Unbinder {
    public T target;

    @UiThread
    public AlipayAccountActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvCustom = Utils.findRequiredViewAsType(source, R.id.tvCustom, "field 'tvCustom'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        target.etNumber = Utils.findRequiredViewAsType(source, R.id.etNumber, "field 'etNumber'", EditText.class);
        target.tvShortPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvShortPhoneNumber, "field 'tvShortPhoneNumber'", TextView.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
        target.btnSendCode = Utils.findRequiredViewAsType(source, R.id.btnSendCode, "field 'btnSendCode'", Button.class);
        target.btnSet = Utils.findRequiredViewAsType(source, R.id.btnSet, "field 'btnSet'", Button.class);
        target.llInputLayout = Utils.findRequiredViewAsType(source, R.id.llInputLayout, "field 'llInputLayout'", LinearLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
        target.llShowInfoLayout = Utils.findRequiredViewAsType(source, R.id.llShowInfoLayout, "field 'llShowInfoLayout'", LinearLayout.class);
    }

    /**
     * Throws if called a second time, since the first call has already cleared target; subclasses
     * overriding this must call through to keep the fields released.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnBack = null;
        target.tvTitle = null;
        target.tvCustom = null;
        target.etName = null;
        target.etNumber = null;
        target.tvShortPhoneNumber = null;
        target.etCode = null;
        target.btnSendCode = null;
        target.btnSet = null;
        target.llInputLayout = null;
        target.tvName = null;
        target.tvNumber = null;
        target.llShowInfoLayout = null;

        this.target = null;
    }
}
