/*
 * Runs the app's activities by hand through Robolectric ActivityControllers, keeping open as its
 * back stack and current as the activity on top. step drives everything: it runs the main looper,
 * follows any activity the app started, and otherwise sleeps 50 ms and moves the app clock by the
 * same amount. show carries out the task flags and launch modes the app uses, and popFinished
 * unwinds finished activities and delivers their results. The constructor must run before launch,
 * because it resets the app's static state and points its urls at the given broker.
 */
package com.fentaza.dmdemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dmdemo.ui.activity.DMStartActivity;
import com.fentaza.dmdemo.utils.ForegroundCallbacks;
import com.fentaza.dmdemo.utils.OtherUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.broker.BrokerStub;

/**
 * Runs the app under Robolectric the way a user does: from the launcher activity, against the broker
 * stand-in, following each activity the app starts. The app is pointed at the stand-in through its
 * own settings (the saved dm_Sp urls MyApplication reads, and DMConfig's check, IP and translate urls).
 */
public class AppDriver {
    /**
     * The activity last shown by show or returned to by popFinished. It may already be finishing;
     * waitFor and waitClosed check for that.
     */
    public Activity current;
    /** Intents started for other apps (no component: installer, system settings), in order. */
    public final List<Intent> outside = new ArrayList<>();
    /**
     * Controllers from the bottom of the stack to the top; the last one is the top activity.
     */
    private final List<ActivityController<? extends Activity>> open = new ArrayList<>();

    public AppDriver(BrokerStub broker) {
        try {
            // ButterKnife re-enables clicks by a runnable on the main looper; one left queued by an
            // earlier test of this run (its looper since reset) would leave every click dead.
            Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // Setting the static field to true re-enables clicks for this test.
            enabled.setBoolean(null, true);
            // As in a new process, a new event bus: screens left open by earlier tests must not hear this one.
            Field bus = RxBus.class.getDeclaredField("mInstance");
            bus.setAccessible(true);
            // Clearing the static instance so this test gets a new event bus.
            bus.set(null, null);
            // Also a new foreground tracker on this test's application (MyApplication's thread may have
            // found an earlier test's), and the one-tap-a-second guard with no earlier tap.
            Field tracker = ForegroundCallbacks.class.getDeclaredField("instance");
            tracker.setAccessible(true);
            tracker.set(null, null);
            // Called after clearing, so the tracker is registered on this test's application.
            ForegroundCallbacks.init(RuntimeEnvironment.getApplication());
            Field lastClick = OtherUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            // Set far enough back that the first tap of the test is not taken as a repeat within
            // the one-second guard.
            lastClick.setLong(null, -1000);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Both the saved preferences and the DMConfig statics are set, so whichever one the app
        // reads leads to the broker. The web pages are served from the same http url.
        String http = broker.httpUrl();
        SpUtils.getInstance().setHttpUrl(http);
        SpUtils.getInstance().setWsUrl(broker.wsUrl());
        SpUtils.getInstance().setWebUrl(http);
        DMConfig.HTTP_URL = http;
        DMConfig.WS_URL = broker.wsUrl();
        DMConfig.WEB_URL = http;
        // Emptied so that no list of web urls from an earlier test remains.
        DMConfig.WEB_ARR.clear();
        DMConfig.CHECK_UPDATE_URL = http + "/app/checkUpdate";
        DMConfig.CHECK_CONFIG_URL = http + "/app/checkConfig";
        DMConfig.IP_URL = http + "/cityjson?ie=utf-8";
        DMConfig.TRANSLATE_URL = http + "/translate";
    }

    /** Starts the launcher activity, as the launcher does. */
    public DMStartActivity launch() {
        return show(new Intent(RuntimeEnvironment.getApplication(), DMStartActivity.class));
    }

    /** Answers the consent dialog shown at first start. */
    public void consent(boolean accept) {
        Dialog consent = ShadowDialog.getLatestDialog();
        // Only clicks the button; the caller waits for what follows.
        consent.findViewById(accept ? R.id.btn_ok : R.id.btn_refuse).performClick();
    }

    /** Lets the app run (main looper and clock move with real time) until cond holds. */
    public void waitUntil(String what, long timeoutMs, BooleanSupplier cond) {
        // The timeout is measured in wall time, because the app clock only moves when step or
        // advance moves it.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + " on " + current);
            }
            step();
        }
    }

    /** Lets the app run for ms, following what it starts. */
    public void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    /** One step: follows a started activity, else lets 50 ms pass. */
    public void step() {
        // Runs everything already due on the main thread before looking for a started activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An intent with no component is meant for another app. It is recorded in outside, not
        // shown, and the step still sleeps.
        if (next != null && next.getComponent() == null) {
            outside.add(next);
        } else if (next != null) {
            show(next);
            // Returns without sleeping, so a chain of starts is followed within a few steps.
            return;
        }
        try {
            // The real sleep gives background threads, such as network replies, time to arrive.
            // Moving the app clock by the same 50 ms keeps timers roughly in step with real time.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Waits until the app shows an activity of the given class, one that is not finishing and that
     * no activity the app has started yet is about to replace, and returns it.
     */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T waitFor(Class<T> cls) {
        // Also waits for no pending start, so a launcher that starts the next screen at once is
        // never returned as if it were the target.
        waitUntil(cls.getSimpleName(), 20000, () -> cls.isInstance(current) && !current.isFinishing()
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null);
        return (T) current;
    }

    /** Shows the activity the intent names on top of the current one, pausing and stopping that one. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T show(Intent intent) {
        ComponentName c = intent.getComponent();
        Class<? extends Activity> cls;
        try {
            // The intent must name its component; the class is loaded by name from it.
            cls = (Class<? extends Activity>) Class.forName(c.getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            // The intent clears the task: every open activity finishes, and is closed once the new one shows.
            for (ActivityController<? extends Activity> o : open) {
                // They are only marked finishing here; the loop after the new activity shows
                // destroys them.
                o.get().finish();
            }
        }
        ActivityController<? extends Activity> task = null;
        for (ActivityController<? extends Activity> o : open) {
            // A later match replaces an earlier one, so the topmost open instance is chosen.
            if (o.get().getClass() == cls && !o.get().isFinishing() && singleTask(c)) {
                task = o;
            }
        }
        if (task != null) {
            // A singleTask activity already open comes to the front with the new intent, and the
            // activities above it are finished, as the manifest's launchMode asks.
            boolean top = task == open.get(open.size() - 1);
            while (open.get(open.size() - 1) != task) {
                ActivityController<? extends Activity> above = open.remove(open.size() - 1);
                above.get().finish();
                // Each activity above is finished and taken through the rest of its lifecycle.
                above.pause().stop().destroy();
            }
            if (top) {
                // An activity already on top only gets onNewIntent. One lower down was stopped, so
                // it restarts, gets the intent and resumes.
                task.newIntent(intent);
            } else {
                task.restart();
                task.newIntent(intent);
                task.resume();
            }
            current = task.get();
            shadowOf(Looper.getMainLooper()).idle();
            return (T) current;
        }
        ActivityController<? extends Activity> prev = open.isEmpty() ? null : open.get(open.size() - 1);
        // Follows Android's order: the old activity pauses, the new one resumes, and then the old
        // one stops. A finishing one is not paused here but destroyed in the loop below.
        if (prev != null && !prev.get().isFinishing()) {
            prev.pause();
        }
        // setup runs create, start, resume and makes the window visible.
        ActivityController<? extends Activity> ctrl = Robolectric.buildActivity(cls, intent).setup();
        open.add(ctrl);
        current = ctrl.get();
        // Iterates over a copy because finished activities are removed from open inside the loop.
        for (ActivityController<? extends Activity> o : new ArrayList<>(open)) {
            if (o != ctrl && o.get().isFinishing()) {
                o.pause().stop().destroy();
                open.remove(o);
            } else if (o == prev) {
                prev.stop();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return (T) current;
    }

    private static boolean singleTask(ComponentName c) {
        try {
            // The launch mode comes from the manifest; an unknown component counts as not
            // singleTask.
            return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(c, 0).launchMode
                    == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Goes back from the current activity to the one below it, as the back key does. */
    public Activity back() {
        // If the activity does not finish on back, popFinished leaves current unchanged.
        current.onBackPressed();
        return popFinished();
    }

    /** The texts shown under root, in view order. */
    public static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        // Each text is followed by " | ", so the trim drops only the last space. A dialog then
        // reads like "提示 | 确定 |".
        return sb.toString().trim();
    }

    /** The texts shown on the current screen (and its showing dialog). */
    public String screenTexts() {
        String s = texts(current.getWindow().getDecorView());
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) {
            s += "\n[dialog] " + texts(d.getWindow().getDecorView());
        }
        return s;
    }

    private static void collect(View v, StringBuilder sb) {
        // A view that is not shown, and everything under it, is skipped.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Blank texts are skipped, and line breaks become spaces, so each text stays one
            // segment.
            if (t != null && t.toString().trim().length() > 0) {
                sb.append(t.toString().trim().replace('\n', ' ')).append(" | ");
            }
        }
        // Depth first in child order, which is the order the assertions spell out.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }

    /** Draws the current screen into a PNG file. */
    public void screenshot(File file) throws Exception {
        View root = current.getWindow().getDecorView();
        // An unmeasured window falls back to 1080 by 1920.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080;
        int h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) {
            View dv = d.getWindow().getDecorView();
            // The dialog is drawn centred over the screen, as it is shown.
            canvas.translate((w - dv.getWidth()) / 2f, (h - dv.getHeight()) / 2f);
            dv.draw(canvas);
        }
        // The parent folder is created if it does not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Sends the app to the background as the home key does: the top activity is paused and stopped. */
    public void toBackground() {
        // Only the top activity is paused and stopped; the ones below are already stopped.
        open.get(open.size() - 1).pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Brings the app back from the background: the top activity restarts and resumes. */
    public void toForeground() {
        open.get(open.size() - 1).restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Ends the run as the process's end does: destroys every open activity (without stopping them, which would send
     * the app to the background), so their bus subscriptions do not live on into the next test.
     */
    public void close() {
        // Destroys from the top down and skips activities that are already destroyed.
        for (int i = open.size() - 1; i >= 0; i--) {
            if (!open.get(i).get().isDestroyed()) open.get(i).destroy();
        }
        open.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Closes the finished activities on top, delivering each one's result to the one below (onActivityResult). */
    public Activity popFinished() {
        shadowOf(Looper.getMainLooper()).idle();
        // Never pops the bottom activity, and stops at the first one that is not finishing.
        while (open.size() > 1 && open.get(open.size() - 1).get().isFinishing()) {
            ActivityController<? extends Activity> top = open.remove(open.size() - 1);
            ActivityController<? extends Activity> below = open.get(open.size() - 1);
            below.restart().resume();
            // A copy of the finished activity's intent stands for the request that started it,
            // together with its result code and data.
            shadowOf(below.get()).receiveResult(new Intent(top.get().getIntent()), shadowOf(top.get()).getResultCode(),
                    shadowOf(top.get()).getResultIntent());
            top.pause().stop().destroy();
            current = below.get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return current;
    }

    /**
     * Moves the app's SystemClock on by ms at once, running the handlers and timers that fall due
     * (System.currentTimeMillis keeps real time).
     */
    public void advance(long ms) {
        // The wall clock does not move, so the timeouts in waitUntil are not shortened by this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits until the current activity finishes itself, then returns to the one below it with its result. */
    public void waitClosed() {
        // Waits on current only; popFinished then also unwinds any finished activities below it.
        waitUntil("finish", 20000, () -> current.isFinishing());
        popFinished();
    }

    /** Clicks the view showing exactly this text (or its nearest clickable parent) under root. */
    public static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        // Climbs to the nearest clickable ancestor. If none is clickable, the click goes to the
        // topmost view reached.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View v, String text) {
        // contentEquals compares the text's characters, whatever CharSequence type it is, and the
        // first shown match in depth-first order wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }
}
