/*
 * Binder interface for a remote service that returns an id string for a package name, a value and
 * an auth token. asInterface returns the in-process implementation when the binder has one.
 * Otherwise it returns an OpenIdProxy, which writes the interface token and the three strings into
 * a parcel and sends them as the first call transaction. If the remote side does not handle the
 * transaction and a static default implementation is set, the query goes to that default instead.
 */
package com.rh.sdk.lib;

import android.os.Parcel;

public interface OpenIdService extends android.os.IInterface {
    abstract class OpenIdStub extends android.os.Binder implements OpenIdService {
        public static class OpenIdProxy implements OpenIdService {
            public android.os.IBinder remote;

            public static OpenIdService defaultImpl;

            public OpenIdProxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            public android.os.IBinder asBinder() {
                return remote;
            }

            public java.lang.String queryId(java.lang.String pkgName, java.lang.String value, java.lang.String authToken) throws android.os.RemoteException {
                // The parcels are obtained from the pool and always recycled in finally, even when
                // the default implementation returns early.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    // This token equals DESCRIPTOR. The receiving stub checks it before it reads
                    // any argument.
                    _data.writeInterfaceToken("com.heytap.openid.IOpenID");
                    // Arguments are written in the order the remote side reads them: package name,
                    // then value, then auth token.
                    _data.writeString(pkgName);
                    _data.writeString(value);
                    _data.writeString(authToken);
                    // Flag 0 makes the call synchronous, so the reply holds the result when
                    // transact returns.
                    boolean _status = remote.transact(android.os.IBinder.FIRST_CALL_TRANSACTION, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().queryId(pkgName, value, authToken);
                    }
                    // Any exception written by the remote service is rethrown here, before the
                    // result string is read.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        private static final String DESCRIPTOR = "com.heytap.openid.IOpenID";

        public static OpenIdService getDefaultImpl() {
            return OpenIdProxy.defaultImpl;
        }

        public static OpenIdService asInterface(android.os.IBinder binder) {
            if ((binder == null)) {
                return null;
            }
            android.os.IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            // queryLocalInterface is non-null only when the binder's implementation lives in this
            // process, so no marshalling is needed in that case.
            if (((localInterface != null) && (localInterface instanceof OpenIdService))) {
                return ((OpenIdService) localInterface);
            }
            return new OpenIdProxy(binder);
        }
    }

    String queryId(java.lang.String pkgName, java.lang.String value, java.lang.String authToken) throws android.os.RemoteException;
}
