/* Stand-in for Play Billing's connection listener. */
package f1;

import com.android.billingclient.api.d_2;

public interface c_2 {
    void onBillingSetupFinished(d_2 billingResult);

    void onBillingServiceDisconnected();
}
