/*
 * Binds HangYeDongTai items to list rows showing title, description and picture, reusing rows
 * through a ViewHolder stored as the view tag. When isGongShi is true, each row also shows a
 * distance in 公里. Tapping it opens a route in 高德地图 through its URI scheme, from the current
 * location to the item's coordinates, or shows a toast if that app is not installed. When
 * isGongShi is false, the distance view is removed from the row.
 */
package com.fennevio.ml.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennevio.ml.Constants;
import com.fennevio.ml.R;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.HangYeDongTai;
import com.fennevio.ml.util.Util;
import com.telrodex.util.ToastUtil;

import java.util.List;

public class HangYeDongTaiAdapter extends BaseAdapter {
	private Context context;
	private List<HangYeDongTai> list;
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public HangYeDongTai getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports ID 0, so item IDs cannot tell rows apart.
		return 0;
	}
	
	/**
	 * Fixed at construction; decides whether rows show the distance and offer routing.
	 */
	private boolean isGongShi;
	
	public HangYeDongTaiAdapter(Context context, List<HangYeDongTai> list, boolean isGongShi){
		this.list = list;
		this.context = context;
		this.isGongShi = isGongShi;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means a fresh row, so the layout is inflated and its views are looked
		// up once and kept in the tag. Recycled rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_hangyedongtai, null);
			holder.hangyexinwen_title = (TextView) convertView.findViewById(R.id.hangyexinwen_title); // 新闻标题
			holder.hangyexinwen_content = (TextView) convertView.findViewById(R.id.hangyexinwen_content); // 新闻内容
			holder.tv_juli = (TextView) convertView.findViewById(R.id.tv_juli); // 距离
			holder.iamge_xinwen = (ImageView) convertView.findViewById(R.id.iamge_xinwen);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.hangyexinwen_title.setText(list.get(position).getTitle()); // 标题
		holder.hangyexinwen_content.setText(list.get(position).getDesc()); // 描述
		
		if(isGongShi){
			holder.tv_juli.setText(list.get(position).getJuLi() + "公里");
			holder.tv_juli.setVisibility(View.VISIBLE);
			
			// A new listener is set on every bind, so a recycled row routes to the item at its
			// current position, which the final parameter captures.
			holder.tv_juli.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if (Util.isAppInstalled(context, "com.autonavi.minimap")) { // 已安装高德地图
						// Constants.amapLocation must be non-null when tapped. dlat is the 纬度 (Wd),
						// dlon the 经度 (Jd).
						Uri mUri = Uri.parse("androidamap://route?sourceApplication=" + "妙练" + "&slat="
								+ Constants.amapLocation.getLatitude() + "&slon="
								+ Constants.amapLocation.getLongitude() + "&dlat="
								+ list.get(position).getWd() + "&dlon=" + list.get(position).getJd()
								+ "&dname=" + "目的地" + "&dev=0&m=0&t=2");
						// 将功能Scheme以URI的方式传入data
						Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
						context.startActivity(mIntent); // 启动该页面即可
					} else {
						ToastUtil.showToast(context, "请先安装高德地图才能使用导航");
					}
				}
				
			});
		}else{
			// GONE removes the distance view from the layout as well as hiding it.
			holder.tv_juli.setVisibility(View.GONE);
		}
		// The item's picture URL is shown in the row's ImageView using the options from
		// get100_80Options.
		MlApp.imageLoader.displayImage(list.get(position).getPicture(), holder.iamge_xinwen,
				MlApp.get100_80Options());
		return convertView;
	}

	class ViewHolder{
		public TextView hangyexinwen_title; // 新闻标题
		public TextView hangyexinwen_content; // 新闻内容
		public TextView tv_juli;
		public ImageView iamge_xinwen;
	}
}
