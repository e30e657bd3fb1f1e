/*
 * Runs the SMS-code screen in two modes, chosen by the "type" extra: "login", the default, and any
 * other value for password recovery. The SMS-code button checks the phone and calls getSmsCode,
 * which picks its endpoint by mode and starts a 60-second countdown on the button's text once the
 * server accepts. The next button goes through confirm to onLogin, which logs in with the code and
 * opens MainActivity, or to onValidate, which checks the code and hands its token to
 * ResetPasswordStepThreeActivity. onDestroy cancels the countdown.
 */
package com.zalnovan.bid.ui.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.zalnovan.bid.R;
import com.zalnovan.bid.URL;
import com.zalnovan.bid.base.BaseActivity;
import com.zalnovan.bid.network.OutUseCallback;
import com.zalnovan.bid.network.RemoteService;
import com.zalnovan.bid.ui.home.MainActivity;
import com.zalnovan.bid.utils.SharedPref;
import com.zalnovan.bid.utils.TimeCount;
import com.zalnovan.bid.utils.ToastUtils;
import com.zalnovan.bid.utils.Utils;

import java.util.Map;

import org.json.JSONObject;

public class PhoneLoginActivity extends BaseActivity {

	/**
	 * Starts as "login" and is replaced only by a non-empty "type" extra, so a missing or empty
	 * extra keeps login mode.
	 */
	private String type = "login";
	private TimeCount timeCount;
	private EditText phoneEdit;
	private EditText confirmEdit;
	private TextView getSmsCode_tv;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_login);
		StatusBarUtil.setColor(PhoneLoginActivity.this, getResources().getColor(R.color.color_bg), 0);
		StatusBarUtil.setLightMode(PhoneLoginActivity.this);
		if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
			type = getIntent().getStringExtra("type");
		}

		init();
	}

	private void init() {
		phoneEdit = findViewById(R.id.phoneEdit);
		confirmEdit = findViewById(R.id.confirmEdit);
		TextView tv_label = findViewById(R.id.include_actionbar_label);

		if ("login".equals(type)) {
			tv_label.setText("登录");
		} else {
			tv_label.setText("找回密码");
		}

		getSmsCode_tv = findViewById(R.id.getSmsCode_tv);
		// 60000 ms total with 1000 ms ticks on getSmsCode_tv gives 60 one-second steps. The timer
		// is built here but only started after a successful send.
		timeCount = new TimeCount(60000, 1000, getSmsCode_tv);
		getSmsCode_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The number is trimmed here before the check, but confirm checks the untrimmed
				// text.
				String userPhone = phoneEdit.getText().toString().trim();
				if (isPhoneIllegal(userPhone)) {
					return;
				}
				getSmsCode();
			}
		});
		findViewById(R.id.nextBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				confirm();
			}
		});

	}

	private void getSmsCode() {
		// Login mode uses sendVerifyCode; every other type uses trySend.
		String postUrl = "login".equals(type) ? URL.sendVerifyCode : URL.trySend;
		// The trimmed phone goes into the query string with Uri.encode, while getSmsCodeJson also
		// puts the untrimmed text in the body under "telphone".
		postUrl = postUrl + "?telphone=" + Uri.encode(phoneEdit.getText().toString().trim());
		RemoteService.getInstance().postJ(postUrl, getSmsCodeJson(), new OutUseCallback() {
			@Override
			public void Success(JSONObject response, Map<String, Object> extras) {
				boolean success = response.optBoolean("success");
				if (success) {
					// The countdown starts only when success is true, so a refused send leaves the
					// button free to retry.
					timeCount.start();
					ToastUtils.showToast(mContext, "验证码已发送");
				} else {
					String returnMsg = response.optString("returnMsg");
					if (TextUtils.isEmpty(returnMsg)) {
						ToastUtils.showToast(mContext, "验证码获取失败");
					} else {
						ToastUtils.showToast(mContext, returnMsg);
					}

				}

			}

			@Override
			public void Fail(Throwable error, Map<String, Object> extras) {
				ToastUtils.showToast(mContext, "获取失败，请稍后重试");
				// Clickable is set back to true only on transport failure; the success=false
				// branch leaves clickability as it was.
				getSmsCode_tv.setClickable(true);
			}
		});
	}


	private JSONObject getSmsCodeJson() {
		//将数据封装成json对象
		JSONObject jsonObject = new JSONObject();
		String phoneNumber = this.phoneEdit.getText().toString();
		try {
			jsonObject.put("telphone", phoneNumber);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * Only an empty phone is rejected here, and the SMS code field is not checked before either
	 * request is sent.
	 */
	private void confirm() {
		String userPhone = phoneEdit.getText().toString();
		if (isPhoneIllegal(userPhone)) {
			return;
		}
		if ("login".equals(type)) {
			onLogin();
		} else {
			onValidate();
		}
	}

	private void onValidate() {
		Utils.showLoadingDialog(mContext);
		RemoteService.getInstance().postJ(URL.validate, getValidate(), new OutUseCallback() {
			@Override
			public void Success(JSONObject response, Map<String, Object> extras) {
				Utils.dismissLoadingDialog(mContext);
				boolean success = response.optBoolean("success");
				String token = response.optString("data");
				// Needs both the success flag and a non-empty "data" token. The token goes to
				// ResetPasswordStepThreeActivity as "verifiedToken" without a "type" extra, and
				// this screen stays open beneath it.
				if (success && !TextUtils.isEmpty(token)) {
					SharedPref.setString("PhoneNo",phoneEdit.getText().toString());
					Intent intent=new Intent(mContext, ResetPasswordStepThreeActivity.class);
					intent.putExtra("verifiedToken", token);
					startActivity(intent);
				} else {
					String returnMsg = response.optString("returnMsg");
					if (TextUtils.isEmpty(returnMsg)) {
						ToastUtils.showToast(mContext, "验证码校验失败");
					} else {
						ToastUtils.showToast(mContext, returnMsg);
					}

				}

			}

			@Override
			public void Fail(Throwable error, Map<String, Object> extras) {
				Utils.dismissLoadingDialog(mContext);
				ToastUtils.showToast(mContext, "登录超时，请重新登录");
			}
		});
	}

	private void onLogin() {
		//将数据封装成json对象
		JSONObject jsonObject = new JSONObject();
		String userTel = phoneEdit.getText().toString();
		String verifyCode = confirmEdit.getText().toString();
		try {
			jsonObject.put("userTel", userTel);
			jsonObject.put("verifyCode", verifyCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Utils.showLoadingDialog(mContext);
		RemoteService.getInstance().postJ(URL.loginByVerifyCode, jsonObject, new OutUseCallback() {
			@Override
			public void Success(JSONObject response, Map<String, Object> extras) {
				Utils.dismissLoadingDialog(mContext);
				boolean success = response.optBoolean("success");
				String token = response.optString("data");
				// Same outcome rules as the password login: token saved and MainActivity opened
				// only when both the flag and "data" are present, and 10402 leads to a reset with
				// RESET type.
				if (success && !TextUtils.isEmpty(token)) {
					Utils.setToken(response.optString("data"));
					SharedPref.setString("PhoneNo",phoneEdit.getText().toString());
					startActivity(new Intent(mContext, MainActivity.class));
					finish();
				} else {
					//根据code判断：10402 -- 用户首次登录，需要重置密码
					int returnCode = response.optInt("returnCode");
					if (returnCode == 10402) {
						String verifiedToken = response.optString("data");
						ToastUtils.showToast(mContext, "首次登录,请您重置密码");
						Intent intent=new Intent(mContext, ResetPasswordStepThreeActivity.class);
						intent.putExtra("type", ResetPasswordStepThreeActivity.RESET);
						intent.putExtra("verifiedToken", verifiedToken);
						startActivity(intent);
					}else {
						String returnMsg = response.optString("returnMsg");
						if (TextUtils.isEmpty(returnMsg)) {
							ToastUtils.showToast(mContext, "登录超时，请重新登录");
						} else {
							ToastUtils.showToast(mContext, returnMsg);
						}
					}

				}

			}

			@Override
			public void Fail(Throwable error, Map<String, Object> extras) {
				Utils.dismissLoadingDialog(mContext);
				ToastUtils.showToast(mContext, "登录超时，请重新登录");
			}
		});
	}


	/**
	 * Uses the keys telPhone and smsVerifyCode, unlike the login body's userTel and verifyCode.
	 */
	private JSONObject getValidate() {
		//将数据封装成json对象
		JSONObject jsonObject = new JSONObject();
		String userTel = phoneEdit.getText().toString();
		String smsVerifyCode = confirmEdit.getText().toString();
		try {
			jsonObject.put("telPhone", userTel);
			jsonObject.put("smsVerifyCode", smsVerifyCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
	private JSONObject getLogin() {
		//将数据封装成json对象
		JSONObject jsonObject = new JSONObject();
		String userTel = phoneEdit.getText().toString();
		String verifyCode = confirmEdit.getText().toString();
		try {
			jsonObject.put("userTel", userTel);
			jsonObject.put("verifyCode", verifyCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * Checks only for emptiness; returning true means the caller must stop, and the toast has
	 * already been shown.
	 */
	private boolean isPhoneIllegal(String phoneNum) {
		if (TextUtils.isEmpty(phoneNum)) {
			ToastUtils.showToast(mContext, getString(R.string.login_phone_null_error));
			return true;
		} else {
			return false;

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// timeCount is always set in init during onCreate, so it is non-null here; cancelling
		// stops ticks from updating a view after the activity is gone.
		timeCount.cancel();
	}
}
