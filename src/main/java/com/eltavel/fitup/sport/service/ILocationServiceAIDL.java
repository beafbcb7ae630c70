/*
 * Defines a Binder interface with the single call onFinishBind, together with the two sides that
 * carry it. A client turns a received IBinder into the interface through Stub.asInterface. That
 * returns the service object itself when it lives in the same process, and otherwise wraps the
 * binder in Proxy. Proxy writes the interface token, sends TRANSACTION_onFinishBind and waits for
 * the reply; on the service side, Stub.onTransact checks the token, runs onFinishBind and writes a
 * success reply. Default is a no-op implementation with no binder behind it.
 */
package com.eltavel.fitup.sport.service;

import android.os.IInterface;

public interface ILocationServiceAIDL extends IInterface {
    /**
     * Both sides must use this exact string: Proxy writes it as the token, and Stub checks it
     * before handling a call code.
     */
    public static final java.lang.String DESCRIPTOR = "com.eltavel.fitup.sport.service.ILocationServiceAIDL";
    /** Default implementation for ILocationServiceAIDL. */
    public static class Default implements com.eltavel.fitup.sport.service.ILocationServiceAIDL
    {
        @Override public void onFinishBind() throws android.os.RemoteException
        {
        }
        @Override
        public android.os.IBinder asBinder() {
            // Default has no binder behind it, so it cannot be passed across processes.
            return null;
        }
    }
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.eltavel.fitup.sport.service.ILocationServiceAIDL
    {
        /** Construct the stub and attach it to the interface. */
        public Stub()
        {
            // Registers this object under DESCRIPTOR so queryLocalInterface finds it, which lets
            // asInterface skip the proxy within the same process.
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Cast an IBinder object into an com.eltavel.fitup.sport.service.ILocationServiceAIDL interface,
         * generating a proxy if needed.
         */
        public static com.eltavel.fitup.sport.service.ILocationServiceAIDL asInterface(android.os.IBinder obj)
        {
            // A null binder yields null rather than a proxy.
            if ((obj==null)) {
                return null;
            }
            // Non-null only when the binder is a Stub in this process; calls on it then run
            // directly, with no parceling.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof com.eltavel.fitup.sport.service.ILocationServiceAIDL))) {
                return ((com.eltavel.fitup.sport.service.ILocationServiceAIDL)iin);
            }
            return new com.eltavel.fitup.sport.service.ILocationServiceAIDL.Stub.Proxy(obj);
        }
        @Override public android.os.IBinder asBinder()
        {
            return this;
        }
        @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            java.lang.String descriptor = DESCRIPTOR;
            // Only application call codes carry the token; system codes such as
            // INTERFACE_TRANSACTION are answered without the check, and a mismatched token makes
            // enforceInterface throw SecurityException.
            if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            switch (code)
            {
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_onFinishBind:
                {
                    this.onFinishBind();
                    // Marks success so that readException on the calling side returns normally.
                    reply.writeNoException();
                    return true;
                }
                default:
                {
                    // Unknown codes fall back to Binder, which handles the remaining system
                    // transactions and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }
        private static class Proxy implements com.eltavel.fitup.sport.service.ILocationServiceAIDL
        {
            private android.os.IBinder mRemote;
            Proxy(android.os.IBinder remote)
            {
                mRemote = remote;
            }
            @Override public android.os.IBinder asBinder()
            {
                return mRemote;
            }
            public java.lang.String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }
            @Override public void onFinishBind() throws android.os.RemoteException
            {
                // Parcels come from a shared pool; the finally block returns both, even when
                // transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a blocking two-way call that waits until the service
                    // finishes onFinishBind.
                    mRemote.transact(Stub.TRANSACTION_onFinishBind, _data, _reply, 0);
                    // Rethrows on this side any exception that the service recorded in the reply.
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
        /**
         * First user call code; Proxy sends it and onTransact matches it, so both must use this
         * value.
         */
        static final int TRANSACTION_onFinishBind = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }
    /**
     * The only call; through Proxy it throws RemoteException when the transaction fails, for
     * example when the service process has died.
     */
    public void onFinishBind() throws android.os.RemoteException;
}
