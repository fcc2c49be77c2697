/*
 * Pager adapter for the home banner. It makes one ImageView per list entry, loaded from the
 * entry's image URL, and a tap opens the entry's link in a web view. The view itself is returned
 * as the page key, which isViewFromObject and destroyItem rely on.
 */
package com.fennevio.ml.widget.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.LunBoShouYe;
import com.fennevio.ml.util.ChangeToUtil;

import java.util.List;

/**
 * 首页轮播图：点开有链接的图片
 */
public class ShouyeLunbo extends PagerAdapter {
    private final List<LunBoShouYe> list;
    private final Activity activity;

    public ShouyeLunbo(List<LunBoShouYe> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // position must be within the list. The entry is captured so that each page's click
        // handler sees its own item.
        final LunBoShouYe item = list.get(position);
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setContentDescription(item.getTitle());
        MlApp.imageLoader.displayImage(item.getImgUrl(), imageView, MlApp.getDefaultOptions());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entries with a null or empty link are shown but do nothing when tapped.
                if (!TextUtils.isEmpty(item.getLinkUrl())) {
                    ChangeToUtil.toWebView(activity, item.getTitle(), item.getLinkUrl());
                }
            }
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
