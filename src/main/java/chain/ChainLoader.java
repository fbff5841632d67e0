package chain;

import ads.ManagedAdInstance;

import com.amazon.device.ads.DTBAdResponse;

import java.util.ArrayList;

/** The APS bids for full-screen ads: each answer waits in the ad for its next load. */
public final class ChainLoader extends BidChain {
    public ChainLoader(ArrayList ads, ArrayList bids) {
        super(ads, bids);
    }

    @Override
    protected void deliver(Object ad, DTBAdResponse response) {
        ((ManagedAdInstance) ad).clearCachedAd(response);
    }
}
