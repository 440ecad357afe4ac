/*
 * Hosts an aunt page that shows either a list fragment or a map fragment in one container, toggled
 * by the toolbar menu button. initData creates both fragments once and keeps them in fields.
 * switchMode swaps which one the container holds, and the menu text names the mode the button will
 * switch to.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;

import java.util.List;

public class NsAuntActivity extends BaseActivity {

    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.tv_toolbar_title) TextView mTvTitle;
    @Bind(R.id.layout_toolbar_menu) View mLayoutMenu;
    @Bind(R.id.tv_toolbar_menu) TextView mTvMenu;

    @Bind(R.id.layout_container) View mLayoutContainer;

    private NsAuntListFragment listFragment;
    private NsAuntMapFragment mapFragment;
    /**
     * Starts true, so the first switchMode call in onCreate needs forceReplace to put the list in
     * place.
     */
    private boolean isListShown = true;

    private FragmentManager fragmentManager;

    public static void start(Context context) {
        Intent intent = new Intent(context, NsAuntActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on listFragment, mapFragment and fragmentManager being set by initData before
        // this call; otherwise showFragment has no fragment or manager to use.
        switchMode(true, true);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_ns_aunt);
    }

    @Override
    protected void initListeners() {
        initToolbar(mToolbar);
        mToolbar.setContentInsetsAbsolute(0, 0);

        mTvTitle.setText(R.string.page_title_aunt);
        // The menu starts labelled with the map mode, matching the list shown first.
        mTvMenu.setText(R.string.menu_ns_aunt_mode_map);
        mLayoutMenu.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        listFragment = NsAuntListFragment.newInstance();
        mapFragment = NsAuntMapFragment.newInstance();
        fragmentManager = getSupportFragmentManager();
    }

    @OnClick(R.id.layout_toolbar_back)
    @Override
    public void onLeftClick() {
        super.onLeftClick();
    }

    @OnClick(R.id.layout_toolbar_menu)
    @Override
    public void onRightClick() {
        // Each tap asks for the other mode; for example, with the list shown, switchMode(false,
        // false) shows the map and relabels the menu to the list mode.
        switchMode(!isListShown, false);
    }

    /**
     * Switch the display mode between list and map
     * @param isListMode if true, switch to list; otherwise, switch to map
     * @param forceReplace if true, replace even the current display mode
     *                     is equal to the required.
     */
    private void switchMode(boolean isListMode, boolean forceReplace) {
        // A request for the mode already shown is ignored unless forced.
        if ((isListShown != isListMode) || forceReplace) {
            isListShown = isListMode;
            mTvMenu.setText(isListShown ? R.string.menu_ns_aunt_mode_map : R.string.menu_ns_aunt_mode_list);
            showFragment(isListShown ? listFragment : mapFragment);
        }
    }

    /**
     * Show the specified fragment
     * @param fragment the specified fragment
     */
    private void showFragment(Fragment fragment) {
        List<Fragment> fragments = fragmentManager.getFragments();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // With no fragment yet in the manager, the first one is added without a transition; later
        // switches replace the container's fragment with a fade.
        if (fragments == null || fragments.size() <= 0) {
            transaction.add(R.id.layout_container, fragment).commit();

        } else {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .replace(R.id.layout_container, fragment)
                    .commit();
        }
    }

}
