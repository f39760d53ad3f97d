/*
 * Binds the login activity's view fields for ButterKnife. The constructor looks up each id in the
 * source view and assigns the typed view to the matching target field, and unbind sets those
 * fields back to null. A second unbind call throws because target has already been cleared.
 */
package com.zalderel.fendeb.app.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

public class MessageLoginInputPhoneActivity_ViewBinding<T extends MessageLoginInputPhoneActivity> implements Unbinder {
    public T target;

    @UiThread
    public MessageLoginInputPhoneActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from the layout or the view has a
        // different type. The quoted field name is used in that error message.
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
        target.btnClearPhoneNumber = Utils.findRequiredViewAsType(source, R.id.btnClearPhoneNumber, "field 'btnClearPhoneNumber'", Button.class);
        target.btnSendCode = Utils.findRequiredViewAsType(source, R.id.btnSendCode, "field 'btnSendCode'", Button.class);
        target.tvAccountLogin = Utils.findRequiredViewAsType(source, R.id.tvAccountLogin, "field 'tvAccountLogin'", TextView.class);
        target.btnWechatLogin = Utils.findRequiredViewAsType(source, R.id.btnWechatLogin, "field 'btnWechatLogin'", Button.class);
        target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cbAgree, "field 'cbAgree'", CheckBox.class);
        target.tvXieYi = Utils.findRequiredViewAsType(source, R.id.tvXieYi, "field 'tvXieYi'", TextView.class);
        target.llAgreementLayout = Utils.findRequiredViewAsType(source, R.id.llAgreementLayout, "field 'llAgreementLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind. A call after the first one throws IllegalStateException
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnBack = null;
        target.etPhoneNumber = null;
        target.btnClearPhoneNumber = null;
        target.btnSendCode = null;
        target.tvAccountLogin = null;
        target.btnWechatLogin = null;
        target.cbAgree = null;
        target.tvXieYi = null;
        target.llAgreementLayout = null;

        // Clearing target last lets the guard above detect a repeated call.
        this.target = null;
    }
}
