/* Stand-in for Play Billing's product details query: the products asked for. */
package com.android.billingclient.api;

import java.util.List;

public class f_2 {
    final List<b_2> products;

    private f_2(List<b_2> products) {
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

        public f_2 a() {
            return new f_2(products);
        }
    }

    /** One product asked for: its id and type. */
    public static class b_2 {
        final String id;
        final String type;

        private b_2(String id, String type) {
            this.id = id;
            this.type = type;
        }

        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private String id;
            private String type;

            public Builder b(String id) {
                this.id = id;
                return this;
            }

            public Builder c(String type) {
                this.type = type;
                return this;
            }

            /**
             * Builds even with a null id or type; Play Billing's product builder throws when
             * either is missing.
             */
            public b_2 a() {
                return new b_2(id, type);
            }
        }
    }
}
