/* Stand-in for Play Billing's product details listener. */
package f1;

import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e_2;

import java.util.List;

public interface g_2 {
    void onProductDetailsResponse(d_2 billingResult, List<e_2> productDetails);
}
