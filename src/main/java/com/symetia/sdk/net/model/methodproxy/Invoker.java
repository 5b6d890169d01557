package com.symetia.sdk.net.model.methodproxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * 调用者
 */
public class Invoker<T> {

  /**
   * 调用方法
   */
  public Object getInstance(Class<?> listenerInterface, T callBack) {

    // 创建Handler对象
    InvocationHandler handler = new MethodProxy<>(callBack);
    // 创建动态代理类对象
    //返回代理实例
    return Proxy.newProxyInstance(listenerInterface.getClassLoader(),
            new Class[]{listenerInterface}, handler);
  }

}
