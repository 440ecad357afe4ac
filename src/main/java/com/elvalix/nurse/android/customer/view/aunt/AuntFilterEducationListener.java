package com.elvalix.nurse.android.customer.view.aunt;

/**
 * Adapts a grid selection to the education filter (setEducation), so the activity can tell that
 * grid apart from the others.
 */
final class AuntFilterEducationListener implements AuntConditionGridAdapter.OnConditionSelectedListener {

    private final AuntFilterActivity activity;

    private AuntFilterEducationListener(AuntFilterActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the interface type, so callers rely only on OnConditionSelectedListener and cannot
     * call the constructor directly.
     */
    public static AuntConditionGridAdapter.OnConditionSelectedListener create(AuntFilterActivity activity) {
        return new AuntFilterEducationListener(activity);
    }

    @Override
    public void onConditionSelected(String condition) {
        activity.setEducation(condition);
    }

}
