/* Stand-in for the game's native library: InternalUnityHelper's native methods (see NativeCalls). */
package nativelib;

import com.alvaren.kenoprime.InternalUnityHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(InternalUnityHelper.class)
public class ShadowInternalUnityHelper {
    /**
     * This records an entry holding just the name; nothing reaches native code, so no game-side
     * reaction follows in tests.
     */
    @Implementation
    protected void unityAdsInitialized() {
        NativeCalls.record("unityAdsInitialized");
    }

    @Implementation
    protected void unityAdsInitError(String error, String message) {
        NativeCalls.record("unityAdsInitError", error, message);
    }

    @Implementation
    protected void unityAdsReady(String placementId) {
        NativeCalls.record("unityAdsReady", placementId);
    }

    @Implementation
    protected void unityAdsFailed(String placementId, String error, String message) {
        NativeCalls.record("unityAdsFailed", placementId, error, message);
    }

    @Implementation
    protected void unityAdsDidStart(String placementId) {
        NativeCalls.record("unityAdsDidStart", placementId);
    }

    @Implementation
    protected void unityAdsDidClick(String placementId) {
        NativeCalls.record("unityAdsDidClick", placementId);
    }

    @Implementation
    protected void unityAdsDidFinish(String placementId, String state) {
        NativeCalls.record("unityAdsDidFinish", placementId, state);
    }
}
