/*
 * Passes a condition picked in an AuntConditionListAdapter to
 * NsAuntListFragment.applySortCondition as a sort condition. Instances come only from create.
 */
package com.elvalix.nurse.android.customer.view.aunt;

final class NsAuntSortConditionListener implements AuntConditionListAdapter.ConditionSelectListener {
	private final NsAuntListFragment fragment;

	private NsAuntSortConditionListener(NsAuntListFragment fragment) {
		this.fragment = fragment;
	}

	public static AuntConditionListAdapter.ConditionSelectListener create(NsAuntListFragment fragment) {
		return new NsAuntSortConditionListener(fragment);
	}

	@Override
	public void onConditionSelected(String condition) {
		fragment.applySortCondition(condition);
	}
}
