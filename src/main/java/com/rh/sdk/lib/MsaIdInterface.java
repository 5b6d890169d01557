/*
 * Client side of a Binder IPC interface that reads an OAID and its tracking-limited flag from
 * another process. Stub.asInterface turns a service IBinder into a usable object, and each Proxy
 * method writes the descriptor, sends a numbered transaction, rethrows any remote exception and
 * then reads the result. When transact returns false and a static defaultImpl has been assigned,
 * that implementation answers instead.
 */
package com.rh.sdk.lib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MsaIdInterface extends IInterface {
    String getOaid() throws RemoteException;
    boolean isOaidTrackingLimited() throws RemoteException;

    public static abstract class Stub extends Binder implements MsaIdInterface {
        /**
         * Returns null for a null binder. Returns the local object when the service runs in this
         * process, and otherwise a Proxy that marshals each call.
         */
        public static MsaIdInterface asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                IInterface localInterface = iBinder.queryLocalInterface("com.bun.lib.MsaIdInterface");
                // A local object of another type is wrapped in a Proxy too, so the cast is reached
                // only for matching objects.
                return (localInterface == null || !(localInterface instanceof MsaIdInterface)) ? new Proxy(iBinder) : (MsaIdInterface) localInterface;
            }
        }

        public static MsaIdInterface getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        public static class Proxy implements MsaIdInterface {
            public IBinder remote;
            /**
             * Static, so one fallback serves every proxy of this interface.
             */
            public static MsaIdInterface defaultImpl;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                    // getOaid uses transaction code 3 and isOaidTrackingLimited code 1; both sides
                    // must agree on these codes.
                    if (!remote.transact(3, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getOaid();
                    }
                    // readException runs first so a remote failure surfaces as an exception rather
                    // than being read as the result.
                    reply.readException();
                    return reply.readString();
                } finally {
                    // Recycling in finally returns both parcels on every path, including the
                    // fallback return.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isOaidTrackingLimited() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.bun.lib.MsaIdInterface");
                    if (!remote.transact(1, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isOaidTrackingLimited();
                    }
                    reply.readException();
                    // Any nonzero int reads as true.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
