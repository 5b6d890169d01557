/*
 * Binder client interface for a remote service that returns a device identifier string for a
 * requested device type. asInterface turns an IBinder into either the in-process implementation or
 * a proxy. The proxy marshals the type string into a Parcel, sends transaction code 2, and reads
 * back an exception status and then a string. When the transaction reports it was not handled and
 * a static default proxy has been set, the call is handed to that default instead.
 */
package com.rh.sdk.lib;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

public interface DeviceIdManager extends android.os.IInterface {
    String getIdentifier(String deviceType) throws RemoteException;

    abstract class DeviceIdManagerStub extends Binder implements DeviceIdManager {
        /**
         * Interface token written at the head of each request and used to look up an in-process
         * implementation.
         */
        public static final java.lang.String DESCRIPTOR = "com.coolpad.deviceidsupport.IDeviceIdManager";

        public static com.rh.sdk.lib.DeviceIdManager asInterface(android.os.IBinder obj) {
            if (obj == null)
                return null;

            // A non-null local interface means the service lives in this process, so it is called
            // directly without Parcel marshalling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof com.rh.sdk.lib.DeviceIdManager)
                return (com.rh.sdk.lib.DeviceIdManager) iin;

            return new DeviceIdManagerProxy(obj);
        }

        public static com.rh.sdk.lib.DeviceIdManager getDefaultProxy() {
            return DeviceIdManagerProxy.defaultInstance;
        }

        public static class DeviceIdManagerProxy implements DeviceIdManager {
            public IBinder remote;
            public static DeviceIdManager defaultInstance;

            public DeviceIdManagerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getIdentifier(String deviceType) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceType);
                    // transact returns false when the code was not handled. Only then, and only
                    // with a default proxy set, the call is repeated on it; otherwise the reply is
                    // read as usual.
                    if (!this.remote.transact(2, data, reply, 0) && DeviceIdManagerStub.getDefaultProxy() != null) {
                        return DeviceIdManagerStub.getDefaultProxy().getIdentifier(deviceType);
                    }
                    // Rethrows any exception the remote side wrote before the result string.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Both parcels are returned to the pool on every path, including the delegated
                    // return and thrown exceptions.
                    reply.recycle();
                    data.recycle();
                }

            }
        }

    }
}
