/*
 * Static helpers that the Robolectric UI tests use to drive screens the way a user does. They
 * reach the application object, put a chosen subject into the session and settings, start screens,
 * type and click by view id, and wait for toasts. A screen that the app opens itself is caught by
 * draining Robolectric's record of started intents inside TestSupport.waitUntil, so the helper
 * works whether the start happens at once or only after a network reply. login is built from
 * start, type, click and waitForToast, and openLogin from click and follow.
 */
package com.fenvatec.ksbao.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.TestSupport;
import com.fenvatec.ksbao.model.Subject;
import com.fenvatec.ksbao.model.SubjectItem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the account and purchase tests: screens, typing, waiting, the logged-in user. */
final class AccountTestSupport {
    private AccountTestSupport() {
    }

    static AppContext app() {
        // The cast holds only when the test application's class is AppContext; any other
        // application class throws ClassCastException here.
        return (AppContext) RuntimeEnvironment.getApplication();
    }

    /** The subject the user has chosen, as UISubjectCategory leaves it in the session and settings. */
    static Subject chooseSubject() {
        Subject subject = new Subject();
        subject.setName("职称英语理工类A级");
        subject.setEname("ZCLGA");
        subject.setCateEname("ZCYYS");
        subject.setKeySeed("ZCLGA");
        // The subject goes both into the session and into the settings, because some code may read
        // one copy and some the other.
        app().getSession().setSubject(subject);
        app().putSetting("subject_name", subject.getName());
        app().putSetting("subject_ename", "ZCLGA");
        app().putSetting("cate_ename", "ZCYYS");
        return subject;
    }

    static <T extends Activity> T start(Class<T> cls) {
        // setup() takes the screen through create, start and resume, so its views exist and
        // respond to clicks when it is returned.
        return Robolectric.buildActivity(cls, new Intent(app(), cls)).setup().get();
    }

    /**
     * Starts the screen of the given class that was opened last (by a screen or by the application: Robolectric
     * keeps one list of the screens started), passing over the other screens started before it, and waiting for
     * it when a network reply opens it.
     */
    static <T extends Activity> T follow(Class<T> cls) {
        return followController(cls).get();
    }

    /** As follow, giving the screen's controller (to pause and resume it as the user leaves and returns). */
    static <T extends Activity> ActivityController<T> followController(Class<T> cls) {
        // A one-element array lets the lambda store its match, since a local variable captured by
        // a lambda must be effectively final.
        Intent[] found = new Intent[1];
        TestSupport.waitUntil(() -> {
            // Each poll drains the whole record. A later match overwrites an earlier one, so the
            // last started screen of the class wins. Intents for other classes are consumed here
            // and can no longer be found by a later follow.
            for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        // The screen is built from the intent that was found, so it gets the extras its opener put
        // there.
        return Robolectric.buildActivity(cls, found[0]).setup();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** Waits until the latest toast says the given text. */
    static void waitForToast(String text) {
        TestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The login screen as the hub's login prompt opens it. */
    static UILogin openLogin(UISubjectCenter hub) {
        click(hub, R.id.loginPrompt);
        return follow(UILogin.class);
    }

    /** Taps the hub's grid item with the given id. */
    static void tapGridItem(UISubjectCenter hub, int itemId) {
        GridView grid = hub.findViewById(R.id.subjectCategoryList);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // The cast assumes the grid's adapter holds SubjectItem objects; any other item type
            // throws ClassCastException.
            if (((SubjectItem) grid.getAdapter().getItem(i)).getId() == itemId) {
                // No row view is passed, and the position doubles as the row id.
                grid.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no grid item " + itemId);
    }

    /** Logs in from the login screen, as the user does, and waits for "登录成功". */
    static UILogin login(String name, String password) {
        // A fresh login screen is started directly, rather than the one the hub's prompt would
        // open.
        UILogin login = start(UILogin.class);
        type(login, R.id.ui_login_username, name);
        type(login, R.id.ui_login_password, password);
        ShadowToast.reset(); // a "登录成功" of an earlier login must not pass for this one's
        click(login, R.id.ui_login_button);
        waitForToast("登录成功");
        return login;
    }
}
