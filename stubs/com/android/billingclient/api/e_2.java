/* Stand-in for Play Billing's product details: id, title and one-time purchase offer. */
package com.android.billingclient.api;

public class e_2 {
    private final String id;
    private final String title;
    private final a_2 offer;

    e_2(String id, String title, a_2 offer) {
        this.id = id;
        this.title = title;
        this.offer = offer;
    }

    public String b() {
        return id;
    }

    public String d() {
        return title;
    }

    public a_2 a() {
        return offer;
    }

    /** The one-time purchase offer: price in micros and its currency code. */
    public static class a_2 {
        private final long priceMicros;
        private final String currency;

        a_2(long priceMicros, String currency) {
            this.priceMicros = priceMicros;
            this.currency = currency;
        }

        public long a() {
            return priceMicros;
        }

        public String b() {
            return currency;
        }
    }
}
