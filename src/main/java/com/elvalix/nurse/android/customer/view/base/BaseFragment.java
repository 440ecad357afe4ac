/*
 * Base for the app's fragments. onCreateView gets the root view from createView and binds it.
 * onViewCreated then runs initViews followed by initData, and onDestroyView unbinds. The handler
 * helpers match BaseActivity's: they do nothing while handler is null, and onDestroy empties and
 * clears it.
 */
package com.elvalix.nurse.android.customer.view.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.elvalix.nurse.android.customer.widget.LoadingView;

/**
 * fragment 基类
 */

public abstract class BaseFragment extends Fragment {
	/**
	 * Stays null unless a subclass assigns it. It is emptied in onDestroy, which comes after
	 * onDestroyView has already unbound the views.
	 */
	protected Handler handler;
	protected LoadingView loadingView;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = createView(inflater, container);
		// Binding the returned view sets the bound fields before onViewCreated calls initViews.
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initViews runs before initData, so data loading can use views that are already set up.
		initViews();
		initData();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding resets the bound fields; the next onCreateView binds them again to the new
		// view.
		ButterKnife.unbind(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// Removes every pending message and runnable and then turns later sends into no-ops.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}

	protected abstract View createView(LayoutInflater inflater, ViewGroup container);

	protected abstract void initViews();

	protected abstract void initData();

	protected void postEmptyMessage(int what) {
		if (handler != null) {
			handler.sendEmptyMessage(what);
		}
	}

	protected void sendMessage(int what, Object object) {
		if (handler != null) {
			Message message = handler.obtainMessage(what, object);
			handler.sendMessage(message);
		}
	}

	protected void postEmptyMessageDelayed(int what, long delayMillis) {
		if (handler != null) {
			handler.sendEmptyMessageDelayed(what, delayMillis);
		}
	}

	protected void postMessageDelayed(int what, int object, long delayMillis) {
		if (handler != null) {
			// The int is boxed and stored in obj, so the receiving code reads msg.obj rather than
			// arg1.
			Message message = handler.obtainMessage(what, object);
			handler.sendMessageDelayed(message, delayMillis);
		}
	}

	protected void cancelMessage(int what) {
		if (handler != null) {
			// Drops only messages with this what that are still queued.
			handler.removeMessages(what);
		}
	}

	protected void showLoading() {
		if (loadingView == null) {
			// Built with the host activity, so the first call must happen while the fragment is
			// attached, because getActivity() returns null otherwise.
			loadingView = new LoadingView(getActivity());
		}
		loadingView.show();
	}

	protected void hideLoading() {
		// Does nothing if showLoading was never called.
		if (loadingView != null) {
			loadingView.hide();
		}
	}
}
