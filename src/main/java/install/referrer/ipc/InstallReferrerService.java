/*
 * Binder client for the install referrer service. asInterface wraps an IBinder in a Proxy unless a
 * matching local implementation is present. The Proxy sends an optional Bundle under transaction
 * code 1 and returns the Bundle from the reply, or null when the reply carries none.
 */
package install.referrer.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface InstallReferrerService extends IInterface {
    Bundle getInstallReferrer(Bundle params);

    abstract class Stub extends Binder implements InstallReferrerService {
        public static InstallReferrerService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                // A local object is returned directly only when it implements this interface;
                // otherwise a Proxy marshals calls across processes.
                IInterface iInterface = binder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                return (iInterface != null && iInterface instanceof InstallReferrerService)
                        ? (InstallReferrerService) iInterface
                        : new Proxy(binder);
            }
        }

        private static class Proxy implements InstallReferrerService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public Bundle getInstallReferrer(Bundle params) {
                try {
                    Bundle result = null;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                        // A leading 1 or 0 flag tells the receiver whether a Bundle follows, so
                        // null params sends only the flag 0.
                        if (params != null) {
                            data.writeInt(1);
                            params.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }

                        // The boolean result of transact is not checked; with no default
                        // implementation in this class, the reply is read unconditionally.
                        mRemote.transact(1, data, reply, 0);
                        reply.readException();
                        // A zero flag in the reply means no Bundle follows, and the method returns
                        // null.
                        if (reply.readInt() != 0) {
                            result = Bundle.CREATOR.createFromParcel(reply);
                        }

                        return result;
                    } finally {
                        // Both parcels are recycled after the return value is built, and also when
                        // readException or Bundle creation throws.
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            // Rethrows any throwable, checked ones included, without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
