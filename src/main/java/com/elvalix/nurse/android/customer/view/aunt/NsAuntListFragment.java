/*
 * Shows a paged list of aunts that the user narrows by a sort choice, a service type and four
 * filter values. Any change of condition, a pull in either direction, a filter event from the
 * event bus, or view creation calls loadData, which builds the query from the shared condition
 * fields and sends it through Retrofit. The callback stores the page in pageModel and posts a
 * message. handleMessage, run by the handler built in onCreate, then replaces or extends auntList,
 * switches footer paging on or off and pushes the list into the adapter. currentPage advances only
 * after a successful answer.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.core.AppConstants;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.bean.AuntFilterEvent;
import com.elvalix.nurse.android.customer.model.AuntBaseModel;
import com.elvalix.nurse.android.customer.model.AuntPageModel;
import com.elvalix.nurse.android.customer.model.CityModel;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.util.ToastUtils;
import com.elvalix.nurse.android.customer.view.base.BaseFragment;
import com.elvalix.nurse.android.customer.widget.EmptyRecyclerView;
import com.elvalix.nurse.android.customer.widget.PullToRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 月嫂列表
 */
public class NsAuntListFragment extends BaseFragment implements AuntListAdapter.AuntItemListener {

    /**
     * Message codes read by handleMessage: a failure toast, a first page that replaces the list,
     * or a further page appended to it.
     */
    private static final int MSG_LOAD_FAILED = -1;
    private static final int MSG_LOAD_FIRST = 1;
    private static final int MSG_LOAD_MORE = 2;

    @Bind(R.id.layout_sort)
    View mLayoutSort;
    @Bind(R.id.tv_sort)
    TextView mTvSort;
    @Bind(R.id.iv_sort)
    ImageView mIvSort;
    @Bind(R.id.layout_type)
    View mLayoutType;
    @Bind(R.id.tv_type)
    TextView mTvType;
    @Bind(R.id.iv_type)
    ImageView mIvType;
    @Bind(R.id.layout_filter)
    View mLayoutFilter;
    @Bind(R.id.layout_aunt_list)
    PullToRefreshLayout mLayoutAuntList;
    @Bind(R.id.rv_aunt_list)
    EmptyRecyclerView mRvAuntList;
    @Bind(R.id.layout_empty)
    View mViewEmpty;
    @Bind(R.id.tv_message)
    TextView mTvMessage;

    /**
     * auntList is what the adapter shows. pageModel holds only the newest page from loadData's
     * callback until handleMessage copies its items.
     */
    private List<AuntBaseModel> auntList;
    private AuntListAdapter adapter;
    private AuntPageModel pageModel;

    private AuntConditionPopupWindow sortPopup;
    private AuntConditionPopupWindow typePopup;

    /**
     * Selected labels from the two popups. loadData sends their positions in sortConditions and
     * typeConditions, not the text.
     */
    private String sortValue;
    private String typeValue;

    // 月嫂籍贯
    private String nativePlace;
    // 月嫂文化程度
    private String culturalLevel;
    // 月嫂工作经验
    private String workExperience;
    // 月嫂安年龄
    private String auntAge;

    private List<String> sortConditions;
    private List<String> typeConditions;

    /**
     * Last page loaded successfully; a load-more asks for the page after it.
     */
    private int currentPage = 1;

    public static NsAuntListFragment newInstance() {
        return new NsAuntListFragment();
    }

    /**
     * Takes the four filter values from the event and reloads from page one, so the new filter is
     * not mixed with pages already shown. It only receives events while the registration made in
     * onCreate is in force.
     */
    @Subscribe
    public void onEvent(AuntFilterEvent event) {
        nativePlace = event.getNativePlace();
        culturalLevel = event.getCulturalLevel();
        workExperience = event.getWorkExperience();
        auntAge = event.getAuntAge();
        loadData(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Routes every message of this handler into handleMessage and returns its result.
        handler = new Handler(message -> handleMessage(message));
        // Registration here and unregistration in onDestroy span the whole fragment life, so a
        // filter event can arrive while no view exists. loadData still runs in that case, and
        // handleMessage drops the answer.
        EventBus.getDefault().register(this);
    }

    boolean handleMessage(Message message) {
        // A view already gone (the fragment replaced by the map) takes no answer; a new one loads.
        if (mLayoutAuntList == null) {
            return false;
        }
        switch (message.what) {
            case MSG_LOAD_FAILED:
                mLayoutAuntList.finishRefresh();
                String failMessage = (String) message.obj;
                if (!StringUtils.isNotEmpty(failMessage)) {
                    failMessage = getString(R.string.toast_get_aunt_list_failed);
                }
                ToastUtils.showToast(getActivity(), failMessage, Toast.LENGTH_SHORT);
                break;
            case MSG_LOAD_FIRST:
                mLayoutAuntList.finishRefresh();
                if (pageModel != null) {
                    auntList = pageModel.getAuntList();
                    // A missing total counts as zero pages. Example: after page 1 with totalPage
                    // "3" the footer stays enabled; once currentPage reaches 3 it is turned off
                    // and no further load-more is offered.
                    int totalPage = StringUtils.isEmpty(pageModel.getTotalPage()) ? 0 : Integer.valueOf(pageModel.getTotalPage());
                    if (currentPage < totalPage) {
                        mLayoutAuntList.setFooterRefresh(true);
                    } else {
                        mLayoutAuntList.setFooterRefresh(false);
                    }
                }
                notifyAdapter();
                break;
            case MSG_LOAD_MORE:
                mLayoutAuntList.finishRefresh();
                if (pageModel != null) {
                    // The list can still be null when a load-more answer comes before any first
                    // page was stored, so it is created before appending.
                    if (auntList == null) {
                        auntList = new ArrayList<>();
                    }
                    auntList.addAll(pageModel.getAuntList());
                    int totalPage = StringUtils.isEmpty(pageModel.getTotalPage()) ? 0 : Integer.valueOf(pageModel.getTotalPage());
                    if (currentPage < totalPage) {
                        mLayoutAuntList.setFooterRefresh(true);
                    } else {
                        mLayoutAuntList.setFooterRefresh(false);
                    }
                }
                notifyAdapter();
                break;
            default:
                break;
        }
        // Returning false tells Handler the callback did not consume the message, so Handler also
        // runs its own handleMessage, which does nothing by default.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_ns_aunt_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each new view starts from page one. loadData reads sortConditions and typeConditions,
        // which initData fills.
        loadData(false);
    }

    @Override
    protected void initViews() {
        // ignore
    }

    @Override
    protected void initData() {
        // The array order matters: loadData sends a condition's index in these lists as the sort
        // and workType parameters.
        sortConditions = Arrays.asList(getResources().getStringArray(R.array.aunt_condition_sort));
        typeConditions = Arrays.asList(getResources().getStringArray(R.array.aunt_condition_type));

        // Both pull directions start enabled. handleMessage later switches footer loading off when
        // the last page is reached.
        mLayoutAuntList.setHeaderRefresh(true);
        mLayoutAuntList.setFooterRefresh(true);
        mLayoutAuntList.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(View view) {
                loadData(false);
            }

            @Override
            public void onLoadMore(View view) {
                loadData(true);
            }
        });

        mRvAuntList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRvAuntList.setHasFixedSize(true);
        mRvAuntList.setEmptyView(mViewEmpty);

        adapter = new AuntListAdapter(getActivity());
        adapter.setStatusVisible(true);
        adapter.setActionListener(this);
        mRvAuntList.setAdapter(adapter);

        mTvMessage.setText(R.string.empty_list);

        // An empty selection means no choice yet, so the first pick in either popup always passes
        // the check in applySortCondition or applyTypeCondition.
        sortValue = "";
        sortPopup = new AuntConditionPopupWindow(getActivity());
        sortPopup.setConditions(sortConditions);
        sortPopup.selectCondition(sortValue);
        sortPopup.setConditionListener(condition -> applySortCondition(condition));

        typeValue = "";
        typePopup = new AuntConditionPopupWindow(getActivity());
        typePopup.setConditions(typeConditions);
        typePopup.selectCondition(typeValue);
        typePopup.setConditionListener(condition -> applyTypeCondition(condition));
    }

    void applySortCondition(String condition) {
        // A repeat of the current, non-empty choice is ignored and leaves the popup open, while an
        // empty current value always lets the pick through. Example: with sortValue "" any pick
        // reloads; with sortValue already equal to the pick nothing happens.
        if (StringUtils.isEmpty(sortValue) || !sortValue.equals(condition)) {
            sortPopup.dismiss();
            sortValue = condition;
            loadData(false);
        }
    }

    void applyTypeCondition(String condition) {
        if (StringUtils.isEmpty(typeValue) || !typeValue.equals(condition)) {
            typePopup.dismiss();
            typeValue = condition;
            loadData(false);
        }
    }

    @Override
    public void onItemClick(AuntBaseModel auntModel) {
        AuntDetailActivity.start(getActivity(), auntModel.getAuntId());
    }

    @Override
    public void onDeleteClick(AuntBaseModel auntModel) {
        // ignore
    }

    @OnClick(R.id.layout_sort)
    public void chooseSortCondition() {
        // Highlights the sort tab and resets the type tab, so only the tab whose popup is opening
        // shows blue.
        mTvSort.setTextColor(getResources().getColor(R.color.color_blue));
        mIvSort.setImageResource(R.mipmap.ic_arrow_down_blue);
        mTvType.setTextColor(getResources().getColor(R.color.color_black));
        mIvType.setImageResource(R.mipmap.ic_arrow_down_black);
        sortPopup.showAsDropDown(mLayoutSort);
    }

    @OnClick(R.id.layout_type)
    public void chooseServiceType() {
        mTvSort.setTextColor(getResources().getColor(R.color.color_black));
        mIvSort.setImageResource(R.mipmap.ic_arrow_down_black);
        mTvType.setTextColor(getResources().getColor(R.color.color_blue));
        mIvType.setImageResource(R.mipmap.ic_arrow_down_blue);
        typePopup.showAsDropDown(mLayoutType);
    }

    @OnClick(R.id.layout_filter)
    public void gotoFilter() {
        // Hands the current filter values to the filter screen, in the form left by the most
        // recent loadData.
        AuntFilterActivity.start(getActivity(), nativePlace, culturalLevel, workExperience, auntAge);
    }

    private void loadData(final boolean isLoadMore){
        if (ApiClient.getInstance().isNetworkAvailable(getActivity())) {
            // A value that is empty or equals the any-option label becomes an empty string. The
            // cleaned value is written back to the field, so later requests and gotoFilter use the
            // cleaned form.
            nativePlace = StringUtils.isEmpty(nativePlace) || AppConstants.ANY_OPTION_LABEL.equals(nativePlace) ? "" : nativePlace;
            culturalLevel = StringUtils.isEmpty(culturalLevel) || AppConstants.ANY_OPTION_LABEL.equals(culturalLevel) ? "" : culturalLevel;
            workExperience = StringUtils.isEmpty(workExperience) || AppConstants.ANY_OPTION_LABEL.equals(workExperience) ? "" : workExperience;
            auntAge = StringUtils.isEmpty(auntAge) || AppConstants.ANY_OPTION_LABEL.equals(auntAge) ? "" : auntAge;

            Map<String, Object> params = new HashMap<>();
            // The page number is only a request, because currentPage moves in the callback after
            // success. Example: with currentPage 2, a load-more asks for page 3, and currentPage
            // becomes 3 only if that answer succeeds; a refresh always asks for page 1.
            params.put("page", isLoadMore ? currentPage + 1 : 1);
            // indexOf returns -1 for a label not in the list. The initial empty selection sends -1
            // unless the array holds an empty entry.
            params.put("sort", sortConditions.indexOf(sortValue));
            params.put("workType", typeConditions.indexOf(typeValue));
            params.put("auntNativePlace", nativePlace);
            params.put("auntCulturalLevel", culturalLevel);
            // Strips the unit words from the labels so only the number part is sent. Example: a
            // label made of a number plus the year unit goes out as the number alone.
            params.put("workExperience", workExperience.replace(getString(R.string.unit_year), ""));
            params.put("auntAge", auntAge.replace(getString(R.string.unit_age), ""));
            CityModel city = AppPreferences.getInstance().getCachedCity();
            // Without a cached city the request goes out with no cityId.
            if (city != null) {
                params.put("cityId", city.getCityId());
            }
            ApiClient.getApiService().obtainAuntDateFilter(ApiClient.removeNullValues(params)).enqueue(new Callback<CommonResponseModel<AuntPageModel>>() {
                @Override
                public void onResponse(Call<CommonResponseModel<AuntPageModel>> call, Response<CommonResponseModel<AuntPageModel>> response) {
                    CommonResponseModel<AuntPageModel> responseModel = response.body();
                    if (responseModel != null) {
                        if (responseModel.isSucceed()) {
                            // The page counter is set only here, after a successful answer, so a
                            // failed load-more asks for the same page next time.
                            currentPage = isLoadMore ? currentPage + 1 : 1;
                            pageModel = responseModel.getData();
                            // pageModel is written before the message is posted, because
                            // handleMessage reads the field, not the message.
                            postEmptyMessage(isLoadMore ? MSG_LOAD_MORE : MSG_LOAD_FIRST);
                        } else {
                            sendMessage(MSG_LOAD_FAILED, responseModel.getMsg());
                        }
                    } else {
                        // An unreadable body gets no text, so handleMessage falls back to the
                        // generic list-failure string.
                        postEmptyMessage(MSG_LOAD_FAILED);
                    }
                }

                @Override
                public void onFailure(Call<CommonResponseModel<AuntPageModel>> call, Throwable t) {
                    // getString needs an attached fragment; one that has left has no page to tell.
                    if (isAdded()) {
                        sendMessage(MSG_LOAD_FAILED, getString(R.string.toast_server_error));
                    }
                    Log.e("nurse.android.customer", "");
                }
            });
        } else {
            // Without a network no request is sent, and the counter and list stay as they were.
            sendMessage(MSG_LOAD_FAILED, getString(R.string.toast_no_network));
        }
    }

    private void notifyAdapter() {
        // The adapter receives the same list object that later load-more answers append to.
        adapter.setItems(auntList);
        adapter.notifyDataSetChanged();
    }
}
