/*
 * Shows a result screen with a fixed title and three buttons, and routes the user onward according
 * to the permission level that UserDao stores. onCreate inflates the layout, binds the fields with
 * ButterKnife, then runs initViews and initListeners, both of which read the bound fields. Each
 * routing handler reads the user fresh and picks a destination for permission 0 or 1; for any
 * other value it only finishes this screen. onResume and onPause report page start and end to
 * StatService under one page name.
 */
package com.zalderel.fendeb.app.ui.homepage.order;

import android.content.Intent;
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
import com.zalderel.fendeb.app.model.User;
import com.zalderel.fendeb.app.ui.ChildActivity;
import com.zalderel.fendeb.app.ui.MainActivity;

import app.util.StatusBarUtils;

import app.util.db.UserDao;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class HeXiaoSuccessActivity extends GlobalActivity {

    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.btnBackHome)
    public Button btnBackHome;
    @BindView(R.id.btnLookOrder)
    public Button btnLookOrder;

    /**
     * 初始化监听器
     */
    public final void initListeners() {
        // Back just closes this screen, returning to the activity below it in the task.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnBackHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than cached, so the branch follows whatever user is
                // currently stored.
                User user = UserDao.getUser(HeXiaoSuccessActivity.this);
                if (user.getPermissions() == 0){
                    Intent intent = new Intent(HeXiaoSuccessActivity.this, MainActivity.class);
                    // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward, removes
                    // the activities above it, and delivers the intent to that instance instead of
                    // creating a new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }else if (user.getPermissions() == 1){
                    Intent intent = new Intent(HeXiaoSuccessActivity.this, ChildActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                // Finishing after startActivity also covers a permission value that matched
                // neither branch, leaving the user on the screen below.
                finish();
            }
        });
        btnLookOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = UserDao.getUser(HeXiaoSuccessActivity.this);
                if (user.getPermissions() == 0){
                    Intent intent = new Intent(HeXiaoSuccessActivity.this,
                            MyBusinessOrderListActivity.class);
                    // Opens the list at tab index 2; no clear flags are set, so the list is
                    // stacked on top of the current task.
                    intent.putExtra("tabIndex", 2);
                    startActivity(intent);
                }else if (user.getPermissions() == 1){
                    Map<String, Object> map = new HashMap<>();
                    // The event is posted on the default bus before ChildActivity is brought
                    // forward with the same flags the home button uses.
                    map.put("event", "LookHeXiaoOrder");
                    EventBus.getDefault().post(map);

                    Intent intent = new Intent(HeXiaoSuccessActivity.this, ChildActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                finish();
            }
        });
    }

    /**
     * 初始化视图控件
     */
    public final void initViews() {
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, true);
        btnBack.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_back_black));
        tvTitle.setText("核销成功");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hexiao_success);

        // Binding must come before initViews and initListeners, which dereference the annotated
        // fields.
        ButterKnife.bind(this);

        initViews();
        initListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must use the same page name as onPageStart so the two calls pair up.
        StatService.onPageEnd(this, "HeXiaoSuccessActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "HeXiaoSuccessActivity");
    }

}
