/*
 * Both getters declare RemoteException because the calls may cross a process boundary.
 */
package app.certs;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * A certificate as seen across a binder: its hash and its bytes in an object wrapper.
 */
public interface CertificateData {
    int getHash() throws RemoteException;

    IObjectWrapper getWrappedBytes() throws RemoteException;
}
