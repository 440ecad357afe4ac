/*
 * Shows two aunt lists, history and collected, as the two pages of a ViewPager below two tab
 * headers. Tapping a header moves the pager to page 0 or 1, and any page change, whether from a
 * swipe or a tap, recolors the headers through updateTabHighlight. Both list fragments are built
 * once in initData and served to the pager adapter from the fragments list.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * “我的阿姨”页面
 */
public class MyAuntActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_toolbar_title)
    TextView mTvTitle;
    @Bind(R.id.tv_aunt_history)
    TextView mTvHistory;
    @Bind(R.id.view_aunt_history_highlight)
    View mViewHistoryHighlight;
    @Bind(R.id.tv_aunt_collection)
    TextView mTvCollection;
    @Bind(R.id.view_aunt_collection_highlight)
    View mViewCollectionHighlight;
    @Bind(R.id.vp_my_aunt)
    ViewPager mVpAunt;
    /**
     * Index 0 holds the TYPE_DEFAULT list under the history tab and index 1 the TYPE_COLLECTED
     * list under the collection tab; selectTab and updateTabHighlight both depend on this order.
     */
    private List<MyAuntListFragment> fragments;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyAuntActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_my_aunt);
    }

    @Override
    protected void initListeners() {
        initToolbar(mToolbar);
        mToolbar.setContentInsetsAbsolute(0, 0);
        mTvTitle.setText(R.string.page_title_my_aunt);
    }

    @Override
    protected void initViews() {
        // do nothing
    }

    @Override
    protected void initData() {
        fragments = new ArrayList<>();
        MyAuntListFragment historyFragment = MyAuntListFragment.newInstance(MyAuntListFragment.TYPE_DEFAULT);
        MyAuntListFragment collectionFragment = MyAuntListFragment.newInstance(MyAuntListFragment.TYPE_COLLECTED);

        fragments.add(historyFragment);
        fragments.add(collectionFragment);

        // The adapter hands out the two prebuilt instances, so getCount is two and a pager
        // position maps directly onto the list index.
        mVpAunt.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        mVpAunt.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // do nothing
            }

            @Override
            public void onPageSelected(int position) {
                // This listener runs for both swipes and setCurrentItem calls from selectTab, so
                // the highlight always follows the pager's page rather than the tap itself.
                updateTabHighlight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // do nothing
            }
        });
    }

    @Override
    @OnClick(R.id.layout_toolbar_back)
    public void onLeftClick() {
        // Adds only the click binding for the back area; the action itself is the base class's.
        super.onLeftClick();
    }

    @Override
    public void onRightClick() {
        // do nothing
    }

    @OnClick({R.id.layout_aunt_history, R.id.layout_aunt_collection})
    public void selectTab(View view) {
        // Only the two tab ids move the pager, to page 0 or 1; any other id leaves it where it is.
        switch (view.getId()) {
            case R.id.layout_aunt_history:
                mVpAunt.setCurrentItem(0);
                break;

            case R.id.layout_aunt_collection:
                mVpAunt.setCurrentItem(1);
                break;

            default:
                break;
        }
    }

    /**
     * 更新顶部导航项的高亮
     */
    private void updateTabHighlight(int selectIndex) {
        // Index 0 highlights history; every other index highlights collection, which with two
        // pages means index 1.
        if (selectIndex == 0) {
            mTvHistory.setTextColor(getResources().getColor(R.color.color_blue));
            mViewHistoryHighlight.setVisibility(View.VISIBLE);

            mTvCollection.setTextColor(getResources().getColor(R.color.color_dark_gray));
            mViewCollectionHighlight.setVisibility(View.GONE);
        } else {
            mTvHistory.setTextColor(getResources().getColor(R.color.color_dark_gray));
            mViewHistoryHighlight.setVisibility(View.GONE);

            mTvCollection.setTextColor(getResources().getColor(R.color.color_blue));
            mViewCollectionHighlight.setVisibility(View.VISIBLE);
        }
    }
}
