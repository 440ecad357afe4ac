/*
 * Wraps a SuggestionResultListAdapter so that a click on a suggestion row is passed, with the
 * clicked row view, to the adapter's handleItemClick.
 */
package com.elvalix.nurse.android.customer.view.user.address;

import android.view.View;

final class SuggestionItemClickListener implements View.OnClickListener {
  private final SuggestionResultListAdapter adapter;

  private SuggestionItemClickListener(SuggestionResultListAdapter adapter) {
    this.adapter = adapter;
  }

  public static View.OnClickListener create(SuggestionResultListAdapter adapter) {
    return new SuggestionItemClickListener(adapter);
  }

  @Override public void onClick(View view) {
    adapter.handleItemClick(view);
  }
}
