/*
 * Shows a full-screen native ad from a vivo NativeResponse in an overlay inflated into the current
 * activity. doInit builds the overlay, adds it hidden and starts its streamer animation. doLoad
 * requests an ad and keeps the first response and its price. doShow reads the take flag, fills the
 * overlay through canvasView and makes it visible, and doHide hides it again. The take flag
 * decides whether the close view works at once or only after the ad has been clicked.
 */
package com.torlavio.sdk.gg.vivo.v2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.utils.ResourceHelper;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

public class NativeBigAd extends ViVoAdInst {

    private VivoNativeAd nativeBigAd;
    private NativeResponse nativeBigResponse;

    private View nativeBigView;
    private Button btn_native_big_click;
    private View nativeBigClose;
    private AQuery mAQuery;

    private VivoNativeAdContainer nativeBigContentView;

    /**
     * Set from takePasterDynamic() at each show. When true, the close view stays unclickable until
     * the listener's onClick attaches a close handler.
     */
    private boolean take;

    public NativeBigAd(){
        recordShowTimeSpace = 500L;
    }

	@Override
    protected void doInit() {
        super.doInit();
        Activity mActivity = MARSDK.getInstance().getContext();

        // Detaches the overlay left by an earlier doInit, so a repeated init does not leave an old
        // copy in the activity next to the new one.
        if(nativeBigView!=null && nativeBigView.getParent()!=null){
            ((ViewGroup)nativeBigView.getParent()).removeView(nativeBigView);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // The layout and the ids below are resolved by name at runtime, so the host app must ship
        // resources with exactly these names.
        nativeBigView = inflater.inflate(mActivity.getResources().getIdentifier("activity_big_native", "layout", mActivity.getPackageName()),null);
        mActivity.addContentView(nativeBigView, lp);

        nativeBigContentView = nativeBigView.findViewById(mActivity.getResources().getIdentifier("mar_paster_layout", "id", mActivity.getPackageName()));
        // Searched from the activity root rather than inside nativeBigView. The overlay was added
        // just above, so its button can be found this way.
        btn_native_big_click = mActivity.findViewById(mActivity.getResources().getIdentifier("mar_paster_btn", "id", mActivity.getPackageName()));
        mAQuery = new  AQuery(mActivity);
        // Starts hidden; only doShow makes it visible.
        nativeBigView.setVisibility(View.GONE);


        ImageView mar_paster_streamer = mActivity.findViewById(mActivity.getResources().getIdentifier("mar_paster_streamer","id",mActivity.getPackageName()));
        if(mar_paster_streamer != null){
            // The cast requires the streamer's background to be an AnimationDrawable.
            AnimationDrawable streamerAnimation = (AnimationDrawable) mar_paster_streamer.getBackground();
            streamerAnimation.start();
        }
    }

    @Override
    protected void doLoad(String id) {
        super.doLoad(id);

        NativeAdParams.Builder mBuilder = new NativeAdParams.Builder(id);
        nativeBigAd = new VivoNativeAd(MARSDK.getInstance().getContext(), mBuilder.build(), new NativeAdListener() {
            public void onADLoaded(List<NativeResponse> list) {
                Log.d("MARSDK-AD", "NativeBigAd onADLoaded."+list.size());
                // Only the first response is kept. An empty list is reported as a failed load, and
                // nativeBigResponse keeps whatever it held before.
                if(list.size() >= 1){
                    nativeBigResponse = list.get(0);
                    revenue = nativeBigResponse.getPrice();
                    onLoad(true, null);
                }else{
                    onLoad(false, null);
                }
            }
            public void onNoAD(AdError adError) {
                Log.d("MARSDK-AD", "NativeBigAd onNoAD. code:"+adError.getErrorCode()+" msg:"+adError.getErrorMsg());
                onLoad(false, null);
            }
            public void onClick(NativeResponse nativeResponse) {
                Log.d("MARSDK-AD", "NativeBigAd onClick");
                // Stamps the click time into the same DynamicViVo field that canvasView stamps
                // when take is false.
                DynamicViVo.getInstance().dynamic_lastShow_time = System.currentTimeMillis();
                NativeBigAd.this.onClick();
                // With take true, canvasView made the close view unclickable. Setting a listener
                // here makes it clickable again, so the overlay can be closed only after a click.
                if(take){
                    nativeBigClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hide();
                        }
                    });
                }
            }
            public void onAdShow(NativeResponse nativeResponse) {
                Log.d("MARSDK-AD", "NativeBigAd onAdShow");
            }
        });
        nativeBigAd.loadAd();
    }

    /**
     * Fills the overlay from the loaded response. It does nothing before a successful load or
     * before doInit has created the view.
     */
    private void canvasView(){
        Activity mActivity = MARSDK.getInstance().getContext();

        if(nativeBigResponse != null && nativeBigView != null){
            // The icon and the first big image both target mar_paster_img. When both exist, the
            // image request is issued second and replaces the icon request in Glide.
            if(!TextUtils.isEmpty(nativeBigResponse.getIconUrl())){
                loadImage(mActivity, nativeBigResponse.getIconUrl(), mActivity.findViewById(mActivity.getResources().getIdentifier("mar_paster_img", "id", mActivity.getPackageName())), ResourceHelper.getResource(mActivity, "R.mipmap.ic_launcher"));
            }
            if(nativeBigResponse.getImgUrl() != null && nativeBigResponse.getImgUrl().size()>0){
                if(!TextUtils.isEmpty(nativeBigResponse.getImgUrl().get(0))){
                    loadImage(mActivity, nativeBigResponse.getImgUrl().get(0), mActivity.findViewById(mActivity.getResources().getIdentifier("mar_paster_img", "id", mActivity.getPackageName())), ResourceHelper.getResource(mActivity, "R.mipmap.ic_launcher"));
                }
            }

            // The ad logo arrives as a Bitmap, so this uses the Bitmap overload of loadImage.
            if(nativeBigResponse.getAdLogo() != null){
                loadImage(mActivity, nativeBigResponse.getAdLogo(), mActivity.findViewById(mActivity.getResources().getIdentifier("mar_paster_logo", "id", mActivity.getPackageName())), ResourceHelper.getResource(mActivity, "R.mipmap.mar_paster_logo"));
            }


            // Looked up on every show, because canvasView runs from each doShow.
            nativeBigClose = mActivity.findViewById(mActivity.getResources().getIdentifier("mar_paster_close", "id", mActivity.getPackageName()));
            if(!take){
                DynamicViVo.getInstance().dynamic_lastShow_time = System.currentTimeMillis();
                mAQuery.id(nativeBigClose).clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hide();
                    }
                });
            }else{
                nativeBigClose.setClickable(false);
            }


            // Registers the container and the button with the response. Clicks handled by the SDK
            // then arrive in the listener's onClick above.
            nativeBigResponse.registerView(nativeBigContentView, btn_native_big_click);
        }
    }

    @Override
    protected void doShow() {
        super.doShow();

        // Read before canvasView, because both canvasView and the later click handling branch on
        // it.
        take = DynamicViVo.getInstance().takePasterDynamic();
        canvasView();
        // nativeBigView is null only if doInit never ran; in that case the show is reported as
        // failed.
        if(nativeBigView != null){
            onShow(true, null);
            DynamicViVo.getInstance().dynamic_show_count++;
            nativeBigView.setVisibility(View.VISIBLE);
        }else{
            onShow(false, "nativeBigView is null.");
        }
    }

    /**
     * Reports the hide before the view is hidden. A null view is skipped so that hiding before
     * init does not throw.
     */
    @Override protected void doHide() {
        onHide();
        if(nativeBigView != null){
            nativeBigView.setVisibility(View.GONE);
        }
    }



    /**
     * Glide shows defaultImg while the image loads and keeps it if the load fails.
     */
    public void loadImage(final Activity activity, String url, ImageView imageView, int defaultImg) {
        Glide.with(activity).load(url).error(defaultImg).placeholder(defaultImg).into(imageView);
    }

    public void loadImage(final Activity activity, Bitmap bitmap, ImageView imageView, int defaultImg) {
        Glide.with(activity).load(bitmap).error(defaultImg).placeholder(defaultImg).into(imageView);
    }
}
