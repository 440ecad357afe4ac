/*
 * Passes a condition picked in an AuntConditionListAdapter to
 * NsAuntListFragment.applyTypeCondition as a type condition. Instances come only from create.
 */
package com.elvalix.nurse.android.customer.view.aunt;

final class NsAuntTypeConditionListener implements AuntConditionListAdapter.ConditionSelectListener {
	private final NsAuntListFragment fragment;

	private NsAuntTypeConditionListener(NsAuntListFragment fragment) {
		this.fragment = fragment;
	}

	public static AuntConditionListAdapter.ConditionSelectListener create(NsAuntListFragment fragment) {
		return new NsAuntTypeConditionListener(fragment);
	}

	@Override
	public void onConditionSelected(String condition) {
		fragment.applyTypeCondition(condition);
	}
}
