/*
 * Returns the app's default image display options from MlApp, for carousel and question images
 * alike.
 */
package com.fennevio.ml.app;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片加载的显示设置
 */
public class ImageLoaderConfig {

    /** 轮播图、题目图片等：与默认设置相同 */
    public static DisplayImageOptions carouselImageOptions() {
        return MlApp.getDefaultOptions();
    }
}
