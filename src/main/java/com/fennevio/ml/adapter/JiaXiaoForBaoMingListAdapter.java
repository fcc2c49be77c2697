/*
 * Shows driving schools for enrollment as list rows with name, address, remaining and total
 * places, fee and a head picture. Rows are reused through a ViewHolder kept in the view's tag.
 * Every field is set again on each bind, so a recycled row always shows the school at its current
 * position.
 */
package com.fennevio.ml.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennevio.ml.R;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.JiaXiaoInBaoMing;

import java.util.List;

public class JiaXiaoForBaoMingListAdapter extends BaseAdapter {
	Context context;
	List<JiaXiaoInBaoMing> list;
	
	public JiaXiaoForBaoMingListAdapter(Context context,List<JiaXiaoInBaoMing> list){
		this.context=context;
		this.list=list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public JiaXiaoInBaoMing getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item ID.
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder holder;
		
		// Only a brand-new row is inflated and has its views looked up; a recycled row reuses the
		// holder stored in its tag.
		if(contentView==null){
			holder=new ViewHolder();
			contentView=LayoutInflater.from(context).inflate(R.layout.list_item_jiaxiao_for_baoming, null);
			holder.tv_name=(TextView) contentView.findViewById(R.id.tv_name);//驾校名称
			holder.tv_baomingfeiyong=(TextView) contentView.findViewById(R.id.tv_baomingfeiyong);//报名费用
			holder.tv_shengyuminge=(TextView) contentView.findViewById(R.id.tv_shengyuminge);//剩余名额
			holder.tv_addr=(TextView) contentView.findViewById(R.id.tv_addr);//地址
			holder.iv=(ImageView) contentView.findViewById(R.id.iv);//驾校图标
			contentView.setTag(holder);
		}
		else {
			holder=(ViewHolder) contentView.getTag();
		}
		
		JiaXiaoInBaoMing jiaXiao=list.get(position);
		//为列表数据赋值
		holder.tv_name.setText(jiaXiao.getSchoolName());
		holder.tv_addr.setText("地址："+jiaXiao.getAddress());
		// Places are shown as remaining over total, e.g. LeaveMeNum 3 and MeNum 20 give "3/20个".
		holder.tv_shengyuminge.setText(jiaXiao.getLeaveMeNum()+"/"+jiaXiao.getMeNum()+"个");
		// The fee is shown as returned with 元 appended, e.g. 3000 gives "3000元".
		holder.tv_baomingfeiyong.setText(jiaXiao.getBmPrice()+"元");
		MlApp.imageLoader.displayImage(jiaXiao.getPicHead(), holder.iv,MlApp.getDefaultOptions());
		
		return contentView;
	}
	
	private static class ViewHolder{
		private TextView tv_name;//驾校名称
		private TextView tv_addr;//地址
		private TextView tv_shengyuminge;//剩余名额
		private TextView tv_baomingfeiyong;//报名费用
		private ImageView iv;//驾校图标
	}
}
