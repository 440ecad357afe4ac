/*
 * Displays a list of pictures full screen in a swipeable pager, with a counter for the current
 * page number and the total. start packs the list of picture strings and a starting index into the
 * Intent. initViews reads them back, initData attaches the adapter and the page listener, and
 * initPager moves to the start page and fills the counter. Each page is a zoomable PhotoView
 * loaded through ImageLoader.
 */
package com.elvalix.nurse.android.customer.view.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.elvalix.nurse.android.customer.R;
import com.elvalix.nurse.android.customer.util.ImageLoader;
import com.elvalix.nurse.android.customer.view.base.BaseActivity;
import com.elvalix.nurse.android.customer.widget.HackyViewPager;
import com.squareup.picasso.Callback;

import java.io.Serializable;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PictureViewActivity extends BaseActivity {

    private static final String EXTRA_PICTURE_LIST = "pictureList";
    private static final String EXTRA_CUR_INDEX = "curIndex";

    /**
     * The list is cast to Serializable, so it must be a serializable implementation such as
     * ArrayList, or the cast throws. curIndex is zero-based.
     */
    public static void start(Context context, List<String> pictureList, int curIndex) {
        Intent intent = new Intent(context, PictureViewActivity.class);
        intent.putExtra(EXTRA_PICTURE_LIST, (Serializable) pictureList);
        intent.putExtra(EXTRA_CUR_INDEX, curIndex);
        context.startActivity(intent);
    }

    //<editor-fold desc="Views">

    @Bind(R.id.vp_picture)
    HackyViewPager mVpPicture;
    @Bind(R.id.tv_current)
    TextView mTvCurrent;
    @Bind(R.id.tv_total)
    TextView mTvTotal;

    //</editor-fold>

    private List<String> pictures;
    /**
     * Zero-based index of the page shown. It starts as the Intent extra and then follows swipes.
     */
    private int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initPager relies on mVpPicture being bound and currentIndex being read before it runs,
        // so it comes after the base class's onCreate.
        super.onCreate(savedInstanceState);
        initPager();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_picture_view);
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            // The cast is unchecked. A missing extra gives null, which the adapter and counter
            // both treat as zero pictures.
            pictures = (List<String>) intent.getSerializableExtra(EXTRA_PICTURE_LIST);
            currentIndex = intent.getIntExtra(EXTRA_CUR_INDEX, 0);
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
        mVpPicture.setAdapter(new PictureAdapter());
        // Keeps the counter in step with swipes; onPageSelected receives the newly selected page.
        mVpPicture.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                updateIndexText();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onRightClick() {

    }

    @OnClick(R.id.layout_back)
    public void exit() {
        finish();
    }

    private void initPager() {
        // The pager already starts on page 0, so only a later index needs setCurrentItem.
        if (currentIndex > 0) {
            mVpPicture.setCurrentItem(currentIndex);
        }
        updateIndexText();
    }

    private void updateIndexText() {
        // The counter is one-based: currentIndex 2 with five pictures reads 3 and 5.
        mTvCurrent.setText(String.valueOf(currentIndex + 1));
        mTvTotal.setText(String.valueOf(pictures != null ? pictures.size() : 0));
    }

    //<editor-fold desc="Picture Adapter">

    private class PictureAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPhotoView(container, position);
        }

        @Override
        public int getCount() {
            // The count is read whenever the pager asks, so a null list simply shows no pages.
            return pictures == null ? 0 : pictures.size();
        }

        /**
         * Each page gets a fresh PhotoView with its own PhotoViewAttacher for zooming. When the
         * load reports success, attacher.update refreshes the attacher for the newly set image. On
         * error the page stays blank.
         */
        public View createPhotoView(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            final PhotoViewAttacher attacher = new PhotoViewAttacher(photoView);
            ImageLoader.load(PictureViewActivity.this, photoView, pictures.get(position), new Callback() {
                @Override
                public void onSuccess() {
                    attacher.update();
                }

                @Override
                public void onError() {

                }
            });
            // instantiateItem must itself add the page to the container. The returned view is the
            // key that isViewFromObject and destroyItem later use.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object obj) {
            // Removes exactly the view that createPhotoView added and returned for this position.
            container.removeView((View) obj);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity is enough because each page's key object is its own view.
            return view == object;
        }
    }

    //</editor-fold>
}
