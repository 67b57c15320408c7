package m3;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * A certificate as seen across a binder: its hash and its bytes in an object wrapper.
 */
public interface f1_2 {
    int p() throws RemoteException;

    IObjectWrapper a() throws RemoteException;
}
