// Stand-in for the freight platform SDK's result listener.
package com.hdgq.locationlib.listener;

public interface OnResultListener {
    void onSuccess();

    void onFailure(String errCode, String errMsg);
}
