/*
 * Hosts two tab pages, home and mine, in one frame layout and switches between them by hiding the
 * current page and showing or adding the target. Pages are kept under the tags "home" and "mine":
 * initFragments uses these tags to find pages restored with the activity, and switchFragment uses
 * them when adding a page. Tab clicks first set the highlight through updateTabUi and then call
 * switchFragment, which keeps currentFragment in step. Views must be bound before the init calls,
 * which attach listeners and set the highlight.
 */
package com.zalderel.fendeb.app.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import com.zalderel.fendeb.app.ui.homepage.HomePageFragment;
import com.zalderel.fendeb.app.ui.minepage.MinePageFragment;

import app.util.DialogHelper;

public class MainActivity extends GlobalActivity implements View.OnClickListener {


    @BindView(R.id.flFragmentLayout)
    public FrameLayout flFragmentLayout;
    @BindView(R.id.ivHomePageIcon)
    public ImageView ivHomePageIcon;
    @BindView(R.id.tvHomePageTitle)
    public TextView tvHomePageTitle;
    @BindView(R.id.llHomePageTab)
    public LinearLayout llHomePageTab;
    @BindView(R.id.ivMineIcon)
    public ImageView ivMineIcon;
    @BindView(R.id.tvMineTitle)
    public TextView tvMineTitle;
    @BindView(R.id.llMinePageTab)
    public LinearLayout llMinePageTab;


    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * toast.
     */
    public long lastBackPressTime;
    public Fragment homePageFragment;
    public Fragment minePageFragment;
    /**
     * The page now shown; the next switch hides it and compares against it to skip a switch to the
     * same page.
     */
    public Fragment currentFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before the init calls, which use the bound views.
        ButterKnife.bind(this);

        initBase();
        initTabListeners();
        initFragments();


        //设置百度统计debug on关
        StatService.setDebugOn(false);
        StatService.setOn(this, 1);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Afterwards currentFragment is always the home page with tab 1 highlighted, whether the pages
     * were new or restored.
     */
    public final void initFragments() {
        FragmentManager fm = getSupportFragmentManager();
        homePageFragment = fm.findFragmentByTag("home");
        minePageFragment = fm.findFragmentByTag("mine");
        // Only the home page is added now; the mine page is added on its first switch.
        // Pages restored from saved state are reused, with the home page shown.
        FragmentTransaction ft = fm.beginTransaction();
        if (homePageFragment == null) {
            homePageFragment = new HomePageFragment();
            ft.add(R.id.flFragmentLayout, homePageFragment, "home");
        } else {
            ft.show(homePageFragment);
        }
        if (minePageFragment == null) {
            minePageFragment = new MinePageFragment();
        } else {
            ft.hide(minePageFragment);
        }
        // One commit applies the add, show and hide together; plain commit is allowed here because
        // the state is not yet saved during onCreate.
        ft.commit();
        currentFragment = homePageFragment;
        updateTabUi(1);
    }

    public final void initTabListeners() {
        llHomePageTab.setOnClickListener(this);
        llMinePageTab.setOnClickListener(this);
    }

    public final void initBase() {
        //全屏布局
        setFullscreenLayout();
    }

    /**
     * Does nothing when the target is current. The tag is chosen by identity: the home page gets
     * "home" and any other target "mine", matching the lookups in initFragments. These use plain
     * commit, which throws if it runs after the activity state was saved; here switches come only
     * from tab clicks.
     */
    public final void switchFragment(Fragment targetFragment) {
        if (currentFragment != targetFragment) {
            if (!targetFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().hide(currentFragment).add(R.id.flFragmentLayout, targetFragment, targetFragment == homePageFragment ? "home" : "mine").commit();
            } else {
                getSupportFragmentManager().beginTransaction().hide(currentFragment).show(targetFragment).commit();
            }
            currentFragment = targetFragment;
        }
    }

    /**
     * 1 highlights home and 2 highlights mine; each case restyles both tabs, and any other value
     * changes nothing.
     */
    public final void updateTabUi(int selected) {
        switch (selected) {
            case 1:
                ivHomePageIcon.setSelected(true);
                ivHomePageIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_home_pre));
                tvHomePageTitle.setTextColor(Color.parseColor("#3D7EFF"));
                ivMineIcon.setSelected(false);
                ivMineIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_mine_nor));
                tvMineTitle.setTextColor(Color.parseColor("#666666"));
                break;
            case 2:
                ivHomePageIcon.setSelected(false);
                ivHomePageIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_home_nor));
                tvHomePageTitle.setTextColor(Color.parseColor("#666666"));
                ivMineIcon.setSelected(true);
                ivMineIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_mine_pre));
                tvMineTitle.setTextColor(Color.parseColor("#3D7EFF"));
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume under the same name "MainActivity".
        StatService.onPageEnd(this, "MainActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.setAuthorizedState(this, true);
        StatService.onPageStart(this, "MainActivity");
    }


    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the stored time, say 1200 ms later, moves the task to
        // the background; a later one shows the toast again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            DialogHelper.showToast(this, "再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            moveTaskToBack(true);
        }
    }

    @Override
    public void onClick(View view) {
        // Highlight first, then switch; ids other than the two tabs are ignored.
        switch (view.getId()) {
            case R.id.llHomePageTab:
                updateTabUi(1);
                switchFragment(homePageFragment);
                break;
            case R.id.llMinePageTab:
                updateTabUi(2);
                switchFragment(minePageFragment);
                break;
        }
    }

}
