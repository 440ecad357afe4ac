/*
 * Shows one aunt's certificate photos in a pull-to-refresh grid. The aunt id arrives as an intent
 * extra and a Retrofit request loads the photo list. The callbacks hand the outcome back as a
 * message to handleLoadMessage, which stops the refresh indicator and either shows a toast or
 * feeds the list to the grid adapter. The first load starts from onCreate, and each pull-down
 * refresh repeats it.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.elvalix.nurse.android.customer.core.AppConstants;
import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.model.AuntCertificatePhotoListModel;
import com.elvalix.nurse.android.customer.model.AuntCertificatePhotoModel;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.util.DensityUtil;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.util.ToastUtils;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;
import com.elvalix.nurse.android.customer.widget.EmptyRecyclerView;
import com.elvalix.nurse.android.customer.widget.GridSpacingDecoration;
import com.elvalix.nurse.android.customer.widget.PullToRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>阿姨证书照
 *
 */
public class AuntCertificatePhotoActivity extends BaseActivity {

    // 消息类型
    private static final int MSG_LOAD_FAILED = -1;
    /**
     * These are the message what codes posted by the load callbacks and switched on in
     * handleLoadMessage.
     */
    private static final int MSG_LOAD_SUCCESS = 1;
    // 阿姨ID
    private static final String EXTRA_AUNT_ID = "auntId";
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_toolbar_title)
    TextView mTvTitle;
    // 照片墙
    @Bind(R.id.layout_photo_grid)
    PullToRefreshLayout mLayoutPhotoGrid;
    @Bind(R.id.rv_photo_grid)
    EmptyRecyclerView mRvPhotoGrid;
    // 空白提示
    @Bind(R.id.layout_empty)
    View mViewEmpty;
    @Bind(R.id.tv_message)
    TextView mTvMessage;

    private String auntId;// 阿姨ID

    /**
     * Written by the load callback and read by showPhotos once the success message is handled;
     * null until the first successful load.
     */
    private List<AuntCertificatePhotoModel> photoList;// 阿姨证书照集合
    private AuntCertificatePhotoGridAdapter photoAdapter;// 阿姨证书照

    /**
     * <p>启动当前Activity
     *
     * @param context Context
     * @param auntId  阿姨ID
     */
    public static void startPhotoActivity(Context context, String auntId) {
        // The aunt id travels as the auntId extra and is read back in initViews.
        Intent intent = new Intent(context, AuntCertificatePhotoActivity.class);
        intent.putExtra(EXTRA_AUNT_ID, auntId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化消息处理器
        handler = new Handler(this::handleLoadMessage);
        loadPhotoList();
    }

    /**
     * Both outcomes first finish the refresh so the pull indicator stops. A failure shows the text
     * in msg.obj, or the default load-failed text when there is none: onFailure passes the server
     * error text, while a rejected response posts no text. Returning false lets the Handler's own
     * handleMessage run too.
     */
    boolean handleLoadMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD_FAILED:
                mLayoutPhotoGrid.finishRefresh();
                String errorMsg = (String) msg.obj;
                ToastUtils.showToast(this, StringUtils.isEmpty(errorMsg)
                        ? getString(R.string.toast_get_aunt_certificate_photo_list_failed) : errorMsg, Toast.LENGTH_SHORT);
                break;
            case MSG_LOAD_SUCCESS:
                mLayoutPhotoGrid.finishRefresh();
                showPhotos();
                break;
        }
        return false;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_aunt_photo);
    }

    @Override
    protected void initListeners() {
        // 页面内容
        initToolbar(mToolbar);
        // Clearing the toolbar's start and end content insets lets its child views begin at the
        // toolbar's edges.
        mToolbar.setContentInsetsAbsolute(0, 0);
        mTvTitle.setText(R.string.page_title_aunt_certificate_photo);
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (null != intent) {
            auntId = intent.getStringExtra(EXTRA_AUNT_ID);
        }
    }

    @Override
    protected void initData() {
        // The dp sizes become pixels for this screen's density. The grid gets 16dp side padding
        // and 24dp top and bottom padding, and the 18dp and 32dp values go to the spacing
        // decoration.
        int containerPadding = DensityUtil.dp2px(this, 16.0F);// 内边距
        int spanSpacing = DensityUtil.dp2px(this, 18.0F);// 网格间距
        int spanEndPadding = DensityUtil.dp2px(this, 24.0F);// 内边距
        int spanStartPadding = DensityUtil.dp2px(this, 32.0F);// 内边距
        // 照片布局（网格）
        mLayoutPhotoGrid.setHeaderRefresh(true);
        mLayoutPhotoGrid.setFooterRefresh(false);
        mLayoutPhotoGrid.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(View view) {
                loadPhotoList();
            }

            @Override
            public void onLoadMore(View view) {
            }
        });
        // 网格
        mRvPhotoGrid.setPadding(containerPadding, spanEndPadding, containerPadding, spanEndPadding);
        mRvPhotoGrid.setLayoutManager(new GridLayoutManager(this, AppConstants.SPAN_COUNT));
        mRvPhotoGrid.addItemDecoration(new GridSpacingDecoration(spanSpacing, spanStartPadding));
        // Declares that the grid's own size does not depend on its content, so adapter changes
        // skip a relayout of the RecyclerView itself.
        mRvPhotoGrid.setHasFixedSize(true);
        mRvPhotoGrid.setEmptyView(mViewEmpty);
        photoAdapter = new AuntCertificatePhotoGridAdapter(this);
        mRvPhotoGrid.setAdapter(photoAdapter);
        // 空白内容
        mTvMessage.setText(R.string.empty_list);
    }

    @Override
    @OnClick(R.id.layout_toolbar_back)
    public void onLeftClick() {
        super.onLeftClick();
    }

    @Override
    public void onRightClick() {
    }

    /**
     * <p>获取阿姨证书列表
     */
    private void loadPhotoList() {
        // With no network, nothing is requested and any running refresh is finished here.
        if (!ApiClient.getInstance().isNetworkAvailable(this)) {
            mLayoutPhotoGrid.finishRefresh();
            ToastUtils.showToast(this, R.string.toast_no_network, Toast.LENGTH_SHORT);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // auntId is null when the extra was missing; the map passes through removeNullValues
        // before the request.
        params.put("auntId", auntId);
        ApiClient.getApiService().obtainAuntCertificate(ApiClient.removeNullValues(params))
                .enqueue(new Callback<CommonResponseModel<AuntCertificatePhotoListModel>>() {
                    @Override
                    public void onResponse(Call<CommonResponseModel<AuntCertificatePhotoListModel>> call, Response<CommonResponseModel<AuntCertificatePhotoListModel>> response) {
                        CommonResponseModel<AuntCertificatePhotoListModel> body = response.body();
                        // Success needs a non-null body that reports success. An HTTP error gives
                        // a null body and so posts the failure message without text.
                        if (null != body && body.isSucceed()) {
                            // photoList is replaced before the message is posted, so showPhotos
                            // sees the new list.
                            photoList = body.getData().getPhotoList();
                            postEmptyMessage(MSG_LOAD_SUCCESS);
                        } else {
                            postEmptyMessage(MSG_LOAD_FAILED);
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponseModel<AuntCertificatePhotoListModel>> call, Throwable t) {
                        // onFailure covers requests that produced no response, such as a network
                        // error, and passes the server error text to show.
                        sendMessage(MSG_LOAD_FAILED, getString(R.string.toast_server_error));
                        Log.e("nurse.android.customer", "获取阿姨证书照列表失败");
                    }
                });
    }

    /**
     * <p>显示阿姨证书列表
     */
    private void showPhotos() {
        // The adapter takes the whole new list and every item is redrawn, since no finer change
        // notification is made.
        photoAdapter.setPhotos(photoList);
        photoAdapter.notifyDataSetChanged();
    }

}
