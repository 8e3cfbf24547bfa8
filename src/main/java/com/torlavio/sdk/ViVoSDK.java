package com.torlavio.sdk;

import com.channel.signin.ChannelSignIn;
import com.torlavio.sdk.log.Log;

/**
 * The channel's sign-in: success goes to the game through MARSDK.onResult, failure shows the
 * login-failure dialog.
 */
public class ViVoSDK {

    /**
     * Result code of a successful login; the message is the user id.
     */
    public static final int CODE_LOGIN_SUCCESS = 4;

    private static final ViVoSDK instance = new ViVoSDK();

    public static ViVoSDK getInstance() {
        return instance;
    }

    public void login() {
        // Uses MARSDK's activity, so MarMainActivity.onCreate must have run before this.
        ChannelSignIn.login(MARSDK.getInstance().getContext(), new ChannelSignIn.Callback() {
            @Override
            public void onSuccess(String userId) {
                // The game's listener, if one is set, receives code 4 with the user id as the
                // message.
                MARSDK.getInstance().onResult(CODE_LOGIN_SUCCESS, userId);
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e("MARSDK", "login failed. code:" + code + " msg:" + msg);
                // The failure dialog is shown on the same activity the sign-in used.
                ViVoLoginDialog.showDialog(MARSDK.getInstance().getContext());
            }
        });
    }
}
