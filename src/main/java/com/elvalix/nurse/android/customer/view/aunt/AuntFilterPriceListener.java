package com.elvalix.nurse.android.customer.view.aunt;

/**
 * Adapts a grid selection to the price filter, so the activity can tell the price grid apart from
 * the others.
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
        activity.onPriceSelected(condition);
    }

}
