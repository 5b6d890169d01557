/*
 * Declares a Binder interface for a device-identifier service, with getOAID returning a string and
 * isTrackingLimited returning a flag, in the shape Android's AIDL stubs take. Stub.asInterface
 * turns an IBinder from a bound service into an OpenDeviceIdentifier. Its Proxy packs each call
 * into Parcels and sends them through transact. When the remote side does not handle a
 * transaction, Proxy falls back to the static defaultImpl if one has been set.
 */
package com.rh.sdk.lib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenDeviceIdentifier extends IInterface {
    String getOAID() throws RemoteException;
    boolean isTrackingLimited() throws  RemoteException;
    abstract class Stub extends Binder implements OpenDeviceIdentifier {
        /**
         * A null binder gives null. If the binder's local interface for the token already
         * implements this type, as in the same process, it is returned as is; otherwise calls go
         * across processes through a new Proxy.
         */
        public static OpenDeviceIdentifier asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                return (OpenDeviceIdentifier) (localInterface != null && localInterface instanceof OpenDeviceIdentifier ? localInterface : new Stub.Proxy(binder));
            }
        }
        public static OpenDeviceIdentifier getDefaultImpl() {
            return Proxy.defaultImpl;
        }
        public static class Proxy implements OpenDeviceIdentifier {
            public static OpenDeviceIdentifier defaultImpl;
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean isTrackingLimited() throws RemoteException {
                // Both parcels come from the shared pool and are recycled in finally, whether the
                // method returns or throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;

                try {
                    // The token must match the descriptor the service checks before it reads any
                    // arguments. The transaction code, 2 here and 1 in getOAID, selects the remote
                    // method, and flag 0 makes the call wait for a reply.
                    data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    boolean handled = this.remote.transact(2, data, reply, 0);
                    // Fall back to the default implementation when the remote call is not handled
                    if (handled || OpenDeviceIdentifier.Stub.getDefaultImpl() == null) {
                        // readException rethrows any exception the service wrote into the reply.
                        // The result is then read as an int, and any nonzero value means true.
                        reply.readException();
                        return 0 != reply.readInt();
                    }

                    result = OpenDeviceIdentifier.Stub.getDefaultImpl().isTrackingLimited();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
            @Override
            public String getOAID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    boolean handled = this.remote.transact(1, data, reply, 0);
                    if (handled || OpenDeviceIdentifier.Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // The identifier is read as a string from the reply, and is null if the
                        // service wrote null.
                        return reply.readString();
                    }

                    return OpenDeviceIdentifier.Stub.getDefaultImpl().getOAID();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
