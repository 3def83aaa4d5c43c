/*
 * Bridges script calls to two location services: a network positioning API fed with parsed
 * shipping-note records, and a map location client whose latest successful fix is cached in
 * fields. startMap creates and starts the client with this module as listener, onLocationChanged
 * writes the coordinates and address, and getLocation reads them back through a callback. apiInit
 * hands credentials to the network API, and apiStart and apiStop pass it records to start or stop.
 * Every exposed method is marked to run on the UI thread.
 */
package com.lanvalor.uni_test;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.ArrayList;

public class TestModule extends WXModule implements AMapLocationListener {

    /**
     * Last successful fix, read by getLocation; these stay 0, 0 and null until a successful
     * location arrives.
     */
    private double mLatitude = 0;
    private double mLongitude = 0;
    private  String address;
    /**
     * Replaced on each startMap call; onActivityDestroy destroys it but leaves the reference set.
     */
    private AMapLocationClient mLocationClient;
    /**
     * Passes the script's credentials straight to the network API; both result callbacks are
     * empty, so the caller gets no success or failure signal.
     */
    @JSMethod(uiThread=true)
    public void apiInit(String apiKey,String secret,String uid,String token) {
        //对第三方启动服务器网络定位模式
        LocationOpenApi.init(mWXSDKInstance.getContext(), apiKey, secret, uid, token, new OnResultListener() {
            @Override
            public void onSuccess() {
                //开发者可在这里接收网络定位api初始化的相关状态信息
            }

            @Override
            public void onFailure(String errCode, String errMsg) {

            }
        });
    }
    @JSMethod(uiThread=true)
    public void startMap() {
        // Ends the previous client first.
        onActivityDestroy();
        // Registering this module as listener routes each fix to onLocationChanged; the options
        // below request high accuracy every 10000 ms with caching off.
        mLocationClient = new AMapLocationClient(mWXSDKInstance.getContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);

        //初始化AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();

        //设置定位场景为出行
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);

        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(10000);

        //设置是否开启缓存
        mLocationOption.setLocationCacheEnable(false);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        //启动定位
        mLocationClient.startLocation();
    }

    @JSMethod(uiThread=true)
    public void apiStart(String infoList) {
        // Expects JSON such as {"list":[...]}; if the list field is absent, list stays null and
        // list.toArray() throws.
        InfoBean bean=JSON.parseObject(infoList,InfoBean.class);
        //启动网络定位服务
        ArrayList<ShippingNoteInfo> list=bean.getList();
        // toArray with a zero-length array returns a new array sized to the list, so three notes
        // become a three-element array.
        LocationOpenApi.start(mWXSDKInstance.getContext(), list.toArray(new ShippingNoteInfo[0]), new OnResultListener() {
            @Override
            public void onSuccess() {
                //开发者可在这里接收网络定位启动服务的相关状态信息
            }

            @Override
            public void onFailure(String errCode, String errMsg) {

            }
        });
    }

    @JSMethod(uiThread=true)
    public void apiStop(String info) {
        //关闭网络定位服务
        ShippingNoteInfo shippingNoteInfo = JSON.parseObject(info,ShippingNoteInfo.class);
        // Each call stops exactly one record, because the single parsed object is wrapped in a
        // one-element array.
        LocationOpenApi.stop(mWXSDKInstance.getContext(), new ShippingNoteInfo[] {shippingNoteInfo}, new OnResultListener() {
            @Override
            public void onSuccess() {
                //开发者可在这里接收网络定位关闭服务的相关状态信息。
            }

            @Override
            public void onFailure(String errCode, String errMsg) {

            }
        });
    }
    @JSMethod(uiThread = true)
    public void toastShow(String msg) {
        // Reads the map API key from the manifest metadata; the caught exception only prints a
        // trace, so the toast below is shown either way.
        try {
            ApplicationInfo appInfo = mWXSDKInstance.getContext().getPackageManager()
                    .getApplicationInfo(mWXSDKInstance.getContext().getPackageName(),
                            PackageManager.GET_META_DATA);
            appInfo.metaData.getString("com.amap.api.v2.apikey");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Toast.makeText(mWXSDKInstance.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @JSMethod(uiThread=true)
    public void getLocation(JSONObject object, JSCallback callback) {
        // A null callback makes the call do nothing; otherwise the reply holds whatever the fields
        // last held, not a new fix.
        if (callback != null) {
            JSONObject res = new JSONObject();
            res.put("latitude", mLatitude);
            res.put("longitude", mLongitude);
            res.put("address", address);
            callback.invoke(res);
        }
    }

    @Override
    public void onActivityDestroy() {
        // Called by the host when the activity ends and by startMap before each new client; the
        // null check covers a startMap that never ran.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Failed fixes are ignored, so the fields keep the previous good location instead of
            // being cleared.
            if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                mLatitude = aMapLocation.getLatitude();
                mLongitude = aMapLocation.getLongitude();
                address=aMapLocation.getAddress();
            }
        }
    }
}
