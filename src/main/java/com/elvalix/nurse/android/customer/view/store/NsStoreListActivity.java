/*
 * Lists the service stores in a pull-to-refresh list and opens a store's detail page when one is
 * tapped. loadStoreList runs once in onCreate and again on each pull-down. Its callback keeps the
 * list in mStores and posts a message. onMessage, reached through StoreListHandlerCallback, ends
 * the refresh animation and then either refreshes the adapter or shows a failure toast. A tap goes
 * from StoreItemClickListener to NsStoreListAdapter.onItemClick, which posts a StoreHolder on the
 * default EventBus. This activity receives that event in onEvent while it is registered, between
 * onCreate and onDestroy.
 */
package com.elvalix.nurse.android.customer.view.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.bean.StoreHolder;
import com.elvalix.nurse.android.customer.util.ToastUtils;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.model.StoreModel;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;
import com.elvalix.nurse.android.customer.widget.EmptyRecyclerView;
import com.elvalix.nurse.android.customer.widget.MarqueeTextView;
import com.elvalix.nurse.android.customer.widget.PullToRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>服务门店列表页面</p>
 */
public class NsStoreListActivity extends BaseActivity {
    // 获取门店列表失败
    private static final int MSG_LOAD_FAILED = -1;
    // 获取门店列表成功
    private static final int MSG_LOAD_SUCCESS = 1;

    /**
     * These fields are assigned by NsStoreListActivity$$ViewBinder, which is why they are not
     * private.
     */
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    // Toolbar标题
    @Bind(R.id.tv_toolbar_title)
    TextView mTvTitle;
    // 门店列表下拉刷新Layout
    @Bind(R.id.layout_store_list)
    PullToRefreshLayout mLayoutStoreList;
    // 门店列表
    @Bind(R.id.rv_store_list)
    EmptyRecyclerView mRvStoreList;
    // 门店列表为空时显示的控件
    @Bind(R.id.layout_empty)
    View mViewEmpty;
    // 空列表提示
    @Bind(R.id.tv_message)
    TextView mTvMessage;

    // 门店描述
    @Bind(R.id.tv_store_desc)
    MarqueeTextView mTvStoreDesc;

    /**
     * Created in initData; showStoreList gives it the new list after each successful load.
     */
    private NsStoreListAdapter mAdapter;

    /**
     * Replaced as a whole on each successful load, never appended to. It may be null, which the
     * adapter shows as zero rows.
     */
    private List<StoreModel> mStores;

    /**
     * 开始当前Activity
     *
     * @param context Context
     */
    public static void start(final Context context) {
        Intent intent = new Intent(context, NsStoreListActivity.class);
        context.startActivity(intent);
    }

    /**
     * EventBus接收事件
     *
     * @param holder StoreHolder
     */
    @Subscribe
    public void onEvent(final StoreHolder holder) {
        // 打开门店详情
        NsStoreDetailActivity.start(this, holder.getStore().getStoreId());
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler is set before loadStoreList starts, because the request's results come back
        // as messages.
        handler = new Handler(StoreListHandlerCallback.create(this));
        // 注册EventBus
        EventBus.getDefault().register(this);
        // 获取门店列表
        loadStoreList();

        // A marquee TextView scrolls only while it is focused or selected, so the description is
        // given focus here.
        mTvStoreDesc.requestFocus();
    }

    /**
     * 处理消息
     *
     * @param message Message
     * @return boolean
     */
    boolean onMessage(final Message message) {
        // Both cases stop the pull-to-refresh animation first, since either one can end a refresh
        // that the user started.
        switch (message.what) {
            case MSG_LOAD_SUCCESS:
                mLayoutStoreList.finishRefresh();
                showStoreList();
                break;
            case MSG_LOAD_FAILED:
                mLayoutStoreList.finishRefresh();
                // Any text carried in message.obj is ignored here; the list-failure string is
                // always shown.
                ToastUtils.showToast(this, R.string.toast_get_store_list_failed, Toast.LENGTH_SHORT);
                break;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Unregistering ends onEvent delivery, so taps posted after this no longer open a detail
        // page from this activity.
        super.onDestroy();
        // 取消注册EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_ns_store_list);
    }

    @Override
    protected void initListeners() {
        initToolbar(mToolbar);
        // 去掉Toolbar内容的左右边距
        mToolbar.setContentInsetsAbsolute(0, 0);
        mTvTitle.setText(R.string.page_title_store_list);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // 只启用下拉刷新
        mLayoutStoreList.setHeaderRefresh(true);
        mLayoutStoreList.setFooterRefresh(false);
        // Each pull-down runs loadStoreList again, and the new result replaces the whole list.
        mLayoutStoreList.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            /**
             * 刷新数据
             *
             * @param pullToRefreshLayout PullToRefreshLayout
             */
            @Override
            public void onRefresh(final View pullToRefreshLayout) {
                // 获取门店列表
                loadStoreList();
            }

            /**
             * 加载更多数据
             *
             * @param pullToRefreshLayout PullToRefreshLayout
             */
            @Override
            public void onLoadMore(final View pullToRefreshLayout) {

            }
        });

        // 显示门店列表，使用纵向LinearLayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        mRvStoreList.setLayoutManager(layoutManager);
        // RecyclerView大小不随内容变化
        mRvStoreList.setHasFixedSize(true);
        // 没有数据时显示的空view
        mRvStoreList.setEmptyView(mViewEmpty);

        // The new adapter has no stores, so getItemCount is 0 until the first successful load.
        mAdapter = new NsStoreListAdapter(this);
        mRvStoreList.setAdapter(mAdapter);

        // This text is shown inside mViewEmpty when the list has no rows.
        mTvMessage.setText(R.string.empty_list);
    }

    @OnClick(R.id.layout_toolbar_back)
    @Override
    public void onLeftClick() {
        super.onLeftClick();
    }

    @Override
    public void onRightClick() {

    }

    /**
     * 获取门店列表
     */
    private void loadStoreList() {
        // With no network no message will arrive, so the refresh animation is stopped here
        // directly.
        if (!ApiClient.getInstance().isNetworkAvailable(this)) {
            ToastUtils.showToast(this, R.string.toast_no_network, Toast.LENGTH_SHORT);
            mLayoutStoreList.finishRefresh();
            return;
        }

        // No loading dialog is shown for this request; the pull-to-refresh header is the only
        // progress shown.
        ApiClient.getApiService().obtainStoreList()
                .enqueue(new Callback<CommonResponseModel<List<StoreModel>>>() {
                    @Override
                    public void onResponse(final Call<CommonResponseModel<List<StoreModel>>> call,
                                           final Response<CommonResponseModel<List<StoreModel>>> response) {
                        CommonResponseModel<List<StoreModel>> body = response.body();
                        // A null body, such as Retrofit gives for a non-2xx response, or a body
                        // whose isSucceed is false, both end in the generic failure toast.
                        if (body != null && body.isSucceed()) {
                            mStores = body.getData();
                            postEmptyMessage(MSG_LOAD_SUCCESS);
                        } else {
                            postEmptyMessage(MSG_LOAD_FAILED);
                        }
                    }

                    @Override
                    public void onFailure(final Call<CommonResponseModel<List<StoreModel>>> call,
                                          final Throwable t) {
                        sendMessage(MSG_LOAD_FAILED, getString(R.string.toast_server_error));

                        Log.e("nurse.android.customer", "获取Acme门店列表失败", t);
                    }
                });
    }

    /**
     * 展示门店列表
     */
    private void showStoreList() {
        // notifyDataSetChanged redraws every row, because the whole list may have changed.
        mAdapter.setStores(mStores);
        mAdapter.notifyDataSetChanged();
    }
}
