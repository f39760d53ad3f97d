/*
 * Shows the confirmation page that FeedBackActivity opens after the server accepts a feedback
 * post. The shared title bar is reused: the back button, the title and the custom text are hidden,
 * and only btnCustom remains, restyled as a close icon that finishes the activity. Page start and
 * page end are reported to the analytics service on resume and pause.
 */
package com.zalderel.fendeb.app.ui.minepage;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;

import app.util.StatusBarUtils;

public class FeedBackSuccessActivity extends GlobalActivity {
  @BindView(R.id.btnBack) public Button btnBack;
  @BindView(R.id.tvTitle) public TextView tvTitle;
  @BindView(R.id.tvCustom) public TextView tvCustom;
  @BindView(R.id.btnCustom) public Button btnCustom;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_feed_back_success);
    ButterKnife.bind(this);

    initView();
    initListeners();
  }

  public final void initListeners() {
    btnCustom.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    });
  }

  public final void initView() {
    StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
    // INVISIBLE rather than GONE keeps the space of the hidden views, so the remaining button
    // stays where the layout places it.
    btnBack.setVisibility(View.INVISIBLE);
    tvTitle.setVisibility(View.INVISIBLE);
    tvCustom.setVisibility(View.INVISIBLE);
    btnCustom.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_close_gray));
    btnCustom.setVisibility(View.VISIBLE);
  }

  @Override public void onResume() {
    super.onResume();
    StatService.onPageStart(this, "FeedBackSuccessActivity");
  }

  @Override public void onPause() {
    super.onPause();
    StatService.onPageEnd(this, "FeedBackSuccessActivity");
  }
}
