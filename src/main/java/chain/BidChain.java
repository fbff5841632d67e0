package chain;

import ads.banner.BannerAdBase;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdResponse;
import com.calratec.sdk.utils.LogUtil;

import bid.BidRequest;

import java.util.ArrayList;
import java.util.List;

import util.TaskExecutor;

/**
 * Runs the APS bid requests for the banners and hands each answer to every banner, whose next
 * load carries it. A round runs at start and at resume; with loadDelay (seconds) above 0 a new
 * round follows each answer after that delay, while not paused.
 */
public class BidChain {
    public List ads;
    public final List bids;
    public int loadDelay = 0;
    public boolean paused;

    public BidChain(ArrayList ads, ArrayList bids) {
        this.ads = ads;
        this.bids = bids;
    }

    public void start() {
        paused = false;
        for (Object bid : bids) {
            request((BidRequest) bid);
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        if (paused) {
            start();
        }
    }

    private void request(BidRequest bid) {
        bid.load(new DTBAdCallback() {
            @Override
            public void onSuccess(DTBAdResponse response) {
                for (Object ad : ads) {
                    deliver(ad, response);
                }
                next(bid);
            }

            @Override
            public void onFailure(AdError error) {
                LogUtil.logWarn("aps bid failed " + bid.slotId + " " + error.getMessage());
                next(bid);
            }
        });
    }

    private void next(BidRequest bid) {
        if (loadDelay > 0) {
            TaskExecutor.schedule(() -> {
                if (!paused) {
                    request(bid);
                }
            }, loadDelay * 1000L);
        }
    }

    protected void deliver(Object ad, DTBAdResponse response) {
        ((BannerAdBase) ad).applyResponse(response);
    }
}
