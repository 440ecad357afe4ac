/*
 * Routes each click to ChangeHistoryAdapter.openAuntDetail with the tapped view; instances come
 * only from create, each holding the adapter it was given.
 */
package com.elvalix.nurse.android.customer.view.order;

import android.view.View;

final class ChangeHistoryClickListener implements View.OnClickListener {
  private final ChangeHistoryAdapter adapter;

  private ChangeHistoryClickListener(ChangeHistoryAdapter adapter) {
    this.adapter = adapter;
  }

  public static View.OnClickListener create(ChangeHistoryAdapter adapter) {
    return new ChangeHistoryClickListener(adapter);
  }

  @Override
  public void onClick(View view) {
    adapter.openAuntDetail(view);
  }
}
