/*
 * Runs one ad source's load as a Callable for an executor. It blocks its worker thread, polling
 * the shared ChannelAdInfo status until another party changes it or the deadline passes.
 */
package com.rh.sdk.lib;

import java.util.concurrent.Callable;

/**
 * Loads one source of a MediationLoader: marks the record LOADING, hands it to the manager's
 * onExec, and waits until the channel marks it loaded or failed, or until the record's timeout
 * (5000 ms when it has none) has passed, which marks it LOAD_TIME_OUT.
 */
public class AdLoadTask implements Callable<LoadState> {

    public AdEventListener listener;
    public MediationLoader loader;
    public ChannelAdInfo info;

    public AdLoadTask(AdEventListener listener, MediationLoader loader, ChannelAdInfo info) {
        this.listener = listener;
        this.loader = loader;
        this.info = info;
    }

    @Override
    public LoadState call() throws Exception {
        info.setStatus(LoadState.LOADING);
        // With a null listener nothing starts the load, so the task waits out the whole timeout
        // and returns LOAD_TIME_OUT.
        if (listener != null) {
            listener.onExec(loader, info);
        }
        // A zero or negative timeout also falls back to 5000 ms.
        long deadline = System.currentTimeMillis() + (info.getTimeout() > 0 ? info.getTimeout() : 5000);
        while (info.getStatus() == LoadState.LOADING) {
            if (System.currentTimeMillis() >= deadline) {
                info.setStatus(LoadState.LOAD_TIME_OUT);
                break;
            }
            // An interrupt during this sleep throws out of call and leaves the status at LOADING.
            Thread.sleep(10);
        }
        return info.getStatus();
    }
}
