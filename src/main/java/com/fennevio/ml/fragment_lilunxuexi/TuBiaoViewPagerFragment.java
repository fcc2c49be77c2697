/*
 * Shows one chart entry as a pager page: onCreateView inflates the layout, binds an image and two
 * text views, and calls getData, which reads a String map from the "list" argument, loads its
 * "IconUrl" image through ImageLoader and sets the "Title" and "Memo" texts.
 */
package com.fennevio.ml.fragment_lilunxuexi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fennevio.ml.R;
import com.fennevio.ml.app.ImageLoaderConfig;
import com.fennevio.ml.framgent.BaseFragment;

import java.util.Map;

@SuppressLint("ValidFragment")
public class TuBiaoViewPagerFragment extends BaseFragment {

    private TextView tv_title;

    private TextView tv_info;

    private ImageView iv_tubiao;

    Map<String, String> map;
    int index;

    // the system recreates the fragment with this one; its map comes from the arguments
    public TuBiaoViewPagerFragment() {
    }

    public TuBiaoViewPagerFragment(Context context) {

        this.index = index;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(this, R.layout.fragment_tubiao_viewpager);
        iv_tubiao = (ImageView) findViewById(R.id.iv_tubiao);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_info = (TextView) findViewById(R.id.tv_info);
        getData();
    }

    /**
     * The "list" argument must hold a Map, or the cast throws; the keys are matched exactly,
     * including case.
     */
    public void getData() {
        map = (Map<String, String>) getArguments().getSerializable("list");

        ImageLoader.getInstance().displayImage(map.get("IconUrl"), iv_tubiao, ImageLoaderConfig.carouselImageOptions());
        tv_title.setText(map.get("Title"));
        tv_info.setText(map.get("Memo"));
    }

}
