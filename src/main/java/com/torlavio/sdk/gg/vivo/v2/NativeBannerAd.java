/*
 * Shows a self-rendered vivo native ad as a banner overlay. doInit inflates the
 * activity_native_banner layout, adds it over the activity's content and hides it. doLoad requests
 * a native ad and, on success, keeps the first response, copies its price into revenue and fills
 * the views through canvasView. show refills the views before the inherited show runs, doShow
 * makes the overlay visible, and doHide, also run by the close button, hides it again. Layout and
 * view ids are resolved by name at runtime, so they must exist in the host app's resources.
 */
package com.torlavio.sdk.gg.vivo.v2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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

public class NativeBannerAd extends ViVoAdInst {

    /**
     * The latest loaded ad; canvasView does nothing while it is null.
     */
    private NativeResponse nativeBannerResponse;
    private VivoNativeAdContainer nativeBannerContentView;
    private View nativeBannerView;

    private AQuery mAQuery;

    public NativeBannerAd(){
        recordShowTimeSpace=1000;
    }

    private   VivoNativeAd  nativeBannerAd;

    @Override
    protected void doInit() {
        super.doInit();

        Activity context = MARSDK.getInstance().getContext();
        LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        LayoutInflater inflater = LayoutInflater.from(context);

        nativeBannerView =  inflater.inflate(context.getResources().getIdentifier("activity_native_banner" , "layout", context.getPackageName()), null);

        // Each doInit call adds another banner layer to the activity, so it should run once per
        // activity.
        context.addContentView(nativeBannerView,params);

        nativeBannerContentView=nativeBannerView.findViewById(context.getResources().getIdentifier("mar_banner_layout", "id", context.getPackageName()));

        mAQuery =new AQuery(context);

        // The streamer image is optional. When it is present, its background must be an
        // AnimationDrawable, which is started here.
        ImageView mar_banner_streamer = context.findViewById(context.getResources().getIdentifier("mar_banner_streamer", "id", context.getPackageName()));
        if(mar_banner_streamer!=null){
            AnimationDrawable streamerAnimation = (AnimationDrawable)mar_banner_streamer.getBackground();
            streamerAnimation.start();
        }
        // The banner stays hidden until doShow.
        nativeBannerView.setVisibility(View.GONE);

    }

    @Override
    protected void doLoad(String adId) {
        super.doLoad(adId);

        NativeAdParams.Builder builder=new NativeAdParams.Builder(adId);
        NativeAdParams nativeAdParams=builder.build();

        nativeBannerAd = new VivoNativeAd(MARSDK.getInstance().getContext(), nativeAdParams, new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                Log.d("MARSDK-AD","NativeBannerAd onADLoaded."+list.size());
                // Only the first response is used; an empty list counts as a failed load.
                if(list.size() >=1) {
                    nativeBannerResponse = list.get(0);
                    // The inherited revenue is set from the ad's price before the load is
                    // reported.
                    revenue = nativeBannerResponse.getPrice();

                    // The views are filled before onLoad, so the content is ready when the caller
                    // hears of the load.
                    canvasView();
                    onLoad(true, null);

                }else{
                    onLoad(false, null);
                }
            }

            @Override
            public void onNoAD(AdError error) {
                Log.d("MARSDK-AD","NativeBannerAd onNoAD. code:"+error.getErrorCode()+" msg:"+error.getErrorMsg());
                onLoad(false, null);
            }

            @Override
            public void onClick(NativeResponse response) {
                Log.d("MARSDK-AD","NativeBannerAd onClick");
                NativeBannerAd.this.onClick();
            }

            @Override
            public void onAdShow(NativeResponse response) {
                Log.d("MARSDK-AD","NativeBannerAd onAdShow");
            }
        });



        nativeBannerAd.loadAd();
    }

    private void canvasView(){
        Activity mActivity=MARSDK.getInstance().getContext();

        //fill view
        if(nativeBannerResponse!=null&&nativeBannerView!=null){

            //icon
            if(!TextUtils.isEmpty(nativeBannerResponse.getIconUrl())){
                // The icon and the first big image both load into mar_banner_img, so when both
                // exist the image is the later request on that view. The launcher icon serves as
                // placeholder and error drawable.
                loadImage(mActivity,nativeBannerResponse.getIconUrl(),mActivity.findViewById(mActivity.getResources().getIdentifier("mar_banner_img", "id", mActivity.getPackageName())), ResourceHelper.getResource(mActivity,"R.mipmap.ic_launcher"));

            }

            //image
            if(nativeBannerResponse.getImgUrl()!=null&&nativeBannerResponse.getImgUrl().size()>0&&!TextUtils.isEmpty(nativeBannerResponse.getImgUrl().get(0))){
                loadImage(mActivity,nativeBannerResponse.getImgUrl().get(0),mActivity.findViewById(mActivity.getResources().getIdentifier("mar_banner_img", "id", mActivity.getPackageName())), ResourceHelper.getResource(mActivity,"R.mipmap.ic_launcher"));
            }

            //title text
            if(nativeBannerResponse.getTitle()!=null){
                mAQuery.id(mActivity.getResources().getIdentifier("mar_banner_title", "id", mActivity.getPackageName())).text(nativeBannerResponse.getTitle());
            }
            //desc text
            if(nativeBannerResponse.getDesc()!=null){
                mAQuery.id(mActivity.getResources().getIdentifier("mar_banner_desc", "id", mActivity.getPackageName())).text(nativeBannerResponse.getDesc());
            }

            //button
            Button installBt=mActivity.findViewById(mActivity.getResources().getIdentifier("mar_banner_btn", "id", mActivity.getPackageName()));

            //logo
            if(nativeBannerResponse.getAdLogo()!=null){
                loadImage(mActivity,nativeBannerResponse.getAdLogo(),mActivity.findViewById(mActivity.getResources().getIdentifier("mar_banner_logo", "id", mActivity.getPackageName())), ResourceHelper.getResource(mActivity,"R.mipmap.mar_banner_logo"));
            }

            //close button
            mAQuery.id(mActivity.getResources().getIdentifier("mar_banner_close", "id", mActivity.getPackageName())).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.torlavio.sdk.log.Log.d("MARSDK", "onClick native banner native_close");

                    doHide();
                }
            });

            nativeBannerResponse.registerView(nativeBannerContentView, installBt);
        }

    }
    @Override
    public void show() {
        //show ad code
        canvasView();
        super.show();
    }

    @Override
    protected void doShow() {
        super.doShow();
        // If doInit never inflated the view, the show fails with a message.
        if(nativeBannerView!=null){
            onShow(true, null);
            nativeBannerView.setVisibility(View.VISIBLE);
        }else{
            onShow(false,"nativeBannerView is null.");
        }
    }

    @Override
    protected void doHide() {
        // Unlike doShow, this does not call the super method; it reports onHide and then hides the
        // view.
        onHide();
        if(nativeBannerView!=null)
            nativeBannerView.setVisibility(View.GONE);
    }

    /**
     * Both overloads use Glide with errorImg as both placeholder and error image, so the fallback
     * shows while loading and on failure.
     */
    public void loadImage(Activity activity, Bitmap bitmap, ImageView imageView, int errorImg){
        Glide.with(activity).load(bitmap).error(errorImg).placeholder(errorImg).into(imageView);
    }

    public void loadImage(Activity activity, String url, ImageView imageView, int errorImg){
        Glide.with(activity).load(url).error(errorImg).placeholder(errorImg).into(imageView);
    }
}
