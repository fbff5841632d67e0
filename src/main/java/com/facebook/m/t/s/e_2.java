/*
 * Routes analytics calls from the SDK to Firebase Analytics, the Facebook AppEventsLogger,
 * TenjinSDK, ThinkingAnalyticsSDK and EventTracker, all through one shared instance and its
 * readiness flags. Most entry points move onto TaskExecutor.shared. While the target's ready flag
 * is still false they re-issue themselves every 2000 ms until a setter such as setIsFIES or
 * setAaKIit turns it on, and a null MJSDK.currentActivity usually drops the call instead.
 * Per-event counts live in a map guarded by counterLock, are written to LocalStorage on every
 * change, and are sent as Firebase events three minutes after the first change.
 * ThinkingAnalyticsSDK calls choose between a main and a region app id, and EventTracker calls are
 * gated by mjApId and a country list.
 */
package com.facebook.m.t.s;

import params.ParamMap;

import android.content.Context;
import android.os.Bundle;

import ads.max.ParamHelper;

import json.JsonMapper;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.calratec.sdk.base.MJSDK;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tenjin.android.TenjinSDK;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import text.TextLookup;

import tracker.EventTracker;

import util.Hasher;
import util.LocalStorage;
import util.StringUtils;
import util.TaskExecutor;

public class e_2
{
  /**
   * Every static helper reads and writes this one object, so a value set through any setter is
   * seen by all callers.
   */
  public static e_2 instance = new e_2();
  /**
   * Static switch read by tjAIiEe, tjE, tjEWVcAf and tjEWSV; while it is false they return without
   * retrying, but tjPE ignores it.
   */
  public static boolean tenjinEnabled = true;
  /**
   * Counts waiting for a Firebase flush, keyed by an event name optionally followed by a separator
   * and a JSON params string, which flushCounters splits apart again; loadCounters replaces the
   * whole map, so touch it only under counterLock.
   */
  public Map<String, Integer> counters;
  /**
   * Monitor held for every read and write of counters, the flush included.
   */
  public final Object counterLock;
  /**
   * Parsed form of gfbFEM, built on the first sfbSpE call and reused afterwards.
   */
  public JSONObject fbConfigCache;
  /**
   * Readiness flags stay false until their static setters run; the Facebook, Firebase-flag and
   * Tenjin helpers that see false keep rescheduling themselves every 2000 ms.
   */
  public boolean facebookReady;
  public boolean firebaseReady;
  /**
   * Boxed, but only ever assigned non-null values in this class, so getOUW can unbox it.
   */
  public Boolean onlyUploadOnWifi;
  /**
   * Every EventTracker entry point except postEventNow does nothing while this is null or empty,
   * and TGFlu skips the EventTracker flush.
   */
  public String mjApId;
  /**
   * Tri-state cache for canUseTg: -1 means not decided yet, 1 allowed, 0 refused.
   */
  public int cachedTgAllowed;
  /**
   * Event names that may bypass canUseTg in trackEventInternal; filled from TGNtFtE whenever the
   * list is empty.
   */
  public List<String> tgEventNames;
  /**
   * Read when the two-argument TGAdE and the three-argument TGAdEU tasks run, and returned by
   * getITGCNT.
   */
  public boolean tgEnabled;
  /**
   * When the region id is non-empty it wins over this one in trackEventDated, TGAdEUR and
   * setTGRAUP; login, logout and identify go to both ids when they differ.
   */
  public String tgMainAppId;
  public String tgRegionAppId;
  public boolean tenjinReady;
  /**
   * Gate for all EventTracker calls, set through setAaKIit.
   */
  public boolean trackerReady;
  public boolean ymReady;

  /**
   * Sends event s with JSON properties s1 to EventTracker. The country check runs on the caller's
   * thread. The scheduled task waits for trackerReady by re-issuing the whole call, so the check
   * runs again on each 2000 ms round. A malformed s1 is printed and dropped.
   */
  public static void AoDAHE(String s, String s1) {
    if (!StringUtils.isEmpty(s) && !StringUtils.isEmpty(getInstance().mjApId)) {
      // Only continue when the configured list is empty, matches the current country or equals the wildcard value.
      String fiCS = f_2.getFiCS(TextLookup.decode("",
        ""));
      if (!StringUtils.isEmpty(fiCS) && !fiCS.contains(c_2.getCny()) && !fiCS.contentEquals(TextLookup.decode("", ""))) {
        return;
      }
      TaskExecutor.shared.schedule(new Runnable() {
        public void run() {
          try {
            // Without an activity the event is dropped, not retried.
            if (MJSDK.currentActivity == null) {
              return;
            }
            if (getInstance().trackerReady) {
              // A null or empty s1 sends an empty property object.
              if (s1 == null || s1.isEmpty()) {
                JSONObject object = new JSONObject();
                EventTracker.get(TextLookup.decode("",
                  "")).track(s, object);
              } else {
                JSONObject object = new JSONObject(s1);
                EventTracker.get(TextLookup.decode("",
                  "")).track(s, object);
              }
            } else {
              TaskExecutor.getInstance().postDelayed(new Runnable() {
                public void run() {
                  AoDAHE(s, s1);
                }
              }, 2000L);
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }, 0L);
    }
  }

  public static native void gLFi();

  public static void logEmbraceBreadFunc(String s) {
  }

  public static void logEmbraceBreadcrumb(String s) {
  }

  public static native void nFhLl(int paramInt);

  public static void tgFiTCBPE(long l, String s) {
    getInstance().getClass();
  }

  public static void setEmbraceUserid(String s) {
  }

  public static void setFUP(String s) {
  }

  public static void fiTPEC(Context context, long l, String s) {
    getInstance().getClass();
  }

  public static void fiTPE(long l, String s) {
    Context currentActivity = MJSDK.currentActivity;
    if (currentActivity == null) {
      return;
    }
    e_2 instance = getInstance();
    currentActivity.getApplicationContext();
    instance.getClass();
  }

  /**
   * Reports ad impression s to Tenjin as an AppLovin impression, then hands it to nSAInEn. Besides
   * tenjinReady it waits for a_2.iCSTnEnt(), so while that is false the 2000 ms retry continues. A
   * null s, MJSDK.getIsUseT() false or tenjinEnabled false drop the call without retrying.
   */
  public static void tjAIiEe(String s) {
    TaskExecutor.shared.schedule(new Runnable() {
      public void run() {
        Context currentActivity = MJSDK.currentActivity;
        if (currentActivity == null) {
          return;
        }
        if (MJSDK.getIsUseT() && s != null && tenjinEnabled) {
          if (getInstance().tenjinReady && a_2.iCSTnEnt()) {
            Context applicationContext = currentActivity.getApplicationContext();
            Objects.requireNonNull(e_2.getInstance());
            TenjinSDK.getInstance(applicationContext, TextLookup.decode("",
              "")).eventAdImpressionAppLovin(s);
            nSAInEn(s);
          } else {
            TaskExecutor.getInstance().postDelayed(new Runnable() {
              public void run() {
                tjAIiEe(s);
              }
            }, 2000L);
          }
        }
      }
    }, 0L);
  }

  /**
   * Sends a named Tenjin event with the same drop and retry rules as tjAIiEe, except that only
   * tenjinReady is awaited and nothing is passed on afterwards.
   */
  public static void tjE(String s) {
    TaskExecutor.shared.schedule(new Runnable() {
      public void run() {
        Context currentActivity = MJSDK.currentActivity;
        if (currentActivity == null) {
          return;
        }
        if (MJSDK.getIsUseT() && s != null && tenjinEnabled) {
          if (getInstance().tenjinReady) {
            Context applicationContext = currentActivity.getApplicationContext();
            Objects.requireNonNull(e_2.getInstance());
            TenjinSDK.getInstance(applicationContext, TextLookup.decode("",
              "")).eventWithName(s);
          } else {
            TaskExecutor.getInstance().postDelayed(new Runnable() {
              public void run() {
                tjE(s);
              }
            }, 2000L);
          }
        }
      }
    }, 0L);
  }

  /**
   * Forwards with z false; tjEWVcAf only carries z into its retries, and z never changes what is
   * sent.
   */
  public static void tjEWV(String s, int i) {
    tjEWVcAf(s, i, false);
  }

  public static void tjEWVcAf(String s, int i, boolean z) {
    TaskExecutor.shared.schedule(new Runnable() {
      public void run() {
        Context currentActivity = MJSDK.currentActivity;
        if (currentActivity == null) {
          return;
        }
        if (MJSDK.getIsUseT() && s != null && tenjinEnabled) {
          if (getInstance().tenjinReady) {
            Context applicationContext = currentActivity.getApplicationContext();
            Objects.requireNonNull(e_2.getInstance());
            TenjinSDK.getInstance(applicationContext, TextLookup.decode("",
              "")).eventWithNameAndValue(s, i);
          } else {
            TaskExecutor.getInstance().postDelayed(new Runnable() {
              public void run() {
                tjEWVcAf(s, i, z);
              }
            }, 2000L);
          }
        }
      }
    }, 0L);
  }

  /**
   * Sends a Tenjin event with a string value. With z false nothing is checked yet: the call is
   * simply re-issued with z true after 35000 ms, and from then on the usual 2000 ms retry applies.
   * Unlike the other Tenjin helpers, this one checks the activity only after tenjinReady is true.
   */
  public static void tjEWSV(String s, String s1, boolean z) {
    TaskExecutor.shared.schedule(new Runnable() {
      public void run() {
        if (z) {
          if (MJSDK.getIsUseT() && s != null && tenjinEnabled) {
            if (getInstance().tenjinReady) {
              Context currentActivity = MJSDK.currentActivity;
              if (currentActivity == null) {
                return;
              }
              Context applicationContext = currentActivity.getApplicationContext();
              Objects.requireNonNull(e_2.getInstance());
              TenjinSDK.getInstance(applicationContext, TextLookup.decode("",
                "")).eventWithNameAndValue(s, s1);
            } else {
              TaskExecutor.getInstance().postDelayed(new Runnable() {
                public void run() {
                  tjEWSV(s, s1, z);
                }
              }, 2000L);
            }
          }
        } else {
          TaskExecutor.getInstance().postDelayed(new Runnable() {
            public void run() {
              tjEWSV(s, s1, true);
            }
          }, 35000L);
        }
      }
    }, 0L);
  }

  /**
   * Records a Tenjin transaction and passes all six values unchanged. All four strings must be
   * non-null. tenjinEnabled is not read, so this still sends when the other Tenjin helpers are
   * switched off.
   */
  public static void tjPE(String s, String s1, int i, double d, String s2, String s3) {
    TaskExecutor.shared.schedule(new Runnable() {
      public void run() {
        Context currentActivity = MJSDK.currentActivity;
        if (currentActivity == null) {
          return;
        }
        if (MJSDK.getIsUseT() && s != null && s1 != null && s2 != null && s3 != null) {
          if (getInstance().tenjinReady) {
            Context applicationContext = currentActivity.getApplicationContext();
            Objects.requireNonNull(e_2.getInstance());
            TenjinSDK.getInstance(applicationContext, TextLookup.decode("",
              "")).transaction(s, s1, i, d, s2, s3);
          } else {
            TaskExecutor.getInstance().postDelayed(new Runnable() {
              public void run() {
                tjPE(s, s1, i, d, s2, s3);
              }
            }, 2000L);
          }
        }
      }
    }, 0L);
  }

  /**
   * Starts with every target marked not ready and cachedTgAllowed undecided, so nothing reaches a
   * target until the setters run; the empty counters map makes the first increment arm a flush.
   */
  public e_2() {
    this.cachedTgAllowed = -1;
    this.tgMainAppId = "";
    this.tgRegionAppId = "";
    this.tgEnabled = true;
    this.tgEventNames = new ArrayList<>();
    this.onlyUploadOnWifi = Boolean.TRUE;
    this.mjApId = null;
    this.trackerReady = false;
    this.tenjinReady = false;
    this.firebaseReady = false;
    this.facebookReady = false;
    this.ymReady = false;
    this.fbConfigCache = null;
    this.counterLock = new Object();
    this.counters = new HashMap<>();
  }

  /**
   * Counts s under its full key, so each distinct s1 keeps its own count.
   */
  public static void fiEBt(String s, String s1) {
    getInstance().incrementKeyedCountAsync(s, s1);
  }

  /**
   * Keeps one entry per event name, so a new s1 replaces the previous params and takes over their
   * count.
   */
  public void fiEBtOd(String s, String s1) {
    incrementEventCountAsync(s, s1);
  }

  public static boolean getITGCNT() {
    return getInstance().tgEnabled;
  }

  public static e_2 getInstance() {
    return instance;
  }

  public static boolean getIsFIES() {
    return getInstance().facebookReady;
  }

  public static boolean getIsFIS() {
    return getInstance().firebaseReady;
  }

  /**
   * Firebase sending waits on this f_2 state, not on firebaseReady.
   */
  public static boolean getIsFiIS() {
    return f_2.getInstance().getFiIS();
  }

  public static boolean getIsTIS() {
    return getIsTjIS();
  }

  public static boolean getIsTjIS() {
    return getInstance().tenjinReady;
  }

  public static boolean getIsYmIS() {
    return getInstance().ymReady;
  }

  public static boolean getOUW() {
    return getInstance().onlyUploadOnWifi;
  }

  public String getMjApId() {
    return this.mjApId;
  }

  public String getTgMAId() {
    return this.tgMainAppId;
  }

  public String getTgRAId() {
    return this.tgRegionAppId;
  }

  public String getTjAK() {
    return TextLookup.decode("",
      "");
  }

  /**
   * Only queues the increment on TaskExecutor.shared, so the caller never waits for counterLock.
   */
  public final void incrementKeyedCountAsync(final String s, final String s1) {
    TaskExecutor.shared.execute(new Runnable() {
      public void run() {
        incrementKeyedCount(s, s1);
      }
    });
  }

  public final void incrementEventCountAsync(final String s, final String s1) {
    TaskExecutor.shared.execute(new Runnable() {
      public void run() {
        incrementEventCount(s, s1);
      }
    });
  }

  /**
   * Counts event s while keeping at most one stored entry per event name, whatever its params.
   */
  private void incrementEventCount(String s, String s1) {
    synchronized (counterLock) {
      // An empty map means no flush is pending, so the first count after start or after a flush
      // arms the three-minute timer.
      if (counters.isEmpty()) {
        scheduleCounterFlush();
      }
      String key = !StringUtils.isEmpty(s1) ? s + TextLookup.decode("", "") + s1 : s;
      Integer count = 0;
      // Replaces any stored entry of the same event, keeping its count.
      for (Map.Entry<String, Integer> entry : counters.entrySet()) {
        // Only the part before the separator is compared, so an entry for the same event with any
        // params matches.
        if (entry.getKey().split(TextLookup.decode("", ""))[0]
          .contentEquals(s)) {
          count = entry.getValue();
          counters.remove(entry.getKey());
          // Leaving the loop right after remove keeps the iterator from running on the changed
          // map.
          break;
        }
      }
      // Worked case: with the map holding evt+separator+a at 2, a call with s evt and s1 b removes
      // that entry and stores evt+separator+b as 3.
      counters.put(key, count.intValue() + 1);
      // The whole map is rewritten as JSON on every change, so counts survive a restart and
      // loadCounters can restore them.
      LocalStorage.getInstance().putString(TextLookup.decode("", ""),
        TextLookup.decode("", ""), new ParamMap(counters).toJson());
      return;
    }
  }

  /**
   * Unlike incrementEventCount, different params stay separate: evt+separator+a and
   * evt+separator+b each count on their own, and a missing key starts from 0, so the first call
   * stores 1.
   */
  private void incrementKeyedCount(String s, String s1) {
    synchronized (counterLock) {
      if (counters.isEmpty()) {
        scheduleCounterFlush();
      }
      if (!StringUtils.isEmpty(s1)) {
        s = s + TextLookup.decode("", "") + s1;
      }
      Integer count = counters.get(s);
      Integer current = count == null ? Integer.valueOf(0) : count;
      counters.put(s, current.intValue() + 1);
      LocalStorage.getInstance().putString(TextLookup.decode("", ""),
        TextLookup.decode("", ""), new ParamMap(counters).toJson());
    }
  }

  public final void loadCountersAsync() {
    TaskExecutor.shared.execute(new Runnable() {
      public void run() {
        loadCounters();
      }
    });
  }

  /**
   * Replaces the in-memory map with the one saved by the increment methods and arms a flush for
   * it; a missing or empty stored string leaves the map as it is and arms nothing.
   */
  private void loadCounters() {
    synchronized (counterLock) {
      String s = LocalStorage.getInstance().getString(TextLookup.decode("", ""),
        TextLookup.decode("", ""), "");
      if (!StringUtils.isEmpty(s)) {
        counters = JsonMapper.fromJson(Map.class, s);
        scheduleCounterFlush();
        return;
      }
    }
  }

  // Sends the stored counters as Firebase events after three minutes.
  public final void scheduleCounterFlush() {
    // The delay runs on schedule and the work is then passed to execute, so the flush runs on the
    // same executor as the increments.
    TaskExecutor.shared.schedule(new Runnable() {
      public void run() {
        flushCountersAsync();
      }
    }, 180000L);
  }

  private void flushCountersAsync() {
    TaskExecutor.shared.execute(new Runnable() {
      public void run() {
        flushCounters();
      }
    });
  }

  /**
   * Turns each counter entry into a Firebase event. The part before the separator is the event
   * name, a second part is parsed as its params, and the count is added under one more param key.
   * Each fiE call is only scheduled, so the events go out after the lock is released. The map and
   * its stored copy are then emptied, so the next increment arms a new flush.
   */
  private void flushCounters() {
    synchronized (counterLock) {
      for (Map.Entry<String, Integer> entry : counters.entrySet()) {
        String[] parts = entry.getKey().split(TextLookup.decode("", ""));
        ParamMap params;
        if (parts.length > 1) {
          // Only parts[1] is read, so any text after a further separator is not sent.
          params = JsonMapper.parse(parts[1]);
        } else {
          params = new ParamMap();
        }
        String key = TextLookup.decode("", "");
        Object value = entry.getValue();
        params.values.put(key, value);
        fiE(parts[0], params.toJson());
      }
      counters.clear();
      LocalStorage.getInstance().putString(TextLookup.decode("", ""),
        TextLookup.decode("", ""), "");
    }
  }

  /**
   * Logs user s in on the main ThinkingAnalyticsSDK id and, if set and different, on the region
   * id. It then pushes the same user params to EventTracker as properties and super properties and
   * saves s in LocalStorage. nlgiMjTG runs even when ThinkingAnalyticsSDK is off, but not when the
   * activity is missing, because that return leaves run early.
   */
  public void lgiMjTG(final String s) {
    TaskExecutor.shared.schedule(new Runnable() {
      public void run() {
        if (MJSDK.getIsUseTG()) {
          Context currentActivity = MJSDK.currentActivity;
          if (currentActivity == null) {
            return;
          }
          if (!getInstance().getTgMAId().isEmpty()) {
            ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), getInstance().getTgMAId()).login(s);
          }
          if (!getInstance().getTgRAId().isEmpty() && !getInstance().getTgRAId().contentEquals(getInstance().getTgMAId())) {
            ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), getInstance().getTgRAId()).login(s);
          }
          JsonMapper userParams = ParamHelper.createParams(s, TextLookup.decode("",
            ""));
          AoDPEPr(userParams.toString());
          AoDSrEPr(userParams.toString());
          LocalStorage.getInstance().putString(TextLookup.decode("",
            ""), TextLookup.decode("",
            ""), s);
        }
        nlgiMjTG(s);
      }
    }, 0L);
  }

  /**
   * Hands s to h_2.neLgOtPt tagged with this method's name; nSAInEn, nInnlSTAs and sTaGCUPes
   * follow the same pattern.
   */
  public static void nlgiMjTG(String s) {
    h_2.neLgOtPt("nlgiMjTG", s);
  }

  /**
   * Undoes lgiMjTG: logs out of both ids, removes the decoded property names from EventTracker and
   * blanks the stored login value; unlike login, nothing is passed on to h_2.
   */
  public void lgoMjTG() {
    TaskExecutor.shared.schedule(new Runnable() {
      public void run() {
        if (MJSDK.getIsUseTG()) {
          Context currentActivity = MJSDK.currentActivity;
          if (currentActivity == null) {
            return;
          }
          if (!getInstance().getTgMAId().isEmpty()) {
            ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), getInstance().getTgMAId()).logout();
          }
          if (!getInstance().getTgRAId().isEmpty() && !getInstance().getTgRAId().contentEquals(getInstance().getTgMAId())) {
            ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), getInstance().getTgRAId()).logout();
          }
          AoDCrPEPr(TextLookup.decode("", ""));
          AoDCrSrEPr(TextLookup.decode("", ""));
          LocalStorage.getInstance().putString(TextLookup.decode("",
            ""), TextLookup.decode("",
            ""), "");
        }
      }
    }, 0L);
  }

  /**
   * Tracker logging is switched on only when trackerReady is set; the a_2 hook runs either way.
   */
  public static void mjoSLgs() {
    if (getInstance().trackerReady) {
      EventTracker.setLogEnabled(true);
    }
    a_2.getInstance().oMCtDbg();
  }

  public static void sdATaRp(String s) {
    getInstance().getClass();
    flushCounterSnapshot(s);
  }

  /**
   * The first attempt runs on the caller's thread, and only retries are posted, every 2000 ms
   * until getIsFiIS turns true. A missing name, no activity or MJSDK.getIsUseFiA() false drop the
   * event. A non-empty s1 is converted with c_2.jsonStringToBundle.
   */
  public static void logFirebaseEventCore(String s, String s1) {
    Context currentActivity = MJSDK.currentActivity;
    if (!MJSDK.getIsUseFiA() || s == null || s.isEmpty() || currentActivity == null) {
      return;
    }
    if (getIsFiIS()) {
      if (s1 == null || s1.isEmpty()) {
        Bundle bundle = new Bundle();
        FirebaseAnalytics.getInstance(currentActivity.getApplicationContext()).logEvent(s, bundle);
      } else {
        FirebaseAnalytics.getInstance(currentActivity.getApplicationContext()).logEvent(s, c_2.getInstance().jsonStringToBundle(s1));
      }
    } else {
      TaskExecutor.getInstance().postDelayed(new Runnable() {
        public void run() {
          logFirebaseEventCore(s, s1);
        }
      }, 2000L);
    }
  }

  public static void sRBEs(String s, String s1, String s2) {
    getInstance().getClass();
    sendStoredDailyEvents(s, s1, s2);
  }

  /**
   * Replays events stored per day in store s to ThinkingAnalyticsSDK with that day's timestamp.
   * Each key other than s2 is read as a date, every member of its JSON value is sent through
   * TGAdEU as event s1, and the key is then removed. Entries with empty values are kept. Any
   * exception, such as a key too short to hold a date, silently ends the pass and leaves the
   * unsent keys in place.
   */
  public static void sendStoredDailyEvents(final String s, final String s1, final String s2) {
    TaskExecutor.shared.schedule(new Runnable() {
      public void run() {
        try {
          HashMap map = LocalStorage.getInstance().getAll(s);
          for (String str1 : (Set<String>) map.keySet()) {
            // The entry under s2 is skipped and stays in the store.
            if (!s2.contentEquals(str1)) {
              String str2 = (String) map.get(str1);
              if (!str2.isEmpty()) {
                JSONObject object = new JSONObject(str2);
                // The stored key starts with a yyyy-MM-dd date.
                Date date = new Date(Integer.valueOf(str1.substring(0, 4)) - 1900, Integer.valueOf(str1.substring(5, 7)) - 1, Integer.valueOf(str1.substring(8, 10)));
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(date.getTime());
                // Date(y-1900, m-1, d) is local midnight, and adding the zone and DST offsets
                // moves it to midnight UTC of the same date; in a UTC+8 zone local midnight is
                // 16:00 UTC of the day before, and adding 8 hours gives 00:00 UTC.
                calendar.add(Calendar.MILLISECOND, calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET));
                Date date1 = new Date(calendar.getTimeInMillis());
                Iterator keys = object.keys();
                while (keys.hasNext()) {
                  // Each nested value must be a JSON object, or getJSONObject throws and the pass
                  // stops.
                  TGAdEU(s1, object.getJSONObject((String) keys.next()).toString(), date1.getTime());
                }
                LocalStorage.getInstance().remove(s, str1);
              }
            }
          }
        } catch (Exception e) {
        }
      }
    }, 0L);
  }

  /**
   * Writes the static flag, so it affects every Tenjin helper whichever instance it is called on.
   */
  public void setOTjAfEt(boolean z) {
    tenjinEnabled = z;
  }

  public static void setAaKIit(boolean z) {
    getInstance().trackerReady = z;
  }

  public static void YAMSUP(String s) {
    getInstance().getClass();
  }

  public void setOUW(boolean z) {
    this.onlyUploadOnWifi = z;
  }

  public static void setIsFIES(boolean z) {
    getInstance().facebookReady = z;
  }

  public static void setIsFIS(boolean z) {
    getInstance().firebaseReady = z;
  }

  public static void setIsTjIS(boolean z) {
    getInstance().tenjinReady = z;
  }

  public static void setIsYmIS(boolean z) {
    getInstance().ymReady = z;
  }

  public static void setMjApId(String s) {
    getInstance().mjApId = s;
  }

  public static void setTgMAId(String s) {
    getInstance().tgMainAppId = s;
  }

  public static void setTgRAId(String s) {
    getInstance().tgRegionAppId = s;
  }

  public static boolean cFC() {
    return MJSDK.getIsUseTG();
  }

  // The cFC result is cached once the configuration has loaded.
  public final boolean canUseTg() {
    int i = this.cachedTgAllowed;
    boolean z = true;
    // Once decided, 1 means allowed and 0 refused.
    if (-1 != i) {
      if (i <= 0) {
        z = false;
      }
      return z;
    }
    // The answer is fixed only after h_2 reports its data loaded; until then the method returns
    // true without caching, so early calls pass.
    if (h_2.getInstance().gsLdLbS()) {
      this.cachedTgAllowed = cFC() ? 1 : 0;
      return this.cachedTgAllowed != 0;
    }
    return true;
  }

  /**
   * Parses s1 and adds its numbers into store s; invalid JSON is dropped silently.
   */
  public static void aTaRP(String s, String s1) {
    try {
      JSONObject object = new JSONObject(s1);
      getInstance().getClass();
      addNumericValues(s, object);
    } catch (Exception e) {
    }
  }

  /**
   * Adds each numeric value in values to the float stored under the same key in store s. The
   * stored map is read once before the loop.
   */
  public static void addNumericValues(String s, JSONObject values) {
    TaskExecutor.shared.schedule(new Runnable() {
      public void run() {
        try {
          HashMap map = LocalStorage.getInstance().getAll(s);
          Iterator keys = values.keys();
          while (keys.hasNext()) {
            String key = (String) keys.next();
            Object object = values.get(key);
            // Values of other types, such as strings, add 0 but still rewrite the key.
            double doubleValue = 0.0D;
            if (object instanceof Double) {
              doubleValue = ((Double) values.get(key)).doubleValue();
            } else if (object instanceof Integer) {
              doubleValue = ((Integer) values.get(key)).intValue();
            } else if (object instanceof Float) {
              doubleValue = ((Float) values.get(key)).floatValue();
            } else if (object instanceof Long) {
              doubleValue = ((Long) values.get(key)).longValue();
            }
            Float stored = Float.valueOf(0.0F);
            Object obj = map.get(key);
            if (obj != null) {
              // Stored values are read as Float, so the sum keeps float precision: a stored 1.5
              // plus an Integer 2 is saved as 3.5; a stored value of another type throws
              // ClassCastException, which is printed and ends the loop.
              stored = (Float) obj;
            }
            LocalStorage.getInstance().putFloat(s, key, stored.floatValue() + (float) doubleValue);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }, 0L);
  }

  public static native void nSdAsEet(String str1, String str2);

  /**
   * Copies every entry of store s into one JSON object, hands it to addTGRUP to be added to the
   * region-id user properties, then clears the store. The clear does not wait for addTGRUP.
   * addTGRUP sends only when ThinkingAnalyticsSDK is in use and a region id is set, so otherwise
   * the values are removed unsent. A JSONException leaves the store intact.
   */
  public static void flushCounterSnapshot(final String s) {
    TaskExecutor.shared.schedule(new Runnable() {
      public void run() {
        HashMap map = LocalStorage.getInstance().getAll(s);
        JSONObject object = new JSONObject();
        try {
          for (String str : (Set<String>) map.keySet()) {
            object.put(str, map.get(str));
          }
          addTGRUP(object.toString());
          LocalStorage.getInstance().clear(s);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }, 0L);
  }

  /**
   * j is passed on as epoch milliseconds to trackEventDated.
   */
  public static void TGAdERMs(String s, String s1, long j) {
    TaskExecutor.shared.schedule(new Runnable() {
      public void run() {
        trackEventDated(s, s1, j);
      }
    }, 0L);
  }

  public static void TGAdER(String s, String s1) {
    TaskExecutor.shared.schedule(new Runnable() {
      public void run() {
        trackEventDated(s, s1, 0L);
      }
    }, 0L);
  }

  /**
   * Sends event s to ThinkingAnalyticsSDK with four extra properties: h_2.getRNtUTS(), a fixed
   * value, a hash of c_2.getgAID() and j. The region app id wins over the main one whenever it is
   * set. It checks neither MJSDK.getIsUseTG() nor tgEnabled, so gating is left to the callers.
   * Invalid s1 JSON is printed and dropped.
   */
  public static void trackEventDated(String s, String s1, long j) {
    String appId = getInstance().tgMainAppId;
    if (!getInstance().tgRegionAppId.isEmpty()) {
      appId = getInstance().tgRegionAppId;
    }
    try {
      Context currentActivity = MJSDK.currentActivity;
      if (currentActivity == null) {
        return;
      }
      JSONObject object = (s1 == null || s1.isEmpty()) ? new JSONObject() : new JSONObject(s1);
      object.put(TextLookup.decode("", ""), h_2.getRNtUTS());
      object.put(TextLookup.decode("", ""), TextLookup.decode("", ""));
      object.put(TextLookup.decode("", ""), Hasher.hash(c_2.getgAID()));
      // j is also stored as a property, so a call without a timestamp records 0.
      object.put(TextLookup.decode("", ""), j);
      // A j of 0 lets the tracker stamp the event itself; any other j is taken as epoch
      // milliseconds in the default time zone.
      if (0L == j) {
        ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), appId).track(s, object);
      } else {
        ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), appId).track(s, object, new Date(j), TimeZone.getDefault());
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Maps the internal name s to a Facebook event name through the JSON from gfbFEM and logs it
   * with fE; names absent from that JSON, and parse failures, do nothing.
   */
  public void sfbSpE(String s) {
    try {
      if (this.fbConfigCache == null) {
        this.fbConfigCache = new JSONObject(gfbFEM());
      }
      if (this.fbConfigCache.has(s)) {
        fE(this.fbConfigCache.getString(s));
      }
    } catch (Exception e) {
    }
  }

  public static void TGAdE(String s) {
    TGAdE(s, "");
  }

  /**
   * tgEnabled is read when the task runs, not at call time, so a change in between applies.
   */
  public static void TGAdE(String s, String s1) {
    TaskExecutor.shared.schedule(new Runnable() {
      public void run() {
        TGAdE(s, s1, getInstance().tgEnabled);
      }
    }, 0L);
  }

  public final void trackEventAsync(String s, String s1) {
    TaskExecutor.shared.schedule(new Runnable() {
      public void run() {
        trackEventInternal(s, s1);
      }
    }, 0L);
  }

  /**
   * b alone decides whether anything is sent.
   */
  public static void TGAdE(String s, String s1, boolean b) {
    if (b) {
      trackEventDated(s, s1, 0L);
    }
  }

  /**
   * Sends on the caller's thread and ignores tgEnabled.
   */
  public static void TGAdERSc(String s, String s1) {
    trackEventDated(s, s1, 0L);
  }

  /**
   * Like the two-argument TGAdE, it reads tgEnabled when the task runs.
   */
  public static void TGAdEU(final String s, final String s1, final long j) {
    TaskExecutor.shared.schedule(new Runnable() {
      public void run() {
        TGAdEU(s, s1, j, getInstance().tgEnabled);
      }
    }, 0L);
  }

  public static void TGAdEU(String s, String s1, long j, boolean b) {
    if (b) {
      trackEventDated(s, s1, j);
    }
  }

  /**
   * Differs from trackEventDated in that j is in seconds, is not added as a property, and the date
   * is passed without a time zone.
   */
  public static void TGAdEUR(String s, String s1, long j) {
    TaskExecutor.shared.schedule(new Runnable() {
      public void run() {
        String appId = getInstance().tgMainAppId;
        if (!getInstance().tgRegionAppId.isEmpty()) {
          appId = getInstance().tgRegionAppId;
        }
        try {
          Context currentActivity = MJSDK.currentActivity;
          if (currentActivity == null) {
            return;
          }
          JSONObject object = (s1 == null || s1.isEmpty()) ? new JSONObject() : new JSONObject(s1);
          object.put(TextLookup.decode("", ""), h_2.getRNtUTS());
          object.put(TextLookup.decode("", ""), TextLookup.decode("", ""));
          object.put(TextLookup.decode("", ""), Hasher.hash(c_2.getgAID()));
          // The time is given in seconds and shifted from local time to UTC.
          Calendar calendar = Calendar.getInstance();
          calendar.setTimeInMillis(j * 1000L);
          // The offsets in force at that instant are subtracted; for j 7200 in a UTC+1 zone
          // without DST, 7,200,000 ms minus 3,600,000 ms gives 3,600,000 ms.
          calendar.add(Calendar.MILLISECOND, -(calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)));
          Date date = new Date(calendar.getTimeInMillis());
          ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), appId).track(s, object, date);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }, 0L);
  }

  /**
   * Always tracks on the main app id, ignores the region id and does not check MJSDK.getIsUseTG();
   * trackEventInternal makes that check before calling it.
   */
  public static void TGER(final String s, final String s1) {
    TaskExecutor.shared.schedule(new Runnable() {
      public void run() {
        try {
          Context currentActivity = MJSDK.currentActivity;
          if (currentActivity == null) {
            return;
          }
          if (s1 == null || s1.isEmpty()) {
            JSONObject object = new JSONObject();
            ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), getInstance().tgMainAppId).track(s, object);
          } else {
            JSONObject object = new JSONObject(s1);
            ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), getInstance().tgMainAppId).track(s, object);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }, 0L);
  }

  /**
   * Decides whether ThinkingAnalyticsSDK gets event s. Names in tgEventNames pass even when
   * canUseTg() refuses, unless c_2.getLC() equals a decoded value. Every event also needs
   * MJSDK.getIsUseTG(). For two decoded event names, the Firebase state from f_2 is added to the
   * params before sending.
   */
  private void trackEventInternal(String s, String s1) {
    if (this.tgEventNames.isEmpty()) {
      // Arrays.asList gives a fixed-size list, which is only read afterwards.
      this.tgEventNames = Arrays.asList(TGNtFtE().split(TextLookup.decode("", "")));
    }
    boolean contains = this.tgEventNames.contains(s);
    boolean z = false;
    if (contains && !c_2.getLC().equalsIgnoreCase(TextLookup.decode("", ""))) {
      z = true;
    }
    if (MJSDK.getIsUseTG() && (z || canUseTg())) {
      if (s.equalsIgnoreCase(TextLookup.decode("", "")) || s.equalsIgnoreCase(TextLookup.decode("", ""))) {
        ParamMap params = new ParamMap();
        // s1 must not be null here, since isEmpty is called on it directly.
        if (!s1.isEmpty()) {
          params = JsonMapper.parse(s1);
        }
        Boolean firebaseState = f_2.getInstance().getFiIS();
        params.values.put(TextLookup.decode("", ""), firebaseState);
        TGER(s, params.toJson());
        return;
      }
      TGER(s, s1);
    }
  }

  public static String TGNtFtE() {
    return "";
  }

  /**
   * Polls every 2000 ms until h_2 reports its data loaded, so canUseTg can give a cached answer by
   * the time trackEventInternal runs.
   */
  public static void TGEwNN(final String s, final String s1) {
    if (h_2.getInstance().gsLdLbS()) {
      getInstance().trackEventAsync(s, s1);
    } else {
      TaskExecutor.shared.schedule(new Runnable() {
        public void run() {
          TGEwNN(s, s1);
        }
      }, 2000L);
    }
  }

  public void rfiEBt() {
    loadCountersAsync();
  }

  /**
   * Removes the property names in s, split on a decoded separator, from both EventTracker lookups.
   * It uses the same country gate and 2000 ms readiness retry as AoDAHE.
   */
  public static void AoDCrPEPr(String s) {
    if (!StringUtils.isEmpty(s) && !StringUtils.isEmpty(getInstance().mjApId)) {
      String fiCS = f_2.getFiCS(TextLookup.decode("",
        ""));
      if (!StringUtils.isEmpty(fiCS) && !fiCS.contains(c_2.getCny()) && !fiCS.contentEquals(TextLookup.decode("", ""))) {
        return;
      }
      TaskExecutor.shared.schedule(new Runnable() {
        public void run() {
          if (MJSDK.currentActivity == null) {
            return;
          }
          if (getInstance().trackerReady) {
            if (s != null && !s.isEmpty()) {
              for (String str : s.split(TextLookup.decode("", ""))) {
                EventTracker.get(TextLookup.decode("", ""))
                  .removeProperty(str);
                EventTracker.get(TextLookup.decode("", ""))
                  .removeProperty(str);
              }
            } else {
              EventTracker.get(TextLookup.decode("", "")).clearProperties();
              EventTracker.get(TextLookup.decode("", "")).clearProperties();
            }
          } else {
            TaskExecutor.getInstance().postDelayed(new Runnable() {
              public void run() {
                AoDCrPEPr(s);
              }
            }, 2000L);
          }
        }
      }, 0L);
    }
  }

  /**
   * Same as AoDCrPEPr, but for super properties.
   */
  public static void AoDCrSrEPr(String s) {
    if (!StringUtils.isEmpty(s) && !StringUtils.isEmpty(getInstance().mjApId)) {
      String fiCS = f_2.getFiCS(TextLookup.decode("",
        ""));
      if (!StringUtils.isEmpty(fiCS) && !fiCS.contains(c_2.getCny()) && !fiCS.contentEquals(TextLookup.decode("", ""))) {
        return;
      }
      TaskExecutor.shared.schedule(new Runnable() {
        public void run() {
          if (MJSDK.currentActivity == null) {
            return;
          }
          if (getInstance().trackerReady) {
            if (s != null && !s.isEmpty()) {
              for (String str : s.split(TextLookup.decode("", ""))) {
                EventTracker.get(TextLookup.decode("", ""))
                  .removeSuperProperty(str);
                EventTracker.get(TextLookup.decode("", ""))
                  .removeSuperProperty(str);
              }
            } else {
              EventTracker.get(TextLookup.decode("", "")).clearSuperProperties();
              EventTracker.get(TextLookup.decode("", "")).clearSuperProperties();
            }
          } else {
            TaskExecutor.getInstance().postDelayed(new Runnable() {
              public void run() {
                AoDCrSrEPr(s);
              }
            }, 2000L);
          }
        }
      }, 0L);
    }
  }

  /**
   * Checks the gate on the caller's thread, then schedules postEventNow, which handles the
   * readiness retry.
   */
  public static void AoDE(String s, String s1) {
    if (!StringUtils.isEmpty(s) && !StringUtils.isEmpty(getInstance().mjApId)) {
      String fiCS = f_2.getFiCS(TextLookup.decode("",
        ""));
      if (!StringUtils.isEmpty(fiCS) && !fiCS.contains(c_2.getCny()) && !fiCS.contentEquals(TextLookup.decode("", ""))) {
        return;
      }
      TaskExecutor.shared.schedule(new Runnable() {
        public void run() {
          postEventNow(s, s1);
        }
      }, 0L);
    }
  }

  /**
   * mjApId and the country list are not checked here; AoDE and AoDESc check them first. Retries
   * re-enter this method rather than the gated callers, so the gate is checked only once.
   */
  public static void postEventNow(String s, String s1) {
    try {
      if (MJSDK.currentActivity == null) {
        return;
      }
      if (getInstance().trackerReady) {
        if (s1 == null || s1.isEmpty()) {
          JSONObject object = new JSONObject();
          EventTracker.get(TextLookup.decode("", "")).track(s, object);
        } else {
          JSONObject object = new JSONObject(s1);
          EventTracker.get(TextLookup.decode("", "")).track(s, object);
        }
      } else {
        TaskExecutor.getInstance().postDelayed(new Runnable() {
          public void run() {
            postEventNow(s, s1);
          }
        }, 2000L);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Same gate as AoDE, but the first attempt runs on the caller's thread; only a not-ready retry
   * is posted.
   */
  public static void AoDESc(String s, String s1) {
    if (!StringUtils.isEmpty(s) && !StringUtils.isEmpty(getInstance().mjApId)) {
      String fiCS = f_2.getFiCS(TextLookup.decode("",
        ""));
      if (!StringUtils.isEmpty(fiCS) && !fiCS.contains(c_2.getCny()) && !fiCS.contentEquals(TextLookup.decode("", ""))) {
        return;
      }
      postEventNow(s, s1);
    }
  }

  /**
   * Passes s1 as a raw string, with an empty string when s1 is null, and l unchanged to
   * EventTracker.trackTimed. The activity is checked before scheduling, and a retry re-runs the
   * whole gate.
   */
  public static void postEventTimed(String s, String s1, long l) {
    if (!StringUtils.isEmpty(s) && !StringUtils.isEmpty(getInstance().mjApId)) {
      String fiCS = f_2.getFiCS(TextLookup.decode("", ""));
      if (!StringUtils.isEmpty(fiCS) && !fiCS.contains(c_2.getCny()) && !fiCS.contentEquals(TextLookup.decode("", ""))) {
        return;
      }
      if (MJSDK.currentActivity == null) {
        return;
      }
      TaskExecutor.shared.schedule(new Runnable() {
        public void run() {
          if (getInstance().trackerReady) {
            if (s1 == null || s1.isEmpty()) {
              EventTracker.get(TextLookup.decode("",
                ""))
                .trackTimed(s, "", l);
            } else {
              EventTracker.get(TextLookup.decode("",
                ""))
                .trackTimed(s, s1, l);
            }
          } else {
            TaskExecutor.getInstance().postDelayed(new Runnable() {
              public void run() {
                postEventTimed(s, s1, l);
              }
            }, 2000L);
          }
        }
      }, 0L);
    }
  }

  public static void AoDEtT(String string, String string2, long delay) {
    postEventTimed(string, string2, delay);
  }

  /**
   * Sets JSON s as properties on both EventTracker lookups, with the same gate and retry as
   * AoDAHE.
   */
  public static void AoDPEPr(String s) {
    if (!StringUtils.isEmpty(s) && !StringUtils.isEmpty(getInstance().mjApId)) {
      String fiCS = f_2.getFiCS(TextLookup.decode("",
        ""));
      if (!StringUtils.isEmpty(fiCS) && !fiCS.contains(c_2.getCny()) && !fiCS.contentEquals(TextLookup.decode("", ""))) {
        return;
      }
      TaskExecutor.shared.schedule(new Runnable() {
        public void run() {
          try {
            if (MJSDK.currentActivity == null) {
              return;
            }
            if (getInstance().trackerReady) {
              if (s != null && !s.isEmpty()) {
                JSONObject object = new JSONObject(s);
                EventTracker.get(TextLookup.decode("", "")).setProperties(object);
                EventTracker.get(TextLookup.decode("", "")).setProperties(object);
              } else {
                JSONObject object = new JSONObject();
                EventTracker.get(TextLookup.decode("", "")).setProperties(object);
                EventTracker.get(TextLookup.decode("", "")).setProperties(object);
              }
            } else {
              TaskExecutor.getInstance().postDelayed(new Runnable() {
                public void run() {
                  AoDPEPr(s);
                }
              }, 2000L);
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }, 0L);
    }
  }

  /**
   * Sets JSON s as super properties on both EventTracker lookups; unlike AoDPEPr, the task sends
   * nothing for an empty s.
   */
  public static void AoDSrEPr(String s) {
    if (!StringUtils.isEmpty(s) && !StringUtils.isEmpty(getInstance().mjApId)) {
      String fiCS = f_2.getFiCS(TextLookup.decode("",
        ""));
      if (!StringUtils.isEmpty(fiCS) && !fiCS.contains(c_2.getCny()) && !fiCS.contentEquals(TextLookup.decode("", ""))) {
        return;
      }
      TaskExecutor.shared.schedule(new Runnable() {
        public void run() {
          try {
            if (MJSDK.currentActivity == null) {
              return;
            }
            if (getInstance().trackerReady) {
              if (s != null && !s.isEmpty()) {
                JSONObject object = new JSONObject(s);
                EventTracker.get(TextLookup.decode("", "")).setSuperProperties(object);
                EventTracker.get(TextLookup.decode("", "")).setSuperProperties(object);
              }
            } else {
              TaskExecutor.getInstance().postDelayed(new Runnable() {
                public void run() {
                  AoDSrEPr(s);
                }
              }, 2000L);
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }, 0L);
    }
  }

  /**
   * Sets user properties on one EventTracker lookup only.
   */
  public static void AoDUPr(String s) {
    if (!StringUtils.isEmpty(s) && !StringUtils.isEmpty(getInstance().mjApId)) {
      String fiCS = f_2.getFiCS(TextLookup.decode("",
        ""));
      if (!StringUtils.isEmpty(fiCS) && !fiCS.contains(c_2.getCny()) && !fiCS.contentEquals(TextLookup.decode("", ""))) {
        return;
      }
      TaskExecutor.shared.schedule(new Runnable() {
        public void run() {
          try {
            if (MJSDK.currentActivity == null) {
              return;
            }
            if (getInstance().trackerReady) {
              if (s != null && !s.isEmpty()) {
                JSONObject object = new JSONObject(s);
                EventTracker.get(TextLookup.decode("", "")).setUserProperties(object);
              } else {
                JSONObject object = new JSONObject();
                EventTracker.get(TextLookup.decode("", "")).setUserProperties(object);
              }
            } else {
              TaskExecutor.getInstance().postDelayed(new Runnable() {
                public void run() {
                  AoDUPr(s);
                }
              }, 2000L);
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }, 0L);
    }
  }

  /**
   * Works like lgiMjTG but calls identify instead of login and also sets user properties through
   * AoDUPr. It neither stores s nor calls h_2.
   */
  public void stTGDID(final String s) {
    TaskExecutor.shared.schedule(new Runnable() {
      public void run() {
        if (MJSDK.getIsUseTG()) {
          Context currentActivity = MJSDK.currentActivity;
          if (currentActivity == null) {
            return;
          }
          if (!getInstance().getTgMAId().isEmpty()) {
            ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), getInstance().getTgMAId()).identify(s);
          }
          if (!getInstance().getTgRAId().isEmpty() && !getInstance().getTgRAId().contentEquals(getInstance().getTgMAId())) {
            ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), getInstance().getTgRAId()).identify(s);
          }
          JsonMapper userParams = ParamHelper.createParams(s, TextLookup.decode("",
            ""));
          AoDPEPr(userParams.toString());
          AoDSrEPr(userParams.toString());
          AoDUPr(userParams.toString());
        }
      }
    }, 0L);
  }

  public static native void saAp();

  /**
   * sfbSpE parses this string, so an empty JSON object maps no names.
   */
  public static String gfbFEM() {
    return "{}";
  }

  /**
   * Logs a plain Facebook app event. An empty name or MJSDK.getIsUseF() false drops it, and
   * facebookReady false reschedules it every 2000 ms.
   */
  public static void fE(String s) {
    TaskExecutor.shared.schedule(new Runnable() {
      public void run() {
        if (MJSDK.getIsUseF() && s != null && !s.isEmpty()) {
          if (getInstance().facebookReady) {
            Context currentActivity = MJSDK.currentActivity;
            if (currentActivity == null) {
              return;
            }
            AppEventsLogger.newLogger(currentActivity.getApplicationContext()).logEvent(s);
          } else {
            TaskExecutor.getInstance().postDelayed(new Runnable() {
              public void run() {
                fE(s);
              }
            }, 2000L);
          }
        }
      }
    }, 0L);
  }

  /**
   * Logs a decoded Facebook event with d as its value to sum and one decoded parameter.
   */
  public static void fEAIsn(double d) {
    TaskExecutor.shared.schedule(new Runnable() {
      public void run() {
        if (MJSDK.getIsUseF()) {
          if (getInstance().facebookReady) {
            Context currentActivity = MJSDK.currentActivity;
            if (currentActivity == null) {
              return;
            }
            AppEventsLogger logger = AppEventsLogger.newLogger(currentActivity.getApplicationContext());
            Bundle bundle = new Bundle();
            bundle.putString(TextLookup.decode("", ""), TextLookup.decode("",
              ""));
            logger.logEvent(TextLookup.decode("", ""), d, bundle);
          } else {
            TaskExecutor.getInstance().postDelayed(new Runnable() {
              public void run() {
                fEAIsn(d);
              }
            }, 2000L);
          }
        }
      }
    }, 0L);
  }

  public static void fiESc(String string, String string2) {
    logFirebaseEventCore(string, string2);
  }

  /**
   * s1 goes through c_2.jsonStringToBundle as the event parameters.
   */
  public static void fEWB(String s, String s1) {
    TaskExecutor.shared.schedule(new Runnable() {
      public void run() {
        if (MJSDK.getIsUseF() && s != null && !s.isEmpty()) {
          if (getInstance().facebookReady) {
            Context currentActivity = MJSDK.currentActivity;
            if (currentActivity == null) {
              return;
            }
            AppEventsLogger.newLogger(currentActivity.getApplicationContext()).logEvent(s, c_2.getInstance().jsonStringToBundle(s1));
          } else {
            TaskExecutor.getInstance().postDelayed(new Runnable() {
              public void run() {
                fEWB(s, s1);
              }
            }, 2000L);
          }
        }
      }
    }, 0L);
  }

  /**
   * Logs a purchase of d in currency s, or in a decoded default currency when s equals a decoded
   * value. Currency.getInstance throws for codes it does not know, and BigDecimal.valueOf throws
   * for NaN or infinite d. Both are swallowed by the catch without a retry.
   */
  public static void fLP(double d, String s) {
    TaskExecutor.shared.schedule(new Runnable() {
      public void run() {
        try {
          if (MJSDK.getIsUseF() && s != null && !s.isEmpty()) {
            if (getInstance().facebookReady) {
              Context currentActivity = MJSDK.currentActivity;
              if (currentActivity == null) {
                return;
              }
              AppEventsLogger logger = AppEventsLogger.newLogger(currentActivity.getApplicationContext());
              if (!s.isEmpty() && !s.contentEquals(TextLookup.decode("", ""))) {
                logger.logPurchase(BigDecimal.valueOf(d), Currency.getInstance(s));
              } else {
                logger.logPurchase(BigDecimal.valueOf(d), Currency.getInstance(TextLookup.decode("", "")));
              }
            } else {
              TaskExecutor.getInstance().postDelayed(new Runnable() {
                public void run() {
                  fLP(d, s);
                }
              }, 2000L);
            }
          }
        } catch (Exception e) {
        }
      }
    }, 0L);
  }

  public static void nSAInEn(String s) {
    h_2.neLgOtPt("nSAInEn", s);
  }

  public static void fiE(String s) {
    fiE(s, "");
  }

  /**
   * Always defers the Firebase call to TaskExecutor.shared, whereas fiESc runs it on the caller's
   * thread.
   */
  public static void fiE(String s, String s1) {
    TaskExecutor.shared.schedule(new Runnable() {
      public void run() {
        logFirebaseEventCore(s, s1);
      }
    }, 0L);
  }

  public static native boolean iTGESVD();

  public static native void TGE(String str1, String str2);

  /**
   * Sends JSON s under a decoded name to Firebase and through MJSDK.TGE; an empty s sends nothing,
   * and exceptions from either call are ignored.
   */
  public static void tgFiTANRDE(String s) {
    getInstance().getClass();
    if (!StringUtils.isEmpty(s)) {
      try {
        fiE(TextLookup.decode("", ""), s);
        MJSDK.TGE(TextLookup.decode("", ""), s);
      } catch (Exception e) {
      }
    }
  }

  /**
   * Sets a Firebase user property; name and value must both be non-empty, and it waits on
   * getIsFiIS like logFirebaseEventCore.
   */
  public static void fiSUP(String s, String s1) {
    TaskExecutor.shared.schedule(new Runnable() {
      public void run() {
        if (MJSDK.getIsUseFiA() && s != null && s1 != null && !s.isEmpty() && !s1.isEmpty()) {
          if (getIsFiIS()) {
            Context currentActivity = MJSDK.currentActivity;
            if (currentActivity == null) {
              return;
            }
            FirebaseAnalytics.getInstance(currentActivity.getApplicationContext()).setUserProperty(s, s1);
          } else {
            TaskExecutor.getInstance().postDelayed(new Runnable() {
              public void run() {
                fiSUP(s, s1);
              }
            }, 2000L);
          }
        }
      }
    }, 0L);
  }

  /**
   * Calls nInnlSTAs every i seconds, and each run schedules the next one; nothing in this class
   * cancels it. i*1000 is int arithmetic, so an i above 2,147,483 overflows, and an i of 0 repeats
   * with no delay.
   */
  public static void sttAETmr(final int i) {
    TaskExecutor.shared.schedule(new Runnable() {
      public void run() {
        nInnlSTAs();
        sttAETmr(i);
      }
    }, i * 1000);
  }

  /**
   * Adds numeric user properties on the region app id only; without a region id, with
   * ThinkingAnalyticsSDK off or with an empty s, nothing is sent.
   */
  public static void addTGRUP(final String s) {
    TaskExecutor.shared.schedule(new Runnable() {
      public void run() {
        if (MJSDK.getIsUseTG() && !getInstance().tgRegionAppId.isEmpty() && s != null && !s.isEmpty()) {
          try {
            Context currentActivity = MJSDK.currentActivity;
            if (currentActivity == null) {
              return;
            }
            JSONObject object = new JSONObject(s);
            ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), getInstance().tgRegionAppId).user_add(object);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }
    }, 0L);
  }

  /**
   * Calls user_set on the region app id under the same conditions as addTGRUP.
   */
  public static void setTGRUP(final String s) {
    TaskExecutor.shared.schedule(new Runnable() {
      public void run() {
        if (MJSDK.getIsUseTG() && !getInstance().tgRegionAppId.isEmpty() && s != null && !s.isEmpty()) {
          try {
            Context currentActivity = MJSDK.currentActivity;
            if (currentActivity == null) {
              return;
            }
            JSONObject object = new JSONObject(s);
            ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), getInstance().tgRegionAppId).user_set(object);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }
    }, 0L);
  }

  public static native void aDStLl();

  /**
   * Calls user_set on the region id when one is set, otherwise on the main id.
   */
  public static void setTGRAUP(final String s) {
    TaskExecutor.shared.schedule(new Runnable() {
      public void run() {
        String appId = getInstance().tgMainAppId;
        if (!getInstance().tgRegionAppId.isEmpty()) {
          appId = getInstance().tgRegionAppId;
        }
        if (MJSDK.getIsUseTG() && s != null && !s.isEmpty()) {
          try {
            Context currentActivity = MJSDK.currentActivity;
            if (currentActivity == null) {
              return;
            }
            JSONObject object = new JSONObject(s);
            ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), appId).user_set(object);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }
    }, 0L);
  }

  /**
   * Uses the main app id and needs canUseTg(). A null or empty s calls user_delete instead of
   * adding anything.
   */
  public static void addTGUP(final String s) {
    TaskExecutor.shared.schedule(new Runnable() {
      public void run() {
        if (MJSDK.getIsUseTG() && getInstance().canUseTg()) {
          try {
            Context currentActivity = MJSDK.currentActivity;
            if (currentActivity == null) {
              return;
            }
            if (s == null || s.isEmpty()) {
              ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), getInstance().tgMainAppId).user_delete();
            } else {
              JSONObject object = new JSONObject(s);
              ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), getInstance().tgMainAppId).user_add(object);
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }
    }, 0L);
  }

  /**
   * Calls user_setOnce on the main id, but skips s when c_2.casTaP(s) is true; an empty s does
   * nothing.
   */
  public static void setTGUPO(final String s) {
    TaskExecutor.shared.schedule(new Runnable() {
      public void run() {
        if (MJSDK.getIsUseTG() && getInstance().canUseTg() && s != null) {
          try {
            if (!s.isEmpty() && !c_2.getInstance().casTaP(s)) {
              Context currentActivity = MJSDK.currentActivity;
              if (currentActivity == null) {
                return;
              }
              JSONObject object = new JSONObject(s);
              ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), getInstance().tgMainAppId).user_setOnce(object);
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }
    }, 0L);
  }

  /**
   * Calls user_set on the main id when canUseTg() allows; a null or empty s calls user_delete.
   */
  public static void setTGUP(final String s) {
    TaskExecutor.shared.schedule(new Runnable() {
      public void run() {
        if (MJSDK.getIsUseTG() && getInstance().canUseTg()) {
          try {
            Context currentActivity = MJSDK.currentActivity;
            if (currentActivity == null) {
              return;
            }
            if (s == null || s.isEmpty()) {
              ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), getInstance().tgMainAppId).user_delete();
            } else {
              JSONObject object = new JSONObject(s);
              ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), getInstance().tgMainAppId).user_set(object);
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }
    }, 0L);
  }

  /**
   * An empty or null s clears all super properties on the main id; otherwise s is set as super
   * properties. canUseTg is not consulted.
   */
  public static void setTGEPP(final String s) {
    TaskExecutor.shared.schedule(new Runnable() {
      public void run() {
        if (MJSDK.getIsUseTG()) {
          try {
            Context currentActivity = MJSDK.currentActivity;
            if (currentActivity == null) {
              return;
            }
            if (s == null || s.isEmpty()) {
              ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), getInstance().tgMainAppId).clearSuperProperties();
            } else {
              JSONObject object = new JSONObject(s);
              ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), getInstance().tgMainAppId).setSuperProperties(object);
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }
    }, 0L);
  }

  public static void nInnlSTAs() {
    h_2.neLgOtPt("nInnlSTAs", "timer");
  }

  /**
   * Unsets each name in s, split on a decoded separator, on the main id; an empty or null s clears
   * them all.
   */
  public static void clearTGEPP(final String s) {
    TaskExecutor.shared.schedule(new Runnable() {
      public void run() {
        if (MJSDK.getIsUseTG()) {
          Context currentActivity = MJSDK.currentActivity;
          if (currentActivity == null) {
            return;
          }
          if (s == null || s.isEmpty()) {
            ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), getInstance().tgMainAppId).clearSuperProperties();
          } else {
            for (String str : s.split(TextLookup.decode("", ""))) {
              ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), getInstance().tgMainAppId).unsetSuperProperty(str);
            }
          }
        }
      }
    }, 0L);
  }

  /**
   * Flushes the main ThinkingAnalyticsSDK id when it is in use, then both EventTracker lookups
   * when mjApId is set and trackerReady is true. There is no retry when the tracker is not ready.
   */
  public static void TGFlu() {
    TaskExecutor.shared.schedule(new Runnable() {
      public void run() {
        Context currentActivity = MJSDK.currentActivity;
        if (currentActivity == null) {
          return;
        }
        if (MJSDK.getIsUseTG()) {
          ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), getInstance().tgMainAppId).flush();
        }
        if (!StringUtils.isEmpty(getInstance().mjApId) && getInstance().trackerReady) {
          EventTracker.get(TextLookup.decode("", "")).flush();
          EventTracker.get(TextLookup.decode("", "")).flush();
        }
      }
    }, 0L);
  }

  /**
   * Skips s when c_2.casTaP(s) is true; otherwise it calls user_set on the region app id. An empty
   * s or a missing region id does nothing.
   */
  public static void setTGRUPO(final String s) {
    TaskExecutor.shared.schedule(new Runnable() {
      public void run() {
        if (MJSDK.getIsUseTG() && !getInstance().tgRegionAppId.isEmpty() && s != null && !s.isEmpty()) {
          try {
            if (!c_2.getInstance().casTaP(s)) {
              Context currentActivity = MJSDK.currentActivity;
              if (currentActivity == null) {
                return;
              }
              JSONObject object = new JSONObject(s);
              ThinkingAnalyticsSDK.sharedInstance(currentActivity.getApplicationContext(), getInstance().tgRegionAppId).user_set(object);
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }
    }, 0L);
  }

  public static void YAMAUP(String s) {
    getInstance().getClass();
  }

  public static void YAME(String s, String s1) {
    getInstance().getClass();
  }

  public static native void aDClLl();

  public static native void nStLl(int paramInt);

  public static native void nStAsUePt(String s);

  public static native void nSPLl();

  public static native void sTaGgUP(String s);

  public static void sTaGCUPes(String s) {
    h_2.neLgOtPt("sTaGCUPes", s);
  }

  public static native void sTaFbUP(String s);
}
