/*
 * Lets the user edit an order remark: start passes the current text in an Intent extra, the screen
 * shows it with the cursor at the end, and the toolbar menu posts the edited text on the default
 * EventBus as an OrderRemarkEvent, then closes.
 */
package com.elvalix.nurse.android.customer.view.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.bean.OrderRemarkEvent;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;

/**
 * 订单备注
 */
public class OrderRemarkActivity extends BaseActivity {

    /**
     * Extra key shared by start and initViews; both must use the same key for the remark to
     * arrive.
     */
    private static final String EXTRA_REMARK = "remark";

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.tv_toolbar_title)
    TextView mTvTitle;

    @Bind(R.id.layout_toolbar_menu)
    View mLayoutMenu;

    @Bind(R.id.tv_toolbar_menu)
    TextView mTvMenu;

    @Bind(R.id.et_remark)
    EditText mEtRemark;

    /**
     * Remark read from the launching Intent, later overwritten with the submitted text; may be
     * null.
     */
    private String remark;

    public static void start(Context context, String remark) {
        Intent starter = new Intent(context, OrderRemarkActivity.class);
        starter.putExtra(EXTRA_REMARK, remark);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on super.onCreate having bound mEtRemark and read remark, so it must stay after
        // that call.
        showRemark();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_order_remark);
    }

    @Override
    protected void initListeners() {

        initToolbar(mToolbar);
        // Clears the toolbar's left and right content insets so the custom title and menu layouts
        // can reach its edges.
        mToolbar.setContentInsetsAbsolute(0, 0);

        mTvTitle.setText(R.string.page_title_order_remark);
        mTvMenu.setText(R.string.menu_submit_order_remark);

        mLayoutMenu.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            // Stays null when the extra is absent; showRemark copes with that.
            remark = intent.getStringExtra(EXTRA_REMARK);
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.layout_toolbar_back)
    @Override
    public void onLeftClick() {
        super.onLeftClick();
    }

    @OnClick(R.id.layout_toolbar_menu)
    @Override
    public void onRightClick() {
        // Only length is checked: more than 100 characters after trimming makes the tap do
        // nothing, with no message, while an empty remark is still submitted. For example, 101
        // characters are ignored and 100 are sent. submitRemark re-reads the untrimmed text, so
        // surrounding spaces stay in the posted value but don't count toward the limit.
        String remark = mEtRemark.getText().toString().trim();
        if (StringUtils.isNotEmpty(remark)) {
            if (remark.length() > 100) {
                return;
            }
        }
        submitRemark();
    }

    private void showRemark() {
        mEtRemark.setText(remark);
        // Puts the cursor after the last character; for a null or empty remark it uses 0, which
        // keeps length() from being called on null.
        mEtRemark.setSelection(StringUtils.isNotEmpty(remark) ? remark.length() : 0);
    }

    /**
     * 提交备注
     */
    private void submitRemark() {
        remark = mEtRemark.getText().toString();
        // Posting comes before finish, and no setResult is used, so the caller receives the text
        // only through this event.
        EventBus.getDefault().post(new OrderRemarkEvent(remark));
        finish();
    }
}
