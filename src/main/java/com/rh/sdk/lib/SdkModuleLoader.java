package com.rh.sdk.lib;

import android.app.Activity;
import android.view.ViewGroup;

import com.symetia.utils.CommonException;
import com.symetia.utils.ErrorString;
import com.symetia.utils.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Starts a channel adapter by reflection.
 */
public class SdkModuleLoader {

    /**
     * Failures are never thrown to the caller. They set LOAD_ERROR and a tag carrying code 2001 or
     * 5001 on the channel's ChannelAdInfo.
     */
    public static void loadChannel(AdBase instance, Class<?> cls, Activity activity,
                                              String id, ViewGroup container,
                                              ChannelAdInfo config, AdEventListener listener) {
        try {
            if (cls == null) {
                LogUtils.e(
                        new CommonException(2001,
                                String.format("sdk [channel sdkName:%s] no has",
                                        config.getSourceId())));
                config.setStatus(LoadState.LOAD_ERROR);
                config.setTag(ErrorString.error(config.getSourceId() + "",
                        2001,
                        String.format("sdk [channel sdkName:%s] no has", config.getSourceId() + "")));
                return;
            }

            // adType comes from the channel's is_load value; 2 makes this channel be skipped with
            // code 5001.
            if (config.getAdType() == 2) {
                LogUtils.e(new CommonException(5001,
                        String.format("sdk [channel sdkName:%s] is limit", config.getSourceId())));

                config.setStatus(LoadState.LOAD_ERROR);
                config.setTag(
                        ErrorString.error(config.getSourceId() + "",
                                5001,
                                String.format(
                                        "sdk [channel sdkName:%s] is limit", config.getSourceId() + "")));
                return;
            }

            // The start event is appended only after both checks pass, so rejected channels record
            // none.
            config.getEvents().add(new AdEvent(1, System.currentTimeMillis()));

            Object obj = cls.newInstance();

            // getDeclaredMethod finds only methods declared on cls itself, not inherited ones. The
            // adapter must declare init with exactly these parameter types.
            Method initMethod = cls.getDeclaredMethod(AdType.INIT.label,
                    AdBase.class, Activity.class, String.class, ChannelAdInfo.class);

            initMethod.setAccessible(true);
            initMethod.invoke(obj, instance, activity, id, config);

            // The load method is named by id, which callers pass as the category label. An adapter
            // needs one such method per category it serves.
            Method loadInstance = cls.getDeclaredMethod(id,
                    AdBase.class, Activity.class, ViewGroup.class,
                    String.class, ChannelAdInfo.class, AdEventListener.class);

            loadInstance.setAccessible(true);

            loadInstance.invoke(obj, instance, activity, container, id, config, listener);
            // Stores the current time once the load call has returned without throwing.
            config.setTimeout(System.currentTimeMillis());

        } catch (IllegalAccessException e) {
            e.printStackTrace();
            LogUtils.e(new CommonException(2001, e.getMessage()));
            config.setStatus(LoadState.LOAD_ERROR);
            config.setTag(ErrorString.error(config.getSourceId() + "", 2001, e.getMessage()));
        } catch (InstantiationException e) {
            e.printStackTrace();
            LogUtils.e(new CommonException(2001, e.getMessage()));
            config.setStatus(LoadState.LOAD_ERROR);
            config.setTag(ErrorString.error(config.getSourceId() + "", 2001, e.getMessage()));
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            LogUtils.e(new CommonException(2001, config.getSourceId() + ":" + e.toString()));
            config.setStatus(LoadState.LOAD_ERROR);
            config.setTag(ErrorString.error(config.getSourceId() + "",
                    2001,
                    "InvocationTargetException error," + e.toString()));
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            LogUtils.e(new CommonException(2001,
                    String.format("no ad module api :[%s]-[%s]", id, e.getMessage())));
            config.setStatus(LoadState.LOAD_ERROR);
            config.setTag(ErrorString.error(config.getSourceId() + "",
                    2001,
                    String.format("no ad module api :[%s]-[%s]", id, e.getMessage())));
        }
    }
}
