/*
 * Runs the second step of a registration order: it shows the amount to pay, lets the user choose
 * one of three payment options, and sends the order to the server. The field zhifu holds the
 * chosen option and steers everything after it. Option 0 first checks the login password through
 * LoginPswDialog and then posts the order. Options 1 and 2 post the order directly, copy the
 * signing fields from the reply into static fields, and then hand off to the Alipay PayTask or the
 * WeChat SDK. On success, every path closes the earlier registration screens and this one.
 */
package com.fennevio.ml.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fennevio.ml.R;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.dialog.LoginPswDialog;
import com.fennevio.ml.entity.BaoMing;
import com.fennevio.ml.entity.BaseResult;
import com.fennevio.ml.entity.User;
import com.fennevio.ml.util.AliPay.PayResult;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.StringUtil;
import com.fennevio.ml.util.URLs;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.telrodex.common.AppManager;
import com.telrodex.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BaoMingSecondActivity extends BaseActivity implements
        View.OnClickListener {

    private CheckBox baomingweixinzhifu_box, baomingzhifubaozhifu_box,
            baoming_CheckBox, baomingyue_box;
    private Button btn_confirm;
    private RelativeLayout rl_yue, rl_wx, rl_zfb;
    /**
     * Alipay order fields. jsonresult fills them from the server reply when zhifu is 1, and ZFBpay
     * reads them. They are static, so they are shared across instances, and an empty value in a
     * later reply leaves the earlier value in place.
     */
    public static String PARTNER = null;
    public static String TRADENO = null;
    public static String SELLER = null;
    public static String PAYINFO = null;// 服务器签好名的订单信息
    public static String NOTIFYURL = null;
    /**
     * Values of Message.what that mHandler switches on.
     */
    private static final int SDK_PAY_FLAG = 9;
    private static final int SDK_CHECK_FLAG = 8;

    public static String GETSCORE = null;
    private User user;

    private String baimingxingming, baimingrenshoujihao, btuijianrenshoujihao,
            shenfenzheng;

    // 微信支付

    public static String WXTRADENO = null;
    /**
     * WeChat order fields. jsonresult fills them when zhifu is 2, and WXpay copies them into a
     * PayReq. Like the Alipay fields, a value is overwritten only when the reply holds a non-empty
     * string.
     */
    public static String WXPARTNERID = null;
    public static String WXAPPID = null;
    public static String WXPREPAYID = null;
    public static String WXPACKAGES = null;
    public static String WXNONCESTR = null;
    public static String WXTIMESTAMP = null;
    public static String WXSIGN = null;
    private IWXAPI msgApi;

    /**
     * Result code of the last order reply: 1 means accepted. It is reset to -1 by setContentView
     * and by a JSON parse failure, so a stale 1 never starts a payment.
     */
    private int code;
    private String msg = "";
    /**
     * Raw reply body. The worker thread in postdate writes it, and the handler reads it after the
     * message arrives.
     */
    private String ss = "";
    private Double PayMoney = 0.00;
    /**
     * Chosen option: -1 none, 0 the rl_yue option, 1 the Alipay path, 2 the WeChat path. initViews
     * sets it to 0, so an option is always selected once the screen is built.
     */
    private int zhifu = -1;
    private TextView tv_yingfujine;

    StringUtil util = new StringUtil();

    /**
     * Handles "WX_CALL_BACK" broadcasts by their int extra "type". 0 finishes the flow, and -2 or
     * any other value only closes the progress dialog. An intent without the extra falls back to
     * -1, which counts as failure.
     */
    BroadcastReceiver guanggaoReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // WX_CALL_BACK_TYPE: 0为成功，-2为取消 -1为失败
            int receiveType = -1;

            if (null != intent) {

                receiveType = intent.getIntExtra("type", -1);

                if (receiveType == 0) {
                    Toast.makeText(BaoMingSecondActivity.this, "支付成功",
                            Toast.LENGTH_SHORT).show();
                    // Closes the earlier screens of the registration flow as well, so that Back
                    // does not lead into a finished order.
                    AppManager.getAppManager().finishActivity(BaoMingActivity.class);
                    AppManager.getAppManager().finishActivity(JiaXiaoDetailActivity.class);
                    AppManager.getAppManager().finishActivity(ChooseJiaXiaoForBaoMingActivity.class);
                    finish();
                } else if (receiveType == -2) {
                    Toast.makeText(BaoMingSecondActivity.this, "取消支付",
                            Toast.LENGTH_SHORT).show();
                    cancelProgressDialog();
                } else {
                    Toast.makeText(BaoMingSecondActivity.this, "支付失败",
                            Toast.LENGTH_SHORT).show();
                    cancelProgressDialog();
                }
            }

        }
    };

    /**
     * Order data passed in under the "baoming" extra. initViews and postdate both read it without
     * a null check, so the extra must be present.
     */
    private BaoMing baoMing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBar("报名");

        user = MlApp.getInstance().getLogin();

        setContentView();

        baoMing = (BaoMing) getIntent().getSerializableExtra("baoming");
        // Registered before any payment can start and unregistered in onDestroy. The two calls
        // must stay paired.
        IntentFilter imageIntentFilter = new IntentFilter("WX_CALL_BACK");
        registerReceiver(guanggaoReceiver, imageIntentFilter);
        initViews();
    }

    /**
     * Besides setting the layout, this resets code to -1 so no earlier result is carried into this
     * screen.
     */
    public void setContentView() {
        setContentView(R.layout.activity_baoming_second);
        code = -1;
    }

    public void initViews() {
        baomingweixinzhifu_box = (CheckBox) findViewById(R.id.baomingweixinzhifu_box);
        baomingzhifubaozhifu_box = (CheckBox) findViewById(R.id.baomingzhifubaozhifu_box);
        baoming_CheckBox = (CheckBox) findViewById(R.id.baoming_CheckBox);
        baomingyue_box = (CheckBox) findViewById(R.id.baomingyue_box);
        tv_yingfujine = (TextView) findViewById(R.id.tv_yingfujine);

        rl_yue = (RelativeLayout) findViewById(R.id.rl_yue);
        rl_wx = (RelativeLayout) findViewById(R.id.rl_wx);
        rl_zfb = (RelativeLayout) findViewById(R.id.rl_zfb);

        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        baomingweixinzhifu_box.setOnClickListener(this);
        baomingzhifubaozhifu_box.setOnClickListener(this);
        baomingyue_box.setOnClickListener(this);
        rl_yue.setOnClickListener(this);
        rl_wx.setOnClickListener(this);
        rl_zfb.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);

        // Preselects the rl_yue option, matching the state that the rl_yue branch of onClick
        // produces.
        tv_yingfujine.setText("￥" + baoMing.getPayMoney());
        zhifu = 0;
        baomingweixinzhifu_box.setChecked(false);
        baomingzhifubaozhifu_box.setChecked(false);
        baomingyue_box.setChecked(true);
    }

    /**
     * The three check boxes act as a radio group: each branch sets zhifu and checks only its own
     * box. Confirm sends option 0 through the password dialog first, while options 1 and 2 post
     * the order at once.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_confirm:
                if (zhifu == -1) {
                    ToastUtil.showToast(this, "请选择支付方式");
                } else if (zhifu == 0) {
                    showKouLingDialog();
                } else {
                    postdate();
                }

                break;
            case R.id.rl_yue:
            case R.id.baomingyue_box:
                zhifu = 0;
                baomingweixinzhifu_box.setChecked(false);
                baomingzhifubaozhifu_box.setChecked(false);
                baomingyue_box.setChecked(true);
                break;
            case R.id.rl_wx:
            case R.id.baomingweixinzhifu_box:
                zhifu = 2;
                baomingzhifubaozhifu_box.setChecked(false);
                baomingyue_box.setChecked(false);
                baomingweixinzhifu_box.setChecked(true);

                break;
            case R.id.rl_zfb:
            case R.id.baomingzhifubaozhifu_box:
                zhifu = 1;
                baomingweixinzhifu_box.setChecked(false);
                baomingyue_box.setChecked(false);
                baomingzhifubaozhifu_box.setChecked(true);

                break;

            default:
                break;
        }
    }

    /**
     * Posts the order off the main thread and brings the reply back through a Handler with what 1.
     * The handler parses the reply, and only when code is 1 does it start the Alipay or WeChat
     * payment. In every other case it closes the progress dialog opened here.
     */
    private void postdate() {
        showProgressDialog("请稍候...");
        // Created on the calling (main) thread, so handleMessage runs there and may show toasts
        // and launch the payment SDKs.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    jsonresult(ss);
                    if (1 == code) {
                        if (1 == zhifu) {
                            ZFBpay();
                        } else if (2 == zhifu) {
                            WXpay();
                        } else {
                            cancelProgressDialog();
                        }
                    } else {
                        cancelProgressDialog();
                    }
                }
            }
        };

        Thread thread = new Thread() {

            @Override
            public void run() {

                // The boolean isPayExamMoney is sent as "1" or "0".
                String s = "0";
                if (baoMing.isPayExamMoney())
                    s = "1";
                // Form-style body. For example, member ID 12 paying with option 1 gives
                // "MemberID=12&...&payType=1&...", and the server uses payType to decide which
                // payment fields to return.
                String date = "MemberID=" + user.getID() + "&AppPass="
                        + user.getAppPass() + "&Name="
                        + baoMing.getXingming() + "&IDNO="
                        + baoMing.getCardid() + "&Phone="
                        + baoMing.getPhone() + "&TPhone="
                        + baoMing.gettPhone() + "&YhqID="
                        + baoMing.getYhqID() + "&sex="
                        + baoMing.getSex() + "&payType="
                        + zhifu + "&PayMoney="
                        + baoMing.getPayMoney() + "&KMoney="
                        + baoMing.getKMoney() + "&Bm_SchoolID="
                        + baoMing.getBm_SchoolID() + "&IsPayExamMoney=" + s
                        + "&ExamMoney="
                        + baoMing.getExamMoney();


                // A blocking network call, which is why it runs on this thread. A null result
                // reaches the "访问失败" branch of jsonresult.
                ss = util.postResult(URLs.API_BAOMING,
                        date);
                Message m = new Message();
                m.what = 1;
                handler.sendMessage(m);
            }

        };

        thread.start();

    }

    /**
     * Parses the order reply into code and msg. On code 1 it copies the payment fields that match
     * zhifu. Option 0 needs no SDK step, so it finishes the flow here.
     */
    private void jsonresult(String ss) {
        try {
            if (ss != null) {
                JSONObject obj = new JSONObject(ss);
                code = obj.getInt("code");
                msg = obj.getString("msg");
                if (1 == code) {
                    JSONObject jsondata = obj.getJSONObject("jsondata");
                    if (1 == zhifu) {
                        // Each field is overwritten only when non-empty. getString throws
                        // JSONException if a key is missing, which lands in the catch below.
                        if (!TextUtils.isEmpty(jsondata.getString("tradeNO")
                                .toString())) {
                            TRADENO = jsondata.getString("tradeNO");

                        }
                        if (!TextUtils.isEmpty(jsondata.getString("notifyURL")
                                .toString())) {
                            NOTIFYURL = jsondata.getString("notifyURL");

                        }
                        if (!TextUtils.isEmpty(jsondata.getString("partner")
                                .toString())) {
                            PARTNER = jsondata.getString("partner");

                        }
                        if (!TextUtils.isEmpty(jsondata.getString("payInfo")
                                .toString())) {
                            PAYINFO = jsondata.getString("payInfo");

                        }
                        if (!TextUtils.isEmpty(jsondata.getString("seller")
                                .toString())) {
                            SELLER = jsondata.getString("seller");

                        }
                        if (!TextUtils.isEmpty(jsondata.getString("getScore")
                                .toString())) {
                            GETSCORE = jsondata.getString("getScore");

                        }
                    }
                    if (2 == zhifu) {
                        if (!TextUtils.isEmpty(jsondata.getString("tradeno")
                                .toString())) {
                            WXTRADENO = jsondata.getString("tradeno");

                        }
                        if (!TextUtils.isEmpty(jsondata
                                .getString("partnerid").toString())) {
                            WXPARTNERID = jsondata
                                    .getString("partnerid");

                        }
                        if (!TextUtils.isEmpty(jsondata.getString("appid")
                                .toString())) {
                            WXAPPID = jsondata.getString("appid");

                        }
                        if (!TextUtils.isEmpty(jsondata.getString("prepayid")
                                .toString())) {
                            WXPREPAYID = jsondata
                                    .getString("prepayid");

                        }
                        if (!TextUtils.isEmpty(jsondata.getString("packages")
                                .toString())) {
                            WXPACKAGES = jsondata.getString("packages");

                        }
                        if (!TextUtils.isEmpty(jsondata.getString("noncestr")
                                .toString())) {
                            WXNONCESTR = jsondata.getString("noncestr");

                        }
                        if (!TextUtils.isEmpty(jsondata.getString("timestamp")
                                .toString())) {
                            WXTIMESTAMP = jsondata.getString("timestamp");

                        }
                        if (!TextUtils.isEmpty(jsondata.getString("sign")
                                .toString())) {
                            WXSIGN = jsondata.getString("sign");

                        }
                    }
                    // Option 0 is complete once the server accepts the order, so the earlier
                    // screens are closed at once.
                    if (zhifu == 0) {
                        Toast.makeText(BaoMingSecondActivity.this,
                                "报名成功" + msg, Toast.LENGTH_SHORT).show();

                        AppManager.getAppManager().finishActivity(BaoMingActivity.class);
                        AppManager.getAppManager().finishActivity(JiaXiaoDetailActivity.class);
                        AppManager.getAppManager().finishActivity(ChooseJiaXiaoForBaoMingActivity.class);
                        finish();

                    }

                } else {
                    Toast.makeText(BaoMingSecondActivity.this,
                            "报名失败" + msg, Toast.LENGTH_SHORT).show();
                    cancelProgressDialog();

                }
            } else {
                Toast.makeText(BaoMingSecondActivity.this, "访问失败" + msg,
                        Toast.LENGTH_SHORT).show();
                cancelProgressDialog();
            }

        } catch (JSONException e) {
            // Setting code to -1 makes the postdate handler skip the payment and close the
            // progress dialog.
            code = -1;
            Toast.makeText(BaoMingSecondActivity.this, "访问失败",
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Receives the Alipay result string on the main thread, posted by the thread started in
     * ZFBpay.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The status decides the outcome. "9000" shows success and closes the flow,
                    // and "8000" also closes the flow with a pending-confirmation toast. "6001"
                    // shows a cancel toast, and any other status shows the memo from PayResult;
                    // these last two keep the screen open.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(BaoMingSecondActivity.this, "报名成功",
                                Toast.LENGTH_SHORT).show();

                        AppManager.getAppManager().finishActivity(BaoMingActivity.class);
                        AppManager.getAppManager().finishActivity(JiaXiaoDetailActivity.class);
                        AppManager.getAppManager().finishActivity(ChooseJiaXiaoForBaoMingActivity.class);
                        finish();

                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(BaoMingSecondActivity.this, "支付结果确认中",
                                    Toast.LENGTH_SHORT).show();

                            AppManager.getAppManager().finishActivity(BaoMingActivity.class);
                            AppManager.getAppManager().finishActivity(JiaXiaoDetailActivity.class);
                            AppManager.getAppManager().finishActivity(ChooseJiaXiaoForBaoMingActivity.class);
                            finish();

                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(BaoMingSecondActivity.this, "取消支付",
                                    Toast.LENGTH_SHORT).show();
                            cancelProgressDialog();

                        } else {
                            Toast.makeText(BaoMingSecondActivity.this,
                                    payResult.getMemo(), Toast.LENGTH_SHORT)
                                    .show();
                            cancelProgressDialog();

                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(BaoMingSecondActivity.this,
                            "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }

    };

    /**
     * Starts Alipay only when PARTNER, PAYINFO and SELLER are all non-empty; otherwise it shows a
     * warning dialog and returns. PayTask.pay blocks until the user finishes, so it runs on a
     * separate thread, and its result goes to mHandler as SDK_PAY_FLAG.
     */
    public void ZFBpay() {
        if (TextUtils.isEmpty(PARTNER) || TextUtils.isEmpty(PAYINFO)
                || TextUtils.isEmpty(SELLER)) {
            new AlertDialog.Builder(this)
                    .setTitle("警告")
                    .setMessage("需要配置PARTNER | PAYINFO| SELLER")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(
                                        DialogInterface dialoginterface, int i) {

                                    dialoginterface.dismiss();

                                }
                            }).show();
            return;
        }

        // 完整的符合支付宝参数规范的订单信息，由服务器生成并签名
        final String payInfo = PAYINFO;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(BaoMingSecondActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * get the sdk version. 获取SDK版本号
     */
    public void getSDKVersion() {
        PayTask payTask = new PayTask(this);
        String version = payTask.getVersion();
        Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the WeChat API, registers the app, and sends a PayReq made from the WX fields only if
     * the WeChat client is installed and supports the API. The receiver registered in onCreate
     * handles the "WX_CALL_BACK" broadcast that follows.
     */
    public void WXpay() {
        // 创建微信API实例
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // 将应用注册到微信
        Boolean istrue = msgApi.registerApp("YOUR_WX_APP_ID");
        System.out
                .println("================================================");
        System.out.println("============" + istrue);
        System.out
                .println("msgApi.isWXAppInstalled():" + msgApi.isWXAppInstalled());
        System.out.println(
                "msgApi.isWXAppSupportAPI():" + msgApi.isWXAppSupportAPI());
        System.out.println("msgApi.isWXAppSupportAPI():"
                + (!msgApi.isWXAppInstalled() || !msgApi.isWXAppSupportAPI()));
        // If either check fails, only a toast is shown and no request is sent.
        if (!msgApi.isWXAppInstalled() || !msgApi.isWXAppSupportAPI()) {

            Toast.makeText(this, "您还未安装微信客户端，请先安装", Toast.LENGTH_SHORT).show();
        } else {
            PayReq request = new PayReq();
            request.appId = WXAPPID;
            request.partnerId = WXPARTNERID;
            request.prepayId = WXPREPAYID;
            request.packageValue = WXPACKAGES;
            request.nonceStr = WXNONCESTR;
            request.timeStamp = WXTIMESTAMP;
            request.sign = WXSIGN;

            msgApi.sendReq(request);
        }
    }


    /**
     * Returning to this screen, for example from a payment app, always closes any progress dialog
     * that postdate left open.
     */
    @Override
    protected void onResume() {
        super.onResume();

        cancelProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(guanggaoReceiver);
    }

    /**
     * Password dialog for option 0. It is kept in a field so that confirmKouLing and
     * onSuccessResult can read and close it.
     */
    LoginPswDialog loginPswDialog;

    private void showKouLingDialog() {
        // A new dialog is built only when none is showing, so repeated taps on confirm do not
        // stack dialogs.
        if (null == loginPswDialog || (null != loginPswDialog && loginPswDialog.isShowing() == false)) {
            loginPswDialog = new LoginPswDialog(this, R.style.popup_dialog_style);
            Window win = loginPswDialog.getWindow();
            win.setGravity(Gravity.CENTER);
            WindowManager mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            win.setWindowManager(mWindowManager, null, null);
            // It cannot be dismissed by Back or an outside touch. It closes only through
            // dialog_cancle or a successful password check.
            loginPswDialog.setCancelable(false);
            loginPswDialog.setCanceledOnTouchOutside(false);
            loginPswDialog.show();
            loginPswDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.dialog_cancle:
                            loginPswDialog.dismiss();
                            break;
                        case R.id.dialog_save:
                            confirmKouLing();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Checks the entered password with the server before posting an option-0 order. An empty input
     * only shows a toast. Otherwise the reply comes back through MyRequestCallBack with flag 3,
     * which is handled in onSuccessResult.
     */
    private void confirmKouLing() {
        String pswgStr = loginPswDialog.getPswContent();
        if (TextUtils.isEmpty(pswgStr)) {
            ToastUtil.showToast(this, "请输入密码");
        } else {
            RequestParams rp = MlApp.getInstance().getLoginParams();
            rp.addQueryStringParameter("unionID", user.getID());
            rp.addBodyParameter("Password", pswgStr);
            MlApp.getInstance();
            MlApp.getHttpUtilsInstance().send(HttpRequest.HttpMethod.POST,
                    URLs.API_CHECKWORKLOGINPASS,
                    rp,
                    new MyRequestCallBack(this, 3, true));
        }
    }

    /**
     * Flag 3 is the password check: code 1 closes the dialog and posts the order. Any other code
     * keeps the dialog open, so the user can retry.
     */
    @Override
    public void onSuccessResult(String msg, int flag) {
        super.onSuccessResult(msg, flag);
        switch (flag) {
            case 3: {
                BaseResult baseResult = BaseResult.parseToT(msg, BaseResult.class);
                if (baseResult.getCode().intValue() == 1) {
                    loginPswDialog.dismiss();
                    postdate();
                } else {
                    Toast.makeText(BaoMingSecondActivity.this, "密码验证失败", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                break;
        }

    }
}
