/*
 * Shows a list of banners as a swipeable pager of image pages, with a row of dots over its bottom
 * edge that marks the current banner. setData builds every page view and dot up front and hands
 * the pages to an inner adapter that only attaches and detaches them. When there are at least two
 * banners, it also starts a Handler chain that steps the pager forward. The pager calls
 * onPageSelected for both swipes and automatic steps: a landing on an end copy becomes a silent
 * jump to the matching real page, and any other landing updates the dots. Clicks on a page go to
 * the listener passed with the data.
 */
package com.ralvavio.hzf.widgit;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ralvavio.hzf.model.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner carousel with a dot row. With more than one banner it cycles: the pages are
 * [last, 0 .. n-1, first], so page positions run one ahead of the list, and it advances by itself
 * every delay milliseconds.
 */
public class CycleViewPager extends FrameLayout implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    /**
     * One ImageView per pager page, built once in setData and reused by the adapter each time the
     * pager attaches that page again.
     */
    private List<ImageView> pages = new ArrayList<>();
    private int selectedRes;
    private int unselectedRes;
    /**
     * Milliseconds between steps, read again each time advance reposts itself, so a setDelay call
     * takes effect at the next step.
     */
    private int delay = 4000;
    private int count;
    private boolean cycle;
    private Handler handler = new Handler();
    /**
     * Smooth-scrolls one page to the right, then reposts itself. Stepping from the last real page
     * lands on the end copy, which onPageSelected turns into a jump back to page 1.
     */
    private Runnable advance = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            handler.postDelayed(this, delay);
        }
    };

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.addOnPageChangeListener(this);
        addView(viewPager);
        indicatorLayout = new LinearLayout(context);
        // The dot row sits bottom-centred over the pager; the 16 margin is in raw pixels.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = 16;
        addView(indicatorLayout, lp);
    }

    /**
     * The resources are read on every showIndicator call, so set them before setData for the first
     * dot row to use them.
     */
    public void setIndicators(int selectedRes, int unselectedRes) {
        this.selectedRes = selectedRes;
        this.unselectedRes = unselectedRes;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public boolean isCycle() {
        return cycle;
    }

    public void setData(final List<AppConfig.BannerAdsBean> list, final ImageCycleViewListener listener) {
        // Any chain left from earlier data is cancelled first, so only one chain ever steps the
        // pager.
        handler.removeCallbacks(advance);
        count = list.size();
        cycle = count > 1;
        pages.clear();
        indicatorLayout.removeAllViews();
        // With 3 banners there are 5 pages; with 1 banner there is 1 page and no cycling; with 0
        // banners there are no pages.
        int total = cycle ? count + 2 : count;
        for (int i = 0; i < total; i++) {
            // Index in the list of the banner on page i; the reported position is the page's.
            final int index = cycle ? (i + count - 1) % count : i;
            // With 3 banners, pages 0 to 4 show banners 2, 0, 1, 2, 0 and report positions 3, 1,
            // 2, 3, 1, so each copy reports the real page that shows its banner.
            final int position = cycle ? index + 1 : index;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(list.get(index).thumb).into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onImageClick(list.get(index), position, v);
                }
            });
            pages.add(imageView);
        }
        // There is one dot per banner, and a single banner still gets one dot.
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(6, 0, 6, 0);
            indicatorLayout.addView(dot);
        }
        viewPager.setAdapter(new BannerAdapter());
        // Page 1 is the first real page when cycling. The jump is not animated, and both possible
        // start pages show banner 0, which matches the dot lit next.
        viewPager.setCurrentItem(cycle ? 1 : 0, false);
        showIndicator(0);
        if (cycle) {
            handler.postDelayed(advance, delay);
        }
    }

    private void showIndicator(int index) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(i == index ? selectedRes : unselectedRes);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The two copies at the ends jump to the real page showing the same banner.
        if (cycle && position == 0) {
            // With 3 banners, landing on page 0 (the copy of banner 2) jumps to page 3. This
            // enters onPageSelected again with 3, which lights dot 2.
            viewPager.setCurrentItem(count, false);
        } else if (cycle && position == count + 1) {
            // Landing on page 4 (the copy of banner 0) jumps to page 1, which lights dot 0 on
            // re-entry.
            viewPager.setCurrentItem(1, false);
        } else {
            // Page p maps to dot p-1 when cycling, so page 1 lights dot 0.
            showIndicator(cycle ? position - 1 : position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDetachedFromWindow() {
        // This stops the chain; nothing here restarts it until the next setData.
        handler.removeCallbacks(advance);
        super.onDetachedFromWindow();
    }

    /**
     * Each page's view object is the view itself, which is why isViewFromObject compares by
     * identity.
     */
    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached; it stays in pages, ready to be added again.
            container.removeView((View) object);
        }
    }

    /**
     * position is the page position computed in setData, so for copies it is the matching real
     * page.
     */
    public interface ImageCycleViewListener {
        void onImageClick(AppConfig.BannerAdsBean info, int position, View imageView);
    }
}
