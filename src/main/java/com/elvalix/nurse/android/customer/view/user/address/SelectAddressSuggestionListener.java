/*
 * Receives Baidu map suggestion-search results and hands each SuggestionResult object, unchanged,
 * to SelectAddressActivity.onSuggestionResult, which then decides what to show in its list.
 */
package com.elvalix.nurse.android.customer.view.user.address;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;

final class SelectAddressSuggestionListener implements OnGetSuggestionResultListener {
  private final SelectAddressActivity activity;

  private SelectAddressSuggestionListener(SelectAddressActivity activity) {
    this.activity = activity;
  }

  public static OnGetSuggestionResultListener create(SelectAddressActivity activity) {
    return new SelectAddressSuggestionListener(activity);
  }

  @Override public void onGetSuggestionResult(SuggestionResult suggestionResult) {
    // This is the callback the Baidu suggestion search uses; any empty or failed result is left to
    // the activity to handle.
    activity.onSuggestionResult(suggestionResult);
  }
}
