/* Stand-in for Play Billing's purchase history query parameters: the product type. */
package f1;

public class k_2 {
    public final String type;

    private k_2(String type) {
        this.type = type;
    }

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private String type;

        public Builder b(String type) {
            this.type = type;
            return this;
        }

        public k_2 a() {
            return new k_2(type);
        }
    }
}
