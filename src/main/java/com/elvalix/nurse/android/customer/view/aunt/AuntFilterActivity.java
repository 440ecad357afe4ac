/*
 * Lets the user pick native place, education, experience and age filters for the aunt list, and
 * sends them back as one event. start carries the current choices as intent extras. initViews
 * reads them and turns missing ones into the any-option label. initData builds one option grid per
 * filter from string arrays, marks the current choice and routes each grid's selection to the
 * matching setter. submit posts an AuntFilterEvent with the four fields on the default EventBus
 * and closes the page, so subscribers get whatever was last chosen.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elvalix.nurse.android.customer.core.AppConstants;
import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.bean.AuntFilterEvent;
import com.elvalix.nurse.android.customer.util.DensityUtil;
import com.elvalix.nurse.android.customer.util.StringUtils;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;
import com.elvalix.nurse.android.customer.widget.GridSpacingDecoration;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * Description: 阿姨列表筛选页
 */
public class AuntFilterActivity extends BaseActivity {

    /**
     * Extra keys; start writes the same four that initViews reads.
     */
    private static final String NATIVE_PLACE_KEY = "nativePlace";
    private static final String EDUCATION_KEY = "education";
    private static final String EXPERIENCE_KEY = "experience";
    private static final String AGE_KEY = "age";

    /**
     * Current choice for each filter. Each starts from its intent extra or the any-option label
     * and is replaced when its grid reports a selection.
     */
    private String nativePlace;
    private String education;
    private String experience;
    private String age;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_toolbar_title)
    TextView mTvTitle;

    @Bind(R.id.rv_native_place)
    RecyclerView mRvNativePlace;

    @Bind(R.id.rv_education)
    RecyclerView mRvEducation;

    @Bind(R.id.rv_experience)
    RecyclerView mRvExperience;

    @Bind(R.id.rv_age)
    RecyclerView mRvAge;

    /**
     * Null or empty arguments are accepted; initViews turns them into the any-option label.
     */
    public static void start(Context context, String nativePlace,
                             String education, String experience, String age){
        Intent intent = new Intent(context, AuntFilterActivity.class);
        intent.putExtra(NATIVE_PLACE_KEY, nativePlace);
        intent.putExtra(EDUCATION_KEY, education);
        intent.putExtra(EXPERIENCE_KEY, experience);
        intent.putExtra(AGE_KEY, age);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_aunt_filter);
    }

    @Override
    protected void initListeners() {
        initToolbar(mToolbar);
        mToolbar.setContentInsetsAbsolute(0, 0);

        mTvTitle.setText(R.string.page_title_aunt_filter);
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();

        // Without an intent, the four fields stay null and are posted as null unless a grid
        // selection sets them.
        if(null != intent){
            nativePlace = intent.getStringExtra(NATIVE_PLACE_KEY);
            // An empty or missing extra becomes AppConstants.ANY_OPTION_LABEL, so setSelected gets
            // that label instead of null when no filter was passed.
            nativePlace = StringUtils.isEmpty(nativePlace) ? AppConstants.ANY_OPTION_LABEL : nativePlace;

            education = intent.getStringExtra(EDUCATION_KEY);
            education = StringUtils.isEmpty(education) ? AppConstants.ANY_OPTION_LABEL : education;

            experience = intent.getStringExtra(EXPERIENCE_KEY);
            experience = StringUtils.isEmpty(experience) ? AppConstants.ANY_OPTION_LABEL : experience;

            age = intent.getStringExtra(AGE_KEY);
            age = StringUtils.isEmpty(age) ? AppConstants.ANY_OPTION_LABEL : age;
        }
    }

    @Override
    protected void initData() {
        // The 12, 24 and 56 dp spacings are converted to pixels once and shared by all four grids;
        // the 24 dp value also serves as every grid's item height.
        final int spanSpacingPx = DensityUtil.dp2px(this, 12f);
        final int rowSpacingPx = DensityUtil.dp2px(this, 24f);
        final int subRowSpacingPx = DensityUtil.dp2px(this, 56f);

        // The option lists come from string array resources, and Arrays.asList wraps each array as
        // a fixed-size list.
        List<String> nativePlaces = Arrays.asList(getResources()
                .getStringArray(R.array.aunt_condition_native_place));
        List<String> educations = Arrays.asList(getResources()
                .getStringArray(R.array.aunt_condition_education));
        List<String> experiences = Arrays.asList(getResources()
                .getStringArray(R.array.aunt_condition_experience));
        List<String> ages = Arrays.asList(getResources()
                .getStringArray(R.array.aunt_condition_age));

        // Native place uses four columns, while the other three grids use
        // AppConstants.COLUMN_COUNT.
        mRvNativePlace.setLayoutManager(new GridLayoutManager(this, 4));
        mRvNativePlace.addItemDecoration(new GridSpacingDecoration(rowSpacingPx, spanSpacingPx));
        mRvNativePlace.setHasFixedSize(true);
        AuntConditionGridAdapter nativePlaceAdapter = new AuntConditionGridAdapter(this);
        nativePlaceAdapter.setItemHeight(rowSpacingPx);
        // Marks the value read in initViews as this grid's current choice.
        nativePlaceAdapter.setSelected(nativePlace);
        nativePlaceAdapter.setConditions(nativePlaces);
        // A selection is reported through setNativePlace, which updates the field that submit
        // sends.
        nativePlaceAdapter.setListener(this::setNativePlace);
        mRvNativePlace.setAdapter(nativePlaceAdapter);

        mRvEducation.setLayoutManager(new GridLayoutManager(this, AppConstants.COLUMN_COUNT));
        // Education uses the larger 56 dp value as its first spacing argument, where the other
        // grids pass 24 dp.
        mRvEducation.addItemDecoration(new GridSpacingDecoration(subRowSpacingPx, spanSpacingPx));
        mRvEducation.setHasFixedSize(true);
        AuntConditionGridAdapter educationAdapter = new AuntConditionGridAdapter(this);
        educationAdapter.setItemHeight(rowSpacingPx);
        educationAdapter.setSelected(education);
        educationAdapter.setConditions(educations);
        // Each grid's listener targets its own setter, so a selection changes only that filter.
        educationAdapter.setListener(this::setEducation);
        mRvEducation.setAdapter(educationAdapter);

        mRvExperience.setLayoutManager(new GridLayoutManager(this, AppConstants.COLUMN_COUNT));
        mRvExperience.addItemDecoration(new GridSpacingDecoration(rowSpacingPx, spanSpacingPx));
        mRvExperience.setHasFixedSize(true);
        AuntConditionGridAdapter experienceAdapter = new AuntConditionGridAdapter(this);
        experienceAdapter.setItemHeight(rowSpacingPx);
        experienceAdapter.setSelected(experience);
        experienceAdapter.setConditions(experiences);
        experienceAdapter.setListener(this::setExperience);
        mRvExperience.setAdapter(experienceAdapter);

        mRvAge.setLayoutManager(new GridLayoutManager(this, AppConstants.COLUMN_COUNT));
        mRvAge.addItemDecoration(new GridSpacingDecoration(rowSpacingPx, spanSpacingPx));
        mRvAge.setHasFixedSize(true);
        AuntConditionGridAdapter ageAdapter = new AuntConditionGridAdapter(this);
        ageAdapter.setItemHeight(rowSpacingPx);
        ageAdapter.setSelected(age);
        ageAdapter.setConditions(ages);
        ageAdapter.setListener(this::setAge);
        mRvAge.setAdapter(ageAdapter);
    }

    /**
     * 设置籍贯
     * @param nativePlace 籍贯
     */
    void setNativePlace(String nativePlace) {
        // Reached through the grid listener set in initData; the value is kept unchecked until
        // submit reads it.
        this.nativePlace = nativePlace;
    }

    /**
     * 设置学历
     * @param education 学历
     */
    void setEducation(String education) {
        this.education = education;
    }

    /**
     * 设置工作经验
     * @param experience 工作经验
     */
    void setExperience(String experience) {
        this.experience = experience;
    }

    /**
     * 设置年龄
     * @param age 年龄
     */
    void setAge(String age) {
        this.age = age;
    }

    /**
     * The generated binder wires this to the toolbar back area; leaving this way posts no event.
     */
    @Override
    @OnClick(R.id.layout_toolbar_back)
    public void onLeftClick() {
        super.onLeftClick();
    }

    /**
     * Does nothing, because this page has no right-hand toolbar action.
     */
    @Override
    public void onRightClick() {
    }

    @OnClick(R.id.tv_submit)
    public void submit(){
        // The event carries whatever each field holds, including the any-option label for filters
        // left at their default.
        EventBus.getDefault().post(new AuntFilterEvent(nativePlace, education, experience, age));

        // No result is set on the activity, so the posted event is the only way the choices get
        // back.
        finish();
    }
}
