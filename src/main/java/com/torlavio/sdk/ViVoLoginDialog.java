/*
 * Shows a non-cancelable login-failure prompt through an inner AlertDialog sized to the screen.
 * The exit button ends the process and the retry button calls the ViVoSDK login. A static showing
 * flag, set by showDialog and cleared by dismiss or retry, keeps a second prompt from opening
 * while one is up.
 */
package com.torlavio.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.torlavio.sdk.utils.ResourceHelper;

public class ViVoLoginDialog extends Dialog {

    /**
     * The dialog actually shown; the Dialog superclass itself is never shown here.
     */
    private AlertDialog alertDialog;
    private static boolean showing = false;

    public ViVoLoginDialog(Context context) {
        super(context, ResourceHelper.getIdentifier(context, "R.style.mar_permission_dialog"));

        alertDialog = new AlertDialog.Builder(context).create();
        // Back presses and outside touches do not close it, so only the two buttons leave it.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
    }

    private void doShow(Activity activity) {
        // AlertDialog builds its own layout when first shown, so the width and content view are
        // applied after show() to replace it.
        alertDialog.show();
        //区别横竖屏
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        float widthRatio = 0.9f;
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            widthRatio = 0.6f;
        }
        // E.g. a 1080-pixel-wide portrait screen gives 972 pixels; a 2340-pixel-wide landscape
        // screen at 0.6 gives 1404. The cast truncates any fraction.
        params.width = (int) (dm.widthPixels * widthRatio);
        alertDialog.getWindow().setAttributes(params);

        Window window = alertDialog.getWindow();
        //取消默认背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(ResourceHelper.getIdentifier(activity, "R.layout.vivo_dia_login_fail"));
        initView(window);

    }

    private void initView(Window window) {
        Button exit = (Button) ResourceHelper.getViewByWindow(window, "R.id.vivo_exit_game");
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitTheGame();
            }
        });
        Button retry = (Button) ResourceHelper.getViewByWindow(window, "R.id.vivo_login");
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLogin();
            }
        });
    }

    @Override
    public void dismiss() {
        showing = false;
        if (alertDialog == null) {
            return;
        }
        try {
            alertDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void exitTheGame() {
        // Finishes the activity the SDK holds, then ends the whole process.
        MARSDK.getInstance().getContext().finish();
        System.exit(0);

    }

    private void toLogin() {
        ViVoSDK.getInstance().login();
        showing = false;
        // Clearing showing first lets a later showDialog open a new prompt.
        alertDialog.dismiss();
    }


    public static void showDialog(Activity activity) {

        if (showing) {
            Log.d("MARSDK", "network dialog is showing");
            return;
        }
        showing = true;
        ViVoLoginDialog dialog = new ViVoLoginDialog(activity);
        dialog.doShow(activity);

    }

}
