/* Stand-in for Play Billing's purchases listener. */
package f1;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.d_2;

import java.util.List;

public interface j_2 {
    void onPurchasesUpdated(d_2 billingResult, List<Purchase> purchases);
}
