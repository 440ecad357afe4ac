/*
 * Shows the employer evaluations for one aunt in a pull-to-refresh list. start passes the aunt id
 * as an intent extra, and initViews reads it back. onCreate and every pull-down refresh call
 * loadEvaluations, which requests the list through ApiClient. The Retrofit callback stores the
 * data in evaluations and posts a success or failure code to handler. handleMessage then calls
 * finishRefresh and either pushes the list into the adapter or shows a toast.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.model.OrderEvaluationModel;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.util.ToastUtils;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;
import com.elvalix.nurse.android.customer.widget.EmptyRecyclerView;
import com.elvalix.nurse.android.customer.widget.PullToRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <p>
 * Description: 阿姨雇主评价页面
 */
public class AuntEvaluationActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_toolbar_title)
    TextView mTvTitle;

    @Bind(R.id.layout_evaluation_list)
    PullToRefreshLayout mLayoutEvaluationList;
    @Bind(R.id.rv_evaluation_list)
    EmptyRecyclerView mRvEvaluationList;
    @Bind(R.id.layout_empty)
    View mViewEmpty;
    @Bind(R.id.tv_message)
    TextView mTvMessage;

    /**
     * Created in initData; showEvaluations hands it the latest list.
     */
    private AuntEvaluationListAdapter adapter;
    /**
     * Last list received from the server. When the response carries no data it is null, and the
     * adapter then reports zero items.
     */
    private List<OrderEvaluationModel> evaluations;

    /**
     * Serves as both the intent extra key and the request parameter name, so changing it changes
     * both.
     */
    private static final String AUNT_ID_KEY = "auntId";

    private String auntId;

    /**
     * Codes compared against msg.what in handleMessage.
     */
    private static final int MSG_LOAD_SUCCESS = 1;
    private static final int MSG_LOAD_FAILED = -1;

    /**
     * Launches the page for the given aunt; initViews reads the id back.
     */
    public static void start(Context context, String auntId) {
        Intent intent = new Intent(context, AuntEvaluationActivity.class);
        intent.putExtra(AUNT_ID_KEY, auntId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化Handler
        handler = new Handler(this::handleMessage);
        // loadEvaluations uses mLayoutEvaluationList and auntId, so it may only run once both are
        // set up.
        loadEvaluations();
    }

    /**
     * Returning false lets the Handler's own handleMessage also see the message after this
     * callback.
     */
    boolean handleMessage(Message msg) {
        switch (msg.what){
            case MSG_LOAD_FAILED:
                mLayoutEvaluationList.finishRefresh();
                // onFailure attaches the server-error string as the text. When the text is empty,
                // the generic list-failed string is shown instead.
                String errorMsg = (String)msg.obj;
                ToastUtils.showToast(this, StringUtils.isEmpty(errorMsg) ?
                        getString(R.string.toast_get_aunt_employer_evaluation_list_failed) : errorMsg, Toast.LENGTH_SHORT);
                break;
            case MSG_LOAD_SUCCESS:
                // The refresh is finished in both branches, so the pull-down indicator closes
                // whether or not the load worked.
                mLayoutEvaluationList.finishRefresh();
                showEvaluations();
                break;

        }
        return false;
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_aunt_evaluation);
    }

    @Override
    protected void initListeners() {
        initToolbar(mToolbar);
        // Removes the toolbar's default start and end content insets.
        mToolbar.setContentInsetsAbsolute(0, 0);

        mTvTitle.setText(R.string.page_title_aunt_employer_evaluation);
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();

        // Without an intent, auntId stays null.
        if(null != intent){
            auntId = intent.getStringExtra(AUNT_ID_KEY);
        }
    }

    @Override
    protected void initData() {
        // Only pull-down refresh is enabled and onLoadMore does nothing, so the list is loaded in
        // one request with no paging.
        mLayoutEvaluationList.setHeaderRefresh(true);
        mLayoutEvaluationList.setFooterRefresh(false);
        mLayoutEvaluationList.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(View pullToRefreshView) {
                loadEvaluations();
            }

            @Override
            public void onLoadMore(View pullToRefreshView) {

            }
        });

        mRvEvaluationList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvEvaluationList.setHasFixedSize(true);
        // mViewEmpty is handed to the list as its empty view; its message is set to the empty-list
        // text below.
        mRvEvaluationList.setEmptyView(mViewEmpty);

        adapter = new AuntEvaluationListAdapter(AuntEvaluationActivity.this);
        mRvEvaluationList.setAdapter(adapter);

        mTvMessage.setText(R.string.empty_list);
    }

    /**
     * The generated binder also wires this to the toolbar back area; it only defers to
     * BaseActivity.
     */
    @Override
    @OnClick(R.id.layout_toolbar_back)
    public void onLeftClick() {
        super.onLeftClick();
    }

    @Override
    public void onRightClick() {
    }

    /**
     * 获取阿姨雇主评价列表
     */
    private void loadEvaluations(){
        // With no network, it shows a toast and returns without posting any message. A refresh
        // already in progress is finished here.
        if(!ApiClient.getInstance().isNetworkAvailable(this)){
            mLayoutEvaluationList.finishRefresh();
            ToastUtils.showToast(this, R.string.toast_no_network, Toast.LENGTH_SHORT);
            return;
        }

        Map<String, Object> param = new HashMap<>();

        param.put(AUNT_ID_KEY, auntId);

        ApiClient.getApiService().listEmployerEvaluations(ApiClient.removeNullValues(param))
                .enqueue(new Callback<CommonResponseModel<List<OrderEvaluationModel>>>() {
                    @Override
                    public void onResponse(
                            Call<CommonResponseModel<List<OrderEvaluationModel>>> call,
                            Response<CommonResponseModel<List<OrderEvaluationModel>>> response) {
                        CommonResponseModel<List<OrderEvaluationModel>> responseModel = response.body();
                        // Failures include a null body, which Retrofit returns for a non-2xx
                        // response, and a response not marked as succeeded.
                        if(null != responseModel && responseModel.isSucceed()){
                            // Stored before the message is posted, so showEvaluations sees the new
                            // list when handleMessage runs.
                            evaluations = responseModel.getData();
                            postEmptyMessage(MSG_LOAD_SUCCESS);
                        } else{
                            postEmptyMessage(MSG_LOAD_FAILED);
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponseModel<List<OrderEvaluationModel>>> call,
                                          Throwable t) {
                        // Network errors and errors while handling the response land here, with
                        // the server-error string as the toast text.
                        sendMessage(MSG_LOAD_FAILED, getString(R.string.toast_server_error));
                        Log.e("nurse.android.customer", "获取阿姨雇主评价列表失败");
                    }
                });
    }

    /**
     * 显示评价列表
     */
    private void showEvaluations(){
        // The whole list is replaced, so notifyDataSetChanged redraws every row.
        adapter.setEvaluations(evaluations);
        adapter.notifyDataSetChanged();
    }

 }
