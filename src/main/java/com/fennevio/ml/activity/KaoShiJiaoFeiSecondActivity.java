/*
 * Second step of a payment: it shows the amount passed in by the caller, lets the user pick
 * account balance, Alipay or WeChat Pay, and submits the order. Balance payments first go through
 * a password dialog, and postdate runs only after the server accepts the password; the other two
 * methods call postdate directly. postdate posts the order on a background thread and hands the
 * response to jsonresult on the handler's thread. jsonresult either closes the screen for a
 * successful balance payment or stores gateway parameters in static fields that ZFBpay and WXpay
 * then read. Gateway outcomes come back through mHandler for Alipay and through a WX_CALL_BACK
 * broadcast handled by guanggaoReceiver for WeChat.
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
import android.util.Log;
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

/**
 * 报名2
 */
public class KaoShiJiaoFeiSecondActivity extends BaseActivity implements View.OnClickListener {
    private CheckBox baomingyue_box;// 账户余额框
    private CheckBox baomingzhifubaozhifu_box;// 支付宝支付框
    private CheckBox baomingweixinzhifu_box;// 微信支付框
    private CheckBox baoming_CheckBox;
    private TextView tv_yingfujine;// 应付总金额
    private RelativeLayout rl_yue;
    private RelativeLayout rl_wx;
    private RelativeLayout rl_zfb;
    private Button btn_confirm;
    /**
     * Read from the "totalPrice" extra, 0 when the extra is absent; it is sent as PayMoney and
     * shown with a ￥ prefix, so 120 displays as ￥120.
     */
    private int totalPrice;// 应付金额
    /**
     * JSON order detail from the "selectDetail" extra, appended unchanged as jsonOrderDetail in
     * the order request.
     */
    private String selectDetail;

    /**
     * Last server message parsed by jsonresult and appended to its toasts.
     */
    private String msg = "";
    /**
     * Raw response body, written by postdate's worker thread and read by its handler after the
     * what=1 message arrives.
     */
    private String ss = "";
    /**
     * Server result code parsed by jsonresult, where 1 means the order was accepted. -1 is the
     * reset value and is also set when parsing fails, so postdate's handler then only dismisses
     * the progress dialog.
     */
    private int code;
    /**
     * Selected payment method, also sent as payType: 0 is account balance, 1 Alipay and 2 WeChat
     * Pay. -1 means none and makes the confirm button show a toast, but initViews sets it to 0.
     */
    private int zhifu = -1;
    private User user;
    /**
     * WeChat API handle, recreated on each WXpay call.
     */
    private IWXAPI msgApi;
    StringUtil util = new StringUtil();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setActionBar("报名");
        user = MlApp.getInstance().getLogin();
        setContentView();
        selectDetail = getIntent().getStringExtra("selectDetail");
        totalPrice = getIntent().getIntExtra("totalPrice", 0);
        IntentFilter imageIntentFilter = new IntentFilter("WX_CALL_BACK");
        // Unregistered in onDestroy; the receiver closes or resets this screen according to the
        // type extra of a WX_CALL_BACK broadcast.
        registerReceiver(guanggaoReceiver, imageIntentFilter);  //注册一个监听器
        initViews();
    }

    public void setContentView() {
        setContentView(R.layout.activity_baoming_second);
        // Clears any parsed result code before an order is placed.
        code = -1;

    }

    public void initViews() {
        baomingweixinzhifu_box = (CheckBox) findViewById(R.id.baomingweixinzhifu_box);// 微信支付复选框
        baomingzhifubaozhifu_box = (CheckBox) findViewById(R.id.baomingzhifubaozhifu_box);// 支付宝复选框
        baoming_CheckBox = (CheckBox) findViewById(R.id.baoming_CheckBox);
        baomingyue_box = (CheckBox) findViewById(R.id.baomingyue_box);// 账户余额支付复选框
        tv_yingfujine = (TextView) findViewById(R.id.tv_yingfujine);// 订单金额
        rl_yue = (RelativeLayout) findViewById(R.id.rl_yue);
        rl_wx = (RelativeLayout) findViewById(R.id.rl_wx);
        rl_zfb = (RelativeLayout) findViewById(R.id.rl_zfb);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);// 提交订单
        baomingweixinzhifu_box.setOnClickListener(this);
        baomingzhifubaozhifu_box.setOnClickListener(this);
        baomingyue_box.setOnClickListener(this);
        rl_yue.setOnClickListener(this);
        rl_wx.setOnClickListener(this);
        rl_zfb.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        tv_yingfujine.setText("￥" + totalPrice);// 应付金额
        zhifu = 0; // 这里的目的是将默认支付方式设置成账户余额
        baomingweixinzhifu_box.setChecked(false);
        baomingzhifubaozhifu_box.setChecked(false);
        baomingyue_box.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each method row and its checkbox share one case, so tapping either selects that method
        // and unchecks the other two, leaving one box checked.
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (zhifu == -1) {
                    ToastUtil.showToast(this, "请选择支付方式");
                    return;
                } else {
                    // A balance payment must pass the password check first; confirmKouLing sends
                    // it, and onSuccessResult calls postdate only when the server returns code 1.
                    if (zhifu == 0) {
                        showKouLingDialog();
                    } else {
                        postdate();
                    }
                }
                break;
            case R.id.baomingyue_box:
            case R.id.rl_yue:
                zhifu = 0;
                baomingweixinzhifu_box.setChecked(false);
                baomingzhifubaozhifu_box.setChecked(false);
                baomingyue_box.setChecked(true);
                break;
            case R.id.baomingweixinzhifu_box:
            case R.id.rl_wx:
                zhifu = 2;
                baomingzhifubaozhifu_box.setChecked(false);
                baomingyue_box.setChecked(false);
                baomingweixinzhifu_box.setChecked(true);
                break;
            case R.id.baomingzhifubaozhifu_box:
            case R.id.rl_zfb:
                zhifu = 1;
                baomingweixinzhifu_box.setChecked(false);
                baomingyue_box.setChecked(false);
                baomingzhifubaozhifu_box.setChecked(true);
                break;
        }
    }

    private void postdate() {
        showProgressDialog("请稍候...");
        // Created on the thread that calls postdate, so handleMessage, and with it jsonresult and
        // the gateway calls, runs on that thread's looper rather than on the worker.
        final Handler han = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    jsonresult(ss);
                    // code was just set by jsonresult. A successful balance payment has already
                    // finished the screen there, so only the two gateways continue here; any other
                    // outcome just dismisses the progress dialog.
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
            public void run() {
                // Form-encoded body. A user with ID 5 paying 120 by Alipay gives
                // MemberID=5&AppPass=…&payType=1&PayMoney=120&KMoney=0&jsonOrderDetail= followed
                // by selectDetail; KMoney is always 0.
                String date = "MemberID=" + user.getID() + "&AppPass="
                        + user.getAppPass() + "&payType=" + zhifu + "&PayMoney=" + totalPrice
                        + "&KMoney=" + 0 + "&jsonOrderDetail=" + selectDetail;
                Log.i("date", date);
                // Blocking POST, which is why it runs on this thread; the body is kept in ss and
                // the message itself carries only what=1.
                ss = util
                        .postResult(
                                URLs.API_ADDORDERFORJF,
                                date);
                Message m = new Message();
                m.what = 1;
                han.sendMessage(m);
            }
        };
        thread.start();

    }

    // 账户余额支付必须验证考试密码要调用！
    private void jsonresult(String result) {
        try {
            // A null body shows the access-failure toast and dismisses the progress dialog.
            if (result != null) {
                JSONObject jsdata = new JSONObject(result);
                // getInt and getString throw JSONException when a key is missing, which jumps to
                // the catch below.
                code = jsdata.getInt("code");
                msg = jsdata.getString("msg");
                Log.i("订单的消息 信息————----------", code + " " + msg);
                if (1 == code) {
                    JSONObject data = jsdata.getJSONObject("jsondata");

                    // Each value is copied into its static field only when non-empty, so an empty
                    // value keeps whatever an earlier order stored there. A missing key throws and
                    // skips the remaining fields.
                    if (1 == zhifu) {
                        if (!TextUtils.isEmpty(data.getString("tradeNO")
                                .toString())) {
                            TRADENO = data.getString("tradeNO");
                        }
                        if (!TextUtils.isEmpty(data.getString("notifyURL")
                                .toString())) {
                            NOTIFYURL = data.getString("notifyURL");
                        }
                        if (!TextUtils.isEmpty(data.getString("partner")
                                .toString())) {
                            PARTNER = data.getString("partner");
                        }
                        if (!TextUtils.isEmpty(data.getString("payInfo")
                                .toString())) {
                            PAYINFO = data.getString("payInfo");
                        }
                        if (!TextUtils.isEmpty(data.getString("seller")
                                .toString())) {
                            SELLER = data.getString("seller");
                        }
                        if (!TextUtils.isEmpty(data.getString("getScore")
                                .toString())) {
                            GETSCORE = data.getString("getScore");
                        }
                    }
                    // Same pattern for the WeChat Pay fields that WXpay copies into its PayReq.
                    if (2 == zhifu) {
                        if (!TextUtils.isEmpty(data.getString("tradeno")
                                .toString())) {
                            WXTRADENO = data.getString("tradeno");
                        }
                        if (!TextUtils.isEmpty(data.getString("partnerid")
                                .toString())) {
                            WXPARTNERID = data.getString("partnerid");
                        }
                        if (!TextUtils
                                .isEmpty(data.getString("appid").toString())) {
                            WXAPPID = data.getString("appid");
                        }
                        if (!TextUtils.isEmpty(data.getString("prepayid")
                                .toString())) {
                            WXPREPAYID = data.getString("prepayid");
                        }
                        if (!TextUtils.isEmpty(data.getString("packages")
                                .toString())) {
                            WXPACKAGES = data.getString("packages");
                        }
                        if (!TextUtils.isEmpty(data.getString("noncestr")
                                .toString())) {
                            WXNONCESTR = data.getString("noncestr");
                        }
                        if (!TextUtils.isEmpty(data.getString("timestamp")
                                .toString())) {
                            WXTIMESTAMP = data.getString("timestamp");
                        }
                        if (!TextUtils
                                .isEmpty(data.getString("sign").toString())) {
                            WXSIGN = data.getString("sign");
                        }
                    }
                    // A balance payment needs no gateway step, so success closes both this screen
                    // and the KaoShiJiaoFeiActivity tracked by AppManager.
                    if (zhifu == 0) {
                        Toast.makeText(this, "缴费成功" + msg, Toast.LENGTH_SHORT).show();
                        AppManager.getAppManager().finishActivity(KaoShiJiaoFeiActivity.class);
                        finish();
                    }
                } else {
                    // Any code other than 1 is a rejected order; the server's msg is appended to
                    // the failure toast.
                    Toast.makeText(this, "缴费失败" + msg, Toast.LENGTH_SHORT).show();
                    cancelProgressDialog();
                }
            } else {
                Toast.makeText(this, "访问失败" + msg, Toast.LENGTH_SHORT).show();
                cancelProgressDialog();
            }
        } catch (JSONException e1) {
            // Resetting code makes postdate's handler skip the gateway calls and only dismiss the
            // progress dialog.
            code = -1;
            Toast.makeText(this, "访问失败", Toast.LENGTH_SHORT).show();
        }
    }

    // 支付宝参数
    public static String PARTNER = null;// 合作伙伴ID
    public static String TRADENO = null;// 支付订单ID
    /**
     * what value for mHandler's check branch, distinct from SDK_PAY_FLAG (9).
     */
    private static final int SDK_CHECK_FLAG = 8;
    public static String SELLER = null;// 卖家支付宝账号
    /**
     * Passed unchanged to PayTask.pay by ZFBpay.
     */
    public static String PAYINFO = null;// 服务器签好名的订单信息
    public static String NOTIFYURL = null;// 支付宝异步通知地址
    public static String GETSCORE = null;
    // 微信特有参数
    public static String WXTRADENO = null;// 支付订单ID
    /**
     * Like the Alipay fields, these statics are filled by jsonresult and read by WXpay. Being
     * static, they are shared by every instance and outlive this one until overwritten.
     */
    public static String WXPARTNERID = null;// 商户号
    public static String WXAPPID = null; // 微信appid
    public static String WXPREPAYID = null; // 预支付交易会话ID
    public static String WXPACKAGES = null; // 扩展字段
    public static String WXNONCESTR = null; // 随机字符串
    public static String WXTIMESTAMP = null; // 时间戳
    public static String WXSIGN = null; // 签名

    /***************************** 支付宝支付 *************************************************/
    public void ZFBpay() {
        // All three values must be non-empty; otherwise a warning dialog is shown and no payment
        // is started.
        if (!TextUtils.isEmpty(PARTNER) && !TextUtils.isEmpty(PAYINFO)
                && !TextUtils.isEmpty(SELLER)) {
            // 完整的符合支付宝参数规范的订单信息，由服务器生成并签名
            final String payInfo = PAYINFO;
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(KaoShiJiaoFeiSecondActivity.this);
                    // 调用支付接口，获取支付结果
                    String result = alipay.pay(payInfo, true);
                    // The result string goes to mHandler under SDK_PAY_FLAG, so it is handled on
                    // the main thread where the activity and mHandler were created.
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("警告")
                    .setMessage("需要配置PARTNER | PAYINFO| SELLER")
                    .setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialoginterface, int i) {
                                    dialoginterface.dismiss();
                                }
                            }).show();
        }
    }

    /**
     * Shows the Alipay SDK version string in a toast.
     */
    public void getSDKVersion() {
        PayTask payTask = new PayTask(this);
        String version = payTask.getVersion();
        Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
    }

    /**
     * what value for pay results posted by ZFBpay's worker thread.
     */
    private static final int SDK_PAY_FLAG = 9;
    /**
     * 处理支付宝支付结果
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();// 同步返回需要验证的信息
                    // Statuses are compared as strings. 9000 and 8000 both close this screen and
                    // KaoShiJiaoFeiActivity, 6001 only dismisses the progress dialog, and any
                    // other status shows the SDK memo and dismisses it.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 结果确认：交易成功
                        Toast.makeText(KaoShiJiaoFeiSecondActivity.this, "缴费成功",
                                Toast.LENGTH_SHORT).show();
                        AppManager.getAppManager().finishActivity(KaoShiJiaoFeiActivity.class);
                        finish();

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 支付结果确认中
                        Toast.makeText(KaoShiJiaoFeiSecondActivity.this,
                                "支付结果确认中", Toast.LENGTH_SHORT).show();
                        AppManager.getAppManager().finishActivity(KaoShiJiaoFeiActivity.class);
                        finish();

                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        Toast.makeText(KaoShiJiaoFeiSecondActivity.this, "取消支付",
                                Toast.LENGTH_SHORT).show();
                        cancelProgressDialog();

                    } else {
                        Toast.makeText(KaoShiJiaoFeiSecondActivity.this,
                                payResult.getMemo(), Toast.LENGTH_SHORT).show();
                        cancelProgressDialog();

                    }
                    break;
                }
                // Shows the object carried by a check message.
                case SDK_CHECK_FLAG: {
                    Toast.makeText(KaoShiJiaoFeiSecondActivity.this,
                            "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    // 微信支付
    public void WXpay() {
        // A new API object is created and registered on every call; the PayReq below takes its
        // appId from the server response, not from this call.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);// 微信appid
        Boolean istrue = msgApi.registerApp("YOUR_WX_APP_ID"); // 将该app注册到微信
        System.out
                .println("================================================");
        System.out.println("============" + istrue);
        System.out.println("msgApi.isWXAppInstalled():"
                + msgApi.isWXAppInstalled());
        System.out.println("msgApi.isWXAppSupportAPI():"
                + msgApi.isWXAppSupportAPI());
        System.out.println("msgApi.isWXAppSupportAPI():"
                + (!msgApi.isWXAppInstalled() || !msgApi.isWXAppSupportAPI()));
        // The request is sent only when WeChat is installed and supports the API; otherwise a
        // toast asks the user to install it.
        if ((msgApi.isWXAppInstalled() && msgApi.isWXAppSupportAPI())) {
            PayReq request = new PayReq();
            request.appId = WXAPPID;
            request.partnerId = WXPARTNERID;
            request.prepayId = WXPREPAYID;
            request.packageValue = WXPACKAGES;
            request.nonceStr = WXNONCESTR;
            request.timeStamp = WXTIMESTAMP;
            request.sign = WXSIGN;
            // sendReq returns no payment outcome; this screen reacts to one only through
            // guanggaoReceiver's WX_CALL_BACK broadcast.
            msgApi.sendReq(request);
        } else {
            Toast.makeText(this, "您还未安装微信客户端，请先安装", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses any progress dialog left by postdate whenever the screen returns to the
        // foreground, for example after another app has covered it.
        cancelProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; without it the receiver would stay registered
        // after the activity is gone.
        unregisterReceiver(guanggaoReceiver);
    }

    BroadcastReceiver guanggaoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                // 接收数据
                int receiveType = intent.getIntExtra("type", -1);
                if (receiveType == 0) {
                    Toast.makeText(KaoShiJiaoFeiSecondActivity.this, "支付成功",
                            Toast.LENGTH_SHORT).show();
                    AppManager.getAppManager().finishActivity(KaoShiJiaoFeiActivity.class);
                    finish();
                } else if (receiveType == -2) {
                    Toast.makeText(KaoShiJiaoFeiSecondActivity.this, "取消支付",
                            Toast.LENGTH_SHORT).show();
                    cancelProgressDialog();
                } else {
                    Toast.makeText(KaoShiJiaoFeiSecondActivity.this, "支付失败",
                            Toast.LENGTH_SHORT).show();
                    cancelProgressDialog();
                }
            }
        }
    };

    LoginPswDialog loginPswDialog;

    private void showKouLingDialog() {

        // A new dialog is built only when none is showing, so repeated confirm taps do not stack
        // dialogs; a dismissed dialog is replaced rather than reshown.
        if (loginPswDialog == null || !loginPswDialog.isShowing()) {
            loginPswDialog = new LoginPswDialog(this, R.style.popup_dialog_style);
            Window win = loginPswDialog.getWindow();
            win.setGravity(Gravity.CENTER);
            WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            win.setWindowManager(mWindowManager, null, null);

            // Back presses and outside taps cannot close it, so the cancel button or a successful
            // password check is the only way out.
            loginPswDialog.setCancelable(false);
            loginPswDialog.setCanceledOnTouchOutside(false);
            loginPswDialog.show();

            loginPswDialog.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    switch (view.getId()) {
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


    private void confirmKouLing() {
        // Empty input is rejected here without sending a request.
        final String pswgStr = loginPswDialog.getPswContent();
        if (TextUtils.isEmpty(pswgStr)) {
            ToastUtil.showToast(this, "请输入密码");
            return;
        }
        // Adds the user ID as unionID and the typed password to the login params from MlApp; flag
        // 3 is matched by the case 3 branch of onSuccessResult.
        RequestParams rp = MlApp.getInstance().getLoginParams();
        rp.addQueryStringParameter("unionID", user.getID());
        rp.addBodyParameter("Password", pswgStr);
        MlApp.getInstance().getHttpUtilsInstance().send(HttpRequest.HttpMethod.POST,
                URLs.API_CHECKWORKLOGINPASS,
                rp,
                new MyRequestCallBack(this, 3, true));
    }

    @Override
    public void onSuccessResult(String result, int flag) {
        super.onSuccessResult(result, flag);
        switch (flag) {
            case 3:// 密码验证
                BaseResult baseResult1 = BaseResult.parseToT(result, BaseResult.class);
                // On success the dialog closes and the order is posted; on failure the dialog
                // stays open for another try.
                if (baseResult1.getCode() == 1) {
                    loginPswDialog.dismiss();
                    postdate();
                } else {
                    Toast.makeText(this, "密码验证失败", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

}
