package q3;

/**
 * Where an ad goes: its placement id and ad unit id.
 */
public class c_2 {
    private final String placementId;
    private final String adUnitId;

    public c_2(String placementId, String adUnitId) {
        this.placementId = placementId;
        this.adUnitId = adUnitId;
    }

    public String c() {
        return placementId;
    }

    public String d() {
        return adUnitId;
    }
}
