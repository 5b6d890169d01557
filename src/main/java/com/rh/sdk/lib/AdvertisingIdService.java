/*
 * Client side of a Binder IPC interface for reading an advertising ID and a limit-ad-tracking flag
 * from another process. Callers pass a service IBinder to Stub.asInterface and call the interface
 * methods on the result. Each Proxy call writes the interface descriptor, sends a numbered
 * transaction, checks for a remote exception, then reads the reply. A static defaultImpl, when
 * assigned, takes over calls whose transaction the remote side does not handle.
 */
package com.rh.sdk.lib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {
    String getAdId() throws RemoteException;
    boolean isLimitAdTrackingEnabled(boolean p) throws RemoteException;

    public static abstract class Stub extends Binder implements AdvertisingIdService {
        /**
         * Returns null for a null binder. Returns the local object when the service runs in this
         * process, and otherwise a Proxy.
         */
        public static AdvertisingIdService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // A local object that does not implement this interface is also wrapped in a
                // Proxy, so the cast is reached only for matching objects.
                return (localInterface == null || !(localInterface instanceof AdvertisingIdService)) ? new AdvertisingIdService.Stub.Proxy(iBinder) : (AdvertisingIdService) localInterface;
            }
        }

        public static AdvertisingIdService getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        public static class Proxy implements AdvertisingIdService {
            public IBinder remote;
            /**
             * Shared by all proxies; getDefaultImpl reads it, and a call falls back to it only
             * when transact returns false.
             */
            public static AdvertisingIdService defaultImpl;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public boolean isLimitAdTrackingEnabled(boolean p) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                    // The boolean travels as an int, 1 for true and 0 for false.
                    data.writeInt(p ? 1 : 0);
                    if (!remote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isLimitAdTrackingEnabled(p);
                    }
                    // Rethrows any exception the service wrote into the reply before the result is
                    // read, so a failure is not mistaken for a value.
                    reply.readException();
                    // Any nonzero int reads as true.
                    return reply.readInt() != 0;
                } finally {
                    // Both parcels go back to the pool on every exit path, including the fallback
                    // return and thrown exceptions.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getAdId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                    if (!remote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getAdId();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
