/*
 * Keeps the screens it builds on a stack whose top is the screen shown. open builds and pushes an
 * activity for an intent. follow runs after every step: it waits for pending requests, opens
 * whatever was started, drops finished screens and prints the top one. print walks the view tree,
 * giving each card one line of all its texts through collect and each other leaf view its own
 * line, so the output reads roughly like the screen.
 */
package com.selnotra.babynamestelugu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * README's start, not a test (the test run leaves it out): starts the app under Robolectric from
 * the launcher activity that the manifest names, lets the splash's second pass and prints the
 * screen it lands on; then taps, in turn, each label of the property "taps" (";" between them,
 * "back" for the back key, "offline" to lose the connection) and prints what each tap leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Newest screen first: push and peek both work at the head.
     */
    private final Deque<Activity> screens = new ArrayDeque<>();
    /**
     * The last toast already printed, so follow prints a toast only once even while it stays the
     * latest one across later steps.
     */
    private Toast toastSeen;

    @Test
    public void start() throws Exception {
        Screen.install();
        Context app = RuntimeEnvironment.getApplication();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // One second of looper time lets the splash's timed start run before follow looks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        follow();
        // With no property set, the split gives one empty label, which is skipped; once every
        // screen has closed, all remaining labels are skipped too.
        for (String label : System.getProperty("taps", "").split(";")) {
            if (label.isEmpty() || screens.isEmpty()) {
                continue;
            }
            System.out.println("> " + label);
            // The lookup runs for every label, but back and offline act without it.
            View view = Screen.find(screens.peek().getWindow().getDecorView(), label);
            if (label.equals("back")) {
                screens.peek().onBackPressed();
            } else if (label.equals("offline")) {
                shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            } else if (view == null) {
                System.out.println("(nothing shown is called " + label + ")");
                continue;
            } else {
                Screen.tap(view);
            }
            follow();
        }
    }

    private void open(Intent intent) throws ClassNotFoundException {
        // The intent names its class only by name, so the class is loaded and checked to be an
        // Activity before Robolectric builds and sets it up.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.push(Robolectric.buildActivity(type, intent).setup().get());
    }

    /**
     * Lets the server's answers come in, opens the app's screens that were started, names the
     * others, drops the finished ones and prints the screen on top.
     */
    private void follow() throws Exception {
        Screen.settle();
        Intent next;
        // Drains every start the application recorded. One with no component is an implicit
        // intent, such as a chooser or a view address, so it is printed rather than opened.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                Intent shared = next.getParcelableExtra(Intent.EXTRA_INTENT);
                System.out.println(shared == null ? "opens: " + next.getAction() + " " + next.getData()
                        : "opens a chooser, " + next.getStringExtra(Intent.EXTRA_TITLE) + ": " + shared.getStringExtra(Intent.EXTRA_TEXT));
            } else {
                open(next);
                // A newly opened screen may send requests of its own, so the looper is settled
                // again before the next start is read.
                Screen.settle();
            }
        }
        // Finishing screens are removed from anywhere in the stack, not only from the top.
        screens.removeIf(Activity::isFinishing);
        Toast toast = ShadowToast.getLatestToast();
        // Compared by identity, so a new toast with the same text as the previous one still
        // prints.
        if (toast != null && toast != toastSeen) {
            toastSeen = toast;
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (screens.isEmpty()) {
            System.out.println("(the app has closed)");
            return;
        }
        Activity screen = screens.peek();
        // The alpha byte is masked off, so 0xFF1565C0 prints as #1565C0.
        System.out.printf("== %s, bar #%06X%n", screen.getClass().getSimpleName(), Screen.barColour(screen) & 0xFFFFFF);
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view prints nothing, and neither does anything under it.
        if (!view.isShown()) {
            return;
        }
        // A card prints as one line: its background colour, then all its shown texts, so a list
        // row reads as a unit.
        if (view instanceof CardView) {
            StringBuilder texts = new StringBuilder();
            collect(view, texts);
            System.out.printf("card #%06X:%s%n", ((CardView) view).getCardBackgroundColor().getDefaultColor() & 0xFFFFFF, texts);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else {
            StringBuilder texts = new StringBuilder();
            collect(view, texts);
            if (texts.length() > 0) {
                // substring(1) drops the leading space that collect puts before every text.
                System.out.println(texts.substring(1));
            }
        }
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        // Empty text views add nothing; an image button adds its content description in brackets.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.append(' ').append(((TextView) view).getText());
        } else if (view instanceof ImageButton) {
            texts.append(" [").append(view.getContentDescription()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
