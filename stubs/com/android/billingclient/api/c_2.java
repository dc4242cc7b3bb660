/* Stand-in for Play Billing's purchase flow parameters: the products to buy. */
package com.android.billingclient.api;

import java.util.List;

public class c_2 {
    final List<b_2> products;

    private c_2(List<b_2> products) {
        this.products = products;
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private List<b_2> products;

        public Builder b(List<b_2> products) {
            this.products = products;
            return this;
        }

        /**
         * Builds with no check; Play Billing's purchase flow builder throws when the product list
         * is null or empty.
         */
        public c_2 a() {
            return new c_2(products);
        }
    }

    /** One product to buy, by its details. */
    public static class b_2 {
        final e_2 details;

        private b_2(e_2 details) {
            this.details = details;
        }

        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private e_2 details;

            public Builder b(e_2 details) {
                this.details = details;
                return this;
            }

            public b_2 a() {
                return new b_2(details);
            }
        }
    }
}
