/*
 * Validates a user name and password, sends them encrypted to a login endpoint, and lets
 * LoginResponseHandler react to the reply. The handler reads progressBar, activity and prefs, and
 * it calls downloadAvatar. That method saves the user's small avatar into wdty/icon.png on
 * external storage, from a URL derived from the numeric uid.
 */
package com.brisalia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ltest.R;
import com.brisalia.util.ActivityLauncher;
import com.brisalia.util.CryptoUtils;
import com.brisalia.util.HttpUtil;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;

public class LoginActivity2 extends BaseActivity implements View.OnClickListener {
    private EditText userNameEdit, passwordEdit;
    private TextView registerView, qqLoginView;
    /**
     * Package-private, like activity, so LoginResponseHandler can toggle the spinner and finish
     * the screen.
     */
    ProgressBar progressBar;
    private String userName;
    private String password;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setTitle("登录");
        setContentView(R.layout.activity_login);
        initViews();
    }

    private void initViews() {
        userNameEdit = (EditText) findViewById(R.id.et_login_userName);
        passwordEdit = (EditText) findViewById(R.id.et_login_passWord);
        findViewById(R.id.tv_login).setOnClickListener(this);
        registerView = (TextView) findViewById(R.id.tv_register);
        registerView.setOnClickListener(this);
        qqLoginView = (TextView) findViewById(R.id.tv_qqlogin);
        qqLoginView.setOnClickListener(this);
        registerView.setText("注册账号  ");
        qqLoginView.setText("  QQ登录");
        progressBar = (ProgressBar) findViewById(R.id.pb_loading_login);
        // Stays hidden until LoginResponseHandler.onStart shows it for a request.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                userName = userNameEdit.getText().toString();
                password = passwordEdit.getText().toString();
                // isBlank treats null, empty and whitespace-only input alike, so login runs only
                // when both fields hold a visible character.
                if (StringUtils.isBlank(userName)) {
                    Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
                } else if (StringUtils.isBlank(password)) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    login();
                }
                break;
            case R.id.tv_register:
                ActivityLauncher.startActivity(this, RegisterActivity.class);
                break;
            case R.id.tv_qqlogin:
                Toast.makeText(getApplicationContext(), "QQ登录", Toast.LENGTH_SHORT).show();
            default:
                break;
        }
    }

    /**
     * 登录
     */
    private void login() {
        RequestParams params = new RequestParams();
        String secureStr;
        String utfName = null, utfPassword = null;
        // UTF-8 is always supported in Java, so the catch branch does not run in practice and both
        // encoded values are set.
        try {
            utfName = URLEncoder.encode(userName, "UTF-8");
            utfPassword = URLEncoder.encode(password, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        // Encoding each value first keeps an & or = inside a name or password from breaking the
        // pair format; for example, a&b becomes a%26b.
        secureStr = "username=" + utfName + "&password=" + utfPassword;
        // The plain pair string is sent only in encrypted form, as the single parameter named key.
        params.put("key", CryptoUtils.getEncrypt(secureStr, 0));
        HttpUtil.post("https://api.lending.example/auth/mobilelogin", params, new LoginResponseHandler(this));
    }

    /**
     * 下载用户头像
     */
    final void downloadAvatar(String uid) {
        HttpUtil.post(buildAvatarUrl(uid), null, new AvatarDownloadHandler(this, new File(Environment.getExternalStorageDirectory() + "/wdty", "icon.png")));
    }

    /**
     * 构建用户头像URL
     */
    private String buildAvatarUrl(String uid) {
        // uid must parse as an int. Its absolute value is zero-padded to nine digits, so 12345
        // becomes 000012345.
        String newUid = String.format("%09d", Math.abs(Integer.parseInt(uid)));
        StringBuilder sd = new StringBuilder();
        sd.append("http://www.lending.example/uc_server/data/avatar/");
        // The nine digits are split 3-2-2-2 into path segments, so 000012345 gives
        // 000/01/23/45_avatar_small.jpg.
        sd.append(newUid.substring(0, 3));
        sd.append("/");
        sd.append(newUid.substring(3, 5));
        sd.append("/");
        sd.append(newUid.substring(5, 7));
        sd.append("/");
        sd.append(newUid.substring(7, 9));
        sd.append("_avatar_small.jpg");
        return sd.toString();
    }

}
