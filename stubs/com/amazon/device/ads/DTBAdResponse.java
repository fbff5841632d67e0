package com.amazon.device.ads;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for an Amazon APS bid answer: the slots it bid on, one price point each. */
public class DTBAdResponse {
    private final List<DTBAdSize> ads;

    public DTBAdResponse(List<DTBAdSize> ads) {
        this.ads = new ArrayList<>(ads);
    }

    public List<DTBAdSize> getDTBAds() {
        return ads;
    }

    public String getPricePoints(DTBAdSize size) {
        return "pp-" + size.slotUUID;
    }
}
