package com.torlavio.sdk.gg.control;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.log.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Ad controls tuned by the server; the dynamic settings ship as an asset.
 */
public class MggControl {

    private static final String DYNAMIC_FILE = "mgg_dynamic.json";
    private static final MggControl instance = new MggControl();

    public static MggControl getInstance() {
        return instance;
    }

    /**
     * Returns null when the asset is missing or is no JSON object.
     */
    public JSONObject getDynamicInfo() {
        // Requires MARSDK.onAppCreate to have run, since getApplication is null before it. The
        // asset is read again on every call.
        try (InputStream in = MARSDK.getInstance().getApplication().getAssets().open(DYNAMIC_FILE)) {
            // The \A delimiter makes next() return the whole stream as a single token.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (IOException | JSONException e) {
            Log.e("MARSDK", "read " + DYNAMIC_FILE + " failed: " + e.getMessage());
            return null;
        }
    }
}
