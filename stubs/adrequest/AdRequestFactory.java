package adrequest;

import com.google.android.gms.ads.AdRequest;

/** Stands in for Unity Ads SCAR's GMA request factory: a plain request for every call. */
public class AdRequestFactory {
    public AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }
}
