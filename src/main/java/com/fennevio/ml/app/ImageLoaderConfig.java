package com.fennevio.ml.app;

import android.graphics.Bitmap;

import com.fennevio.ml.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 图片加载的显示设置
 */
public class ImageLoaderConfig {

    public static DisplayImageOptions carouselshopImage() {
        DisplayImageOptions.Builder b = new DisplayImageOptions.Builder();
        b.showImageForEmptyUri(R.drawable.no_pic);
        b.showImageOnFail(R.drawable.no_pic);
        b.showImageOnLoading(R.drawable.loading);
        b.cacheOnDisk(true);
        b.cacheInMemory(true);
        b.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
        b.bitmapConfig(Bitmap.Config.RGB_565);
        return b.build();
    }
}
