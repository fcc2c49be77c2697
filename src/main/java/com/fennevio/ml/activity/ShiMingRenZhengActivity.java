/*
 * Real-name verification screen. Its views and click handling are bound through xUtils
 * annotations. Tapping one of three image areas opens PhotoActivity for a result, using a request
 * code that names the slot. onActivityResult stores the returned file path and shows a scaled
 * preview. confirm checks the name, the ID-number format and all three photos, then sends a
 * multipart POST with the three image files. On success the cached user is marked as awaiting
 * review, saved, and the screen finishes with RESULT_OK.
 */
package com.fennevio.ml.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fennevio.ml.R;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.entity.BaseResult;
import com.fennevio.ml.util.MyRequestCallBack;
import com.fennevio.ml.util.URLs;
import com.fennevio.ml.util.Util;
import com.telrodex.common.AppManager;
import com.telrodex.util.ToastUtil;

import java.io.File;

/**
 * 
 * 实名认证
 */
public class ShiMingRenZhengActivity extends BaseActivity {
	@ViewInject(R.id.et_name)
	EditText et_name;
	@ViewInject(R.id.et_cardid)
	EditText et_cardid;
	@ViewInject(R.id.iv_front)
	ImageView iv_front;
	@ViewInject(R.id.iv_back)
	ImageView iv_back;
	
	@ViewInject(R.id.rl_front)
	RelativeLayout rl_front;

	@ViewInject(R.id.rl_back)
	RelativeLayout rl_back;

	/**
	 * These are the request codes for startActivityForResult, and onActivityResult uses them to
	 * decide which path and preview to fill.
	 */
	private static final int PHOTO_FRONT = 1;
	private static final int PHOTO_BACK = 2;
	private static final int PHOTO_GEREN = 3;
	/**
	 * File paths returned by PhotoActivity. Each stays null until its photo comes back with
	 * RESULT_OK.
	 */
	String frontImagePhoto, backImagePhoto,geRenPhoto;

	@ViewInject(R.id.iv_photo)
	ImageView iv_photo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shimingrenzheng);
		setActionBar("实名认证");
	}
	
	@OnClick({R.id.btn_confirm,R.id.rl_front,R.id.rl_back,R.id.iv_photo})
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_confirm:
			confirm();
			break;
		case R.id.iv_photo:
			showTakePhoto(PHOTO_GEREN);
			break;
		case R.id.rl_front:
			showTakePhoto(PHOTO_FRONT);
			break;
		case R.id.rl_back:
			showTakePhoto(PHOTO_BACK);
			break;
		}
	}

	private void confirm() {
		String nameStr = getEditTextValue(et_name);
		String cardStr = getEditTextValue(et_cardid);
		// The pattern accepts 15 characters (14 digits plus one letter or digit) or 18 characters
		// (17 digits plus one, for example ending in X). String.matches must match the whole
		// string, so 16 characters fail.
		String idCardRE = "(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])";
		if (TextUtils.isEmpty(nameStr)) {
			ToastUtil.showToast(this, "请填写真实姓名");
			return;
		}	if(TextUtils.isEmpty(cardStr) || !cardStr.matches(idCardRE)){
			ToastUtil.showToast(this, "请填写正确的身份证号");
			return;
		}
		
		// Photos are checked in this order: personal, front, back. Only the first missing one is
		// reported.
		if(TextUtils.isEmpty(geRenPhoto)){
			ToastUtil.showToast(this, "请拍摄个人照片");
			return;
		}
		if (TextUtils.isEmpty(frontImagePhoto)) {
			ToastUtil.showToast(this, "请拍摄身份证正面照");
			return;
		}
		if (TextUtils.isEmpty(backImagePhoto)) {
			ToastUtil.showToast(this, "请拍摄身份证反面照");
			return;
		}
		
		RequestParams rp = MlApp.getInstance().getLoginParams();
		rp.addBodyParameter("TrueName", nameStr);
		rp.addBodyParameter("IDNO", cardStr);
		// Adding File values makes the request multipart, with each image sent under its own field
		// name.
		rp.addBodyParameter("ImgPhoto", new File(geRenPhoto));
		rp.addBodyParameter("ImgIDNO1", new File(frontImagePhoto));
		rp.addBodyParameter("ImgIDNO2", new File(backImagePhoto));
		MlApp.getInstance().getHttpUtilsInstance()
				.send(HttpRequest.HttpMethod.POST, URLs.API_APPLYTRUENAME, rp,
						new MyRequestCallBack(this, 1, true));

	}
	@Override
	public void onSuccessResult(String response, int flag) {
		super.onSuccessResult(response, flag);
		switch (flag) {
		case 1:
			BaseResult result = BaseResult
					.parseToT(response, BaseResult.class);
			if(result.getSuccess()){
				ToastUtil.showToast(this, "实名认证提交成功，请等候审核");
				// The updated user is saved through saveUser, so other screens read the
				// pending-review state without asking the server.
				user.setIsCheckTrueName(1);//1等待审核
				user.setCheckTrueNameStr("等待审核");
				MlApp.getInstance().saveUser(user);
				// RESULT_OK tells the calling screen that the submission went through.
				setResult(RESULT_OK);
				AppManager.getAppManager().finishActivity();
			}else{
				ToastUtil.showToast(this, result.getMsg());
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or non-OK return, or a null intent, leaves the earlier path and preview
		// unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case PHOTO_FRONT:
				if (data != null) {
					frontImagePhoto = data.getStringExtra("imagePhoto");
					iv_front.setImageBitmap(Util
							.decodeScaledBitmap(frontImagePhoto));
				}
				break;
			case PHOTO_BACK:
				if (data != null) {
					backImagePhoto = data.getStringExtra("imagePhoto");
					iv_back.setImageBitmap(Util
							.decodeScaledBitmap(backImagePhoto));
				}
				break;
			case PHOTO_GEREN:
				if (data != null) {
					geRenPhoto = data.getStringExtra("imagePhoto");
					iv_photo.setImageBitmap(Util
							.decodeScaledBitmap(geRenPhoto));
				}
				break;
			}
		}
	}
	private void showTakePhoto(int code) {
		Intent photoIntent = new Intent(this, PhotoActivity.class);
		// PhotoActivity receives type "1" and isZoom false. It is expected to return the image
		// path in the "imagePhoto" extra.
		photoIntent.putExtra("type", "1");
		photoIntent.putExtra("isZoom", false);
		startActivityForResult(photoIntent, code);
	}

}
