package com.elvalix.nurse.android.customer.view.aunt;

/**
 * Adapts a grid selection to the education filter (setEducation; the page has no type filter), so
 * the activity can tell that grid apart from the others.
 */
final class AuntFilterTypeListener implements AuntConditionGridAdapter.OnConditionSelectedListener {

    private final AuntFilterActivity activity;

    private AuntFilterTypeListener(AuntFilterActivity activity) {
        this.activity = activity;
    }

    public static AuntConditionGridAdapter.OnConditionSelectedListener create(AuntFilterActivity activity) {
        return new AuntFilterTypeListener(activity);
    }

    @Override
    public void onConditionSelected(String condition) {
        activity.setEducation(condition);
    }

}
