/*
 * Screen for entering and confirming a new password. The button listener is wired in initData
 * through listener(). When both entries match, submit builds a URL-encoded form from the new
 * password plus the "MemberID" and "Code" intent extras and posts it on a background thread with
 * StringUtil.postResult. The reply is stored in the response field, and a Handler message then
 * moves control back to the UI thread, where jsonresult reads the JSON "code". Code 1 closes this
 * screen and XiuGaiMiMaActivity, and code 0 shows the server message.
 */
package com.fennevio.ml.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fennevio.ml.R;
import com.fennevio.ml.util.StringUtil;
import com.fennevio.ml.util.URLs;
import com.telrodex.common.AppManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 确认密码界面
 */
public class QueRenMiMaActivity extends BaseActivity {
	private Button butn_queding;
	private EditText et_querenmima,et_xinmima;
	/**
	 * Written by the background thread in submit and read by the handler only after the message is
	 * sent. It starts as "", so an encoding failure leaves "" here for jsonresult.
	 */
	private String response = "";
	private String msg = "";
	private StringUtil util = new StringUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.querenmima);
		setActionBar("确认密码");
		initViews();
		initData();
	}

	public void initViews() {
		et_querenmima=(EditText)findViewById(R.id.et_querenmima);
		et_xinmima=(EditText)findViewById(R.id.et_xinmima);
		butn_queding=(Button)findViewById(R.id.butn_queding);
	}

	private void listener() {
		butn_queding.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The empty-password prompt appears only when both fields are empty. If one is
                // empty and the other is not, for example "" and "abc", the mismatch branch shows
                // "密码请保持一致". Two equal non-empty values go to submit.
                if ("".equals(et_querenmima.getText().toString())&&"".equals(et_xinmima.getText().toString())) {
                    // 两个密码都为空时提示
                    Toast toast = Toast.makeText(QueRenMiMaActivity.this, "密码不能为空",
                            Toast.LENGTH_SHORT);
                    toast.show();
                } else if (et_querenmima.getText().toString()
                        .equals(et_xinmima.getText().toString())) {
                    //调用接口方法
                    submit();
                } else if (!et_querenmima.getText().toString()
                        .equals(et_xinmima.getText().toString())) {
                    // 两次输入的密码不一致
                    Toast toast = Toast.makeText(QueRenMiMaActivity.this, "密码请保持一致",
                            Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        });
	
	}
	
	
	private void submit(){
        // The handler is created inside the click callback, so it binds to the main thread's
        // Looper. That lets jsonresult show toasts and finish activities.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                   jsonresult(response);
                }
            }
        };
        new Thread() {
            @Override
            public void run() {
                String MemberID = getIntent().getStringExtra("MemberID");
                // When MemberID is the empty string, nothing is posted and no message is sent, so
                // the screen stays unchanged.
                if(!"".equals(MemberID) ){
                    try {
                        // NewPass and Code are URL-encoded as UTF-8, while MemberID is appended as
                        // it is. For "a b" the form carries NewPass=a+b.
                        String data = "NewPass=" + URLEncoder.encode(et_xinmima.getText().toString(), "UTF-8") + "&MemberID=" + MemberID
                                + "&Code=" + URLEncoder.encode(getIntent().getStringExtra("Code"), "UTF-8");
                        response = util.postResult(URLs.API_XIUGAIMIMA, data);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // The message is sent even if encoding failed. In that case jsonresult parses
                    // the old or empty response, and parsing "" throws a JSONException, which is
                    // caught there.
                    Message m = new Message();
                    m.what = 1;
                    handler.sendMessage(m);  
                    
                }
            }

        }.start();
	
	}

	
	private void jsonresult(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // getInt throws when "code" is missing, and that is caught below. Codes other than 1
            // and 0 produce no feedback.
            int code = obj.getInt("code");
            msg = obj.getString("msg");
            if (1 == code) {
                
                Toast.makeText(this, "重置成功", Toast.LENGTH_SHORT).show();
                finish();
                // The reset flow's earlier screen, XiuGaiMiMaActivity, is closed as well, so the
                // user goes back past the whole password-reset sequence.
                AppManager.getAppManager().finishActivity(XiuGaiMiMaActivity.class);
            } else if (0 == code) {
                
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
	
	public void initData() {
        listener();

	}
}
