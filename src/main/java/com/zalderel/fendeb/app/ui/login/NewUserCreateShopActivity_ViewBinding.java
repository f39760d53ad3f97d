/*
 * Connects NewUserCreateShopActivity's view fields to its layout. The constructor finds each view
 * by id in source and assigns it to the matching field of target, and unbind sets those fields and
 * the target reference back to null.
 */
package com.zalderel.fendeb.app.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalderel.fendeb.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewUserCreateShopActivity_ViewBinding<T extends NewUserCreateShopActivity> implements Unbinder {
    public T target;

    @UiThread
    public NewUserCreateShopActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredView throws when the id is absent from source, naming the field in the
        // message; the AsType variant also casts the view to the given class.
        target.statusBarView = Utils.findRequiredView(source, R.id.statusBarView, "field 'statusBarView'");
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", Button.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvCustom = Utils.findRequiredViewAsType(source, R.id.tvCustom, "field 'tvCustom'", TextView.class);
        target.ivEditShopHeadImage = Utils.findRequiredViewAsType(source, R.id.ivEditShopHeadImage, "field 'ivEditShopHeadImage'", CircleImageView.class);
        target.etShopName = Utils.findRequiredViewAsType(source, R.id.etShopName, "field 'etShopName'", EditText.class);
        target.btnCreateShop = Utils.findRequiredViewAsType(source, R.id.btnCreateShop, "field 'btnCreateShop'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws, so each binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.statusBarView = null;
        target.btnBack = null;
        target.tvTitle = null;
        target.tvCustom = null;
        target.ivEditShopHeadImage = null;
        target.etShopName = null;
        target.btnCreateShop = null;

        this.target = null;
    }
}
