/*
 * Shows a centered, full-width alert with an optional title, a body that holds either a text
 * message or a caller-supplied view, and two text buttons. The constructor inflates the layout,
 * binds the fields and sizes the window, so every setter can be called right after construction.
 * The body setters switch between the default message area and the custom area, and whichever was
 * called last decides what is visible.
 */
package com.elvalix.nurse.android.customer.view.common;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elvalix.nurse.android.customer.R;

/**
 * 自定义弹窗。
 */
public class CustomAlertDialog extends AppCompatDialog {
    @Bind(R.id.layout_title)
    View mLayoutTitle;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    @Bind(R.id.layout_default)
    View mLayoutDefault;
    @Bind(R.id.tv_message)
    TextView mTvMessage;

    @Bind(R.id.layout_custom)
    LinearLayout mLayoutCustom;

    @Bind(R.id.tv_negative)
    TextView mTvNegative;
    @Bind(R.id.tv_positive)
    TextView mTvPositive;

    public CustomAlertDialog(Context context) {
        super(context, R.style.AppTheme_Dialog);

        setContentView(R.layout.view_custom_alert_dialog);
        // Binding must follow setContentView, because the views are looked up in the content that
        // was just set.
        ButterKnife.bind(this);

        applyWindowLayout();
    }

    @Override
    public void setTitle(int titleId) {
        mLayoutTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(titleId);
    }

    public void setMessage(int messageId) {
        mLayoutDefault.setVisibility(View.VISIBLE);
        mLayoutCustom.setVisibility(View.GONE);
        mTvMessage.setText(messageId);
    }

    public void setMessage(String message) {
        mLayoutDefault.setVisibility(View.VISIBLE);
        mLayoutCustom.setVisibility(View.GONE);
        mTvMessage.setText(message);
    }

    public void setNegativeButton(int textId, View.OnClickListener listener) {
        mTvNegative.setText(textId);
        // The listener alone decides what a click does; nothing here dismisses the dialog.
        mTvNegative.setOnClickListener(listener);
    }

    public void setPositiveButton(int textId, View.OnClickListener listener) {
        mTvPositive.setText(textId);
        mTvPositive.setOnClickListener(listener);
    }

    public void setCustomView(View view) {
        mLayoutDefault.setVisibility(View.GONE);
        mLayoutCustom.setVisibility(View.VISIBLE);
        // addView appends, so each call adds another view below earlier ones rather than replacing
        // them.
        mLayoutCustom.addView(view);
    }

    private void applyWindowLayout() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Width spans the screen and height follows the content, with the window centered both
            // ways.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }
}
