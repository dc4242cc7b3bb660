/* Stand-in for the game's native library: InternalFacebookHelper's native methods (see NativeCalls). */
package nativelib;

import com.alvaren.kenoprime.InternalFacebookHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(InternalFacebookHelper.class)
public class ShadowInternalFacebookHelper {
    /**
     * Unlike the real JNI method, nothing reaches native code.
     */
    @Implementation
    protected void onLogin(boolean success, String token) {
        NativeCalls.record("onLogin", success, token);
    }

    @Implementation
    protected void onAPI(boolean success, String token) {
        NativeCalls.record("onAPI", success, token);
    }
}
