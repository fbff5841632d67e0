/*
 * Connects the SDK to Google Play Billing, loads product prices, runs purchase flows and passes
 * results to the Cocos, Unity or JavaScript layer that MJSDK.callType selects (2, 3 or 4). ii
 * builds the billing client and starts the connection; a price query made before
 * onBillingSetupFinished waits in queuedQuery, and productDetailsListener then fills
 * productDetailsMap and productInfoMap and sends each price out. New purchases arrive through
 * purchasesListener and restored ones through queryExistingPurchases, and both go through
 * processPurchase on the TaskExecutor worker. There, IDs in ownedProductIds are acknowledged and
 * all other IDs are consumed, with consumeListener handling the consume result. Because rOVFS
 * returns true, a purchase is passed to reportPurchase, which stores an order record and posts the
 * receipt to the server with OkHttp. The shared flags purchaseInProgress and purchasePending stop
 * a second query or flow from starting, and the callbacks and result paths clear them.
 */
package com.facebook.ads.mediation.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.calratec.sdk.base.CallBackInterfaceForCocos;
import com.calratec.sdk.base.CallBackInterfaceForUnity;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.e_2;
import com.facebook.m.t.s.h_2;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.ConnectionSpec;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.TlsVersion;
import okhttp3.internal.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import text.CharSequenceHelper;
import json.JsonMapper;
import helper.StringConcat;
import json.AdStats;
import params.ParamMap;
import model.ProductInfo;
import app.sync.HeartbeatThread;
import app.sync.RetryStartTask;
import text.TextLookup;
import util.LocalStorage;
import util.StringUtils;
import util.TaskExecutor;

/**
 * Manages Google Play Billing operations including purchases, subscriptions, and product queries.
 *
 * It connects the billing client, queries product details, processes, acknowledges and consumes
 * purchases, and reports prices and purchase results to the Cocos, Unity or JavaScript layer.
 */
public class BillingManager {

	/** Singleton instance of the billing manager */
	public static BillingManager instance = new BillingManager();

	/** Set by sPVI after a new purchase record: HeartbeatThread's next pass comes after 10 s */
	public boolean newPurchaseRecord = false;

	/** The last price query made while not connected, run once the connection is set up */
	private Runnable queuedQuery;

	/** Google Play Billing client instance */
	public BillingClient billingClient;

	/** Set while a purchase flow or a product query is running */
	public boolean purchaseInProgress = false;

	/** Set while a purchase is waiting for its result */
	public boolean purchasePending = false;

	/** Price info per product ID */
	public HashMap productInfoMap = new HashMap<>();

	/** Product IDs that are acknowledged instead of consumed */
	public HashMap ownedProductIds = new HashMap<>();

	/** Current product ID being processed in a purchase flow */
	public String currentProductId = "";

	public boolean billingAvailable = true;

	/** Cached positive result of rOVFS() */
	public boolean localRecordChecked = false;

	/** Current connection state: 0=disconnected, 1=connected, 2=connecting */
	public int connectionState = 0;

	/** Number of retry attempts for failed consume calls */
	public int retryCount = 0;

	/** Maximum number of retry attempts */
	private static final int MAX_RETRY_COUNT = 5;

	/** ProductDetails per product ID */
	public HashMap productDetailsMap = new HashMap<>();

	/** Flag indicating if product/subscription queries are enabled */
	public boolean queryEnabled = false;

	/** Map storing purchases by their purchase tokens */
	public HashMap purchaseByToken = new HashMap<>();

	/**
	 * These static accessors let the anonymous listeners and inner tasks read and change the
	 * manager's state through an explicit manager argument; they do no checks of their own, so a
	 * null manager throws NullPointerException.
	 */
	public static BillingClient getBillingClient(BillingManager manager) {
		return manager.billingClient;
	}

	public static void resetRetryCount(BillingManager manager) {
		manager.retryCount = 0;
	}

	public static void incrementRetryCount(BillingManager manager) {
		manager.retryCount++;
	}

	public static String getCurrentProductId(BillingManager manager) {
		return manager.currentProductId;
	}

	public static void markConnected(BillingManager manager) {
		manager.connectionState = 1;
	}

	public static HashMap getOwnedProductIds(BillingManager manager) {
		return manager.ownedProductIds;
	}

	public static HashMap getProductDetailsMap(BillingManager manager) {
		return manager.productDetailsMap;
	}

	public static HashMap getProductInfoMap(BillingManager manager) {
		return manager.productInfoMap;
	}

	public static int getRetryCount(BillingManager manager) {
		return manager.retryCount;
	}

	/**
	 * This method has no body. Calling it only makes the JVM load and initialise the class, which
	 * runs the static initialiser that creates the instance singleton.
	 */
	public static void onlyForLoadClass() {}

	/**
	 * 初始化结算客户端并连接结算服务
	 */
	public static void ii(String params) {
		// The params argument is not read. If the method returns early because there is no
		// activity, the second breadcrumb call at the end is skipped.
		BillingManager manager = getInstance();
		e_2.logEmbraceBreadFunc(TextLookup.lookup("", ""));

		// Setup runs only when MJSDK.getIsAmaP() is 0. Any other value leaves billingClient null,
		// so later queries, purchase flows and connectBilling fall into their not-ready or
		// early-return branches.
		if (MJSDK.getIsAmaP() == 0) {
			Context currentActivity = MJSDK.currentActivity;
			// With no current activity the client is never built, billingClient stays null, and
			// the heartbeat is not started.
			if (currentActivity == null) {
				return;
			}
			// The client is built on the application context rather than the activity itself.
			// Pending purchases are enabled for one-time products, and every purchase update goes
			// to purchasesListener.
			manager.billingClient = BillingClient.newBuilder(currentActivity.getApplicationContext())
					.enablePendingPurchases(PendingPurchasesParams.newBuilder()
							.enableOneTimeProducts()
							.build())
					.setListener(manager.purchasesListener).build();

			// The connection is asynchronous. connectionState becomes 1 only inside
			// onBillingSetupFinished, so a query made before that point is parked in queuedQuery
			// and replayed later.
			manager.connectBilling();

			// HeartbeatThread starts only once LocalStorage reports ready. Otherwise
			// RetryStartTask is handed to the worker with a 1000 ms delay.
			if (LocalStorage.getInstance().ready) {
				new HeartbeatThread(manager).start();
			} else {
				TaskExecutor.worker.run(new RetryStartTask(manager), 1000L);
			}
		}

		e_2.logEmbraceBreadFunc(TextLookup.lookup("", ""));
	}

	/**
	 * 获取BillingManager单例实例
	 *
	 * @return BillingManager的唯一实例
	 */
	public static BillingManager getInstance() {
		return instance;
	}

	/**
	 * 查询指定的商品列表（不包括订阅）
	 *
	 * @param productCount 商品数量
	 * @param productIds 商品ID数组
	 */
	private void queryProducts(final int productCount, final String[] productIds) {
		// Price entries are reset for the new ID list. An ID left out of this call loses its
		// ProductInfo, and later result paths then report it with price 0.0 and the TextLookup
		// default currency.
		this.productInfoMap.clear();
		// productCount must not exceed productIds.length, or the loop throws
		// ArrayIndexOutOfBoundsException. Duplicate IDs collapse into a single map entry.
		for (int k = 0; k < productCount; ++k) {
			final ProductInfo productInfo = new ProductInfo();
			final String productId = productIds[k];
			this.productInfoMap.put(productId, productInfo);
		}
		Activity currentActivity = MJSDK.currentActivity;
		// The details query is posted to the UI thread. Without an activity no
		// productDetailsListener callback will come, so the purchaseInProgress flag set by
		// queryProductsIfReady is cleared here instead.
		if (currentActivity != null) {
			currentActivity.runOnUiThread(new ProductQueryTask(productIds, productCount));
		} else {
			clearConnecting(this);
		}
		// Owned purchases are queried again straight after posting, whether or not the details
		// query was posted. queryEnabled is already true here because queryProductsIfReady set it.
		this.queryExistingPurchases();
	}

	/**
	 * 查询指定的商品列表和订阅列表
	 *
	 * @param productCount 商品数量
	 * @param productIds 商品ID数组
	 * @param subProductCount 订阅数量
	 * @param subProductIds 订阅ID数组
	 */
	private void queryProductsAndSubs(int productCount, String[] productIds, int subProductCount, String[] subProductIds) {
		// This follows the same scheme as queryProducts, but one-time and subscription IDs share
		// productInfoMap. An ID that appears in both lists ends up with a single entry.
		this.productInfoMap.clear();
		for (int i = 0; i < productCount; ++i) {
			String productId = productIds[i];
			ProductInfo productInfo = new ProductInfo();
			this.productInfoMap.put(productId, productInfo);
		}

		for (int j = 0; j < subProductCount; ++j) {
			String subProductId = subProductIds[j];
			ProductInfo subProductInfo = new ProductInfo();
			this.productInfoMap.put(subProductId, subProductInfo);
		}

		Activity currentActivity = MJSDK.currentActivity;
		if (currentActivity != null) {
			// As in queryProducts, a missing activity clears the in-progress flag here because no
			// details callback will follow.
			currentActivity.runOnUiThread(new DualProductQueryTask(productIds, productCount, subProductIds, subProductCount));
		} else {
			clearConnecting(this);
		}

		this.queryExistingPurchases();
	}

	/**
	 * 商品和订阅查询任务内部类
	 * 用于在UI线程中执行商品和订阅查询
	 */
	public final class DualProductQueryTask implements Runnable {
		/** 商品ID数组 */
		public String[] productIds;

		/** 商品数量 */
		public int productCount;

		/** 订阅ID数组 */
		public String[] subProductIds;

		/** 订阅数量 */
		public int subProductCount;

		public DualProductQueryTask(
				String[] productIds,
				int productCount,
				String[] subProductIds,
				int subProductCount)
		{
			this.productIds = productIds;
			this.productCount = productCount;
			this.subProductIds = subProductIds;
			this.subProductCount = subProductCount;
		}

		@Override
		public final void run() {
			// The first productCount IDs form one list and the first subProductCount subscription
			// IDs form another. Each list uses its own product type string from TextLookup.
			ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
			for (int i = 0; i < this.productCount; ++i) {
				productList.add(
						QueryProductDetailsParams.Product.newBuilder()
								.setProductId(this.productIds[i])
								.setProductType(TextLookup.lookup("", ""))
								.build());
			}

			ArrayList<QueryProductDetailsParams.Product> subProductList = new ArrayList<>();
			for (int i = 0; i < this.subProductCount; ++i) {
				subProductList.add(
						QueryProductDetailsParams.Product.newBuilder()
								.setProductId(this.subProductIds[i])
								.setProductType(TextLookup.lookup("", ""))
								.build());
			}
			// The two lists are sent as separate requests that share productDetailsListener. With
			// both lists non-empty the listener runs twice, and the first answer already clears
			// purchaseInProgress.
			if (BillingManager.getBillingClient(BillingManager.this) != null) {
				try {
					// An empty list sends no request, so only non-empty lists produce a callback.
					if (!productList.isEmpty()) {
						QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
								.setProductList(productList)
								.build();
						BillingManager.getBillingClient(BillingManager.this).queryProductDetailsAsync(queryProductDetailsParams, BillingManager.this.productDetailsListener);
					}
					if (!subProductList.isEmpty()) {
						QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
								.setProductList(subProductList)
								.build();
						BillingManager.getBillingClient(BillingManager.this).queryProductDetailsAsync(queryProductDetailsParams, BillingManager.this.productDetailsListener);
					}
				}
				catch (Exception ex) {
					LogUtil.logError(
							CharSequenceHelper.builderOf(TextLookup.lookup("", ""))
									.append(ex.getMessage()).toString()
					);
				}
			}
			// When there is nothing to query no listener call will follow, so the in-progress flag
			// is cleared here.
			if (productList.isEmpty() && subProductList.isEmpty()) {
				clearConnecting(BillingManager.this);
			}
		}
	}

	/**
	 * 商品查询任务内部类
	 * 用于在UI线程中执行商品详情查询
	 */
	public final class ProductQueryTask implements Runnable {
		/** 商品ID数组 */
		public String[] productIds;

		/** 要查询的商品数量 */
		public int productCount;

		public ProductQueryTask(String[] productIds, int productCount) {
			this.productIds = productIds;
			this.productCount = productCount;
		}

		@Override
		public final void run() {
			// All IDs go into one request with a single product type from TextLookup. When
			// billingClient is null, nothing is sent.
			ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
			for (int i = 0; i < this.productCount; ++i) {
				productList.add(
						QueryProductDetailsParams.Product.newBuilder()
								.setProductId(this.productIds[i])
								.setProductType(TextLookup.lookup("", ""))
								.build());
			}
			if (BillingManager.getBillingClient(BillingManager.this) != null) {
				try {
					final QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
							.setProductList(productList)
							.build();
					BillingManager.getBillingClient(BillingManager.this).queryProductDetailsAsync(params, BillingManager.this.productDetailsListener);
				} catch (Exception ignored) {}
			}
		}
	}

	/**
	 * 设置不消耗的商品列表
	 *
	 * @param productIds 商品ID数组
	 * @param productCount 商品数量
	 */
	public void dcNCP(String[] productIds, int productCount) {
		// The set is replaced only when h_2.iGPSt() returns true. The map works as a set, with
		// each ID stored as both key and value. Setting queryEnabled lets queryExistingPurchases
		// run.
		if (h_2.iGPSt()) {
			this.ownedProductIds.clear();
			for (int i = 0; i < productCount; ++i) {
				String productId = productIds[i];
				this.ownedProductIds.put(productId, productId);
			}
			this.queryEnabled = true;
		}
	}

	/**
	 * 从分隔字符串设置不消耗的商品列表
	 *
	 * @param productIdsJson 商品ID字符串
	 */
	public void dcNCPFJS(String productIdsJson) {
		// String.split takes a regular expression, here supplied by TextLookup. An empty input
		// yields one empty ID, because splitting "" returns a one-element array. A null input
		// throws NullPointerException.
		String[] productIds = productIdsJson.split(TextLookup.lookup("", ""));
		int productCount = productIds.length;

		if (h_2.iGPSt()) {
			this.ownedProductIds.clear();
			for (int i = 0; i < productCount; ++i) {
				String productId = productIds[i];
				this.ownedProductIds.put(productId, productId);
			}
			this.queryEnabled = true;
		}
	}

	/**
	 * 安全查询商品详情
	 *
	 * @param productIds 商品ID数组
	 * @param productCount 商品数量
	 */
	public void gAPI(String[] productIds, int productCount) {
		// Exceptions from the query, such as an index past the end of the array, are logged and
		// printed rather than passed on to the caller.
		try {
			if (h_2.iGPSt()) {
				this.queryProductsIfReady(productIds, productCount);
			}
		} catch (Exception ex) {
			LogUtil.logErrorFormat(TextLookup.lookup("", ""));
			ex.printStackTrace();
		}
	}

	/**
	 * 从分隔字符串查询商品详情
	 *
	 * @param productsJson 商品ID字符串
	 */
	public void gAPIFJS(String productsJson) {
		// Unlike dcNCPFJS, a null or empty input is ignored here, so no request with a blank ID is
		// sent.
		if (productsJson != null && !productsJson.isEmpty()) {
			String[] productIds = productsJson.split(TextLookup.lookup("", ""));
			int productCount = productIds.length;

			try {
				if (h_2.iGPSt()) {
					this.queryProductsIfReady(productIds, productCount);
				}
			} catch (Exception ex) {
				LogUtil.logErrorFormat(TextLookup.lookup("", ""));
				ex.printStackTrace();
			}
		}
	}

	/**
	 * 安全查询商品和订阅详情
	 *
	 * @param productIds 商品ID数组
	 * @param productCount 商品数量
	 * @param subscriptionIds 订阅ID数组
	 * @param subscriptionCount 订阅数量
	 */
	public void gAPIN(String[] productIds, int productCount, String[] subscriptionIds, int subscriptionCount) {
		try {
			if (h_2.iGPSt()) {
				queryProductsBothIfReady(productIds, productCount, subscriptionIds, subscriptionCount);
			}
		} catch (Exception ex) {
			LogUtil.logErrorFormat(TextLookup.lookup("", ""));
			ex.printStackTrace();
		}
	}

	/**
	 * 从分隔字符串安全查询商品和订阅信息
	 *
	 * @param productsJson 商品ID字符串
	 * @param subscriptionsJson 订阅ID字符串
	 */
	public void gAPINFJS(String productsJson, String subscriptionsJson) {
		// Both strings must be non-null. Splitting happens before the try block, so a null input
		// throws to the caller.
		String[] productIds = productsJson.split(TextLookup.lookup("", ""));
		String[] subscriptionIds = subscriptionsJson.split(TextLookup.lookup("", ""));
		// An empty string still splits into one element, so its count is forced to 0. For example,
		// "" gives productIds of length 1 but productCount 0, and DualProductQueryTask then sends
		// nothing for that side.
		int productCount = !productsJson.isEmpty() ? productIds.length : 0;
		int subscriptionCount = !subscriptionsJson.isEmpty() ? subscriptionIds.length : 0;

		try {
			if (h_2.iGPSt()) {
				this.queryProductsBothIfReady(productIds, productCount, subscriptionIds, subscriptionCount);
			}
		} catch (Exception ex) {
			LogUtil.logErrorFormat(TextLookup.lookup("", ""));
			ex.printStackTrace();
		}
	}

	/**
	 * 处理Activity结果回调
	 *
	 * @param requestCode 请求码
	 * @param resultCode 结果码
	 * @param data 返回数据
	 */
	public void oIAAR(int requestCode, int resultCode, Intent data) {
		// The request code, result code and intent are not read. Only h_2.iGPSt() is called, and
		// any exception it throws is logged.
		try {
			h_2.iGPSt();
		} catch (Exception ex) {
			LogUtil.logErrorFormat(TextLookup.lookup("", ""));
			ex.printStackTrace();
		}
	}

	/**
	 * 应用恢复时查询现有购买记录
	 */
	public void onResume() {
		// The owned-purchase query is skipped while purchasePending is set, so it does not run
		// while a purchase flow is still waiting for its result.
		if (0 == MJSDK.getIsAmaP()) {
			LogUtil.logWarnFormat(
					CharSequenceHelper.builderOf(TextLookup.lookup("", ""))
							.append(purchasePending).toString()
			);

			if (!purchasePending) {
				TaskExecutor.worker.run(this::queryExistingPurchases, 0L);
			}
		}
	}

	/**
	 * 查询现有购买记录
	 * 获取所有未完成和已完成的商品和订阅
	 */
	public final void queryExistingPurchases() {
		if (0 == MJSDK.getIsAmaP()) {
			BillingClient client = billingClient;
			// The query runs only after a product list or a query has set queryEnabled. With a
			// null client nothing happens.
			if (client != null && queryEnabled) {
				// Results of the first query go to processPurchaseFor with source 1. A source
				// above 0 becomes isOffline true in schedulePurchaseResult, which marks the
				// results as restored rather than new.
				client.queryPurchasesAsync(
						QueryPurchasesParams.newBuilder()
								.setProductType(TextLookup.lookup("", ""))
								.build(), new PurchasesResponseListener() {
							@Override
							public final void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
								// A -1 response resets connectionState and starts a reconnect
								// before the result is examined.
								handleConnectionResult(BillingManager.this, billingResult);
								if (billingResult.getResponseCode() == 0) {
									for (Purchase purchase : list) {
										BillingManager.processPurchaseFor(BillingManager.this, purchase, 1);
									}
								}
							}
						}
				);

				// The second query covers a different product type from TextLookup. It also works
				// out which owned IDs have no live purchase.
				billingClient.queryPurchasesAsync(
						QueryPurchasesParams.newBuilder()
								.setProductType(TextLookup.lookup("", ""))
								.build(), new PurchasesResponseListener() {
							@Override
							public final void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull final
							List<Purchase> purchases) {
								handleConnectionResult(BillingManager.this, billingResult);
								if (billingResult.getResponseCode() == 0) {
									// 订阅商品中未在查询结果里出现的，按未拥有回调
									final HashMap missingSubscriptions = new HashMap<>();
									// Candidate IDs are the ones in ownedProductIds that contain
									// any of three substrings from TextLookup. All other owned IDs
									// are skipped.
									for (String productId : (Set<String>) BillingManager.getOwnedProductIds(BillingManager.this).keySet()) {
										if (!productId.contains(TextLookup.lookup("", ""))
												&& !productId.contains(TextLookup.lookup("", ""))
												&& !productId.contains(TextLookup.lookup("", ""))) {
											continue;
										}
										missingSubscriptions.put(productId, productId);
									}
									// Each returned purchase is processed, and its first product
									// ID is removed from the candidates. Only IDs with no purchase
									// remain after the loop.
									for (final Purchase nextPurchase : purchases) {
										processPurchaseFor(BillingManager.this, nextPurchase, 1);
										if (!nextPurchase.getProducts().isEmpty()) {
											missingSubscriptions.remove((String) nextPurchase.getProducts().get(0));
										}
									}
									// Each remaining ID is reported with status FALSE, price 0.0
									// and isOffline TRUE. Because isOffline is TRUE,
									// handlePurchaseResult leaves the stored custom IDs untouched
									// even though requirePersist is true.
									for (String productId : (Set<String>) missingSubscriptions.keySet()) {
										deliverPurchaseResult(BillingManager.this, productId, Boolean.FALSE, 0.0,
												TextLookup.lookup("", ""),
												TextLookup.lookup("", ""),
												TextLookup.lookup("", ""),
												TextLookup.lookup("", ""), Boolean.TRUE);
									}
								}
							}
						}
				);
			}
		}
	}

	public final boolean isLocalRecordChecked() {
		// Only a true result is cached. A false from rOVFS would be asked for again on the next
		// call. rOVFS returns true, so every call after the first returns straight away.
		if (localRecordChecked) {
			return true;
		}
		return localRecordChecked = rOVFS();
	}

	/**
	 * 开始购买流程
	 *
	 * @param purchaseType 购买类型，2为订阅
	 * @param productId 商品ID
	 * @param customId 自定义订单号，为空时不保存
	 */
	public final void startPurchaseFlow(int purchaseType, String productId, String customId) {
		if (0 != MJSDK.getIsAmaP()) {
			return;
		}

		// The begin-purchase event is sent before the checks below. It therefore goes out even
		// when the flow is then refused for being disconnected, busy or missing product details.
		if (!purchaseInProgress) {
			TaskExecutor.getInstance().runNow(() -> cnpcCE(productId));
		}
		// A flow starts only when the client exists, the state is connected (1), no flow or query
		// is running, and productDetailsMap has details for the ID. Those details come from an
		// earlier gAPI-style query.
		if (billingClient != null && 1 == connectionState && !purchaseInProgress) {
			HashMap detailsMap = productDetailsMap;
			if (detailsMap != null && detailsMap.get(productId) != null) {
				// Types 0 and 2 add the ID to ownedProductIds, so its purchase is acknowledged
				// rather than consumed. Type 2 also picks a subscription offer below.
				if (purchaseType == 0 || 2 == purchaseType) {
					ownedProductIds.put(productId, productId);
				}
				currentProductId = productId;
				// Both flags stay set until purchasesListener or an error path clears them. While
				// purchaseInProgress is set, price queries are refused.
				purchaseInProgress = true;
				purchasePending = true;
				try {
					// A non-empty customId is appended to a stored JSON array as a one-entry map
					// from product ID to customId. handlePurchaseResult and reportPurchase later
					// look it up by product ID. Two flows for the same product add two entries,
					// and each lookup uses the first one it finds.
					if (!StringUtils.isEmpty(customId)) {
						String jsonData = LocalStorage.getInstance().getString(
								TextLookup.lookup("", ""),
								TextLookup.lookup("", ""),
								""
						);
						AdStats jsonArray = new AdStats();
						if (!StringUtils.isEmpty(jsonData)) {
							jsonArray = JsonMapper.parseArray(jsonData);
						}
						ParamMap productViewMap = new ParamMap();
						productViewMap.store(customId, productId);
						jsonArray.add(productViewMap);
						LocalStorage.getInstance().putString(
								TextLookup.lookup("", ""),
								TextLookup.lookup("", ""),
								jsonArray.toString()
						);
					}

					ProductDetails productDetails = (ProductDetails) this.productDetailsMap.get(productId);
					BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
					paramsBuilder.setProductDetails(productDetails);
					// A subscription uses the first offer's token, or an empty token when the
					// product has no offers.
					if (2 == purchaseType) {
						List<ProductDetails.SubscriptionOfferDetails> offerDetails = productDetails.getSubscriptionOfferDetails();
						paramsBuilder.setOfferToken((offerDetails != null && !offerDetails.isEmpty()) ? offerDetails.get(0).getOfferToken() : "");
					}

					BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
							.setProductDetailsParamsList(ImmutableList.of(
									paramsBuilder.build()))
							.build();

					Activity currentActivity = MJSDK.currentActivity;
					// Without an activity, both flags are cleared and a failure is reported with
					// requirePersist true and isOffline FALSE. This removes the custom ID that was
					// just stored for the product.
					if (currentActivity == null) {
						purchaseInProgress = false;
						purchasePending = false;
						LogUtil.logError(TextLookup.lookup("", ""));
						cnpcFE(productId, TextLookup.lookup("", ""));
						schedulePurchaseResult(productId, Boolean.FALSE, TextLookup.lookup("", ""), Boolean.FALSE, true, 0.0,
								TextLookup.lookup("", ""),
								TextLookup.lookup("", ""),
								TextLookup.lookup("", ""));
						return;
					}

					BillingResult launchResult = billingClient.launchBillingFlow(currentActivity, billingFlowParams);
					// Code -1 means the service disconnected. The state is reset and a reconnect
					// starts, but this attempt still counts as a failure below.
					if (launchResult.getResponseCode() == -1) {
						connectionState = 0;
						connectBilling();
					}

					// When the launch returns 0 (OK), both flags stay set and the outcome arrives
					// later through purchasesListener.
					if (launchResult.getResponseCode() == 0) {
						return;
					}

					// Any other code clears the flags and reports a failure that carries the
					// response code and debug message.
					purchaseInProgress = false;
					purchasePending = false;
					cnpcFE(productId,
							new StringBuilder().append(TextLookup.lookup("", "")).append(launchResult.getResponseCode())
									.append(TextLookup.lookup("", ""))
									.append(launchResult.getDebugMessage()).toString());
					schedulePurchaseResult(productId, Boolean.FALSE, TextLookup.lookup("", ""), Boolean.FALSE, true, 0.0,
							TextLookup.lookup("", ""),
							TextLookup.lookup("", ""),
							TextLookup.lookup("", ""));
					return;
				} catch (Exception ex) {
					purchaseInProgress = false;
					purchasePending = false;
					LogUtil.logError(CharSequenceHelper.builderOf(TextLookup.lookup("", "")).append(ex.getMessage()).toString());
					cnpcFE(productId, TextLookup.lookup("", "") + ex.getMessage());
					schedulePurchaseResult(productId, Boolean.FALSE, TextLookup.lookup("", ""), Boolean.FALSE, true, 0.0,
							TextLookup.lookup("", ""),
							TextLookup.lookup("", ""),
							TextLookup.lookup("", ""));
					return;
				}
			}
		}

		// This point is reached when the manager is not connected, is busy, or has no details for
		// the ID. A failure result is sent in each of these cases, with requirePersist false so
		// that stored custom IDs are kept.
		HashMap detailsMap = productDetailsMap;
		LogUtil.logErrorFormat(CharSequenceHelper.builderOf(TextLookup.lookup("", ""))
				.append(detailsMap == null || detailsMap.get(productId) == null).toString());
		// The failure event is skipped while another flow is running. Its reason tells a null
		// client apart from a client that is not yet connected.
		if (!purchaseInProgress) {
			String notConnected = TextLookup.lookup("", "");
			cnpcFE(productId, billingClient == null ? TextLookup.lookup("", "") : notConnected);
		}

		schedulePurchaseResult(productId, Boolean.FALSE, TextLookup.lookup("", ""), Boolean.FALSE, false, 0.0,
				TextLookup.lookup("", ""),
				TextLookup.lookup("", ""),
				TextLookup.lookup("", ""));
		// A reconnect is tried unless the manager is already connected. connectBilling ignores the
		// call while a connection is in progress.
		if (1 != connectionState) {
			connectBilling();
		}
	}

	/**
	 * 安全查询商品和订阅详情
	 *
	 * @param productIds 商品ID数组
	 * @param productCount 商品数量
	 * @param subscriptionIds 订阅ID数组
	 * @param subscriptionCount 订阅数量
	 */
	public final void queryProductsBothIfReady(String[] productIds, int productCount, String[] subscriptionIds, int subscriptionCount) {
		// queryEnabled is set even when the query is deferred, so queryExistingPurchases can run
		// once the manager is connected.
		this.queryEnabled = true;

		// When not connected, the request is stored in queuedQuery, replacing any earlier one, and
		// onBillingSetupFinished replays it on success.
		if (this.billingClient == null || 1 != this.connectionState) {
			if (1 != this.connectionState) {
				this.queuedQuery = () -> queryProductsBothIfReady(productIds, productCount, subscriptionIds, subscriptionCount);
				this.connectBilling();
			}
			return;
		}

		// While a flow or another query is running, the request is dropped rather than queued.
		if (this.purchaseInProgress) {
			return;
		}
		// The flag is set before the worker runs queryProductsAndSubs. It is cleared by
		// productDetailsListener or by clearConnecting.
		this.purchaseInProgress = true;
		TaskExecutor.worker.run(() -> this.queryProductsAndSubs(productCount, productIds, subscriptionCount, subscriptionIds), 0L);
	}

	/**
	 * 安全查询商品详情
	 *
	 * @param productIds 商品ID数组
	 * @param productCount 商品数量
	 */
	public final void queryProductsIfReady(String[] productIds, int productCount) {
		// This works the same way as queryProductsBothIfReady, but for one-time products only, and
		// it ends in queryProducts.
		this.queryEnabled = true;

		if (this.billingClient == null || 1 != this.connectionState) {
			if (1 != this.connectionState) {
				this.queuedQuery = () -> queryProductsIfReady(productIds, productCount);
				this.connectBilling();
			}
			return;
		}

		if (this.purchaseInProgress) {
			return;
		}
		this.purchaseInProgress = true;
		TaskExecutor.worker.run(() -> queryProducts(productCount, productIds), 0L);
	}

	/**
	 * 连接账单服务
	 * 建立与Google Play Billing服务的连接
	 */
	public final void connectBilling() {
		if (0 == MJSDK.getIsAmaP()) {
			BillingClient client = billingClient;
			// State 2 turns repeated calls into no-ops until setup finishes or fails, so only one
			// startConnection is outstanding at a time.
			if (client == null || connectionState == 2) {
				return;
			}

			connectionState = 2;

			client.startConnection(new BillingClientStateListener() {
				@Override
				public final void onBillingServiceDisconnected() {
					// A disconnect only resets the state. Reconnection waits until a -1 result or
					// a new call reaches connectBilling.
					connectionState = 0;
				}

				@Override
				public final void onBillingSetupFinished(BillingResult billingResult) {
					if (billingResult.getResponseCode() == 0) {
						markConnected(BillingManager.this);
						// The queued query is taken and cleared before it runs, so it runs exactly
						// once. When it runs, the state is already 1, so it proceeds instead of
						// queuing itself again.
						Runnable query = queuedQuery;
						queuedQuery = null;
						if (query != null) {
							query.run();
						}
					} else {
						connectionState = 0;
					}
				}
			});
		}
	}

	/**
	 * 服务断开时重新连接
	 *
	 * @param result 检查结果
	 */
	public static void handleConnectionResult(BillingManager billingManager, BillingResult result) {
		// Every Play callback in this class passes through here. A -1 result sets state 0, so
		// queries and flows queue or refuse until setup succeeds again.
		if (result.getResponseCode() == -1) {
			billingManager.connectionState = 0;
			billingManager.connectBilling();
		}
	}

	/**
	 * 商品详情查询回调
	 */
	public ProductDetailsResponseListener productDetailsListener = new ProductDetailsResponseListener() {
		@Override
		public final void onProductDetailsResponse(@NonNull final BillingResult billingResult, final List<ProductDetails> list) {
			// The response is handled on the TaskExecutor worker, as with the other Play callbacks
			// in this class.
			TaskExecutor.worker.run(() -> handleProductDetails(billingResult, list), 0L);
		}

		private void handleProductDetails(BillingResult billingResult, List<ProductDetails> list) {
			// The in-progress flag is cleared first. A dual query therefore frees the manager
			// after its first answer.
			BillingManager.clearConnecting(BillingManager.this);
			BillingManager.handleConnectionResult(BillingManager.this, billingResult);
			// Every returned detail is stored in productDetailsMap. Only IDs already in
			// productInfoMap, meaning the current query list, get a price and a price
			// notification.
			if (billingResult.getResponseCode() == 0 && list != null && list.size() > 0) {
				for (ProductDetails productDetails : list) {
					BillingManager.getProductDetailsMap(BillingManager.this).put(productDetails.getProductId(), productDetails);
					ProductInfo productInfo = (ProductInfo) BillingManager.getProductInfoMap(BillingManager.this).get(productDetails.getProductId());
					if (productInfo != null) {
						ProductDetails.OneTimePurchaseOfferDetails offerDetails = productDetails.getOneTimePurchaseOfferDetails();
						if (offerDetails != null) {
							productInfo.formattedPrice = offerDetails.getFormattedPrice();
							productInfo.currencyCode = offerDetails.getPriceCurrencyCode();
							// Play reports prices in micros, and dividing by 1000 stores
							// thousandths. For example, 1990000 micros becomes 1990, which shows
							// as 1.99 after the later division by 1000.0.
							productInfo.priceMillis = offerDetails.getPriceAmountMicros() / 1000L;
						} else {
							List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails();
							if (subscriptionOfferDetails != null && !subscriptionOfferDetails.isEmpty()) {
								// 取第一个只有一个价格阶段的订阅方案
								for (ProductDetails.SubscriptionOfferDetails subscriptionOffer : subscriptionOfferDetails) {
									// Only an offer with exactly one pricing phase is used for the
									// price. If no offer qualifies, the ProductInfo keeps whatever
									// values it already had.
									if (subscriptionOffer.getPricingPhases().getPricingPhaseList().size() == 1) {
										productInfo.formattedPrice = subscriptionOffer.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
										productInfo.currencyCode = subscriptionOffer.getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode();
										productInfo.priceMillis = subscriptionOffer.getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros() / 1000L;
										break;
									}
								}
							}
						}
						String productId = productDetails.getProductId();
						String price = productInfo.formattedPrice;
						// The log line holds the ID, the formatted price, the thousandths value
						// and the amount in units. For example, 1990 gives 1.99.
						h_2.neLgOtPt(
								"",
								TextLookup.lookup("", "") + productId
										+ TextLookup.lookup("", "") + price
										+ TextLookup.lookup("", "") + productInfo.priceMillis
										+ TextLookup.lookup("", "") + (productInfo.priceMillis / 1000.0)
						);
						BillingManager.notifyPriceFor(BillingManager.this, productId, productInfo.currencyCode, price, true);
					}
				}
				return;
			}
			// An error or an empty list sends a single notification with priceAvailable false,
			// using IDs from TextLookup instead of one call per product.
			BillingManager.notifyPriceFor(BillingManager.this, TextLookup.lookup("", ""), TextLookup.lookup("", ""), TextLookup.lookup("", ""), false);
		}
	};

	/**
	 * 清除进行中标记
	 */
	public static void clearConnecting(final BillingManager manager) {
		manager.purchaseInProgress = false;
	}

	/**
	 * 通知价格
	 */
	public static void notifyPriceFor(BillingManager billingManager, String productId, String currency, String formattedPrice, boolean priceAvailable) {
		// The manager argument is not used.
		notifyPriceLoaded(productId, currency, formattedPrice, priceAvailable);
	}

	/**
	 * 向Unity、Cocos或JavaScript回调商品价格信息
	 *
	 * @param productId 商品ID
	 * @param currency 货币代码
	 * @param price 商品价格
	 * @param isAvailable 价格是否可用
	 */
	public static void notifyPriceLoaded(String productId, String currency, String price, boolean isAvailable) {
		// The dispatch runs on the worker. The time it took, measured from startTime, is passed to
		// e_2.tgFiTCBPE.
		TaskExecutor.worker.run(() -> {
			long startTime = System.currentTimeMillis();
			int callType = MJSDK.callType;
			// callType 2 goes to Cocos, 3 to Unity and 4 to JavaScript. Any other value is only
			// logged.
			if (callType == 2) {
				CallBackInterfaceForCocos.nativeGetProductPrice(productId, currency, price, isAvailable);
			} else if (callType == 3) {
				CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
				if (callbackUnity != null) {
					callbackUnity.onGetProductPriceListener(productId, currency, price, isAvailable);
				} else {
					LogUtil.logError(TextLookup.lookup("", ""));
				}

			} else if (callType == 4) {
				if (MJSDK.callbackJS != null) {
					Map<String, String> mapCallbackJS = MJSDK.mapCallbackJS;
					if (mapCallbackJS != null) {
						// The JavaScript callback id is read from mapCallbackJS under a TextLookup
						// key. When there is no id, the price is dropped with a warning.
						String callbackId = mapCallbackJS.get(TextLookup.lookup("", ""));
						if (callbackId != null) {
							String prefix = StringConcat.join(productId, TextLookup.lookup("", ""))
									+ currency + TextLookup.lookup("", "") + price
									+ TextLookup.lookup("", "");
							// The JavaScript payload joins the ID, currency and price with
							// TextLookup separators and ends with 1 or 0 for availability.
							String data = prefix + (isAvailable ? 1 : 0);
							MJSDK.callbackJS.onGetPrice(callbackId, data);
						} else {
							LogUtil.logWarn(TextLookup.lookup("", ""));
						}
					} else {
						LogUtil.logError(TextLookup.lookup("", ""));
					}
				} else {
					LogUtil.logError(TextLookup.lookup("", ""));
				}

			} else {
				LogUtil.logError(TextLookup.lookup("", ""));
			}
			e_2.tgFiTCBPE(startTime, TextLookup.lookup("", ""));
		}, 0L);
	}

	/**
	 * 通知购买超时
	 *
	 * @param orderId 订单号
	 */
	public static void notifyPurchaseTimeout(String orderId) {
		TaskExecutor.worker.run(() -> {
			// Clearing purchasePending lets onResume query owned purchases again.
			getInstance().purchasePending = false;
			System.currentTimeMillis();
			LogUtil.logDebug(TextLookup.lookup("", "") + orderId);
			int callType = MJSDK.callType;
			if (callType == 2) {
				CallBackInterfaceForCocos.nativePurchaseTimeoutID(orderId);
			} else if (callType == 3) {
				CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
				if (callbackUnity != null) {
					callbackUnity.onPurchaseTimeoutListener(orderId);
				} else {
					LogUtil.logError(TextLookup.lookup("", ""));
				}
			} else if (callType == 4) {
				if (MJSDK.callbackJS != null) {
					Map<String, String> mapCallbackJS = MJSDK.mapCallbackJS;
					if (mapCallbackJS != null) {
						String callbackId = mapCallbackJS.get(TextLookup.lookup("", ""));
						if (callbackId != null) {
							MJSDK.callbackJS.onPurchaseTimeout(callbackId, orderId);
							return;
						}
						LogUtil.logWarn(TextLookup.lookup("", ""));
						return;
					}
				}
				// This line is reached when callbackJS or mapCallbackJS is null.
				LogUtil.logWarn(TextLookup.lookup("", ""));
			} else {
				LogUtil.logError(TextLookup.lookup("", ""));
			}
		}, 0L);
	}

	public static void startPurchaseFromNative(final int purchaseType, final int stage, BillingManager billingManager, final String originalJson, final String customId, final String signature) {
		// The argument order differs from sendPurchaseReceiptAsync. purchaseType and stage are
		// passed on unchanged.
		billingManager.sendPurchaseReceiptAsync(originalJson, customId, signature, purchaseType, stage);
	}

	public static void sTTj(String originalJson, String customId, String signature, int purchaseType, int stage) {
		// This is the same forwarding as startPurchaseFromNative, but it goes through the
		// singleton.
		getInstance().sendPurchaseReceiptAsync(originalJson, customId, signature, purchaseType, stage);
	}

	/**
	 * 安全开始购买流程（普通购买）
	 *
	 * @param productId 商品ID
	 */
	public void MJpae(String productId, int type) {
		// Exceptions from startPurchaseFlow are logged rather than thrown. The empty customId
		// means nothing is stored for this flow.
		try {
			startPurchaseFlow(type, productId, "");
		} catch (Exception ex) {
			LogUtil.logErrorFormat(TextLookup.lookup("", ""));
			ex.printStackTrace();
		}
	}

	/**
	 * 购买更新回调
	 * 处理新的购买更新事件，包括订阅和普通商品
	 */
	public PurchasesUpdatedListener purchasesListener = new PurchasesUpdatedListener() {
		@Override
		public final void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> list) {
			TaskExecutor.worker.run(() -> handlePurchases(billingResult, list), 0L);
		}

		private void handlePurchases(BillingResult billingResult, List<Purchase> list) {
			// This clears the in-progress flag that the purchase flow set.
			BillingManager.clearConnecting(BillingManager.this);
			BillingManager.handleConnectionResult(BillingManager.this, billingResult);
			// On OK, every purchase is processed as new, with source 0.
			if (billingResult.getResponseCode() == 0 && list != null && list.size() > 0) {
				for (Purchase purchase : list) {
					BillingManager.processPurchaseFor(BillingManager.this, purchase, 0);
				}
			} else if (list != null && list.size() > 0) {
				for (Purchase purchase : list) {
					if (!purchase.getProducts().isEmpty()) {
						ProductInfo productInfo = (ProductInfo) BillingManager.getProductInfoMap(BillingManager.this).get(purchase.getProducts().get(0));
						BillingManager.cnpcFE((String) purchase.getProducts().get(0),
								CharSequenceHelper.builderOf(TextLookup.lookup("", "")).append(billingResult.getResponseCode())
										.append(TextLookup.lookup("", ""))
										.append(billingResult.getDebugMessage()).toString());
						if (productInfo != null) {
							BillingManager.deliverPurchaseResult(BillingManager.this, (String) purchase.getProducts().get(0), Boolean.FALSE, productInfo.priceMillis / 1000.0, productInfo.currencyCode, purchase.getOriginalJson(), purchase.getSignature(), purchase.getOrderId(), Boolean.FALSE);
							continue;
						}
						BillingManager.deliverPurchaseResult(BillingManager.this, (String) purchase.getProducts().get(0), Boolean.FALSE, 0.0, TextLookup.lookup("", ""), purchase.getOriginalJson(), purchase.getSignature(), purchase.getOrderId(), Boolean.FALSE);
						continue;
					}
					// A purchase with no products falls back to currentProductId for the failure
					// event.
					BillingManager.cnpcFE(getCurrentProductId(BillingManager.this),
							CharSequenceHelper.builderOf(TextLookup.lookup("", "")).append(billingResult.getResponseCode())
									.append(TextLookup.lookup("", ""))
									.append(billingResult.getDebugMessage()).toString());
					BillingManager.deliverPurchaseResult(BillingManager.this, TextLookup.lookup("", ""), Boolean.FALSE, 0.0, TextLookup.lookup("", ""), purchase.getOriginalJson(), purchase.getSignature(), purchase.getOrderId(), Boolean.FALSE);
				}
			} else {
				// A non-OK result with no purchases is reported against currentProductId, with
				// empty receipt fields taken from TextLookup.
				BillingManager.cnpcFE(getCurrentProductId(BillingManager.this),
						CharSequenceHelper.builderOf(TextLookup.lookup("", "")).append(billingResult.getResponseCode())
								.append(TextLookup.lookup("", ""))
								.append(billingResult.getDebugMessage()).toString());
				BillingManager.deliverPurchaseResult(BillingManager.this, BillingManager.getCurrentProductId(BillingManager.this), Boolean.FALSE, 0.0,
						TextLookup.lookup("", ""),
						TextLookup.lookup("", ""),
						TextLookup.lookup("", ""),
						TextLookup.lookup("", ""), Boolean.FALSE);
			}
		}
	};

	/**
	 * 判断指定商品ID是否为不消耗商品
	 *
	 * @param productId 产品ID
	 */
	public static boolean ncmCPI(String productId) {
		// Returns true for IDs that are acknowledged rather than consumed.
		return getInstance().ownedProductIds.containsKey(productId);
	}

	public static void cnpcCE(final String productId) {
		// Each of these three helpers forwards only when h_2.getInstance().gsLdLbS() is true. The
		// event runs on the worker, so the caller does not wait for it.
		if (h_2.getInstance().gsLdLbS()) {
			TaskExecutor.worker.run(() -> pcCE(productId), 0L);
		}
	}

	public static void cnpcE(final String productId, final double price, final String currency, final String orderId) {
		if (h_2.getInstance().gsLdLbS()) {
			TaskExecutor.worker.run(() -> pcE(productId, price, currency, orderId), 0L);
		}
	}

	public static void cnpcFE(final String productId, final String error) {
		if (h_2.getInstance().gsLdLbS()) {
			TaskExecutor.worker.run(() -> pcFE(productId, error), 0L);
		}
	}

	/**
	 * 安全开始购买流程（带自定义订单号）
	 *
	 * @param productId 要购买的产品ID
	 * @param type 购买类型
	 * @param customId 自定义订单号
	 */
	public void MJpaeS(String productId, int type, String customId) {
		// This is the same as MJpae but keeps customId, which startPurchaseFlow stores so the
		// flow's result can find it later.
		try {
			startPurchaseFlow(type, productId, customId);
		} catch (Exception ex) {
			LogUtil.logErrorFormat(TextLookup.lookup("", ""));
			ex.printStackTrace();
		}
	}

	/** 刷新购买信息 */
	public static void refreshPurchaseInfo() {
		// The call runs on the worker. sPVI marks a new purchase record, and then a warning is
		// logged.
		TaskExecutor.worker.run(() -> {
			sPVI();
			LogUtil.logWarnFormat(TextLookup.lookup("", ""));
		}, 0L);
	}

	public static void sendTestPurchaseEvent(int stage, String message) {}

	/**
	 * 对本地保存的订单条目逐条调用aDTDPAC
	 *
	 * @param orderId 订单号
	 */
	public static void iDPAC(final String orderId) {
		// Each stored key and value for the order is passed to aDTDPAC on the worker.
		TaskExecutor.worker.run(() -> {
			for (Map.Entry entry : (Set<Map.Entry>) LocalStorage.getInstance().getEntries(orderId).entrySet()) {
				aDTDPAC((String) entry.getKey(), (String) entry.getValue());
			}
		}, 0L);
	}

	public static void pCb(String productId, boolean restored, String originalJson, String signature, String orderId, boolean pending) {
		// This defers notifyPurchaseSuccess to the worker, with the arguments passed through
		// unchanged.
		TaskExecutor.worker.run(() -> notifyPurchaseSuccess(productId, restored, originalJson, signature, orderId, pending), 0L);
	}

	/**
	 * 本地是否没有该订单的记录
	 *
	 * @param orderId 订单号
	 */
	public static boolean iSPE(String orderId) {
		// Returns true when LocalStorage has no entries for the order ID.
		return LocalStorage.getInstance().getEntries(orderId).isEmpty();
	}

	/**
	 * 回调购买结果
	 *
	 * @param productId 商品ID
	 * @param originalJson 原始交易凭据
	 * @param signature 谷歌内购签名
	 * @param orderId 订单号
	 */
	public static void notifyPurchaseSuccess(String productId, boolean restored, String originalJson, String signature, String orderId, boolean pending) {
		h_2.neLgOtPt(
				"",
				TextLookup.lookup("", "")
		);

		// A null or empty ID is ignored, and nothing is reported for it.
		if (productId != null && !productId.isEmpty()) {
			ProductInfo productInfo = (ProductInfo) getInstance().productInfoMap.get(productId);
			String currency = TextLookup.lookup("", "");
			double price;
			if (productInfo != null) {
				currency = productInfo.currencyCode;
				// The price in units is derived from thousandths. For example, priceMillis 4990
				// gives 4.99. Without a ProductInfo the price is 0.0 and the currency stays at the
				// TextLookup default.
				price = productInfo.priceMillis / 1000.0;
			} else {
				price = 0.0;
			}

			// Only a result that is not restored sends the cnpcFE event.
			if (!restored) {
				cnpcFE(productId, TextLookup.lookup("", ""));
			}
			// restored becomes the status argument and pending becomes the isOffline argument, and
			// requirePersist is true.
			getInstance().schedulePurchaseResult(productId, Boolean.valueOf(restored), currency, Boolean.valueOf(pending), true, price, originalJson, signature, orderId);
		}
	}

	/**
	 * 在工作线程中回调购买结果
	 */
	public final void schedulePurchaseResult(
			final String productId,
			final Boolean status,
			final String currency,
			final Boolean isOffline,
			final boolean requirePersist,
			final double price,
			final String originalJson,
			final String signature,
			final String orderId
	) {
		// The argument order changes here: orderId moves ahead of originalJson and signature for
		// handlePurchaseResult.
		TaskExecutor.worker.run(
				() -> handlePurchaseResult(productId, status, currency, isOffline, requirePersist, price, orderId, originalJson, signature),
				0L
		);
	}

	/**
	 * 向Cocos、Unity或JavaScript回调购买结果
	 */
	private void handlePurchaseResult(
			final String productId,
			final Boolean status,
			final String currency,
			final Boolean isOffline,
			final boolean requirePersist,
			final double price,
			final String orderId,
			final String originalJson,
			final String signature
	) {
		// Any delivered result ends the pending wait, so onResume may query purchases again.
		this.purchasePending = false;
		final long startTime = System.currentTimeMillis();
		h_2.neLgOtPt(
				"",
				TextLookup.lookup("", "") + productId
						+ TextLookup.lookup("", "") + status
						+ TextLookup.lookup("", "") + currency
						+ TextLookup.lookup("", "") + isOffline
		);

		// 取出并删除该商品保存的自定义订单号
		String customId = "";
		// Stored custom IDs are used only for persistent results that are not offline. The first
		// entry holding productId supplies customId and is removed, and the shortened array is
		// written back.
		if (requirePersist && !isOffline) {
			final String storedJson = LocalStorage.getInstance().getString(TextLookup.lookup("", ""), TextLookup.lookup("", ""), "");

			AdStats jsonArray = new AdStats();
			if (!StringUtils.isEmpty(storedJson)) {
				jsonArray = JsonMapper.parseArray(storedJson);
			}

			for (Object jsonProductViewObject : jsonArray.items) {
				ParamMap jsonProductViewMap = (ParamMap) jsonProductViewObject;
				if (!jsonProductViewMap.containsKey(productId)) {
					continue;
				}

				customId = jsonProductViewMap.getString(productId);

				jsonArray.items.remove(jsonProductViewObject);
				LocalStorage.getInstance().putString(TextLookup.lookup("", ""), TextLookup.lookup("", ""), jsonArray.toJsonString());
				break;
			}
		}

		// The success event fires only for a true result that is not offline. Results from
		// purchase-history queries (isOffline true) therefore send no success event.
		if (status && !isOffline) {
			cnpcE(productId, price, currency, orderId);
		}

		int callType = MJSDK.callType;
		if (callType == 2) {
			CallBackInterfaceForCocos.nativePurchaseID(productId, status, isOffline);
		}
		else if (callType == 3) {
			CallBackInterfaceForUnity callbackUnity = MJSDK.callbackUnity;
			if (callbackUnity != null) {
				// Unity receives three callbacks in a row. Only the third carries customId, which
				// is empty when no custom ID was stored.
				callbackUnity.onPurchaseIDListener(productId, status, currency, originalJson, signature, isOffline);
				MJSDK.callbackUnity.onPurchaseOrderIDListener(productId, status, currency, originalJson, signature, orderId, isOffline);
				MJSDK.callbackUnity.onPurchaseCustomIDListener(productId, status, customId, orderId, isOffline);
			}
			else {
				LogUtil.logError(TextLookup.lookup("", ""));
			}
		}
		else if (callType == 4) {
			if (MJSDK.callbackJS != null) {
				Map<String, String> mapCallbackJS = MJSDK.mapCallbackJS;
				if (mapCallbackJS != null) {
					String callbackId = mapCallbackJS.get(TextLookup.lookup("", ""));
					if (callbackId != null) {
						// The JavaScript payload is the product ID, a separator, 1 or 0 for
						// status, a separator, and 1 or 0 for offline. The separators come from
						// TextLookup.
						String data = CharSequenceHelper.builderOf(StringConcat.join(CharSequenceHelper.builderOf(StringConcat.join(productId,
										TextLookup.lookup("", "")))
										.append(status.booleanValue() ? 1 : 0).toString(),
								TextLookup.lookup("", "")))
								.append(isOffline.booleanValue() ? 1 : 0).toString();
						MJSDK.callbackJS.onPurchase(callbackId, data);
					}
					else {
						LogUtil.logWarn(TextLookup.lookup("", ""));
					}
				}
				else {
					LogUtil.logWarn(TextLookup.lookup("", ""));
				}
			}
			else {
				LogUtil.logWarn(TextLookup.lookup("", ""));
			}
		}
		else {
			LogUtil.logError(TextLookup.lookup("", ""));
		}

		e_2.tgFiTCBPE(startTime, TextLookup.lookup("", ""));
	}

	/**
	 * 消耗结果监听器
	 * 处理商品消耗操作的返回结果，包括重试逻辑
	 */
	public ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
		@Override
		public final void onConsumeResponse(@NonNull BillingResult result, @NonNull String purchaseToken) {
			TaskExecutor.worker.run(() -> handleConsume(result, purchaseToken), 0L);
		}

		private void handleConsume(BillingResult result, String purchaseToken) {
			// This consume handler runs on the worker, like the other Play callbacks in this
			// class.
			h_2.neLgOtPt(
					"",
					TextLookup.lookup("", "")
			);

			BillingManager.clearConnecting(BillingManager.this);
			BillingManager.handleConnectionResult(BillingManager.this, result);
			// The retry counter is kept only across consecutive -1 results. Any other code resets
			// it.
			if (result.getResponseCode() != -1) {
				BillingManager.resetRetryCount(BillingManager.this);
			}

			// On OK, consumePurchaseFor delivers the result using the purchase stored by token.
			if (result.getResponseCode() == 0) {
				BillingManager.consumePurchaseFor(BillingManager.this, purchaseToken);
			} else if (result.getResponseCode() == 8) {
				if (BillingManager.hasLocalPurchase(BillingManager.this)) {
					BillingManager.consumePurchaseFor(BillingManager.this, purchaseToken);
				} else {
					TaskExecutor.getInstance().runDelayed(() -> consumeOrFallback(purchaseToken, result), 5000L);
				}
			} else if (result.getResponseCode() == -1) {
				// Up to five retries, 1000 ms apart, consume again by token. The first -1 plus
				// five failed retries makes six, and the sixth -1 resets the counter and reports a
				// failure.
				if (BillingManager.getRetryCount(BillingManager.this) < MAX_RETRY_COUNT) {
					BillingManager.incrementRetryCount(BillingManager.this);
					TaskExecutor.getInstance().runDelayed(() -> retryConsume(purchaseToken), 1000L);
				} else {
					BillingManager.resetRetryCount(BillingManager.this);
					BillingManager.reportBillingError(BillingManager.this, result);
				}
			} else {
				// Any other code reports a failure against currentProductId.
				BillingManager.reportBillingError(BillingManager.this, result);
			}
		}

		private void retryConsume(String purchaseToken) {
			BillingManager.consumePurchaseByToken(BillingManager.this, purchaseToken);
		}

		private void consumeOrFallback(String purchaseToken, BillingResult result) {
			if (BillingManager.this.isLocalRecordChecked()) {
				BillingManager.consumePurchaseFor(BillingManager.this, purchaseToken);
			} else {
				BillingManager.reportBillingError(BillingManager.this, result);
			}
		}
	};

	/**
	 * 消耗成功后回调购买结果
	 *
	 * @param purchaseToken 购买令牌
	 */
	public static void consumePurchaseFor(BillingManager manager, final String purchaseToken) {
		// processPurchase fills purchaseByToken before it consumes. An unknown token produces a
		// failure result against currentProductId.
		final Purchase purchase = (Purchase) manager.purchaseByToken.get(purchaseToken);
		if (purchase == null) {
			manager.schedulePurchaseResult(manager.currentProductId, Boolean.FALSE, TextLookup.lookup("", ""), Boolean.FALSE, true, 0.0, TextLookup.lookup("", ""), TextLookup.lookup("", ""), TextLookup.lookup("", ""));
			return;
		}

		// Only the first product of the purchase is used. If there is none, a failure is reported.
		String productId = !purchase.getProducts().isEmpty() ? (String) purchase.getProducts().get(0) : "";

		if (StringUtils.isEmpty(productId)) {
			manager.schedulePurchaseResult(manager.currentProductId, Boolean.FALSE, TextLookup.lookup("", ""), Boolean.FALSE, true, 0.0, TextLookup.lookup("", ""), TextLookup.lookup("", ""), TextLookup.lookup("", ""));
			return;
		}

		final ProductInfo productInfo = (ProductInfo) manager.productInfoMap.get(productId);
		if (productInfo != null) {
			// When isLocalRecordChecked returns true, the purchase goes to reportPurchase as type
			// 1 with source 0. The other branch reports success straight away and sends the
			// revenue events.
			if (manager.isLocalRecordChecked()) {
				manager.schedulePurchaseProcessing(purchase, 1, 0);
			} else {
				manager.schedulePurchaseResult(productId, Boolean.TRUE, productInfo.currencyCode, Boolean.FALSE, true, productInfo.priceMillis / 1000.0, purchase.getOriginalJson(), purchase.getSignature(), purchase.getOrderId());
				e_2.tjPE(productId, productInfo.currencyCode, 1, productInfo.priceMillis / 1000.0, purchase.getOriginalJson(), purchase.getSignature());
				ePFh(productId);
			}
		} else if (manager.isLocalRecordChecked()) {
			manager.schedulePurchaseProcessing(purchase, 1, 0);
		} else {
			manager.schedulePurchaseResult(productId, Boolean.TRUE, TextLookup.lookup("", ""), Boolean.FALSE, true, 0.0, purchase.getOriginalJson(), purchase.getSignature(), purchase.getOrderId());
			e_2.tjPE(productId, TextLookup.lookup("", ""), 1, 0.0, purchase.getOriginalJson(), purchase.getSignature());
			ePFh(productId);
		}
	}

	/**
	 * 按购买令牌重新消耗
	 *
	 * @param purchaseToken 购买令牌
	 */
	public static void consumePurchaseByToken(BillingManager manager, final String purchaseToken) {
		// This is called by consume retries. A null client ends in a failure result instead of a
		// new consume.
		if (manager.billingClient == null) {
			manager.schedulePurchaseResult(manager.currentProductId, Boolean.FALSE, TextLookup.lookup("", ""), Boolean.FALSE, true, 0.0,
					TextLookup.lookup("", ""),
					TextLookup.lookup("", ""),
					TextLookup.lookup("", ""));
		} else {
			ConsumeParams consumeParams = ConsumeParams.newBuilder()
					.setPurchaseToken(purchaseToken)
					.build();

			manager.billingClient.consumeAsync(consumeParams, manager.consumeListener);
		}
	}

	public static boolean hasLocalPurchase(BillingManager billingManager) {
		return billingManager.isLocalRecordChecked();
	}

	/**
	 * 谷歌支付服务报错时回调失败
	 * @param result BillingResult
	 */
	public static void reportBillingError(final BillingManager manager, final BillingResult result) {
		// A null result skips the failure event but still delivers a failure result.
		if (result != null) {
			cnpcFE(manager.currentProductId,
					CharSequenceHelper.builderOf(TextLookup.lookup("", "")).append(result.getResponseCode())
							.append(TextLookup.lookup("", ""))
							.append(result.getDebugMessage()).toString());
		}

		manager.schedulePurchaseResult(manager.currentProductId, Boolean.FALSE, TextLookup.lookup("", ""), Boolean.FALSE, true, 0.0, TextLookup.lookup("", ""), TextLookup.lookup("", ""), TextLookup.lookup("", ""));
	}

	public static void deliverPurchaseResult(BillingManager billingManager, final String productId, final Boolean status, final double price, final String currency, final String originalJson, final String signature, final String orderId, final Boolean isOffline) {
		// requirePersist is always true here, and the arguments are reordered for
		// schedulePurchaseResult.
		billingManager.schedulePurchaseResult(productId, status, currency, isOffline, true, price, originalJson, signature, orderId);
	}

	public static void processPurchaseFor(BillingManager manager, Purchase purchase, int source) {
		manager.processPurchaseAsync(purchase, source);
	}

	public final void processPurchaseAsync(@NonNull Purchase purchase, int source) {
		// Purchases are processed on the worker, so the Play callback returns without waiting.
		TaskExecutor.worker.run(() -> processPurchase(purchase, source), 0L);
	}

	/**
	 * 处理购买：不消耗商品确认购买，其他商品消耗
	 *
	 * @param purchase Purchase对象
	 * @param source 大于0表示来自购买记录查询
	 */
	private void processPurchase(Purchase purchase, int source) {
		// Only the first product of the purchase is used.
		String productId = !purchase.getProducts().isEmpty() ? (String) purchase.getProducts().get(0) : "";
		if (StringUtils.isEmpty(productId)) {
			// With no product ID, a failure is reported under a TextLookup ID. A source above 0
			// marks the result as offline.
			cnpcFE(currentProductId, TextLookup.lookup("", ""));
			this.schedulePurchaseResult(
					TextLookup.lookup("", ""),
					Boolean.FALSE,
					TextLookup.lookup("", ""),
					source > 0,
					true,
					0.0D,
					purchase.getOriginalJson(),
					purchase.getSignature(),
					purchase.getOrderId()
			);
			return;
		}

		// The purchase is stored before any checks, so consumePurchaseFor can find it by token
		// after the consume completes.
		this.purchaseByToken.put(purchase.getPurchaseToken(), purchase);
		// State 1 is PURCHASED. Any other state, such as pending, is reported as a failure without
		// being acknowledged or consumed.
		if (purchase.getPurchaseState() != 1) {
			this.schedulePurchaseResult(productId, Boolean.FALSE,
					TextLookup.lookup("", ""),
					source > 0,
					true,
					0.0D,
					purchase.getOriginalJson(),
					purchase.getSignature(),
					purchase.getOrderId()
			);
			return;
		}

		// Owned IDs are acknowledged here. All other IDs are consumed in the else branch.
		if (ownedProductIds.containsKey(productId)) {
			// A purchase that is already acknowledged skips the call. The acknowledgement result
			// goes to AcknowledgeCallback.
			if (purchase.getPurchaseState() == 1 && !purchase.isAcknowledged()) {
				AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
						.setPurchaseToken(purchase.getPurchaseToken())
						.build();

				this.billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgeCallback(this));
			}

			// Subscription status comes from the product type in productDetailsMap. Without
			// details, it comes from the same three ID substrings that queryExistingPurchases
			// uses.
			ProductDetails productDetails = (ProductDetails) this.productDetailsMap.get(productId);
			Boolean isSubscription = Boolean.FALSE;
			if (productDetails == null) {
				if (productId.contains(TextLookup.lookup("", ""))
						|| productId.contains(TextLookup.lookup("", ""))
						|| productId.contains(TextLookup.lookup("", ""))) {
					isSubscription = Boolean.TRUE;
				}
			} else if (productDetails.getProductType().contentEquals(TextLookup.lookup("", ""))) {
				isSubscription = Boolean.TRUE;
			}

			ProductInfo productInfo = (ProductInfo) this.productInfoMap.get(productId);
			if (productInfo != null) {
				// When isLocalRecordChecked returns true, the purchase goes to reportPurchase with
				// type 2 for subscriptions and 1 for everything else.
				if (isLocalRecordChecked()) {
					this.schedulePurchaseProcessing(purchase, isSubscription ? 2 : 1, source);
				} else {
					this.schedulePurchaseResult(productId, Boolean.TRUE, productInfo.currencyCode, source > 0, true, productInfo.priceMillis / 1000.0D, purchase.getOriginalJson(), purchase.getSignature(), purchase.getOrderId());

					// Revenue is tracked only when MJSDK.getIsUseT() is true. A subscription whose
					// ID ends with the TextLookup suffix is tracked only while iIASSPE is false,
					// and a one-time product is tracked once per order through gsIPPF.
					if (MJSDK.getIsUseT()) {
						if (isSubscription) {
							if (productId.endsWith(TextLookup.lookup("", ""))) {
								if (!iIASSPE()) {
									e_2.tjPE(productId, productInfo.currencyCode, 1, productInfo.priceMillis / 1000.0D, purchase.getOriginalJson(), purchase.getSignature());
									ePFh(productId);
								}
							} else {
								e_2.tjPE(productId, productInfo.currencyCode, 1, productInfo.priceMillis / 1000.0D, purchase.getOriginalJson(), purchase.getSignature());
								ePFh(productId);
							}
							sSOISP(purchase.getOrderId(), 1);
						} else if (gsIPPF(purchase.getOrderId())) {
							e_2.tjPE(productId, productInfo.currencyCode, 1, productInfo.priceMillis / 1000.0D, purchase.getOriginalJson(), purchase.getSignature());
							ePFh(productId);
						}
					}
				}

				// sFSE runs for every subscription on both branches, with the price in units.
				if (isSubscription) {
					sFSE(productInfo.currencyCode, productInfo.priceMillis / 1000.0D);
				}

			} else {
				// This branch is the same as the one above, but it has no ProductInfo, so the
				// price is 0.0 with the TextLookup currency.
				if (isLocalRecordChecked()) {
					this.schedulePurchaseProcessing(purchase, !isSubscription ? 1 : 2, source);
				} else {
					this.schedulePurchaseResult(
							productId,
							Boolean.TRUE,
							TextLookup.lookup("", ""),
							source > 0,
							true,
							0.0D,
							purchase.getOriginalJson(),
							purchase.getSignature(),
							purchase.getOrderId());

					if (gsIPPF(purchase.getOrderId())) {
						e_2.tjPE(productId, TextLookup.lookup("", ""), 1, 0.0D, purchase.getOriginalJson(), purchase.getSignature());
						ePFh(productId);
					}
				}

				if (isSubscription) {
					sFSE(TextLookup.lookup("", ""), 0.0D);
				}

			}
		} else {
			try {
				// The consume result goes to consumeListener, which delivers the purchase result.
				// An exception thrown here, for example from a null billingClient, is reported as
				// a failure below.
				ConsumeParams consumeParams = ConsumeParams.newBuilder()
						.setPurchaseToken(purchase.getPurchaseToken())
						.build();
				this.billingClient.consumeAsync(consumeParams, this.consumeListener);
			} catch (Exception ex) {
				ProductInfo productInfo = (ProductInfo) this.productInfoMap.get(productId);
				cnpcFE(productId, CharSequenceHelper.builderOf(TextLookup.lookup("", "")).append(ex.getMessage()).toString());
				if (productInfo != null) {
					this.schedulePurchaseResult(productId, Boolean.FALSE, productInfo.currencyCode, source > 0, true, productInfo.priceMillis / 1000.0D, purchase.getOriginalJson(), purchase.getSignature(), purchase.getOrderId());
				} else {
					this.schedulePurchaseResult(productId, Boolean.FALSE, TextLookup.lookup("", ""), source > 0, true, 0.0D, purchase.getOriginalJson(), purchase.getSignature(), purchase.getOrderId());
				}
			}
		}
	}

	/**
	 * 在工作线程中上报订单
	 * @param purchase 订单对象
	 * @param purchaseType 1为普通商品，2为订阅
	 * @param source 大于0表示来自购买记录查询
	 */
	public final void schedulePurchaseProcessing(Purchase purchase, int purchaseType, int source) {
		// The arguments are reordered: reportPurchase takes source before purchaseType.
		TaskExecutor.worker.run(() -> reportPurchase(purchase, source, purchaseType), 0L);
	}

	/**
	 * 保存订单记录并发送购买收据
	 * @param purchase 订单对象
	 * @param status 大于0表示来自购买记录查询
	 * @param mode 1为普通商品，2为订阅
	 */
	private void reportPurchase(final Purchase purchase, final int status, final int mode) {
		String customId = "";
		// A purchase without products only logs an error.
		if (purchase != null && purchase.getProducts() != null && !purchase.getProducts().isEmpty()) {
			JSONObject json = new JSONObject();
			try {
				// The record holds a fixed 1, the original JSON, any customId stored for the first
				// product, the signature, the source and the type, each under a TextLookup key.
				json.put(TextLookup.lookup("", ""), 1);
				json.put(TextLookup.lookup("", ""), purchase.getOriginalJson());

				String storedJson = LocalStorage.getInstance().getString(TextLookup.lookup("", ""), TextLookup.lookup("", ""), "");

				AdStats emptyArray = new AdStats();
				// Unlike handlePurchaseResult, this reads the stored custom ID but does not remove
				// it.
				for (Object jsonProductViewObject : !StringUtils.isEmpty(storedJson) ? JsonMapper.parseArray(storedJson) : emptyArray) {
					ParamMap jsonProductMap = (ParamMap) jsonProductViewObject;
					if (jsonProductMap.containsKey(purchase.getProducts().get(0))) {
						customId = jsonProductMap.getString((String) purchase.getProducts().get(0));
						json.put(TextLookup.lookup("", ""), customId);
						break;
					}
				}

				json.put(TextLookup.lookup("", ""), purchase.getSignature());
				json.put(TextLookup.lookup("", ""), status);
				json.put(TextLookup.lookup("", ""), mode);

				String orderId = purchase.getOrderId();
				// An empty order ID falls back to the purchase time in milliseconds, which then
				// serves as the storage key.
				if (StringUtils.isEmpty(orderId)) {
					orderId = String.valueOf(purchase.getPurchaseTime());
				}

				// An existing stored record for the order stops a second receipt from being sent
				// for it.
				if (!gPBOId(orderId).isEmpty()) {
					return;
				}

				// The record is written before the receipt is sent, so a repeat call for the same
				// order stops at the check above.
				irtP(orderId, json.toString());

				refreshPurchaseInfo();
				// Stage 0 is the first attempt. gIASSU gives a URL only for stages 0 to 2.
				sendPurchaseReceiptAsync(purchase.getOriginalJson(), customId, purchase.getSignature(), mode, 0);
				return;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return;
		}
		LogUtil.logError(TextLookup.lookup("", ""));
	}

	/**
	 * 在工作线程中发送购买收据
	 *
	 * @param originalJson 原始交易凭据
	 * @param customId 自定义订单号
	 * @param signature 签名数据
	 * @param purchaseType 1为普通商品，2为订阅
	 * @param stage 发送阶段
	 */
	public final void sendPurchaseReceiptAsync(final String originalJson, final String customId, final String signature, final int purchaseType, final int stage) {
		// The argument order differs: sendPurchaseReceipt takes originalJson last.
		TaskExecutor.worker.run(() -> sendPurchaseReceipt(customId, signature, purchaseType, stage, originalJson), 0L);
	}

	/**
	 * 收集设备与商品信息，把购买收据提交到服务端
	 */
	private void sendPurchaseReceipt(final String customId, final String signature, final int purchaseType, final int stage, final String originalJson) {
		final JSONObject postData = new JSONObject();
		AdvertisingIdClient.Info adInfo = c_2.getInstance().getAIdC();

		// An advertising ID from c_2 and a current activity are both required. Without them
		// nothing is sent, and an error is logged.
		if (adInfo != null && MJSDK.currentActivity != null) {
			try {
				postData.put(TextLookup.lookup("", ""), adInfo.getId());
				postData.put(TextLookup.lookup("", ""), MJSDK.currentActivity.getApplicationContext().getPackageName());

				String trackingEnabled = TextLookup.lookup("", "");
				// The tracking field gets one of two TextLookup values, depending on whether
				// limit-ad-tracking is enabled.
				String trackingValue = adInfo.isLimitAdTrackingEnabled()
						? TextLookup.lookup("", "") : trackingEnabled;
				postData.put(TextLookup.lookup("", ""), trackingValue);
				postData.put(TextLookup.lookup("", ""), String.valueOf(Build.VERSION.SDK_INT));

				// The version is versionName, a separator and versionCode, with the package info
				// read twice.
				String mVersion = MJSDK.currentActivity.getApplicationContext().getPackageManager()
						.getPackageInfo(MJSDK.currentActivity.getApplicationContext().getPackageName(), 0).versionName
						+ TextLookup.lookup("", "")
						+ MJSDK.currentActivity.getApplicationContext().getPackageManager()
						.getPackageInfo(MJSDK.currentActivity.getApplicationContext().getPackageName(), 0).versionCode;

				postData.put(TextLookup.lookup("", ""), mVersion);
				postData.put(TextLookup.lookup("", ""), MJSDK.currentActivity.getApplicationContext().getResources().getConfiguration().locale.getCountry());
				postData.put(TextLookup.lookup("", ""), String.valueOf(Build.VERSION.RELEASE));
				postData.put(TextLookup.lookup("", ""), String.valueOf(Build.ID));
				postData.put(TextLookup.lookup("", ""), Locale.getDefault().toString());
				postData.put(TextLookup.lookup("", ""), Build.MODEL);

				// When MJSDK.getIsUseTG() is true, the first field prefers getTgRAId and falls
				// back to getTgMAId. The distinct id is read from the ThinkingAnalytics instance
				// for getTgRAId when it is non-empty, and for getTgMAId otherwise.
				if (MJSDK.getIsUseTG()) {
					if (!e_2.getInstance().getTgRAId().isEmpty()) {
						postData.put(TextLookup.lookup("", ""), e_2.getInstance().getTgRAId());
					}
					else {
						postData.put(TextLookup.lookup("", ""), e_2.getInstance().getTgMAId());
					}

					postData.put(TextLookup.lookup("", ""), e_2.getInstance().getTgMAId());
					String thinkingAdid = ThinkingAnalyticsSDK.sharedInstance(MJSDK.currentActivity.getApplicationContext(), e_2.getInstance().getTgMAId()).getDistinctId();
					if (!e_2.getInstance().getTgRAId().isEmpty()) {
						thinkingAdid = ThinkingAnalyticsSDK.sharedInstance(MJSDK.currentActivity.getApplicationContext(), e_2.getInstance().getTgRAId()).getDistinctId();
					}

					String distinctId = thinkingAdid == null
							? TextLookup.lookup("", "") : thinkingAdid;
					postData.put(TextLookup.lookup("", ""), distinctId);

					String accountId = LocalStorage.getInstance().getString(TextLookup.lookup("", ""), TextLookup.lookup("", ""), "");

					if (!StringUtils.isEmpty(accountId)) {
						postData.put(TextLookup.lookup("", ""), accountId);
					}
				}

				if (!StringUtils.isEmpty(e_2.getInstance().getMjApId())) {
					postData.put(TextLookup.lookup("", ""), e_2.getInstance().getMjApId());
				}

				postData.put(TextLookup.lookup("", ""), 1);

				try {
					if (!StringUtils.isEmpty(customId)) {
						// customId is parsed as a JSON object. If it contains the TextLookup key,
						// that value is copied into the post data; input that is not JSON is
						// ignored.
						ParamMap customData = JsonMapper.parseObject(customId);

						if (customData.containsKey(TextLookup.lookup("", ""))) {
							postData.put(TextLookup.lookup("", ""), customData.getString(TextLookup.lookup("", "")));
						}
					}
				} catch (Exception ignored) {}

				final JSONArray arr = new JSONArray();
				// Every productInfoMap entry is listed with its price in units as a string. For
				// example, 1990 thousandths gives "1.99".
				for (Map.Entry entry : (Set<Map.Entry>) this.productInfoMap.entrySet()) {
					final String productId = (String) entry.getKey();
					final ProductInfo productInfo = (ProductInfo) entry.getValue();
					JSONObject obj = new JSONObject();
					obj.put(TextLookup.lookup("", ""), productId);
					obj.put(TextLookup.lookup("", ""), String.valueOf(productInfo.priceMillis / 1000.0));
					obj.put(TextLookup.lookup("", ""), productInfo.currencyCode);
					arr.put(obj);
				}
				postData.put(TextLookup.lookup("", ""), arr);

				postData.put(TextLookup.lookup("", ""), signature);

				// gIASSU returns "" after stage 2 or when there is no server URL, and that empty
				// URL ends the sending.
				String url = gIASSU(purchaseType, stage);
				if (!url.isEmpty()) {
					// The connection spec allows TLS 1.2, 1.1 and 1.0, and cleartext is listed as
					// well. The read, write and connect timeouts are 60 s each.
					final ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
							.tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
							.build();
					OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
							.connectionSpecs(Util.immutableListOf(new ConnectionSpec[]{spec, ConnectionSpec.CLEARTEXT}));
					TimeUnit unit = TimeUnit.SECONDS;
					OkHttpClient client = clientBuilder.readTimeout(60L, unit)
							.writeTimeout(60L, unit)
							.connectTimeout(60L, unit)
							.build();
					// The form carries the assembled JSON, the original purchase JSON and
					// customId, each under a TextLookup field name.
					final FormBody body = new FormBody.Builder()
							.add(TextLookup.lookup("", ""), postData.toString())
							.add(TextLookup.lookup("", ""), originalJson)
							.add(TextLookup.lookup("", ""), customId)
							.build();
					Call call = client.newCall(new Request.Builder().post(body)
							.header(TextLookup.lookup("", ""), TextLookup.lookup("", ""))
							.header(TextLookup.lookup("", ""), TextLookup.lookup("", "")).url(url).build());

					sendTestPurchaseEvent(stage, TextLookup.lookup("", ""));

					// The request is sent asynchronously. HttpPurchaseCallback receives the stage,
					// the type, the manager and every receipt field.
					call.enqueue(new HttpPurchaseCallback(stage, purchaseType, this, originalJson, customId, signature));
					return;
				}
				// With no URL, a warning with the stage is logged and the code below sends a
				// timeout notice.
				LogUtil.logWarn(TextLookup.lookup("", "") + stage);
			} catch (JSONException e) {
				sendTestPurchaseEvent(stage, CharSequenceHelper.builderOf(TextLookup.lookup("", "")).append(e.getMessage()).toString());

				LogUtil.logError(TextLookup.lookup("", "") + e.getMessage());
				e.printStackTrace();
				return;
			} catch (PackageManager.NameNotFoundException e) {
				sendTestPurchaseEvent(stage, CharSequenceHelper.builderOf(TextLookup.lookup("", "")).append(e.getMessage()).toString());

				LogUtil.logError(TextLookup.lookup("", "") + e.getMessage());
				e.printStackTrace();
				return;
			}

			// 无上报地址时按超时通知
			try {
				// The timeout ID is read from the purchase JSON under a TextLookup key. An empty
				// or missing value is sent as "", and a parse failure sends nothing.
				String timeoutId = JsonMapper.parseObject(originalJson).getString(TextLookup.lookup("", ""));
				notifyPurchaseTimeout(!StringUtils.isEmpty(timeoutId) ? timeoutId : "");
			} catch (Exception ignored) {}
		} else {
			LogUtil.logErrorFormat(TextLookup.lookup("", ""));
		}
	}

	public static void aDTDPAC(String key, String value) {
		h_2.neLgOtPt("aDTDPAC", key + " " + value);
	}

	public static void ePFh(String productId) {
		h_2.neLgOtPt("ePFh", productId);
	}

	/** The purchase check's address: the SDK's server setting, for the first try and two retries */
	public static String gIASSU(int purchaseType, int stage) {
		// "purchase" is appended directly to serverUrl, so serverUrl needs its own trailing
		// separator.
		return StringUtils.isEmpty(h_2.serverUrl) || stage > 2 ? "" : h_2.serverUrl + "purchase";
	}

	/** The record irtP keeps for the order while its check runs, else "" */
	public static String gPBOId(String orderId) {
		return LocalStorage.getInstance().getString(orderId, "record", "");
	}

	/** True the first time an order's revenue is reported */
	public static boolean gsIPPF(String orderId) {
		// The flag is set on the first call, so a second call for the same order returns false.
		if (LocalStorage.getInstance().getBoolean("billing", "revenue " + orderId, false)) {
			return false;
		}
		LocalStorage.getInstance().putBoolean("billing", "revenue " + orderId, true);
		return true;
	}

	public static boolean iIASSPE() {
		// This becomes true once sSOISP runs after a subscription purchase in processPurchase, and
		// stays true from then on.
		return LocalStorage.getInstance().getBoolean("billing", "subscription start", false);
	}

	public static void irtP(String orderId, String record) {
		// gPBOId reads this value back. The order ID is the storage name, so each order has its
		// own record.
		LocalStorage.getInstance().putString(orderId, "record", record);
	}

	public static void nIPT() {
		h_2.neLgOtPt("nIPT", "purchase heartbeat started");
	}

	public static native void oPSR(String value);

	public static void pThR() {
		h_2.neLgOtPt("pThR", "purchase heartbeat");
	}

	public static void pcCE(String productId) {
		h_2.neLgOtPt("pcCE", productId);
	}

	public static void pcE(String productId, double price, String currency, String orderId) {
		h_2.neLgOtPt("pcE", productId + " " + price + " " + currency + " " + orderId);
	}

	public static void pcFE(String productId, String error) {
		h_2.neLgOtPt("pcFE", productId + " " + error);
	}

	/** Whether a purchase waits for the server's check: always, so no purchase counts on Play's word alone */
	public static boolean rOVFS() {
		return true;
	}

	public static void sFSE(String currency, double price) {
		h_2.neLgOtPt("sFSE", currency + " " + price);
	}

	public static void sPVI() {
		getInstance().newPurchaseRecord = true;
		h_2.neLgOtPt("sPVI", "purchase record kept");
	}

	public static void sSOISP(String orderId, int status) {
		// After this call, iIASSPE returns true for every later check.
		LocalStorage.getInstance().putBoolean("billing", "subscription start", true);
		h_2.neLgOtPt("sSOISP", orderId + " " + status);
	}

}
