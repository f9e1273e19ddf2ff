package com.fenvatec.ksbao.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.TestSupport;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import stubserver.ReplacementServer;

/**
 * The start command (README): launches UIStart under Robolectric with the replacement server running and
 * prints the screens of a first start and of a later one. Not part of the test run (see the pom).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ReplacementServer server = TestSupport.startServer();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        HubTest.top(UIStart.class);
        System.out.println("== First start (replacement server at " + server.baseUrl() + ")");
        UIStart splash = Robolectric.buildActivity(UIStart.class).setup().get();
        show("splash", splash);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        UIFirstStart guide = HubTest.open(shadowOf(splash).getNextStartedActivity(), UIFirstStart.class);
        android.support.v4.view.ViewPager pager = guide.findViewById(R.id.first_start_pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            show("guide, picture " + (i + 1) + " of " + pager.getAdapter().getCount(), guide);
        }
        HubTest.findPicture(pager).performClick();
        UISubjectCategory category = HubTest.open(shadowOf(guide).getNextStartedActivity(), UISubjectCategory.class);
        ListView list = category.findViewById(R.id.subjectList);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        show("subject list", category);
        list.performItemClick(null, 0, 0);
        TestSupport.waitUntil(() -> list.getAdapter().getItem(0) instanceof com.fenvatec.ksbao.model.Subject);
        show("subjects of the first category", category);
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        HubTest.press(DialogInterface.BUTTON_POSITIVE);
        System.out.println("   (the first subject confirmed with 记住选择)");
        category.finish();
        HubTest.drain();

        System.out.println("== Later start");
        UIStart again = Robolectric.buildActivity(UIStart.class).setup().get();
        show("splash", again);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        UISubjectCenter hub = HubTest.open(shadowOf(again).getNextStartedActivity(), UISubjectCenter.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        show("subject centre", hub);
        server.stop();
    }

    private static void show(String what, Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("-- " + what + " [" + activity.getClass().getSimpleName() + "]: " + String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim().replace('\n', ' '));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
