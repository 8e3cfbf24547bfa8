/*
 * Decides whether a simulated interstitial or a simulated big-image paster may appear now, using
 * limits read once from the JSON that MggControl.getDynamicInfo() returns. Each take method first
 * calls getDynamicViVoInfo. It then checks in order the switch, the start number, the interval
 * time, the max number and the interval number, and stops at the first gate that blocks. The
 * counters are public fields shared through the singleton. On success a take method raises its
 * show count and resets its skip counter, while the start totals and last-show times it compares
 * against are only read here.
 */
package com.torlavio.sdk.gg.vivo.v2;

import com.torlavio.sdk.gg.control.MggControl;
import com.torlavio.sdk.log.Log;

import org.json.JSONObject;

public class DynamicViVo {
    private final String TAG="MARSDK-ViVo";

    /**
     * Skip counter for the paster interval-number gate. It grows on each call that reaches that
     * gate and goes back to 0 when a paster is granted.
     */
    public  int dynamic_native_paster_num;//被服务器间隔次数
    public  int dynamic_show_count;//仿真出现的次数
    public  long dynamic_lastShow_time=0L;//仿真上一次出现的时间 --

    private boolean dynamic_nativeInters_switch; //控制仿真插屏开关
    private int dynamic_nativeInters_startNumber; //控制仿真插屏开启数
    private int dynamic_nativeInters_maxNumber; //控制仿真插屏最大数
    private int dynamic_nativeInters_intervalTime; //控制仿真插屏间隔时间
    private int dynamic_nativeInters_intervalNumber; //控制仿真插屏间隔次数

    public boolean dynamic_nativePaster_switch; //控制仿真大图开关
    public boolean dynamic_nativePaster_maskSwitch; //控制仿真大图蒙层（true：有；false：无）
    public int dynamic_nativePaster_heightRatio; //控制仿真大图高度位置 0-100 (百分比)
    public int dynamic_nativePaster_startNumber; //控制仿真大图开启数
    public int dynamic_nativePaster_intervalTime; //控制仿真大图间隔时间
    public int dynamic_nativePaster_maxNumber;   //控制仿真大图最大数
    public int dynamic_nativePaster_intervalNumber; //控制仿真大图间隔次数
    public String dynamic_nativePaster_type=""; //控制仿真大图种类

    public  int dynamic_inters_count;//仿真插屏次数
    public  long dynamic_inters_lastTime=0;//仿真插屏上一次播放的时间 --
    public  int dynamic_inters_num=0; //仿真插屏推迟次数 --
    public  int dynamic_inters_show=0; //服务器总触发次数 --

    public  int dynamic_count;//仿真大图次数


    /**
     * Lazily created shared instance. The constructor is public, so an object built directly keeps
     * its own counters and parse flag.
     */
    private static DynamicViVo instance;
    public DynamicViVo(){}
    public static DynamicViVo getInstance() {
        if(instance==null){
            instance=new DynamicViVo();
        }
        return instance;
    }

    /**
     * Set after the first successful parse, so later calls keep the first limits and do not read
     * the JSON again.
     */
    private boolean isParse=false;
    public boolean getDynamicViVoInfo(){
        JSONObject dynamicJO= MggControl.getInstance().getDynamicInfo();
        // A null config returns false every time, even after an earlier parse, so both take
        // methods refuse while MggControl returns null.
        if(dynamicJO==null){
            Log.e(TAG,"getDynamicInfo fail");
            return false;
        }
        if(isParse)return true;
        //仿真插屏参数 dynamicInters
        dynamic_nativeInters_switch=dynamicJO.optBoolean("nativeIntersSwitch"); //控制仿真插屏开关
        dynamic_nativeInters_startNumber=dynamicJO.optInt("nativeIntersStartNumber"); //控制仿真插屏开启数
        dynamic_nativeInters_maxNumber=dynamicJO.optInt("nativeIntersMaxNumber"); //控制仿真插屏最大数
        dynamic_nativeInters_intervalTime=dynamicJO.optInt("nativeIntersIntervalTime"); //控制仿真插屏间隔时间
        dynamic_nativeInters_intervalNumber=dynamicJO.optInt("nativeIntersIntervalNumber"); //控制仿真插屏间隔次数
        //仿真大图参数 dynamicBigImg
        dynamic_nativePaster_switch=dynamicJO.optBoolean("nativePasterSwitch"); //控制仿真大图开关
        dynamic_nativePaster_maskSwitch=dynamicJO.optBoolean("nativePasterMaskSwitch"); //控制仿真大图蒙层（true：有；false：无）
        dynamic_nativePaster_heightRatio=dynamicJO.optInt("nativePasterHeightRatio"); //控制仿真大图高度位置 0-100 (百分比)
        dynamic_nativePaster_startNumber=dynamicJO.optInt("nativePasterStartNumber"); //控制仿真大图开启数
        dynamic_nativePaster_intervalTime=dynamicJO.optInt("nativePasterIntervalTime"); //控制仿真大图间隔时间
        // The paster maximum is read from the key nativePasterMostNumber.
        dynamic_nativePaster_maxNumber=dynamicJO.optInt("nativePasterMostNumber");   //控制仿真大图最大数
        dynamic_nativePaster_intervalNumber=dynamicJO.optInt("nativePasterIntervalNumber");
        dynamic_nativePaster_type=dynamicJO.optString("nativePasterBigPicStyle"); //控制仿真大图种类
        isParse=true;

        return true;
    }




    public boolean takePasterDynamic(){
        if(!getDynamicViVoInfo())return false;
        if(!dynamic_nativePaster_switch){
            return false;
        }

        //startNumber
        if(dynamic_nativePaster_startNumber>dynamic_show_count){
            android.util.Log.d(TAG,"dynamic big fail for start number");
            return false;
        }

        //intervalTime
        long timeSpace=System.currentTimeMillis()-(dynamic_nativePaster_intervalTime*1000);
        if(timeSpace < dynamic_lastShow_time){
            android.util.Log.d(TAG,"dynamic big fail for interval time ");
            return false;
        }

        //dynamic_nativePaster_maxNumber
        if((dynamic_nativePaster_maxNumber!=0)&&(dynamic_count >= dynamic_nativePaster_maxNumber)){
            android.util.Log.d(TAG,"dynamic big fail for max number");
            return false;
        }


        //interval number
        if(dynamic_nativePaster_intervalNumber!=0){
            if(dynamic_native_paster_num<dynamic_nativePaster_intervalNumber){
                dynamic_native_paster_num++;
                android.util.Log.d(TAG,"dynamic big fail for interval number");
                return false;
            }
        }
        dynamic_native_paster_num=0;
        dynamic_count++;
        android.util.Log.d(TAG,"dynamic big take");
        return true;
    }

    public boolean takeIntersDynamic(){
        if(!getDynamicViVoInfo()) return false;
        if(!dynamic_nativeInters_switch){
            return false;
        }
        //startNumber
        if(dynamic_nativeInters_startNumber>dynamic_inters_show){
            Log.d(TAG,"dynamic inters fail for start number");
            return false;
        }
        //intervalTime
        long timeSpace=System.currentTimeMillis()-(dynamic_nativeInters_intervalTime*1000L);
        if(timeSpace < dynamic_inters_lastTime){
            Log.d(TAG,"dynamic inters fail for interval time");
            return false;
        }
        //dynamic_nativeInters_maxNumber
        if((dynamic_nativeInters_maxNumber!=0)&&(dynamic_inters_count >= dynamic_nativeInters_maxNumber)){
            Log.d(TAG,"dynamic inters fail for max number");
            return false;
        }

        //interval number
        if(dynamic_nativeInters_intervalNumber!=0){
            if(dynamic_inters_num<dynamic_nativeInters_intervalNumber){
                dynamic_inters_num++;
                Log.d(TAG,"dynamic inters fail for interval number");
                return false;
            }
        }
        dynamic_inters_num=0;
        dynamic_inters_count++;
        Log.d(TAG,"dynamic inters take");
        return true;
    }


}
