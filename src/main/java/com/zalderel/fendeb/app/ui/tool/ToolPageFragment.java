/*
 * Shows the operations-tool page. The layout is inflated and its views are bound with ButterKnife.
 * The page then sizes a status-bar spacer, sets the status-bar colour, hides the back button and
 * sets the title. Tapping btnSetMs opens MsListActivity. Page start and end are reported to Baidu
 * Mobile Stats from onResume and onPause, and the view binding is released in onDestroyView.
 */
package com.zalderel.fendeb.app.ui.tool;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.util.StatusBarUtils;

import com.baidu.mobstat.StatService;
import com.zalderel.fendeb.R;


public class ToolPageFragment extends Fragment {

    public Unbinder unbinder;
    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvCustom)
    public TextView tvCustom;
    @BindView(R.id.btnCustom)
    public Button btnCustom;
    @BindView(R.id.statusBarView)
    public View statusBarView;
    @BindView(R.id.ivMsIcon)
    public ImageView ivMsIcon;
    @BindView(R.id.btnSetMs)
    public Button btnSetMs;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tool_page, container, false);
        // Binding must come before initViews and setupClickListeners, because both read the
        // annotated view fields, which are null until bound.
        unbinder = ButterKnife.bind(this, v);
        initViews();
        setupClickListeners();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets every bound view field back to null, so no code may touch them again
        // until the next onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause are paired by this page name, so the two
        // strings must stay identical.
        StatService.onPageStart(getContext(), "ToolPageFragment");


    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getContext(), "ToolPageFragment");
    }

    public final void initViews() {
        setStatusBarHeight();
        StatusBarUtils.setStatusBarColor(getActivity(), Color.parseColor("#3D7EFF"), false);
        btnBack.setVisibility(View.GONE);
        tvTitle.setText("运营工具");
    }

    public final void setupClickListeners() {
        btnSetMs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts a new MsListActivity with no extras.
                Intent intent = new Intent(getContext(), MsListActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * On KitKat and later the spacer takes the status bar's height, and on older versions it gets
     * zero height. The params object is changed in place without setLayoutParams, which works
     * because this runs inside onCreateView before the first layout pass reads it.
     */
    public final void setStatusBarHeight() {
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            layoutParams.height = StatusBarUtils.getStatusBarHeight(getContext());
        } else {
            layoutParams.height = 0;
        }
    }

}
