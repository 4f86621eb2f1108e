package com.galbenex.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galbenex.cp_common.sp.RoleInfo;
import com.galbenex.zdlangbrand.R;
import com.galbenex.zdlangbrand.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The start (README): `mvn -q test -Dtest=AppStart`. Starts the backend stand-in, points the app at it and runs the
 * app with its real BaseApp from the manifest's launcher activity, doing the host's part: it starts the activities the
 * app asks for, lets time pass, and prints the visible texts of each screen (and its dialogs and toasts) whenever they
 * change. The only taps it makes are the user's on a first launch: "同意" in the privacy dialog and the last guide
 * page. It stops when the app has been still for 5 s. (Its name matches none of surefire's test patterns, so the
 * normal test run leaves it out.)
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Test
    public void run() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("[host] launching " + launch.getComponent().getClassName());
        start(launch);
        String shown = "";
        Object toast = null;
        long still = System.currentTimeMillis();
        while (System.currentTimeMillis() - still < 5000) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                System.out.println("[host] the app left for " + next.getAction() + "; stopping");
                return;
            }
            if (next != null) {
                start(next);
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) stack.peek().restart().resume();
            }
            if (stack.isEmpty()) {
                System.out.println("[host] the app closed its last screen; stopping");
                return;
            }
            if (ShadowToast.getLatestToast() != toast) {
                toast = ShadowToast.getLatestToast();
                System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
            }
            String now = screen(stack.peek().get());
            if (!now.equals(shown)) {
                System.out.print(now);
                shown = now;
                still = System.currentTimeMillis();
            }
            if (stack.peek().get() instanceof SplashActivity && RoleInfo.getFirstInstall()) {
                firstLaunchGuide((SplashActivity) stack.peek().get());
            }
        }
        System.out.println("[host] the app is still on " + stack.peek().get().getClass().getSimpleName() + "; stopping");
    }

    /** What the system does for startActivity: the new screen comes on top (on a cleared task if asked). */
    private void start(Intent intent) throws ClassNotFoundException {
        int clear = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        while ((intent.getFlags() & clear) == clear && !stack.isEmpty()) {
            stack.pop().pause().stop().destroy();
        }
        if (!stack.isEmpty() && !stack.peek().get().isFinishing()) {
            stack.peek().pause().stop();
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.push(Robolectric.buildActivity(cls, intent).setup());
    }

    /** The user's part of a first launch: agree to the privacy policy, then tap the last guide page. */
    private void firstLaunchGuide(SplashActivity splash) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[user] taps 同意");
            click(dialog.getWindow().getDecorView(), "同意");
            return;
        }
        ViewGroup pager = (ViewGroup) ((ViewGroup) splash.findViewById(R.id.acodeBannerVp)).getChildAt(0);
        if (pager.getChildCount() > 0) {
            System.out.println("[user] taps the last guide page");
            pager.getChildAt(pager.getChildCount() - 1).performClick();
        }
    }

    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.performClick();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The screen's visible texts, then those of each dialog shown over it. */
    private static String screen(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + "\n");
        texts(activity.getWindow().getDecorView(), out, "  ");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.append("  [dialog]\n");
                texts(dialog.getWindow().getDecorView(), out, "    ");
            }
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out, String indent) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() == 0 && tv instanceof EditText ? tv.getHint() : tv.getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.append(indent).append(text.toString().replace('\n', ' ')).append('\n');
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out, indent);
        }
    }
}
