package com.rh.sdk.lib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder client for a remote device-id service, shaped like AIDL-generated code. Stub.asInterface
 * wraps an IBinder: it returns the in-process implementation when one is registered under the
 * descriptor, and a Proxy otherwise. Each Proxy call obtains two Parcels, writes the descriptor as
 * the interface token and sends a fixed transaction code. It then reads any remote exception
 * before the result and recycles both parcels in finally. When transact returns false and
 * sDefaultImpl is set, the call goes to that default implementation instead.
 */
public interface DeviceIdInterface extends IInterface {
    public static abstract class Stub extends Binder implements DeviceIdInterface {
        private static final String DESCRIPTOR = "com.zui.deviceidservice.IDeviceidInterface";
        public static class Proxy implements DeviceIdInterface {
            /**
             * Static and shared by every Proxy; getDefaultImpl reads it, and it is used only when
             * a transaction is not handled.
             */
            public static DeviceIdInterface sDefaultImpl;
            public IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getOaid();
                    }
                    // Rethrows an exception the remote side wrote into the reply. It must come
                    // before reading the value, which follows the exception header in the parcel.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSupported() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if (!this.mRemote.transact(3, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isSupported();
                    }
                    reply.readException();
                    // The boolean arrives as an int, so any nonzero value means true.
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public static DeviceIdInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // The instanceof check keeps a local object of another type, registered under the same
            // descriptor, from being cast.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof DeviceIdInterface)) ? new Proxy(iBinder) : (DeviceIdInterface) queryLocalInterface;
        }

        public static DeviceIdInterface getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    String getOaid() throws RemoteException;

    boolean isSupported() throws RemoteException;
}
