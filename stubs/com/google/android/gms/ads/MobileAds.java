/* Stand-in for Google's ads SDK (not served here; ad services are not rebuilt): only the member this plugin calls. */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static Context application;

    public static void initialize(Context context) {
        application = context.getApplicationContext();
    }
}
