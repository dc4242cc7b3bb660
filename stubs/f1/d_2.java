/* Stand-in for Play Billing's consume parameters: the purchase token. */
package f1;

public class d_2 {
    public final String token;

    private d_2(String token) {
        this.token = token;
    }

    public static Builder b() {
        return new Builder();
    }

    public static class Builder {
        private String token;

        public Builder b(String token) {
            this.token = token;
            return this;
        }

        /**
         * A null token is not checked, unlike Play Billing, which throws.
         */
        public d_2 a() {
            return new d_2(token);
        }
    }
}
