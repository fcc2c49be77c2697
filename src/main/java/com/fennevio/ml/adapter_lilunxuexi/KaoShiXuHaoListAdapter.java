/*
 * Builds a grid of numbered question cells, 1 to index, and colours each by answer state. With the
 * five-argument constructor, cells whose positions are in dadui get the weida style, positions in
 * dacuo get the cuowu style, and the position equal to dqys gets the zhengque style. These rules
 * apply in that order, so a later one overrides an earlier one. With the three-argument
 * constructor, a non-empty cuoti gives every cell the cuowu style.
 */
package com.fennevio.ml.adapter_lilunxuexi;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennevio.ml.R;

import java.util.List;

public class KaoShiXuHaoListAdapter extends BaseAdapter {

	Context context;
	/**
	 * An empty cuoti selects the list-based colouring in getView.
	 */
	String cuoti = "";

	public KaoShiXuHaoListAdapter(Context context,List<Integer> dadui, List<Integer> dacuo,int dqys,int index)
	{
		this.context=context;
		this.dadui=dadui;
		this.dacuo=dacuo;
		this.dqys=dqys;
		this.index=index;
	}
	public KaoShiXuHaoListAdapter(Context context, String cuoti, int index) {
		super();
		this.context = context;
		this.cuoti = cuoti;
		this.index = index;

	}
	List<Integer> dadui;
	List<Integer> dacuo;
	int index;
	int dqys;
	@Override
	public int getCount() {
	// The cell count is index alone, independent of the list sizes.
	return index;
	}

	@Override
	public Object getItem(int position) {
	return null;
	}

	@Override
	public long getItemId(int position) {
	return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
	// A new cell is inflated on every call, so each starts from the layout defaults.
	View itemView = LayoutInflater.from(context).inflate(R.layout.grid_item_xitixuhao, null);
		TextView tv = (TextView) itemView.findViewById(R.id.tv_title);
		// Labels are 1-based: position 0 shows "1".
		tv.setText((position+1)+"");
		if(cuoti.equals("")){
			// With dadui [0,3], dacuo [3] and dqys 5, cell 0 gets the blue weida style, cell 3
			// turns red because dacuo is applied afterwards, and cell 5 gets the zhengque style.
			if(dadui.size()!=0)
			{
				for(int d=0;d<dadui.size();d++)
				{
					if(position==dadui.get(d))
					{
						tv.setBackgroundResource(R.drawable.bg_xiti_weida);
						tv.setTextColor(context.getResources().getColor(R.color.blue_3db4e8));
					}
				}
			}
			else
			{
				tv.setBackgroundResource(R.drawable.bg_xiti_weida);
			}
			// An empty list resets the background of every cell to bg_xiti_weida but leaves the
			// text colour as it was.
			if(dacuo.size()!=0)
			{
				for(int d=0;d<dacuo.size();d++)
				{
					if(position==dacuo.get(d))
					{
						tv.setBackgroundResource(R.drawable.bg_xiti_cuowu);
						tv.setTextColor(context.getResources().getColor(R.color.red_ea5e5b));
					}
				}
			}
			else
			{
				tv.setBackgroundResource(R.drawable.bg_xiti_weida);
			}
			Log.i("!!!!!!!",dqys+"");
			// Applied last, so the cell at dqys overrides both list styles.
			if(position==dqys)
			{
				tv.setBackgroundResource(R.drawable.bg_xiti_zhengque);
				tv.setTextColor(context.getResources().getColor(R.color.white));
			}
		}else {
			tv.setBackgroundResource(R.drawable.bg_xiti_cuowu);
			tv.setTextColor(context.getResources().getColor(R.color.red_ea5e5b));
		}

	return itemView;
	}

	private static class ViewHolder {
	private TextView tv;
	}


}
