/*
 * Runs the first step of changing the account passcode. The user's stored phone number is shown
 * read-only. Tapping the get-code button sends an SMS code request on a background thread and
 * starts a 60-second countdown on that button. The finish button passes the typed code on to
 * ModifyKouLingTwoActivity. The worker thread stores the phone number in tel and the raw reply in
 * response, then posts to a main-thread Handler that parses the reply.
 */
package com.fennevio.ml.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fennevio.ml.R;
import com.fennevio.ml.util.StringUtil;
import com.fennevio.ml.util.URLs;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyKouLingOneActivity extends BaseActivity {
    private EditText et_yanzhengma;
    private Button geren_huoqu_yanzhengma, wancheng_butn;
    private EditText geren_text_shoujihaoma;
    private TimeCount time;
    private String response = "";
    private String msg = "";
    private StringUtil util = new StringUtil();
    String tel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiugaimima02);
        setActionBar("修改口令");
        initViews();
        initData();

    }

    public void initViews() {
        this.wancheng_butn = (Button) findViewById(R.id.wancheng_butn);
        this.geren_huoqu_yanzhengma = (Button) findViewById(R.id.geren_huoqu_yanzhengma);
        this.geren_text_shoujihaoma = (EditText) findViewById(R.id.geren_text_shoujihaoma);
        this.et_yanzhengma = (EditText) findViewById(R.id.et_yanzhengma);
        // The number comes from the logged-in user and editing is turned off, so the code is
        // always requested for the account's own phone; the color is set explicitly so the
        // disabled text still reads as normal black text.
        geren_text_shoujihaoma.setText(user.getPhone());
        geren_text_shoujihaoma.setEnabled(false);
        geren_text_shoujihaoma.setTextColor(getResources().getColor(R.color.black_333333));
    }

    private void listener() {
        wancheng_butn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // tel stays null until a code-request thread has run, so this only checks that a
                // code was requested; the typed code itself is not examined here.
                if (tel != null) {
                    Intent intent = new Intent(ModifyKouLingOneActivity.this,
                            ModifyKouLingTwoActivity.class);
                    intent.putExtra("Code", getEditTextValue(et_yanzhengma)); // 下一步提交口令时由服务器核对
                    startActivity(intent);
                } else {
                    Toast.makeText(ModifyKouLingOneActivity.this, "验证码不正确", Toast.LENGTH_SHORT).show();
                }
            }
        });
        geren_huoqu_yanzhengma.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                yanzheng();
            }
        });
    }

    @Override
    public void onSuccessResult(String response, int flag) {

    }

    @Override
    public void onFailResult(String response, int flag) {

    }

    public void initData() {
        listener();
    }

    private  void  sendCodeRequest(){
        // Built on the main thread during the click, so handleMessage, and the Toast in
        // jsonresult, run on the UI thread while the network call runs off it.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    jsonresult(response);
                }
            }
        };
        new Thread() {
            @Override
            public void run() {
                tel = geren_text_shoujihaoma.getText().toString();
                String data = "?Phone=" + tel + "&Flag=" + 2;
                // response is written before the message is sent, so the handler always reads the
                // finished reply of this request.
                response = util
                        .getResult(URLs.API_DUANXIN, data);
                Message m = new Message();
                m.what = 1;
                handler.sendMessage(m);
            }
        }.start();
    }

    // 获取验证码返回值
    private void jsonresult(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // Only a reply with code 0 shows its msg; other codes leave the screen silent, and
            // malformed JSON only prints the stack trace.
            int yanzhengcode = obj.getInt("code");
            if (yanzhengcode == 0) {
                msg = obj.getString("msg");
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void yanzheng() {
   sendCodeRequest();
        /* 每一秒更新一次 */
        time = new TimeCount(60000, 1000);
        time.start();
    }

    // 倒计时
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            geren_huoqu_yanzhengma.setText("重新验证");
            geren_huoqu_yanzhengma.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick keeps the button unclickable and shows whole seconds left, e.g. 59000 ms
            // remaining displays "59秒"; onFinish makes it clickable again with a retry label.
            geren_huoqu_yanzhengma.setClickable(false);
            geren_huoqu_yanzhengma.setText(millisUntilFinished / 1000 + "秒");
        }
    }

}
