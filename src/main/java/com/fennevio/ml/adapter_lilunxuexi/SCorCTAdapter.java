/*
 * Renders each option of a question as a list row, and marks options as matching, not matching, or
 * in the reference answer but not picked. The constructor fixes the question type, the reference
 * string daAn, the pick string choose and the isZQ mode, and it selects the dui/cuo icon pair from
 * the "yejian" setting. getView inflates each row fresh and applies font size and striped colours
 * from stored settings before the per-type marking. Type 1 compares comma-separated letter sets
 * drawn from A to D, type 2 maps choose "0" or "1" onto two rows, and any other type compares a
 * picked row index with a numeric daAn. Row position 0 stands for letter A, 1 for B, 2 for C and 3
 * for D throughout.
 */
package com.fennevio.ml.adapter_lilunxuexi;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennevio.ml.R;
import com.fennevio.ml.util.SpUtils;

import java.util.List;

/**
 * Every field is set once in the constructor and only read afterwards. A new adapter is therefore
 * needed whenever the question, the answer or the pick changes.
 */
public class SCorCTAdapter extends BaseAdapter {
	Context context;
	List<String> strList;
	
	/**
	 * Holds the reference answer. For type 1 it is letters A to D joined by commas, and an empty
	 * value switches off all marking. For types other than 1 and 2 it must be a decimal row index.
	 * Type 2 never reads it.
	 */
	String daAn;
	/**
	 * Only type 1 reads this. A value of 1 marks just the reference letters. Any other value
	 * grades choose against daAn.
	 */
	int isZQ;//是否判断对错
	/**
	 * Holds the pick. For type 1 it is comma-separated letters, for type 2 it is "0" or "1", and
	 * for other types it is a digit "0" to "3" naming a row.
	 */
	String choose;//答案的显示
	/**
	 * Selects one of three rendering branches in getView: 1, 2, or any other value.
	 */
	int isQ_Type;
	/**
	 * Drawable ids for the matching and the non-matching mark. They are fixed at construction, so
	 * a later change to "yejian" recolours the rows in getView but keeps these icons until the
	 * adapter is recreated.
	 */
	int dui,cuo;
	
	public SCorCTAdapter(Context context,List<String> strList,String daAn,int isZQ,String choose,int isQ_Type) {
		this.context = context;
		this.strList = strList;
		
		this.daAn = daAn;
		this.isZQ = isZQ;
		this.choose = choose;
		this.isQ_Type = isQ_Type;
		
		// The stored "yejian" value defaults to "close". Only the exact string "open" selects the
		// _b icon variants.
		if(SpUtils.get(context, "yejian", "close").equals("open")){
			dui = R.drawable.icon_zhengque_b;
			cuo = R.drawable.icon_cuowu_b;
		}else{
			dui = R.drawable.icon_zhengque;
			cuo = R.drawable.icon_cuowu;
		}
	}

	ViewHolder holder = null;

	private static class ViewHolder {
		private TextView tv_content;
		private ImageView iv;
	}

	/**
	 * Returns the list field itself, not a copy. getCount, getItem and getView all read that same
	 * list.
	 */
	public List<String> getList() {
		return strList;
	}
	
	@Override
	public int getCount() {
		// A null list yields zero rows, so the list view never calls getView in that case.
		return strList!=null?strList.size():0;
	}

	@Override
	public String getItem(int position) {
		// There is no null or range guard here. This relies on the caller only asking for
		// positions below getCount.
		return strList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply the positions, so ids are not stable if the list is reordered.
		return position;
	}
	
	int[] xuanxiangIvs = new int[] { R.drawable.icon_a_night,
			R.drawable.icon_b_night, R.drawable.icon_c_night,
			R.drawable.icon_d_night };

	int pickA = 0,pickB = 0,pickC = 0,pickD = 0;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is never reused. Each row therefore
		// starts from the layout's default images, colours and visibility. The marking code below
		// depends on this, because it only ever sets icons and never clears them.
		View view = LayoutInflater.from(context).inflate(
				R.layout.list_item_xitilianxi, null);
		
		ImageView iv = (ImageView) view.findViewById(R.id.iv);
		ImageView iv2 = (ImageView) view.findViewById(R.id.iv2);
		
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		
		view.setTag(holder);
		String item = strList.get(position);
		
		//设置字体
		if(SpUtils.get(context, "ziti", "2").equals("1")){
			// The "ziti" setting defaults to "2" and may be read twice. "1" gives size 12, "2"
			// gives 15, and any other value gives 18.
			tv_content.setTextSize(12);
		}else if(SpUtils.get(context, "ziti", "2").equals("2")){
			tv_content.setTextSize(15);
		}else{
			tv_content.setTextSize(18);
		}
		//设置条目颜色
		if(SpUtils.get(context, "yejian", "close").equals("open")){
			// (position+1)%2==0 is true for positions 1, 3, 5 and so on, so those rows take the
			// first colour and positions 0, 2, 4 take the second. This alternates the stripes.
			if((position+1)%2==0){
				view.setBackgroundResource(R.color.black_28282b);
			}else{
				view.setBackgroundResource(R.color.black_222225);
			}
			// Text colour follows the same night check as the background. Type 1 grading may later
			// override it with the highlight colour for missed letters.
			tv_content.setTextColor(Color.parseColor("#666666"));
		}else{
			if((position+1)%2==0){
				view.setBackgroundResource(R.color.white);
			}else{
				view.setBackgroundResource(R.color.root_color);
			}
			tv_content.setTextColor(Color.parseColor("#333333"));
		}
		
		// Type 1 treats daAn and choose as sets of letters. Every comparison below assumes the
		// letters appear in A-to-D order, so A can only sit at index 0 and D only at the last
		// index.
		if(isQ_Type==1){
			if(!daAn.equals("")){
				if(isZQ==1){//是否正确
					// Commas are stripped so each character is one letter. For example, "A,C,D"
					// becomes "ACD", and index i then holds the i-th reference letter.
					String correctAns = daAn.replace(",", "");
					
					iv2.setVisibility(View.VISIBLE);
					// iv2 shows the plain letter for this row. iv receives the dui icon only on
					// rows whose letter appears in correctAns.
					iv2.setImageResource(xuanxiangIvs[position]);
					// Each switch inspects one index of correctAns and marks the row for that
					// letter. Because the answer is ordered, index 0 can be A to D, index 1 can be
					// B to D, and so on.
					switch (correctAns.substring(0, 1)) {
					case "A":
						if(position==0){
							iv.setImageResource(dui);
						}
						break;
					case "B":
						if(position==1){
							iv.setImageResource(dui);
						}
						break;
					case "C":
						if(position==2){
							iv.setImageResource(dui);
						}
						break;
					case "D":
						if(position==3){
							iv.setImageResource(dui);
						}
						break;
					default:break;
					}
					// This requires correctAns to have at least two letters. With a single letter,
					// substring(1, 2) throws StringIndexOutOfBoundsException.
					switch (correctAns.substring(1, 2)) {
					case "B":
						if(position==1){
							iv.setImageResource(dui);
						}
						break;
					case "C":
						if(position==2){
							iv.setImageResource(dui);
						}
						break;
					case "D":
						if(position==3){
							iv.setImageResource(dui);
						}
						break;
					default:break;
					}
					// For "ACD", index 0 marks row 0, index 1 marks row 2 and index 2 marks row 3.
					// substring(3, 3) is then "", which falls to default and marks nothing.
					if(correctAns.length()>2){
						switch (correctAns.substring(2, 3)) {
						case "C":
							if(position==2){
								iv.setImageResource(dui);
							}
							break;
						case "D":
							if(position==3){
								iv.setImageResource(dui);
							}
							break;
						default:break;
						}
						switch (correctAns.substring(3, correctAns.length())) {
						case "D":
							if(position==3){
								iv.setImageResource(dui);
							}
							break;
						default:break;
						}
					}
				}else{
					// In grading mode, one block below is chosen by the pair of lengths (picked
					// letters, reference letters), each from 2 to 4. Any other pair, such as a
					// single picked letter, matches no block and leaves only the plain letter
					// icon.
					String correctAns = daAn.replace(",", "");
					String myAns = choose.replace(",", "");
					
					iv2.setVisibility(View.VISIBLE);
					iv2.setImageResource(xuanxiangIvs[position]);
					// Each length block runs up to three phases in order. First, highlight
					// reference letters the user did not pick. Second, put cuo on picks that
					// mismatch. Third, put dui on picks found in the reference.
					if(myAns.length()==2 && correctAns.length()==2){
						//我的选项
						if(correctAns.substring(0, 1).equals("A")){
							// A reference letter absent from every pick gets blue text, and its
							// iv2 letter icon is replaced by the _duoxuan variant. This shows a
							// correct option that was missed.
							if(!myAns.substring(0, 1).equals(correctAns.substring(0, 1))){
								if(position==0){
									tv_content.setTextColor(Color.parseColor("#3db4e8"));
									iv2.setImageResource(R.drawable.a_duoxuan);
								}
							}
						}
						if(correctAns.substring(0, 1).equals("B")){
							if(!myAns.substring(0, 1).equals(correctAns.substring(0, 1))){
								if(!myAns.substring(1, 2).equals(correctAns.substring(0, 1))){
									if(position==1){
										tv_content.setTextColor(Color.parseColor("#3db4e8"));
										iv2.setImageResource(R.drawable.b_duoxuan);
									}
								}
							}
						}
						if(correctAns.substring(0, 1).equals("C")){
							if(!myAns.substring(0, 1).equals(correctAns.substring(0, 1))){
								if(!myAns.substring(1, 2).equals(correctAns.substring(0, 1))){
									if(position==2){
										tv_content.setTextColor(Color.parseColor("#3db4e8"));
										iv2.setImageResource(R.drawable.c_duoxuan);
									}
								}
							}
						}
						
						if(correctAns.substring(1, 2).equals("B")){
							if(!myAns.substring(0, 1).equals(correctAns.substring(1, 2))){
								if(!myAns.substring(1, 2).equals(correctAns.substring(1, 2))){
									if(position==1){
										tv_content.setTextColor(Color.parseColor("#3db4e8"));
										iv2.setImageResource(R.drawable.b_duoxuan);
									}
								}
							}
						}
						if(correctAns.substring(1, 2).equals("C")){
							if(!myAns.substring(0, 1).equals(correctAns.substring(1, 2))){
								if(!myAns.substring(1, 2).equals(correctAns.substring(1, 2))){
									if(position==2){
										tv_content.setTextColor(Color.parseColor("#3db4e8"));
										iv2.setImageResource(R.drawable.c_duoxuan);
									}
								}
							}
						}
						if(correctAns.substring(1, 2).equals("D")){
							if(!myAns.substring(1, 2).equals(correctAns.substring(1, 2))){
								if(position==3){
									tv_content.setTextColor(Color.parseColor("#3db4e8"));
									iv2.setImageResource(R.drawable.d_duoxuan);
								}
							}
						}
					
						// This compares the picks with the reference index by index, so a correct
						// letter at a shifted index can receive cuo here. The dui phase must run
						// afterwards so it can overwrite that icon.
						if(!myAns.substring(0, 1).equals(correctAns.substring(0, 1)) && myAns.substring(0, 1).equals("A")){
							if(position==0){
								iv.setImageResource(cuo);
							}
						}else if(!myAns.substring(0, 1).equals(correctAns.substring(0, 1)) && myAns.substring(0, 1).equals("B")){
							if(position==1){
								iv.setImageResource(cuo);
							}
						}else if(!myAns.substring(0, 1).equals(correctAns.substring(0, 1)) && myAns.substring(0, 1).equals("C")){
							if(position==2){
								iv.setImageResource(cuo);
							}
						}
						if(!myAns.substring(1, 2).equals(correctAns.substring(1, 2)) && myAns.substring(1, 2).equals("B")){
							if(position==1){
								iv.setImageResource(cuo);
							}
						}else if(!myAns.substring(1, 2).equals(correctAns.substring(1, 2)) && myAns.substring(1, 2).equals("C")){
							if(position==2){
								iv.setImageResource(cuo);
							}
						}else if(!myAns.substring(1, 2).equals(correctAns.substring(1, 2)) && myAns.substring(1, 2).equals("D")){
							if(position==3){
								iv.setImageResource(cuo);
							}
						}
						
						// These dui checks cross-match indexes. For example, with reference "BC"
						// and pick "AB", the cuo phase marks rows 0 and 1. Here
						// myAns[1]=="B"==correctAns[0] turns row 1 back to dui, and row 2 was
						// highlighted as missed.
						if(myAns.substring(0, 1).equals(correctAns.substring(0, 1)) && correctAns.substring(0, 1).equals("A")){
							if(position==0){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(0, 1).equals(correctAns.substring(0, 1)) && correctAns.substring(0, 1).equals("B")){
							if(position==1){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(0, 1).equals(correctAns.substring(0, 1)) && correctAns.substring(0, 1).equals("C")){
							if(position==2){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(0, 1).equals(correctAns.substring(1, 2)) && correctAns.substring(1, 2).equals("B")){
							if(position==1){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(0, 1).equals(correctAns.substring(1, 2)) && correctAns.substring(1, 2).equals("C")){
							if(position==2){
								iv.setImageResource(dui);
							}
						}
						if(myAns.substring(1, 2).equals(correctAns.substring(0, 1)) && correctAns.substring(0, 1).equals("B")){
							if(position==1){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(1, 2).equals(correctAns.substring(0, 1)) && correctAns.substring(0, 1).equals("C")){
							if(position==2){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(1, 2).equals(correctAns.substring(1, 2)) && correctAns.substring(1, 2).equals("B")){
							if(position==1){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(1, 2).equals(correctAns.substring(1, 2)) && correctAns.substring(1, 2).equals("C")){
							if(position==2){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(1, 2).equals(correctAns.substring(1, 2)) && correctAns.substring(1, 2).equals("D")){
							if(position==3){
								iv.setImageResource(dui);
							}
						}
						
					}
					
					// Here two letters were picked and the reference has three, so each pick is
					// matched against neighbouring reference indexes. For example, with reference
					// "BCD" and pick "BD", row 1 gets dui, row 3 gets dui via correctAns[2], no
					// cuo is set, and row 2 is highlighted as missed.
					if(myAns.length()==2 && correctAns.length()==3){
						//我的选项
						if(correctAns.substring(0, 1).equals("A")){
							if(!myAns.substring(0, 1).equals(correctAns.substring(0, 1))){
								if(position==0){
									tv_content.setTextColor(Color.parseColor("#3db4e8"));
									iv2.setImageResource(R.drawable.a_duoxuan);
								}
							}
						}
						if(correctAns.substring(0, 1).equals("B")){
							if(!myAns.substring(0, 1).equals(correctAns.substring(0, 1))){
								if(!myAns.substring(1, 2).equals(correctAns.substring(0, 1))){
									if(position==1){
										tv_content.setTextColor(Color.parseColor("#3db4e8"));
										iv2.setImageResource(R.drawable.b_duoxuan);
									}
								}
							}
						}
						
						if(correctAns.substring(1, 2).equals("B")){
							if(!myAns.substring(0, 1).equals(correctAns.substring(1, 2))){
								if(!myAns.substring(1, 2).equals(correctAns.substring(1, 2))){
									if(position==1){
										tv_content.setTextColor(Color.parseColor("#3db4e8"));
										iv2.setImageResource(R.drawable.b_duoxuan);
									}
								}
							}
						}
						if(correctAns.substring(1, 2).equals("C")){
							if(!myAns.substring(0, 1).equals(correctAns.substring(1, 2))){
								if(!myAns.substring(1, 2).equals(correctAns.substring(1, 2))){
									if(position==2){
										tv_content.setTextColor(Color.parseColor("#3db4e8"));
										iv2.setImageResource(R.drawable.c_duoxuan);
									}
								}
							}
						}
						
						if(correctAns.substring(2, 3).equals("C")){
							if(!myAns.substring(0, 1).equals(correctAns.substring(2, 3))){
								if(!myAns.substring(1, 2).equals(correctAns.substring(2, 3))){
									if(position==2){
										tv_content.setTextColor(Color.parseColor("#3db4e8"));
										iv2.setImageResource(R.drawable.c_duoxuan);
									}
								}
							}
						}
						if(correctAns.substring(2, 3).equals("D")){
							if(!myAns.substring(1, 2).equals(correctAns.substring(2, 3))){
								if(position==3){
									tv_content.setTextColor(Color.parseColor("#3db4e8"));
									iv2.setImageResource(R.drawable.d_duoxuan);
								}
							}
						}
					
						// A pick of C can only be wrong if it differs from correctAns[1], the
						// lowest index where C can appear in an ordered three-letter reference. A
						// pick of A or B is checked against index 0.
						if(!myAns.substring(0, 1).equals(correctAns.substring(0, 1)) && myAns.substring(0, 1).equals("A")){
							if(position==0){
								iv.setImageResource(cuo);
							}
						}else if(!myAns.substring(0, 1).equals(correctAns.substring(0, 1)) && myAns.substring(0, 1).equals("B")){
							if(position==1){
								iv.setImageResource(cuo);
							}
						}else if(!myAns.substring(0, 1).equals(correctAns.substring(1, 2)) && myAns.substring(0, 1).equals("C")){
							if(position==2){
								iv.setImageResource(cuo);
							}
						}
						
						if(!myAns.substring(1, 2).equals(correctAns.substring(1, 2)) && myAns.substring(1, 2).equals("B")){
							if(position==1){
								iv.setImageResource(cuo);
							}
						}else if(!myAns.substring(1, 2).equals(correctAns.substring(1, 2)) && myAns.substring(1, 2).equals("C")){
							if(position==2){
								iv.setImageResource(cuo);
							}
						}else if(!myAns.substring(1, 2).equals(correctAns.substring(2, 3)) && myAns.substring(1, 2).equals("C")){
							if(position==2){
								iv.setImageResource(cuo);
							}
						}else if(!myAns.substring(1, 2).equals(correctAns.substring(2, 3)) && myAns.substring(1, 2).equals("D")){
							if(position==3){
								iv.setImageResource(cuo);
							}
						}
						
						// The dui phase runs after the cuo phase for the same reason as in the
						// two-letter block: any row both sets of checks mark ends with the dui
						// icon.
						if(myAns.substring(0, 1).equals(correctAns.substring(0, 1)) && correctAns.substring(0, 1).equals("A")){
							if(position==0){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(0, 1).equals(correctAns.substring(0, 1)) && correctAns.substring(0, 1).equals("B")){
							if(position==1){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(0, 1).equals(correctAns.substring(0, 1)) && correctAns.substring(0, 1).equals("C")){
							if(position==2){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(0, 1).equals(correctAns.substring(1, 2)) && correctAns.substring(1, 2).equals("B")){
							if(position==1){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(0, 1).equals(correctAns.substring(1, 2)) && correctAns.substring(1, 2).equals("C")){
							if(position==2){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(0, 1).equals(correctAns.substring(2, 3)) && correctAns.substring(2, 3).equals("C")){
							if(position==2){
								iv.setImageResource(dui);
							}
						}
						if(myAns.substring(1, 2).equals(correctAns.substring(0, 1)) && correctAns.substring(0, 1).equals("B")){
							if(position==1){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(1, 2).equals(correctAns.substring(0, 1)) && correctAns.substring(0, 1).equals("C")){
							if(position==2){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(1, 2).equals(correctAns.substring(1, 2)) && correctAns.substring(1, 2).equals("B")){
							if(position==1){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(1, 2).equals(correctAns.substring(1, 2)) && correctAns.substring(1, 2).equals("C")){
							if(position==2){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(1, 2).equals(correctAns.substring(1, 2)) && correctAns.substring(1, 2).equals("D")){
							if(position==3){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(1, 2).equals(correctAns.substring(2, 3)) && correctAns.substring(2, 3).equals("C")){
							if(position==2){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(1, 2).equals(correctAns.substring(2, 3)) && correctAns.substring(2, 3).equals("D")){
							if(position==3){
								iv.setImageResource(dui);
							}
						}
					}
					// A four-letter reference contains every letter, so no pick can be wrong and
					// there is no cuo phase. For example, pick "BD" highlights rows 0 and 2 and
					// puts dui on rows 1 and 3.
					if(myAns.length()==2 && correctAns.length()==4){
						//我的选项
						if(correctAns.substring(0, 1).equals("A")){
							if(!myAns.substring(0, 1).equals(correctAns.substring(0, 1))){
								if(position==0){
									tv_content.setTextColor(Color.parseColor("#3db4e8"));
									iv2.setImageResource(R.drawable.a_duoxuan);
								}
							}
						}
						if(correctAns.substring(1, 2).equals("B")){
							if(!myAns.substring(0, 1).equals(correctAns.substring(1, 2))){
								if(!myAns.substring(1, 2).equals(correctAns.substring(1, 2))){
									if(position==1){
										tv_content.setTextColor(Color.parseColor("#3db4e8"));
										iv2.setImageResource(R.drawable.b_duoxuan);
									}
								}
							}
						}
						if(correctAns.substring(2, 3).equals("C")){
							if(!myAns.substring(0, 1).equals(correctAns.substring(2, 3))){
								if(!myAns.substring(1, 2).equals(correctAns.substring(2, 3))){
									if(position==2){
										tv_content.setTextColor(Color.parseColor("#3db4e8"));
										iv2.setImageResource(R.drawable.c_duoxuan);
									}
								}
							}
						}
						// substring(3, length) is the fourth letter. In an ordered four-letter
						// reference this can only be D, compared here with the last pick.
						if(correctAns.substring(3, correctAns.length()).equals("D")){
							if(!myAns.substring(1, 2).equals(correctAns.substring(3, correctAns.length()))){
								if(position==3){
									tv_content.setTextColor(Color.parseColor("#3db4e8"));
									iv2.setImageResource(R.drawable.d_duoxuan);
								}
							}
						}
					
						if(myAns.substring(0, 1).equals(correctAns.substring(0, 1)) && correctAns.substring(0, 1).equals("A")){
							if(position==0){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(0, 1).equals(correctAns.substring(1, 2)) && correctAns.substring(1, 2).equals("B")){
							if(position==1){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(0, 1).equals(correctAns.substring(2, 3)) && correctAns.substring(2, 3).equals("C")){
							if(position==2){
								iv.setImageResource(dui);
							}
						}
						if(myAns.substring(1, 2).equals(correctAns.substring(1, 2)) && correctAns.substring(1, 2).equals("B")){
							if(position==1){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(1, 2).equals(correctAns.substring(2, 3)) && correctAns.substring(2, 3).equals("C")){
							if(position==2){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(1, 2).equals(correctAns.substring(3, correctAns.length())) && correctAns.substring(3, correctAns.length()).equals("D")){
							if(position==3){
								iv.setImageResource(dui);
							}
						}
					}
					
					// Three picks against a two-letter reference means at least one pick is wrong.
					// For example, with reference "AC" and pick "ABC", row 1 gets cuo and rows 0
					// and 2 get dui.
					if(myAns.length()==3 && correctAns.length()==2){
						//我的选项
						if(correctAns.substring(0, 1).equals("A")){
							if(!myAns.substring(0, 1).equals(correctAns.substring(0, 1))){
								if(position==0){
									tv_content.setTextColor(Color.parseColor("#3db4e8"));
									iv2.setImageResource(R.drawable.a_duoxuan);
								}
							}
						}
						if(correctAns.substring(0, 1).equals("B")){
							if(!myAns.substring(0, 1).equals(correctAns.substring(0, 1))){
								if(!myAns.substring(1, 2).equals(correctAns.substring(0, 1))){
									if(position==1){
										tv_content.setTextColor(Color.parseColor("#3db4e8"));
										iv2.setImageResource(R.drawable.b_duoxuan);
									}
								}
							}
						}
						
						if(correctAns.substring(0, 1).equals("C")){
							if(!myAns.substring(1, 2).equals(correctAns.substring(0, 1))){
								if(!myAns.substring(2, 3).equals(correctAns.substring(0, 1))){
									if(position==2){
										tv_content.setTextColor(Color.parseColor("#3db4e8"));
										iv2.setImageResource(R.drawable.c_duoxuan);
									}
								}
							}
						}
						
						if(correctAns.substring(1, 2).equals("B")){
							if(!myAns.substring(0, 1).equals(correctAns.substring(1, 2))){
								if(!myAns.substring(1, 2).equals(correctAns.substring(1, 2))){
									if(position==1){
										tv_content.setTextColor(Color.parseColor("#3db4e8"));
										iv2.setImageResource(R.drawable.b_duoxuan);
									}
								}
							}
						}
						
						if(correctAns.substring(1, 2).equals("C")){
							if(!myAns.substring(1, 2).equals(correctAns.substring(1, 2))){
								if(!myAns.substring(2, 3).equals(correctAns.substring(1, 2))){
									if(position==2){
										tv_content.setTextColor(Color.parseColor("#3db4e8"));
										iv2.setImageResource(R.drawable.c_duoxuan);
									}
								}
							}
						}
						
						if(correctAns.substring(1, 2).equals("D")){
							if(!myAns.substring(2, 3).equals(correctAns.substring(1, 2))){
								if(position==3){
									tv_content.setTextColor(Color.parseColor("#3db4e8"));
									iv2.setImageResource(R.drawable.d_duoxuan);
								}
							}
						}
					
						if(!myAns.substring(0, 1).equals(correctAns.substring(0, 1)) && myAns.substring(0, 1).equals("A")){
							if(position==0){
								iv.setImageResource(cuo);
							}
						}else if(!myAns.substring(0, 1).equals(correctAns.substring(0, 1)) && myAns.substring(0, 1).equals("B")){
							if(position==1){
								iv.setImageResource(cuo);
							}
						}
						
						if(!myAns.substring(1, 2).equals(correctAns.substring(1, 2)) && myAns.substring(1, 2).equals("B")){
							if(position==1){
								iv.setImageResource(cuo);
							}
						}else if(!myAns.substring(1, 2).equals(correctAns.substring(1, 2)) && myAns.substring(1, 2).equals("C")){
							if(position==2){
								iv.setImageResource(cuo);
							}
						}
						
						// The third pick can only be C or D, so it is checked against
						// correctAns[1], the last reference letter.
						if(!myAns.substring(2, 3).equals(correctAns.substring(1, 2)) && myAns.substring(2, 3).equals("C")){
							if(position==2){
								iv.setImageResource(cuo);
							}
						}else if(!myAns.substring(2, 3).equals(correctAns.substring(1, 2)) && myAns.substring(2, 3).equals("D")){
							if(position==3){
								iv.setImageResource(cuo);
							}
						}
						
						// These dui checks run after every cuo check in this block, so a row both
						// phases mark ends with the dui icon.
						if(myAns.substring(0, 1).equals(correctAns.substring(0, 1)) && correctAns.substring(0, 1).equals("A")){
							if(position==0){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(0, 1).equals(correctAns.substring(0, 1)) && correctAns.substring(0, 1).equals("B")){
							if(position==1){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(0, 1).equals(correctAns.substring(1, 2)) && correctAns.substring(1, 2).equals("B")){
							if(position==1){
								iv.setImageResource(dui);
							}
						}
						
						if(myAns.substring(1, 2).equals(correctAns.substring(0, 1)) && correctAns.substring(0, 1).equals("B")){
							if(position==1){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(1, 2).equals(correctAns.substring(0, 1)) && correctAns.substring(0, 1).equals("C")){
							if(position==2){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(1, 2).equals(correctAns.substring(1, 2)) && correctAns.substring(1, 2).equals("B")){
							if(position==1){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(1, 2).equals(correctAns.substring(1, 2)) && correctAns.substring(1, 2).equals("C")){
							if(position==2){
								iv.setImageResource(dui);
							}
						}
						
						if(myAns.substring(2, 3).equals(correctAns.substring(0, 1)) && correctAns.substring(0, 1).equals("C")){
							if(position==2){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(2, 3).equals(correctAns.substring(1, 2)) && correctAns.substring(1, 2).equals("C")){
							if(position==2){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(2, 3).equals(correctAns.substring(1, 2)) && correctAns.substring(1, 2).equals("D")){
							if(position==3){
								iv.setImageResource(dui);
							}
						}
					}
					
					// Both strings have three letters. The cuo phase compares index for index, and
					// the dui phase also tries the adjacent index, since equal lengths can still
					// hold different letters at the same index.
					if(myAns.length()==3 && correctAns.length()==3){
						//我的选项
						if(correctAns.substring(0, 1).equals("A")){
							if(!myAns.substring(0, 1).equals(correctAns.substring(0, 1))){
								if(position==0){
									tv_content.setTextColor(Color.parseColor("#3db4e8"));
									iv2.setImageResource(R.drawable.a_duoxuan);
								}
							}
						}
						if(correctAns.substring(0, 1).equals("B")){
							if(!myAns.substring(0, 1).equals(correctAns.substring(0, 1))){
								if(!myAns.substring(1, 2).equals(correctAns.substring(0, 1))){
									if(position==1){
										tv_content.setTextColor(Color.parseColor("#3db4e8"));
										iv2.setImageResource(R.drawable.b_duoxuan);
									}
								}
							}
						}
						
						if(correctAns.substring(1, 2).equals("B")){
							if(!myAns.substring(0, 1).equals(correctAns.substring(1, 2))){
								if(!myAns.substring(1, 2).equals(correctAns.substring(1, 2))){
									if(position==1){
										tv_content.setTextColor(Color.parseColor("#3db4e8"));
										iv2.setImageResource(R.drawable.b_duoxuan);
									}
								}
							}
						}
						if(correctAns.substring(1, 2).equals("C")){
							if(!myAns.substring(1, 2).equals(correctAns.substring(1, 2))){
								if(!myAns.substring(2, 3).equals(correctAns.substring(1, 2))){
									if(position==2){
										tv_content.setTextColor(Color.parseColor("#3db4e8"));
										iv2.setImageResource(R.drawable.c_duoxuan);
									}
								}
							}
						}
						
						if(correctAns.substring(2, 3).equals("C")){
							if(!myAns.substring(1, 2).equals(correctAns.substring(2, 3))){
								if(!myAns.substring(2, 3).equals(correctAns.substring(2, 3))){
									if(position==2){
										tv_content.setTextColor(Color.parseColor("#3db4e8"));
										iv2.setImageResource(R.drawable.c_duoxuan);
									}
								}
							}
						}
						if(correctAns.substring(2, 3).equals("D")){
							if(!myAns.substring(2, 3).equals(correctAns.substring(2, 3))){
								if(position==3){
									tv_content.setTextColor(Color.parseColor("#3db4e8"));
									iv2.setImageResource(R.drawable.d_duoxuan);
								}
							}
						}
					
						// A pick at index 0 can only be A or B in an ordered three-letter string,
						// so only those two letters are tested.
						if(!myAns.substring(0, 1).equals(correctAns.substring(0, 1)) && myAns.substring(0, 1).equals("A")){
							if(position==0){
								iv.setImageResource(cuo);
							}
						}else if(!myAns.substring(0, 1).equals(correctAns.substring(0, 1)) && myAns.substring(0, 1).equals("B")){
							if(position==1){
								iv.setImageResource(cuo);
							}
						}
						
						if(!myAns.substring(1, 2).equals(correctAns.substring(1, 2)) && myAns.substring(1, 2).equals("B")){
							if(position==1){
								iv.setImageResource(cuo);
							}
						}else if(!myAns.substring(1, 2).equals(correctAns.substring(1, 2)) && myAns.substring(1, 2).equals("C")){
							if(position==2){
								iv.setImageResource(cuo);
							}
						}
						
						if(!myAns.substring(2, 3).equals(correctAns.substring(2, 3)) && myAns.substring(2, 3).equals("C")){
							if(position==2){
								iv.setImageResource(cuo);
							}
						}else if(!myAns.substring(2, 3).equals(correctAns.substring(2, 3)) && myAns.substring(2, 3).equals("D")){
							if(position==3){
								iv.setImageResource(cuo);
							}
						}
						
						// A dui set here replaces any cuo from the phase above on the same row.
						if(myAns.substring(0, 1).equals(correctAns.substring(0, 1)) && correctAns.substring(0, 1).equals("A")){
							if(position==0){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(0, 1).equals(correctAns.substring(0, 1)) && correctAns.substring(0, 1).equals("B")){
							if(position==1){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(0, 1).equals(correctAns.substring(1, 2)) && correctAns.substring(1, 2).equals("B")){
							if(position==1){
								iv.setImageResource(dui);
							}
						}
						
						if(myAns.substring(1, 2).equals(correctAns.substring(0, 1)) && correctAns.substring(0, 1).equals("B")){
							if(position==1){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(1, 2).equals(correctAns.substring(1, 2)) && correctAns.substring(1, 2).equals("B")){
							if(position==1){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(1, 2).equals(correctAns.substring(1, 2)) && correctAns.substring(1, 2).equals("C")){
							if(position==2){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(1, 2).equals(correctAns.substring(2, 3)) && correctAns.substring(2, 3).equals("C")){
							if(position==2){
								iv.setImageResource(dui);
							}
						}
						
						if(myAns.substring(2, 3).equals(correctAns.substring(1, 2)) && correctAns.substring(1, 2).equals("C")){
							if(position==2){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(2, 3).equals(correctAns.substring(2, 3)) && correctAns.substring(2, 3).equals("C")){
							if(position==2){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(2, 3).equals(correctAns.substring(2, 3)) && correctAns.substring(2, 3).equals("D")){
							if(position==3){
								iv.setImageResource(dui);
							}
						}
					}
					
					// With a four-letter reference every pick is correct, so this block only
					// highlights the one missed letter and puts dui on each picked row.
					if(myAns.length()==3 && correctAns.length()==4){
						//我的选项
						if(correctAns.substring(0, 1).equals("A")){
							if(!myAns.substring(0, 1).equals(correctAns.substring(0, 1))){
								if(position==0){
									tv_content.setTextColor(Color.parseColor("#3db4e8"));
									iv2.setImageResource(R.drawable.a_duoxuan);
								}
							}
						}
						if(correctAns.substring(1, 2).equals("B")){
							if(!myAns.substring(0, 1).equals(correctAns.substring(1, 2))){
								if(!myAns.substring(1, 2).equals(correctAns.substring(1, 2))){
									if(position==1){
										tv_content.setTextColor(Color.parseColor("#3db4e8"));
										iv2.setImageResource(R.drawable.b_duoxuan);
									}
								}
							}
						}
						if(correctAns.substring(2, 3).equals("C")){
							if(!myAns.substring(1, 2).equals(correctAns.substring(2, 3))){
								if(!myAns.substring(2, 3).equals(correctAns.substring(2, 3))){
									if(position==2){
										tv_content.setTextColor(Color.parseColor("#3db4e8"));
										iv2.setImageResource(R.drawable.c_duoxuan);
									}
								}
							}
						}
						if(correctAns.substring(3, correctAns.length()).equals("D")){
							if(!myAns.substring(2, 3).equals(correctAns.substring(3, correctAns.length()))){
								if(position==3){
									tv_content.setTextColor(Color.parseColor("#3db4e8"));
									iv2.setImageResource(R.drawable.d_duoxuan);
								}
							}
						}
					
						// Pick index i can hold reference letter i or i+1 when one of four letters
						// is missing, so each pick is tested against those two indexes.
						if(myAns.substring(0, 1).equals(correctAns.substring(0, 1)) && correctAns.substring(0, 1).equals("A")){
							if(position==0){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(0, 1).equals(correctAns.substring(1, 2)) && correctAns.substring(1, 2).equals("B")){
							if(position==1){
								iv.setImageResource(dui);
							}
						}
						if(myAns.substring(1, 2).equals(correctAns.substring(1, 2)) && correctAns.substring(1, 2).equals("B")){
							if(position==1){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(1, 2).equals(correctAns.substring(2, 3)) && correctAns.substring(2, 3).equals("C")){
							if(position==2){
								iv.setImageResource(dui);
							}
						}
						if(myAns.substring(2, 3).equals(correctAns.substring(2, 3)) && correctAns.substring(2, 3).equals("C")){
							if(position==2){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(2, 3).equals(correctAns.substring(3, correctAns.length())) && correctAns.substring(3, correctAns.length()).equals("D")){
							if(position==3){
								iv.setImageResource(dui);
							}
						}
					}
					
					// All four letters were picked, so nothing is highlighted as missed. The cuo
					// checks test each letter against one or both reference indexes, and the later
					// dui checks repair rows that are in the reference. For example, with
					// reference "BC", rows 0 and 3 end with cuo and rows 1 and 2 end with dui.
					if(myAns.length()==4 && correctAns.length()==2){
						//我的选项
						if(!myAns.substring(0, 1).equals(correctAns.substring(0, 1))){
							if(myAns.substring(0, 1).equals("A")){
								if(position==0){
									iv.setImageResource(cuo);
								}
							}
						}
						if(myAns.substring(1, 2).equals("B")){
							if(!myAns.substring(1, 2).equals(correctAns.substring(0, 1))){
								if(position==1){
									iv.setImageResource(cuo);
								}
							}else if(!myAns.substring(1, 2).equals(correctAns.substring(1, 2))){
								if(position==1){
									iv.setImageResource(cuo);
								}
							}
						}
						if(myAns.substring(2, 3).equals("C")){
							if(!myAns.substring(2, 3).equals(correctAns.substring(0, 1))){
								if(position==2){
									iv.setImageResource(cuo);
								}
							}else if(!myAns.substring(2, 3).equals(correctAns.substring(1, 2))){
								if(position==2){
									iv.setImageResource(cuo);
								}
							}
						}
						if(myAns.substring(3, myAns.length()).equals("D") ){
							if(!myAns.substring(3, myAns.length()).equals(correctAns.substring(1, 2))){
								if(position==3){
									iv.setImageResource(cuo);
								}
							}
						}
					
						if(myAns.substring(0, 1).equals(correctAns.substring(0, 1)) && correctAns.substring(0, 1).equals("A")){
							if(position==0){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(1, 2).equals(correctAns.substring(0, 1)) && correctAns.substring(0, 1).equals("B")){
							if(position==1){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(2, 3).equals(correctAns.substring(0, 1)) && correctAns.substring(0, 1).equals("C")){
							if(position==2){
								iv.setImageResource(dui);
							}
						}
						if(myAns.substring(1, 2).equals(correctAns.substring(1, 2)) && correctAns.substring(1, 2).equals("B")){
							if(position==1){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(2, 3).equals(correctAns.substring(1, 2)) && correctAns.substring(1, 2).equals("C")){
							if(position==2){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(3, myAns.length()).equals(correctAns.substring(1, 2)) && correctAns.substring(1, 2).equals("D")){
							if(position==3){
								iv.setImageResource(dui);
							}
						}
					}
					
					// Four picks against three reference letters means exactly one row is left
					// with cuo once the dui phase has overwritten the others.
					if(myAns.length()==4 && correctAns.length()==3){
						//我的选项
						if(!myAns.substring(0, 1).equals(correctAns.substring(0, 1))){
							if(myAns.substring(0, 1).equals("A")){
								if(position==0){
									iv.setImageResource(cuo);
								}
							}
						}
						if(myAns.substring(1, 2).equals("B")){
							if(!myAns.substring(1, 2).equals(correctAns.substring(0, 1))){
								if(position==1){
									iv.setImageResource(cuo);
								}
							}else if(!myAns.substring(1, 2).equals(correctAns.substring(1, 2))){
								if(position==1){
									iv.setImageResource(cuo);
								}
							}
						}
						if(myAns.substring(2, 3).equals("C")){
							if(!myAns.substring(2, 3).equals(correctAns.substring(1, 2))){
								if(position==2){
									iv.setImageResource(cuo);
								}
							}else if(!myAns.substring(2, 3).equals(correctAns.substring(2, 3))){
								if(position==2){
									iv.setImageResource(cuo);
								}
							}
						}
						if(myAns.substring(3, myAns.length()).equals("D") ){
							if(!myAns.substring(3, myAns.length()).equals(correctAns.substring(2, 3))){
								if(position==3){
									iv.setImageResource(cuo);
								}
							}
						}
					
						if(myAns.substring(0, 1).equals(correctAns.substring(0, 1)) && correctAns.substring(0, 1).equals("A")){
							if(position==0){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(1, 2).equals(correctAns.substring(0, 1)) && correctAns.substring(0, 1).equals("B")){
							if(position==1){
								iv.setImageResource(dui);
							}
						}
						if(myAns.substring(1, 2).equals(correctAns.substring(1, 2)) && correctAns.substring(1, 2).equals("B")){
							if(position==1){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(2, 3).equals(correctAns.substring(1, 2)) && correctAns.substring(1, 2).equals("C")){
							if(position==2){
								iv.setImageResource(dui);
							}
						}
						if(myAns.substring(2, 3).equals(correctAns.substring(2, 3)) && correctAns.substring(2, 3).equals("C")){
							if(position==2){
								iv.setImageResource(dui);
							}
						}else if(myAns.substring(3, myAns.length()).equals(correctAns.substring(2, 3)) && correctAns.substring(2, 3).equals("D")){
							if(position==3){
								iv.setImageResource(dui);
							}
						}
					}
					
					// Both strings are "ABCD", so every row gets dui and no other phase is needed.
					if(myAns.length()==4 && correctAns.length()==4){
						if(myAns.substring(0, 1).equals(correctAns.substring(0, 1)) && correctAns.substring(0, 1).equals("A")){
							if(position==0){
								iv.setImageResource(dui);
							}
						}
						if(myAns.substring(1, 2).equals(correctAns.substring(1, 2)) && correctAns.substring(1, 2).equals("B")){
							if(position==1){
								iv.setImageResource(dui);
							}
						}
						if(myAns.substring(2, 3).equals(correctAns.substring(2, 3)) && correctAns.substring(2, 3).equals("C")){
							if(position==2){
								iv.setImageResource(dui);
							}
						}
						if(myAns.substring(3, myAns.length()).equals(correctAns.substring(3, correctAns.length())) && correctAns.substring(3, correctAns.length()).equals("D")){
							if(position==3){
								iv.setImageResource(dui);
							}
						}
					}
				}
			}else{
				// With no reference answer, the letter icon goes on iv's background rather than
				// its image. iv2 keeps the layout's default visibility.
				iv.setBackgroundResource(xuanxiangIvs[position]);
			}
		}else if(isQ_Type==2){
			iv2.setVisibility(View.VISIBLE);
			iv2.setImageResource(xuanxiangIvs[position]);
			// choose "0" puts cuo on row 0 and dui on row 1, and "1" does the reverse. Any other
			// choose value leaves only the letter icons.
			if (choose.equals("0")) {
				if (position == 0) {
					iv.setImageResource(cuo);
				}
				if (position == 1) {
					iv.setImageResource(dui);
				}
			}else if(choose.equals("1")){
				if (position == 0) {
					iv.setImageResource(dui);
				}
				if (position == 1) {
					iv.setImageResource(cuo);
				}
			}
		}else{
			// For other types, choose names the picked row and daAn names the reference row.
			iv2.setVisibility(View.VISIBLE);
			iv2.setImageResource(xuanxiangIvs[position]);
			// The picked row gets cuo first, then the row at index daAn gets dui, so a correct
			// pick ends with dui. For example, choose "2" with daAn "1" puts cuo on row 2 and dui
			// on row 1. A daAn that is not a decimal integer makes Integer.valueOf throw
			// NumberFormatException. A choose outside "0" to "3" marks nothing.
			if (choose.equals("0")) {
				if (position == 0) {
					iv.setImageResource(cuo);
				}
				if (position == Integer.valueOf(daAn).intValue()) {
					iv.setImageResource(dui);
				}
			}else if(choose.equals("1")){
				if (position == 1) {
					iv.setImageResource(cuo);
				}
				if (position == Integer.valueOf(daAn).intValue()) {
					iv.setImageResource(dui);
				}
			}else if(choose.equals("2")){
				if (position == 2) {
					iv.setImageResource(cuo);
				}
				if (position == Integer.valueOf(daAn).intValue()) {
					iv.setImageResource(dui);
				}
			}else if(choose.equals("3")){
				if (position == 3) {
					iv.setImageResource(cuo);
				}
				if (position == Integer.valueOf(daAn).intValue()) {
					iv.setImageResource(dui);
				}
			}
		}
		
		// The option text is set last, after any colour changes above, and the freshly inflated
		// row is returned.
		tv_content.setText(item);
		return view;
	}
	
}
