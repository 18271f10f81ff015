/*
 * Reports whether the device has a live network link by asking the system connectivity service
 * about its Wi-Fi and mobile networks.
 */
package com.ralvovio.world.browser.Services;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionUtils {
    //region -- Public Static Method --//

    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfoWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo netInfoMobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Either network type is enough. A null NetworkInfo, which the device gives for a type it
        // does not support, counts as not connected.
        return (netInfoWifi != null && netInfoWifi.isConnected()) || (netInfoMobile != null && netInfoMobile.isConnected());
    }
    //endregion -- 'End' Public Static Method --//
}
