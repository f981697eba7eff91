/*
 * Runs login, registration, profile editing, avatar upload and a user's thread and review lists
 * against the API server replacement, which is started again before every test. Success is read
 * from the uid the app keeps under the hashed "uid" key in the "wdty" preferences, and failure
 * from the latest toast or alert dialog. Steps that wait on the network go through waitUntil. The
 * web-page screens are driven by calling the JavaScript bridge object registered on their WebView,
 * as the page's script would.
 */
package com.brisalia.activity;

import static com.brisalia.TestSupport.logIn;
import static com.brisalia.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.EditText;

import com.actionbarsherlock.internal.view.menu.ActionMenuItem;
import com.brisalia.TestSupport;
import com.brisalia.util.Md5Utils;
import com.example.ltest.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/** Account screens against the API server's replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Before
    public void startServer() {
        TestSupport.startServer();
    }

    /**
     * Reads the key TestSupport.logIn writes and returns "0" when nothing is stored, so a refused
     * attempt can be told apart from a successful one.
     */
    private static String storedUid() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("wdty", 0)
                .getString(Md5Utils.encode("uid"), "0");
    }

    /**
     * Reads the newest alert dialog's message; with no dialog shown yet it throws
     * NullPointerException, so callers wait for a dialog first.
     */
    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void logsInThroughTheWebPagesBridge() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        WebView page = (WebView) login.findViewById(R.id.webview_login);
        String loginPage = "https://www.lendportal.example/member.php?mod=logging&action=login&_isapp=1";
        // The WebView must have loaded the login page with the app flag; this is checked again
        // after the off-site link, which shows that link went to another activity and not into
        // this WebView.
        assertEquals(loginPage, shadowOf(page).getLastLoadedUrl());
        // A link off the site opens in the browser, not in the page that holds the bridges.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://elsewhere.example/a.html");
        assertEquals(Intent.ACTION_VIEW, shadowOf(login).getNextStartedActivity().getAction());
        assertEquals(loginPage, shadowOf(page).getLastLoadedUrl());
        Object bridge = shadowOf(page).getJavascriptInterface("brisaliaMoblieLoginEntranceTAP");
        // The bridge is looked up by the name the page uses and called through reflection; its
        // second argument becomes the stored uid, and the activity then finishes.
        bridge.getClass().getMethod("accept", String.class, String.class).invoke(bridge, "investor", "1");
        assertEquals("1", storedUid());
        assertTrue(login.isFinishing());
    }

    @Test
    public void logsInThroughTheFormAndRefusesAWrongPasswordOrAnEmptyField() {
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        type(login, R.id.et_login_userName, "investor");
        login.findViewById(R.id.tv_login).performClick();
        // An empty password is refused on the spot with a toast, and no dialog or request follows.
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_login_passWord, "wrong");
        login.findViewById(R.id.tv_login).performClick();
        // A wrong password is refused by the server replacement. The answer arrives as an alert
        // dialog, and the stored uid stays at the default.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("用户名或密码错误", dialogMessage());
        assertEquals("0", storedUid());

        // With the right password the server replacement answers with uid 1, which the app stores
        // before it finishes.
        type(login, R.id.et_login_passWord, "123456");
        login.findViewById(R.id.tv_login).performClick();
        waitUntil(login::isFinishing);
        assertEquals("1", storedUid());
    }

    @Test
    public void registersThroughTheWebPagesBridge() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        WebView page = (WebView) register.findViewById(R.id.webview_register);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://"));
        Object bridge = shadowOf(page).getJavascriptInterface("brisaliaMoblieLoginEntranceTAP");
        bridge.getClass().getMethod("accept", String.class, String.class).invoke(bridge, "ok", "7");
        assertEquals("7", storedUid());
        assertTrue(register.isFinishing());
    }

    @Test
    public void registersThroughTheFormAndRefusesATakenNameOrAMismatch() {
        RegisterActivity2 register = Robolectric.buildActivity(RegisterActivity2.class).setup().get();
        type(register, R.id.register_et_userName, "investor");
        // The password contains &, =, + and %, which all have meaning in form encoding; logging in
        // later with the same text shows that registration and login send it the same way.
        type(register, R.id.register_et_passWord, "s&cret=1+%");
        type(register, R.id.register_et_againPassWord, "s&cret=2");
        type(register, R.id.register_et_address, "me@mail.example");
        register.findViewById(R.id.tv_reginster).performClick();
        // The mismatch between the two passwords is refused with a toast before anything is sent.
        assertEquals("您两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        type(register, R.id.register_et_againPassWord, "s&cret=1+%");
        register.findViewById(R.id.tv_reginster).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The name investor already exists on the server replacement, so registration is refused
        // with a dialog.
        assertEquals("用户名已存在", dialogMessage());

        type(register, R.id.register_et_userName, "newcomer");
        register.findViewById(R.id.tv_reginster).performClick();
        waitUntil(register::isFinishing);
        // A new name succeeds: the screen finishes and toasts, and the login that follows uses
        // exactly what was registered.
        assertEquals("恭喜您注册成功,请您登录", ShadowToast.getTextOfLatestToast());
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        type(login, R.id.et_login_userName, "newcomer");
        type(login, R.id.et_login_passWord, "s&cret=1+%");
        login.findViewById(R.id.tv_login).performClick();
        waitUntil(login::isFinishing);
        assertFalse("0".equals(storedUid()));
    }

    private static PersonalInforActivity profile() {
        final PersonalInforActivity profile = Robolectric.buildActivity(PersonalInforActivity.class).setup().get();
        // The name field is filled only after the profile request has been answered, so waiting on
        // it marks the profile as loaded.
        waitUntil(() -> profile.nameText.getText().length() > 0);
        return profile;
    }

    @Test
    public void editsAndSavesTheProfileAndSeesItReloaded() {
        logIn("3");
        final PersonalInforActivity profile = profile();
        assertEquals("newbie", profile.nameText.getText().toString());
        profile.placeText.setText("北京");
        // Save is triggered by passing a hand-built menu item to onOptionsItemSelected; the wait
        // ends once the app has written the province into its preferences.
        profile.onOptionsItemSelected(new ActionMenuItem(profile, 0, 0, 0, 0, "保存"));
        waitUntil(() -> "北京".equals(profile.prefs.getString(Md5Utils.encode("resideprovince"), "")));

        final SelectPlaceActivity early = Robolectric.setupActivity(SelectPlaceActivity.class);
        waitUntil(() -> early.cities != null);
        // Provinces are cleared after the cities load, so picking a city on this picker must leave
        // it open instead of finishing with a result.
        early.provinces = null;
        ((android.widget.ListView) early.findViewById(R.id.lv_select_city)).performItemClick(null, 1, 0);
        assertFalse(early.isFinishing());

        profile.findViewById(R.id.rl_person_sex).performClick();
        // Picks item 2 of the gender dialog; the value is checked only after the next save.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);

        profile.findViewById(R.id.rl_person_place).performClick();
        final SelectPlaceActivity place = TestSupport.next(profile, SelectPlaceActivity.class);
        waitUntil(() -> place.provinces != null && place.cities != null);
        ((android.widget.ListView) place.findViewById(R.id.lv_select_city)).performItemClick(null, 1, 0);
        // Robolectric does not pass results between activities built on their own, so the picker's
        // result intent is handed to the profile by hand with request code 0.
        shadowOf(profile).receiveResult(new Intent(profile, SelectPlaceActivity.class), 0,
                shadowOf(place).getResultIntent());

        profile.findViewById(R.id.rl_personinfo_introduction).performClick();
        ModifyBriefActivity brief = TestSupport.next(profile, ModifyBriefActivity.class);
        type(brief, R.id.et_modifybrief_content, "这是一段超过三十个字的个人简介，用来检查字数的限制是否真的起作用了呢");
        brief.onOptionsItemSelected(new ActionMenuItem(brief, 0, 0, 0, 0, "确定"));
        // The over-long brief is refused with a toast; only the shorter text below produces a
        // result for the profile.
        assertEquals("您的个人简介字数有点多哦", ShadowToast.getTextOfLatestToast());
        type(brief, R.id.et_modifybrief_content, "只投大平台");
        brief.onOptionsItemSelected(new ActionMenuItem(brief, 0, 0, 0, 0, "确定"));
        shadowOf(profile).receiveResult(new Intent(profile, ModifyBriefActivity.class), 0,
                shadowOf(brief).getResultIntent());

        profile.onOptionsItemSelected(new ActionMenuItem(profile, 0, 0, 0, 0, "保存"));
        // The stored gender passes either as the code 2 or as the character itself, because
        // replace turns one into the other before the comparison.
        waitUntil(() -> "女".equals(profile.getSharedPreferences("wdty", 0).getString(Md5Utils.encode("gender"), "")
                .replace("2", "女")));

        // A fresh profile loads from the server replacement again, so these checks see what was
        // saved, not what the first screen still shows.
        PersonalInforActivity reloaded = profile();
        assertEquals("女", reloaded.sexText.getText().toString());
        // Province and city are joined by two spaces; the city is the one picked at list position
        // 1 above.
        assertEquals("北京  海淀区", reloaded.placeText.getText().toString());
        assertEquals("只投大平台", reloaded.briefText.getText().toString());
    }

    @Test
    public void uploadsACroppedAvatar() throws Exception {
        logIn("2");
        final PersonalInforActivity profile = profile();
        // A 400 by 300 single-colour PNG is written to external storage, and its file URI is
        // handed to onActivityResult as a picked image, which opens the cropper.
        File picture = new File(Environment.getExternalStorageDirectory(), "picked.png");
        Bitmap source = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        source.eraseColor(0xFF2E9E4F);
        FileOutputStream out = new FileOutputStream(picture);
        source.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        profile.onActivityResult(0, RESULT_OK(), new Intent().setData(Uri.fromFile(picture)));
        assertTrue(profile.findViewById(R.id.rl_cropper_content).isShown());
        // OK is pressed only after the crop view has a width; the wait then ends when a
        // SweetAlertDialog is showing.
        waitUntil(() -> profile.findViewById(R.id.cropImageView).getWidth() > 0);
        profile.findViewById(R.id.btn_cropper_ok).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof cn.pedant.SweetAlert.SweetAlertDialog);

        // Fetches the small avatar for uid 2, whose path pads the uid to nine digits, 000000002,
        // split as 000/00/00/02.
        InputStream in = new URL("http://www.avatars.example/uc_server/data/avatar/000/00/00/02_avatar_small.jpg").openStream();
        ByteArrayOutputStream avatar = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            avatar.write(buffer, 0, n);
        }
        in.close();
        // Every JPEG starts with the bytes 0xFF 0xD8, so this checks the upload was stored as a
        // JPEG.
        assertEquals((byte) 0xFF, avatar.toByteArray()[0]);
        assertEquals((byte) 0xD8, avatar.toByteArray()[1]);
    }

    private static int RESULT_OK() {
        return android.app.Activity.RESULT_OK;
    }

    @Test
    public void myPostsPageThroughTheUsersThreads() {
        logIn("1");
        final FocusPostListActivity posts = Robolectric.buildActivity(FocusPostListActivity.class).setup().get();
        // The first page holds ten threads. loadNextPage replaces them with the second page's two
        // rather than appending, and page then reads 2.
        waitUntil(() -> !posts.posts.isEmpty());
        assertEquals(10, posts.posts.size());
        assertTrue(posts.posts.get(0).getSubject().contains("提现体验分享"));
        posts.loadNextPage();
        waitUntil(() -> posts.posts.size() == 2);
        assertEquals(2, posts.page);
    }

    @Test
    public void aUsersProfileShowsTheirThreadsAndReviews() {
        // The extra "key" carries the uid of the user to show, here 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class).putExtra("key", "1");
        final UserCenterActivity user = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
        waitUntil(() -> user.posts != null && !user.posts.isEmpty());
        assertEquals(10, user.posts.size());
        // Reviews load through a separate call. The first page has ten, and loadMoreComments
        // appends to them, so the count goes past ten.
        user.loadComments();
        waitUntil(() -> user.comments != null && !user.comments.isEmpty());
        assertEquals(10, user.comments.size());
        assertEquals("安心贷", user.comments.get(0).getName());
        user.loadMoreComments();
        waitUntil(() -> user.comments.size() > 10);
    }
}
