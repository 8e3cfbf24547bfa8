/**
 * Plain stand-in for the channel's sign-in service: while the device reports a network
 * connection it signs in with a local user id, made at the first sign-in and kept in the app's
 * SharedPreferences; otherwise it fails. The answer comes on the main looper.
 */
package com.channel.signin;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class ChannelSignIn {

    public static final int ERROR_NO_NETWORK = -1;

    public interface Callback {
        void onSuccess(String userId);

        void onFailure(int code, String msg);
    }

    public static void login(Context context, final Callback callback) {
        Context app = context.getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        final String userId;
        if (network != null && network.isConnected()) {
            SharedPreferences prefs = app.getSharedPreferences("channel_sign_in", Context.MODE_PRIVATE);
            if (!prefs.contains("user_id")) {
                prefs.edit().putString("user_id", UUID.randomUUID().toString()).apply();
            }
            userId = prefs.getString("user_id", null);
        } else {
            userId = null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (userId != null) {
                    callback.onSuccess(userId);
                } else {
                    callback.onFailure(ERROR_NO_NETWORK, "no network connection");
                }
            }
        });
    }
}
