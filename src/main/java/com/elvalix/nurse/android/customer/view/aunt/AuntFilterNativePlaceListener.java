package com.elvalix.nurse.android.customer.view.aunt;

/**
 * Condition grid listener that sends a selection to the activity's setNativePlace, the grid that
 * is not the age, education or experience one.
 */
final class AuntFilterNativePlaceListener implements AuntConditionGridAdapter.OnConditionSelectedListener {

    private final AuntFilterActivity activity;

    private AuntFilterNativePlaceListener(AuntFilterActivity activity) {
        this.activity = activity;
    }

    /**
     * This is the only way to get an instance; the private constructor keeps callers on the
     * interface type.
     */
    public static AuntConditionGridAdapter.OnConditionSelectedListener create(AuntFilterActivity activity) {
        return new AuntFilterNativePlaceListener(activity);
    }

    @Override
    public void onConditionSelected(String condition) {
        activity.setNativePlace(condition);
    }
}
