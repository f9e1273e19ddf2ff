/*
 * Drives the account screens end to end against the ReplacementServer: registering and logging in
 * from the subject hub, login failures, the user-name hint, a remembered password on the next
 * start, changing and recovering a password, the personal centre's profile and avatar, an expired
 * session, and logging out. Screens are reached the way a user reaches them, by a click on one
 * activity and then follow to pick up the activity it started, so each step depends on the screens
 * opened before it. Every test starts logged out, with a subject chosen and the server's test
 * account available.
 */
package com.fenvatec.ksbao.ui;

import static com.fenvatec.ksbao.TestSupport.text;
import static com.fenvatec.ksbao.ui.AccountTestSupport.app;
import static com.fenvatec.ksbao.ui.AccountTestSupport.chooseSubject;
import static com.fenvatec.ksbao.ui.AccountTestSupport.click;
import static com.fenvatec.ksbao.ui.AccountTestSupport.follow;
import static com.fenvatec.ksbao.ui.AccountTestSupport.login;
import static com.fenvatec.ksbao.ui.AccountTestSupport.openLogin;
import static com.fenvatec.ksbao.ui.AccountTestSupport.start;
import static com.fenvatec.ksbao.ui.AccountTestSupport.tapGridItem;
import static com.fenvatec.ksbao.ui.AccountTestSupport.type;
import static com.fenvatec.ksbao.ui.AccountTestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.TestSupport;
import com.fenvatec.ksbao.network.http.CookieConfig;
import com.fenvatec.ksbao.session.UserSession;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubserver.ReplacementServer;

/** The account area, each part from the screen the app opens it from. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        CookieConfig.clearCookies();
        // chooseSubject runs after the server is up and the cookies are cleared, so each test
        // starts logged out with a subject set in the session.
        chooseSubject();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The personal centre, opened from the hub's user panel. */
    private UIPersonalCenter personalCentre(UISubjectCenter hub) {
        // Clicking the user panel starts the personal centre, and follow picks up the activity
        // that the click started.
        click(hub, R.id.userPanel);
        return follow(UIPersonalCenter.class);
    }

    @Test
    public void registerThenLogInAndTheHubShowsTheName() {
        UISubjectCenter hub = start(UISubjectCenter.class);
        click(hub, R.id.loginPrompt);
        UILogin login = follow(UILogin.class);
        // The register screen is started from the login screen, which stays open beneath it.
        click(login, R.id.regest_immediately);
        UIRegister register = follow(UIRegister.class);
        type(register, R.id.register_username, "wangwu");
        type(register, R.id.register_password, "secret1");
        type(register, R.id.register_confirm, "secret1");
        type(register, R.id.register_nickname, "王五");
        type(register, R.id.register_email, "wangwu@example.com");
        click(register, R.id.register_submit);
        waitForToast("注册成功");
        // A successful registration finishes the register screen and puts the new user name into
        // the login screen beneath it.
        assertTrue(register.isFinishing());
        assertEquals("wangwu", text(login, R.id.ui_login_username));

        // Only the password is typed, because the registration already filled in the name.
        type(login, R.id.ui_login_password, "secret1");
        click(login, R.id.ui_login_button);
        waitForToast("登录成功");
        assertTrue(app().getSession().isLogin());
        // The hub, still alive underneath, is expected to show the logged-in name and its user
        // panel.
        assertEquals("wangwu", text(hub, R.id.userNameText));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.userPanel).getVisibility());
    }

    @Test
    public void wrongPasswordEmptyFieldAndNoNetwork() {
        UILogin login = openLogin(start(UISubjectCenter.class));
        type(login, R.id.ui_login_username, "demo");
        // A wrong password gets a refusal from the server, which the screen shows as a toast, and
        // the session stays logged out.
        type(login, R.id.ui_login_password, "wrong!");
        click(login, R.id.ui_login_button);
        waitForToast("用户名或密码错误");
        assertFalse(app().getSession().isLogin());

        // A password of a single space is refused on the screen itself, so the toast is read at
        // once with no wait.
        type(login, R.id.ui_login_password, " ");
        click(login, R.id.ui_login_button);
        assertEquals("不可以有空格", ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A network that is only connecting counts as no network, so the screen refuses to send
        // the login.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        type(login, R.id.ui_login_password, "123456");
        click(login, R.id.ui_login_button);
        assertEquals("没有网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userNameHint() {
        UISubjectCenter hub = start(UISubjectCenter.class);
        // Tapping the grid item labelled by menu_scode while logged out shows a dialog, and its
        // positive button opens the login screen.
        tapGridItem(hub, R.string.menu_scode);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        UILogin login = follow(UILogin.class);
        TextView hint = login.findViewById(R.id.ui_login_nickname_hint);
        // Typing a user name makes the screen look the account up and fill in the hint. waitUntil
        // polls because the reply arrives later.
        type(login, R.id.ui_login_username, "demo");
        TestSupport.waitUntil(() -> hint.getText().toString().equals("小明,职称英语理工类A级学员"));
        assertEquals(View.VISIBLE, hint.getVisibility());
        // An unknown name replaces the hint with the not-found text.
        type(login, R.id.ui_login_username, "nobody");
        TestSupport.waitUntil(() -> hint.getText().toString().equals("用户不存在"));
    }

    @Test
    public void rememberedPasswordLogsInSilentlyOnTheNextStart() {
        // The first hub is held in a controller so it can be destroyed, as at the end of a run of
        // the app.
        ActivityController<UISubjectCenter> first = Robolectric.buildActivity(UISubjectCenter.class).setup();
        UILogin login = openLogin(first.get());
        type(login, R.id.ui_login_username, "demo");
        type(login, R.id.ui_login_password, "123456");
        click(login, R.id.ui_login_button);
        waitForToast("登录成功");
        first.pause().stop().destroy();

        // The next start: a new session, restored by the start screen, then the hub.
        app().setSession(new UserSession());
        chooseSubject(); // the first hub's late replies still read it
        app().putSetting("firsk_start", "false");
        // The three seconds idled on the looper let UIStart's posted work run before the hub it
        // starts is picked up.
        start(UIStart.class);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        UISubjectCenter hub = follow(UISubjectCenter.class);
        // The silent login is asynchronous, so the test waits for the session first and then for
        // the hub to show the name.
        TestSupport.waitUntil(() -> app().getSession().isLogin());
        TestSupport.waitUntil(() -> text(hub, R.id.userNameText).equals("demo"));

        // Logged out, the login screen still holds the remembered password.
        hub.logout();
        UILogin again = openLogin(hub);
        assertEquals("demo", text(again, R.id.ui_login_username));
        assertEquals("123456", text(again, R.id.ui_login_password));
    }

    @Test
    public void changePassword() {
        // The activity returned by login is finished at once, leaving the session logged in and
        // the hub to be started fresh.
        login("demo", "123456").finish();
        UISubjectCenter hub = start(UISubjectCenter.class);
        TestSupport.waitUntil(() -> app().getSession().isLogin());
        UIPersonalCenter centre = personalCentre(hub);
        click(centre, R.id.password);
        UISecuritySettings security = follow(UISecuritySettings.class);
        click(security, R.id.security_change_password);
        UIChangePassword change = follow(UIChangePassword.class);

        // Submitting with empty fields is expected to show hints under the old-password and
        // confirm fields instead of sending anything.
        click(change, R.id.change_password_submit);
        assertEquals(View.VISIBLE, change.findViewById(R.id.change_password_old_hint).getVisibility());
        assertTrue(text(change, R.id.change_password_old_hint).contains("旧密码不能为空"));
        assertTrue(text(change, R.id.change_password_confirm_hint).contains("确认密码不能为空"));

        // The old password is checked as it is typed: a wrong one shows the error hint, and the
        // right one hides it.
        type(change, R.id.change_password_old, "654321");
        assertTrue(text(change, R.id.change_password_old_hint).contains("密码错误"));
        type(change, R.id.change_password_old, "123456");
        assertEquals(View.GONE, change.findViewById(R.id.change_password_old_hint).getVisibility());
        // A five-character new password fails the six-character minimum. At six characters the
        // hint changes to the mismatch message, which stays until the confirm field matches.
        type(change, R.id.change_password_new, "abc12");
        type(change, R.id.change_password_confirm, "abc12");
        assertTrue(text(change, R.id.change_password_confirm_hint).contains("不少于6位"));
        type(change, R.id.change_password_new, "abc123");
        assertTrue(text(change, R.id.change_password_confirm_hint).contains("不一致"));
        type(change, R.id.change_password_confirm, "abc123");
        assertEquals(View.GONE, change.findViewById(R.id.change_password_confirm_hint).getVisibility());
        // The new password cleared at once is no longer valid for the submit.
        type(change, R.id.change_password_new, "");
        click(change, R.id.change_password_submit);
        // A loadingDialog that is still null shows that the submit stopped before any request was
        // sent.
        assertEquals(null, change.loadingDialog);
        type(change, R.id.change_password_new, "abc123");
        click(change, R.id.change_password_submit);
        waitForToast("密码修改成功，请重新登录");
        UILogin login = follow(UILogin.class);
        // After the change the app goes back to login with an empty password field. The old
        // password is then refused and the new one accepted.
        assertEquals("", text(login, R.id.ui_login_password));

        type(login, R.id.ui_login_password, "123456");
        click(login, R.id.ui_login_button);
        waitForToast("用户名或密码错误");
        type(login, R.id.ui_login_password, "abc123");
        click(login, R.id.ui_login_button);
        waitForToast("登录成功");
    }

    @Test
    public void forgottenPassword() {
        UILogin login = openLogin(start(UISubjectCenter.class));
        click(login, R.id.forget_password);
        UIForgetPwd forget = follow(UIForgetPwd.class);
        // With no user name, the result text is set on the screen at once, so no wait is needed.
        click(forget, R.id.forget_pwd_submit);
        assertEquals("请输入用户名", text(forget, R.id.forget_pwd_result));
        type(forget, R.id.forget_pwd_username, "demo");
        type(forget, R.id.forget_pwd_email, "other@example.com");
        // A mismatched email gets the server's refusal. The right email gets a reply that names
        // the address the password was sent to.
        click(forget, R.id.forget_pwd_submit);
        TestSupport.waitUntil(() -> text(forget, R.id.forget_pwd_result).equals("用户名与邮箱不匹配"));
        type(forget, R.id.forget_pwd_email, "demo@example.com");
        click(forget, R.id.forget_pwd_submit);
        TestSupport.waitUntil(() -> text(forget, R.id.forget_pwd_result).equals("密码已发送到您的邮箱 demo@example.com"));
    }

    @Test
    public void personalCentreProfileAndAvatar() {
        login("demo", "123456").finish();
        UISubjectCenter hub = start(UISubjectCenter.class);
        UIPersonalCenter centre = personalCentre(hub);
        // The centre fills in the nickname and the second title from the profile the server holds
        // for the test account.
        TestSupport.waitUntil(() -> text(centre, R.id.user_name).equals("小明"));
        assertEquals("王明", text(centre, R.id.sub_title));

        click(centre, R.id.personal_data);
        UIPersonalDataAccording according = follow(UIPersonalDataAccording.class);
        TestSupport.waitUntil(() -> text(according, R.id.according_nickname).equals("小明"));
        click(according, R.id.according_edit);
        UIPersonalData data = follow(UIPersonalData.class);
        TestSupport.waitUntil(() -> text(data, R.id.nickname_edit).equals("小明"));

        // A new avatar: a picture from the gallery, cropped, uploaded and shown.
        click(data, R.id.avatar_img);
        // Option 0 of the avatar dialog starts a gallery pick. That pick is answered with a
        // content URI, and the crop request that follows is answered with a 90 by 90 bitmap in the
        // data extra.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(data).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(data).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(data).getNextStartedActivityForResult().intent;
        Bitmap picture = Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888);
        shadowOf(data).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        ImageView avatar = data.findViewById(R.id.avatar_img);
        // A width of 90 tells the cropped bitmap apart from any placeholder drawable.
        TestSupport.waitUntil(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 90);

        type(data, R.id.nickname_edit, "大明");
        click(data, R.id.female);
        click(data, R.id.birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month index 9 appears as month 10 in the birthday
        // text.
        picker.updateDate(1991, 9, 3);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The picker's listener runs through the looper, and idling lets it write the birthday
        // text.
        ShadowLooper.idleMainLooper();
        assertEquals("1991-10-03", text(data, R.id.birthday));
        click(data, R.id.submit_button);
        waitForToast("保存成功");
        assertTrue(data.isFinishing());

        // Back on the personal centre, the avatar is the uploaded picture.
        according.finish();
        new Instrumentation().callActivityOnResume(centre);
        ImageView shown = centre.findViewById(R.id.avatar);
        TestSupport.waitUntil(() -> shown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 90);

        // The profile, opened again, is read back from the server.
        click(centre, R.id.personal_data);
        UIPersonalDataAccording again = follow(UIPersonalDataAccording.class);
        TestSupport.waitUntil(() -> text(again, R.id.according_nickname).equals("大明"));
        assertEquals("女", text(again, R.id.according_gender));
        assertEquals("1991-10-03", text(again, R.id.according_birthday));
    }

    @Test
    public void expiredLoginBringsTheUserBackToLogin() {
        login("demo", "123456").finish();
        UIPersonalCenter centre = personalCentre(start(UISubjectCenter.class));
        TestSupport.waitUntil(() -> text(centre, R.id.user_name).equals("小明"));
        click(centre, R.id.personal_data);
        click(follow(UIPersonalDataAccording.class), R.id.according_edit);
        UIPersonalData data = follow(UIPersonalData.class);
        TestSupport.waitUntil(() -> text(data, R.id.nickname_edit).equals("小明"));
        // Clearing the cookies ends the server session while the screens stay open.
        CookieConfig.clearCookies();
        // Each screen that next talks to the server is expected to lead to login: first the
        // account screen opened from the centre, then the save on the profile editor.
        click(centre, R.id.address);
        follow(UIMyAccount.class);
        follow(UILogin.class);
        click(data, R.id.submit_button);
        follow(UILogin.class);
    }

    @Test
    public void aGenderChosenOnItsRowLeavesTheRestOfTheProfile() {
        login("demo", "123456").finish();
        UIPersonalCenter centre = personalCentre(start(UISubjectCenter.class));
        click(centre, R.id.personal_data);
        UIPersonalDataAccording according = follow(UIPersonalDataAccording.class);
        // Waiting for the first gender value makes sure the profile has loaded before it is
        // changed.
        TestSupport.waitUntil(() -> text(according, R.id.according_gender).equals("男"));
        click(according, R.id.according_gender);
        // Choosing a gender on its own screen is expected to change only that field; the birthday
        // and email read afterwards stay as they were.
        click(follow(UIGender.class), R.id.ui_gender_1btn);
        waitForToast("修改成功");
        // callActivityOnResume triggers the reload that would follow a return from the gender
        // screen.
        new Instrumentation().callActivityOnResume(according);
        TestSupport.waitUntil(() -> text(according, R.id.according_gender).equals("女"));
        assertEquals("1990-05-01", text(according, R.id.according_birthday));
        assertEquals("demo@example.com", text(according, R.id.according_email));
    }

    @Test
    public void logOutFromThePersonalCentre() {
        login("demo", "123456").finish();
        UISubjectCenter hub = start(UISubjectCenter.class);
        TestSupport.waitUntil(() -> app().getSession().isLogin());
        UIPersonalCenter centre = personalCentre(hub);
        click(centre, R.id.logout);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the dialog logs out, and idling lets the posted work finish before the
        // checks.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(centre.isFinishing());
        // The hub underneath shows the login prompt again.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.loginPrompt).getVisibility());
        assertFalse(app().getSession().isLogin());
    }
}
