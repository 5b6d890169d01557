/*
 * Client side of a Binder interface with two calls: a support check and a supplier id lookup.
 * asInterface hands back the in-process object when the binder has one registered under
 * DESCRIPTOR. Otherwise it wraps the binder in DidProxy, which marshals each call into a Parcel
 * and sends it with transaction code 1 or 3. When transact returns false and the static
 * defaultImpl is set, the proxy delegates the call to it.
 */
package com.rh.sdk.lib;

public interface DidInterface extends android.os.IInterface {

    boolean isSupported() throws android.os.RemoteException;

    String getSupplierId() throws android.os.RemoteException;

    abstract class DidStub extends android.os.Binder implements DidInterface {
        private static final java.lang.String DESCRIPTOR = "com.asus.msa.SupplementaryDID.IDidAidlInterface";
        /**
         * Each code is sent as the first argument of transact and has to match the numbering the
         * remote service uses for the same call.
         */
        static final int TRANSACTION_getSupplierId = 3;

        static final int TRANSACTION_isSupported = 1;

        /**
         * A null binder gives null. queryLocalInterface finds an object only for a binder living
         * in this process under DESCRIPTOR, and then calls skip marshalling.
         */
        public static DidInterface asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null)) && ((iin instanceof DidInterface))) {
                return ((DidInterface) iin);
            }
            return new DidStub.DidProxy(obj);
        }

        public static DidInterface getDefaultImpl() {
            return DidStub.DidProxy.defaultImpl;
        }

        public static class DidProxy implements DidInterface {

            /**
             * The fallback is consulted only when transact returns false. It is public and static,
             * so every proxy shares it.
             */
            public static DidInterface defaultImpl;
            public android.os.IBinder remote;

            public DidProxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean isSupported() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    // The token heads the request so the service can check that the caller speaks
                    // the same interface before it reads arguments.
                    _data.writeInterfaceToken(
                            DESCRIPTOR);

                    if (!remote.transact(DidStub.TRANSACTION_isSupported, _data, _reply, 0)
                            && DidStub.getDefaultImpl() != null) {
                        return DidStub.getDefaultImpl().isSupported();
                    }

                    // readException rethrows any exception the service wrote into the reply before
                    // the result is read; any nonzero int means true.
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    // Both parcels go back to the pool in finally, on the delegated early return
                    // as well.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getSupplierId() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(
                            DESCRIPTOR);

                    if (!remote.transact(DidStub.TRANSACTION_getSupplierId, _data, _reply, 0)
                            && DidStub.getDefaultImpl() != null) {
                        return DidStub.getDefaultImpl().getSupplierId();
                    }

                    _reply.readException();
                    // readString yields null when the service wrote a null string.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
