/*
 * Wires AuntDetailActivity's annotated view fields and click handlers to views found under a
 * ButterKnife source. bind looks up each view by resource id through the Finder, casts it to the
 * field's declared type where needed, and stores it on the target. Eight views also get a
 * debouncing click listener that calls a method on the target; the second toolbar menu is both a
 * stored field and a click target. unbind clears the thirty view fields again, so code that reads
 * them after unbind sees null.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.widget.CustomScorePicker;

/**
 * The generic T lets one binder serve the activity and any subclass. The fields it writes have
 * default access on the activity, which is why this binder must stay in the same package.
 */
public class AuntDetailActivity$$ViewBinder<T extends AuntDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required. findRequiredView throws with the quoted field or method
     * description when the id is missing from the layout, so a layout without, for example,
     * tv_rest fails here rather than at first use.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each typed field takes two steps. findRequiredView returns a plain View, then castView
        // converts it to the field's type (Toolbar here) and reports the same description if the
        // view has another class.
        target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'mTvTitle'"), R.id.tv_toolbar_title, "field 'mTvTitle'");
        // There is no castView because the field is declared as View. The description names both
        // the field and collect because this one view is also the collect button.
        target.mLayoutSecondMenu = finder.findRequiredView(source, R.id.layout_toolbar_second_menu, "field 'mLayoutSecondMenu' and method 'collect'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession after one it has
        // just handled, so a double tap does not fire collect twice. The activity also disables
        // this view while a request runs.
        target.mLayoutSecondMenu.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // target is captured as final, so the listener keeps a reference to the activity
                // for as long as the view holds the listener.
                target.collect();
            }
        });
        target.mIvSecondMenu = finder.castView(finder.findRequiredView(source, R.id.iv_toolbar_second_menu, "field 'mIvSecondMenu'"), R.id.iv_toolbar_second_menu, "field 'mIvSecondMenu'");
        target.mIvPortrait = finder.castView(finder.findRequiredView(source, R.id.iv_portrait, "field 'mIvPortrait'"), R.id.iv_portrait, "field 'mIvPortrait'");
        target.mIvAuthenticated = finder.castView(finder.findRequiredView(source, R.id.iv_authenticated, "field 'mIvAuthenticated'"), R.id.iv_authenticated, "field 'mIvAuthenticated'");
        target.mTvAunt = finder.castView(finder.findRequiredView(source, R.id.tv_aunt, "field 'mTvAunt'"), R.id.tv_aunt, "field 'mTvAunt'");
        target.mTvNativePlace = finder.castView(finder.findRequiredView(source, R.id.tv_native_place, "field 'mTvNativePlace'"), R.id.tv_native_place, "field 'mTvNativePlace'");
        target.mTvAge = finder.castView(finder.findRequiredView(source, R.id.tv_age, "field 'mTvAge'"), R.id.tv_age, "field 'mTvAge'");
        target.mTvOrderNumber = finder.castView(finder.findRequiredView(source, R.id.tv_order_number, "field 'mTvOrderNumber'"), R.id.tv_order_number, "field 'mTvOrderNumber'");
        // castView also covers the custom widget, so the view at picker_score must be a
        // CustomScorePicker or a subclass.
        target.mPickerScore = finder.castView(finder.findRequiredView(source, R.id.picker_score, "field 'mPickerScore'"), R.id.picker_score, "field 'mPickerScore'");
        target.mTvCustomerManager = finder.castView(finder.findRequiredView(source, R.id.tv_customer_manager, "field 'mTvCustomerManager'"), R.id.tv_customer_manager, "field 'mTvCustomerManager'");
        // This stays a plain View because the activity only toggles its visibility; the grid
        // inside it is bound separately as rv_skill.
        target.mLayoutSkillList = finder.findRequiredView(source, R.id.layout_skill_list, "field 'mLayoutSkillList'");
        target.mRvSkill = finder.castView(finder.findRequiredView(source, R.id.rv_skill, "field 'mRvSkill'"), R.id.rv_skill, "field 'mRvSkill'");
        target.mTvType = finder.castView(finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'"), R.id.tv_type, "field 'mTvType'");
        target.mTvDetailNativePlace = finder.castView(finder.findRequiredView(source, R.id.tv_detail_native_place, "field 'mTvDetailNativePlace'"), R.id.tv_detail_native_place, "field 'mTvDetailNativePlace'");
        target.mTvNation = finder.castView(finder.findRequiredView(source, R.id.tv_nation, "field 'mTvNation'"), R.id.tv_nation, "field 'mTvNation'");
        target.mTvReligion = finder.castView(finder.findRequiredView(source, R.id.tv_religion, "field 'mTvReligion'"), R.id.tv_religion, "field 'mTvReligion'");
        target.mTvMarriage = finder.castView(finder.findRequiredView(source, R.id.tv_marriage, "field 'mTvMarriage'"), R.id.tv_marriage, "field 'mTvMarriage'");
        target.mTvDetailAge = finder.castView(finder.findRequiredView(source, R.id.tv_detail_age, "field 'mTvDetailAge'"), R.id.tv_detail_age, "field 'mTvDetailAge'");
        target.mTvZodiac = finder.castView(finder.findRequiredView(source, R.id.tv_zodiac, "field 'mTvZodiac'"), R.id.tv_zodiac, "field 'mTvZodiac'");
        target.mTvConstellation = finder.castView(finder.findRequiredView(source, R.id.tv_constellation, "field 'mTvConstellation'"), R.id.tv_constellation, "field 'mTvConstellation'");
        target.mTvCity = finder.castView(finder.findRequiredView(source, R.id.tv_city, "field 'mTvCity'"), R.id.tv_city, "field 'mTvCity'");
        target.mTvEducation = finder.castView(finder.findRequiredView(source, R.id.tv_education, "field 'mTvEducation'"), R.id.tv_education, "field 'mTvEducation'");
        target.mTvExperience = finder.castView(finder.findRequiredView(source, R.id.tv_experience, "field 'mTvExperience'"), R.id.tv_experience, "field 'mTvExperience'");
        target.mTvLanguage = finder.castView(finder.findRequiredView(source, R.id.tv_language, "field 'mTvLanguage'"), R.id.tv_language, "field 'mTvLanguage'");
        target.mTvHeight = finder.castView(finder.findRequiredView(source, R.id.tv_height, "field 'mTvHeight'"), R.id.tv_height, "field 'mTvHeight'");
        target.mTvWeight = finder.castView(finder.findRequiredView(source, R.id.tv_weight, "field 'mTvWeight'"), R.id.tv_weight, "field 'mTvWeight'");
        target.mTvRest = finder.castView(finder.findRequiredView(source, R.id.tv_rest, "field 'mTvRest'"), R.id.tv_rest, "field 'mTvRest'");
        target.mTvDesc = finder.castView(finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'"), R.id.tv_desc, "field 'mTvDesc'");
        ((View) finder.findRequiredView(source, R.id.layout_toolbar_back, "method 'onLeftClick'")).setOnClickListener(new DebouncingOnClickListener() {
            // From here on, the lookups bind methods only. Each view is found, used once to attach
            // a listener and not stored, so unbind has nothing of them to clear.
            @Override
            public void doClick(View view) {
                // onLeftClick is overridden in the activity only to carry this binding, and it
                // defers to the base class.
                target.onLeftClick();
            }
        });
        ((View) finder.findRequiredView(source, R.id.layout_certificate_photo, "method 'gotoAuntCertificatePhoto'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // This row and the next three open section screens using the activity's auntId
                // from the intent. They work whether or not the detail load has finished.
                target.gotoAuntCertificatePhoto();
            }
        });
        ((View) finder.findRequiredView(source, R.id.layout_video, "method 'gotoAuntVideo'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.gotoAuntVideo();
            }
        });
        ((View) finder.findRequiredView(source, R.id.layout_employer_evaluation, "method 'gotoAuntEmployerEvaluation'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.gotoAuntEmployerEvaluation();
            }
        });
        ((View) finder.findRequiredView(source, R.id.layout_daily_photo, "method 'gotoAuntDailyPhoto'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.gotoAuntDailyPhoto();
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_call, "method 'callCustomerManager'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // callCustomerManager ignores the click until a detail load has stored an aunt
                // with a base model, although the listener is active from bind onward.
                target.callCustomerManager();
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_book, "method 'bookAunt'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The book button is wired like the others, but the activity only shows an
                // unsupported-module toast.
                target.bookAunt();
            }
        });
    }

    /**
     * Clears exactly the thirty fields that bind assigned, in the same order. The eight click
     * listeners stay attached to their views.
     */
    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mTvTitle = null;
        target.mLayoutSecondMenu = null;
        target.mIvSecondMenu = null;
        target.mIvPortrait = null;
        target.mIvAuthenticated = null;
        target.mTvAunt = null;
        target.mTvNativePlace = null;
        target.mTvAge = null;
        target.mTvOrderNumber = null;
        target.mPickerScore = null;
        target.mTvCustomerManager = null;
        target.mLayoutSkillList = null;
        target.mRvSkill = null;
        target.mTvType = null;
        target.mTvDetailNativePlace = null;
        target.mTvNation = null;
        target.mTvReligion = null;
        target.mTvMarriage = null;
        target.mTvDetailAge = null;
        target.mTvZodiac = null;
        target.mTvConstellation = null;
        target.mTvCity = null;
        target.mTvEducation = null;
        target.mTvExperience = null;
        target.mTvLanguage = null;
        target.mTvHeight = null;
        target.mTvWeight = null;
        target.mTvRest = null;
        target.mTvDesc = null;
    }
}
