/*
 * Connects a CustomScorePicker to its inflated layout. bind looks up the five star ImageViews by
 * id under source and stores them in the target's mIvScore fields. It also gives each star a
 * debounced click listener that calls target.score with the tapped view. unbind clears the five
 * fields again, but the listeners stay on the views. CustomScorePicker reaches this through
 * ButterKnife.bind(this, this) in its constructor, so the fields are non-null only after that
 * call.
 */
package com.elvalix.nurse.android.customer.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;

public class CustomScorePicker$$ViewBinder<T extends CustomScorePicker> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in the layout, so a
    // missing star id shows up at bind time rather than as a null field later.
    view = finder.findRequiredView(source, R.id.iv_score_1, "field 'mIvScore1' and method 'score'");
    target.mIvScore1 = finder.castView(view, R.id.iv_score_1, "field 'mIvScore1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.score(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_score_2, "field 'mIvScore2' and method 'score'");
    target.mIvScore2 = finder.castView(view, R.id.iv_score_2, "field 'mIvScore2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.score(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_score_3, "field 'mIvScore3' and method 'score'");
    target.mIvScore3 = finder.castView(view, R.id.iv_score_3, "field 'mIvScore3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.score(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_score_4, "field 'mIvScore4' and method 'score'");
    target.mIvScore4 = finder.castView(view, R.id.iv_score_4, "field 'mIvScore4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.score(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_score_5, "field 'mIvScore5' and method 'score'");
    target.mIvScore5 = finder.castView(view, R.id.iv_score_5, "field 'mIvScore5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.score(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mIvScore1 = null;
    target.mIvScore2 = null;
    target.mIvScore3 = null;
    target.mIvScore4 = null;
    target.mIvScore5 = null;
  }
}
