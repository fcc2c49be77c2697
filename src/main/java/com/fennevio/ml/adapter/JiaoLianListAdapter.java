/*
 * Binds a list of JiaoLian entries to rows inflated from list_item_jiaolian, one row per entry,
 * and reuses recycled rows through a ViewHolder kept in the view tag. getView looks up the entry
 * by position, loads its head image through the app-wide image loader, and fills in the name,
 * kNumber, distance, star rating, price and car type. The list is stored as passed, so the count
 * and items follow whatever that list holds when the view redraws.
 */
package com.fennevio.ml.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fennevio.ml.R;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.JiaoLian;
import com.fennevio.ml.view.RoundRectImageView;

import java.util.List;

public class JiaoLianListAdapter extends BaseAdapter {
	/**
	 * Caches the row's child views so a recycled row skips the findViewById lookups.
	 */
	private static class ViewHolder{
		
		private RoundRectImageView pangjiaolian_iamge;
		private TextView pangjiaolian_name;
		private TextView pangjiaolian_keshi;
		private TextView pangjiaolian_juli;
		private TextView tv_price,tv_chexing;
		private  RatingBar pangjiaolian_RetingBar;
	}
	List<JiaoLian> list;
	Context context;
  
	public JiaoLianListAdapter(Context context,List<JiaoLian> entries) {
		super();
		this.context = context;
		this.list = entries;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public JiaoLian getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
   
	@Override
	public View getView( int position,  View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A null convertView means there is no row to recycle, so a new one is inflated and
			// its holder attached with setTag; otherwise the holder is read back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.list_item_jiaolian, null);
				holder.pangjiaolian_iamge=(RoundRectImageView) convertView.findViewById(R.id.pangjiaolian_iamge);
				holder.pangjiaolian_name=(TextView) convertView.findViewById(R.id.pangjiaolian_name);
				holder.pangjiaolian_keshi=(TextView) convertView.findViewById(R.id.pangjiaolian_keshi);
				holder.pangjiaolian_juli=(TextView) convertView.findViewById(R.id.pangjiaolian_juli);
				holder.tv_price=(TextView) convertView.findViewById(R.id.tv_price);
				holder.tv_chexing=(TextView) convertView.findViewById(R.id.tv_chexing);
				holder.pangjiaolian_RetingBar=(RatingBar) convertView.findViewById(R.id.pangjiaolian_RetingBar);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			JiaoLian jiaoLian = this.list.get(position);
			MlApp.imageLoader.displayImage(jiaoLian.getHeadImg(), holder.pangjiaolian_iamge,MlApp.getDefaultOptions());
			holder.pangjiaolian_name.setText(jiaoLian.getUserName());
			if(!TextUtils.isEmpty(jiaoLian.getkNumber())){
				// The last two characters of kNumber are cut off before the suffix is appended, so
				// "12.0" becomes "12" and shows as "12学时". An empty or null value shows "0学时".
				holder.pangjiaolian_keshi.setText(jiaoLian.getkNumber().substring(0,jiaoLian.getkNumber().length()-2)+"学时");
			}else{
				holder.pangjiaolian_keshi.setText("0学时");
			}
			holder.pangjiaolian_juli.setText(jiaoLian.getJuLi() + "km");
			// The star string is parsed and halved for the rating bar, so "7" gives a rating of
			// 3.5.
			float stars = Float.valueOf(jiaoLian.getStar())/2;
			holder.pangjiaolian_RetingBar.setRating(stars);
			
			holder.tv_price.setText(jiaoLian.getSinglePrice()+"元/小时");
			holder.tv_chexing.setText(jiaoLian.getCarType());
			
		return convertView;
	}
	
}
