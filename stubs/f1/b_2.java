/* Stand-in for Play Billing's acknowledge listener. */
package f1;

import com.android.billingclient.api.d_2;

public interface b_2 {
    void onAcknowledgePurchaseResponse(d_2 billingResult);
}
