/*
 * Binder client for a remote game tuning service that exposes five int-returning calls.
 * Stub.asInterface turns an IBinder into either a same-process implementation or a Proxy. Each
 * Proxy method writes the interface token and its argument into a pooled parcel, sends it under a
 * fixed transaction code, then reads an exception marker and an int from the reply. When transact
 * returns false and a default implementation was registered through setDefaultImpl, the call goes
 * to that implementation instead; parcels return to the pool in finally blocks on every path.
 */
package game.tuning.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface GameTuningService extends IInterface {

    int getProfile(int profileId);

    int queryStatus(int type);

    int setProfile(int profile);

    int setAutoTuning(boolean enabled);

    int getCurrentProfile();

    public abstract static class Stub extends Binder implements GameTuningService {

        /**
         * Returns null for a null binder; a local object is used directly only if it implements
         * this interface, otherwise calls are marshalled through a new Proxy.
         */
        public static GameTuningService asInterface(IBinder binder) {
            IInterface iInterface;
            if (binder == null) {
                iInterface = null;
            } else {
                // This token must match the one each Proxy writes into its requests and the one
                // the service side checks.
                iInterface = binder.queryLocalInterface("com.enhance.gameservice.IGameTuningService");
                if (iInterface == null || !(iInterface instanceof GameTuningService)) {
                    iInterface = new Proxy(binder);
                }
            }

            return (GameTuningService)iInterface;
        }

        public static GameTuningService getDefaultImpl() {
            return GameTuningService.Stub.Proxy.sDefaultImpl;
        }

        /**
         * Overwrites any earlier default and always returns true; the default lives in one static
         * field shared by every Proxy.
         */
        public static boolean setDefaultImpl(GameTuningService impl) {
            GameTuningService.Stub.Proxy.sDefaultImpl = impl;
            return true;
        }

        private static class Proxy implements GameTuningService {
            /**
             * Fallback consulted only when transact returns false; null unless setDefaultImpl was
             * called.
             */
            public static GameTuningService sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Sent as transaction code 1; the other methods use setProfile 2, queryStatus 3,
             * getCurrentProfile 4 and setAutoTuning 5, and these numbers must match the service's.
             */
            @Override
            public int getProfile(int profileId) {
                try {
                    Parcel data;
                    Parcel reply;
                    int result;
                    data = Parcel.obtain();
                    reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken("com.enhance.gameservice.IGameTuningService");
                        data.writeInt(profileId);
                        // If transact returns false but no default is set, execution falls through
                        // and reads the reply as if the call had succeeded.
                        if (!this.mRemote.transact(1, data, reply, 0) && GameTuningService.Stub.getDefaultImpl() != null) {
                            result = GameTuningService.Stub.getDefaultImpl().getProfile(profileId);
                            return result;
                        }

                        // Rethrows an exception the service wrote into the reply; it must be read
                        // before the int result because it comes first in the reply.
                        reply.readException();
                        result = reply.readInt();
                    } finally {
                        // Runs on the early default-implementation return as well, so both parcels
                        // go back to the pool on every path.
                        reply.recycle();
                        data.recycle();
                    }

                    return result;
                } catch (Throwable thrown) {
                    // Catches everything, including RemoteException from transact, and rethrows it
                    // unchanged without a throws clause on the method.
                    throw rethrow(thrown);
                }
            }

            @Override
            public int queryStatus(int type) {
                try {
                    Parcel data;
                    Parcel reply;
                    int result;
                    data = Parcel.obtain();
                    reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken("com.enhance.gameservice.IGameTuningService");
                        data.writeInt(type);
                        // Code 3, not 2: the codes follow the service's numbering, not the order
                        // in which methods are declared here.
                        if (!this.mRemote.transact(3, data, reply, 0) && GameTuningService.Stub.getDefaultImpl() != null) {
                            result = GameTuningService.Stub.getDefaultImpl().queryStatus(type);
                            return result;
                        }

                        reply.readException();
                        result = reply.readInt();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }

                    return result;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public int setProfile(int profile) {
                try {
                    Parcel data;
                    Parcel reply;
                    int result;
                    data = Parcel.obtain();
                    reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken("com.enhance.gameservice.IGameTuningService");
                        data.writeInt(profile);
                        if (!this.mRemote.transact(2, data, reply, 0) && GameTuningService.Stub.getDefaultImpl() != null) {
                            result = GameTuningService.Stub.getDefaultImpl().setProfile(profile);
                            return result;
                        }

                        reply.readException();
                        result = reply.readInt();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }

                    return result;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public int setAutoTuning(boolean enabled) {
                try {
                    Parcel data;
                    Parcel reply;
                    int result;
                    data = Parcel.obtain();
                    reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken("com.enhance.gameservice.IGameTuningService");
                        // The boolean travels as an int, 1 for true and 0 for false.
                        data.writeInt(enabled ? 1 : 0);
                        if (!this.mRemote.transact(5, data, reply, 0) && GameTuningService.Stub.getDefaultImpl() != null) {
                            result = GameTuningService.Stub.getDefaultImpl().setAutoTuning(enabled);
                            return result;
                        }

                        reply.readException();
                        result = reply.readInt();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }

                    return result;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public int getCurrentProfile() {
                try {
                    Parcel data;
                    Parcel reply;
                    int result;
                    data = Parcel.obtain();
                    reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken("com.enhance.gameservice.IGameTuningService");
                        // No argument follows the token, so the request carries only the interface
                        // token.
                        if (!this.mRemote.transact(4, data, reply, 0) && GameTuningService.Stub.getDefaultImpl() != null) {
                            result = GameTuningService.Stub.getDefaultImpl().getCurrentProfile();
                            return result;
                        }

                        reply.readException();
                        result = reply.readInt();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    return result;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            // Rethrows any throwable, checked ones included, without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // T is erased at run time, so the cast never fails and the original throwable
                // propagates as is; the RuntimeException return type only lets callers write throw
                // rethrow(...) to satisfy the compiler.
                throw (T) thrown;
            }
        }
    }
}
