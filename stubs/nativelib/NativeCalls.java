/*
 * Stand-in for the game's native library (its C++ side): the Robolectric shadows beside this
 * file take the helpers' JNI native methods, and each call is recorded here, in order, and printed.
 * Registered through src/test/resources/robolectric.properties.
 */
package nativelib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NativeCalls {
    /** Each call: its method name, then its arguments. */
    public static final List<List<Object>> calls = new ArrayList<List<Object>>();

    static void record(String name, Object... args) {
        List<Object> call = new ArrayList<Object>();
        call.add(name);
        call.addAll(Arrays.asList(args));
        synchronized (calls) {
            calls.add(call);
        }
        System.out.println("native " + call);
    }
}
