/*
 * Wraps a content page object of generic type T and calls its KsContentPage methods by reflection
 * on whatever item holds. Each wrapper method looks up a method by name, invokes it on item, and
 * returns the result. Any failure is caught and printed, and a fixed default is returned instead:
 * null, false, true, or nothing. A ContentItem can be attached alongside to describe the item.
 */
package com.rh.sdk.model.itemData;

import com.symetia.sdk.net.model.methodproxy.Invoker;
import com.kwad.sdk.api.KsContentPage;

import java.lang.reflect.Method;

/**
 * 内容页面数据
 */
public class ContentPage<T> {

    /** 视频流 **/
    public static final int CONTENT_TYPE_KS = 1;

    /**
     * This must be a KsContentPage instance; otherwise invoke throws, and the wrapper methods fall
     * back to their defaults.
     */
    public T item;

    public int type;

    public T getItem() {
        return item;
    }

    public void setItem(T item) {
        this.item = item;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** 内容信息 **/
    public ContentItem contentItem;

    public ContentItem getContentItem() {
        return contentItem;
    }

    public void setContentItem(ContentItem contentItem) {
        this.contentItem = contentItem;
    }

    /**
     * 获取视频流 fragment
     */
    public Object getFragment(){
        try {
            T item = getItem();
            // getMethod finds only public methods, including inherited ones. A null item or a
            // missing method is caught below.
            Method method = KsContentPage.class.getMethod("getFragment");
            method.setAccessible(true);
            return method.invoke(item);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 通知快手刷新内容
     */
    public void tryToRefresh() {
        try {
            T item = getItem();
            Method method = KsContentPage.class.getMethod("tryToRefresh");
            method.setAccessible(true);
            method.invoke(item);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 通过反射调用 onBackPressed，调用失败时返回false
     */
    public boolean clickBack(){
        try {
            T item = getItem();
            Method method = KsContentPage.class.getMethod("onBackPressed");
            method.setAccessible(true);
            // The cast unboxes the result. A null return would throw here and also end in false.
            return (boolean)method.invoke(item);
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
    /**
     * 通过反射调用 onPageLeaveIntercept，离开页面时回调 listener，调用失败时返回true
     */
    public boolean clickToLeave(LeaveListener listener){
        try {
            T item = getItem();
            Method method = KsContentPage.class.getMethod("onPageLeaveIntercept", KsContentPage.KsPageLeaveClickListener.class);
            method.setAccessible(true);
            // listener is passed through Invoker to get an object of the KsPageLeaveClickListener
            // type that the reflected method takes.
            return (boolean)method.invoke(item, new Invoker<>().getInstance(KsContentPage.KsPageLeaveClickListener.class,listener));
        }catch (Exception e){
            e.printStackTrace();
        }
        // On failure this returns true, while clickBack returns false.
        return true;
    }

    public interface LeaveListener{
        void onPageLeaveClick();
    }

    /**
     * Serves only as a holder for int constants; these are the values stored in
     * ContentItem.materialType.
     */
    public @interface MaterialType {
        /** 未知 **/
        int UNKNOWN = 0;

        /** 内容 **/
        int CONTENT = 1;

        /** 广告 **/
        int AD = 2;

        /** 第三方广告 **/
        int THIRD_AD = 3;

        /** 直播 **/
        int LIVE = 4;

    }
}
