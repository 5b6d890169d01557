package com.rh.sdk.lib;

public class ObjectFactory {

  /**
   * Delegates to InstanceUtils.Factory, passing the type name and the expected class.
   */
  public static <T> T newInstance(String objectTypeName, Class<T> objectClass) {
    return InstanceUtils.Factory.create(objectTypeName,objectClass);
  }
}
