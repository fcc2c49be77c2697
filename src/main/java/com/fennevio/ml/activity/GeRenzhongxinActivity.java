/*
 * Shows the logged-in user's profile and lets them edit name, sex, phone and head image, then save
 * it all in one POST. initViews fills the widgets from the current user object. Three screens
 * report back through onActivityResult: a picked image path, a new phone number with its code, and
 * a refreshed real-name check state. The image path and phone code are held in fields until
 * confirm() reads them. confirm() sends with callback flag 1, and onSuccessResult with that flag
 * saves the returned user and closes the screen.
 */
package com.fennevio.ml.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fennevio.ml.R;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.UserResult;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.URLs;
import com.fennevio.ml.util.Util;
import com.fennevio.ml.view.RoundRectImageView;
import com.telrodex.common.AppManager;
import com.telrodex.util.ToastUtil;
import com.zf.iosdialog.widget.ActionSheetDialog;

import java.io.File;

public class GeRenzhongxinActivity extends BaseActivity implements View.OnClickListener {

	private static final int PHOTO = 0;
	public static final int PHONE = 1;
	private RelativeLayout Rlayout_touxiang,rl_shoulijigou,rl_shimingrenzheng;
	private RelativeLayout shoujixianshi;
	private EditText shuruxingming;
	private TextView geren_shoulijigou,geren_zhuangtai,tv_smrz,gerenshoujihao;
	private RadioButton rb_nan, rb_nv;
	private Button butn_baocunmima;
	/**
	 * Sent as the Sex parameter; -1 only until initViews sets it to 0 or 1 from the stored user,
	 * and the radio buttons flip it after that.
	 */
	private int xingbie = -1;
	private RoundRectImageView gerentouxiang_iamge;
	/**
	 * Indexed by the user's real-name check state, so only state 0 leaves the real-name row
	 * clickable; states 1 and 2 lock it, and a state outside 0 to 2 would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private boolean[] smrzClickable = new boolean[]{true,false,false};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gerenzhongxin);
		setActionBar("个人中心");
		initViews();
	}
	public void initViews() {
		gerentouxiang_iamge = (RoundRectImageView) findViewById(R.id.gerentouxiang_iamge);
		geren_zhuangtai=(TextView) findViewById(R.id.geren_zhuangtai);
		shuruxingming = (EditText) findViewById(R.id.shuruxingming);
		gerenshoujihao = (TextView) findViewById(R.id.gerenshoujihao);
		geren_shoulijigou=(TextView) findViewById(R.id.geren_shoulijigou);
		tv_smrz=(TextView) findViewById(R.id.tv_smrz);
		butn_baocunmima = (Button) findViewById(R.id.butn_baocunmima);
		rb_nan = (RadioButton) findViewById(R.id.rb_nan);
		rb_nv = (RadioButton) findViewById(R.id.rb_nv);
		rb_nan.setOnClickListener(this);
		rb_nv.setOnClickListener(this);
		butn_baocunmima.setOnClickListener(this);
		gerentouxiang_iamge.setOnClickListener(this);
		shoujixianshi=(RelativeLayout) findViewById(R.id.shoujixianshi);
		Rlayout_touxiang=(RelativeLayout) findViewById(R.id.Rlayout_touxiang);
		rl_shoulijigou=(RelativeLayout) findViewById(R.id.rl_shoulijigou);
		rl_shimingrenzheng=(RelativeLayout) findViewById(R.id.rl_shimingrenzheng);
		shoujixianshi.setOnClickListener(this);
		rl_shimingrenzheng.setOnClickListener(this);
		Rlayout_touxiang.setOnClickListener(this);
		gerenshoujihao.setText(user.getPhone());
		// Only sex 0 selects the rb_nv button; any other stored value, such as 2, falls to rb_nan
		// and is sent back as 1 on save.
		if (user.getSex()==0) {
			rb_nv.setChecked(true);
			rb_nan.setChecked(false);
			xingbie=0;
		} else {
			rb_nv.setChecked(false);
			rb_nan.setChecked(true);
			xingbie = 1;
		}
		geren_zhuangtai.setText(user.getStatus());
		shuruxingming.setText(user.getUserName());
		// The institution row is shown only when the user has a non-empty BmSchool, so a null or
		// "" value hides it instead of showing a blank line.
		if(TextUtils.isEmpty(user.getBmSchool())){
			rl_shoulijigou.setVisibility(View.GONE);
		}else{
			rl_shoulijigou.setVisibility(View.VISIBLE);
			geren_shoulijigou.setText(user.getBmSchool());
		}
		tv_smrz.setText(user.getCheckTrueNameStr());
		rl_shimingrenzheng.setClickable(smrzClickable[user.getIsCheckTrueName()]);
		MlApp.imageLoader.displayImage(user.getHeadImg(), gerentouxiang_iamge, MlApp.getDefaultOptions());
	}
	@Override
	public void onClick(View v) {
		// The base class gets the click first, so its own shared views keep working before this
		// switch handles the screen's ids.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.Rlayout_touxiang:
			case R.id.gerentouxiang_iamge:
				// Both sheet items start PhotoActivity with the same request code PHOTO and differ
				// only in the "type" extra ("1" for the camera, "0" for the album), so
				// onActivityResult treats their results the same way.
				new ActionSheetDialog(this)
						.builder()
						.setTitle("请选择图片", 16)
						.addSheetItem("摄像头拍摄", ActionSheetDialog.SheetItemColor.Blue,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										Intent photoIntent = new Intent(GeRenzhongxinActivity.this, PhotoActivity.class);
										photoIntent.putExtra("type", "1");
										startActivityForResult(photoIntent, PHOTO);
									}
								})
						.addSheetItem("从相册获取", ActionSheetDialog.SheetItemColor.Blue,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										Intent photoIntent = new Intent(GeRenzhongxinActivity.this, PhotoActivity.class);
										photoIntent.putExtra("type", "0");
										startActivityForResult(photoIntent, PHOTO);
									}
								}).show();

				break;
			case R.id.rb_nan:
				rb_nan.setChecked(true);
				rb_nv.setChecked(false);
				xingbie = 1;
				break;
			case R.id.rb_nv:
				rb_nv.setChecked(true);
				rb_nan.setChecked(false);
				xingbie = 0;
				break;
			case R.id.shoujixianshi:
				Intent intent=new Intent(this, GRXGActivity.class);
				startActivityForResult(intent, PHONE);
				break;
			case R.id.rl_shimingrenzheng:
				myStartActivityOnlyForResult(ShiMingRenZhengActivity.class, 113);
				break;
			case R.id.butn_baocunmima:
				confirm();
				break;
		}
	}

	/**
	 * File path of a newly picked head image; it stays null until PhotoActivity returns one, so
	 * confirm() attaches an image only after a pick on this screen.
	 */
	String imagePhoto;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed result is ignored, so the fields keep their earlier values.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case PHOTO:
					if(data!=null){
						// The image path is kept for upload and also decoded into a scaled bitmap
						// for the preview, without waiting for the save.
						imagePhoto = data.getStringExtra("imagePhoto");
						gerentouxiang_iamge.setImageBitmap(Util.decodeScaledBitmap(imagePhoto));
					}
					break;
				case PHONE:
					String TPhone=data.getStringExtra("TPhone");
					gerenshoujihao.setText(TPhone);
					// Replaces any earlier code, so only the code for the latest phone change is
					// sent with the next save.
					phoneCode = data.getStringExtra("Code");
					break;
				case 113:
					// The real-name screen can change the stored login, so the user is reloaded
					// from MlApp before the label and the row's clickability are set again.
					user = MlApp.getInstance().getLogin();
					tv_smrz.setText(user.getCheckTrueNameStr());
					rl_shimingrenzheng.setClickable(smrzClickable[user.getIsCheckTrueName()]);
					break;
			}
		}
	}

	/**
	 * Sends name, phone and sex on every save, with the code texted to a new phone (the server checks
	 * it); the head image file is attached only when one was picked on this screen.
	 */
	String phoneCode = "";
	private void confirm() {
		// Starts from the parameters MlApp builds for the logged-in user and adds the edited
		// fields on top.
		RequestParams rp = MlApp.getInstance().getLoginParams();
		rp.addBodyParameter("UserName", shuruxingming.getText().toString());
		rp.addBodyParameter("Phone", gerenshoujihao.getText().toString());
		// Concatenation turns the int into the string "0" or "1".
		rp.addBodyParameter("Sex", xingbie + "");
		rp.addBodyParameter("Code", phoneCode);
		if (!TextUtils.isEmpty(imagePhoto)) {
			rp.addBodyParameter("HeadImg", new File(imagePhoto));
		}
		// Flag 1 ties this request's response to case 1 in onSuccessResult.
		MlApp.getInstance().getHttpUtilsInstance().send(HttpRequest.HttpMethod.POST, URLs.API_XIUGAI, rp, new MyRequestCallBack(this, 1));
	}

	@Override
	public void onSuccessResult(String response, int flag) {
		super.onSuccessResult(response, flag);
		switch (flag) {
			case 1:
				UserResult result = UserResult.parseToT(response, UserResult.class);
				if (result.getSuccess()) {
					ToastUtil.showToast(this, "修改成功");
					// The AppPass from the previous user is copied onto the returned one before
					// saving, so the saved user keeps it whatever the response carries.
					String apppass = user.getAppPass();
					user = result.getJsondata();
					user.setAppPass(apppass);
					MlApp.getInstance().saveUser(user);
					AppManager.getAppManager().finishActivity();
				} else {
					// On failure the server's message is shown and the screen stays open, so the
					// user can fix the input and save again.
					ToastUtil.showToast(this, result.getMsg());
				}
				break;
		}
	}
}
