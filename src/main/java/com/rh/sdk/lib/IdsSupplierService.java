/*
 * Binder interface for a remote service that returns a supplier id string. asInterface turns an
 * IBinder into an IdsSupplierService. It returns the in-process object when the binder has one;
 * otherwise it returns a proxy that sends getSupplierId as a transaction. When the remote side
 * does not handle that transaction and a static default implementation is set, the proxy calls the
 * default instead.
 */
package com.rh.sdk.lib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IdsSupplierService extends IInterface {

    abstract class IdsSupplierStub extends Binder implements IdsSupplierService{

        public static class IdsSupplierProxy implements IdsSupplierService {
            public IBinder remote;

            /**
             * Static, so it is shared by every proxy. While it is null, an unhandled transaction
             * goes on to readException and readString on the empty reply.
             */
            public static IdsSupplierService defaultImpl;

            public IdsSupplierProxy(IBinder impl) {
                remote = impl;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getSupplierId() throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, on a normal return,
                // on an exception, or on the early return through the default implementation.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = remote.transact(IdsSupplierStub.TRANSACTION_getSupplierId, _data, _reply, 0);
                    if (!_status && IdsSupplierStub.getDefaultImpl() != null) {
                        return IdsSupplierStub.getDefaultImpl().getSupplierId();
                    }
                    // Rethrows any exception the remote side wrote into the reply before the
                    // string result is read.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }


        private static final String DESCRIPTOR = "com.android.creator.IdsSupplier";
        /**
         * The code is FIRST_CALL_TRANSACTION plus 2. The remote service reads the request by this
         * code, so it must match what the service expects.
         */
        static final int TRANSACTION_getSupplierId = (FIRST_CALL_TRANSACTION + 2);

        public static IdsSupplierService getDefaultImpl() {
            return IdsSupplierProxy.defaultImpl;
        }

        public static IdsSupplierService asInterface(IBinder obj) {
            // A null binder gives null, not a proxy.
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IdsSupplierService))) {
                return ((IdsSupplierService) iin);
            }
            return new IdsSupplierProxy(obj);
        }
    }

    String getSupplierId() throws RemoteException;
}
