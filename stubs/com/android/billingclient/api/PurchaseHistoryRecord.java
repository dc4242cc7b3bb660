/* Stand-in for Play Billing's purchase history record. */
package com.android.billingclient.api;

import java.util.List;

public class PurchaseHistoryRecord {
    private final String originalJson;
    private final List<String> productIds;
    private final String token;
    private final String signature;

    /**
     * Set field by field here; Play Billing parses these from the JSON.
     */
    PurchaseHistoryRecord(String originalJson, List<String> productIds, String token, String signature) {
        this.originalJson = originalJson;
        this.productIds = productIds;
        this.token = token;
        this.signature = signature;
    }

    public String a() {
        return originalJson;
    }

    public List<String> b() {
        return productIds;
    }

    public String c() {
        return token;
    }

    public String d() {
        return signature;
    }
}
