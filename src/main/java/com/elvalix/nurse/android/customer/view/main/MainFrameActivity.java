/*
 * Shows three main pages (home, order list and my) in a ViewPager with a bottom tab bar, and keeps
 * the tab icons and labels in step with the current page. initData builds the fragment, icon and
 * label lists in the same index order 0, 1, 2, and updateTabSelection, selectTab and the event
 * handlers all depend on that order. Tapping the order-list or my tab while logged out stores the
 * index in pendingTabIndex and opens LoginActivity. A later LoginSucceededEvent then switches to
 * that tab. EventBus events can also switch pages or open the update screen, and two back presses
 * close together exit the app.
 */
package com.elvalix.nurse.android.customer.view.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.elvalix.nurse.android.customer.core.AppConstants;
import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.bean.CheckUpdateEvent;
import com.elvalix.nurse.android.customer.bean.ShowHomeEvent;
import com.elvalix.nurse.android.customer.bean.MyTabSelectedEvent;
import com.elvalix.nurse.android.customer.bean.ShowOrderListEvent;
import com.elvalix.nurse.android.customer.bean.LoginSucceededEvent;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.model.SysConfigModel;
import com.elvalix.nurse.android.customer.service.UpdateService;
import com.elvalix.nurse.android.customer.util.AppManager;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;
import com.elvalix.nurse.android.customer.view.base.BaseFragment;
import com.elvalix.nurse.android.customer.view.common.UpdateActivity;
import com.elvalix.nurse.android.customer.view.home.HomeFragment;
import com.elvalix.nurse.android.customer.view.order.OrderListFragment;
import com.elvalix.nurse.android.customer.view.user.LoginActivity;
import com.elvalix.nurse.android.customer.view.user.MyFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * MainFrameActivity
 * 主窗口
 */
public class MainFrameActivity extends BaseActivity {
    /**
     * Starts at 0, so on the first press diff equals the current epoch time, far larger than any
     * short delay, and only the toast is shown.
     */
    private long lastBackPressTime; // 上次返回键按下时间
    @Bind(R.id.vp_content) ViewPager mViewPagerContent; // 内容面板（首页、预约列表、我的）
    @Bind(R.id.iv_home) ImageView mIvHome; // 底部导航条首页图标ImageView
    @Bind(R.id.tv_home) TextView mTvHome; // 底部导航条首页文本TextView
    @Bind(R.id.view_home_tips) View mViewHomeTips; // 首页提示View
    @Bind(R.id.iv_order_list) ImageView mIvOrderList; // 底部导航条预约列表图标ImageView
    @Bind(R.id.tv_order_list) TextView mTvOrderList; // 底部导航条预约列表文本TextView
    @Bind(R.id.view_order_list_tips) View mViewOrderListTips; // 预约列表提示View
    @Bind(R.id.iv_my) ImageView mIvMy; // 底部导航条我的图标ImageView
    @Bind(R.id.tv_my) TextView mTvMy; // 底部导航条我的文本TextView
    @Bind(R.id.view_my_tips) View mViewMyTips; // 我的提示View
    private List<BaseFragment> fragments; // 主面板Fragment列表
    private List<ImageView> tabIcons; // 底部导航条图标列表
    private List<TextView> tabLabels; // 底部导航条文本列表
    /**
     * -1 means no tab is waiting for login. selectTab sets this value, and the LoginSucceededEvent
     * handler consumes and resets it.
     */
    private int pendingTabIndex = -1; // 待选标签页索引

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainFrameActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the @Subscribe methods receive events
        // only while this activity exists.
        EventBus.getDefault().register(this);

        // Reads fragments, tabIcons and tabLabels, so those lists must already be filled before
        // this call. It highlights tab 0 at startup; after that the page change listener keeps the
        // highlight in step.
        updateTabSelection(0);

        checkUpdate();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        // The order here must match tabIcons and tabLabels and the fixed indices 0, 1 and 2 used
        // in selectTab and the event handlers.
        fragments = new ArrayList<>();
        fragments.add(HomeFragment.newInstance());
        fragments.add(OrderListFragment.newInstance());
        fragments.add(MyFragment.newInstance());

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        mViewPagerContent.setAdapter(adapter);
        // There are only three pages, so a limit of 3 keeps every fragment alive while the user
        // switches between them.
        mViewPagerContent.setOffscreenPageLimit(3);
        mViewPagerContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page selection from swipes and from setCurrentItem both arrive here, so the tab
                // highlight is updated in one place.
                updateTabSelection(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tabIcons = new ArrayList<>();
        tabIcons.add(mIvHome);
        tabIcons.add(mIvOrderList);
        tabIcons.add(mIvMy);

        tabLabels = new ArrayList<>();
        tabLabels.add(mTvHome);
        tabLabels.add(mTvOrderList);
        tabLabels.add(mTvMy);
    }

    @Override
    public void onRightClick() {
    }

    @Subscribe
    public void onEvent(ShowHomeEvent event) {
        // Switches straight to the home page; no login check is made for this event.
        mViewPagerContent.setCurrentItem(0);
    }

    @Subscribe
    public void onEvent(ShowOrderListEvent event) {
        // Switches straight to the order list, without the login check that selectTab applies.
        mViewPagerContent.setCurrentItem(1);
    }

    /**
     * 切换到登录前待选的标签页
     * @param event 事件对象
     */
    @Subscribe
    public void onEvent(LoginSucceededEvent event) {
        // With -1 nothing is pending, so a login that was not started from a tab tap leaves the
        // current page unchanged.
        if (pendingTabIndex != -1) {
            if (pendingTabIndex == 2) { // 我的
                // Posted before the switch, as selectTab does for the my tab, so the my page is
                // told it was selected.
                EventBus.getDefault().post(new MyTabSelectedEvent());
            }
            // Passing false jumps to the page without the smooth-scroll animation.
            mViewPagerContent.setCurrentItem(pendingTabIndex, false);
            // Reset so that a later, unrelated login does not jump to this tab again.
            pendingTabIndex = -1;
        }
    }

    @Subscribe
    public void onUpdateEvent(CheckUpdateEvent event) {
        SysConfigModel sysConfig = AppPreferences.getInstance().getSysConfig();
        // The update screen opens only when a stored config exists and has a non-empty download
        // URL.
        if (sysConfig != null && StringUtils.isNotEmpty(sysConfig.getDownloadUrl())) {
            UpdateActivity.start(this, sysConfig);
        }
    }

    /**
     * 返回按钮点击事件
     * 首次点击提示，再次点击后，退出程序
     */
    @Override
    public void onBackPressed() {
        long currentPressTime = System.currentTimeMillis();
        long diff = currentPressTime - lastBackPressTime;
        // Example: with a delay of 1000 ms, presses at 10000 and 10800 give diff 800, which is
        // below the delay, so the app exits. A second press at 11200 would give diff 1200, which
        // only shows the toast again and resets the timestamp.
        if (diff >= AppConstants.SHORT_DELAY_MS) { // 间隔不小于1.5秒，提示
            lastBackPressTime = currentPressTime;
            Toast.makeText(this, R.string.toast_exit_confirm, Toast.LENGTH_SHORT).show();
        } else { // 小于1.5秒，退出
            // The app is shut down through AppManager, and then the default back handling finishes
            // this activity.
            AppManager.getInstance().exitApp(this);
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate, so the bus does not keep a
        // reference to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({
            R.id.layout_home, // 首页
            R.id.layout_order_list, // 订单列表
            R.id.layout_my // 我的
    })
    public void selectTab(View view) {
        int index;
        int id = view.getId();
        if (id == R.id.layout_home) {
            index = 0;
        } else if (id == R.id.layout_order_list) {
            index = 1;
        } else {
            // Only three IDs are bound to this method, so any ID other than home and order list is
            // the my tab.
            index = 2;
        }
        // Home always opens. The other tabs need a login. Example: tapping layout_my while logged
        // out sets pendingTabIndex to 2 and starts LoginActivity, and the pager does not move.
        if (id == R.id.layout_home || AppPreferences.getInstance().isLoggedIn()) {
            mViewPagerContent.setCurrentItem(index);
            if (id == R.id.layout_my) {
                EventBus.getDefault().post(new MyTabSelectedEvent());
            }
        } else {
            pendingTabIndex = index;
            LoginActivity.start(this);
        }
    }

    private void updateTabSelection(int tabIndex) {
        // The loop is bounded by fragments.size() but indexes tabIcons and tabLabels, so all three
        // lists must have the same length.
        for (int i = 0; i < fragments.size(); i++) {
            // 图标
            ImageView iv = tabIcons.get(i);
            // 标签文本
            TextView label = tabLabels.get(i);
            if (i == tabIndex) {
                iv.setSelected(true);
                label.setSelected(true);
            } else {
                iv.setSelected(false);
                label.setSelected(false);
            }
        }
    }

    private void checkUpdate() {
        UpdateService.startUpdate(this, true);
    }

    /**
     * 设置View可视
     *
     * @param v   View对象
     * @param yes 显/隐
     */
    private void setViewVisible(View v, boolean yes) {
        // GONE is used instead of INVISIBLE, so a hidden view also takes up no layout space.
        v.setVisibility(yes ? View.VISIBLE : View.GONE);
    }
}
