/* Stand-in for Play Billing's purchase, as the in-process store of a_2 makes it. */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    private final String orderId;
    private final String originalJson;
    private final String productId;
    private final int state;
    private final String token;
    private final String signature;
    boolean acknowledged;
    boolean consumed;

    /**
     * Fields come in one by one here; Play Billing's Purchase takes the JSON and signature and
     * reads the rest from the JSON.
     */
    Purchase(String orderId, String originalJson, String productId, int state, String token, String signature) {
        this.orderId = orderId;
        this.originalJson = originalJson;
        this.productId = productId;
        this.state = state;
        this.token = token;
        this.signature = signature;
    }

    public String a() {
        return orderId;
    }

    public String b() {
        return originalJson;
    }

    public List<String> c() {
        return Collections.singletonList(productId);
    }

    /** 0 unspecified, 1 purchased, 2 pending. */
    public int d() {
        return state;
    }

    public String e() {
        return token;
    }

    public String f() {
        return signature;
    }

    public boolean g() {
        return acknowledged;
    }

    public boolean isConsumed() {
        return consumed;
    }
}
