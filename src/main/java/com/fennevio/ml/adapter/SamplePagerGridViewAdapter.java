/*
 * Supplies one full-size image page per photo URL to a pager shown in a popup; tapping any image
 * closes the popup. When the animation flag is "2", the popup view grows out of the tapped
 * thumbnail's spot the first time the start page is built. On close it shrinks toward the
 * thumbnail of whichever page is current. Each pivot comes from the on-screen positions of that
 * thumbnail and the popup view. setPosition must be called before the pager first builds pages,
 * and with flag "2" setPopView is needed too, since open and close scale that view.
 */
package com.fennevio.ml.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.util.HackyViewPager;

import java.util.List;

/**
 * 全屏看图（ImageShow）的ViewPager适配器：每页一张大图，点击大图关闭弹窗。
 * 动画标志为"2"时，弹窗从所点的缩略图放大打开，关闭时缩回当前这张图的缩略图。
 */
public class SamplePagerGridViewAdapter extends PagerAdapter {
    /**
     * Fraction of full size that the popup view starts at and shrinks back to; a 1000px-wide view
     * is drawn 300px wide around the pivot.
     */
    private static final float THUMBNAIL_SCALE = 0.3f;
    private Context context;
    private List<String> photoList;
    private PopupWindow popupWindow;
    private HackyViewPager viewPager;
    /**
     * The grid or list that holds the thumbnails. It is kept as an AdapterView so the GridView and
     * HorizontalListView constructors share this field and the pivot lookup.
     */
    private AdapterView<?> listView;
    private String animationFlag;
    private View popView;
    /**
     * Index of the photo shown first; building the page at this index starts the opening
     * animation.
     */
    private int position;
    /**
     * Set once the opening animation has started, so pages built later while swiping do not replay
     * it.
     */
    private boolean opened;

    public SamplePagerGridViewAdapter(Context context, List<String> photoList, PopupWindow popupWindow,
                                      HackyViewPager viewPager, GridView listView) {
        // The cast only selects the protected constructor, which the list-view subclass also uses.
        this(context, photoList, popupWindow, viewPager, (AdapterView<?>) listView);
    }

    protected SamplePagerGridViewAdapter(Context context, List<String> photoList, PopupWindow popupWindow,
                                         HackyViewPager viewPager, AdapterView<?> listView) {
        this.context = context;
        this.photoList = photoList;
        this.popupWindow = popupWindow;
        this.viewPager = viewPager;
        this.listView = listView;
    }

    public void setAnimationFlag(String animationFlag) {
        this.animationFlag = animationFlag;
    }

    public void setPopView(View popView) {
        this.popView = popView;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getCount() {
        return photoList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int pos) {
        // A new ImageView for each page; destroyItem removes it from the container when the pager
        // drops the page.
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        MlApp.imageLoader.displayImage(photoList.get(pos), imageView, MlApp.getDefaultOptions());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Opens only for the start page, and only once. If that page is never built, the popup
        // appears without the grow animation.
        if (!opened && pos == position) {
            opened = true;
            open();
        }
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int pos, Object object) {
        container.removeView((View) object);
    }

    private void open() {
        // Any flag other than "2", including null, skips the animation and leaves the popup view
        // at normal size.
        if (!"2".equals(animationFlag)) {
            return;
        }
        // The pivot is set before scaling so the view grows out of the thumbnail rather than from
        // its own center.
        pivotOnThumbnail(position);
        popView.setScaleX(THUMBNAIL_SCALE);
        popView.setScaleY(THUMBNAIL_SCALE);
        popView.setAlpha(0f);
        popView.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(300);
    }

    /**
     * With no animation the popup is dismissed at once. Otherwise dismiss waits for the end of the
     * shrink, so the shrink stays visible.
     */
    private void close() {
        if (!"2".equals(animationFlag)) {
            popupWindow.dismiss();
            return;
        }
        // Uses the page shown now, not the start position, so after swiping the view shrinks
        // toward that photo's thumbnail.
        pivotOnThumbnail(viewPager.getCurrentItem());
        popView.animate().scaleX(THUMBNAIL_SCALE).scaleY(THUMBNAIL_SCALE).alpha(0f).setDuration(300)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        popupWindow.dismiss();
                    }
                });
    }

    /** 缩放的中心放在第index张缩略图上；没有可见的缩略图时放在屏幕中间 */
    private void pivotOnThumbnail(int index) {
        // getChildAt takes an index among the visible children, so the photo index is shifted by
        // the first visible position: photo 7 with item 5 first visible is child 2. A thumbnail
        // scrolled out of view gives null.
        View thumbnail = listView == null ? null : listView.getChildAt(index - listView.getFirstVisiblePosition());
        if (thumbnail == null) {
            popView.setPivotX(context.getResources().getDisplayMetrics().widthPixels / 2f);
            popView.setPivotY(context.getResources().getDisplayMetrics().heightPixels / 2f);
            return;
        }
        int[] thumb = new int[2];
        int[] pop = new int[2];
        thumbnail.getLocationOnScreen(thumb);
        popView.getLocationOnScreen(pop);
        // Pivot coordinates are relative to the popup view, so the thumbnail's screen position is
        // offset by the view's. A thumbnail at x 120 and 80 wide, with the view at x 0, gives
        // pivot x 160.
        popView.setPivotX(thumb[0] - pop[0] + thumbnail.getWidth() / 2f);
        popView.setPivotY(thumb[1] - pop[1] + thumbnail.getHeight() / 2f);
    }
}
