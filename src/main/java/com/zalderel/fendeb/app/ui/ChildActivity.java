/*
 * Hosts three tab pages in one frame layout and switches among them by hiding the current page and
 * showing or adding the target, so each page is created once and keeps its state. Tab clicks first
 * update the tab highlight through updateTabUi and then call switchFragment. An EventBus map whose
 * "event" is "LookHeXiaoOrder" takes the same steps after a 500 ms wait on the handler.
 * currentFragment is the shared state: initFragments sets it from whichever page is visible after
 * a restore, and switchFragment keeps it in step. Views must be bound before any of this runs, and
 * the EventBus registration from onCreate is removed in onDestroy.
 */
package com.zalderel.fendeb.app.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.zalderel.fendeb.R;
import com.zalderel.fendeb.app.global.GlobalActivity;
import com.zalderel.fendeb.app.ui.child.hexiaopage.HeXiaoPageFragment;
import com.zalderel.fendeb.app.ui.child.listpage.ListPageFragment;
import com.zalderel.fendeb.app.ui.child.minepage.ChildMinePageFragment;

import app.util.DialogHelper;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChildActivity extends GlobalActivity implements View.OnClickListener {

    @BindView(R.id.flFragmentLayout)
    public FrameLayout flFragmentLayout;
    @BindView(R.id.ivMineIcon)
    public ImageView ivMineIcon;
    @BindView(R.id.tvMineTitle)
    public TextView tvMineTitle;
    @BindView(R.id.llMinePageTab)
    public LinearLayout llMinePageTab;
    @BindView(R.id.ivHeXiaoPageIcon)
    public ImageView ivHeXiaoPageIcon;
    @BindView(R.id.tvHeXiaoPageTitle)
    public TextView tvHeXiaoPageTitle;
    @BindView(R.id.llHeXiaoPageTab)
    public LinearLayout llHeXiaoPageTab;
    @BindView(R.id.ivListPageIcon)
    public ImageView ivListPageIcon;
    @BindView(R.id.tvListPageTitle)
    public TextView tvListPageTitle;
    @BindView(R.id.llListPageTab)
    public LinearLayout llListPageTab;


    /**
     * Starts at 0, so the first press always falls outside the 2000 ms window and only shows the
     * toast.
     */
    public long lastBackPressTime;  //上次按返回键时间
    public Fragment hexiaoPageFragment;
    public Fragment listPageFragment;
    public Fragment minePageFragment;
    /**
     * The page now shown; switchFragment compares against it to skip redundant switches and hides
     * it before showing another.
     */
    public Fragment currentFragment;
    /**
     * Holds only the delayed tab switch posted from the event subscriber.
     */
    private final Handler handler = new Handler();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child);
        // Must come before the init calls, which attach listeners to and restyle the bound tab
        // views.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);


        initBase();
        initTabListeners();
        initFragments();


        //设置百度统计debug on关
        StatService.setDebugOn(false);
        StatService.setOn(this, 1);
    }



    /**
     * Each page is looked up by its class name, the same tag switchFragment uses when adding it,
     * so after the activity is recreated the restored pages are reused instead of duplicated. Only
     * the first page is added here; the other two are added on their first switch. Then the
     * visible page is chosen: if the list page was restored and not hidden, currentFragment
     * becomes it and tab 2 is highlighted; otherwise it stays the first page with tab 1.
     */
    public final void initFragments() {
        FragmentManager fm = getSupportFragmentManager();
        hexiaoPageFragment = fm.findFragmentByTag(HeXiaoPageFragment.class.getName());
        if (hexiaoPageFragment == null) hexiaoPageFragment = new HeXiaoPageFragment();
        listPageFragment = fm.findFragmentByTag(ListPageFragment.class.getName());
        if (listPageFragment == null) listPageFragment = new ListPageFragment();
        minePageFragment = fm.findFragmentByTag(ChildMinePageFragment.class.getName());
        if (minePageFragment == null) minePageFragment = new ChildMinePageFragment();
        if (!hexiaoPageFragment.isAdded()) {
            fm.beginTransaction().add(R.id.flFragmentLayout, hexiaoPageFragment, HeXiaoPageFragment.class.getName()).commit();
        }
        currentFragment = hexiaoPageFragment;
        updateTabUi(1);
        // The list page is checked before the mine page, so if both were visible the list page
        // wins.
        if (listPageFragment.isAdded() && !listPageFragment.isHidden()) {
            currentFragment = listPageFragment;
            updateTabUi(2);
        } else if (minePageFragment.isAdded() && !minePageFragment.isHidden()) {
            currentFragment = minePageFragment;
            updateTabUi(3);
        }
    }

    public final void initTabListeners() {
        llHeXiaoPageTab.setOnClickListener(this);
        llListPageTab.setOnClickListener(this);
        llMinePageTab.setOnClickListener(this);
    }

    public final void initBase() {
        //全屏布局
        setFullscreenLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending delayed switch so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Does nothing when the target is already current. A page not yet added is added under its
     * class name as tag; an added one is just shown. commitAllowingStateLoss lets the switch go
     * through even after the state has been saved, for example when the delayed event switch
     * fires, at the cost that the change may be missing from the saved state.
     */
    public final void switchFragment(Fragment targetFragment) {
        if (currentFragment != targetFragment) {
            if (!targetFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().hide(currentFragment).add(R.id.flFragmentLayout, targetFragment, targetFragment.getClass().getName()).commitAllowingStateLoss();
            } else {
                getSupportFragmentManager().beginTransaction().hide(currentFragment).show(targetFragment).commitAllowingStateLoss();
            }
            currentFragment = targetFragment;
        }
    }

    /**
     * 1 selects the first page, 2 the list page, 3 the mine page; every case restyles all three
     * tabs so exactly one is highlighted, and any other value changes nothing.
     */
    public final void updateTabUi(int selected) {
        switch (selected) {
            case 1:
                ivHeXiaoPageIcon.setSelected(true);
                ivHeXiaoPageIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_hexiao_pre));
                tvHeXiaoPageTitle.setTextColor(Color.parseColor("#3D7EFF"));
                ivListPageIcon.setSelected(false);
                ivListPageIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_list_nor));
                tvListPageTitle.setTextColor(Color.parseColor("#666666"));
                ivMineIcon.setSelected(false);
                ivMineIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_mine_nor));
                tvMineTitle.setTextColor(Color.parseColor("#666666"));
                break;

            case 2:
                ivHeXiaoPageIcon.setSelected(false);
                ivHeXiaoPageIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_hexiao_nor));
                tvHeXiaoPageTitle.setTextColor(Color.parseColor("#666666"));
                ivListPageIcon.setSelected(true);
                ivListPageIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_list_pre));
                tvListPageTitle.setTextColor(Color.parseColor("#3D7EFF"));
                ivMineIcon.setSelected(false);
                ivMineIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_mine_nor));
                tvMineTitle.setTextColor(Color.parseColor("#666666"));
                break;

            case 3:
                ivHeXiaoPageIcon.setSelected(false);
                ivHeXiaoPageIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_hexiao_nor));
                tvHeXiaoPageTitle.setTextColor(Color.parseColor("#666666"));
                ivListPageIcon.setSelected(false);
                ivListPageIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_list_nor));
                tvListPageTitle.setTextColor(Color.parseColor("#666666"));
                ivMineIcon.setSelected(true);
                ivMineIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_mine_pre));
                tvMineTitle.setTextColor(Color.parseColor("#3D7EFF"));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Example: with the last press at 0, a press at 10000 ms shows the toast and stores 10000;
        // a press at 11500 ms is 1500 ms later, so the task moves to the background, while one at
        // 12500 ms would show the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            DialogHelper.showToast(this, "再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Sends the whole task to the background rather than finishing the activity.
            moveTaskToBack(true);
        }
    }

    @Override
    public void onClick(View v) {
        // The highlight is updated before the switch; clicks from other views match no case.
        switch (v.getId()) {
            case R.id.llHeXiaoPageTab:
                updateTabUi(1);
                switchFragment(hexiaoPageFragment);
                break;
            case R.id.llListPageTab:
                updateTabUi(2);
                switchFragment(listPageFragment);
                break;
            case R.id.llMinePageTab:
                updateTabUi(3);
                switchFragment(minePageFragment);
                break;
        }
    }


    /**
     * Receives every Map<String, Object> posted to the default bus, on the main thread; maps
     * without an "event" key are ignored, and the value under it must be a non-null String.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLookHeXiaoOrderListener(Map<String, Object> dataMap) {
        if (dataMap.containsKey("event")) {
            String event = (String) dataMap.get("event");
            // Example: posting a map with "event" set to "LookHeXiaoOrder" highlights tab 2 and
            // shows the list page 500 ms later; any other value is ignored.
            if (event.equals("LookHeXiaoOrder")) {
                // The handler is bound to the main looper; the switch happens 500 ms later.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        updateTabUi(2);
                        switchFragment(listPageFragment);
                    }
                }, 500);
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume under the same page name, so each visit is recorded
        // as a start and an end.
        StatService.onPageEnd(this, "ChildActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.setAuthorizedState(this, true);
        StatService.onPageStart(this, "ChildActivity");
    }
}
