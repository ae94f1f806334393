/*
 * Collects a username and password, checks that neither is blank, and sends a signed login request
 * through TradeApi. The password and the hashed device id are both passed through md5 before
 * sending. The same values go into a map for signParams and, as positional arguments, into the
 * call. The response is left to LoginResponseHandler.
 */
package com.ixrelor.agri.hn.huinong.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixrelor.agri.hn.BaseActivity;
import com.ixrelor.agri.hn.R;
import com.ixrelor.agri.hn.dao.PrefsUtil;
import com.ixrelor.agri.hn.dao.TradeApi;
import com.ixrelor.agri.hn.dao.ToastUtil;
import com.ixrelor.agri.hn.view.TopLayout;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {
	
	private EditText usernameEdit = null;
	private EditText passwordEdit = null;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imageview_username_close:
			usernameEdit.setText("");
			break;
		case R.id.imageview_pwd_close:
			passwordEdit.setText("");
			break;
		case R.id.btn_login:
			hideKeyboard(usernameEdit);
			hideKeyboard(passwordEdit);
			// The username is checked first, so at most one toast appears per tap; login runs only
			// when both trimmed fields have text.
			if (usernameEdit.getText().toString().trim() == null||usernameEdit.getText().toString().trim().equals("")||usernameEdit.getText().toString().trim().length()==0) {
				ToastUtil.showToast(this, "用户名不能为空 ");
			}else if(passwordEdit.getText().toString().trim() == null||passwordEdit.getText().toString().trim().equals("")||passwordEdit.getText().toString().trim().length()==0){
				ToastUtil.showToast(this, "请输入密码");
			}else{
				login();
			}
			break;
		case R.id.btn_regist:
			startActivity(new Intent(this,RegistActivity.class));
			break;
		default:
			break;
		}
	}

	private void login() {
		// The map mirrors the positional arguments of TradeApi.login, so the signature covers the
		// same values. Any change to one must be made to the other.
		Map<String, String> map = new HashMap<String, String>();
		
		map.put("username", usernameEdit.getText().toString().trim());
		
		map.put("pwd", md5(passwordEdit.getText().toString().trim()));
		// Device type 0 appears here as the string "0" and as the int 0 in the call.
		map.put("devicetype", 0 + "");
		map.put("devicetoken", md5(getHashedDeviceId()));
		map.put("clientid", PrefsUtil.getString(this, "clientid", ""));
		map.put("version", getVersionName());

		TradeApi.login(usernameEdit.getText().toString().trim(), 
				md5(passwordEdit.getText().toString().trim()),
				0, md5(getHashedDeviceId()),
				PrefsUtil.getString(this, "clientid", ""),
				getVersionName(),signParams(map),
				new LoginResponseHandler(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		usernameEdit = (EditText)findViewById(R.id.edittext_username);
		passwordEdit = (EditText)findViewById(R.id.edittext_pwd);
		((TopLayout) findViewById(R.id.topLayout))
		.setOnTopLayoutListener(this);
		
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.btn_regist).setOnClickListener(this);
		findViewById(R.id.imageview_username_close).setOnClickListener(this);
		findViewById(R.id.imageview_pwd_close).setOnClickListener(this);

		usernameEdit.addTextChangedListener(new UsernameClearWatcher(this));
		passwordEdit.addTextChangedListener(new PasswordClearWatcher(this));
	}
}
