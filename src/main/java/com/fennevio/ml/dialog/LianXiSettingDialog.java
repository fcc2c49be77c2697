/*
 * Settings panel for practice mode that reads and writes stored preferences directly through
 * SpUtils. On creation, each toggle and the three text-size options are set from the stored
 * values. Listeners are then attached that write every change straight back, so no confirm step is
 * needed to save them. The keys are jieshi and jump (default open), yejian (default close) and
 * ziti (values 1 to 3, default 2). The confirm button and, optionally, the yejian toggle report to
 * listeners the caller supplies after the dialog is created.
 */
package com.fennevio.ml.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fennevio.ml.R;
import com.fennevio.ml.util.SpUtils;

public class LianXiSettingDialog extends Dialog {
    private Context mContext;
    private Button btn_confirm;
    TextView tv_call,rb_small,rb_normal,rb_big;
    RelativeLayout rl_jieshi;
    View.OnClickListener mOnClick;
    CompoundButton.OnCheckedChangeListener mOnCheckedChange;
    ToggleButton tb_jieshi,tb_jump,tb_jiejianmoshi;
    LinearLayout container;
    public LianXiSettingDialog(Context context) {
        super(context);
        mContext =context;
    }
    public LianXiSettingDialog(Context context, int theme) {
        super(context,theme);
        mContext =context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lianxi_setting);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        initViews();
    }
    private void initViews() {
        rb_small = (TextView) findViewById(R.id.rb_small);
        rb_normal = (TextView) findViewById(R.id.rb_normal);
        rb_big = (TextView) findViewById(R.id.rb_big);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        tb_jieshi = (ToggleButton) findViewById(R.id.tb_jieshi);
        tb_jump = (ToggleButton) findViewById(R.id.tb_jump);
        tb_jiejianmoshi = (ToggleButton) findViewById(R.id.tb_jiejianmoshi);
        // Toggle states are set before any listener is attached, so loading them writes nothing
        // back to storage.
        if(SpUtils.get(mContext, "jieshi", "open").equals("open")){
            tb_jieshi.setChecked(true);
        }else{
            tb_jieshi.setChecked(false);
        }
        if(SpUtils.get(mContext, "jump", "open").equals("open")){
            tb_jump.setChecked(true);
        }else{
            tb_jump.setChecked(false);
        }
        // Here any stored value other than close checks the toggle.
        if(SpUtils.get(mContext, "yejian", "close").equals("close")){
            tb_jiejianmoshi.setChecked(false);
        }else{
            tb_jiejianmoshi.setChecked(true);
        }
        container = (LinearLayout) findViewById(R.id.container);
        rl_jieshi = (RelativeLayout) findViewById(R.id.rl_jieshi);
        // This sets the day background, and isDay at the end of setup replaces it according to the
        // stored mode.
        btn_confirm.setBackgroundResource(R.color.grey_f9f9f9);
        tb_jiejianmoshi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes open or close to match the new state. Setting the same checked state
                // again causes no change, so no further callback follows.
                if(tb_jiejianmoshi.isChecked()){
                    SpUtils.put(mContext, "yejian", "open");
                    tb_jiejianmoshi.setChecked(true);
                }else{
                    SpUtils.put(mContext, "yejian", "close");
                    tb_jiejianmoshi.setChecked(false);
                }
            }
        });
        tb_jieshi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(tb_jieshi.isChecked()){
                    SpUtils.put(mContext, "jieshi", "open");
                    tb_jieshi.setChecked(true);
                }else{
                    SpUtils.put(mContext, "jieshi", "close");
                    tb_jieshi.setChecked(false);
                }
            }
        });
        tb_jump.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(tb_jump.isChecked()){
                    SpUtils.put(mContext, "jump", "open");
                    tb_jump.setChecked(true);
                }else{
                    SpUtils.put(mContext, "jump", "close");
                    tb_jump.setChecked(false);
                }
            }
        });
        rb_small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each size option stores its digit and colours itself #2a61be while resetting the
                // other two to #666666, which gives single-choice behaviour.
                SpUtils.put(mContext, "ziti", "1");
                rb_small.setTextColor(Color.parseColor("#2a61be"));
                rb_normal.setTextColor(Color.parseColor("#666666"));
                rb_big.setTextColor(Color.parseColor("#666666"));
            }
        });
        rb_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtils.put(mContext, "ziti", "2");
                rb_normal.setTextColor(Color.parseColor("#2a61be"));
                rb_small.setTextColor(Color.parseColor("#666666"));
                rb_big.setTextColor(Color.parseColor("#666666"));
            }
        });
        rb_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtils.put(mContext, "ziti", "3");
                rb_big.setTextColor(Color.parseColor("#2a61be"));
                rb_normal.setTextColor(Color.parseColor("#666666"));
                rb_small.setTextColor(Color.parseColor("#666666"));
            }
        });
        // For the initial colouring, only the option matching the stored ziti value (default 2) is
        // coloured. A value outside 1 to 3 leaves none of them coloured.
        if(SpUtils.get(mContext, "ziti", "2").equals("1")){
            rb_small.setTextColor(Color.parseColor("#2a61be"));
        }
        if(SpUtils.get(mContext, "ziti", "2").equals("2")){
            rb_normal.setTextColor(Color.parseColor("#2a61be"));
        }
        if(SpUtils.get(mContext, "ziti", "2").equals("3")){
            rb_big.setTextColor(Color.parseColor("#2a61be"));
        }
        isDay();
    }
    /**
     * Colours depend on yejian being exactly open. The method runs once at the end of setup, so
     * switching the toggle inside the dialog does not recolour it until isDay is called again.
     */
    public void isDay(){
        if(SpUtils.get(mContext, "yejian", "close").equals("open")){
            container.setBackgroundColor(mContext.getResources().getColor(R.color.black_333333));
            btn_confirm.setBackgroundResource(R.color.black_2f2f30);
        }else{
            container.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            btn_confirm.setBackgroundResource(R.color.grey_f9f9f9);
        }
    }
    public void setOnClickListener(View.OnClickListener l) {
        mOnClick = l;
        btn_confirm.setOnClickListener(mOnClick);
    }
    /**
     * Replaces the built-in listener on the yejian toggle. After this call the dialog no longer
     * stores yejian itself, and the caller's listener must do so if needed.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener l) {
        mOnCheckedChange = l;
        tb_jiejianmoshi.setOnCheckedChangeListener(mOnCheckedChange);
    }
    public void setTel(String phone) {
        tv_call.setText(phone);
    }
    /**
     * setChecked fires the toggle's current listener when the state changes. This call therefore
     * also stores yejian, unless the listener was replaced.
     */
    public void setNightMode(boolean isdark) {
        tb_jiejianmoshi.setChecked(isdark);
    }
    /**
     * Hides the rl_jieshi row and leaves the jieshi preference untouched.
     */
    public void setJieShiNone() {
        rl_jieshi.setVisibility(View.GONE);
    }
}
