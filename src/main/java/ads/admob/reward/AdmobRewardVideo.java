/*
 * Wraps a Google Mobile Ads rewarded ad in the AdapterBase lifecycle. onAdReady picks a request,
 * loadWithRequest resets per-load state and hands off to a worker, and the load callback caches
 * the ad and attaches the show and paid-event listeners before dispatching loaded. showPlatformAd
 * shows the cached ad and grants the reward from the earned-reward listener; dismissal or a show
 * failure clears the cache, so canShow stays false until the next load. The fields revenue,
 * shownTime, showRequestTime, label and extra are shared by the load, show, click, close and
 * paid-event reports, and each a_2 report of that kind is gated on MJSDK.getIsUseAdHealth().
 */
package ads.admob.reward;

import ads.AdError;
import ads.banner.AdSourceInfoUtil;
import ads.max.ParamHelper;

import params.ParamMap;

import android.app.Activity;

import json.JsonMapper;

import com.calratec.sdk.base.MJSDK;
import com.facebook.m.t.s.a_2;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.e_2;
import com.facebook.m.t.s.h_2;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.UUID;

import util.StringUtils;
import util.TaskExecutor;

public final class AdmobRewardVideo extends AdapterBase {
   /**
    * Holds the loaded ad from onAdLoaded until a load failure, a dismissal or a show failure sets
    * it back to null; canShow reads only this field.
    */
   public RewardedAd rewardedAd;
   /**
    * Per-impression revenue in whole currency units, set by the paid-event callback and read by
    * the click and close reports, so those reports carry 0 until a paid event has arrived.
    */
   public double revenue = 0.0;
   /**
    * Set when full-screen content appears; 0 means not shown yet, which makes the close report use
    * a duration of -1.
    */
   public long shownTime = 0;
   /**
    * Set only inside reportShowing, so it stays 0 when that report is disabled, and the
    * show-failed and paid reports then send a duration of -1.
    */
   public long showRequestTime = 0;

   public AdmobRewardVideo(String codeId, Activity activity) {
      super(codeId, activity);
   }

   @Override
   public void showPlatformAd(String pf) {
      // Both the cached ad and a live Activity are needed, because show takes an Activity; if
      // either is missing, the caller gets error 101 instead of a show.
      if (this.rewardedAd == null || activityRef.get() == null) {
         reportShowError(new AdError(101, "show admob rewardvideo failed, null rewardVideoAd"));
         return;
      }
      // The pf value is kept in extra so that later click, close, failure and paid reports can
      // carry the same value given at show time.
      this.extra = pf;
      if (MJSDK.getIsUseAdHealth()) {
         // The report is posted rather than run inline, so it reads rewardedAd and sets
         // showRequestTime after this method has already called show.
         TaskExecutor.getInstance().post(() -> {
            reportShowing(pf);
         });
      }
      rewardedAd.show((Activity) activityRef.get(), new OnUserEarnedRewardListener() {
         @Override
         public void onUserEarnedReward(RewardItem reward) {
            // The reward is granted only from the SDK's earned-reward callback, not on dismissal,
            // so closing the ad early gives no reward.
            grantReward();
         }
      });
   }

   @Override
   public void destroyAd() {
   }

   @Override
   public void loadPlatformAd() {
   }

   @Override
   public boolean canShow() {
      // Being ready means only that an ad object is cached; no expiry or Activity check is made
      // here.
      return rewardedAd != null;
   }

   @Override
   public void onAdReady() {
      // A cached request left in cachedAd takes priority and is consumed exactly once, because the
      // field is cleared before loading; otherwise a default empty request is built.
      if (this.cachedAd != null) {
         // a pending bid request goes with this load
         AdRequest request = (AdRequest) this.cachedAd;
         this.cachedAd = null;
         // pendingState is set to 2 only on this cached-request path, never on the default one.
         pendingState = 2;
         loadWithRequest(request);
      } else {
         loadWithRequest(new AdRequest.Builder().build());
      }
   }

   public final void loadWithRequest(AdRequest request) {
      // Per-load state is reset so revenue and timings from the previous ad never leak into this
      // load's reports; the new label ties together every health report for this load.
      revenue = 0.0;
      shownTime = 0;
      showRequestTime = 0;
      this.loadTimestamp = System.currentTimeMillis();
      this.label = UUID.randomUUID().toString();
      // A zero delay still moves the rest of the load onto the worker queue, so this method
      // returns without waiting for the load.
      TaskExecutor.worker.postDelayed(() -> {
         prepareAndLoad(request);
      }, 0L);
   }

   private void prepareAndLoad(AdRequest request) {
      // A non-empty "id" from the JSON replaces placementId for this and later loads; an empty or
      // missing id keeps the current one.
      String pl = JsonMapper.read(a_2.rAobClCI(3)).getString("id");
      if (!StringUtils.isEmpty(pl)) {
         placementId = pl;
      }
      if (MJSDK.getIsUseAdHealth()) {
         TaskExecutor.worker.postDelayed(this::reportLoadStart, 0L);
      }
      TaskExecutor.worker.postDelayed(() -> {
         a_2.aLdRt(3);
      }, 0L);
      // The SDK load is queued through a different executor than the report and a_2 calls above,
      // so it does not wait for them to finish.
      TaskExecutor.executeDelayed(() -> {
         loadAd(request);
      }, 0);
   }

   private void loadAd(AdRequest request) {
      // With no live Activity the load is dropped silently: no loaded or error event is dispatched
      // for it.
      if (activityRef.get() == null) return;
      // The application context is passed instead of the Activity, so the pending load does not
      // hold on to the Activity.
      RewardedAd.load(((Activity) activityRef.get()).getApplicationContext(), getPlacementId(), request,
              new RewardLoadCallback());
   }

   private void reportLoadStart() {
      a_2.aHlLRt(this.label, 3, this.placementId);
   }

   private class RewardLoadCallback extends RewardedAdLoadCallback {
      @Override
      public void onAdLoaded(RewardedAd ad) {
         super.onAdLoaded(ad);
         if (MJSDK.getIsUseAdHealth()) {
            TaskExecutor.getInstance().post(() -> {
               reportLoadSuccess(ad);
            });
         }
         // The content and paid-event callbacks are attached before dispatchLoaded, so a listener
         // that shows the ad immediately still receives them.
         rewardedAd = ad;
         rewardedAd.setFullScreenContentCallback(new FullScreenCallback(ad));
         rewardedAd.setOnPaidEventListener(new PaidEventCallback(ad));
         dispatchLoaded();
      }

      @Override
      public void onAdFailedToLoad(LoadAdError adError) {
         super.onAdFailedToLoad(adError);
         // Clearing the cache on failure means an ad from an earlier load can no longer be shown
         // once a later load fails.
         rewardedAd = null;
         if (MJSDK.getIsUseAdHealth()) {
            TaskExecutor.getInstance().post(() -> {
               reportLoadFailed(adError);
            });
         }
         // The SDK's code and message are copied into this module's AdError type for
         // reportLoadError.
         reportLoadError(new AdError(adError.getCode(), adError.getMessage()));
      }

      private void reportLoadFailed(LoadAdError adError) {
         a_2.aHlLFl(label, 3, getPlacementId(), adError.getMessage(), getElapsedSinceLoad(), "", "", "");
      }

      private void reportLoadSuccess(RewardedAd ad) {
         ParamMap paramMap = ParamHelper.createParams("admob", "parent");
         paramMap.put(getPlacementId(), "parentid");
         // The adapter details are added only when the SDK reports which adapter filled the
         // request; otherwise the params hold only the parent fields.
         AdapterResponseInfo adapterResponseInfo = ad.getResponseInfo().getLoadedAdapterResponseInfo();
         if (adapterResponseInfo != null) {
            AdSourceInfoUtil.addAdSourceInfo(adapterResponseInfo, paramMap, "name", "placement");
         }
         a_2.aHlLSc(label, 3, paramMap.toString(), getPlacementId(), false, getElapsedSinceLoad(), -1, "", "", "");
      }

      private class FullScreenCallback extends FullScreenContentCallback {
         /**
          * Each callback keeps its own ad reference, so its reports describe the ad that was shown
          * even after the outer rewardedAd field has been cleared or replaced.
          */
         private RewardedAd ad;

         public FullScreenCallback(RewardedAd ad) {
            super();
            this.ad = ad;
         }

         @Override
         public void onAdDismissedFullScreenContent() {
            super.onAdDismissedFullScreenContent();
            ParamMap paramMap = ParamHelper.createParams("admob", "parent");
            paramMap.put(getPlacementId(), "parentid");
            AdapterResponseInfo adapterResponseInfo = ad.getResponseInfo().getLoadedAdapterResponseInfo();
            if (adapterResponseInfo != null) {
               AdSourceInfoUtil.addAdSourceInfo(adapterResponseInfo, paramMap, "name", "placement");
            }
            // The params and response id are captured here on the callback thread, before
            // rewardedAd is cleared and before the posted report runs.
            String impressionId = ad.getResponseInfo().getResponseId();
            e_2.logEmbraceBreadcrumb("close rv:"+paramMap.toString());
            if (MJSDK.getIsUseAdHealth()) {
               TaskExecutor.getInstance().post(() -> {
                  reportClosed(paramMap, impressionId);
               });
            }
            // The cache is cleared before dispatchHidden, so a listener that calls canShow or
            // starts a new load from the hidden event sees no stale ad.
            rewardedAd = null;
            dispatchHidden();
         }

         @Override
         public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            // The adapter info is read now so the posted report does not depend on the ad's state
            // later; the post itself is not gated, but the report inside checks the health flag.
            AdapterResponseInfo adapterInfo = ad.getResponseInfo().getLoadedAdapterResponseInfo();
            TaskExecutor.getInstance().post(() -> {
               reportShowFailed(adapterInfo, adError);
            });
            // The failed ad is discarded, and a new load is needed before the next show.
            rewardedAd = null;
            reportShowError(new AdError(adError.getCode(), adError.getMessage()));
         }

         @Override
         public void onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent();
            // This timestamp is the start of the close report's duration: for example, shown at
            // 1000 ms and closed at 31000 ms gives 30000.
            shownTime = System.currentTimeMillis();
            dispatchDisplayed();
         }

         @Override
         public void onAdImpression() {
            super.onAdImpression();
         }

         @Override
         public void onAdClicked() {
            super.onAdClicked();
            ParamMap paramMap = ParamHelper.createParams("admob", "parent");
            paramMap.put(getPlacementId(), "parentid");
            AdapterResponseInfo adapterResponseInfo = ad.getResponseInfo().getLoadedAdapterResponseInfo();
            if (adapterResponseInfo != null) {
               AdSourceInfoUtil.addAdSourceInfo(adapterResponseInfo, paramMap, "name", "placement");
            }
            if (MJSDK.getIsUseAdHealth()) {
               // This click report runs inline on the callback thread and sends whatever revenue
               // is stored at that moment.
               a_2.aHlSwCi(label, 3, paramMap.toString(), 0, getPlacementId(), extra, revenue, ad.getResponseInfo().getResponseId(), "");
            }
            reportClicked();
         }

         private void reportClosed(ParamMap paramMap, String impressionId) {
            // The duration is -1 when onAdShowedFullScreenContent never ran, otherwise
            // milliseconds since it ran, narrowed to int.
            int duration = 0 == shownTime ? -1 : (int) (System.currentTimeMillis() - shownTime);
            a_2.aHlSwCl(label, 3, paramMap.toExtraJson(), 0, placementId, extra, revenue, impressionId, "", duration);
         }

         private void reportShowFailed(AdapterResponseInfo adapterInfo, com.google.android.gms.ads.AdError adError) {
            ParamMap admobParam = ParamHelper.createParams("admob", "parent");
            admobParam.put(getPlacementId(), "parentid");
            if (adapterInfo != null) {
               AdSourceInfoUtil.addAdSourceInfo(adapterInfo, admobParam, "name", "placement");
            }
            if (MJSDK.getIsUseAdHealth()) {
               // The duration counts from the show request recorded by reportShowing, not from the
               // load, and is -1 when that report never ran.
               int duration = 0 == showRequestTime ? -1 : (int) (System.currentTimeMillis() - showRequestTime);
               ParamMap err = new ParamMap();
               err.put(adError.getCode(), "code");
               err.put(adError.getMessage(), "msg");
               a_2.aHlSwFl(label, 3, admobParam.toString(), getPlacementId(), extra, duration, err.toString());
            }
         }
      }

      private class PaidEventCallback implements OnPaidEventListener {
         private RewardedAd ad;

         public PaidEventCallback(RewardedAd ad) {
            this.ad = ad;
         }

         @Override
         public void onPaidEvent(AdValue adValue) {
            // The SDK gives micros, so 2500 micros becomes 0.0025; the value is stored before the
            // post so that later click and close reports see it.
            revenue = adValue.getValueMicros() / 1e6;
            TaskExecutor.getInstance().post(() -> reportPaidEvent(ad, adValue));
         }

         private void reportPaidEvent(RewardedAd ad, AdValue adValue) {
            ParamMap paramMap = ParamHelper.createParams("admob", "parent");
            paramMap.put(getPlacementId(), "parentid");
            AdapterResponseInfo adapterResponseInfo = ad.getResponseInfo().getLoadedAdapterResponseInfo();
            if (adapterResponseInfo != null) {
               AdSourceInfoUtil.addAdSourceInfo(adapterResponseInfo, paramMap, "name", "placement");
            }
            if (MJSDK.getIsUseAdHealth()) {
               int duration = 0 == showRequestTime ? -1 : (int) (System.currentTimeMillis() - showRequestTime);
               // The revenue is derived again from adValue here, not read from the shared field,
               // so a later paid event cannot change what this report sends.
               a_2.aHlSwSc(label, 3, paramMap.toString(), 0, getPlacementId(), extra, adValue.getValueMicros() / 1e6, ad.getResponseInfo().getResponseId(), "", "", -1, duration);
            }

            ParamMap data = new ParamMap();
            // Filling the map inside a try means an exception from any put still leaves the
            // earlier entries, and the map is sent below either way.
            try {
               data.put("rewardvideo", "adunit_format");
               data.put(adValue.getValueMicros() / 1e6, "publisher_revenue");
               if (ad.getResponseInfo() != null) {
                  data.put(ad.getResponseInfo().getMediationAdapterClassName(), "network_name");
               }
               data.put(adValue.getPrecisionType() + "", "precision");
               data.put(ad.getAdUnitId(), "adunit_id");
               data.put(c_2.getCny(), "country");
               data.put(ad.getAdUnitId(), "adgroup_id");
            } catch (Exception e) {}
            a_2.getInstance().ckSdRi(data.toString(), 7);
            // The extra forwards below use this converted value, not the raw revenue, and all of
            // them are skipped unless it is positive; each one then has its own switch.
            float rev = a_2.iCSAInEt(adValue.getValueMicros() / 1e6);
            if(rev > 0f){
               if(a_2.iFiAIpSVD()){
                  ParamMap param = new ParamMap();
                  try {
                     param.put("admob", "ad_platform");
                     if(ad.getResponseInfo()!=null) {
                        AdapterResponseInfo info = ad.getResponseInfo().getLoadedAdapterResponseInfo();
                        if(info  !=null){
                           param.put(info.getAdSourceName(), "ad_source");
                        }
                     }
                     param.put("rewardvideo", "ad_format");
                     param.put(ad.getAdUnitId(), "ad_unit_name");
                     param.put(rev, "value");
                     param.put("USD", "currency");
                     e_2.fiE("ad_impression", param.toString());
                  } catch (Exception e) {

                  }
               }
               if(a_2.iFoAIpSVD()){
                  e_2.fEAIsn(rev);
               }
               // This forward needs both switches and a current Activity; without an Activity it
               // is skipped and nothing is retried.
               if(MJSDK.getIsUseTenjinRoas() && a_2.iTjEtSVD()) {
                  Activity currentATV = MJSDK.currentActivity;
                  if(currentATV != null) {
                     ParamMap parms = new ParamMap();
                     parms.put(h_2.getNCMx(), "country");
                     parms.put(ad.getAdUnitId(), "ad_unit_id");
                     parms.put("rewardvideo", "format");
                     if (adapterResponseInfo != null) {
                        parms.put(adapterResponseInfo.getAdSourceId(), "placement");
                        parms.put(adapterResponseInfo.getAdSourceId(), "network_placement");
                        parms.put(adapterResponseInfo.getAdSourceName(), "network_name");
                        parms.put(adapterResponseInfo.getAdSourceInstanceId(), "creative_id");
                     }


                     parms.put(String.valueOf(adValue.getPrecisionType()), "revenue_precision");
                     parms.put(rev, "revenue");
                     parms.put(rev, "publisher_revenue_decimal");
                     // The value is turned back into micros, so a rev of 0.0025 is sent as 2500.
                     parms.put(rev*1000000, "publisher_revenue_micro");
                     parms.put("USD", "ad_revenue_currency");
                     e_2.tjAIiEe(parms.toString());
                  }
               }
            }

            // This external callback is not gated on the health flag or on rev, so it runs for
            // every paid event while callbackExt is set.
            if(MJSDK.callbackExt != null){
               ParamMap paramMap1 = new ParamMap();
               paramMap1.put(c_2.getCny(), "country");
               paramMap1.put(ad.getAdUnitId(), "adunit");
               paramMap1.put("rewardvideo", "adtype");
               if(adapterResponseInfo != null)
                  paramMap1.put(adapterResponseInfo.getAdSourceId(), "placement");
               // The ecpm entry holds the same per-impression value divided by 1e6, passed as a
               // string.
               paramMap1.put(String.valueOf(adValue.getValueMicros() / 1e6), "ecpm");

               MJSDK.callbackExt.onAdShown(paramMap1.toString());
            }
         }
      }
   }

   private void reportShowing(String pl) {
      ParamMap paramMap = ParamHelper.createParams("admob", "parent");
      paramMap.put(getPlacementId(), "parentid");
      // This runs posted after show was called and reads the outer field, so it depends on
      // rewardedAd still being non-null at that time.
      AdapterResponseInfo adInfo = rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo();
      if (adInfo != null) {
         AdSourceInfoUtil.addAdSourceInfo(adInfo, paramMap, "name", "placement");
      }
      // The show-request time is recorded here, so it exists only when this report runs, which is
      // only when the health flag is on.
      showRequestTime = System.currentTimeMillis();
      a_2.aHlSwRt(label, 3, paramMap.toString(), 0, getPlacementId(), pl, rewardedAd.getResponseInfo().getResponseId(), "");
   }
}
