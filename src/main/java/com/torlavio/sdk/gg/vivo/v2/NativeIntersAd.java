/*
 * Shows a native interstitial from a vivo NativeResponse in a full-screen overlay added to the
 * current activity. doInit inflates the overlay and adds it hidden. doLoad keeps the first
 * response and its price. doShow reads the take flag, fills icon, big image, title, description
 * and logo through canvasView, starts the button animation and shows the overlay. Any ad click
 * reports the click and then hides the overlay. When take is true, the close view does not
 * respond, so the shown code closes the overlay only through an ad click or a caller's hide.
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

public class NativeIntersAd extends ViVoAdInst {

    private VivoNativeAd nativeIntersAd;
    private NativeResponse nativeIntersResponse;

    private View nativeIntersView;
    private View nativeMoreClose;
    private View install_btn;
    private AQuery mAQuery;

    private VivoNativeAdContainer nativeIntersContentView;

    private ImageView mar_inters_click_img;

    /**
     * Set from takeIntersDynamic() at each show. It controls whether mar_inters_close closes the
     * overlay.
     */
    private boolean take =false;

    public NativeIntersAd(){
        recordShowTimeSpace = 500;
    }
	@Override
    protected void doInit() {
        super.doInit();
        Activity mActivity = MARSDK.getInstance().getContext();

        mAQuery = new AQuery(mActivity);
        // Removes an overlay left by an earlier doInit before a new one is inflated and added.
        if(nativeIntersView!=null && nativeIntersView.getParent()!=null){
            ((ViewGroup)nativeIntersView.getParent()).removeView(nativeIntersView);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // The layout name and the ids are resolved at runtime, so the host app must provide
        // resources with these names.
        nativeIntersView = inflater.inflate(mActivity.getResources().getIdentifier("activity_more_native", "layout", mActivity.getPackageName()),null);
        mActivity.addContentView(nativeIntersView, lp);

        nativeIntersContentView = nativeIntersView.findViewById(mActivity.getResources().getIdentifier("mar_inters_layout", "id", mActivity.getPackageName()));

        // Found through the activity after addContentView, so it reaches the overlay's button
        // background. canvasView animates it on each show.
        mar_inters_click_img = mActivity.findViewById(mActivity.getResources().getIdentifier("mar_inters_btn_bg","id",mActivity.getPackageName()));
        nativeIntersView.setVisibility(View.GONE);
    }
    @Override
    protected void doLoad(String id) {
        super.doLoad(id);
        NativeAdParams.Builder mBuilder = new NativeAdParams.Builder(id);
        nativeIntersAd = new VivoNativeAd(MARSDK.getInstance().getContext(), mBuilder.build(), new NativeAdListener() {
            public void onADLoaded(List<NativeResponse> list) {
                Log.d("MARSDK-AD", "NativeIntersAd onADLoaded."+list.size());
                // An empty list is reported as a failed load. The previous response stays in
                // nativeIntersResponse.
                if(list.size() >= 1){
                    nativeIntersResponse = list.get(0);
                    revenue = nativeIntersResponse.getPrice();
                    onLoad(true, null);
                }else{
                    onLoad(false, null);
                }
            }
            public void onNoAD(AdError adError) {
                Log.d("MARSDK-AD", "NativeIntersAd onNoAD. code:"+adError.getErrorCode()+" msg:"+adError.getErrorMsg());
                onLoad(false, null);
            }
            public void onClick(NativeResponse nativeResponse) {
                Log.d("MARSDK-AD", "NativeIntersAd onClick");
                // Records the click time in DynamicViVo. The take branches below differ only in
                // their log text.
                DynamicViVo.getInstance().dynamic_inters_lastTime = System.currentTimeMillis();
                if(take){
                    Log.d("MARSDK-AD", "onAdClicked: 1");
                }else{
                    Log.d("MARSDK-AD", "onAdClicked:2 ");
                }
                NativeIntersAd.this.onClick();
                // Every click hides the overlay after the click is reported. With take true, this
                // is the close path shown here, because the close view was made unclickable.
                hide();
            }
            public void onAdShow(NativeResponse nativeResponse) {
                Log.d("MARSDK-AD", "NativeIntersAd onAdShow");
            }
        });
        nativeIntersAd.loadAd();
    }

    private void canvasView(){
        Activity mActivity = MARSDK.getInstance().getContext();
        // Does nothing until a load succeeded and doInit created the overlay.
        if(nativeIntersResponse != null && nativeIntersView != null){
            // The icon and the big image go to separate views, unlike the big-ad overlay, so both
            // can show at once.
            if(!TextUtils.isEmpty(nativeIntersResponse.getIconUrl())){
                loadImage(mActivity, nativeIntersResponse.getIconUrl(), mActivity.findViewById(mActivity.getResources().getIdentifier("mar_inters_icon_img", "id", mActivity.getPackageName())), ResourceHelper.getResource(mActivity, "R.mipmap.ic_launcher"));
            }
            if(nativeIntersResponse.getImgUrl() != null && nativeIntersResponse.getImgUrl().size()>0){
                if(!TextUtils.isEmpty(nativeIntersResponse.getImgUrl().get(0))){
                    loadImage(mActivity, nativeIntersResponse.getImgUrl().get(0), mActivity.findViewById(mActivity.getResources().getIdentifier("mar_inters_big_img", "id", mActivity.getPackageName())), ResourceHelper.getResource(mActivity, "R.mipmap.ic_launcher"));
                }
            }
            // A null title or description leaves the text from an earlier show in the reused view.
            if(nativeIntersResponse.getTitle() != null){
                mAQuery.id(mActivity.getResources().getIdentifier("mar_inters_title", "id", mActivity.getPackageName())).text(nativeIntersResponse.getTitle());
            }
            if(nativeIntersResponse.getDesc() != null){
                mAQuery.id(mActivity.getResources().getIdentifier("mar_inters_desc", "id", mActivity.getPackageName())).text(nativeIntersResponse.getDesc());
            }
            // The logo is a Bitmap, so the Bitmap overload of loadImage is used.
            if(nativeIntersResponse.getAdLogo() != null){
                loadImage(mActivity, nativeIntersResponse.getAdLogo(), mActivity.findViewById(mActivity.getResources().getIdentifier("mar_inters_ad_logo", "id", mActivity.getPackageName())), ResourceHelper.getResource(mActivity, "R.mipmap.mar_paster_logo"));
            }

            // install_btn is the click area passed to registerView below.
            install_btn = mActivity.findViewById(mActivity.getResources().getIdentifier("mar_inters_click_btn", "id", mActivity.getPackageName()));
            nativeMoreClose = mActivity.findViewById(mActivity.getResources().getIdentifier("mar_inters_close", "id", mActivity.getPackageName()));
            // If an earlier show attached this listener, a later show with take true still
            // disables the view through setClickable(false).
            if(!take){
                nativeMoreClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hide();
                    }
                });
            }else{
                nativeMoreClose.setClickable(false);
            }

            // The cast needs an AnimationDrawable background. The animation is restarted on each
            // show.
            if(mar_inters_click_img!=null){
                AnimationDrawable mar_inters_click_btnAnimation = (AnimationDrawable) mar_inters_click_img.getBackground();
                mar_inters_click_btnAnimation.start();
            }

            // Ties the container and the install button to the response, so the SDK's click
            // callback reaches the listener's onClick.
            nativeIntersResponse.registerView(nativeIntersContentView, install_btn);
        }
    }

    @Override
    protected void doShow() {
        super.doShow();

        // Must be read before canvasView, which decides the close behaviour from it.
        take = DynamicViVo.getInstance().takeIntersDynamic();
        canvasView();
        if(nativeIntersView != null){
            // The counter is raised before the view becomes visible and before onShow is reported.
            DynamicViVo.getInstance().dynamic_inters_show++;
            nativeIntersView.setVisibility(View.VISIBLE);
            onShow(true, null);
        }else{
            onShow(false, "nativeIntersView is null.");
        }
    }

    /**
     * Reports onHide first. Then it hides the overlay if doInit created it.
     */
    @Override protected void doHide() {
        onHide();
        if(nativeIntersView != null ){
            nativeIntersView.setVisibility(View.GONE);
        }
    }




    /**
     * Glide shows defaultImg as placeholder and as the error image.
     */
    public void loadImage(final Activity activity, String url, ImageView imageView, int defaultImg) {
        Glide.with(activity).load(url).error(defaultImg).placeholder(defaultImg).into(imageView);
    }

    /**
     * The overload used for the ad logo Bitmap.
     */
    public void loadImage(final Activity activity, Bitmap bitmap, ImageView imageView, int defaultImg) {
        Glide.with(activity).load(bitmap).error(defaultImg).placeholder(defaultImg).into(imageView);
    }
}
