/*
 * A vertical wheel picker that keeps its scroll state in one float, position, counted in rows, and
 * draws every row relative to it. Touch events move position directly while dragging. On release
 * an OverScroller is started, either as a fling or as a short snap, and computeScroll copies the
 * scroller's pixel offset back into position on each frame. When the motion finishes, settle
 * rounds position to a row, folds it into a data index, and calls the listener only if that index
 * differs from lastSelected. In loop mode position is unbounded and normalize maps any row number
 * onto the list.
 */
package com.elvalix.nurse.android.customer.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: 竖向排列各项, 中间一行为选中项(上下各一条分隔线, 右侧可带单位)。
 * <p>可拖动和快速滑动, 停下时对齐到最近的一项; 设为循环时首尾相接。滚动停下且选中项与上次不同时,
 * 以选中项的索引回调监听器; setData 和 setInitPosition 不回调。
 */
public class LoopView extends View {

    /* 默认可见的行数(奇数, 中间一行为选中项) */
    private static final int VISIBLE_COUNT = 7;
    /* 行高与文字大小之比 */
    private static final float LINE_SPACING = 2.0f;
    /**
     * Duration of the snap animation in milliseconds, passed to OverScroller.startScroll.
     */
    private static final int SETTLE_DURATION = 250;

    /**
     * computeScroll only does work in the FLINGING and SETTLING states; DRAGGING moves position
     * from onTouchEvent instead.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAGGING = 1;
    private static final int STATE_FLINGING = 2;
    private static final int STATE_SETTLING = 3;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * Obtained on the first touch event of a gesture and recycled on ACTION_UP or ACTION_CANCEL.
     */
    private VelocityTracker velocityTracker;

    private List<String> items = new ArrayList<>();
    private boolean loop;
    private int normalColor = Color.GRAY;
    private int selectedColor = Color.BLACK;
    private String unit;
    /**
     * Row height in px. It is kept at least 1 because position is divided by it and multiplied by
     * it to convert between rows and scroller pixels.
     */
    private int itemHeight;

    /* 滚动位置, 以行为单位: 整数时正好对齐到该项 */
    private float position;
    private int state = STATE_IDLE;
    private float lastY;
    private float downY;
    /**
     * Becomes true once the finger passes touchSlop from downY. Until then a move does not scroll,
     * and a release is never treated as a fling.
     */
    private boolean dragStarted;
    /* 上次回调(或设置)的选中项, 用于只在变化时回调 */
    private int lastSelected;

    private WheelChangeListener listener;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        textPaint.setTextAlign(Paint.Align.CENTER);
        unitPaint.setColor(selectedColor);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(1f);
        // Default text of 16sp converted to px. This also sets itemHeight, so the first measure
        // already has a row height.
        setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        // The unit size is set only here and in setUnit, so a later setTextSize call leaves it
        // unchanged.
        unitPaint.setTextSize(textPaint.getTextSize() / 2);
    }

    /**
     * 设置数据; 当前选中项超出新数据时移到最后一项。列表按引用保存。
     */
    public void setData(List<String> items) {
        stopAnimation();
        this.items = items != null ? items : new ArrayList<String>();
        // The old position is resolved against the new list. In non-loop mode, old row 8 with 5
        // new items gives index 4. In loop mode it wraps instead, giving 8 % 5 = 3. An empty list
        // gives getSelectedItem 0, min(0, -1) = -1, and max gives 0.
        int selected = Math.max(0, Math.min(getSelectedItem(), this.items.size() - 1));
        position = selected;
        // Recording the index here means the next settle compares against it, so the listener does
        // not fire for a change made by code.
        lastSelected = selected;
        requestLayout();
        invalidate();
    }

    /* 直接定位到该项, 不回调监听器; 超出范围时取最近的有效项 */
    public void setInitPosition(int initPosition) {
        stopAnimation();
        int selected = items.isEmpty() ? 0 : Math.max(0, Math.min(initPosition, items.size() - 1));
        position = selected;
        lastSelected = selected;
        invalidate();
    }

    /**
     * 停止滚动(拖动或惯性滑动), 对齐到最近的一项; 若选中项因此变化则回调监听器。
     */
    public void stopScrolling() {
        if (state != STATE_IDLE) {
            // While DRAGGING the scroller is idle, so settle simply snaps position to the nearest
            // row without animation.
            scroller.forceFinished(true);
            settle();
        }
    }

    /* 选中项的索引; 没有数据时为 0 */
    public int getSelectedItem() {
        if (items.isEmpty()) {
            return 0;
        }
        // Math.round rounds halves upward, for example 2.5 gives row 3 and -0.5 gives row 0.
        return normalize(Math.round(position));
    }

    public void setIsLoop(boolean loop) {
        this.loop = loop;
        invalidate();
    }

    /* 文字大小(px); 行高随之变化 */
    public void setTextSize(int textSize) {
        if (textSize > 0) {
            textPaint.setTextSize(textSize);
            // Rows are twice the text size, so 48px text gives 96px rows.
            itemHeight = Math.max(1, (int) (textSize * LINE_SPACING));
            requestLayout();
            invalidate();
        }
    }

    /* 普通项与选中项的文字颜色 */
    public void setTextColor(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        // The unit is always drawn in the selected colour, since it appears only beside the
        // selected row.
        unitPaint.setColor(selectedColor);
        invalidate();
    }

    /* 选中行上下分隔线的颜色 */
    public void setLineColor(int lineColor) {
        linePaint.setColor(lineColor);
        invalidate();
    }

    /* 显示在选中项右侧的单位及其文字大小(px) */
    public void setUnit(String unit, int unitSize) {
        this.unit = unit;
        if (unitSize > 0) {
            // A unitSize of zero or less keeps the current unit text size.
            unitPaint.setTextSize(unitSize);
        }
        invalidate();
    }

    public void setListener(WheelChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxWidth = 0;
        for (String item : items) {
            maxWidth = Math.max(maxWidth, textPaint.measureText(item));
        }
        if (unit != null) {
            // Items are centred, and the unit hangs to the right of the widest one. The right half
            // therefore needs textW/2 + unitW, and doubling that for symmetry gives textW +
            // 2·unitW.
            maxWidth += 2 * unitPaint.measureText(unit);
        }
        int width = (int) maxWidth + getPaddingLeft() + getPaddingRight();
        // VISIBLE_COUNT rows tall, for example 7 × 96 = 672px plus padding.
        int height = itemHeight * VISIBLE_COUNT + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
        if (items.isEmpty()) {
            return;
        }

        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Ascent is negative and descent positive. Negating their average moves the baseline so
        // that the glyph box is centred on itemCenterY.
        float baselineOffset = -(metrics.ascent + metrics.descent) / 2f;
        int first = (int) Math.floor(position);
        // Rows drawn on each side of the centre. With a height of 672 and 96px rows this is
        // ceil(3.5) + 1 = 5, so rows first-5 to first+6 are drawn, which covers partly visible
        // rows during a scroll.
        int half = (int) Math.ceil(getHeight() / (2f * itemHeight)) + 1;
        // This is compared with the unwrapped row number i, so in loop mode only the centre copy
        // of an item is highlighted.
        int selected = Math.round(position);
        for (int i = first - half; i <= first + half + 1; i++) {
            // Without looping, rows past either end are blank. With looping they show wrapped
            // items.
            if (!loop && (i < 0 || i >= items.size())) {
                continue;
            }
            float itemCenterY = centerY + (i - position) * itemHeight;
            // Items fade out toward the edges of the wheel.
            float distance = Math.min(1f, Math.abs(itemCenterY - centerY) / (getHeight() / 2f));
            textPaint.setColor(i == selected ? selectedColor : normalColor);
            // Alpha falls from 255 at the centre to 76 at half the height away (255 × 0.3,
            // truncated).
            textPaint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            String text = items.get(normalize(i));
            canvas.drawText(text, centerX, itemCenterY + baselineOffset, textPaint);
            if (i == selected && unit != null) {
                // The unit's centre is placed half of its width beyond the text's right edge, so
                // its left edge touches the text.
                canvas.drawText(unit, centerX + textPaint.measureText(text) / 2f + unitPaint.measureText(unit) / 2f,
                        itemCenterY + baselineOffset, unitPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves an empty wheel's touches to its parent.
        if (items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            // Stops the parent from intercepting the vertical drag for its own scrolling.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                state = STATE_DRAGGING;
                downY = lastY = event.getY();
                dragStarted = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragStarted && Math.abs(event.getY() - downY) > touchSlop) {
                    // The distance moved within the slop counts too, so the wheel follows the finger.
                    dragStarted = true;
                }
                if (dragStarted) {
                    // A finger moving up (y decreasing) raises position. For example, 48px upward
                    // with 96px rows adds 0.5 rows. clamp keeps non-loop wheels within the first
                    // and last rows.
                    position = clamp(position + (lastY - event.getY()) / itemHeight);
                    lastY = event.getY();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Velocity is measured in px per second and capped at the system's maximum fling
                // velocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocityY = velocityTracker.getYVelocity();
                if (dragStarted && Math.abs(velocityY) > minFlingVelocity) {
                    // Negated because position, and so the scroller's Y, grows as the finger moves
                    // up.
                    fling((int) -velocityY);
                } else {
                    // A tap or a slow release snaps to the nearest row.
                    startSettle(Math.round(position));
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                startSettle(Math.round(position));
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (state != STATE_FLINGING && state != STATE_SETTLING) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            // The scroller works in pixels, so its offset is divided back into rows.
            position = (float) scroller.getCurrY() / itemHeight;
            postInvalidateOnAnimation();
        }
        if (scroller.isFinished()) {
            if (state == STATE_FLINGING) {
                // A fling rarely stops exactly on a row, so its end is followed by a snap. When
                // the snap itself ends, settle runs.
                startSettle(Math.round(position));
            } else {
                settle();
            }
        }
    }

    private void fling(int velocityY) {
        int startY = Math.round(position * itemHeight);
        // Loop mode uses half the int range on each side, which makes the fling practically
        // unbounded. Non-loop mode stops at the first and last rows; for example, 5 items of 96px
        // give 0 to 384.
        int minY = loop ? Integer.MIN_VALUE / 2 : 0;
        int maxY = loop ? Integer.MAX_VALUE / 2 : (items.size() - 1) * itemHeight;
        scroller.fling(0, startY, 0, velocityY, 0, 0, minY, maxY);
        state = STATE_FLINGING;
        postInvalidateOnAnimation();
    }

    /* 平滑滚动到第 target 行(未取模) */
    private void startSettle(float target) {
        int startY = Math.round(position * itemHeight);
        // Example: position 2.3 with 96px rows gives startY 221. Target 2 is at 192, so dy is -29.
        int dy = Math.round(target) * itemHeight - startY;
        if (dy == 0) {
            // Already on a row, so settle runs at once instead of starting a zero-length scroll.
            settle();
            return;
        }
        scroller.startScroll(0, startY, 0, dy, SETTLE_DURATION);
        state = STATE_SETTLING;
        postInvalidateOnAnimation();
    }

    /* 对齐到最近的一项并结束滚动; 选中项变化时回调 */
    private void settle() {
        state = STATE_IDLE;
        int selected = getSelectedItem();
        // In loop mode this folds position back into the list. For example, row -1 of 5 items
        // becomes 4, so it never grows without limit across gestures.
        position = selected;
        invalidate();
        if (selected != lastSelected) {
            lastSelected = selected;
            if (listener != null) {
                listener.onChanged(selected);
            }
        }
    }

    /* 停止动画, 不对齐也不回调 */
    private void stopAnimation() {
        // On ACTION_DOWN this catches a moving wheel where it is, without snapping or calling the
        // listener.
        scroller.forceFinished(true);
        state = STATE_IDLE;
    }

    /* 不循环时把位置限制在首尾之间 */
    private float clamp(float value) {
        return loop ? value : Math.max(0, Math.min(value, items.size() - 1));
    }

    /* 行号换算为数据索引: 循环时取模, 否则限制在首尾之间 */
    private int normalize(int index) {
        int size = items.size();
        if (loop) {
            // The second modulo fixes Java's negative remainder: -1 % 5 = -1, plus 5 gives 4, and
            // 4 % 5 is 4. The size must be non-zero, and both callers (getSelectedItem and onDraw)
            // return earlier when the list is empty.
            return ((index % size) + size) % size;
        }
        return Math.max(0, Math.min(index, size - 1));
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            // Cleared so the next gesture obtains a fresh tracker.
            velocityTracker = null;
        }
    }

}
