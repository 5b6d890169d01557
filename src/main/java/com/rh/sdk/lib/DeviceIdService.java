package com.rh.sdk.lib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder client for a remote service with a single call, getDeviceId, built like AIDL-generated
 * code. Stub.asInterface returns the local implementation for an in-process binder, or wraps a
 * remote one in Proxy. getDeviceId writes the interface token, sends transaction code 1, and reads
 * an exception header and then a string. Both parcels are recycled in finally, even when the call
 * throws.
 */
public interface DeviceIdService extends IInterface {
    public static abstract class Stub extends Binder implements DeviceIdService {
        private static final String DESCRIPTOR = "com.samsung.android.deviceidservice.IDeviceIdService";
        public static class Proxy implements DeviceIdService {
            public static DeviceIdService sDefaultImpl;
            public IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public String getDeviceId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // If the remote side does not handle the transaction and sDefaultImpl is set,
                    // its result is returned instead; with no default, the reply is still read.
                    if (!this.mRemote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getDeviceId();
                    }
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public static DeviceIdService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            return (queryLocalInterface == null || !(queryLocalInterface instanceof DeviceIdService)) ? new Proxy(iBinder) : (DeviceIdService) queryLocalInterface;
        }

        public static DeviceIdService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    String getDeviceId() throws RemoteException;
}
