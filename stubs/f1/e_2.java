/* Stand-in for Play Billing's consume listener. */
package f1;

import com.android.billingclient.api.d_2;

public interface e_2 {
    void onConsumeResponse(d_2 billingResult, String purchaseToken);
}
