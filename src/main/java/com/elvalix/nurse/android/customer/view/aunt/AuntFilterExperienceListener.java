package com.elvalix.nurse.android.customer.view.aunt;

/**
 * Adapts a grid selection to the experience filter (setExperience), so the activity can tell that
 * grid apart from the others.
 */
final class AuntFilterExperienceListener implements AuntConditionGridAdapter.OnConditionSelectedListener {

    private final AuntFilterActivity activity;

    private AuntFilterExperienceListener(AuntFilterActivity activity) {
        this.activity = activity;
    }

    public static AuntConditionGridAdapter.OnConditionSelectedListener create(AuntFilterActivity activity) {
        return new AuntFilterExperienceListener(activity);
    }

    @Override
    public void onConditionSelected(String condition) {
        // The condition string reaches setExperience unchanged; nothing is filtered or mapped
        // here, including null or empty values.
        activity.setExperience(condition);
    }

}
