/*
 * Shows one aunt's profile. The aunt id arrives as an intent extra, loadDetail fetches the full
 * model through Retrofit, and the callbacks post a message code that handleMessage, installed as
 * the handler's callback, turns into UI work: all sections are bound on success and toasts shown
 * on failure. The collect button toggles the collected state through the same pattern. It keeps
 * the button unclickable while a request runs and flips the locally held status only after the
 * server accepts. When the user is logged out, collect opens the login screen and a later EventBus
 * login event completes the toggle. The aunt field, written by the load callback, is read by every
 * bind step and by the collect and call actions.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.bean.CollectedAuntsChangedEvent;
import com.elvalix.nurse.android.customer.bean.UserLoginEvent;
import com.elvalix.nurse.android.customer.core.AppPreferences;
import com.elvalix.nurse.android.customer.model.AuntBaseModel;
import com.elvalix.nurse.android.customer.model.AuntDescriptionModel;
import com.elvalix.nurse.android.customer.model.AuntDetailModel;
import com.elvalix.nurse.android.customer.model.AuntModel;
import com.elvalix.nurse.android.customer.model.CommonResponseModel;
import com.elvalix.nurse.android.customer.net.ApiClient;
import com.elvalix.nurse.android.customer.util.DensityUtil;
import com.elvalix.nurse.android.customer.util.ImageLoader;
import com.elvalix.nurse.android.customer.util.PhoneUtils;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.util.ToastUtils;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;
import com.elvalix.nurse.android.customer.view.user.LoginActivity;
import com.elvalix.nurse.android.customer.widget.CustomScorePicker;
import com.elvalix.nurse.android.customer.widget.GridSpacingDecoration;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 阿姨详情
 */
public class AuntDetailActivity extends BaseActivity {

    /**
     * Results are coded by sign: a positive code means success and its negation the matching
     * failure. Load uses 1 and -1, collect uses 2 and -2, and login expiry has only -3.
     * handleMessage switches on these values, so each must stay distinct.
     */
    private static final int MSG_LOAD_SUCCESS = 1;
    private static final int MSG_LOAD_FAILED = MSG_LOAD_SUCCESS * -1;
    private static final int MSG_COLLECT_SUCCESS = 2;
    private static final int MSG_COLLECT_FAILED = MSG_COLLECT_SUCCESS * -1;
    private static final int MSG_EXPIRED = 3 * -1;

    // intent key
    private static final String AUNT_ID_KEY = "auntId";

    // aunt id
    private String auntId;

    // views
    @Bind(R.id.toolbar) Toolbar mToolbar; // 标题栏
    @Bind(R.id.tv_toolbar_title) TextView mTvTitle; // 中间标题
    @Bind(R.id.layout_toolbar_second_menu) View mLayoutSecondMenu; // 第二个图标（收藏）
    @Bind(R.id.iv_toolbar_second_menu) ImageView mIvSecondMenu;
    @Bind(R.id.iv_portrait) ImageView mIvPortrait;
    @Bind(R.id.iv_authenticated) ImageView mIvAuthenticated; // 已认证标志
    @Bind(R.id.tv_aunt) TextView mTvAunt; // 阿姨信息
    @Bind(R.id.tv_native_place) TextView mTvNativePlace;
    @Bind(R.id.tv_age) TextView mTvAge;
    @Bind(R.id.tv_order_number) TextView mTvOrderNumber;
    @Bind(R.id.picker_score) CustomScorePicker mPickerScore;
    @Bind(R.id.tv_customer_manager) TextView mTvCustomerManager;
    @Bind(R.id.layout_skill_list) View mLayoutSkillList; // 技能
    /**
     * This is the four-column grid set up in initData. It is hidden along with mLayoutSkillList
     * when the aunt has no skills.
     */
    @Bind(R.id.rv_skill) RecyclerView mRvSkill;
    @Bind(R.id.tv_type) TextView mTvType; // 详细信息
    @Bind(R.id.tv_detail_native_place) TextView mTvDetailNativePlace;
    @Bind(R.id.tv_nation) TextView mTvNation;
    @Bind(R.id.tv_religion) TextView mTvReligion; // 宗教信仰
    @Bind(R.id.tv_marriage) TextView mTvMarriage; // 婚姻情况
    @Bind(R.id.tv_detail_age) TextView mTvDetailAge;
    @Bind(R.id.tv_zodiac) TextView mTvZodiac;
    @Bind(R.id.tv_constellation) TextView mTvConstellation; // 星座
    @Bind(R.id.tv_city) TextView mTvCity;
    @Bind(R.id.tv_education) TextView mTvEducation; // 学历
    @Bind(R.id.tv_experience) TextView mTvExperience;
    @Bind(R.id.tv_language) TextView mTvLanguage;
    @Bind(R.id.tv_height) TextView mTvHeight;
    @Bind(R.id.tv_weight) TextView mTvWeight; // 体重
    @Bind(R.id.tv_rest) TextView mTvRest; // 休息
    @Bind(R.id.tv_desc) TextView mTvDesc; // 阿姨描述

    // data
    private AuntModel aunt;

    // whether this page sent the user to log in to collect; only then does a login collect here
    private boolean collectAfterLogin;

    // adapter
    private AuntSkillGridAdapter skillAdapter;

    // transformation
    private ImageLoader.CircleTransform transformation;

    /**
     * The id is stored under AUNT_ID_KEY, which initViews reads back. No new-task flag is added,
     * so callers pass an Activity context.
     */
    public static void start(Context context, String auntId) {
        Intent intent = new Intent(context, AuntDetailActivity.class);
        intent.putExtra(AUNT_ID_KEY, auntId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler comes from the base class and is created before loadDetail runs, so the
        // request's results have a handler to reach.
        handler = new Handler(this::handleMessage);

        // 注册EventBus
        EventBus.getDefault().register(this);

        // Built once and reused for the portrait in bindBaseInfo; the 0.5 dp value is converted to
        // pixels for the current density.
        transformation = new ImageLoader.CircleTransform(
                getResources().getColor(R.color.color_light_gray),
                DensityUtil.dp2px(this, 0.5f)
        );

        // loadDetail reads auntId, which initViews fills from the intent, so it must run after
        // that.
        loadDetail();
    }

    /**
     * The handler was created in onCreate, so this runs on the main looper and may touch views
     * directly. Returning false lets the Handler run its own handleMessage after this.
     */
    boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD_SUCCESS: { // 加载成功
                // This is the only path that fills the views; a failed load leaves them as the
                // layout defines them.
                bindData();
            }
            break;
            case MSG_LOAD_FAILED: { // 加载失败
                // A message posted without text shows the generic load-failed text, while
                // onFailure supplies the server-error text instead.
                String errorMsg = (String) msg.obj;
                ToastUtils.showToast(this, StringUtils.isEmpty(errorMsg) ?
                        getString(R.string.toast_get_aunt_detail_failed) : errorMsg, Toast.LENGTH_SHORT);
            }
            break;
            case MSG_COLLECT_SUCCESS: { // 收藏/取消收藏阿姨成功
                mLayoutSecondMenu.setClickable(true);

                AuntBaseModel baseModel = aunt.getBase();
                // The server accepted the toggle, so the new state is the inverse of the local
                // one. A collected aunt becomes status "0" with the delete-success toast; an
                // uncollected one becomes "1" with the add-success toast. A null base model counts
                // as uncollected: the add toast shows but nothing is stored.
                boolean collect = baseModel == null || !baseModel.isCollected();
                if (baseModel != null) baseModel.setCollectStatus(collect ? "1" : "0");
                updateCollectButton();

                ToastUtils.showToast(this, collect ? R.string.toast_add_collect_aunt_success : R.string.toast_delete_collect_aunt_success, Toast.LENGTH_SHORT);
            }
            break;
            case MSG_COLLECT_FAILED: { // 收藏/取消收藏阿姨失败
                mLayoutSecondMenu.setClickable(true);

                AuntBaseModel baseModel = aunt.getBase();
                // The local status stays as it was. collect only picks which default text names
                // the attempted action; for example, a collected aunt gets the delete-failed text.
                boolean collect = !(baseModel != null && baseModel.isCollected()); // 之前未收藏，则操作后为收藏
                updateCollectButton();

                String message = (String) msg.obj;
                if (StringUtils.isEmpty(message)) {
                    message = collect ? getString(R.string.toast_add_collect_aunt_failed) :
                            getString(R.string.toast_delete_collect_aunt_failed);
                }
                ToastUtils.showToast(this, message, Toast.LENGTH_SHORT);
            }
            break;
            case MSG_EXPIRED: { // 登录过期
                // Re-enables the button but neither changes the status nor opens the login screen.
                mLayoutSecondMenu.setClickable(true);

                String message = (String) msg.obj;
                ToastUtils.showToast(this, StringUtils.isNotEmpty(message) ? message : getString(R.string.toast_user_expired), Toast.LENGTH_SHORT);
            }
            break;
        }

        return false;
    }

    @Override
    protected void onDestroy() {
        // Pairs with register in onCreate so that login events stop reaching a destroyed page.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_aunt_detail);
    }

    @Override
    protected void initListeners() {
        initToolbar(mToolbar);
        // 去除默认Padding
        mToolbar.setContentInsetsAbsolute(0, 0);

        // 页面标题
        mTvTitle.setText(R.string.page_title_aunt_detail);
    }

    @Override
    protected void initViews() {
        // get intent params
        Intent intent = getIntent();
        // A null intent leaves auntId null.
        if (intent != null) {
            auntId = intent.getStringExtra(AUNT_ID_KEY);
        }
    }

    @Override
    protected void initData() {
        // Sizes are given in dp and converted to pixels: 4 dp between rows, and each skill cell is
        // 64 by 24 dp.
        int spaceVertical = DensityUtil.dp2px(this, 4f);
        int skillWidth = DensityUtil.dp2px(this, 64f);
        int skillHeight = DensityUtil.dp2px(this, 24f);

        // Four skills per row, so six skills take two rows and the second row holds two.
        mRvSkill.setLayoutManager(new GridLayoutManager(this, 4));
        mRvSkill.addItemDecoration(new GridSpacingDecoration(0, spaceVertical));
        mRvSkill.setHasFixedSize(true);
        // skillAdapter must exist before a load success calls bindSkills, which only hands it the
        // list.
        skillAdapter = new AuntSkillGridAdapter(this);
        skillAdapter.setItemSize(skillWidth, skillHeight);
        mRvSkill.setAdapter(skillAdapter);
    }

    // ------------------------------ click event start ------------------------------

    @Override
    @OnClick(R.id.layout_toolbar_back)
    public void onLeftClick() {
        // Overridden only to carry the @OnClick binding for the back view; the base class decides
        // what going back does.
        super.onLeftClick();
    }

    @Override
    public void onRightClick() {

    }

    @OnClick(R.id.layout_toolbar_second_menu)
    public void collect() {
        if (AppPreferences.getInstance().isLoggedIn()) { // 已登录
            toggleCollect();
        } else { // 未登录
            ToastUtils.showToast(this, R.string.toast_login_first, Toast.LENGTH_SHORT);

            // 跳转到登录页面
            collectAfterLogin = true;
            LoginActivity.start(this);
        }
    }

    @OnClick(R.id.layout_certificate_photo)
    public void gotoAuntCertificatePhoto() {
        // Section screens need only auntId, so they open even if the detail load failed.
        AuntCertificatePhotoActivity.startPhotoActivity(this, auntId);
    }

    @OnClick(R.id.layout_video)
    public void gotoAuntVideo() {
        AuntVideoActivity.start(this, auntId);
    }

    @OnClick(R.id.layout_employer_evaluation)
    public void gotoAuntEmployerEvaluation() {
        AuntEvaluationActivity.start(this, auntId);
    }

    @OnClick(R.id.layout_daily_photo)
    public void gotoAuntDailyPhoto() {
        AuntDailyPhotoActivity.start(this, auntId);
    }

    @OnClick(R.id.tv_call)
    public void callCustomerManager() {
        // Does nothing until a detail load has stored an aunt with a base model.
        AuntBaseModel baseModel = aunt != null ? aunt.getBase() : null;
        if (baseModel != null) {
            PhoneUtils.call(this, baseModel.getManagerMobile());
        }
    }

    @OnClick(R.id.tv_book)
    public void bookAunt() {
        ToastUtils.showToast(this, R.string.toast_unsupported_module, Toast.LENGTH_SHORT);
    }

    // ------------------------------- click event end -------------------------------

    @Subscribe
    public void onLoginSuccessEvent(UserLoginEvent event) {
        if (collectAfterLogin) {
            // The flag is cleared before toggling so that a second login event does not toggle
            // again. toggleCollect reads aunt, so the detail load must have completed.
            collectAfterLogin = false;
            toggleCollect();
        }
    }

    /**
     * 获取详情
     */
    private void loadDetail() {
        // Without network, the page stays empty and no retry is scheduled.
        if (!ApiClient.getInstance().isNetworkAvailable(this)) { // no network available
            ToastUtils.showToast(this, R.string.toast_no_network, Toast.LENGTH_SHORT);
        } else { // get data
            showLoading();

            Map<String, Object> map = new HashMap<>();
            map.put("auntId", auntId);
            // Both ids pass through removeNullValues before the request is built.
            map.put("userId", AppPreferences.getInstance().getUserId());
            ApiClient.getApiService().obtainAuntDetail(ApiClient.removeNullValues(map)).enqueue(new retrofit2.Callback<CommonResponseModel<AuntModel>>() {
                @Override
                public void onResponse(Call<CommonResponseModel<AuntModel>> call, Response<CommonResponseModel<AuntModel>> response) {
                    // Loading is hidden first on every response path.
                    hideLoading();

                    CommonResponseModel<AuntModel> body = response.body();
                    if (body != null) {
                        if (body.isSucceed()) { // get aunt detail data successfully
                            // aunt is replaced only by a successful body. A success with null data
                            // is reported as a load failure.
                            aunt = body.getData();
                            postEmptyMessage(aunt != null ? MSG_LOAD_SUCCESS : MSG_LOAD_FAILED);
                        } else { // get aunt detail data failed
                            postEmptyMessage(MSG_LOAD_FAILED); // 这里不直接显示Server端错误信息，而统一提示：获取阿姨详情信息失败
                        }
                    } else {
                        // A null body, as Retrofit gives for an HTTP error status whose payload
                        // sits in errorBody, counts as a failure.
                        postEmptyMessage(MSG_LOAD_FAILED);
                    }
                }

                @Override
                public void onFailure(Call<CommonResponseModel<AuntModel>> call, Throwable t) {
                    hideLoading();
                    // Network or parsing failures carry the server-error text, which replaces the
                    // default toast.
                    sendMessage(MSG_LOAD_FAILED, getString(R.string.toast_server_error));
                    Log.e("nurse.android.customer", "获取阿姨详情失败");
                }
            });
            }
    }

    /**
     * 绑定数据
     */
    private void bindData() {
        // Each step reads one part of aunt (base, skill list, detail, description) and either
        // skips or falls back when that part is missing.
        if (aunt != null) {
            updateCollectButton();
            bindBaseInfo();
            bindSkills();
            bindDetailInfo();
            bindDescription();
        }
    }

    /**
     * 更新收藏按钮
     */
    private void updateCollectButton() {
        // Requires aunt to be non-null. Without a base model, the collect view keeps whatever
        // visibility the layout gives it.
        AuntBaseModel baseModel = aunt.getBase();

        if (baseModel != null) {
            // 显示收藏按钮
            mLayoutSecondMenu.setVisibility(View.VISIBLE);

            // The icon follows isCollected, which a successful toggle changes through
            // setCollectStatus in handleMessage.
            if (baseModel.isCollected()) {
                mIvSecondMenu.setImageResource(R.mipmap.ic_aunt_collected);
            } else {
                mIvSecondMenu.setImageResource(R.mipmap.ic_aunt_collect);
            }
        }
    }

    private void bindBaseInfo() {
        AuntBaseModel baseModel = aunt.getBase();
        if (baseModel != null) {
            ImageLoader.loadTransformedWithError(this, mIvPortrait, baseModel.getAvatar(), transformation, R.mipmap.ic_aunt_portrait_placeholder);
            // GONE rather than INVISIBLE, so the badge takes no space when the aunt is not
            // authenticated.
            mIvAuthenticated.setVisibility(baseModel.isAuthenticated() ? View.VISIBLE : View.GONE);
            mTvAunt.setText(baseModel.getName());
            mTvNativePlace.setText(String.format(Locale.getDefault(), "%s人", baseModel.getNativePlace()));
            mTvAge.setText(baseModel.getAge());
            mTvOrderNumber.setText(baseModel.getOrderNumber());
            mPickerScore.setScoreStr(baseModel.getScore());
            mTvCustomerManager.setText(baseModel.getManagerName());
        }
    }

    private void bindSkills() {
        List<String> skills = aunt.getSkillList();

        // Both a null list and an empty list hide the whole skills section.
        if (skills != null && skills.size() > 0) {
            mLayoutSkillList.setVisibility(View.VISIBLE);

            skillAdapter.setSkills(skills);
            // A whole new list replaces the old one, so every cell is redrawn.
            skillAdapter.notifyDataSetChanged();
        } else {
            mLayoutSkillList.setVisibility(View.GONE);
        }
    }

    private void bindDetailInfo() {
        // Like the other sections, a missing detail model leaves its fields unbound.
        AuntDetailModel detailModel = aunt.getDetail();
        if (detailModel == null) return;
        mTvType.setText(detailModel.getType());
        mTvDetailNativePlace.setText(detailModel.getNativePlace());
        mTvNation.setText(detailModel.getNation());
        mTvReligion.setText(detailModel.getReligion());
        mTvMarriage.setText(detailModel.getMaritalStatus());
        mTvDetailAge.setText(detailModel.getAge());
        mTvZodiac.setText(detailModel.getZodiac());
        mTvConstellation.setText(detailModel.getConstellation());
        mTvCity.setText(detailModel.getCity());
        mTvEducation.setText(detailModel.getEducation());
        mTvExperience.setText(detailModel.getExperience());
        mTvLanguage.setText(detailModel.getLanguage());
        mTvHeight.setText(detailModel.getHeight());
        mTvWeight.setText(detailModel.getWeight());
        mTvRest.setText(detailModel.getRest());
    }

    private void bindDescription() {
        AuntDescriptionModel descModel = aunt.getDesc();
        // Falls back to the empty-description text when the description model is null or its text
        // is empty.
        String desc = descModel != null && StringUtils.isNotEmpty(descModel.getDescription()) ? descModel.getDescription() : getString(R.string.aunt_detail_empty_desc);
        mTvDesc.setText(desc);
    }

    /**
     * 执行收藏/取消收藏操作（收藏阿姨/取消收藏）
     */
    private void toggleCollect() {
        // Without network nothing changes: the button stays clickable and no loading is shown.
        if (!ApiClient.getInstance().isNetworkAvailable(this)) { // no network available
            ToastUtils.showToast(this, R.string.toast_no_network, Toast.LENGTH_SHORT);
        } else { // 请求收藏/取消收藏
            showLoading();

            // Disabled until the handler receives a collect success, failure or expiry result.
            mLayoutSecondMenu.setClickable(false);

            Map<String, Object> map = new HashMap<>();
            map.put("userId", AppPreferences.getInstance().getUserId());
            map.put("auntId", auntId);
            AuntBaseModel baseModel = aunt.getBase();
            // The type comes from the local status, so a collected aunt sends 2 and anything else,
            // including a missing base model, sends 1. handleMessage flips the status from the
            // same reading after success.
            map.put("type", baseModel != null && baseModel.isCollected() ? 2 : 1); // 1-收藏 2-取消收藏
            // The login token goes as its own argument beside the body map. Every outcome below
            // ends in a collect or expiry code, and each of those handlers makes the button
            // clickable again.
            ApiClient.getApiService().collectAunt(AppPreferences.getInstance().getToken(), ApiClient.removeNullValues(map)).enqueue(new retrofit2.Callback<CommonResponseModel>() {
                @Override
                public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                    hideLoading();

                    CommonResponseModel body = response.body();
                    if (body != null) {
                        if (body.isSucceed()) { // 收藏/取消收藏操作成功
                            postEmptyMessage(MSG_COLLECT_SUCCESS);
                            // Tells other subscribers that the collected set changed. CollectedAuntsChangedEvent is a
                            // different type from the UserLoginEvent, so this does not start
                            // another toggle.
                            EventBus.getDefault().post(new CollectedAuntsChangedEvent());
                        } else if (body.isExpired()) {
                            // Expiry is checked only after success fails. The server's message, if
                            // any, replaces the default expired text.
                            sendMessage(MSG_EXPIRED, body.getMsg());
                        } else { // 收藏/取消收藏操作失败
                            sendMessage(MSG_COLLECT_FAILED, body.getMsg());
                        }
                    } else {
                        // A null body means a failure without text, so handleMessage picks the
                        // add-failed or remove-failed text.
                        postEmptyMessage(MSG_COLLECT_FAILED);
                    }
                }

                @Override
                public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                    hideLoading();
                    // The server-error text replaces the add-failed or remove-failed default.
                    sendMessage(MSG_COLLECT_FAILED, getString(R.string.toast_server_error));
                    Log.e("nurse.android.customer", "收藏/取消收藏阿姨失败");
                }
            });
            }
    }

}
