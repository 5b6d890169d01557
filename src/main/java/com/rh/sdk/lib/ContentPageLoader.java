/*
 * Loads a content page from a channel SDK by reflection and passes its page and video lifecycle
 * events to an SdkContentListener. The constructor wraps one contentListener in two proxies,
 * PageListener and VideoListener, through Invoker. fetchLoadManager has to run before load,
 * because load reports error 1004 while loadManager is still null. load builds a scene from the
 * third-party ads id, calls loadContentPage, attaches both proxies, fills pageData and marks
 * adItem LOADED with event 7. Failures set LOAD_ERROR and an error tag on adItem, and those past
 * the id check in load also record event 5. Each lifecycle callback turns the channel's item into
 * a ContentItem, stores it in pageData and hands it to the listener.
 */
package com.rh.sdk.lib;

import android.app.Activity;
import android.text.TextUtils;

import com.symetia.sdk.corelistener.SdkContentListener;
import com.symetia.sdk.net.model.methodproxy.Invoker;
import com.symetia.sdk.net.model.methodproxy.InvokerKsContentListener;
import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;
import com.kwad.sdk.api.KsContentPage;
import com.rh.sdk.model.itemData.ContentItem;
import com.rh.sdk.model.itemData.ContentPage;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

public class ContentPageLoader extends BaseAdLoader<ContentPageLoader> {
    /**
     * Package prefix that String.format("%s.%s") joins to relative class names, so a prefix "p"
     * gives "p.api.KsScene$Builder" and "p.api.KsAdSDK".
     */
    public String sdkPackage = "";
    /**
     * Shared by load and every callback: load sets its type and page object, and each callback
     * overwrites its content item, so it holds the item from the latest event.
     */
    public ContentPage pageData = new ContentPage();
    public ChannelAdInfo adItem;
    /**
     * Proxy objects built once in the constructor and attached to the page in each successful
     * load.
     */
    public Object pageListener;
    public Object videoListener;
    /**
     * Set only by fetchLoadManager and read by load. While it is null, load fails with code 1004
     * and makes no channel call.
     */
    public Object loadManager;
    /**
     * The object returned by loadContentPage. It is also stored in pageData as the item the
     * listener receives.
     */
    public Object contentPage;
    public SdkContentListener listener;
    /**
     * A single instance serves both proxies, so page and video events arrive here alike. Every
     * method logs first and only parses the item when a listener is set.
     */
    public final InvokerKsContentListener contentListener = new InvokerKsContentListener() {
        @Override
        public void onPageEnter(Object items) {
            LogUtils.d("[" + adItem.getSourceId() + "] " + AdType.CONTENTAD.label + " onPageEnter");
            // Runs before the listener check, so the tracker is marked on page entry even when no
            // listener is set. Its return value is not used here.
            getTracker(ContentPageLoader.this).markFirstRequest();
            if (getListener(ContentPageLoader.this) != null) {
                // Parsing happens on each event, not once per page, because each event brings its
                // own item.
                ContentItem content = parseItem(ContentPageLoader.this, items);
                pageData.setContentItem(content);
                getListener(ContentPageLoader.this).onPageEnter(getAdItem(ContentPageLoader.this), content);
            }
        }

        @Override
        public void onPageLeave(Object items) {
            LogUtils.d("[" + adItem.getSourceId() + "] " + AdType.CONTENTAD.label + " onPageLeave");
            if (getListener(ContentPageLoader.this) != null) {
                // Leaving, pausing and resuming follow the same pattern as entry but do not touch
                // the tracker.
                ContentItem content = parseItem(ContentPageLoader.this, items);
                pageData.setContentItem(content);
                getListener(ContentPageLoader.this).onPageLeave(getAdItem(ContentPageLoader.this), content);
            }
        }

        @Override
        public void onPagePause(Object items) {
            LogUtils.d("[" + adItem.getSourceId() + "] " + AdType.CONTENTAD.label + " onPagePause");
            if (getListener(ContentPageLoader.this) != null) {
                ContentItem content = parseItem(ContentPageLoader.this, items);
                pageData.setContentItem(content);
                getListener(ContentPageLoader.this).onPagePause(getAdItem(ContentPageLoader.this), content);
            }
        }

        @Override
        public void onPageResume(Object items) {
            LogUtils.d("[" + adItem.getSourceId() + "] " + AdType.CONTENTAD.label + " onPageResume");
            if (getListener(ContentPageLoader.this) != null) {
                ContentItem content = parseItem(ContentPageLoader.this, items);
                pageData.setContentItem(content);
                getListener(ContentPageLoader.this).onPageResume(getAdItem(ContentPageLoader.this), content);
            }
        }

        @Override
        public void onVideoPlayCompleted(Object items) {
            // The video callbacks pass the same ContentItem shape as the page callbacks, so the
            // listener sees the id, material type, position and duration that were current when
            // the event fired.
            LogUtils.d("[" + adItem.getSourceId() + "] " + AdType.CONTENTAD.label + " onVideoPlayCompleted");
            if (getListener(ContentPageLoader.this) != null) {
                ContentItem content = parseItem(ContentPageLoader.this, items);
                pageData.setContentItem(content);
                getListener(ContentPageLoader.this).onVideoPlayCompleted(getAdItem(ContentPageLoader.this), content);
            }
        }

        @Override
        public void onVideoPlayError(Object items) {
            LogUtils.d("[" + adItem.getSourceId() + "] " + AdType.CONTENTAD.label + " onVideoPlayError");
            if (getListener(ContentPageLoader.this) != null) {
                ContentItem content = parseItem(ContentPageLoader.this, items);
                pageData.setContentItem(content);
                getListener(ContentPageLoader.this).onVideoPlayError(getAdItem(ContentPageLoader.this), content);
            }
        }

        @Override
        public void onVideoPlayPaused(Object items) {
            LogUtils.d("[" + adItem.getSourceId() + "] " + AdType.CONTENTAD.label + " onVideoPlayPaused");
            if (getListener(ContentPageLoader.this) != null) {
                ContentItem content = parseItem(ContentPageLoader.this, items);
                pageData.setContentItem(content);
                getListener(ContentPageLoader.this).onVideoPlayPaused(getAdItem(ContentPageLoader.this), content);
            }
        }

        @Override
        public void onVideoPlayResume(Object items) {
            LogUtils.d("[" + adItem.getSourceId() + "] " + AdType.CONTENTAD.label + " onVideoPlayResume");
            if (getListener(ContentPageLoader.this) != null) {
                ContentItem content = parseItem(ContentPageLoader.this, items);
                pageData.setContentItem(content);
                getListener(ContentPageLoader.this).onVideoPlayResume(getAdItem(ContentPageLoader.this), content);
            }
        }

        @Override
        public void onVideoPlayStart(Object items) {
            LogUtils.d("[" + adItem.getSourceId() + "] " + AdType.CONTENTAD.label + " onVideoPlayStart");
            if (getListener(ContentPageLoader.this) != null) {
                ContentItem content = parseItem(ContentPageLoader.this, items);
                pageData.setContentItem(content);
                getListener(ContentPageLoader.this).onVideoPlayStart(getAdItem(ContentPageLoader.this), content);
            }
        }
    };

    /**
     * Static accessors used by the anonymous listener. They read the fields at call time, so later
     * reassignment of adItem or listener is picked up.
     */
    public static ChannelAdInfo getAdItem(ContentPageLoader loader) {
        return loader.adItem;
    }

    /**
     * Returns the state field inherited from BaseAdLoader, typed as AdBase.
     */
    public static AdBase getTracker(ContentPageLoader loader) {
        return loader.state;
    }

    public static SdkContentListener getListener(ContentPageLoader loader) {
        return loader.listener;
    }

    public static ContentItem parseItem(ContentPageLoader loader, Object item) {
        return loader.buildContentItem(item);
    }

    /**
     * Copies only the fields named id, materialType, position and videoDuration, found among the
     * fields declared on the item's runtime class and not its superclasses. Other names are
     * ignored. A null item throws NullPointerException from getClass, which sits outside the try.
     */
    public final ContentItem buildContentItem(Object item) {
        Field[] fields = item.getClass().getDeclaredFields();
        ContentItem contentItem = new ContentItem();
        for (Field f : fields) {
            // Each field has its own try, so a read or cast failure on one field leaves that
            // ContentItem property at its default and the loop moves on to the rest.
            try {
                Object value = f.get(item);
                if ("id".equals(f.getName())) {
                    contentItem.setId((String) value);
                } else if ("materialType".equals(f.getName())) {
                    contentItem.setMaterialType((Integer) value);
                } else if ("position".equals(f.getName())) {
                    contentItem.setPosition((Integer) value);
                } else if ("videoDuration".equals(f.getName())) {
                    // The value has to be a boxed Long. An Integer stored there throws
                    // ClassCastException, which is caught, and the duration stays unset.
                    contentItem.setVideoDuration((Long) value);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return contentItem;
    }

    /**
     * adItem is stored before the try, so the catch block can record the failure on it. The scene
     * argument is not kept.
     */
    public ContentPageLoader(Activity context, String sdkPackage, String scene, ChannelAdInfo adItem, SdkContentListener listener) {
        this.sdkPackage = sdkPackage;
        this.adItem = adItem;
        this.listener = listener;
        try {
            //声明可能抛出 ClassNotFoundException，使下方的捕获成立
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // Both proxies forward to the same contentListener instance.
            pageListener = new Invoker<>().getInstance(KsContentPage.PageListener.class, contentListener);
            videoListener = new Invoker<>().getInstance(KsContentPage.VideoListener.class, contentListener);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            adItem.setStatus(LoadState.LOAD_ERROR);
            // Code 2001 in the tag marks a channel class failure, the same code load uses for
            // reflective failures.
            adItem.setTag(ErrorString.error(adItem.getSourceId() + "", 2001, "ks api not content " + e.getMessage()));
        }
    }

    /**
     * The three bidding notifications do nothing and return this so calls can be chained.
     */
    @Override
    public ContentPageLoader notifyLossPrice(int lossPrice) {
        return this;
    }

    @Override
    public ContentPageLoader notifyLoss() {
        return this;
    }

    @Override
    public ContentPageLoader notifyWin() {
        return this;
    }

    public ContentPageLoader load() {
        // The third-party ads id is the scene id and must parse as a long, e.g. "123456" gives 123456L. A
        // non-numeric value throws NumberFormatException, recorded below as an unknown error.
        if (TextUtils.isEmpty(adItem.getThirdAdsId())) {
            adItem.setStatus(LoadState.LOAD_ERROR);
            adItem.setTag(ErrorString.error(adItem.getSourceId() + "", 2002, "adId empty error"));
            LogUtils.e(new CommonException(2002, adItem.getSourceId() + " adId empty error"));
        } else {
            // Requires an earlier successful fetchLoadManager. Otherwise the else branch records
            // error 1004.
            if (loadManager != null) {
                try {
                    // The builder class is looked up under sdkPackage and constructed with a
                    // primitive long parameter.
                    Object scene = reflectConstructor(String.format("%s.%s", sdkPackage, "api.KsScene$Builder"), long.class).
                            newInstance(Long.valueOf(adItem.getThirdAdsId()));
                    // build returns the KsScene, which replaces the builder in the same variable
                    // before the load call.
                    scene = reflectMethod(String.format("%s.%s", sdkPackage, "api.KsScene$Builder"), "build").invoke(scene);
                    if (listener != null) {
                        // onRequest fires before loadContentPage, so the listener sees a request
                        // even when the load then fails.
                        this.listener.onRequest(adItem);
                    }
                    // The load manager and scene types are looked up under fixed names, not
                    // through sdkPackage.
                    contentPage = reflectMethod("com.kwad.sdk.api.KsLoadManager", "loadContentPage",
                            Class.forName("com.kwad.sdk.api.KsScene")).invoke(this.loadManager, scene);
                    reflectMethod("com.kwad.sdk.api.KsContentPage",
                            "setPageListener", KsContentPage.PageListener.class).invoke(contentPage, pageListener);
                    reflectMethod("com.kwad.sdk.api.KsContentPage",
                            "setVideoListener", KsContentPage.VideoListener.class).invoke(contentPage, videoListener);
                    // pageData is filled before onLoaded, so the listener receives a page that
                    // already carries its type and channel object.
                    pageData.setType(ContentPage.CONTENT_TYPE_KS);
                    pageData.setItem(this.contentPage);//填充广告对象
                    if (listener != null) {
                        this.listener.onLoaded(adItem, pageData);
                    }
                    //广告加载成功
                    adItem.getEvents().add(new AdEvent(7, System.currentTimeMillis()));
                    adItem.setStatus(LoadState.LOADED);
                } catch (NoSuchMethodException e) {
                    adItem.setStatus(LoadState.LOAD_ERROR);
                    adItem.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
                    adItem.setTag(ErrorString.error(adItem.getSourceId() + "", 2001, "No channel package at present " + e.getMessage()));
                    LogUtils.e(new CommonException(2001, adItem.getSourceId() + String.format(" No channel package at present, %d, %s", 2001, e.getMessage())));
                } catch (ClassNotFoundException e) {
                    adItem.setStatus(LoadState.LOAD_ERROR);
                    adItem.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
                    adItem.setTag(ErrorString.error(adItem.getSourceId() + "", 2001, "Channel interface error " + e.getMessage()));
                    LogUtils.e(new CommonException(2001, adItem.getSourceId() + String.format(" Channel interface error, %d, %s", 2001, e.getMessage())));
                } catch (IllegalAccessException | InvocationTargetException | NumberFormatException e) {
                    adItem.setStatus(LoadState.LOAD_ERROR);
                    adItem.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
                    adItem.setTag(ErrorString.error(adItem.getSourceId() + "", 2001, "unknown error " + e.getMessage()));
                    LogUtils.e(new CommonException(2001, adItem.getSourceId() + String.format(" unknown error, %d, %s", 2001, e.getMessage())));
                } catch (InstantiationException e) {
                    adItem.setStatus(LoadState.LOAD_ERROR);
                    adItem.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
                    adItem.setTag(ErrorString.error(adItem.getSourceId() + "", 2001, "api init error " + e.getMessage()));
                    LogUtils.e(new CommonException(2001, adItem.getSourceId() + String.format(" api init error, %d, %s", 2001, e.getMessage())));
                }
            } else {
                adItem.setStatus(LoadState.LOAD_ERROR);
                adItem.getEvents().add(new AdEvent(5, System.currentTimeMillis()));
                //loadmanger对象都没创建
                adItem.setTag(ErrorString.error(adItem.getSourceId() + "", 1004, "ad api object null"));
                LogUtils.e(new CommonException(1004, adItem.getSourceId() + String.format(" ad api object null, %d, %s", 2001, "")));
            }
        }
        return this;
    }

    /**
     * Only fetches while loadManager is null, so repeat calls are cheap, and calling again after a
     * failure retries. invoke(null) is used because getLoadManager is called without a target
     * instance. A failure leaves loadManager null and marks adItem LOAD_ERROR with code 2001.
     */
    public ContentPageLoader fetchLoadManager() {
        if (loadManager == null) {
            try {
                loadManager = reflectMethod(String.format("%s.%s", sdkPackage, "api.KsAdSDK"), "getLoadManager").invoke(null);
            } catch (NoSuchMethodException e) {
                adItem.setStatus(LoadState.LOAD_ERROR);
                adItem.setTag(ErrorString.error(adItem.getSourceId() + "", 2001, "Channel interface error " + e.getMessage()));
                LogUtils.e(new CommonException(2001, adItem.getSourceId() + " Channel interface error " + e.getMessage()));
            } catch (ClassNotFoundException e) {
                adItem.setStatus(LoadState.LOAD_ERROR);
                adItem.setTag(ErrorString.error(adItem.getSourceId() + "", 2001, "No channel package at present " + e.getMessage()));
                LogUtils.e(new CommonException(2001, adItem.getSourceId() + " No channel package at present " + e.getMessage()));
            } catch (IllegalAccessException | InvocationTargetException e) {
                adItem.setStatus(LoadState.LOAD_ERROR);
                adItem.setTag(ErrorString.error(adItem.getSourceId() + "", 2001, "unknown error " + e.getMessage()));
                LogUtils.e(new CommonException(2001, adItem.getSourceId() + " unknown error " + e.getMessage()));
            }
        }
        return this;
    }
}
