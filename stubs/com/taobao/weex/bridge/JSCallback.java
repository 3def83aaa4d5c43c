// Stand-in for the Weex host's handle on a JavaScript function.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);
}
