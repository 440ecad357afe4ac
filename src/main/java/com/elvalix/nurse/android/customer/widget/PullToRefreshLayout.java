/*
 * Hosts a scrollable list, recycler or scroll view between a pull-down refresh header and a
 * pull-up load-more footer, and both are driven by one value: the header's top margin. The header
 * is added at construction with a margin of minus its height, so it sits above the visible area.
 * The footer is appended after the XML children in onFinishInflate. onInterceptTouchEvent records
 * the press and takes over a drag once canPull accepts it and picks a direction. onTouchEvent then
 * feeds each move through moveHeader or moveFooter and, on release, either starts a refresh or
 * snaps back. Callers end loading with headerRefreshComplete, footerRefreshComplete or
 * finishRefresh.
 */
package com.elvalix.nurse.android.customer.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvalix.nurse.android.customer.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PullToRefreshLayout extends LinearLayout {

    /**
     * Header and footer keep separate states; a state still at its initial 0 matches none of these
     * constants until a drag or completion assigns one.
     */
    private static final int STATE_PULL = 2; // 拉动过程中(下拉或上拉)
    private static final int STATE_RELEASE = 3; // 提示松开执行动作
    private static final int STATE_LOADING = 4; // 加载中
    /**
     * pullDirection starts at 0, which is DIRECTION_FOOTER, until canPull sets a direction.
     */
    private static final int DIRECTION_FOOTER = 0;
    private static final int DIRECTION_HEADER = 1;

    private View headerView;
    private View footerView;
    private ImageView headerArrow;
    private TextView headerTitle;
    private TextView headerTime;
    private ImageView footerArrow;
    private TextView footerTitle;
    private ProgressBar headerProgress;
    private ProgressBar footerProgress;
    private ViewGroup contentView;
    /**
     * The header is fully visible at margin 0 and fully hidden at -headerHeight; the footer is
     * fully visible at -(headerHeight + footerHeight).
     */
    private int headerHeight;
    private int footerHeight;
    private int headerState;
    private int footerState;
    private int pullDirection;
    private RotateAnimation rotateUpAnim;
    private RotateAnimation rotateDownAnim;
    private LayoutInflater inflater;
    /**
     * Raw screen Y of the last handled touch. It is set on press by onInterceptTouchEvent and
     * advanced after each move by onTouchEvent, so each move applies only the change since the
     * previous event.
     */
    private int lastTouchY;
    private boolean touchLocked; // 为true时屏蔽触摸事件
    private String lastUpdatedText;
    /**
     * When a flag is false, canPull refuses drags in that direction, so no refresh or load can
     * start from that side.
     */
    private boolean headerEnabled = true;
    private boolean footerEnabled = true;

    private OnRefreshListener refreshListener;

    public void setHeaderRefresh(boolean refresh) {
        headerEnabled = refresh;
    }
    public void setFooterRefresh(boolean refresh) {
        footerEnabled = refresh;
    }

    public interface OnRefreshListener {
        void onRefresh(View view);
        void onLoadMore(View view);
    }

    public PullToRefreshLayout(Context context) {
        super(context);
        init();
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds the two arrow flips shared by header and footer: rotateUpAnim turns 0 to -180 degrees
     * about the centre and rotateDownAnim turns back. Each lasts 250 ms and is held at its end so
     * the arrow stays turned. Only the header is added here; the footer waits for onFinishInflate
     * so it lands after the XML children.
     */
    private void init() {
        rotateUpAnim = new RotateAnimation(0F, -180F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        rotateUpAnim.setInterpolator(new LinearInterpolator());
        rotateUpAnim.setDuration(250);
        rotateUpAnim.setFillAfter(true);

        rotateDownAnim = new RotateAnimation(-180F, 0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        rotateDownAnim.setInterpolator(new LinearInterpolator());
        rotateDownAnim.setDuration(250);
        rotateDownAnim.setFillAfter(true);

        inflater = LayoutInflater.from(getContext());
        initHeader();
    }

    /**
     * Precondition: the footer must already exist, which happens in onFinishInflate or
     * refreshViews.
     */
    public void setHeaderColor(int color){
        headerView.setBackgroundColor(color);
        footerView.setBackgroundColor(color);
    }

    private void initHeader() {
        headerView = inflater.inflate(R.layout.layout_pull_to_refresh_header, this, false);
        headerArrow = (ImageView) headerView.findViewById(R.id.iv_pull_to_refresh_header_arrow);
        headerTitle = (TextView) headerView.findViewById(R.id.tv_pull_to_refresh_header_title);
        headerTime = (TextView) headerView.findViewById(R.id.tv_pull_to_refresh_header_time);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.pb_pull_to_refresh_header);

        // Measured before any layout pass so its height is known in time to hide the header with
        // an equal negative margin, e.g. a height of 120 gives a top margin of -120.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        params.topMargin = -headerHeight;
        addView(headerView, params);
    }

    /**
     * Gets no margin: as the last child the footer sits below the content and comes into view only
     * when the header margin drops below -headerHeight.
     */
    private void initFooter() {
        footerView = inflater.inflate(R.layout.layout_pull_to_refresh_footer, this, false);
        footerArrow = (ImageView) footerView.findViewById(R.id.iv_pull_to_refresh_footer_arrow);
        footerTitle = (TextView) footerView.findViewById(R.id.tv_pull_to_refresh_footer_title);

        footerProgress = (ProgressBar) footerView.findViewById(R.id.pb_pull_to_refresh_footer);
        measureView(footerView);
        footerHeight = footerView.getMeasuredHeight();

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight);
        addView(footerView, params);
    }

    /**
     * Runs only when the layout is inflated from XML. A layout created in code has no footer or
     * contentView until refreshViews is called, and canPull returns false meanwhile.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initFooter();
        findScrollableChild();
    }

    /**
     * Each call replaces the footer with a newly inflated one and repoints footer fields to it.
     */
    public void refreshViews(){
        // Removing the current footer first keeps a single footer child; the new one is appended
        // at the end again.
        removeView(footerView);
        initFooter();
        findScrollableChild();
    }

    /**
     * The header is child 0, so count < 2 means no child came from XML. The first ListView,
     * RecyclerView or ScrollView in child order becomes contentView and other view types are
     * skipped; with no such child and no earlier match, this throws.
     */
    private void findScrollableChild() {
        int count = getChildCount();
        if (count < 2) {
            throw new IllegalArgumentException(
                    "this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
        }
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof ListView) {
                contentView = (ListView) child;
                break;
            } else if(child instanceof RecyclerView){
                contentView = (RecyclerView) child;
                break;
            }else if (child instanceof ScrollView) {
                contentView = (ScrollView) child;
                break;
            } 
        }
        if (contentView == null) {
            throw new IllegalArgumentException("must contain a AdapterView or ScrollView in this layout!");
        }
    }

    /**
     * 测量view
     * 
     * @param view
     */
    private void measureView(View view) {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The parent spec has size 0 and unspecified mode, so width follows the params without a
        // real parent bound. Height is exact when the params give a fixed positive height and
        // unconstrained otherwise.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        view.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While either side is loading, every event is intercepted, so the content gets no touches
        // until the matching complete method resets the state.
        if (headerState == STATE_LOADING || footerState == STATE_LOADING) {
            return true;
        }
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // canPull also sets pullDirection, which onTouchEvent relies on; returning true
                // routes the rest of the gesture to onTouchEvent.
                if (canPull(y - lastTouchY))
                    return true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchLocked) { // 触摸被屏蔽时直接消费事件
            return true;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_MOVE:
                // The raw change since the last event; applyHeaderOffset damps it to 30 percent.
                int currentY = (int) event.getRawY();
                int offset = currentY - lastTouchY;
                if (pullDirection == DIRECTION_HEADER) {
                    moveHeader(offset);
                } else if (pullDirection == DIRECTION_FOOTER) {
                    moveFooter(offset);
                }
                lastTouchY = currentY;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A header refresh needs the margin to have reached 0; a footer load needs it at
                // or below -(headerHeight + footerHeight). With header 100 and footer 60, a footer
                // release at -150 snaps back to -100, while one at -165 starts loading.
                int headerTopMargin = getHeaderTopMargin();
                if (pullDirection == DIRECTION_HEADER) {
                    if (headerTopMargin >= 0) {
                        startHeaderRefresh();
                    } else {
                        setHeaderTopMargin(-headerHeight);
                    }

                } else if (pullDirection == DIRECTION_FOOTER) {
                    if (Math.abs(headerTopMargin) >= headerHeight + footerHeight) {
                        startFooterRefresh();
                    } else {
                        setHeaderTopMargin(-headerHeight);
                    }
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 判断是否可以滑动
     * 
     * @param deltaY
     * move distance
     */
    private boolean canPull(int deltaY) {

        if (deltaY < 0 && !footerEnabled) {
            return false;
        }
        if (deltaY > 0 && !headerEnabled) {
            return false;
        }
        if (headerState == STATE_LOADING || footerState == STATE_LOADING) {
            return false;
        }
        if (contentView == null) {
            return false;
        }
        // Only drags over 10 px count as pulling down, so a deltaY of 1 to 10 falls through to
        // false. The first child must be at scroll or adapter position 0, and its top must be
        // within 10 px of the content's top padding plus its own top margin: top 12, padding 8 and
        // margin 0 give 4 and pass.
        if (deltaY > 10) /* 下拉 */{
            View child = contentView.getChildAt(0);
            if (child == null) {
                return false;
            }
            if (contentView instanceof ScrollView && contentView.getScrollY() != 0) {
                return false;
            }
            if (contentView instanceof RecyclerView && ((RecyclerView) contentView).getChildAdapterPosition(child) != 0) {
                return false;
            }
            if (contentView instanceof ListView && ((ListView) contentView).getFirstVisiblePosition() != 0) {
                return false;
            }
            int top = child.getTop();
            int padding = contentView.getPaddingTop();
            ViewGroup.LayoutParams params = child.getLayoutParams();
            int margin = 0;
            if (params instanceof MarginLayoutParams) {
                margin = ((MarginLayoutParams) params).topMargin;
            }
            if (Math.abs(top - padding - margin) <= 10) {
                pullDirection = DIRECTION_HEADER;
                return true;
            }

        } else if (deltaY < 0) /* 上拉 */{
            // Pulling up needs the last attached child's bottom, plus the content's bottom padding
            // and the child's bottom margin, to equal this layout's height exactly. Then a
            // per-type check confirms the true end is shown: for a ScrollView its child's full
            // height fits within scrollY plus height, and for a ListView the last item is visible.
            View lastChild = contentView.getChildAt(contentView.getChildCount() - 1);
            if (lastChild == null) {
                return false;
            }
            int bottom = lastChild.getBottom();
            int padding = contentView.getPaddingBottom();
            ViewGroup.LayoutParams params = lastChild.getLayoutParams();
            int margin = 0;
            if (params instanceof MarginLayoutParams) {
                margin = ((MarginLayoutParams) params).bottomMargin;
            }
            int height = getHeight();
            int offset = height - (bottom + padding + margin);
            if (offset == 0) {
                if (contentView instanceof ScrollView
                        && contentView.getChildAt(0).getMeasuredHeight() <= contentView.getScrollY() + contentView.getHeight()) {
                    pullDirection = DIRECTION_FOOTER;
                    return true;
                } else if (contentView instanceof ListView
                        && ((ListView) contentView).getLastVisiblePosition() == ((ListView) contentView).getCount() - 1) {
                    pullDirection = DIRECTION_FOOTER;
                    return true;
                }else if (contentView instanceof RecyclerView
                        && ((LinearLayoutManager) ((RecyclerView) contentView).getLayoutManager()).findLastVisibleItemPosition() == ((RecyclerView) contentView).getAdapter().getItemCount()-1) {
                    pullDirection = DIRECTION_FOOTER;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 移动header
     */
    private void moveHeader(int deltaY) {
        // At margin 0 or above, the arrow flips once and the state becomes release. Between 0 and
        // -headerHeight it returns to pull, flipping the arrow back only when coming from release.
        // At -headerHeight or below nothing changes.
        int margin = applyHeaderOffset(deltaY);
        if (margin >= 0 && headerState != STATE_RELEASE) {
            headerTitle.setText("松开后刷新");
            headerTime.setVisibility(VISIBLE);
            headerArrow.clearAnimation();
            headerArrow.startAnimation(rotateUpAnim);
            headerState = STATE_RELEASE;
        } else if (margin < 0 && margin > -headerHeight) {
            if (headerState == STATE_RELEASE) {// 退回拉动状态时箭头转回
                headerArrow.clearAnimation();
                headerArrow.startAnimation(rotateDownAnim);
            }
            headerTitle.setText("下拉刷新");
            headerState = STATE_PULL;
        }
    }

    /**
     * 移动footer
     */
    private void moveFooter(int deltaY) {
        // Works on the margin's magnitude. Reaching headerHeight + footerHeight flips to release
        // once, and anything less is pull: with header 100 and footer 60, a margin of -158 stays
        // pull.
        int margin = applyHeaderOffset(deltaY);
        if (Math.abs(margin) >= headerHeight + footerHeight && footerState != STATE_RELEASE) {
            footerTitle.setVisibility(VISIBLE);
            footerTitle.setText("松开后加载");
            footerArrow.clearAnimation();
            footerArrow.startAnimation(rotateUpAnim);
            footerState = STATE_RELEASE;

        } else if (Math.abs(margin) < headerHeight + footerHeight) {
            if (footerState == STATE_RELEASE) {// 退回拉动状态时箭头转回
                footerArrow.clearAnimation();
                footerArrow.startAnimation(rotateDownAnim);
            }
            footerTitle.setVisibility(VISIBLE);
            footerTitle.setText("上拉加载更多");
            footerState = STATE_PULL;
        }
    }

    /**
     * 移动Header和footer
     */
    private int applyHeaderOffset(int deltaY){
        // Moving only the header margin shifts every later child in this LinearLayout, footer
        // included. The margin moves by 30 percent of the delta and is truncated toward zero, e.g.
        // -100 with deltaY 20 gives -94. The two frozen branches use the margin before this step
        // to keep a footer pull from lowering the header back into view and a header pull from
        // lifting it past hidden.
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        float margin = params.topMargin + deltaY * 0.3f;
        int currentMargin;
        if (deltaY > 0 && pullDirection == DIRECTION_FOOTER && Math.abs(params.topMargin) <= headerHeight) {
            currentMargin = params.topMargin;
        } else if (deltaY < 0 && pullDirection == DIRECTION_HEADER && Math.abs(params.topMargin) >= headerHeight) {
            currentMargin = params.topMargin;
        } else {
            params.topMargin = (int) margin;
            headerView.setLayoutParams(params);
            invalidate();
            currentMargin = params.topMargin;
        }
        return currentMargin;
    }

    /**
     * 开始header刷新
     */
    private void startHeaderRefresh() {
        // The state is set to loading first so interception blocks further touches; margin 0 holds
        // the header fully open during the load. The arrow image cleared here is restored by
        // headerRefreshComplete.
        headerState = STATE_LOADING;
        setHeaderTopMargin(0);
        headerArrow.setVisibility(GONE);
        headerArrow.clearAnimation();
        headerArrow.setImageDrawable(null);
        headerProgress.setVisibility(VISIBLE);
        headerTitle.setText("加载中......");
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    /**
     * 开始footer刷新
     */
    private void startFooterRefresh() {
        // The header stays hidden and the layout is lifted a further footerHeight, so the footer
        // stays fully in view while loading.
        footerState = STATE_LOADING;
        setHeaderTopMargin(-(headerHeight + footerHeight));
        footerArrow.setVisibility(GONE);
        footerArrow.clearAnimation();
        footerArrow.setImageDrawable(null);
        footerProgress.setVisibility(VISIBLE);
        footerTitle.setVisibility(VISIBLE);
        footerTitle.setText("加载中......");
        if (refreshListener != null) {
            refreshListener.onLoadMore(this);
        }
    }
    
    /**
     * Sets the margin directly, without damping; used for snap-backs and for the fixed loading
     * positions.
     */
    private void setHeaderTopMargin(int topMargin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        params.topMargin = topMargin;
        headerView.setLayoutParams(params);
        invalidate(); 
    }

    /**
     * header刷新完成
     */
    @SuppressLint("SimpleDateFormat") public void headerRefreshComplete() {
        // Snaps the header back to hidden and restores the arrow cleared when loading began. It
        // stamps the current time in MM-dd HH:mm form and returns to pull, which lets interception
        // resume unless the footer is loading.
        setHeaderTopMargin(-headerHeight);
        headerArrow.setVisibility(VISIBLE);
        headerArrow.setImageResource(R.mipmap.ic_pulltorefresh_arrow);
        headerTitle.setText("下拉刷新");
        headerProgress.setVisibility(GONE);
        Date date = new Date();
        String dateString = new SimpleDateFormat("MM-dd HH:mm").format(date);
        headerTime.setText("更新于："+dateString);
        headerState = STATE_PULL;
    }

    /**
     * setLastUpdated decides the time label's visibility, but headerRefreshComplete then
     * overwrites its text with the current time. Only the visibility survives, so a null hides the
     * label.
     */
    public void refreshFinished(CharSequence lastUpdated){
        setLastUpdated(lastUpdated);
        headerRefreshComplete();
    }

    /**
     * footer刷新完成
     */
    public void footerRefreshComplete() {
        // Resets the margin to -headerHeight, the same rest position the header uses, which moves
        // the footer back below the content.
        setHeaderTopMargin(-headerHeight);
        footerArrow.setVisibility(VISIBLE);
        footerArrow.setImageResource(R.mipmap.ic_pulltorefresh_arrow_up);
        footerTitle.setVisibility(VISIBLE);
        footerTitle.setText("上拉加载更多");
        footerProgress.setVisibility(GONE);
        footerState = STATE_PULL;
    }


    public void setLastUpdated(CharSequence lastUpdated) {
        if (lastUpdated != null) {
            headerTime.setVisibility(View.VISIBLE);
            headerTime.setText(lastUpdated);
        } else {
            headerTime.setVisibility(View.GONE);
        }
    }

    /**
     * 获取headerView的topMargin
     */
    private int getHeaderTopMargin() {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        return params.topMargin;
    }

    /**
     * 封锁屏幕的touch事件
     */
    private void lockTouch() {
        touchLocked = true;
    }
    
    /**
     * 释放屏幕的touch事件
     */
    private void unlockTouch() {
        touchLocked = false;
    }
    

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Resets both sides whichever one was loading, leaving both in the pull state.
     */
    public void finishRefresh() {
        headerRefreshComplete();
        footerRefreshComplete();
    }

    /**
     * footerView stays null until onFinishInflate or refreshViews runs, so hiding or showing the
     * footer before then does nothing.
     */
    public void hideFooter(){
        if(footerView != null){
            footerView.setVisibility(View.GONE);
        }
    }

    public void showFooter(){
        if(footerView != null){
            footerView.setVisibility(View.VISIBLE);
        }
    }

}
