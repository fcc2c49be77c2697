/*
 * Edits one date's work hours: the date string is passed to the constructor and sent as selectDate
 * in every request. While the page is visible, it loads the day's settings from
 * URLs.API_GETTECH_SETWORKHOURS with flag 1, then fills the all-day toggle and the hour grid from
 * chooseTime. Flipping the toggle, or tapping an hour whose status is 0 or 1, sends a change to
 * URLs.API_TECHSETWORKHOURS with flag 2. A successful change reloads the day, so the screen always
 * shows the server's state. chooseTime is shared between the load response and grid taps.
 */
package com.fennevio.ml.fragment_jiaolian;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ToggleButton;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fennevio.ml.R;
import com.fennevio.ml.adapter.TimeSettingGridAdapter;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.BaseResult;
import com.fennevio.ml.entity.ChooseTime;
import com.fennevio.ml.entity.ChooseTimeHours;
import com.fennevio.ml.entity.ChooseTimeResult;
import com.fennevio.ml.framgent.BaseFragment;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.URLs;
import com.telrodex.util.ToastUtil;

/**
 * The ValidFragment lint check flags fragments that lack a public no-argument constructor; the
 * warning is suppressed for this class, whose only constructor takes the date.
 */
@SuppressLint("ValidFragment")
public class TimeSettingFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    ToggleButton toogleButton;
    private GridView gv1;
    private TimeSettingGridAdapter timeAdapter;
    private String dateStr;
    private ChooseTime chooseTime;

    public TimeSettingFragment(String dateStr) {
        this.dateStr = dateStr;
    }


    @Override
    public void onSuccessResult(String response, int flag) {
        super.onSuccessResult(response, flag);
        switch (flag) {
            case 1:
                ChooseTimeResult timeResult = ChooseTimeResult.parseToT(response, ChooseTimeResult.class);
                if (timeResult != null && timeResult.getSuccess()) {
                    chooseTime = timeResult.getJsondata();
                    // The listener is removed before setChecked, so setting the saved value does
                    // not send a change; otherwise each reload would post an update, which reloads
                    // again.
                    toogleButton.setOnCheckedChangeListener(null);
                    // IsAllDay 1 turns the toggle on; any other value turns it off.
                    if (chooseTime.getIsAllDay() == 1) {
                        toogleButton.setChecked(true);
                    } else {
                        toogleButton.setChecked(false);
                    }
                    toogleButton.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // The toggle sends Flag 1 (on) or 0 (off) with no selectTimeStr,
                            // because changeStatus gets null for the hour.
                            changeStatus(null, isChecked ? 1 : 0);
                        }
                    });
                    // A new adapter over the fresh hours list is built on every load.
                    timeAdapter = new TimeSettingGridAdapter(getActivity(), chooseTime.getHours());
                    gv1.setAdapter(timeAdapter);
                } else {
                    if (timeResult != null) {
                        ToastUtil.showLongToast(getActivity(), timeResult.getMsg());
                    }
                }
                break;
            case 2:
                BaseResult result = BaseResult.parseToT(response, BaseResult.class);
                if (result != null && result.getSuccess()) {
                    // After a successful change the day is fetched again, so the grid and toggle
                    // show the saved state.
                    getTimeDataAgain();
                } else if (result != null) {
                    ToastUtil.showLongToast(getActivity(), result.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFailResult(String response, int flag) {
        // Only failures of a change (flag 2) are toasted; load failures show nothing.
        switch (flag) {
            case 2:
                ToastUtil.showLongToast(getActivity(), response);
                break;
        }
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(this, R.layout.fragment_time_setting);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gv1 = (GridView) view.findViewById(R.id.gv1);
        toogleButton = (ToggleButton) view.findViewById(R.id.toogleButton);
        gv1.setOnItemClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // a page not yet attached loads in onResume
        if (getUserVisibleHint() && isAdded()) {
            getTimeData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a page that is already visible when it resumes, which setUserVisibleHint skipped
        // because the page was not yet attached.
        if (getUserVisibleHint()) {
            getTimeData();
        }
    }

    private void getTimeData() {
        getTimeDataAgain();
    }

    private void getTimeDataAgain() {
        RequestParams rp = MlApp.getInstance().getLoginParams();
        rp.addQueryStringParameter("techID", user.getUnionID());
        rp.addQueryStringParameter("selectDate", dateStr);
        MlApp.getInstance().getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.API_GETTECH_SETWORKHOURS, rp, new MyRequestCallBack(this, 1, true));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChooseTimeHours chooseTimeHours = chooseTime.getHours().get(position);
        // Example: tapping an hour with status 1 or 0 sends Flag 2 with that hour's getHourStr;
        // taps on hours with any other status send nothing.
        if (chooseTimeHours.getStatus() == 1 || chooseTimeHours.getStatus() == 0) {
            changeStatus(chooseTimeHours, 2);
        }
    }

    private void changeStatus(ChooseTimeHours chooseTimeHours, int flag) {
        RequestParams rp = MlApp.getInstance().getLoginParams();
        rp.addQueryStringParameter("techID", user.getUnionID());
        rp.addQueryStringParameter("selectDate", dateStr);
        // chooseTimeHours is null on the toggle path, so the change covers the whole day.
        if (chooseTimeHours != null) {
            rp.addQueryStringParameter("selectTimeStr", chooseTimeHours.getHourStr());
        }
        rp.addQueryStringParameter("Flag", flag + "");
        // Flag 2 routes the reply to case 2 of onSuccessResult and onFailResult.
        MlApp.getInstance().getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.API_TECHSETWORKHOURS, rp, new MyRequestCallBack(this, 2, false));
    }
}
