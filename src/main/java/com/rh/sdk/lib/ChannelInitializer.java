/*
 * Starts each ad channel named in a server-sent list by reflection. Each item's identifier is
 * looked up in channelClasses, the map from ChannelClassMap, and the matching class is created
 * through its no-argument constructor. Its public init(Context, ItemInitChannel) method is then
 * invoked with that item. The instance and the map are static: getInstance fills the map when it
 * first creates the instance, and initChannels fills it again if it is still null or empty.
 */
package com.rh.sdk.lib;

import android.content.Context;

import com.symetia.sdk.net.model.InitAdsRequestResponse;
import com.symetia.utils.CommonException;
import com.symetia.utils.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

public class ChannelInitializer {

    public static ChannelInitializer instance;

    /**
     * Get Instance
     */
    public static ChannelInitializer getInstance() {
        if (instance == null) {
            instance = new ChannelInitializer();
            channelClasses = ChannelClassMap.getChannelMap();
        }
        return instance;
    }

    public static HashMap<String, Class<?>> channelClasses;

    /**
     * init channels
     */
    public void initChannels(Context context, List<InitAdsRequestResponse.ItemInitChannel> initChannelList) {
        if (channelClasses == null || channelClasses.size() == 0) {
            channelClasses = ChannelClassMap.getChannelMap();
        }
        // A null or empty list initializes nothing. Each item's identifier is looked up in
        // channelClasses; an identifier with no class there is skipped.
        if (initChannelList != null && initChannelList.size() > 0) {
            for (int i = 0; i < initChannelList.size(); i++) {
                InitAdsRequestResponse.ItemInitChannel itemInitChannel = initChannelList.get(i);
                Class<?> channelClass = channelClasses.get(itemInitChannel.getChannel_identifier());
                if (channelClass != null) initChannel(channelClass, context, itemInitChannel);
            }
        }
    }

    /**
     * The listed reflection exceptions are logged with code 2001 and not rethrown, so initChannels
     * goes on to the next item.
     */
    public final void initChannel(final Class<?> channelClass, Context context, InitAdsRequestResponse.ItemInitChannel initChannel) {
        try {
            // Loading by name goes through this class's loader and runs the channel class's static
            // initializers if they have not run yet.
            Class<?> loadedClass = Class.forName(channelClass.getName());
            Object channel = loadedClass.newInstance();
            Method method = findMethod(channelClass.getName(),
                    "init", Context.class, InitAdsRequestResponse.ItemInitChannel.class);

            method.invoke(channel, context, initChannel);
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | NoSuchMethodException | InvocationTargetException e) {
            LogUtils.e(new CommonException(2001, e.getMessage()));
        }
    }

    public Method findMethod(String className, String methodName, Class<?>... parameterTypes)
            throws ClassNotFoundException, NoSuchMethodException {
        Class<?> cls = Class.forName(className);
        // getMethod finds only public methods, inherited ones included, whose parameter types
        // match exactly; any other case throws NoSuchMethodException to the caller.
        Method method = cls.getMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method;
    }

}
