package com.elvalix.nurse.android.customer.view.aunt;

/**
 * Adapts a grid selection to the experience filter (setExperience; the page has no price filter),
 * so the activity can tell that grid apart from the others.
 */
final class AuntFilterPriceListener implements AuntConditionGridAdapter.OnConditionSelectedListener {

    private final AuntFilterActivity activity;

    private AuntFilterPriceListener(AuntFilterActivity activity) {
        this.activity = activity;
    }

    public static AuntConditionGridAdapter.OnConditionSelectedListener create(AuntFilterActivity activity) {
        return new AuntFilterPriceListener(activity);
    }

    @Override
    public void onConditionSelected(String condition) {
        activity.setExperience(condition);
    }

}
