/*
 * Keeps one process-wide identifier in static fields: init reads it from private shared
 * preferences, or generates and saves a new one when the stored value is absent or not 40
 * characters long, and getOpenUdid then returns it. An instance also serves as a service
 * connection. It sends a random int over binder code 1, accepts the reply only if it echoes that
 * int, counts the returned string, and unbinds.
 */
package app.openudid;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.alvaren.kenoprime.Utils;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class OpenUdidManager implements ServiceConnection {
    private final Random random;
    public final SharedPreferences prefs;
    private final Context context;
    /**
     * Set by init in both of its branches; getOpenUdid only logs when this is false and still
     * returns the field, which is null before init.
     */
    private static boolean initialized;
    private static String openUdid;
    private Map<String, Integer> receivedCounts;

    public OpenUdidManager(Context context) {
        this.prefs = context.getSharedPreferences("alvaren_openudid_prefs", Context.MODE_PRIVATE);
        this.context = context;
        this.random = new Random();
        this.receivedCounts = new HashMap<>();
    }

    @TargetApi(3)
    private void generateOpenUdid() {
        Log.e("APP-UDID", "Generating openUDID");
        // Regenerates only when the current value is missing or not 40 characters, the same test
        // init applies to the stored value.
        if (openUdid == null || openUdid.length() != 40) {
            SecureRandom sRand = new SecureRandom();
            // A random value from 0 to 2^64-1 printed in hex without leading zeros, so at most 16
            // characters; if hashing below throws, this shorter string stays as the identifier and
            // is saved, and the next init regenerates it because its length is not 40.
            openUdid = (new BigInteger(64, sRand)).toString(16);

            try {
                // Microseconds from the monotonic clock are appended before hashing, e.g. "9f3c"
                // plus 123456789 hashes the string "9f3c123456789".
                long begin = System.nanoTime() / 1000L;
                Log.e("APP-UDID", "microseconds:" + begin);
                openUdid = Utils.SHA1(openUdid + begin);
            } catch (Exception ex) {
                Log.e("APP-UDID", "Error in creating sha1:" + ex.getMessage());
            }

        }
    }

    public static String getOpenUdid() {
        if (!initialized) {
            Log.e("APP-UDID", "Initialisation isn't done");
        }

        return openUdid;
    }

    private void savePreferences() {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putString("openudid", openUdid);
        edit.commit();
    }

    public static void init(Context context) {
        OpenUdidManager manager = new OpenUdidManager(context);
        // A temporary instance is made only to reach the preferences; the static field is
        // overwritten with the stored string or null.
        openUdid = manager.prefs.getString("openudid", null);
        if (openUdid != null && openUdid.length() == 40) {
            Log.e("APP-UDID", "OpenUDID: " + openUdid);
            initialized = true;
        } else {
            manager.generateOpenUdid();
            Log.e("APP-UDID", "OpenUDID: " + openUdid);
            manager.savePreferences();
            initialized = true;
        }

    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        try {
            android.os.Parcel data = android.os.Parcel.obtain();
            data.writeInt(this.random.nextInt());
            android.os.Parcel dataBack = android.os.Parcel.obtain();
            service.transact(1, data, dataBack, 0);
            // Rewinds the request parcel so its first int, the random nonce, can be read back and
            // compared with the first int of the reply.
            data.setDataPosition(0);
            if (data.readInt() == dataBack.readInt()) {
                String value = dataBack.readString();
                if (value != null) {
                    Log.e("APP-UDID", "Received " + value);
                    if (this.receivedCounts.containsKey(value)) {
                        this.receivedCounts.put(value, this.receivedCounts.get(value) + 1);
                    } else {
                        this.receivedCounts.put(value, 1);
                    }
                }
            }

            data.recycle();
            dataBack.recycle();
        } catch (RemoteException e) {
            Log.e("APP-UDID", "RemoteException: " + e.getMessage());
        }

        // Unbinds after every connection, whether the exchange succeeded or a RemoteException was
        // logged, so each bind yields at most one query.
        this.context.unbindService(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
