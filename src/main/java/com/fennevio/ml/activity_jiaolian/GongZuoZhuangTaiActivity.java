/*
 * Fetches a coach profile for the current user's union ID and fills a read-only status screen with
 * it. onCreate lays out the view and sends a GET request, whose reply comes back through
 * onSuccessResult or onFailResult under flag 1. A successful parse stores the coach in jiaoLian,
 * and setData then copies its fields into the injected views. Car photos are gathered into pics
 * and turned into tappable thumbnails that open a viewer over the whole list.
 */
package com.fennevio.ml.activity_jiaolian;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fennevio.ml.R;
import com.fennevio.ml.activity.BaseActivity;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.CarPic;
import com.fennevio.ml.entity.JiaoLian;
import com.fennevio.ml.entity.JiaoLianResult;
import com.fennevio.ml.util.ImageShow;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.URLs;
import com.telrodex.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GongZuoZhuangTaiActivity extends BaseActivity {

    @ViewInject(R.id.iv_image)
    ImageView iv_image;

    @ViewInject(R.id.tv_name)
    TextView tv_name;

    @ViewInject(R.id.tv_sex)
    TextView tv_sex;

    @ViewInject(R.id.tv_jiaoling)
    TextView tv_jiaoling;

    @ViewInject(R.id.tv_bianhao)
    TextView tv_bianhao;

    @ViewInject(R.id.tv_kemu)
    TextView tv_kemu;

    @ViewInject(R.id.tv_shouke)
    TextView tv_shouke;

    @ViewInject(R.id.tv_addr)
    TextView tv_addr;

    @ViewInject(R.id.tv_chexing)
    TextView tv_chexing;

    @ViewInject(R.id.tv_chepaihao)
    TextView tv_chepaihao;

    @ViewInject(R.id.ratingBar)
    RatingBar ratingBar;

    @ViewInject(R.id.id_gallery)
    LinearLayout id_gallery;

    /**
     * Set only from a successful flag-1 reply; setData reads it, so setData must run after that
     * assignment.
     */
    private JiaoLian jiaoLian;

    /**
     * Photo URLs in the order the reply lists them; each thumbnail's click opens the viewer at its
     * own index in this list.
     */
    List<String> pics = new ArrayList<String>();

    /**
     * Indexed by OnKm minus 2, so only subject values 2 and 3 have an entry: 2 picks the first
     * element, 3 the second.
     */
    String[] num = { "二","三"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gongzuozhuangtai);
        setActionBar("工作状态");

        getData();
    }


    /**
     * The request carries the login parameters plus TechID; flag 1 ties its reply to the flag-1
     * branches of both result handlers.
     */
    private void getData(){
        RequestParams rp = MlApp.getInstance().getLoginParams();
        rp.addQueryStringParameter("TechID", user.getUnionID());
        MlApp.getInstance().getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.API_GETTECHINFO, rp, new MyRequestCallBack(this, 1, true));
    }

    @Override
    public void onSuccessResult(String json, int flag) {
        super.onSuccessResult(json, flag);
        switch (flag) {
            case 1:
                JiaoLianResult result = JiaoLianResult.parseToT(json, JiaoLianResult.class);
                // A null result means the reply did not parse, and nothing is shown for it; a
                // parsed but unsuccessful reply shows the server's message.
                if (result != null && result.getSuccess()) {
                    jiaoLian = result.getJsondata();
                    setData();

                }else if (result != null) {
                    ToastUtil.showLongToast(this, result.getMsg());
                }
                break;

        }
    }

    @Override
    public void onFailResult(String json, int flag) {
        super.onFailResult(json, flag);
        switch (flag){
            case 1:
                // The raw failure text is appended to the toast.
                ToastUtil.showLongToast(this,"获取教练工作状态失败:"+json);
                break;
        }
    }

    private void setData(){
        MlApp.imageLoader.displayImage(jiaoLian.getHeadImg(), iv_image, MlApp.getDefaultOptions());
        tv_name.setText(jiaoLian.getUserName());
        tv_sex.setText(jiaoLian.getAge() + "岁");
        // Sex 0 selects the woman icon; any other value keeps the man icon.
        Drawable drawable= getResources().getDrawable(R.drawable.icon_man);
        if(jiaoLian.getSex()==0){
            drawable=getResources().getDrawable(R.drawable.icon_woman);

        }
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set here
        // to its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_sex.setCompoundDrawables(drawable, null, null, null);

        tv_jiaoling.setText(jiaoLian.getTechAge() + "年");
        tv_bianhao.setText(jiaoLian.getTechNO());
        tv_kemu.setText("科目"+ num[jiaoLian.getOnKm()-2]);
        tv_shouke.setText(jiaoLian.getkNumber() + "课时");
        tv_addr.setText(jiaoLian.getAddress());
        tv_chexing.setText(jiaoLian.getCarType());
        tv_chepaihao.setText(jiaoLian.getCarNO());
        // Star is on a scale twice the bar's, so a star value of 9 shows as 4.5.
        ratingBar.setRating(Float.valueOf(jiaoLian.getStar()) / 2);


        // With a null or empty picture list the gallery is left empty.
        if(jiaoLian.getCarPics()!=null&&jiaoLian.getCarPics().size() != 0){
            for(CarPic carPic : jiaoLian.getCarPics()){
                pics.add(carPic.getPicUrl());

            }

            LayoutInflater mInflater = LayoutInflater.from(this);
            for (int i = 0; i < pics.size(); i++) {
                // Copied into a final local so each click listener keeps its own index rather than
                // the loop variable.
                final int position = i;
                // Inflated against id_gallery with attach false so the item gets layout params for
                // that parent, then added explicitly below.
                View view = mInflater.inflate(R.layout.che_item, id_gallery, false);
                ImageView img = (ImageView) view.findViewById(R.id.image_che);
                MlApp.imageLoader.displayImage(pics.get(i), img, MlApp.getDefaultOptions());
                id_gallery.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageShow.getInstance().initPopWindowGridView(mContext,position,pics, null);

                    }
                });

            }


        }



    }
}
