/*
 * Shows a rating as five star ImageViews and, when not read-only, lets a tap set a whole-number
 * rating. The constructor reads size, spacing and readOnly from XML attributes, inflates the
 * layout, binds the stars and lists them in order in scoreViews. A tap (score) and setScoreStr
 * both update the float rating and then call refreshScore, which redraws every star from it. Half
 * stars can appear only for fractional values given to setScoreStr.
 */
package com.elvalix.nurse.android.customer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.util.DensityUtil;
import com.elvalix.nurse.android.customer.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomScorePicker extends LinearLayout {
    @Bind(R.id.iv_score_1)
    ImageView mIvScore1;
    @Bind(R.id.iv_score_2)
    ImageView mIvScore2;
    @Bind(R.id.iv_score_3)
    ImageView mIvScore3;
    @Bind(R.id.iv_score_4)
    ImageView mIvScore4;
    @Bind(R.id.iv_score_5)
    ImageView mIvScore5;

    private List<ImageView> scoreViews;
    private float rating;
    /**
     * Starts true, and the constructor replaces it with the readOnly attribute, which also
     * defaults to true.
     */
    private boolean readOnly = true;
    private int size;
    private int horizontalSpacing;

    private ScoreCallback callback;

    @OnClick({R.id.iv_score_1, R.id.iv_score_2, R.id.iv_score_3, R.id.iv_score_4, R.id.iv_score_5})
    public void score(View view) {
        // Checked here as well as through setClickable, so a call that reaches score while
        // read-only changes nothing.
        if (readOnly) {
            return;
        }
        int score = 0;
        switch (view.getId()) {
            case R.id.iv_score_1:
                score = 1;
                break;
            case R.id.iv_score_2:
                score = 2;
                break;
            case R.id.iv_score_3:
                score = 3;
                break;
            case R.id.iv_score_4:
                score = 4;
                break;
            case R.id.iv_score_5:
                score = 5;
                break;
        }
        // Tapping the current star keeps the rating, so a tap never clears it back to zero.
        // onFirstSelect fires only on the change away from 0, as from 0 to 3, and not on a change
        // such as 3 to 4.
        if (score == rating) {
            // DO NOTHING
        } else {
            if (rating == 0 && callback != null) {
                callback.onFirstSelect();
            }
            rating = score;
        }
        refreshScore();
    }

    private void refreshScore() {
        float score = rating;
        for (int i = 0; i < scoreViews.size(); i++) {
            ImageView iv = scoreViews.get(i);
            // Spends the rating star by star. For 3.5, stars one to three go active (leaving 2.5,
            // 1.5, then 0.5), star four goes half and score drops to 0, so star five stays empty.
            // With 3.4, star four stays empty because 0.4 is under 0.5.
            if (score >= 1) {
                iv.setImageResource(R.mipmap.ic_score_active);
                score -= 1;
            } else if (score < 1 && score >= 0.5) {
                iv.setImageResource(R.mipmap.ic_score_half_active);
                score = 0;
            } else {
                iv.setImageResource(R.mipmap.ic_score);
            }
        }
    }

    public void setCallback(ScoreCallback callback) {
        this.callback = callback;
    }

    public void setIsReadOnly(boolean value) {
        readOnly = value;
        mIvScore1.setClickable(!readOnly);
        mIvScore2.setClickable(!readOnly);
        mIvScore3.setClickable(!readOnly);
        mIvScore4.setClickable(!readOnly);
        mIvScore5.setClickable(!readOnly);
    }

    /**
     * Only updates the field; the star LayoutParams are built from size once, in the constructor.
     */
    public void setSize(int size) {
        this.size = size;
    }

    public void setHorizontalSpacing(int size) {
        this.horizontalSpacing = size;
    }

    public void setScoreStr(String value) {
        if (StringUtils.isEmpty(value)) {
            rating = 0;
        } else {
            // Non-numeric text makes Float.valueOf throw NumberFormatException.
            rating = Float.valueOf(value);
        }
        refreshScore();
    }

    public String getScoreStr() {
        // Float formatting always adds a decimal, so a tapped rating of 3 comes back as "3.0".
        return String.valueOf(rating);
    }

    public CustomScorePicker(Context context) {
        this(context, null);
    }

    public CustomScorePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomScorePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The default size is 16dp and the default spacing is 0.
        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.ScorePicker);
        readOnly = attr.getBoolean(R.styleable.ScorePicker_readOnly, true);
        size = attr.getDimensionPixelSize(R.styleable.ScorePicker_starSize, DensityUtil.dp2px(context, 16));
        horizontalSpacing = attr.getDimensionPixelSize(R.styleable.ScorePicker_starSpacing, 0);
        attr.recycle();

        LayoutInflater.from(context).inflate(R.layout.view_custom_score_picker, this, true);
        ButterKnife.bind(this, this);

        // The first star gets no left margin. Stars two to five share one LayoutParams whose
        // leftMargin is the spacing, so the gap appears only between stars.
        LayoutParams flp = new LayoutParams(size, size);
        mIvScore1.setLayoutParams(flp);

        LayoutParams alp = new LayoutParams(size, size);
        alp.leftMargin = horizontalSpacing;
        mIvScore1.setClickable(!readOnly);
        mIvScore2.setLayoutParams(alp);
        mIvScore2.setClickable(!readOnly);
        mIvScore3.setLayoutParams(alp);
        mIvScore3.setClickable(!readOnly);
        mIvScore4.setLayoutParams(alp);
        mIvScore4.setClickable(!readOnly);
        mIvScore5.setLayoutParams(alp);
        mIvScore5.setClickable(!readOnly);

        //initial views
        scoreViews = new ArrayList<>();
        scoreViews.add(mIvScore1);
        scoreViews.add(mIvScore2);
        scoreViews.add(mIvScore3);
        scoreViews.add(mIvScore4);
        scoreViews.add(mIvScore5);
    }

    public interface ScoreCallback {
        void onFirstSelect();
    }
}
