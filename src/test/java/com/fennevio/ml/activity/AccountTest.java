/*
 * Account tests that drive real activities against the test server held in AppTest's server field.
 * Each test types into fields, clicks views, and follows started activities. It then checks the
 * latest toast and reads the server's tables, calls, settings and logged requests to confirm what
 * was stored. Photo flows go through a shared round trip: photo() builds PhotoActivity from the
 * intent the opener started, the test answers its camera or gallery and crop intents by writing
 * the bundled PNG, and back() returns PhotoActivity's result to the opener. The MediaScanner
 * provider must be registered before a camera photo is taken.
 */
package com.fennevio.ml.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fennevio.ml.AppTest;
import com.fennevio.ml.Constants;
import com.fennevio.ml.R;
import com.fennevio.ml.app.MlApp;
import com.fennevio.ml.util.URLs;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account: log in, register, forgotten password, session expiry, settings, update, personal centre, real name. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

    @Test
    public void logInRefusesEmptyFieldsAndWrongPasswordThenGoesHome() {
        // With the isToSy extra set to true, the successful login below is expected to go on to
        // ShouYeActivity and finish the login screen.
        QingDengLuActivty login = start(QingDengLuActivty.class, new Intent(MlApp.getInstance(), QingDengLuActivty.class).putExtra("isToSy", true));
        click(login, R.id.uesrdenglu);
        assertEquals("请输入手机号码", toast());
        // Member 1's password is 123456, as the later attempt shows, so 654321 must be refused and
        // leave the app logged out.
        type(login, R.id.et_uesrname, "13800000001");
        type(login, R.id.et_password, "654321");
        click(login, R.id.uesrdenglu);
        assertEquals("用户名或密码错误", toast());
        assertFalse(MlApp.getInstance().isLogin());

        type(login, R.id.et_password, "123456");
        click(login, R.id.uesrdenglu);
        assertEquals("登录成功", toast());
        assertTrue(MlApp.getInstance().isLogin());
        // The app keeps the AppPass token the server stored for member 1, not the typed password.
        assertEquals(member("1").get("AppPass").getAsString(), MlApp.getInstance().getLogin().getAppPass());
        next(login, ShouYeActivity.class);
        assertTrue(login.isFinishing());
        // No logged request may carry a UPass= parameter, so the app's login must not send the
        // password under that name.
        assertFalse(server.requests.toString().contains("UPass="));
    }

    @Test
    public void registerNeedsTheTextedCodeAndTerms() {
        ZhuCeActivity reg = start(ZhuCeActivity.class);
        type(reg, R.id.tv_tel, "13800000001");
        // 13800000001 is already a member, so the request for a texted code is refused before any
        // countdown starts.
        click(reg, R.id.btn_code);
        assertEquals("该手机号已注册", toast());

        type(reg, R.id.tv_tel, "13900000009");
        click(reg, R.id.btn_code);
        Button codeButton = (Button) reg.findViewById(R.id.btn_code);
        // A running countdown shows seconds on the button, so its text ends in 秒.
        assertTrue(codeButton.getText().toString().endsWith("秒"));
        // The code is read straight from the server's checkCodes row for this phone; appending 1
        // gives a code that is wrong by construction.
        String code = server.find("checkCodes", "Phone", "13900000009").get("Code").getAsString();
        type(reg, R.id.tv_code, code + "1");
        type(reg, R.id.tv_pass, "abc123");
        type(reg, R.id.tv_re_pass, "abc123");
        click(reg, R.id.btn_confirm);
        // The terms box is still unchecked, so the terms check refuses the form before the code is
        // ever judged.
        assertEquals("请同意条款", toast());
        ((CheckBox) reg.findViewById(R.id.checkBox)).setChecked(true);
        click(reg, R.id.btn_confirm);
        assertEquals("验证码不正确", toast()); // the server's answer
        type(reg, R.id.tv_code, code);
        click(reg, R.id.btn_confirm);
        assertEquals("注册成功", toast());
        assertTrue(reg.isFinishing());
        // A direct Login call answering code 1 proves the account now exists with password abc123.
        assertEquals(1, code(server.call("Login", "UPhone", "13900000009", "UPass", "abc123")));
        assertFalse(server.requests.toString().contains("PassWord="));

        // 61 seconds of main-looper time carries the countdown past its end, so the button returns
        // to its retry text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新验证", codeButton.getText().toString());
        click(reg, R.id.tv_tiaokuan);
        // The terms link opens WebViewActivity with URLs.API_PROTOCL as its url extra.
        assertEquals(URLs.API_PROTOCL, next(reg, WebViewActivity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void forgottenPasswordSetsANewOne() {
        QingDengLuActivty login = start(QingDengLuActivty.class);
        click(login, R.id.text_wanjimima);
        XiuGaiMiMaActivity step1 = next(login, XiuGaiMiMaActivity.class);
        type(step1, R.id.geren_text_shoujihaoma, "13900000009");
        click(step1, R.id.geren_huoqu_yanzhengma);
        // 13900000009 is not a member in this test's data, so a reset code is refused.
        assertEquals("该手机号未注册", toast());

        type(step1, R.id.geren_text_shoujihaoma, "13800000002");
        click(step1, R.id.geren_huoqu_yanzhengma);
        String code = server.find("checkCodes", "Phone", "13800000002").get("Code").getAsString();
        type(step1, R.id.et_yanzhengma, code + "1");
        // The password holds a space, & and +, which form encoding changes; the later Login with
        // the same string proves they reached the server intact.
        QueRenMiMaActivity step2 = newPassword(step1, "new pass&1+");
        assertEquals("验证码不正确", toast());
        // A wrong code keeps the confirmation screen open for another try.
        assertFalse(step2.isFinishing());
        type(step1, R.id.et_yanzhengma, code);
        step2 = newPassword(step1, "new pass&1+");
        assertEquals("重置成功", toast());
        assertTrue(step2.isFinishing() && step1.isFinishing());
        // After the reset the old password answers code 0 and the new one code 1.
        assertEquals(0, code(server.call("Login", "UPhone", "13800000002", "UPass", "123456")));
        assertEquals(1, code(server.call("Login", "UPhone", "13800000002", "UPass", "new pass&1+")));
        assertFalse(server.requests.toString().contains("NewPass="));
    }

    /** Goes on from the forgotten password's first step and sets this new password. */
    private static QueRenMiMaActivity newPassword(XiuGaiMiMaActivity step1, String pass) {
        click(step1, R.id.wancheng_butn);
        QueRenMiMaActivity step2 = next(step1, QueRenMiMaActivity.class);
        type(step2, R.id.et_xinmima, pass);
        type(step2, R.id.et_querenmima, pass);
        click(step2, R.id.butn_queding);
        // Waits for the background work started by the confirm click, so the caller can read its
        // toast and finishing state.
        settleThreads();
        return step2;
    }

    @Test
    public void expiredSessionLogsOutAndOpensLogin() {
        // The app is logged in as member 1; the direct Login call below issues a new session,
        // which leaves the app's stored AppPass stale.
        login("13800000001", "123456");
        server.call("Login", "UPhone", "13800000001", "UPass", "123456"); // logged in elsewhere
        // Saving from the centre sends the stale AppPass, and the app answers by opening
        // LoginOutDialogActicity.
        GeRenzhongxinActivity centre = start(GeRenzhongxinActivity.class);
        click(centre, R.id.butn_baocunmima);
        LoginOutDialogActicity expired = next(centre, LoginOutDialogActicity.class);
        assertEquals("登录已过期, 请重新登录!", ((TextView) expired.findViewById(R.id.dialog_webview)).getText().toString());
        click(expired, R.id.dialog_product_done);
        // Confirming the dialog clears the logged-in state, but the stored login still holds the
        // phone number.
        assertFalse(MlApp.getInstance().isLogin());
        assertEquals("13800000001", MlApp.getInstance().getLogin().getPhone());
        assertTrue(next(expired, QingDengLuActivty.class).getIntent().getBooleanExtra("isToSy", false));
    }

    @Test
    public void settingsFeedbackAboutAndLogOut() {
        ShouYeActivity home = start(ShouYeActivity.class);
        click(home, R.id.tv_shezhi);
        SheZhiActivity settings = next(home, SheZhiActivity.class);
        // The settings screen shows the app's version name with a leading v.
        assertEquals("v1.0", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
        click(settings, R.id.guanyu);
        assertEquals(URLs.API_KNOW, next(settings, WebViewActivity.class).getIntent().getStringExtra("url"));

        click(settings, R.id.yonghufankui);
        FanKuiActivity feedback = next(settings, FanKuiActivity.class);
        type(feedback, R.id.fankuiyijian, "希望增加夜间练车&周末班");
        type(feedback, R.id.fankui_lianxifangshi, "me+ml@example.com");
        // Sending feedback while logged out raises an alert whose neutral button leads to the
        // login screen; after logging in, the same send goes through.
        click(feedback, R.id.butn_fasongfankui);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        settle();
        next(feedback, QingDengLuActivty.class);
        login("13800000001", "123456");
        click(feedback, R.id.butn_fasongfankui);
        settleThreads();
        assertEquals("提交成功", toast());
        assertTrue(feedback.isFinishing());
        // The server's suggests row keeps the text and contact exactly, & and + included, and ties
        // them to member 1.
        JsonObject row = server.find("suggests", "Content", "希望增加夜间练车&周末班");
        assertEquals("me+ml@example.com", row.get("Phone").getAsString());
        assertEquals("1", row.get("MemberID").getAsString());

        click(settings, R.id.tuichudenglu);
        // Logging out also goes through an alert's neutral button, after which the app is logged
        // out and back on ShouYeActivity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        settle();
        assertFalse(MlApp.getInstance().isLogin());
        next(settings, ShouYeActivity.class);
    }

    @Test
    public void updateFromSettingsDownloadsAndInstalls() throws IOException {
        // The update writes under Constants.DOWNLOAD_DIR, which this test also writes to directly,
        // so external storage is reported as mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SheZhiActivity settings = start(SheZhiActivity.class);
        click(settings, R.id.rl_version);
        // With the server's version unchanged, the check only toasts that this is the newest
        // version.
        assertEquals("当前已是最新版本", toast());

        // Raising Ver to 2 in the server's version settings makes the next check offer an update;
        // the cancel button is visible because it is not forced.
        server.settings.getAsJsonObject("version").addProperty("Ver", "2");
        click(settings, R.id.rl_version);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_product_cancel).getVisibility());
        dialog.findViewById(R.id.dialog_product_done).performClick();
        settleThreads();
        // The install intent is typed as an APK, and its file must match byte for byte what the
        // server serves at files/ml.apk.
        Intent install = shadowOf(settings).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(read(new URL(server.url() + "files/ml.apk").openStream()),
                Files.readAllBytes(new File(install.getData().getPath()).toPath()));

        // a server that ignores the range sends the whole file: it replaces what a paused download left
        Files.write(new File(Constants.DOWNLOAD_DIR, "temp.apk").toPath(), new byte[]{1, 2, 3});
        // Pointing the update Url at an ordinary page makes the downloaded bytes that page; if the
        // three leftover bytes were kept and appended to, the arrays would differ.
        String page = server.url() + "App/web/DrivingInfo?ID=1";
        server.settings.getAsJsonObject("version").addProperty("Url", page);
        click(settings, R.id.rl_version);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_product_done).performClick();
        settleThreads();
        install = shadowOf(settings).getNextStartedActivity();
        assertArrayEquals(read(new URL(page).openStream()), Files.readAllBytes(new File(install.getData().getPath()).toPath()));

        // With IsQiangZhi set to 1 the update is forced: the dialog hides cancel and shows exit
        // instead.
        server.settings.getAsJsonObject("version").addProperty("IsQiangZhi", "1");
        click(settings, R.id.rl_version);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_product_cancel).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_product_exit).getVisibility());
    }

    @Test
    public void personalCentreSavesNameSexAndAvatar() throws IOException {
        ShouYeActivity home = start(ShouYeActivity.class);
        click(home, R.id.tv_gerenzhongxin);
        // While logged out, the personal-centre entry leads to login first; after logging in, the
        // same click opens the centre.
        next(home, QingDengLuActivty.class);
        login("13800000002", "123456");
        click(home, R.id.tv_gerenzhongxin);
        GeRenzhongxinActivity centre = next(home, GeRenzhongxinActivity.class);
        assertEquals("13800000002", ((TextView) centre.findViewById(R.id.gerenshoujihao)).getText().toString());
        // Member 2's stored sex shows as the rb_nv button checked.
        assertTrue(((RadioButton) centre.findViewById(R.id.rb_nv)).isChecked());
        type(centre, R.id.shuruxingming, "李小四");
        click(centre, R.id.rb_nan);

        click(centre, R.id.gerentouxiang_iamge);
        // The avatar dialog is searched by its text, and the album choice opens PhotoActivity.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册获取");
        ActivityController<PhotoActivity> photo = photo(centre);
        Intent pick = shadowOf(photo.get()).getNextStartedActivity();
        // The picked image is a content URI whose stream the shadow resolver serves as the bundled
        // PNG.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(photo.get().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png()));
        shadowOf(photo.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(photo.get()).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The test writes the PNG to the crop's EXTRA_OUTPUT path, the file PhotoActivity reads
        // after the crop result.
        Files.write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), png());
        shadowOf(photo.get()).receiveResult(crop, Activity.RESULT_OK, new Intent());
        back(centre, photo);

        click(centre, R.id.butn_baocunmima);
        assertEquals("修改成功", toast());
        assertTrue(centre.isFinishing());
        JsonObject m = member("2");
        assertEquals("李小四", m.get("UserName").getAsString());
        // Choosing rb_nan stores Sex as 1.
        assertEquals(1, m.get("Sex").getAsInt());
        // The server keeps HeadImg as a path relative to its URL, and the app stores it prefixed
        // with that URL; fetching it must return the uploaded PNG.
        assertEquals(server.url() + m.get("HeadImg").getAsString(), MlApp.getInstance().getLogin().getHeadImg());
        assertArrayEquals(png(), read(new URL(MlApp.getInstance().getLogin().getHeadImg()).openStream()));
    }

    @Test
    public void phoneRowChangesThePhoneWithTheTextedCode() {
        login("13800000002", "123456");
        GeRenzhongxinActivity centre = start(GeRenzhongxinActivity.class);
        click(centre, R.id.shoujixianshi);
        GRXGActivity change = next(centre, GRXGActivity.class);
        // 1390000000 has ten digits, so the format check refuses it.
        type(change, R.id.geren_text_shoujihaoma, "1390000000");
        click(change, R.id.geren_huoqu_yanzhengma);
        settleThreads();
        assertEquals("手机号格式不正确", toast());

        type(change, R.id.geren_text_shoujihaoma, "13900000003");
        click(change, R.id.geren_huoqu_yanzhengma);
        settleThreads();
        String code = server.find("checkCodes", "Phone", "13900000003").get("Code").getAsString();
        type(change, R.id.et_yanzhengma, code + "1");
        click(change, R.id.wancheng_butn);
        // GRXGActivity's result is handed back to the centre by hand, as Android would do when it
        // finishes.
        shadowOf(centre).receiveResult(change.getIntent(), shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        click(centre, R.id.butn_baocunmima);
        // The wrong code is judged only when the centre saves, so member 2's phone stays unchanged
        // on the server.
        assertEquals("验证码不正确", toast());
        assertEquals("13800000002", member("2").get("Phone").getAsString());
        type(change, R.id.et_yanzhengma, code); // the screen typed again, as when opened again
        click(change, R.id.wancheng_butn);
        shadowOf(centre).receiveResult(change.getIntent(), shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        // With the right code the centre first shows the new phone, and saving then stores it for
        // member 2.
        assertEquals("13900000003", ((TextView) centre.findViewById(R.id.gerenshoujihao)).getText().toString());
        click(centre, R.id.butn_baocunmima);
        assertEquals("13900000003", member("2").get("Phone").getAsString());
    }

    @Test
    public void realNameCheckGoesPendingWithThreePhotos() throws IOException {
        // MediaScanner is registered under the authority media, the provider the camera step
        // calls, before any photo is taken.
        Robolectric.buildContentProvider(MediaScanner.class).create("media");
        login("13800000002", "123456");
        GeRenzhongxinActivity centre = start(GeRenzhongxinActivity.class);
        assertEquals("未提交认证", ((TextView) centre.findViewById(R.id.tv_smrz)).getText().toString());
        click(centre, R.id.rl_shimingrenzheng);
        ShiMingRenZhengActivity realName = next(centre, ShiMingRenZhengActivity.class);
        type(realName, R.id.et_name, "李四");
        // This number has 17 characters, one short of an 18-character ID, so it is refused; the
        // next value ends in X.
        type(realName, R.id.et_cardid, "41010519900101123");
        click(realName, R.id.btn_confirm);
        assertEquals("请填写正确的身份证号", toast());
        type(realName, R.id.et_cardid, "41010519900101123X");
        // Each of the three photo views goes through its own camera round trip.
        for (int id : new int[]{R.id.iv_photo, R.id.rl_front, R.id.rl_back}) takePhoto(realName, id);
        click(realName, R.id.btn_confirm);
        assertEquals("实名认证提交成功，请等候审核", toast());
        assertEquals(1, member("2").get("IsCheckTrueName").getAsInt());

        // The centre gets the real-name screen's result code with no data and refreshes its status
        // row.
        shadowOf(centre).receiveResult(realName.getIntent(), shadowOf(realName).getResultCode(), null);
        assertEquals("等待审核", ((TextView) centre.findViewById(R.id.tv_smrz)).getText().toString());
        // While the check is pending, the real-name row no longer accepts clicks.
        assertFalse(centre.findViewById(R.id.rl_shimingrenzheng).isClickable());
        // GetMemberInfo, called with member 2's current AppPass, must agree that the check is
        // pending.
        JsonObject info = JsonParser.parseString(server.call("GetMemberInfo", "MemberId", "2",
                "AppPass", member("2").get("AppPass").getAsString())).getAsJsonObject().getAsJsonObject("jsondata");
        assertEquals(1, info.get("IsCheckTrueName").getAsInt());
        assertEquals("等待审核", info.get("CheckTrueNameStr").getAsString());
    }

    /** Takes a photo through PhotoActivity and the camera, as the real-name screen asks (no crop). */
    private void takePhoto(Activity from, int viewId) throws IOException {
        click(from, viewId);
        ActivityController<PhotoActivity> photo = photo(from);
        // The camera is answered by writing the PNG to its EXTRA_OUTPUT path before the OK result,
        // which is the file PhotoActivity then hands on.
        Intent camera = shadowOf(photo.get()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Files.write(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), png());
        shadowOf(photo.get()).receiveResult(camera, Activity.RESULT_OK, new Intent());
        back(from, photo);
    }

    /** PhotoActivity as the given screen opened it. */
    private static ActivityController<PhotoActivity> photo(Activity from) {
        // getNextStartedActivity removes the intent from the opener's queue, so each photo flow
        // must be built once.
        return Robolectric.buildActivity(PhotoActivity.class, shadowOf(from).getNextStartedActivity()).setup();
    }

    /** Hands PhotoActivity's picked file back to the screen that opened it, and closes it. */
    private static void back(Activity from, ActivityController<PhotoActivity> photo) {
        // PhotoActivity must already have finished itself; the opener then receives its result
        // intent with RESULT_OK, whatever code PhotoActivity set.
        assertTrue(photo.get().isFinishing());
        shadowOf(from).receiveResult(photo.getIntent(), Activity.RESULT_OK, shadowOf(photo.get()).getResultIntent());
        photo.pause().stop().destroy();
    }

    /** The phone's media scanner, which Android asks about a camera's file (the file stays where it is). */
    public static class MediaScanner extends ContentProvider {
        /**
         * Answers every call, whatever the method and extras, with the given path as a file URI
         * under EXTRA_STREAM.
         */
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        /**
         * The other members do nothing: onCreate reports success and the rest return null or 0.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private JsonObject member(String id) {
        // Looks up a live row of the server's members table by ID, so later reads see changes the
        // app has made.
        return server.find("members", "ID", id);
    }

    private static String toast() {
        // Only the most recent toast is read, so each check must follow the action that raised it.
        return ShadowToast.getTextOfLatestToast();
    }

    private static int code(String reply) {
        // Reads the numeric code field of a server reply; a reply without it fails with an
        // exception.
        return JsonParser.parseString(reply).getAsJsonObject().get("code").getAsInt();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Clicks every TextView whose whole text equals the given string, and keeps searching the tree
     * after a match.
     */
    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) root.performClick();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) clickText(((ViewGroup) root).getChildAt(i), text);
        }
    }

    private byte[] png() throws IOException {
        // Loads the bundled head.png from the classpath; a missing resource gives a null stream,
        // which read then fails on.
        return read(getClass().getResourceAsStream("/mlserver/images/head.png"));
    }

    private static byte[] read(InputStream in) throws IOException {
        // The try block closes the stream after it has been read to the end.
        try (InputStream s = in) {
            return s.readAllBytes();
        }
    }
}
