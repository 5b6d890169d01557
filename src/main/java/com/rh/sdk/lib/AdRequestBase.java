package com.rh.sdk.lib;

import android.os.Handler;

import com.symetia.sdk.net.model.AdsRequestResponse;

/**
 * Holds a name, a code id and the server response for one ad source.
 */
public abstract class AdRequestBase<T> {

    public String name;
    public String codeId;
    public AdsRequestResponse response;

    public void setName(String name) {
        this.name = name;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public AdsRequestResponse getResponse() {
        return response;
    }

    public String getName() {
        return name;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setResponse(AdsRequestResponse response) {
        this.response = response;
    }

    /**
     * The message is taken from handler, so it is delivered on that handler's thread. handler must
     * not be null.
     */
    public void postMessage(Handler handler,int _what,Object obj) {
        handler.obtainMessage(_what,obj).sendToTarget();
    }
}
