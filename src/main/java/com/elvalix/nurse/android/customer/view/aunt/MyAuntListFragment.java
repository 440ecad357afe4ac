/*
 * Shows one of the user's aunt lists, the default one or the collected one chosen by the creation
 * argument, in a pull-to-refresh recycler view. loadAuntList requests the list with the stored
 * user id and token. It runs when the view is created, on pull-down refresh and, for the collected
 * type, on each CollectedAuntsChangedEvent from EventBus. The network callback stores the returned
 * list in auntList and reports its outcome as one of the MSG codes, which handleMessage turns into
 * a refreshed adapter or a toast. Tapping an item opens that aunt's detail page.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.bean.CollectedAuntsChangedEvent;
import com.elvalix.nurse.android.customer.model.AuntBaseModel;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.util.ToastUtils;
import com.elvalix.nurse.android.customer.view.base.BaseFragment;
import com.elvalix.nurse.android.customer.widget.EmptyRecyclerView;
import com.elvalix.nurse.android.customer.widget.PullToRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyAuntListFragment extends BaseFragment implements AuntListAdapter.AuntItemListener {

    @Bind(R.id.layout_aunt_list) PullToRefreshLayout mLayoutAuntList;
    @Bind(R.id.rv_aunt_list) EmptyRecyclerView mRvAuntList;
    @Bind(R.id.layout_empty) View mViewEmpty;
    @Bind(R.id.tv_message) TextView mTvMessage;

    /**
     * Holds the last successfully loaded list; each load replaces it rather than merging, and
     * refreshAdapter hands it to the adapter.
     */
    private List<AuntBaseModel> auntList;
    private AuntListAdapter adapter;

    /**
     * Message codes: positive values report success and negative values report failure; the three
     * load outcomes (MSG_LOADED, MSG_LOAD_FAILED, MSG_EXPIRED) also end a running pull-to-refresh
     * in handleMessage.
     */
    private static final int MSG_LOADED = 1;
    private static final int MSG_LOAD_FAILED = -1;
    private static final int MSG_DELETE_SUCCEEDED = 2;
    private static final int MSG_DELETE_FAILED = -2;
    private static final int MSG_EXPIRED = -3;

    private static final String ARG_TYPE = "type";

    /**
     * Sent to the server as relationType, so initViews must read it from the arguments before the
     * first load; it stays TYPE_DEFAULT when no arguments are set.
     */
    private int listType;
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_COLLECTED = 1;

    /**
     * The type travels in the argument bundle so it survives fragment re-creation;
     * newInstance(TYPE_COLLECTED) leads to requests with relationType 1.
     */
    public static MyAuntListFragment newInstance(int type) {
        MyAuntListFragment fragment = new MyAuntListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A CollectedAuntsChangedEvent reloads only the collected list. The default list refreshes only on view
     * creation and pull-to-refresh.
     */
    @Subscribe
    public void onEvent(CollectedAuntsChangedEvent event) {
        if (listType == TYPE_COLLECTED) {
            loadAuntList();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler calls handleMessage for each message, which is where the load and delete
        // outcomes update the UI.
        handler = new Handler(this::handleMessage);
        // Paired with the unregister in onDestroy; without it the bus would keep delivering events
        // to a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returning false lets the Handler run its own handleMessage after this one. Each failure case
     * prefers the text in message.obj and falls back to a fixed string when that text is empty.
     * For example, a null server body arrives as MSG_LOAD_FAILED with no text and shows
     * toast_get_aunt_list_failed.
     */
    boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_LOADED:
                mLayoutAuntList.finishRefresh();
                refreshAdapter();
                break;

            case MSG_DELETE_SUCCEEDED:
                ToastUtils.showToast(getActivity(), R.string.toast_delete_collect_aunt_success, Toast.LENGTH_SHORT);
                break;

            case MSG_EXPIRED: {
                mLayoutAuntList.finishRefresh();
                String toastText = (String) message.obj;
                if (!StringUtils.isNotEmpty(toastText)) {
                    toastText = getString(R.string.toast_user_expired);
                }
                ToastUtils.showToast(getActivity(), toastText, Toast.LENGTH_SHORT);
            }
            break;

            // Unlike the load outcomes, the delete outcomes leave the pull-to-refresh state
            // untouched.
            case MSG_DELETE_FAILED: {
                String toastText = (String) message.obj;
                if (StringUtils.isEmpty(toastText)) {
                    toastText = getString(R.string.toast_delete_collect_aunt_failed);
                }
                ToastUtils.showToast(getActivity(), toastText, Toast.LENGTH_SHORT);
            }
            break;

            case MSG_LOAD_FAILED: {
                mLayoutAuntList.finishRefresh();
                String toastText = (String) message.obj;
                if (StringUtils.isEmpty(toastText)) {
                    toastText = getString(R.string.toast_get_aunt_list_failed);
                }
                ToastUtils.showToast(getActivity(), toastText, Toast.LENGTH_SHORT);
            }
            break;
        }

        return false;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_aunt_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is fetched again each time a view is created, so returning to this fragment
        // after its view was destroyed reloads the data.
        loadAuntList();
    }

    @Override
    protected void initViews() {
        Bundle args = getArguments();
        if (args != null) {
            listType = args.getInt(ARG_TYPE, TYPE_DEFAULT);
        }
    }

    @Override
    protected void initData() {
        // Only pull-down refresh is enabled, and it reloads the whole list.
        mLayoutAuntList.setHeaderRefresh(true);
        mLayoutAuntList.setFooterRefresh(false);
        mLayoutAuntList.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(View view) {
                loadAuntList();
            }

            @Override
            public void onLoadMore(View view) {

            }
        });

        LinearLayoutManager layoutManager =
                new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvAuntList.setLayoutManager(layoutManager);
        mRvAuntList.setHasFixedSize(true);
        mRvAuntList.setEmptyView(mViewEmpty);

        // The adapter reports item taps back through onItemClick and onDeleteClick of this
        // fragment.
        adapter = new AuntListAdapter(getActivity());
        adapter.setStatusVisible(false);
        adapter.setActionListener(this);
        mRvAuntList.setAdapter(adapter);

        mTvMessage.setText(R.string.empty_list);
    }

    @Override
    public void onItemClick(AuntBaseModel data) {
        AuntDetailActivity.start(getActivity(), data.getAuntId());
    }

    @Override
    public void onDeleteClick(AuntBaseModel data) {
    }

    /**
     * Request the aunt list for the current relation type
     */
    private void loadAuntList() {
        // With no network, nothing is requested and the failure message finishes a pull-to-refresh
        // started here.
        if (ApiClient.getInstance().isNetworkAvailable(getActivity())) {
            // The request carries the stored user id and the list type as relationType, with the
            // stored token passed separately.
            Map<String, Object> params = new HashMap<>();
            params.put("userId", AppPreferences.getInstance().getUserId());
            params.put("relationType", listType);

            ApiClient.getApiService()
                    .listMyAunt(AppPreferences.getInstance().getToken(),
                            ApiClient.removeNullValues(params))
                    .enqueue(new Callback<CommonResponseModel<List<AuntBaseModel>>>() {
                        @Override
                        public void onResponse(Call<CommonResponseModel<List<AuntBaseModel>>> call,
                                               Response<CommonResponseModel<List<AuntBaseModel>>> response) {
                            // body() is null when the HTTP call did not succeed or had no body;
                            // that case is reported as a load failure with no text, so the fixed
                            // failure toast is shown.
                            CommonResponseModel<List<AuntBaseModel>> serverResponse = response.body();
                            if (serverResponse != null) {
                                if (serverResponse.isSucceed()) {
                                    // Replaces the list before MSG_LOADED is posted, so
                                    // refreshAdapter reads the new data.
                                    auntList = serverResponse.getData();
                                    postEmptyMessage(MSG_LOADED);

                                } else if (serverResponse.isExpired()) {
                                    // An expired session is reported separately with the server's
                                    // message, for its own fallback toast.
                                    sendMessage(MSG_EXPIRED, serverResponse.getMsg());

                                } else {
                                    sendMessage(MSG_LOAD_FAILED, serverResponse.getMsg());
                                }

                            } else {
                                postEmptyMessage(MSG_LOAD_FAILED);
                            }
                        }

                        @Override
                        public void onFailure(Call<CommonResponseModel<List<AuntBaseModel>>> call,
                                              Throwable t) {
                            // getString needs an attached fragment; a callback that arrives after
                            // detach has no page to tell.
                            if (isAdded()) {
                                sendMessage(MSG_LOAD_FAILED, getString(R.string.toast_server_error));
                            }
                            // The error is logged whether or not the fragment is still attached.
                            Log.e("nurse.android.customer", "获取阿姨列表失败");
                        }
                    });
        } else {
            sendMessage(MSG_LOAD_FAILED, getString(R.string.toast_no_network));
        }
    }

    /**
     * Replaces the adapter's items with auntList and redraws every row rather than computing
     * changes.
     */
    private void refreshAdapter() {
        adapter.setItems(auntList);
        adapter.notifyDataSetChanged();
    }

}
