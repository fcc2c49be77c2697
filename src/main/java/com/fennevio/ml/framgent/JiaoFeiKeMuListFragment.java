/*
 * Shows the fee subjects for one tab of the exam-payment screen and lets the user pick unpaid
 * ones. onCreateView reads the tab index, then getKuMuFeiYong sends a GET with that index as Flag
 * plus the city ID. When the reply arrives, onSuccessResult fills mList and hands the same list to
 * the host activity. It then binds a new adapter and adds a click handler that toggles a row's
 * selection. After every toggle the activity is asked to recount the price, so the activity and
 * this fragment share the selected state through that one list.
 */
package com.fennevio.ml.framgent;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fennevio.ml.Constants;
import com.fennevio.ml.R;
import com.fennevio.ml.activity.KaoShiJiaoFeiActivity;
import com.fennevio.ml.adapter.JiaoFeiKeMuListAdapter;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.KeMu;
import com.fennevio.ml.entity.KeMuListResult;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.URLs;
import com.telrodex.util.ToastUtil;
import com.telrodex.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 缴费科目列表
 *
 */
public class JiaoFeiKeMuListFragment extends BaseFragment {

    @ViewInject(R.id.listView)MyListView listView;
    KaoShiJiaoFeiActivity activity;
    JiaoFeiKeMuListAdapter adapter;
    /**
     * Read from the arguments in onCreateView; it is sent as Flag and also passed to the activity
     * and the adapter, so all three see the same tab.
     */
    int tabIndex;
    /**
     * The same list instance is given to the activity and the adapter, so selection flags set in
     * the click handler are visible to both without copying.
     */
    List<KeMu> mList;

    /**
     * The position becomes the tab index, stored under "intent_int_index" and read back in
     * onCreateView.
     */
    public static JiaoFeiKeMuListFragment newInstance(int position){
        Bundle bundle= new Bundle();
        bundle.putInt("intent_int_index", position);
        JiaoFeiKeMuListFragment fragment=new JiaoFeiKeMuListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The host must be a KaoShiJiaoFeiActivity; any other host makes this cast throw
        // ClassCastException.
        activity=((KaoShiJiaoFeiActivity)getActivity());
        user= MlApp.getInstance().getLogin();
    }
    @Override
    protected void onCreateView(Bundle savedInstanceState)
    {
        super.onCreateView(savedInstanceState);
        setContentView(this, R.layout.fragment_jiaofei_kemu_list);

        // Must be set before getKuMuFeiYong runs, because the request carries tabIndex.
        tabIndex=getArguments().getInt("intent_int_index");
        mList=new ArrayList<>();
        getKuMuFeiYong();
    }

    /**
     * 获取科目列表
     */
    private void getKuMuFeiYong() {
        RequestParams rp = MlApp.getInstance().getLoginParams();
        // The tab index goes as text, e.g. tab 2 becomes Flag "2".
        rp.addBodyParameter("Flag", "" + tabIndex);
        rp.addBodyParameter("CityID", Constants.CityID);
        Log.i(" Constants.CityID",Constants.CityID);
        // Request code 1 routes the reply to case 1 of onSuccessResult.
        MlApp.getInstance().getHttpUtilsInstance().send(HttpRequest.HttpMethod.GET, URLs.API_GETMEMBERJFINFO, rp,new MyRequestCallBack(this, 1, false));
    }

    @Override
    public void onSuccessResult(String str, int flag) {
        switch (flag){
            case 1:
                KeMuListResult result = KeMuListResult.parseToT(str, KeMuListResult.class);
                if (result.getSuccess()) {
                    // Clearing and refilling keeps the same list object, so the reference already
                    // held by the activity stays valid across reloads.
                    mList.clear();
                    mList.addAll(result.getJsondata());
                    activity.setKeMuList(tabIndex, mList);
                    adapter=new JiaoFeiKeMuListAdapter(getActivity(), mList, tabIndex);
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                            // Only rows with isPay 0 react; clicks on paid rows change nothing.
                            if (mList.get(position).getIsPay()==0){
                                CheckBox cb_kemu=(CheckBox) view.findViewById(R.id.cb_kemu);
                                // The row's checkbox is flipped first and its new state is copied
                                // into the item, so the model matches what is shown.
                                cb_kemu.setChecked(!cb_kemu.isChecked());
                                mList.get(position).setSelected(cb_kemu.isChecked());
                                activity.countPrice();
                            }
                        }
                    });
                }else{
                    // On a failed reply only the server message is shown; the list and adapter are
                    // left as they were.
                    ToastUtil.showLongToast(getActivity(), result.getMsg());
                }
                break;
        }
    }

}
