/*
 * Shows baby names for the category passed in the "type" extra, read either from the local
 * favorites database or from remote JSON. For remote categories onCreate calls loadAlphabets,
 * which requests a header list; onJsonObjectResponse routes that to prepareHeaders, which fills a
 * horizontal strip, selects the first header and calls CallService. CallService fetches the
 * category's names JSON only while namesJson is empty and stores it there, so later header taps
 * just re-parse that object in prepareNamesData, which hands the rows to displayNames. Tapping a
 * header also shows the preloaded interstitial ad if one is ready, then starts loading the next.
 */
package com.selnotra.babynamestelugu.Activity;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.selnotra.babynamestelugu.Adapter.AlphabetsAdapter;
import com.selnotra.babynamestelugu.Adapter.NamesAdapter;
import com.selnotra.babynamestelugu.Database.DatabaseHelper;
import com.selnotra.babynamestelugu.Pojo.ModelHeaders;
import com.selnotra.babynamestelugu.Pojo.ModelNames;
import com.selnotra.babynamestelugu.ProjectUtils.Enums;
import com.selnotra.babynamestelugu.ProjectUtils.ProjectMethods;
import com.selnotra.babynamestelugu.R;
import com.selnotra.babynamestelugu.Services.APIServiceCall;
import com.selnotra.babynamestelugu.Services.IApiListener;
import com.selnotra.babynamestelugu.Services.RecyclerTouchListener;
import com.selnotra.babynamestelugu.Services.RecyclerviewClickListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IApiListener so APIServiceCall can deliver both the header and the names responses to
 * onJsonObjectResponse, told apart by request code.
 */
public class NamesListActivity extends AppCompatActivity implements IApiListener {


    private RecyclerView namesRecyclerView, recyclerViewAlphabets;
    /**
     * Rows being shown. prepareNamesData clears and refills this same list, while LoadFavorites
     * replaces it with a new one.
     */
    ArrayList<ModelNames> namesArrayList;
    NamesAdapter namesAdapter;
    private AlphabetsAdapter alphabetsAdapter;

    /**
     * Header labels for the horizontal strip, indexed by the position the touch listener reports.
     */
    private ArrayList<ModelHeaders> alphabetsArrayList;

    /**
     * Set to this in onCreate and passed to every APIServiceCall as its callback.
     */
    IApiListener apiListener;

    /**
     * Whole names response for the current type, keyed by header. Once it is set and non-empty,
     * CallService skips the network.
     */
    JSONObject namesJson;
    /**
     * Category label from the intent, compared with string resources to choose URLs, colours and
     * the favorites path; it stays empty when the intent has no extras.
     */
    private String type = "";

    private AdView mAdView;
    /**
     * Interstitial loaded ahead of time. It is null until a load succeeds, and is set back to null
     * after the ad is dismissed or fails to show.
     */
    private InterstitialAd fullScreenAd;

    /**
     * Index of the header most recently tapped in the strip.
     */
    private int positionclicked = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_names_list);

            ProjectMethods.checkPermissions(NamesListActivity.this, ProjectMethods.getRuntimePermissionsList());

            // Must be set before loadAlphabets below creates the first APIServiceCall with it.
            apiListener = this;


            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                type = extras.getString("type");
            }

            namesArrayList = new ArrayList<>();

            namesRecyclerView = findViewById(R.id.recyclerViewNames);
            recyclerViewAlphabets = findViewById(R.id.recyclerViewAlphabets);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle(type);

                // Favorites gets yellow, any type containing R.string.compareStringForColorGirl
                // gets pink, and every other type gets the primary colour.
                if (type.equals(getResources().getString(R.string.Favorites))) {

                    getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.yellow)));
                } else {
                    if (type.contains(getResources().getString(R.string.compareStringForColorGirl))) {
                        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.pink)));
                    } else {
                        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
                    }
                }
            }

            loadBannerAdd();
            loadFullScreenAd();

            // Favorites has no headers, so the strip is hidden and rows come from the database.
            // Other types start the header request and attach the tap handler.
            if (type.equals(getResources().getString(R.string.Favorites))) {
                recyclerViewAlphabets.setVisibility(View.GONE);
                LoadFavorites();
            } else {
                loadAlphabets();
                MainRecyclerViewItemClick();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar up arrow is handled, and it closes the screen; every item is reported
        // as consumed by returning true.
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
        }
        return true;
    }

    /**
     * Loads names for one header. With a cached namesJson it parses at once. Otherwise it maps
     * type to one of six ProjectMethods constants, passes that through decryptMessage, and
     * requests it with code getSpreadSheetData, carrying header so the response is parsed for that
     * header. Offline it shows a toast and leaves the list unchanged.
     */
    private void CallService(String header) {
        try {
            if (ProjectMethods.haveNetworkConnection(NamesListActivity.this)) {

                if (namesJson != null && namesJson.length() > 0) {
                    prepareNamesData(header);
                } else {
                    // Stays empty for a type outside the six list labels; Favorites never reaches
                    // this method.
                    String url = "";
                    if (type.equals(getResources().getString(R.string.BoyNames))) {
                        url = ProjectMethods.BoyNames;
                    } else if (type.equals(getResources().getString(R.string.StarNamesBoy))) {
                        url = ProjectMethods.StarNamesBoy;
                    } else if (type.equals(getResources().getString(R.string.TwinNamesBoys))) {
                        url = ProjectMethods.TwinNamesBoys;
                    } else if (type.equals(getResources().getString(R.string.GirlNames))) {
                        url = ProjectMethods.GirlNames;
                    } else if (type.equals(getResources().getString(R.string.StarNamesGirl))) {
                        url = ProjectMethods.StarNamesGirl;
                    } else if (type.equals(getResources().getString(R.string.TwinNamesGirls))) {
                        url = ProjectMethods.TwinNamesGirls;
                    }


                    APIServiceCall apiServiceCall = new APIServiceCall(this, apiListener, true);
                    apiServiceCall.jsonObjectRequest(Enums.RequestType.GET, ProjectMethods.decryptMessage(url), Enums.RequestCode.getSpreadSheetData, null, header);
                }
            } else {
                Toast.makeText(this, "No internet connection !", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Attaches the header tap handler. It records and highlights the tapped position, and when
     * online it shows the ready interstitial, starts loading a replacement, and fetches or
     * re-parses names for that header. Offline taps only move the highlight.
     */
    private void MainRecyclerViewItemClick() {

        try {
            recyclerViewAlphabets.addOnItemTouchListener(new RecyclerTouchListener(this, new RecyclerviewClickListener() {

                @Override
                public void OnRecyclerItemClick(View view, int position) {

                    positionclicked = position;
                    alphabetsAdapter.setSelectedItem(position);

                    if (ProjectMethods.haveNetworkConnection(NamesListActivity.this)) {

                        // show() runs only on a loaded ad; the dismiss and failure callbacks clear
                        // the field afterwards.
                        if (fullScreenAd != null) {
                            fullScreenAd.show(NamesListActivity.this);
                        }

                        // Starts the next load at once so an ad may be ready by the next tap; a
                        // successful load overwrites fullScreenAd.
                        loadFullScreenAd();

                        // The position indexes alphabetsArrayList, the same list the adapter was
                        // built from in prepareHeaders.
                        CallService(alphabetsArrayList.get(position).header);
                    }
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Requests an interstitial using the unit id in R.string.FullscreenId. The result arrives
     * later in onAdLoaded, which stores it and attaches show callbacks, or in onAdFailedToLoad,
     * which only logs. The SDK initialisation callback does nothing.
     */
    private void loadFullScreenAd() {


        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getResources().getString(R.string.FullscreenId), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The fullScreenAd reference will be null until
                        // an ad is loaded.
                        fullScreenAd = interstitialAd;
                        Log.e("FullScreen Ad", "onAdLoaded");


                        fullScreenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time, unless a newer ad has been loaded since.
                                if (fullScreenAd == interstitialAd) {
                                    fullScreenAd = null;
                                }
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time, unless a newer ad has been loaded since.
                                if (fullScreenAd == interstitialAd) {
                                    fullScreenAd = null;
                                }
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.e("FullScreen Ad", loadAdError.toString());
                    }
                });

    }

    /**
     * Picks the header URL for type from six ProjectMethods constants, runs it through
     * decryptMessage, and requests it with code getHeaders. The header argument is empty because
     * this response carries the header list, not names.
     */
    private void loadAlphabets() {

        alphabetsArrayList = new ArrayList<>();

        String url = "";
        if (type.equals(getResources().getString(R.string.BoyNames))) {
            url = ProjectMethods.BoyNames_Headers;
        } else if (type.equals(getResources().getString(R.string.StarNamesBoy))) {
            url = ProjectMethods.StarNamesBoys_Headers;
        } else if (type.equals(getResources().getString(R.string.TwinNamesBoys))) {
            url = ProjectMethods.TwinNamesBoys_Headers;
        } else if (type.equals(getResources().getString(R.string.GirlNames))) {
            url = ProjectMethods.GirlNames_Headers;
        } else if (type.equals(getResources().getString(R.string.StarNamesGirl))) {
            url = ProjectMethods.StarNamesGirl_Headers;
        } else if (type.equals(getResources().getString(R.string.TwinNamesGirls))) {
            url = ProjectMethods.TwinNamesGirls_Headers;
        }

        APIServiceCall apiServiceCall = new APIServiceCall(this, apiListener, true);
        apiServiceCall.jsonObjectRequest(Enums.RequestType.GET, ProjectMethods.decryptMessage(url), Enums.RequestCode.getHeaders, null, "");
    }


    /**
     * Expects a "Headers" array of objects, each holding a "header" string; null or empty objects
     * are skipped. A non-empty result gets a new adapter on a horizontal layout, position 0 is
     * highlighted and its names are loaded, so the first header shows without a tap. An empty
     * array clears the list and shows a toast. A missing "Headers" key throws JSONException before
     * anything is cleared, so the strip stays as it was.
     */
    public void prepareHeaders(JSONObject response) {

        try {
            JSONArray jsonArray = response.getJSONArray("Headers");
            if (jsonArray.length() > 0) {

                alphabetsArrayList.clear();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    if (jsonObject != null && jsonObject.length() > 0) {
                        ModelHeaders modelHeaders = new ModelHeaders();
                        modelHeaders.header = jsonObject.getString("header");
                        alphabetsArrayList.add(modelHeaders);
                    }
                }

                // Can still be zero if every entry was empty; then nothing is shown and no names
                // are requested.
                if (alphabetsArrayList.size() > 0) {
                    alphabetsAdapter = new AlphabetsAdapter(NamesListActivity.this, alphabetsArrayList, type);
                    LinearLayoutManager horizontalLayoutManager
                            = new LinearLayoutManager(NamesListActivity.this, RecyclerView.HORIZONTAL, false);

                    recyclerViewAlphabets.setLayoutManager(horizontalLayoutManager);
                    recyclerViewAlphabets.setHasFixedSize(true);
                    recyclerViewAlphabets.setItemAnimator(new DefaultItemAnimator());
                    recyclerViewAlphabets.setAdapter(alphabetsAdapter);

                    alphabetsAdapter.setSelectedItem(0);
                    CallService(alphabetsArrayList.get(0).header);
                }

            } else {

                Toast.makeText(NamesListActivity.this, "No data found !", Toast.LENGTH_SHORT).show();

                alphabetsArrayList.clear();
                if (alphabetsAdapter != null) {
                    alphabetsAdapter.notifyDataSetChanged();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads namesJson[header] as an array of rows. Each row holds the name under the header key
     * itself and, optionally, its meaning under header + "Meaning". Example: for header "X" the
     * fields read are "X" and "XMeaning". A row whose "X" is "" is dropped, and a row without
     * "XMeaning" gets an empty meaning. A missing header array or row field throws JSONException,
     * which is printed.
     */
    public void prepareNamesData(String header) {

        try {
            JSONArray jsonArray = namesJson.getJSONArray(header);
            if (jsonArray.length() > 0) {
                // Clears the same list object the current adapter holds before refilling it.
                namesArrayList.clear();
                ModelNames modelNames;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    if (jsonObject != null && jsonObject.length() > 0) {
                        modelNames = new ModelNames();

                        if (!jsonObject.getString(header).equals("")) {

                            modelNames.name = jsonObject.getString(header);

                            if (jsonObject.has(header + "Meaning")) {
                                modelNames.meaning = jsonObject.getString(header + "Meaning");
                            } else {
                                modelNames.meaning = "";
                            }

                            namesArrayList.add(modelNames);
                        }
                    }
                }

                displayNames();

            } else {
                Toast.makeText(NamesListActivity.this, "No data found !", Toast.LENGTH_SHORT).show();
                namesArrayList.clear();
                if (namesAdapter != null) {
                    namesAdapter.notifyDataSetChanged();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a new NamesAdapter and vertical layout manager on each call rather than updating the
     * existing adapter; with an empty list it does nothing.
     */
    void displayNames() {
        if (namesArrayList.size() > 0) {
            namesAdapter = new NamesAdapter(NamesListActivity.this, namesArrayList, type);
            LinearLayoutManager verticalLayout = new LinearLayoutManager(NamesListActivity.this);
            namesRecyclerView.setLayoutManager(verticalLayout);
            namesRecyclerView.setHasFixedSize(true);
            namesRecyclerView.setItemAnimator(new DefaultItemAnimator());
            namesRecyclerView.setAdapter(namesAdapter);
        }
    }

    /**
     * Reads every saved row from DatabaseHelper.getAllBabyNames, copies the "name" and "meaning"
     * columns into a new list, and displays it. A missing column makes getColumnIndexOrThrow
     * throw, which the outer catch prints. An empty cursor only shows a toast, and it is still
     * closed.
     */
    private void LoadFavorites() {

        try {
            DatabaseHelper databaseHelper = new DatabaseHelper(NamesListActivity.this);
            Cursor cursor = databaseHelper.getAllBabyNames();

            if (cursor != null) {
                if (cursor.getCount() > 0) {

                    // A fresh list; on the favorites path no names adapter exists yet to hold the
                    // old one.
                    namesArrayList = new ArrayList<>();

                    cursor.moveToFirst();
                    // Walks every row from first to last; the cursor is closed below.
                    while (cursor.isAfterLast() == false) {
                        String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                        String meaning = cursor.getString(cursor.getColumnIndexOrThrow("meaning"));

                        ModelNames names = new ModelNames();
                        names.name = name;
                        names.meaning = meaning;

                        namesArrayList.add(names);
                        cursor.moveToNext();
                    }

                    displayNames();

                } else
                    Toast.makeText(NamesListActivity.this, "No data found !", Toast.LENGTH_SHORT).show();
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same banner setup as the dashboard: empty SDK initialisation callback, then an immediate
     * request into the layout's adView.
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
     * Single callback for both requests. getHeaders goes to prepareHeaders; getSpreadSheetData is
     * first stored in namesJson and then parsed for the header passed through from CallService. A
     * null or empty object shows a toast and leaves earlier data in place.
     */
    @Override
    public void onJsonObjectResponse(JSONObject response, Enums.RequestCode requestCode, String header) {

        if (response != null && response.length() > 0) {

            if (requestCode == Enums.RequestCode.getHeaders) {
                prepareHeaders(response);
            } else if (requestCode == Enums.RequestCode.getSpreadSheetData) {
                // Must come before the parse, because prepareNamesData reads namesJson, not the
                // response argument.
                namesJson = response;
                prepareNamesData(header);
            }
        } else {
            Toast.makeText(NamesListActivity.this, "No data found !", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onErrorResponse() {
        // Error callback from IApiListener; it only shows a toast, so the lists keep whatever they
        // showed before.
        Toast.makeText(NamesListActivity.this, "Something went wrong..!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only forwards to the superclass; this screen does nothing with the results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
