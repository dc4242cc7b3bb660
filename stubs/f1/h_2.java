/* Stand-in for Play Billing's purchase history listener. */
package f1;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.d_2;

import java.util.List;

public interface h_2 {
    void onPurchaseHistoryResponse(d_2 billingResult, List<PurchaseHistoryRecord> purchases);
}
