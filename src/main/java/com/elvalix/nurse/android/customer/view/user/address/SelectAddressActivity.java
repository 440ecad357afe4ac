/*
 * Lets the user type an address and pick one of the search suggestions, which is then posted on
 * EventBus for another page to receive. Each edit shows or hides the clear button and, for
 * non-empty text, requests suggestions for the cached city. The result listener stores the list
 * and posts MSG_UPDATE_LIST, and handleMessage then refreshes the adapter. Picking a suggestion
 * from a city other than the cached one only shows a toast; otherwise a SuggestionHolder is posted
 * and the page closes. suggestionSearch is created in onCreate and destroyed in onDestroy.
 */
package com.elvalix.nurse.android.customer.view.user.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.bean.SuggestionHolder;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.util.ToastUtils;
import com.elvalix.nurse.android.customer.model.CityModel;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
* @descripion 选择地址页面
*/
public class SelectAddressActivity extends BaseActivity implements SuggestionResultListAdapter.SuggestionSelectListener {
    private static final int MSG_UPDATE_LIST = 1;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_toolbar_title)
    TextView mTvTitle;
    @Bind(R.id.et_address)
    EditText mEtAddress;
    @Bind(R.id.layout_clear)
    View mLayoutClear;
    @Bind(R.id.rv_suggestion_result)
    RecyclerView mRvSuggestionResult;

    private SuggestionSearch suggestionSearch;
    private SuggestionResultListAdapter adapter;

    /**
     * Suggestions currently shown; null when the input is empty or a result had none.
     */
    private List<SuggestionResult.SuggestionInfo> suggestions;

    /**
     * Checked before each request and reset to false when a result is shown.
     */
    private boolean isRequesting = false;

    @Override
    public void onSuggestionSelected(SuggestionResult.SuggestionInfo suggestion) {
        String suggestionCity = suggestion.city;
        CityModel city = AppPreferences.getInstance().getCachedCity();
        // With no cached city, any suggestion is accepted. Example: cached city A and a suggestion
        // in city B show toast_different_city, and the page stays open.
        if (city != null && !city.getCity().equals(suggestionCity)) {
            ToastUtils.showToast(this, R.string.toast_different_city, Toast.LENGTH_SHORT);
        } else {
            EventBus.getDefault().post(new SuggestionHolder(suggestion));
            finish();
        }
    }

    public static void launch(Context context) {
        Intent launcher = new Intent(context, SelectAddressActivity.class);
        context.startActivity(launcher);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler exists before the search listener is set, so the first result can be posted.
        handler = new Handler(this::handleMessage);

        suggestionSearch = SuggestionSearch.newInstance();
        // Every suggestion result arrives through this listener.
        suggestionSearch.setOnGetSuggestionResultListener(this::onSuggestionResult);

    }

    boolean handleMessage(Message msg) {
        boolean handled = false;

        switch (msg.what) {
            case MSG_UPDATE_LIST:
                isRequesting = false;
                showSuggestions();
                break;
        }

        return handled;
    }

    /**
     * The search result listener; the list is stored and then shown through the handler. A null
     * result, a result with no suggestions and one arriving after the input was cleared all count
     * as empty.
     */
    void onSuggestionResult(SuggestionResult result) {
        if (result != null && result.getAllSuggestions() != null && StringUtils.isNotEmpty(mEtAddress.getText().toString())) {
            suggestions = result.getAllSuggestions();
        } else {
            suggestions = null;
        }

        // Posted even for an empty result, so the list is redrawn either way.
        postEmptyMessage(MSG_UPDATE_LIST);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the search instance created in onCreate.
        suggestionSearch.destroy();
    }

    /* for initialization */
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_select_address);
    }

    @Override
    protected void initListeners() {
        initToolbar(mToolbar);
        mToolbar.setContentInsetsAbsolute(0, 0);

        mTvTitle.setText(R.string.page_title_select_address);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        mEtAddress.addTextChangedListener(new SearchTextWatcher());

        mRvSuggestionResult.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvSuggestionResult.setHasFixedSize(true);

        adapter = new SuggestionResultListAdapter(this);
        adapter.setListener(this);
        mRvSuggestionResult.setAdapter(adapter);
    }

    /* event defination */
    @OnClick(R.id.layout_toolbar_back)
    @Override
    public void onLeftClick() {
        super.onLeftClick();
    }

    @Override
    public void onRightClick() {

    }

    @OnClick(R.id.layout_clear)
    public void clearInputAddress() {
        // Emptying the field fires afterTextChanged, which hides the clear button and empties the
        // list.
        mEtAddress.setText(null);
    }

    /* method definition */
    private void requestSuggestions(String keyword) {
        // When offline, nothing is requested and the current suggestions stay on screen.
        if (ApiClient.getInstance().isNetworkAvailable(this)) {
            CityModel city = AppPreferences.getInstance().getCachedCity();
            // With no cached city, an empty city string is sent with the keyword.
            String cityStr = city == null ? "" : city.getCity();
            suggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(keyword).city(cityStr));
        }
    }

    private void showSuggestions() {
        adapter.setSuggestions(suggestions);
        adapter.notifyDataSetChanged();
    }

    /* inner class definition */
    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, including the one made by clearInputAddress.
            String keyword = s.toString();
            if (StringUtils.isEmpty(keyword)) {
                mLayoutClear.setVisibility(View.GONE);
                // Empty input clears the list at once, without a request.
                suggestions = null;
                showSuggestions();
            } else {
                mLayoutClear.setVisibility(View.VISIBLE);
                if (!isRequesting) {
                    requestSuggestions(keyword);
                }
            }
        }
    }
}
