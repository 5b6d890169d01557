/*
 * Acts as the InvocationHandler that Invoker puts behind a proxy of a listener interface. Each
 * call on the proxy is forwarded by reflection to a public method with the same name on the held
 * callback object. Calls named onError or onNoAD have their one argument split into an int code
 * and a String message. One-argument calls whose parameter type name contains
 * KsContentPage$ContentItem are matched to an Object-typed method. Other calls are matched by the
 * proxied method's own parameter types.
 */
package com.symetia.sdk.net.model.methodproxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 该类用于实现动态代理
 */
public class MethodProxy<T> implements InvocationHandler {

  private static final String  METHOD_ONERROR    = "onError";
  private static final String  METHOD_ONNOAD     = "onNoAD";
  /**
   * The object that receives every forwarded call; it may be null.
   */
  private              T       callBack;

  public MethodProxy(T callBack){
    this.callBack = callBack;
  }

  /**
   * Methods declared on Object, such as toString and hashCode, run against this handler rather
   * than the callback; equals compares the proxies themselves. Every interface method is forwarded
   * through run. If an Object method throws, the trace is printed and null is returned.
   */
  @Override
  public Object invoke(Object proxy, Method method, Object[] args)
          throws Throwable {


    if (Object.class.equals(method.getDeclaringClass())) {
      try {
        return "equals".equals(method.getName()) ? proxy == args[0] : method.invoke(this, args);
      } catch (Throwable e) {
        e.printStackTrace();
      }
    } else {
      return run(method, args);
    }

    return null;
  }

  public Object run(Method method, Object[] param) {

    // With no callback, calls are accepted and dropped, and callers see the same return value as a
    // forwarded call.
    if(this.callBack == null) return "proxy success";
    try {
      // A dynamic proxy passes null args for an interface method with no parameters, so the else
      // branch handles no-argument calls.
      if(param != null){
        switch (method.getName()) {
          case METHOD_ONERROR:
          case METHOD_ONNOAD:{
              // 错误对象拆成错误码和错误信息回调
              Class<?>[] paramsTypes = {int.class, String.class};
              Method callbackMethod = this.callBack.getClass().getMethod(method.getName(),paramsTypes);
              // The error type is taken from the proxied method's first declared parameter. That
              // type must have public getErrorCode and getErrorMsg methods. The boxed code is
              // unboxed to fit the callback's int parameter.
              Method errorCode = method.getParameterTypes()[0].getMethod("getErrorCode");
              Method errorMsg = method.getParameterTypes()[0].getMethod("getErrorMsg");
              callbackMethod.setAccessible(true);
              callbackMethod.invoke(this.callBack,errorCode.invoke(param[0]),errorMsg.invoke(param[0]));
          }
          break;
          default:{
              int len = method.getParameterTypes().length;
              // 获取参数的Class类型
              Class<?>[] paramsTypes = new Class<?>[len];
              // The types come from the proxied method, so the callback needs a public method with
              // exactly these types; getMethod does not see non-public ones.
              for (int i = 0; i < param.length; ++i) {
                  paramsTypes[i] = method.getParameterTypes()[i];
              }

              Method callbackMethod = null;
              if(len == 1) {
                // Matching is done on the class name, so a callback whose method takes Object, as
                // InvokerKsContentListener's do, is found.
                if(paramsTypes[0].getName().contains("KsContentPage$ContentItem"))//快手联盟特殊处理参数
                    callbackMethod = this.callBack.getClass().getMethod(method.getName(),Object.class);
                else
                    callbackMethod = this.callBack.getClass().getMethod(method.getName(), paramsTypes);
              }else {
                callbackMethod = this.callBack.getClass().getMethod(method.getName(), paramsTypes);
              }
              callbackMethod.setAccessible(true);
              callbackMethod.invoke(this.callBack, param[0]);

          }
          break;
        }
      }else{
        Method callbackMethod = this.callBack.getClass().getMethod(method.getName());
        callbackMethod.setAccessible(true);
        callbackMethod.invoke(this.callBack);
      }

    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (InvocationTargetException e) {
      e.printStackTrace();
    } catch (NoSuchMethodException e) {
      e.printStackTrace();
    }


    return "proxy success";
  }

}
