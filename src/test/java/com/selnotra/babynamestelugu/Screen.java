package com.selnotra.babynamestelugu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app's screens as a person does, for AppStart and the tests.
 */
public class Screen {

    /**
     * Grants the permissions that the manifest asks for, as installing the app does with these.
     */
    public static void install() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Only the requested permissions are granted, so one missing from the manifest stays
        // denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /**
     * The action bar's colour: the bar keeps the drawable it was given in a field of its own.
     */
    public static int barColour(Activity activity) throws Exception {
        // Reads ActionBarContainer's private field mBackground and needs a ColorDrawable there.
        // Another drawable or field name fails here.
        View bar = activity.findViewById(androidx.appcompat.R.id.action_bar_container);
        Field background = bar.getClass().getDeclaredField("mBackground");
        background.setAccessible(true);
        return ((ColorDrawable) background.get(bar)).getColor();
    }

    /**
     * Runs the main looper until no progress dialog shows, that is until the server has answered.
     */
    public static void settle() throws InterruptedException {
        // A ten-second cap keeps a server that never answers from hanging the run. The dialog may
        // then still be showing.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // Only the latest dialog counts. If no dialog was ever shown, this returns after one
            // idle.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog == null || !dialog.isShowing() || System.currentTimeMillis() > deadline) {
                return;
            }
            // The sleep gives Volley's threads time to deliver, and the answer reaches the main
            // looper as a message.
            Thread.sleep(20);
        }
    }

    /**
     * The first view shown under root whose text or content description is the label.
     */
    public static View find(View root, String label) {
        // Hidden views and everything under them are skipped.
        if (!root.isShown()) {
            return null;
        }
        // A TextView matches by its text only, never by its content description.
        CharSequence text = root instanceof TextView ? ((TextView) root).getText() : root.getContentDescription();
        if (text != null && label.contentEquals(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A tap: a click on a view that takes clicks, else a touch on the list it stands in.
     */
    public static void tap(View view) {
        // Clickable views get a click. List rows, which take taps through RecyclerTouchListener,
        // get a touch instead.
        if (view.isClickable()) {
            view.performClick();
        } else {
            ViewParent list = view.getParent();
            // A view that is not clickable must sit inside a RecyclerView, or this walk ends in a
            // NullPointerException.
            while (!(list instanceof RecyclerView)) {
                list = list.getParent();
            }
            int[] at = new int[2];
            int[] listAt = new int[2];
            view.getLocationInWindow(at);
            ((View) list).getLocationInWindow(listAt);
            // The view's centre in the list's coordinates: a row 100 wide at window x 0, in a list
            // at x 0, is touched at x 50.
            float x = at[0] - listAt[0] + view.getWidth() / 2f;
            float y = at[1] - listAt[1] + view.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            ((View) list).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            ((View) list).dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
        // Runs posted work, such as the click's effects, before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
