/*
 * Builds one ImageView tab per icon name in a horizontal LinearLayout and keeps the highlight in
 * step with the ViewPager through its page-change listener. Call setLayoutHeight and setFolderIcon
 * before setViewPager, since only setViewPager builds the tabs and later setters do not rebuild
 * them. Tab clicks go to the pager, and the pager's onPageSelected comes back to setCurrentTab, so
 * the highlight follows both taps and changes made in code.
 */
package com.selravik.butterfly.photo.frame.frame.ui.custom;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selravik.butterfly.photo.frame.frame.AppConst;
import com.selravik.butterfly.photo.frame.frame.R;

import java.util.Locale;

import mylibsutil.util.ExtraUtils;

/**
 * A scrollable strip of square icon tabs, one per page of a ViewPager. Icons are file names under
 * the server's sticker icon folder (AppConst.URL_TAB_STICKER_ICON). Tapping a tab shows its page;
 * the current page's tab is highlighted.
 */
public class TabIconIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Never null: setFolderIcon replaces null with an empty array, so buildTabs then makes no
     * tabs.
     */
    private String[] mFolderIcon = new String[0];
    private int mLayoutHeight;

    public TabIconIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabLayout = new LinearLayout(context);
        // Wraps its content horizontally, so the strip grows with its tabs and can scroll.
        addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The tab size in pixels (tabs are square).
     */
    public void setLayoutHeight(int height) {
        mLayoutHeight = height;
    }

    /**
     * One icon file name per page, in page order.
     */
    public void setFolderIcon(String[] folderIcon) {
        mFolderIcon = folderIcon == null ? new String[0] : folderIcon;
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            // Detaches from the previous pager so its page changes no longer move this strip's
            // highlight.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        buildTabs();
    }

    private void buildTabs() {
        mTabLayout.removeAllViews();
        // MATCH_PARENT is negative, so with no height set the padding is 0; with 64-pixel tabs the
        // padding is 8.
        int size = mLayoutHeight > 0 ? mLayoutHeight : LinearLayout.LayoutParams.MATCH_PARENT;
        int padding = size > 0 ? size / 8 : 0;
        for (int i = 0; i < mFolderIcon.length; i++) {
            final int index = i;
            ImageView tab = new ImageView(getContext());
            tab.setScaleType(ImageView.ScaleType.FIT_CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own index, so each tab opens its own page.
                    mViewPager.setCurrentItem(index);
                }
            });
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(size, size));
            // Locale.US keeps the formatting of the URL the same whatever the device's locale.
            ExtraUtils.displayImage(getContext(), tab,
                    String.format(Locale.US, AppConst.URL_TAB_STICKER_ICON, mFolderIcon[i]));
        }
        // Highlights the current page at once, since onPageSelected fires only on later changes.
        setCurrentTab(mViewPager.getCurrentItem());
    }

    private void setCurrentTab(int position) {
        int selectedColor = getResources().getColor(R.color.tab_sticker_selected);
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            View tab = mTabLayout.getChildAt(i);
            tab.setSelected(i == position);
            // Every other tab is reset to transparent, which clears the old highlight.
            tab.setBackgroundColor(i == position ? selectedColor : Color.TRANSPARENT);
        }
        // getChildAt returns null for a position with no tab, such as a page beyond the icon list,
        // and the scroll is then skipped.
        final View selected = mTabLayout.getChildAt(position);
        if (selected != null) {
            // Posted so the scroll runs once the tabs have been laid out and getLeft and getWidth
            // hold real values. For a tab at 300 that is 64 wide in a 400-wide strip, it scrolls
            // to 300 - (400-64)/2 = 132, which centres the tab.
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
                }
            });
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
