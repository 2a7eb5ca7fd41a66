/*
 * Login screen. When both credentials are stored, it logs in on creation without input; otherwise
 * the user types them and taps the button. A reply is read from its WarehouseLogonModel object
 * into SessionData.LoginResponse, the credentials are saved, and MainActivity replaces this
 * screen.
 */
package com.fenbedor.movus.warehouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbedor.handterminal.Helper.PreferenceHelper;
import com.fenbedor.handterminal.R;
import com.fenbedor.handterminal.configs.SessionData;
import com.fenbedor.handterminal.network.request.LoginRequest;
import com.fenbedor.handterminal.network.response.LoginResponse;
import com.google.gson.JsonObject;

public class LoginActivity extends BaseActivity {
    TextView userNameEditText;
    TextView passwordEditText;
    TextView alertTextView;
    CheckBox rememberMe;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before super.onCreate, because the base onCreate calls
        // initView, which looks up views in this layout.
        setContentView(R.layout.activity_login_frm);
        super.onCreate(savedInstanceState);
        // Runs after initView, so alertTextView exists if login needs to show the empty-field
        // message.
        checkLogin();
    }

    public void checkLogin(){
        SessionData.UserName = PreferenceHelper.getLocalData(this, "UserName");
        SessionData.Password =  PreferenceHelper.getLocalData(this, "Password");
        // Only missing values stop the automatic login; stored empty strings still reach login,
        // which then shows the empty-field message.
        if ((SessionData.UserName == null || SessionData.Password ==null)){
            return;
    }
        login();
    }

    @Override
    public void initView() {
        ImageView logoImageView = findViewById(R.id.login_logo);
        logoImageView.setImageResource(com.fenbedor.movus.warehouse.R.drawable.loginlogo);
        userNameEditText = findViewById(R.id.login_frm_user_name_edit_text);
        passwordEditText = findViewById(R.id.login_frm_password_edit_text);
        alertTextView = findViewById(R.id.logon_frm_alert_text_view);
        findViewById(R.id.login_frm_login_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.login_frm_login_button) {
            SessionData.UserName = userNameEditText.getText().toString();
            // Appends the suffix unless the name is empty or already contains it, so "user1"
            // becomes "user1@storeco".
            if(!SessionData.UserName.isEmpty() && !SessionData.UserName.contains("@storeco")) {
                SessionData.UserName = SessionData.UserName.concat("@storeco");
            }
            SessionData.Password = passwordEditText.getText().toString();
            login();
        }
    }

    private void login() {
        if (SessionData.UserName.length() == 0 || SessionData.Password.length() == 0) {
            alertTextView.setText(getString(R.string.username_or_password_empty));
        } else {
            LoginRequest logonRequest = new LoginRequest();
            logonRequest.UserName = SessionData.UserName;
            logonRequest.Password = SessionData.Password;
            // Sent with an empty tag, which the base runAscyn ignores; this class's override
            // parses the reply as a login.
            Request( apiservice.Login(logonRequest), "");
        }
    }
    @Override
    public void runAscyn(String response, String serviceResultType) {
        super.runAscyn(response,serviceResultType);
        JsonObject result = gson.fromJson(response, JsonObject.class);
        // Expects the reply to hold a WarehouseLogonModel object, whose fields are mapped onto
        // LoginResponse.
        JsonObject loginResponse = result.get("WarehouseLogonModel").getAsJsonObject();
        SessionData.LoginResponse = gson.fromJson(loginResponse, LoginResponse.class);
        // Credentials are stored only after a reply arrives here, so checkLogin can reuse them the
        // next time this screen is created.
        PreferenceHelper.setLocalData(this, "UserName", SessionData.UserName);
        PreferenceHelper.setLocalData(this, "Password", SessionData.Password);
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }
}
