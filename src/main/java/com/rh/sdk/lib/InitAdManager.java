/*
 * Runs the SDK's init handshake. requestInitConfig posts the app credentials through
 * AdRequestHelper.requestInit, passes any returned channel list to ChannelInitializer, and relays
 * the outcome through handler to the stored InitAdListener. init must set context and listener
 * first: the network callback reads context, and handler reads listener when a message arrives.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.symetia.sdk.adlistener.InitAdListener;
import com.symetia.sdk.net.model.InitAdsRequestResponse;
import com.symetia.utils.LogUtils;

public class InitAdManager extends AdRequestBase<InitAdListener> {

    public Context context;
    public InitAdListener listener;
    public Handler handler;

    public static InitAdManager instance;

    public InitAdManager() {
        // Bound to the main looper, so listener calls run on the UI thread whatever thread the
        // network callback used. Code 1 means loaded, code 2 turns every failure into error 2002,
        // and other codes are ignored.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        if (listener != null) {
                            listener.onADLoaded();
                        }
                        break;
                    case 2:
                        if (listener != null) {
                            listener.onADError(2002, "广告加载失败", "广告加载失败");
                        }
                        break;
                }
                return false;
            }
        });
    }

    public void init(Context context, InitAdListener loadListener) {
        this.context = context;
        this.listener = loadListener;
        initWithActivity(null, null, null, loadListener);
    }

    /**
     * Ignores all four arguments and only starts the request, so context and listener stay as init
     * last stored them.
     */
    public void initWithActivity(Activity activity, ViewGroup adviewContainer, String adsId, InitAdListener loadListener) {
        requestInitConfig();
    }


    /**
     * Creates one shared instance lazily on first call. The constructor is public, so other
     * instances can still exist.
     */
    public static InitAdManager getInstance() {
        if (instance == null) {
            instance = new InitAdManager();
        }
        return instance;
    }

    /**
     * Channels are initialised only when the response has a non-empty list. The listener hears
     * loaded for a parsed response and the error otherwise, on the main thread.
     */
    public final void requestInitConfig() {
        AdRequestHelper.requestInit(context, new TimedAdCallback<InitAdsRequestResponse>() {
            @Override
            public void onSuccess(String tag, InitAdsRequestResponse response, String requestid) {
                if (response != null && response.getList() != null && response.getList().size() > 0) {
                    ChannelInitializer.getInstance().initChannels(context,response.getList());
                }
                postMessage(handler, response != null ? 1 : 2, response);
            }

            @Override
            public void onFailure(String tag, int code, String msg) {
                LogUtils.d(msg);
                postMessage(handler, 2, msg);
            }

            @Override
            public void onTimeOut(String tag, int code, String msg) {
                // Timeouts and failures both post code 2, so the listener cannot tell them apart.
                postMessage(handler, 2, msg);
            }
        });
    }

}
