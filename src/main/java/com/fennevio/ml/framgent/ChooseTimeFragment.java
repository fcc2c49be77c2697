/*
 * Shows one day's bookable hours in a grid and lets the user toggle picks on free hours. The
 * constructor takes the shared week list and an index into it, and the fragment reads and writes
 * that list's entry for its day, so the host sees the same data. When the page becomes visible or
 * resumes, getTimeDataAgain asks the server for that day's hours. onSuccessResult then merges the
 * old picks into the reply, stores it back into the week entry, rebuilds the grid adapter and
 * notifies the host through ChooseTimeListener. The host activity must implement
 * ChooseTimeListener, because onViewCreated casts it.
 */
package com.fennevio.ml.framgent;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fennevio.ml.R;
import com.fennevio.ml.adapter.TimeGridAdapter1;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.ChooseTime;
import com.fennevio.ml.entity.ChooseTimeHours;
import com.fennevio.ml.entity.ChooseTimeResult;
import com.fennevio.ml.entity.WeekData;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.URLs;
import com.telrodex.util.ToastUtil;

import java.util.List;

@SuppressLint("ValidFragment")
public class ChooseTimeFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	/**
	 * Set to the host activity in onViewCreated; it is called after every pick change and after
	 * every successful reload.
	 */
	private ChooseTimeListener chooseTimeListener;
	public interface ChooseTimeListener {
		public void onChosenHoursChanged();
	}

	private GridView gv1;
	/**
	 * Starts as the week entry's stored hours, or null if there are none. After each reload it is
	 * the same list object stored in the week entry, so toggling an item changes the week data
	 * directly.
	 */
	private List<ChooseTimeHours> mList;
	private TimeGridAdapter1 timeAdapter;
	private int index;
	private String techID;
	private List<WeekData> weekDataList;

	/**
	 * index must be a valid position in weekDataList, or get throws at once.
	 */
	public ChooseTimeFragment(int index,
			List<WeekData> weekDataList,String techID) {
		super();
		this.index = index;
		this.weekDataList = weekDataList;
		
		if (weekDataList.get(index).getChooseTime() != null) {
			if (weekDataList.get(index).getChooseTime().getHours() != null) {
				mList = weekDataList.get(index).getChooseTime().getHours();
			}
		}
		this.techID = techID;
	}

	@Override
	public void onSuccessResult(String result, int flag) {
		super.onSuccessResult(result, flag);
		switch (flag) {
		// Flag 1 is the tag that getTimeDataAgain passes to MyRequestCallBack.
		case 1:
			ChooseTimeResult chooseTimeResult = ChooseTimeResult.parseToT(result,
					ChooseTimeResult.class);
			if (chooseTimeResult != null) {
				if (chooseTimeResult.getSuccess()) {
					ChooseTime chooseTime = chooseTimeResult.getJsondata();
					// keep the user's selection for hours that are still free
					if (mList != null) {
						if (mList.size() != 0) {
							// Picks are copied by position, so this assumes the new hour list has
							// the same order as mList; hours beyond the old list start unpicked.
							for (int i = 0; i < chooseTime.getHours().size() && i < mList.size(); i++) {
								if (chooseTime.getHours().get(i).getStatus() == 0) {
									chooseTime
											.getHours()
											.get(i)
											.setXuanzhong(
													mList.get(i).isXuanzhong());
								}

							}
						}
					}

					// The week entry is replaced before the listener fires, so the host reads the
					// new hours; mList then points at that stored list, keeping the grid and the
					// week data on one list.
					weekDataList.get(index).setChooseTime(chooseTime);
					chooseTimeListener.onChosenHoursChanged();
					mList = weekDataList.get(index).getChooseTime().getHours();
					// A new adapter is built on each reload rather than notifying the old one,
					// since mList is now a different list object.
					timeAdapter = new TimeGridAdapter1(getActivity(), mList);
					gv1.setAdapter(timeAdapter);
				} else {
					ToastUtil.showLongToast(getActivity(), chooseTimeResult.getMsg());
				}
			}
			break;
		default:
			break;
		}
	}


	@Override
	public void onFailResult(String result, int flag) {
		// A failure sends nothing more; the page loads again when it is shown again.
	}

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		setContentView(this, R.layout.fragment_choose_time);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		gv1 = (GridView) view.findViewById(R.id.gv1);
		gv1.setOnItemClickListener(this);
		// Throws ClassCastException if the host activity does not implement ChooseTimeListener.
		chooseTimeListener = (ChooseTimeListener) ChooseTimeFragment.this.getActivity();
	}

	private void getTimeDataAgain() {
		// Starts from the login parameters and adds techID and this page's date from its week
		// entry, so each page asks only for its own day.
		RequestParams rp = MlApp.getInstance().getLoginParams();
		rp.addQueryStringParameter("techID", techID);
		rp.addQueryStringParameter("selectDate", weekDataList.get(index).getwDate());
		MlApp.getInstance().getHttpUtilsInstance()
				.send(HttpRequest.HttpMethod.GET, URLs.API_JIAOLIANLIEBIAOSHIJIAN, rp, new MyRequestCallBack(this, 1, true));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ChooseTimeHours hour = mList.get(position);
		// Only hours with status 0 toggle, and taps on others do nothing; this matches the merge
		// in onSuccessResult, which restores picks only for status 0.
		if (hour.getStatus() == 0) {
			hour.setXuanzhong(!hour.isXuanzhong());
			timeAdapter.notifyDataSetChanged();
			chooseTimeListener.onChosenHoursChanged();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Data is loaded only when the page becomes visible, so hidden pager pages send no
		// request; a page not yet attached loads in onResume.
		if (getUserVisibleHint() && isAdded()) {
			getTimeDataAgain();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Covers a page that was visible before it was attached, when setUserVisibleHint skipped
		// the load; a visible page also reloads on every return to the screen.
		if (getUserVisibleHint()) {
			getTimeDataAgain();
		}
	}
	
	
}
