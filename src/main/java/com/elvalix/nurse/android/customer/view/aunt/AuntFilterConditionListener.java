package com.elvalix.nurse.android.customer.view.aunt;

/**
 * Condition grid listener that sends a selection to the activity's general onConditionSelected,
 * apart from the price, age and type grids.
 */
final class AuntFilterConditionListener implements AuntConditionGridAdapter.OnConditionSelectedListener {

    private final AuntFilterActivity activity;

    private AuntFilterConditionListener(AuntFilterActivity activity) {
        this.activity = activity;
    }

    public static AuntConditionGridAdapter.OnConditionSelectedListener create(AuntFilterActivity activity) {
        return new AuntFilterConditionListener(activity);
    }

    @Override
    public void onConditionSelected(String condition) {
        activity.onConditionSelected(condition);
    }
}
