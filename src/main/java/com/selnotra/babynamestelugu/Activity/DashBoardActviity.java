/*
 * Home screen that turns taps on ten text views into navigation. Seven of them open
 * NamesListActivity with a "type" extra taken from a string resource, and the other three open the
 * more-apps link, the store page for rating, or a share sheet. onCreate sets the fullscreen window
 * before super.onCreate and setContentView, passes the permission list to ProjectMethods, loads a
 * banner ad, and then registers this activity as the single click listener for every view.
 * Exceptions in onCreate and in the outbound intents are caught and only printed, so a failing
 * step does not close the screen.
 */
package com.selnotra.babynamestelugu.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.selnotra.babynamestelugu.ProjectUtils.ProjectMethods;
import com.selnotra.babynamestelugu.R;

/**
 * Implements View.OnClickListener so one onClick can serve all ten views, telling them apart by
 * view id.
 */
public class DashBoardActviity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Navigation views from activity_dashboard; each is bound in onCreate and sends its clicks to
     * onClick.
     */
    private TextView txtFavorites, txtStarNamesBoy, txtStarNamesGirl, txtMoreApps, txtRateApp, txtShareApp, txtTwinGirlsNames, txtTwinBoysNames, txtBoyNames, txtGirlNames;


    /**
     * Banner view from the layout, filled by loadBannerAdd.
     */
    private AdView mAdView;

    /**
     * Called when the activity is first created.
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Window features must be requested before setContentView adds content, or the
            // framework throws; the flags hide the status bar.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_dashboard);


            // Hands the runtime permission list from ProjectMethods to its checker;
            // onRequestPermissionsResult below only passes results on to the superclass.
            ProjectMethods.checkPermissions(DashBoardActviity.this, ProjectMethods.getRuntimePermissionsList());

            // Has to come after setContentView, because loadBannerAdd looks up the ad view in the
            // inflated layout.
            loadBannerAdd();


            txtFavorites = findViewById(R.id.txtFavorites);
            txtBoyNames = findViewById(R.id.txtBoyNames);
            txtGirlNames = findViewById(R.id.txtGirlNames);
            txtTwinBoysNames = findViewById(R.id.txtTwinBoysNames);
            txtTwinGirlsNames = findViewById(R.id.txtTwinGirlsNames);
            txtStarNamesBoy = findViewById(R.id.txtStarNamesBoy);
            txtStarNamesGirl = findViewById(R.id.txtStarNamesGirl);
            txtMoreApps = findViewById(R.id.txtMoreApps);
            txtShareApp = findViewById(R.id.txtShareApp);
            txtRateApp = findViewById(R.id.txtRateApp);


            // One listener for all ten views; onClick switches on the clicked view's id.
            txtFavorites.setOnClickListener(this);
            txtBoyNames.setOnClickListener(this);
            txtGirlNames.setOnClickListener(this);
            txtTwinBoysNames.setOnClickListener(this);
            txtTwinGirlsNames.setOnClickListener(this);
            txtStarNamesBoy.setOnClickListener(this);
            txtStarNamesGirl.setOnClickListener(this);
            txtMoreApps.setOnClickListener(this);
            txtShareApp.setOnClickListener(this);
            txtRateApp.setOnClickListener(this);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {

        // Built before the switch and used by the seven list cases. Each sets "type" to a resource
        // string, which NamesListActivity compares against the same resources to choose its data
        // source and action bar colour. For example, tapping txtGirlNames passes
        // R.string.GirlNames, so the list screen requests the girl-name headers.
        Intent intent = new Intent(DashBoardActviity.this, NamesListActivity.class);

        switch (view.getId()) {

            case R.id.txtFavorites:
                // The Favorites label makes NamesListActivity read the local database instead of
                // the network.
                intent.putExtra("type", getResources().getString(R.string.Favorites));
                startActivity(intent);
                break;

            case R.id.txtBoyNames:
                intent.putExtra("type", getResources().getString(R.string.BoyNames));
                startActivity(intent);
                break;

            case R.id.txtGirlNames:
                intent.putExtra("type", getResources().getString(R.string.GirlNames));
                startActivity(intent);
                break;

            case R.id.txtTwinBoysNames:
                intent.putExtra("type", getResources().getString(R.string.TwinNamesBoys));
                startActivity(intent);
                break;

            case R.id.txtTwinGirlsNames:
                intent.putExtra("type", getResources().getString(R.string.TwinNamesGirls));
                startActivity(intent);
                break;

            case R.id.txtStarNamesBoy:
                intent.putExtra("type", getResources().getString(R.string.StarNamesBoy));
                startActivity(intent);
                break;

            case R.id.txtStarNamesGirl:
                intent.putExtra("type", getResources().getString(R.string.StarNamesGirl));
                startActivity(intent);
                break;

            case R.id.txtMoreApps:
                OpenMoreAppsMethod();
                break;

            case R.id.txtRateApp:
                // The market scheme needs a store app on the device; without one startActivity
                // throws ActivityNotFoundException, which is caught here.
                try {
                    Intent rateInt = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + getPackageName()));
                    startActivity(rateInt);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.txtShareApp:
                shareApp();
                break;

        }
    }

    /**
     * Sends plain text through the system chooser: the subject is the app name and the body is a
     * recommendation line plus a Play Store link built from this package name. shareBody is empty,
     * so the text begins with a newline.
     */
    private void shareApp() {
        try {

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "";
            String shareSub = getResources().getString(R.string.app_name);
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                    shareSub);

            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody
                    + "\n" + "Let me recommend you this application" + "\n\n"
                    + "https://play.google.com/store/apps/details?id="
                    + this.getPackageName());
            startActivity(Intent.createChooser(sharingIntent,
                    "Share this app !"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts the Mobile Ads SDK with an empty completion callback and requests a banner straight
     * away without waiting for initialisation; findViewById only works once the layout is set.
     */
    @SuppressLint("MissingPermission")
    private void loadBannerAdd() {

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }

        });


        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);
    }


    /**
     * Opens the link in R.string.MoreApps only when ProjectMethods reports a network connection,
     * and otherwise shows a long toast. Errors such as no app able to handle the link are caught
     * and printed.
     */
    private void OpenMoreAppsMethod() {

        try {
            if (ProjectMethods.haveNetworkConnection(DashBoardActviity.this)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.MoreApps))));
            } else {
                Toast.makeText(this, "No Internet Connection..!", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only forwards to the superclass; the dashboard takes no action on grant or denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
