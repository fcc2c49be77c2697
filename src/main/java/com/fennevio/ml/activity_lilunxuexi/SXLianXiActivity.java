/*
 * Runs a practice session: fetches a question list for subject 1 or 4, shows one question per
 * ViewPager page through SXViewPagerAdapter, and tracks for each page whether the question is
 * collected or in the wrong-answer book. The zero-based page index dqys is the shared state. The
 * page-change listener updates it, and the collect and wrong-book buttons, getMemberMngExam and
 * the question-number dialog all read it. collectMap and errorMap, keyed by that same page index,
 * hold 0/1 flags seeded from the response and flipped on each click. setCollectIcon and
 * setYiCuoTiIcon then redraw the buttons from the booleans isCollected and isJiaRuCuoTiJi.
 */
package com.fennevio.ml.activity_lilunxuexi;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fennevio.ml.R;
import com.fennevio.ml.activity.BaseActivity;
import com.fennevio.ml.adapter_lilunxuexi.SXViewPagerAdapter;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.dialog.LianXiSettingDialog;
import com.fennevio.ml.dialog.SXLXXuHaoDialog;
import com.fennevio.ml.dialog.XiTiCollectDialog;
import com.fennevio.ml.domain.ExercisesBean;
import com.fennevio.ml.fragment_lilunxuexi.SXLianXiFragment;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.SpUtils;
import com.fennevio.ml.util.URLs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 练习
 */
public class SXLianXiActivity extends BaseActivity {

	private RelativeLayout relativeLayout;
	ViewPager viewPager;
	/**
	 * Placeholder total shown in the label until the response replaces it with DataCnt.
	 */
	int totalSize = 15;// 总题数
	TextView tv_xuhao;// 序号
	boolean isCollected = false;// 是否已收藏
	boolean isJiaRuCuoTiJi = false;// 是否加入错题集
	XiTiCollectDialog collectDialog;
	LinearLayout ll_bottom;
	TextView tv_collect;
	TextView tv_cuoti;
	SXViewPagerAdapter adapter;// 自定义adapter
	SXLianXiFragment fragment;
	LianXiSettingDialog dialog;//设置dialog
	/**
	 * Keys are zero-based ViewPager positions and values are 0 (not collected) or 1 (collected),
	 * seeded from IsCollect and overwritten locally on every click; errorMap below works the same
	 * way for IsInError.
	 */
	HashMap<Integer, Integer> collectMap = new HashMap<Integer, Integer>();//根据当前页序号判断题目是否收藏
	HashMap<Integer, Integer> errorMap = new HashMap<Integer, Integer>();//根据当前页序号判断题目是否加入错题集
	SXLXXuHaoDialog xiTiXuHaoDialog;//习题序号
	/**
	 * Filled in response order, so index i holds the ID of the question on page i;
	 * getMemberMngExam looks up qID.get(dqys).
	 */
	List<Integer> qID =new ArrayList<Integer>();//存放题目Id
	/**
	 * Zero-based and 0 by default, so the state read right after loading refers to the first page;
	 * only onPageSelected changes it.
	 */
	int dqys;//当前页数
	String km;//判断是科目一还是科目四
	/**
	 * Read only once, right after loading, to set the flags for the page at dqys; later page
	 * changes use collectMap and errorMap instead.
	 */
	List<Integer> isCollect = new ArrayList<Integer>();//是否收藏
	List<Integer> isInError = new ArrayList<Integer>();//是否加入错题集
	private List<ExercisesBean.JsondataBean> list;
	/**
	 * Used as the Intent action of the broadcast sent when the settings dialog is confirmed.
	 */
	private final String ACTION_NAME = "发送广播";
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xitilianxi);
		setActionBar(getIntent().getStringExtra("from"));
		initRight("");
		Drawable drawable = getResources().getDrawable(
				R.drawable.icon_shezhi_lianxi);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		tv_right.setCompoundDrawables(drawable, null, null, null);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		tv_xuhao = (TextView) findViewById(R.id.tv_xuhao);
		ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
		tv_collect = (TextView) findViewById(R.id.tv_collect);
		tv_cuoti = (TextView) findViewById(R.id.tv_cuoti);
		list = new ArrayList<ExercisesBean.JsondataBean>();
		// 判断科目
		if (getIntent().getStringExtra("km").equals("0")) {
			km = "1";
		} else {
			km = "4";
		}
		// Draws both buttons in their unset state, since both flags are still false before the
		// data arrives.
		setCollectIcon();
		setYiCuoTiIcon();
		// The request is asynchronous; its result comes back through onSuccessResult with flag 1.
		getData();
		init();

	}

	private void init() {
		// 判断模式
		if (SpUtils.get(this, "yejian", "close").equals("open")) {
			ll_bottom.setBackgroundColor(getResources().getColor(
					R.color.black_28282b));
		} else {
			ll_bottom.setBackgroundColor(getResources().getColor(
					R.color.white));
		}
	}
	
	// 获取题目
	public void getData() {
		RequestParams rp = MlApp.getInstance().getLoginParams();
		// Login parameters plus the subject and the "Flag" extra, which is passed through
		// unchanged from the launching intent.
		rp.addQueryStringParameter("km", km);
		rp.addQueryStringParameter("Flag", getIntent().getStringExtra("Flag"));
		// The callback is tagged with flag 1, the value matched by the first case in
		// onSuccessResult.
		MlApp.getInstance()
				.getHttpUtilsInstance()
				.send(HttpRequest.HttpMethod.GET,
						URLs.GETEXAMLISTFORSX, rp,
						new MyRequestCallBack(this, 1, true));
	}
	
	/**
	 * 收藏题目/加入错题集
	 * @param type 0收藏或取消收藏 1加入错题集或取消加入错题集
	 */
	public void getMemberMngExam(String type) {
		// Only Type and the question ID are sent, with no on/off value, so adding and removing
		// send the same request; qID.get(dqys) throws on an empty list, which is why onClick
		// checks qID.isEmpty() first.
		RequestParams rp = MlApp.getInstance().getLoginParams();
		rp.addQueryStringParameter("Type", type);
		rp.addQueryStringParameter("QID", ""+qID.get(dqys));
		// The callback is tagged with flag 2, which onSuccessResult has no case for, so the
		// response goes only through the base-class handling.
		MlApp.getInstance()
				.getHttpUtilsInstance()
				.send(HttpRequest.HttpMethod.GET,
						URLs.MEMBERMNGEXAM, rp,
						new MyRequestCallBack(this, 2, true));
	}
	
	@Override
	public void onSuccessResult(String str, int flag) {
		super.onSuccessResult(str, flag);
		switch (flag) {
		case 1://获取题目
			try {
				JSONObject jso = new JSONObject(str);
				JSONObject jsondata = jso.getJSONObject("jsondata");
				// The total in the label comes from DataCnt, while the page count given to the
				// adapter is the length of ExamData.
				totalSize= jsondata.getInt("DataCnt");
				tv_xuhao.setText("1" + "/" + totalSize);
				JSONArray ja = jsondata.getJSONArray("ExamData");
				for (int i = 0; i < ja.length(); i++) {
					JSONObject js = ja.getJSONObject(i);
					ExercisesBean.JsondataBean eb = new ExercisesBean.JsondataBean();
					eb.setID(js.getInt("ID"));
					qID.add(js.getInt("ID"));
					eb.setTitle(js.getString("Title"));
					eb.setQ_Type(js.getInt("Q_Type"));
					eb.setQ_T_A(js.getString("Q_T_A"));
					eb.setQ_T_B(js.getString("Q_T_B"));
					eb.setQ_T_C(js.getString("Q_T_C"));
					eb.setQ_T_D(js.getString("Q_T_D"));
					eb.setAnswer(js.getString("Answer"));
					eb.setMemo(js.getString("Memo"));
					eb.setPicUrl(js.getString("PicUrl"));
					// isNull is true both for a missing key and for JSON null; in either case the
					// bean keeps its default IsVideo.
					if(!js.isNull("IsVideo")){
						eb.setIsVideo(js.getInt("IsVideo"));
					}
					//收藏
					isCollect.add(js.getInt("IsCollect"));
					// Keyed by the array index i, so page i finds its flag under key i.
					collectMap.put(i, js.getInt("IsCollect"));
					//添加到错题集
					isInError.add(js.getInt("IsInError"));
					errorMap.put(i, js.getInt("IsInError"));
					list.add(eb);
				}
				// 初始化收藏和错题集的状态
					if (ja.length() == 0) {
					} else {
						if (isCollect.get(dqys) == 0) {
							isCollected = false;
						} else {
							isCollected = true;
						}
					}
					setCollectIcon();
					
					if (ja.length() == 0) {
					} else {
						if (isInError.get(dqys) == 0) {
							isJiaRuCuoTiJi = false;
						} else {
							isJiaRuCuoTiJi = true;
						}
					}
					setYiCuoTiIcon();
					adapter = new SXViewPagerAdapter(this,
							getSupportFragmentManager(), ja.length(),list);
					viewPager.setAdapter(adapter);
					viewPager
							.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
								@Override
								public void onPageScrolled(int position,
										float positionOffset,
										int positionOffsetPixels) {

								}

								@Override
								public void onPageSelected(int position) {
									// The label is one-based: position 4 shows "5/15" when
									// totalSize is 15.
									changeCurrentIndex(position + 1);// 改变题号
									// 切换时根据当前页序号判断是否被收藏
									dqys = position;
									Log.i("前期第几题？", ""+dqys);
									// Unboxing needs an entry for every page; one exists because
									// the loop put a key for each i below ja.length().
									if (collectMap.get(position) == 0) {
										isCollected = false;// 默认为0，未收藏
										
									} else {
										isCollected = true;
									}
									setCollectIcon();
									//根据当前页序号判断是否添加到了错题集
									if (errorMap.get(position) == 0) {
										isJiaRuCuoTiJi = false;
									} else {
										isJiaRuCuoTiJi = true;
									}
									setYiCuoTiIcon();
								}

								@Override
								public void onPageScrollStateChanged(int state) {

								}
							});

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	
	// 跳转进入下一页
	public void gotoNext() {
		// The "jump" setting defaults to "open"; when it is anything else, answering does not
		// advance. ViewPager clamps the index, so calling this on the last page stays there.
		if (SpUtils.get(mContext, "jump", "open").equals("open")) {// 开
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
			// Reads getCurrentItem after the move, so the label shows the new page, one-based.
			changeCurrentIndex(viewPager.getCurrentItem() + 1);// 改变题号
		}
	}
	@Override
	@OnClick({ R.id.right, R.id.tv_xuhao, R.id.tv_collect, R.id.tv_cuoti })
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.right:
			showSettingDialog();
			break;
		case R.id.tv_xuhao:
			showXiTiXuHaoDialog();
			break;
		case R.id.tv_collect:
			// Before loading, or with no questions, getMemberMngExam would fail on qID.get(dqys).
			if (qID.isEmpty()) break;// 题目未加载或没有题目
			// The local flag is flipped right away, without waiting for the server reply; the same
			// Type "0" is sent in both directions.
			if (collectMap.get(dqys) == 0) {//未收藏
				getMemberMngExam("0");
				showCollectDialog("已收藏");
				isCollected = true;
				collectMap.put(dqys, 1);
			} else {
				getMemberMngExam("0");
				showCollectDialog("已取消收藏");
				isCollected = false;
				collectMap.put(dqys, 0);
			}
			setCollectIcon();
			break;
		case R.id.tv_cuoti:
			if (qID.isEmpty()) break;
			if (errorMap.get(dqys) == 0) {
				getMemberMngExam("1");
				showCollectDialog("已加入错题集");
				isJiaRuCuoTiJi = true;
				errorMap.put(dqys, 1);
			} else {
				getMemberMngExam("1");
				showCollectDialog("已取消加入错题集");
				isJiaRuCuoTiJi = false;
				errorMap.put(dqys, 0);
			}
			setYiCuoTiIcon();
			break;
		}
	}
	
	/**
	 * Page indices of questions answered right and wrong; they are handed by reference to the
	 * question-number dialog, and repeated answers on the same page add the index again.
	 */
	List<Integer> dadui = new ArrayList<Integer>();
	List<Integer> dacuo = new ArrayList<Integer>();
	
//	答对
	public void dadui(){
		dadui.add(dqys);
	}
	
//	答错
	public void daCuo(){
		dacuo.add(dqys);
	}
	
	/**
	 * Dismisses xiTiXuHaoDialog, so it is only valid once showXiTiXuHaoDialog has created that
	 * dialog.
	 */
	public void setCurrentItem(int index) {
		viewPager.setCurrentItem(index);// 跳题
		xiTiXuHaoDialog.dismiss();
	}
	
	/**
	 * 更改显示的当前题号
	 * 
	 * @param index
	 */
	public void changeCurrentIndex(int index) {
		// For example, index 3 with totalSize 15 gives "3/15".
		tv_xuhao.setText(index + "" + "/" + totalSize);
	}
	
	/**
	 * 设置收藏按钮状态
	 */
	private void setCollectIcon() {
		// Starts with the plain icon and grey text and switches to the highlighted icon and blue
		// text when collected; bounds are set by hand because setCompoundDrawables uses the
		// drawable's own bounds.
		Drawable drawable = getResources()
				.getDrawable(R.drawable.icon_shoucang);
		tv_collect.setTextColor(getResources().getColor(R.color.black_666666));
		if (isCollected) {
			drawable = getResources().getDrawable(R.drawable.icon_shoucang_h);
			tv_collect.setTextColor(getResources().getColor(R.color.blue_3db4e8));
		}
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tv_collect.setCompoundDrawables(null, drawable, null, null);
	}
	
	/**
	 * 设置加入错题集按钮状态
	 */
	private void setYiCuoTiIcon() {
		// Same pattern as setCollectIcon, with red text for the flagged state.
		Drawable drawable = getResources().getDrawable(
				R.drawable.icon_jiarucuoti);
		tv_cuoti.setTextColor(getResources().getColor(R.color.black_666666));
		if (isJiaRuCuoTiJi) {
			drawable = getResources().getDrawable(
					R.drawable.icon_jiarucuoti_h);
			tv_cuoti.setTextColor(getResources().getColor(R.color.red_ea5e5b));
		}
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		tv_cuoti.setCompoundDrawables(null, drawable, null, null);
	}
	
	private void showSettingDialog() {
		// A new dialog is built only when none is showing, so repeated taps do not stack dialogs.
		if (dialog == null || !dialog.isShowing()) {
			dialog = new LianXiSettingDialog(this,
					R.style.ActionSheetDialogStyle);
			Window dialogWindow = dialog.getWindow();
			// Anchors the dialog to the bottom-left corner with zero offset.
			dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.x = 0;// 新位置X坐标
			lp.y = 0;// 新位置Y坐标
			dialogWindow.setAttributes(lp);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			dialog.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.btn_confirm:
						fragment = new SXLianXiFragment(SXLianXiActivity.this,dqys);
						// 判断模式
						if (SpUtils.get(SXLianXiActivity.this, "yejian", "close")
								.equals("open")) {
							ll_bottom.setBackgroundColor(getResources().getColor(
									R.color.black_28282b));
						} else {
							ll_bottom.setBackgroundColor(getResources().getColor(
									R.color.white));
						}
						//发送广播
						Intent mIntent = new Intent(ACTION_NAME);
			            mIntent.putExtra("yaner","发送广播，相当于在这里传送数据");
						sendBroadcast(mIntent);
						break;
					default:
						break;
					}
					
					// Any click inside the dialog closes it, whether or not it was the confirm
					// button.
					dialog.dismiss();
				}
			});
		}
	}
	
	public int toast() {
		return 1;
	}
	
	/**
	 * 收藏/加入错题集
	 */
	private void showCollectDialog(String s) {
		// If an earlier status dialog is still showing, the new message is not shown.
		if (collectDialog == null || !collectDialog.isShowing()) {
			collectDialog = new XiTiCollectDialog(this,
					R.style.popup_dialog_style);
			collectDialog.setCancelable(true);
			// Back cancels it, but touching outside does not.
			collectDialog.setCanceledOnTouchOutside(false);
			collectDialog.show();
			collectDialog.setContent(s);
		}
	}
	
	private void showXiTiXuHaoDialog() {
		if (xiTiXuHaoDialog == null || !xiTiXuHaoDialog.isShowing()) {
			// Rebuilt on each opening, so it gets the current dqys, totalSize and right/wrong
			// lists at that moment.
			xiTiXuHaoDialog = new SXLXXuHaoDialog(this,
					R.style.ActionSheetDialogStyle,dadui,dacuo,dqys,totalSize);
			Window dialogWindow = xiTiXuHaoDialog.getWindow();
			dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.x = 0;// 新位置X坐标
			lp.y = 0;// 新位置Y坐标
			dialogWindow.setAttributes(lp);
			xiTiXuHaoDialog.setCancelable(true);
			xiTiXuHaoDialog.setCanceledOnTouchOutside(true);
			xiTiXuHaoDialog.show();
			xiTiXuHaoDialog.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					// iv1 closes the dialog; other clicks are left to the dialog itself.
					case R.id.iv1:
						xiTiXuHaoDialog.dismiss();
						break;
					default:
						break;
					}
				}
			});
		}
	}
	
	public int getTotalSize() {
		return totalSize;
	}
}
