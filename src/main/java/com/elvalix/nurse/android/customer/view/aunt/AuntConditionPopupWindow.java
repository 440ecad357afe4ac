/*
 * A full-width popup window that holds the condition list. Its constructor inflates the layout,
 * binds the RecyclerView, sets up the window's behavior and creates the adapter. Its
 * package-private methods then forward the listener, the conditions and the selected value to that
 * adapter.
 */
package com.elvalix.nurse.android.customer.view.aunt;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvalix.nurse.android.customer.R;

import java.util.List;

/**
 * 描述：阿姨搜索筛选条件PopupWindow
 */
public class AuntConditionPopupWindow extends PopupWindow {

	private Context context;
	private AuntConditionListAdapter adapter;
	@Bind(R.id.rv_condition)
	RecyclerView mRvCondition;

	void setConditionListener(AuntConditionListAdapter.ConditionSelectListener listener) {
		adapter.setListener(listener);
	}

	/**
	 * Unlike setConditions, this also redraws the list, so a new item list and a new selection
	 * both show after this call.
	 */
	void selectCondition(String value) {
		adapter.setSelected(value);
		adapter.notifyDataSetChanged();
	}

	void setConditions(List<String> conditions) {
		adapter.setItems(conditions);
	}

	/**
	 * initView creates the adapter, so the setters only work on an instance built through this
	 * constructor.
	 */
	AuntConditionPopupWindow(Context context) {
		this.context = context;
		initView();
	}

	private void initView() {
		View contentView = LayoutInflater.from(context).inflate(R.layout.popup_ns_aunt_filter, null);
		setContentView(contentView);
		// Binding runs after setContentView and uses contentView as the source, so mRvCondition
		// exists before it is used below.
		ButterKnife.bind(this, contentView);

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// The window does not take focus, but touches outside it are delivered to it, so a tap
		// outside can dismiss it.
		setFocusable(false);
		setOutsideTouchable(true);
		// A background drawable is needed for outside touches to dismiss a PopupWindow on older
		// Android releases; this one is fully transparent.
		setBackgroundDrawable(new ColorDrawable(0x00000000));

		adapter = new AuntConditionListAdapter(context);
		mRvCondition.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
		mRvCondition.setAdapter(adapter);
	}
}
