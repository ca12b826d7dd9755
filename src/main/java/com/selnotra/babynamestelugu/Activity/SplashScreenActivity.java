package com.selnotra.babynamestelugu.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.selnotra.babynamestelugu.ProjectUtils.ProjectMethods;
import com.selnotra.babynamestelugu.R;

/**
 * Launcher screen that waits SPLASH_TIME_OUT ms (1 second) and then opens the dashboard.
 */
public class SplashScreenActivity extends Activity {

    /**
     * Duration of wait
     **/
    private static final int SPLASH_TIME_OUT = 1000;

    private final Handler handler = new Handler();

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
 
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // The handler posts to the main thread. finish() in launchHomeScreen removes the splash
        // from the back stack; if the user leaves during the wait, onDestroy drops the callback.
        handler.postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer.
             */
            @Override
            public void run() {
                // This method will be executed once the timer is over
                launchHomeScreen();
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Not called anywhere in these classes.
     */
    public void encryptUrls() {

        ProjectMethods.encryptMessage("URl","");

        ProjectMethods.encryptMessage("URl","");

        ProjectMethods.encryptMessage("URl","");

        ProjectMethods.encryptMessage("URl","");

        ProjectMethods.encryptMessage("URl","");

        ProjectMethods.encryptMessage("URl","");

        ProjectMethods.encryptMessage("URl","");

        ProjectMethods.encryptMessage("URl","");

        ProjectMethods.encryptMessage("URl","");

        ProjectMethods.encryptMessage("URl","");

        ProjectMethods.encryptMessage("URl","");

        ProjectMethods.encryptMessage("URl","");

    }

    public void launchHomeScreen() {
        startActivity(new Intent(SplashScreenActivity.this, DashBoardActviity.class));
        finish();
    }

}
