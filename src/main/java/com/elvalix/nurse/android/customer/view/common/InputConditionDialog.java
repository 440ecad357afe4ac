/*
 * Collects one line of text in a full-width panel anchored to the bottom of the screen, raising
 * the keyboard when shown and lowering it when closed. Callers set the title, starting text and
 * input type, then show it. OK hands the trimmed text to the listener and closes; cancel just
 * closes. Both exits pass through dismiss, where the keyboard is hidden.
 */
package com.elvalix.nurse.android.customer.view.common;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvalix.nurse.android.customer.R;

/**
 * 录入筛选条件弹窗。
 */
public class InputConditionDialog extends AppCompatDialog {
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.et_condition)
    EditText mEtCondition;

    /**
     * Kept to look up the input method service when showing and hiding the keyboard.
     */
    private Context context;
    private ConditionListener listener;

    public void setListener(ConditionListener listener) {
        this.listener = listener;
    }

    public void setTitleText(int textId) {
        mTvTitle.setText(textId);
    }

    public void setText(String text) {
        mEtCondition.setText(text);
    }

    public void setInputType(int inputType) {
        mEtCondition.setInputType(inputType);
    }

    public InputConditionDialog(Context context) {
        super(context, R.style.AppTheme_Dialog);
        this.context = context;

        setContentView(R.layout.dialog_input_condition);
        ButterKnife.bind(this);

        applyWindowLayout();
    }

    @Override
    public void show() {
        // The keyboard request is posted to the field's queue so it runs after super.show has
        // attached the window and the field can take input.
        mEtCondition.post(this::showKeyboard);
        super.show();
    }

    final void showKeyboard() {
        // Selecting all lets the first keystroke replace any text given to setText.
        mEtCondition.selectAll();
        InputMethodManager imm
                = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEtCondition, 0);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before dismissal detaches the window, while the field still has
        // its window token.
        hideKeyboard();
        super.dismiss();
    }

    final void hideKeyboard() {
        InputMethodManager imm
                = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtCondition.getWindowToken(), 0);
    }

    @OnClick(R.id.tv_ok)
    public void submit() {
        if (listener != null) {
            // Surrounding whitespace is trimmed, so input of only spaces arrives as an empty
            // string; with no listener the text is dropped, but the dialog still closes.
            listener.onConditionSubmitted(mEtCondition.getText().toString().trim());
        }
        dismiss();
    }

    @OnClick(R.id.tv_cancel)
    @Override
    public void cancel() {
        dismiss();
    }

    /* 设置窗口样式 */
    private void applyWindowLayout() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);

            window.setWindowAnimations(R.style.AppTheme_Animation_Dialog_Bottom);
        }
    }

    public interface ConditionListener {

        void onConditionSubmitted(String text);
    }
}
