/*
 * Shows a swipeable, zoomable gallery of image URLs, opening at a chosen index. The URL list and
 * start index arrive as a sticky EventBus event. EventBus hands that event to
 * onReceiveImageUrlList during the register call in initView, so the pager is filled before the
 * title is first set. The inner adapter builds one PhotoView per URL up front, and the pager only
 * attaches and detaches those views. Swiping updates the shared position and the title, and
 * tapping any image closes the screen.
 */
package com.pelvizo.luckgo.modules.goods.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvizo.luckgo.R;
import com.pelvizo.luckgo.base.BaseActivity;
import com.pelvizo.luckgo.modules.goods.bean.EventImageBrowserListBean;
import com.pelvizo.luckgo.utils.GlideUtil;
import com.pelvizo.luckgo.widget.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述信息: 图片预览页面
 */
public class ImageBrowseActivity extends BaseActivity {

    @BindView(R.id.hacky_view_pager)
    public HackyViewPager mPager;
    @BindView(R.id.tv_title_text)
    TextView mTitleText;

    /**
     * Zero-based index of the shown page, taken from the event and then from each page change.
     */
    private int mPosition;
    private List<String> mImageUrls;
    /**
     * Image count, fixed when the event arrives and used as the total in the title.
     */
    private int maxSize;

    private ImagePagerAdapter adapter;

    /**
     * Sticky, so an event posted before this activity registered is still delivered when it
     * registers. bean.imageUrlLis must be non-null because its size is read straight away.
     */
    @Subscribe(sticky = true)
    public void onReceiveImageUrlList(EventImageBrowserListBean bean) {
        if (null != bean) {
            mPosition = bean.position;
            mImageUrls = bean.imageUrlLis;
            maxSize = mImageUrls.size();
            adapter = new ImagePagerAdapter(mImageUrls, this);
            mPager.setAdapter(adapter);
            // ViewPager raises limits below 1 to its default of 1, so the neighbouring pages stay
            // attached.
            mPager.setOffscreenPageLimit(0);
            // Opens on the requested image; for example, position 2 in a five-image list opens on
            // the third image.
            mPager.setCurrentItem(mPosition);
            mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int position) {
                    mPosition = position;
                    // The title uses a one-based index: selecting page 0 of 4 images formats 1 and
                    // 4 into the string.
                    mTitleText.setText(String.format(getString(R.string.text_image_position), mPosition + 1, maxSize));
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView so the bus drops its reference to this activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        // Must run before the loop and the title below, because registering is what delivers the
        // sticky event that fills mImageUrls, mPosition and maxSize. If no event is waiting, the
        // title is formatted with 1 and 0.
        EventBus.getDefault().register(this);
        if (mImageUrls != null && mImageUrls.size() != 0) {
            for (int i = 0; i < mImageUrls.size(); i++) {
                // Null entries become empty strings in the same list object the adapter holds.
                if (mImageUrls.get(i) == null) {
                    mImageUrls.set(i, "");
                }
            }
        }
        mTitleText.setText(String.format(getString(R.string.text_image_position), mPosition + 1, maxSize));
    }

    @Override
    protected void initData() throws NullPointerException {
    }


    @Override
    protected int attachLayoutId() {
        return R.layout.activity_image_browse;
    }


    /**
     * Pages are built eagerly, one PhotoView per URL, and all stay in dataList, so memory grows
     * with the list length rather than with the visible pages.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private List<View> dataList = new ArrayList<>();
        private List<String> imageUrls;

        @SuppressLint("InflateParams")
        ImagePagerAdapter(List<String> imageUrls, Context context) {
            this.imageUrls = imageUrls;
            for (String imageUrl : this.imageUrls) {
                PhotoView photoView = new PhotoView(context);
                try {
                    // A failed load is printed and skipped, which leaves that page blank without
                    // stopping the rest of the list.
                    GlideUtil.loadImageViewWarp(ImageBrowseActivity.this, imageUrl, photoView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                photoView.setOnViewTapListener((view, v, v1) -> ImageBrowseActivity.this.finish());
                dataList.add(photoView);
            }
        }

        @Override
        public int getCount() {
            // Same length as dataList, since the constructor builds one view per URL.
            return imageUrls.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Re-attaches the prebuilt view for this position; destroyItem detaches it when the
            // page leaves the kept range.
            view.addView(dataList.get(position), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return dataList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            if (view != null) {
                try {
                    // Only detaches the view; it stays in dataList and is reused when the page
                    // returns.
                    container.removeView(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so comparing the two is
            // enough.
            return view.equals(object);
        }
    }
}
