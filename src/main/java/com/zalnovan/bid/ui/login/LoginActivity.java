/*
 * Runs the password login screen: init wires the views, and the login button sends the typed phone
 * and password through loginCheck, getLogin and onLogin to the server. A successful response saves
 * the token and phone number, then opens MainActivity. The server's first-login code sends the
 * user to the reset-password screen instead. The reset and SMS-login buttons open
 * PhoneLoginActivity in its two modes. Built-in test accounts can fill the fields through a
 * chooser dialog, and a double back press within two seconds exits the app.
 */
package com.zalnovan.bid.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.zalnovan.bid.R;
import com.zalnovan.bid.URL;
import com.zalnovan.bid.base.AppActivityManager;
import com.zalnovan.bid.base.BaseActivity;
import com.zalnovan.bid.bean.TestUser;
import com.zalnovan.bid.network.OutUseCallback;
import com.zalnovan.bid.network.RemoteService;
import com.zalnovan.bid.ui.common.WebViewActivity;
import com.zalnovan.bid.ui.dialog.ChooseTestUserDialog;
import com.zalnovan.bid.ui.home.MainActivity;
import com.zalnovan.bid.utils.SharedPref;
import com.zalnovan.bid.utils.ToastUtils;
import com.zalnovan.bid.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * State shared by the handlers: the two EditTexts are read by loginCheck, getLogin and the
 * test-user click, and bExit is the back-press window flag that onBackPressed sets and its delayed
 * Runnable clears.
 */
public class LoginActivity extends BaseActivity {
	private EditText phoneEdit;
	private EditText passwordEdit;
	private Button loginBtn;
	private boolean bExit = false;
	/**
	 * Stays null until showTestUserList runs, which is why onDestroy checks it before closing.
	 */
	private ChooseTestUserDialog chooseTestUserDialog;

	private Button gTestBtn;
	private Button jTestBtn;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		StatusBarUtil.setColor(LoginActivity.this, getResources().getColor(R.color.color_bg), 0);
		StatusBarUtil.setLightMode(LoginActivity.this);
		init();
	}

	/**
	 * Every listener here reads the fields at click time, so phoneEdit and passwordEdit must be
	 * assigned before any click can happen, which holds because init runs inside onCreate.
	 */
	private void init() {
		gTestBtn = findViewById(R.id.gTestBtn);
		// Both test-account buttons start hidden, and nothing in this class makes them visible
		// again.
		gTestBtn.setVisibility(View.GONE);
		jTestBtn = findViewById(R.id.jTestBtn);
		jTestBtn.setVisibility(View.GONE);
		((TextView) findViewById(R.id.include_actionbar_label)).setText("登录");
		findViewById(R.id.include_actionbar_back).setVisibility(View.INVISIBLE);
		TextView rightLabel = findViewById(R.id.include_actionbar_right_label);
		rightLabel.setText("申请注册");
		// The register label gets text, a colour and a click target, but it is hidden, so its
		// listener only fires if something shows it later.
		rightLabel.setVisibility(View.GONE);
		rightLabel.setTextColor(getResources().getColor(R.color.accentBlue));
		rightLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
			}
		});
		phoneEdit = findViewById(R.id.phoneEdit);
		passwordEdit = findViewById(R.id.passwordEdit);
		loginBtn = findViewById(R.id.loginBtn);
		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onLogin();
			}
		});
		findViewById(R.id.resetPassBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// PhoneLoginActivity takes any "type" other than "login" as password recovery, so
				// this "reset" value selects the recovery title and endpoints there.
				Intent intent = new Intent(mContext, PhoneLoginActivity.class);
				intent.putExtra("type", "reset");
				startActivity(intent);
			}
		});

		findViewById(R.id.phoneLoginBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, PhoneLoginActivity.class);
				intent.putExtra("type", "login");
				startActivity(intent);
			}
		});

	}

	/**
	 * Builds nine accounts flagged with setGongYingShang(true), in the order they are created; the
	 * index shown in the chooser is the index in this list.
	 */
	private List<TestUser> makeGTestUsers(){
		List<TestUser> userList=new ArrayList<>();
		TestUser user=new TestUser();
		user.setName("19999999999");
		user.setPassword("password");
		user.setGongYingShang(true);
		TestUser user1=new TestUser();
		user1.setName("19999999996");
		user1.setPassword("password");
		user1.setGongYingShang(true);
		TestUser user2=new TestUser();
		user2.setName("19999999995");
		user2.setPassword("password");
		user2.setGongYingShang(true);
		TestUser user3=new TestUser();
		user3.setName("19999999994");
		user3.setPassword("password");
		user3.setGongYingShang(true);
		TestUser user4=new TestUser();
		user4.setName("19999999990");
		user4.setPassword("password");
		user4.setGongYingShang(true);
		TestUser user5=new TestUser();
		user5.setName("19999999989");
		user5.setPassword("password");
		user5.setGongYingShang(true);
		TestUser user6=new TestUser();
		user6.setName("19999999993");
		user6.setPassword("password");
		user6.setGongYingShang(true);
		TestUser user7=new TestUser();
		user7.setName("19999999992");
		user7.setPassword("password");
		user7.setGongYingShang(true);
		TestUser user8=new TestUser();
		user8.setName("18888888888");
		user8.setPassword("password");
		user8.setGongYingShang(true);
		userList.add(user);
		userList.add(user1);
		userList.add(user2);
		userList.add(user3);
		userList.add(user4);
		userList.add(user5);
		userList.add(user6);
		userList.add(user7);
		userList.add(user8);
		return userList;
	}

	/**
	 * Builds ten accounts flagged false, but adds user3 after user6, so list index 3 is user4
	 * (15555555555) and index 6 is user3. Any change must keep the list order in mind, because the
	 * chooser picks by list position.
	 */
	private List<TestUser> makeJTestUsers(){
		List<TestUser> userList=new ArrayList<>();
		TestUser user=new TestUser();
		user.setName("15555555559");
		user.setPassword("password");
		user.setGongYingShang(false);
		TestUser user1=new TestUser();
		user1.setName("15555555558");
		user1.setPassword("password");
		user1.setGongYingShang(false);
		TestUser user2=new TestUser();
		user2.setName("15555555557");
		user2.setPassword("password");
		user2.setGongYingShang(false);
		TestUser user3=new TestUser();
		user3.setName("15555555556");
		user3.setPassword("password");
		user3.setGongYingShang(false);
		TestUser user4=new TestUser();
		user4.setName("15555555555");
		user4.setPassword("password");
		user4.setGongYingShang(false);
		TestUser user5=new TestUser();
		user5.setName("15555555554");
		user5.setPassword("password");
		user5.setGongYingShang(false);
		TestUser user6=new TestUser();
		user6.setName("15555555553");
		user6.setPassword("password");
		user6.setGongYingShang(false);
		TestUser user7=new TestUser();
		user7.setName("15555555552");
		user7.setPassword("password");
		user7.setGongYingShang(false);
		TestUser user8=new TestUser();
		user8.setName("15555555551");
		user8.setPassword("password");
		user8.setGongYingShang(false);
		TestUser user9=new TestUser();
		user9.setName("15555555550");
		user9.setPassword("password");
		user9.setGongYingShang(false);
		userList.add(user);
		userList.add(user1);
		userList.add(user2);
		userList.add(user4);
		userList.add(user5);
		userList.add(user6);
		userList.add(user3);
		userList.add(user7);
		userList.add(user8);
		userList.add(user9);

		return userList;
	}

	private void showTestUserList(List<TestUser> testUsers){
		// The dialog is kept in a field so onDestroy can close it even if the activity ends while
		// it is open.
		chooseTestUserDialog = new ChooseTestUserDialog(LoginActivity.this, testUsers, new ChooseTestUserDialog.ClickInterface() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// position is looked up in the same list given to the dialog, so it must be that
				// list's index; the chosen account then goes through the normal onLogin path,
				// including loginCheck.
				TestUser testUser = testUsers.get(position);
				phoneEdit.setText(testUser.getName());
				passwordEdit.setText(testUser.getPassword());
				onLogin();
			}
		});

	}


	/**
	 * loginCheck runs first and shows its own toast, so an invalid input sends no request and
	 * shows no loading dialog.
	 */
	private void onLogin() {
		if (!loginCheck()) {
			return;
		}
		Utils.showLoadingDialog(mContext);
		RemoteService.getInstance().postJ(URL.loginByPassword, getLogin(), new OutUseCallback() {
			@Override
			public void Success(JSONObject response, Map<String, Object> extras) {
				// The loading dialog is dismissed first in both callbacks, so it never stays up
				// whatever the response is.
				Utils.dismissLoadingDialog(mContext);
				boolean success = response.optBoolean("success");
				String token = response.optString("data");
				// Both conditions are needed: success=true with an empty "data" still falls
				// through to the error branch.
				if (success && !TextUtils.isEmpty(token)) {
					Utils.setToken(response.optString("data"));
					SharedPref.setString("PhoneNo",phoneEdit.getText().toString());
					startActivity(new Intent(mContext, MainActivity.class));
					finish();
				} else {
					//根据code判断：10402 -- 用户首次登录，需要重置密码
					int returnCode = response.optInt("returnCode");
					// For 10402 the "data" field is read as a verification token, not a login
					// token, and passed to the reset screen. This activity is not finished, so the
					// user returns here after resetting.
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
							// Used when the server's failure has no returnMsg, so the user always
							// sees some message.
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
	 * Checks stop at the first failure, and each shows its own toast. For example, a valid phone
	 * with password "abc12" (5 chars) fails the length check, while an empty password fails the
	 * earlier null check.
	 */
	private boolean loginCheck() {
		String userPhone = phoneEdit.getText().toString();
		if (isPhoneIllegal(userPhone)) {
			return false;
		}
		String pass = passwordEdit.getText().toString();
		if (Utils.isValueNull(pass)) {
			ToastUtils.showToast(mContext, "请输入密码");
			return false;
		} else if (pass.length() < 6) {
			ToastUtils.showToast(mContext, "请输入正确的密码");
			return false;
		}
		return true;
	}


	/**
	 * Sends the raw, untrimmed field text together with a fixed captchaCode; the put calls only
	 * throw for a null key or a non-finite number, so the catch is not hit in practice.
	 */
	private JSONObject getLogin() {
		//将数据封装成json对象
		JSONObject jsonObject = new JSONObject();
		String userName = phoneEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		try {
			jsonObject.put("userName", userName);
			jsonObject.put("password", password);
			jsonObject.put("captchaCode", "0000");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * Builds a map with different key names ("username", "verifyCode") from the JSON that onLogin
	 * posts.
	 */
	private Map<String, Object> getLoginJson() {
		Map<String, Object> map = new HashMap<>();
		String userName = phoneEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		map.put("username", userName);
		map.put("password", password);
		map.put("verifyCode", "0000");
		return map;
	}

	/**
	 * 判断手机号码是否合理
	 */
	private boolean isPhoneIllegal(String phoneNum) {
		// Returns true for "illegal" and shows the toast here, so callers only need to return.
		if (TextUtils.isEmpty(phoneNum)) {
			ToastUtils.showToast(mContext, getString(R.string.login_phone_null_error));
			return true;
		} else {
			// The number must be exactly 11 digits: a 1, then one of 3, 4, 5, 7, 8 or 9 (the test
			// accounts above start 199), then nine more digits. For example, 13812345678 passes,
			// while 16812345678 and 1381234567 are rejected.
			Pattern pattern = Pattern.compile("^[1][345789][0-9]{9}$");
			if (!pattern.matcher(phoneNum).matches()) {
				ToastUtils.showToast(mContext, getResources().getString(R.string.login_phone_input_error));
				return true;
			}
		}
		return false;
	}


	/**
	 * 退出确认
	 */
	@Override
	public void onBackPressed() {
		// The first press sets bExit, shows the exit hint and schedules a reset after 2000 ms. A
		// second press before that reset calls AppExit; a press after it starts the window over.
		if (bExit) {
			AppActivityManager.getAppManager().AppExit(mContext);
		} else {
			bExit = true;
			ToastUtils.showToast(mContext, getString(R.string.msg_app_exit_text));
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					bExit = false;
				}
			}, 2000);
		}
	}

	/**
	 * Receives the toggle view itself and casts it to CheckBox, so it must only be attached to a
	 * CheckBox. The selection is set again after each swap so the cursor stays at the end of the
	 * text.
	 */
	public void switchPasswordHandler(View view) {
		if (((CheckBox) view).isChecked()) {
			passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			passwordEdit.setSelection(passwordEdit.getText().length());
		} else {
			passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			passwordEdit.setSelection(passwordEdit.getText().length());
		}
	}

	public void goToProtocol(View view) {
		// Opens the user agreement in WebViewActivity, which reads the "url" and "title" extras.
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("url", "http://www.bidding-site.example/zhaobiao/2922.html?1574753724");
		intent.putExtra("title", "用户协议");
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the test-user dialog if one was built.
		if (chooseTestUserDialog != null) {
			chooseTestUserDialog.close();
		}
	}
}
