/*
 * Stand-in for Play Billing's client (com.android.billingclient), which talks to the Play Store
 * app and cannot run here: an in-process store with a catalog, a buyer and the purchases made.
 * The catalog is empty and the buyer leaves unpaid until a test's own call says otherwise.
 * Every answer is posted to the main looper after the call returns, as the library delivers them.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class a_2 {
    static final int OK = 0;
    static final int USER_CANCELED = 1;
    static final int ITEM_NOT_OWNED = 8;

    private static final Map<String, e_2> catalog = new LinkedHashMap<String, e_2>();
    private static final List<Purchase> purchases = new ArrayList<Purchase>();
    private static final List<f1.c_2> connections = new ArrayList<f1.c_2>();
    /** The state of the buyer's next purchases: -1 leaves unpaid, 1 pays, 2 leaves it pending. */
    private static int buyer = -1;

    private final f1.j_2 purchasesListener;

    private a_2(f1.j_2 purchasesListener) {
        this.purchasesListener = purchasesListener;
    }

    /**
     * The context is ignored here, while Play Billing's builder keeps it to reach the Play Store
     * app.
     */
    public static Builder d(Context context) {
        return new Builder();
    }

    // ---- The store, for tests ----

    public static void addProduct(String id, String title, long priceMicros, String currency) {
        catalog.put(id, new e_2(id, title, new e_2.a_2(priceMicros, currency)));
    }

    /** Purchase.PURCHASED (1) or PENDING (2) for the next purchases; anything else leaves them unpaid. */
    public static void setBuyer(int purchaseState) {
        buyer = purchaseState;
    }

    public static List<Purchase> purchases() {
        return purchases;
    }

    /** The connection to the store is lost: every connected client hears it. */
    public static void disconnect() {
        List<f1.c_2> lost = new ArrayList<f1.c_2>(connections);
        connections.clear();
        for (final f1.c_2 listener : lost) {
            post(new Runnable() {
                public void run() {
                    listener.onBillingServiceDisconnected();
                }
            });
        }
    }

    public static void reset() {
        catalog.clear();
        purchases.clear();
        connections.clear();
        buyer = -1;
    }

    // ---- The client ----

    public void g(final f1.c_2 listener) {
        connections.add(listener);
        post(new Runnable() {
            public void run() {
                listener.onBillingSetupFinished(new d_2(OK, ""));
            }
        });
    }

    public void e(f_2 params, final f1.g_2 listener) {
        final List<e_2> found = new ArrayList<e_2>();
        for (f_2.b_2 product : params.products) {
            e_2 details = catalog.get(product.id);
            if (details != null) {
                found.add(details);
            }
        }
        post(new Runnable() {
            public void run() {
                listener.onProductDetailsResponse(new d_2(OK, ""), found);
            }
        });
    }

    /**
     * No purchase screen appears, unlike Play Billing's launchBillingFlow: the outcome comes from
     * buyer alone and the call itself always returns OK.
     */
    public d_2 c(Activity activity, c_2 params) {
        final List<Purchase> made = new ArrayList<Purchase>();
        if (buyer == 1 || buyer == 2) {
            for (c_2.b_2 item : params.products) {
                Purchase purchase = newPurchase(item.details.b(), buyer);
                purchases.add(purchase);
                made.add(purchase);
            }
        }
        // Any buyer state but 1 or 2 yields USER_CANCELED, so no other purchase failure can arise
        // here.
        final d_2 result = made.isEmpty() ? new d_2(USER_CANCELED, "User canceled") : new d_2(OK, "");
        post(new Runnable() {
            public void run() {
                purchasesListener.onPurchasesUpdated(result, made.isEmpty() ? null : made);
            }
        });
        return new d_2(OK, "");
    }

    public void b(f1.d_2 params, final f1.e_2 listener) {
        final String token = params.token;
        final Purchase purchase = find(token);
        if (purchase != null) {
            purchase.consumed = true;
        }
        post(new Runnable() {
            public void run() {
                listener.onConsumeResponse(result(purchase), token);
            }
        });
    }

    public void a(f1.a_2 params, final f1.b_2 listener) {
        final Purchase purchase = find(params.token);
        if (purchase != null) {
            purchase.acknowledged = true;
        }
        post(new Runnable() {
            public void run() {
                listener.onAcknowledgePurchaseResponse(result(purchase));
            }
        });
    }

    /**
     * Every recorded purchase is listed, repeats included, whereas Play Billing's history gives
     * only the latest purchase per product.
     */
    public void f(f1.k_2 params, final f1.h_2 listener) {
        final List<PurchaseHistoryRecord> history = new ArrayList<PurchaseHistoryRecord>();
        for (Purchase purchase : purchases) {
            history.add(new PurchaseHistoryRecord(purchase.b(), purchase.c(), purchase.e(), purchase.f()));
        }
        post(new Runnable() {
            public void run() {
                listener.onPurchaseHistoryResponse(new d_2(OK, ""), history);
            }
        });
    }

    private static d_2 result(Purchase purchase) {
        return purchase != null ? new d_2(OK, "") : new d_2(ITEM_NOT_OWNED, "Item not owned");
    }

    private static Purchase find(String token) {
        for (Purchase purchase : purchases) {
            if (purchase.e().equals(token)) {
                return purchase;
            }
        }
        return null;
    }

    private static Purchase newPurchase(String productId, int state) {
        try {
            String orderId = "GPA." + (1000 + purchases.size());
            String token = UUID.randomUUID().toString();
            String json = new JSONObject()
                    .put("orderId", orderId)
                    .put("productId", productId)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", state)
                    .put("purchaseToken", token)
                    .toString();
            // The store's signature over the purchase's JSON; a digest stands in for its key.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(json.getBytes("UTF-8"));
            return new Purchase(orderId, json, productId, state, token, Base64.encodeToString(digest, Base64.NO_WRAP));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static class Builder {
        private f1.j_2 listener;

        public Builder c(f1.j_2 listener) {
            this.listener = listener;
            return this;
        }

        /** Pending purchases are always enabled here. */
        public Builder b() {
            return this;
        }

        public a_2 a() {
            return new a_2(listener);
        }
    }
}
