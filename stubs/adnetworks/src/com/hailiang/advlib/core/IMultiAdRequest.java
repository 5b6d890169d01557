// Stand-in for the QuMeng ad SDK interface IMultiAdRequest: sends one ad request, for running the app here; no network.
package com.hailiang.advlib.core;

public interface IMultiAdRequest {

    void invokeADV(AdRequestParam param);
}
