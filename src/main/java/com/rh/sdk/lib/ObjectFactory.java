package com.rh.sdk.lib;

public class ObjectFactory {

  /**
   * Delegates to InstanceUtils.Factory, passing the JSON text and the expected class.
   */
  public static <T> T newInstance(String json, Class<T> objectClass) {
    return InstanceUtils.Factory.create(json,objectClass);
  }
}
