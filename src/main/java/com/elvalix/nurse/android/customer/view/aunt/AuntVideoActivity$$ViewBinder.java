/*
 * Wires the video page's views and clicks to an AuntVideoActivity. bind looks up each required
 * view by id in the source, casts it to its field's type, stores it on the target and attaches
 * three click handlers. unbind nulls the eleven view fields again. The text passed with each
 * lookup names the field or method that needs the view, and it is only used in the error raised
 * when that view is absent or has the wrong type.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elvalix.nurse.android.customer.R;

public class AuntVideoActivity$$ViewBinder<T extends AuntVideoActivity>
		implements
			ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target,
			Object source) {
		// One local is reused for every lookup: each block finds a view and stores it, and
		// clickable ids also get a listener, before the variable moves on to the next id.
		View view;
		view = finder.findRequiredView(source, R.id.toolbar,
				"field \'mToolbar\'");
		target.mToolbar = finder.castView(view, R.id.toolbar, "field \'mToolbar\'");
		view = finder.findRequiredView(source, R.id.tv_toolbar_title,
				"field \'mTvTitle\'");
		target.mTvTitle = finder.castView(view, R.id.tv_toolbar_title,
				"field \'mTvTitle\'");
		view = finder.findRequiredView(source, R.id.iv_placeholder,
				"field \'mIvPlaceholder\'");
		target.mIvPlaceholder = finder.castView(view, R.id.iv_placeholder,
				"field \'mIvPlaceholder\'");
		// mLayoutVideo is declared as a plain View, so the found view is stored without a cast;
		// mLayoutController below is handled the same way.
		view = finder.findRequiredView(source, R.id.layout_video,
				"field \'mLayoutVideo\'");
		target.mLayoutVideo = view;
		view = finder.findRequiredView(source, R.id.sv_video,
				"field \'mSvVideo\'");
		target.mSvVideo = finder.castView(view, R.id.sv_video, "field \'mSvVideo\'");
		view = finder.findRequiredView(source, R.id.layout_controller,
				"field \'mLayoutController\'");
		target.mLayoutController = view;
		// The play button is both a field and a click target, so one lookup serves both; the
		// listener forwards to togglePlay, which picks pause or start from the player's current
		// state.
		view = finder.findRequiredView(source, R.id.ib_play,
				"field \'mIbPlay\' and method \'togglePlay\'");
		target.mIbPlay = finder.castView(view, R.id.ib_play, "field \'mIbPlay\'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.togglePlay();
			}
		});
		view = finder.findRequiredView(source, R.id.ib_full_screen,
				"field \'mIbFullScreen\' and method \'toggleFullScreen\'");
		target.mIbFullScreen = finder.castView(view, R.id.ib_full_screen,
				"field \'mIbFullScreen\'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.toggleFullScreen();
			}
		});
		view = finder.findRequiredView(source, R.id.seek_bar,
				"field \'mSeekBar\'");
		target.mSeekBar = finder.castView(view, R.id.seek_bar, "field \'mSeekBar\'");
		view = finder.findRequiredView(source, R.id.tv_current_time,
				"field \'mTvCurrentTime\'");
		target.mTvCurrentTime = finder.castView(view, R.id.tv_current_time,
				"field \'mTvCurrentTime\'");
		view = finder.findRequiredView(source, R.id.tv_total_time,
				"field \'mTvTotalTime\'");
		target.mTvTotalTime = finder.castView(view, R.id.tv_total_time,
				"field \'mTvTotalTime\'");
		// The back area has no field; only its click listener is kept, and onLeftClick decides
		// between returning to portrait and leaving the page.
		view = finder.findRequiredView(source, R.id.layout_toolbar_back,
				"method \'onLeftClick\'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onLeftClick();
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.mToolbar = null;
		target.mTvTitle = null;
		target.mIvPlaceholder = null;
		target.mLayoutVideo = null;
		target.mSvVideo = null;
		target.mLayoutController = null;
		target.mIbPlay = null;
		target.mIbFullScreen = null;
		target.mSeekBar = null;
		target.mTvCurrentTime = null;
		target.mTvTotalTime = null;
	}
}
