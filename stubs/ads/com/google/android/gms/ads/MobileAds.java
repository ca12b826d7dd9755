// Stand-in for Google's mobile ads SDK, which is not served here: it serves no ads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /**
     * Never calls the listener. The SDK calls it when initialization completes.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}
