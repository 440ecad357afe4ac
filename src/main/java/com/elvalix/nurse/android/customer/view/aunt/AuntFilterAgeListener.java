/*
 * Condition grid listener that sends each selected condition string to the activity's setAge, so
 * the choices from that grid land in the age filter.
 */
package com.elvalix.nurse.android.customer.view.aunt;

final class AuntFilterAgeListener implements AuntConditionGridAdapter.OnConditionSelectedListener {

    private final AuntFilterActivity activity;

    private AuntFilterAgeListener(AuntFilterActivity activity) {
        this.activity = activity;
    }

    /**
     * Each grid gets its own listener type, which is how the activity knows which filter a choice
     * belongs to.
     */
    public static AuntConditionGridAdapter.OnConditionSelectedListener create(AuntFilterActivity activity) {
        return new AuntFilterAgeListener(activity);
    }

    @Override
    public void onConditionSelected(String condition) {
        activity.setAge(condition);
    }

}
