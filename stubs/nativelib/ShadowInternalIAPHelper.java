/* Stand-in for the game's native library: InternalIAPHelper's native methods (see NativeCalls). */
package nativelib;

import com.alvaren.kenoprime.InternalIAPHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(InternalIAPHelper.class)
public class ShadowInternalIAPHelper {
    @Implementation
    protected void onInitialized(boolean success) {
        NativeCalls.record("onInitialized", success);
    }

    @Implementation
    protected void onProductRequestSuccess() {
        NativeCalls.record("onProductRequestSuccess");
    }

    @Implementation
    protected void onProductRequestFailure(String error) {
        NativeCalls.record("onProductRequestFailure", error);
    }

    @Implementation
    protected void onRestored(String pid, String data, String signature) {
        NativeCalls.record("onRestored", pid, data, signature);
    }

    /**
     * The float price is boxed to a Float in the record, so a test must compare it with a Float,
     * since a Double never equals it.
     */
    @Implementation
    protected void onSuccess(String pid, String data, String signature, String txnId, String title, float price, String currencyCode) {
        NativeCalls.record("onSuccess", pid, data, signature, txnId, title, price, currencyCode);
    }

    @Implementation
    protected void onFailure(String pid, String error) {
        NativeCalls.record("onFailure", pid, error);
    }

    @Implementation
    protected void onCanceled(String pid) {
        NativeCalls.record("onCanceled", pid);
    }

    @Implementation
    protected void onPending(String pid) {
        NativeCalls.record("onPending", pid);
    }
}
