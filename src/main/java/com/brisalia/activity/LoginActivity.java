/*
 * Shows the site's login page in a WebView and lets its scripts call back into Java. initWebView
 * configures zoom, layout and JavaScript, registers two bridge objects, installs
 * LoginWebViewClient and loads the login URL. UrlLoaderBridge routes an address the way tapped
 * links are routed, and LoginResultBridge saves the login outcome in preferences and closes the
 * screen on success.
 */
package com.brisalia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.example.ltest.R;
import com.brisalia.util.Md5Utils;

@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
public class LoginActivity extends BaseActivity {

    // Both the WebView client and the login URL are built from this base, so the trailing slash is
    // needed before member.php is appended.
    static final String SITE = "https://www.lendportal.example/";

    private WebView webView;
    private Activity activity;
    private String uid, userName;
    private EditText usernameField, passwordField;
    private TextView messageView, hintView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        this.setTitle("登录");
        setContentView(R.layout.activity_login);
        // 初始化面板
        initWebView();
    }


    private void initWebView() {
        webView = (WebView) findViewById(R.id.webview_login);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // 将图片调整到适合webview的大小
        webView.getSettings().setUseWideViewPort(true);
        // 适应屏幕
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);


        // The bridges are registered and JavaScript enabled before loadUrl, so the first login
        // page already sees them under these two global names.
        webView.addJavascriptInterface(new LoginResultBridge(),
                "brisaliaMoblieLoginEntranceTAP");
        webView.addJavascriptInterface(new UrlLoaderBridge(),
                "androidgeturl");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new LoginWebViewClient(this, SITE));
        webView.loadUrl(SITE + "member.php?mod=logging&action=login&_isapp=1");
    }

    //加载指定网页
    public class UrlLoaderBridge {
        @JavascriptInterface
        public String accept(String url) {
            // As the page's links: the site's own pages load here, other addresses in the browser.
            new LoginWebViewClient(LoginActivity.this, SITE).shouldOverrideUrlLoading(webView, url);
            return url;
        }
    }

    //登录结果处理
    public class LoginResultBridge {
        @JavascriptInterface
        public void accept(String u, String n) {
            // The page passes the user name first and the uid second. A uid of "0" marks a failed
            // login: it stores "0" and leaves the screen open.
            if ("0".equals(n)) {
                // 登录失败
                preferences.edit().putString(Md5Utils.encode("uid"), "0").commit();
            } else {
                // commit writes synchronously, so both values are saved before finish closes the
                // screen.
                preferences.edit().putString(Md5Utils.encode("uid"), n).commit();
                preferences.edit().putString(Md5Utils.encode("userName"), u).commit();
                finish();
                Log.e("errot", n + "   " + u);
            }
        }
    }
}
