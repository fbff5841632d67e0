package com.facebook.ads.mediation.manager;

import com.calratec.sdk.utils.LogUtil;

import java.io.IOException;

import json.JsonMapper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import params.ParamMap;
import util.LocalStorage;

/**
 * The server's answer to a purchase check (BillingManager.sendPurchaseReceipt). Only a 2xx answer
 * whose JSON body has "valid": true makes the purchase bought; any other 2xx body makes it not
 * bought. A network failure or another status tries the next stage while gIASSU gives one, then
 * ends in the purchase timeout notice. Each final outcome drops the order's record (irtP).
 */
public final class HttpPurchaseCallback implements Callback {
    private final int stage;
    private final int purchaseType;
    private final BillingManager manager;
    private final String originalJson;
    private final String customId;
    private final String signature;

    public HttpPurchaseCallback(int stage, int purchaseType, BillingManager manager, String originalJson,
                                String customId, String signature) {
        this.stage = stage;
        this.purchaseType = purchaseType;
        this.manager = manager;
        this.originalJson = originalJson;
        this.customId = customId;
        this.signature = signature;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LogUtil.logWarn("purchase check stage " + stage + " failed: " + e);
        if (!BillingManager.gIASSU(purchaseType, stage + 1).isEmpty()) {
            BillingManager.startPurchaseFromNative(purchaseType, stage + 1, manager, originalJson, customId, signature);
            return;
        }
        String orderId = orderId(JsonMapper.parseObject(originalJson));
        LocalStorage.getInstance().clear(orderId);
        BillingManager.notifyPurchaseTimeout(orderId);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try (Response answer = response) {
            if (!answer.isSuccessful()) {
                onFailure(call, new IOException("status " + answer.code()));
                return;
            }
            boolean valid;
            try {
                valid = Boolean.TRUE.equals(JsonMapper.parseObject(answer.body().string()).get("valid"));
            } catch (RuntimeException notJson) {
                valid = false;
            }
            ParamMap purchase = JsonMapper.parseObject(originalJson);
            LocalStorage.getInstance().clear(orderId(purchase));
            BillingManager.pCb(purchase.getString("productId"), valid, originalJson, signature,
                    purchase.getString("orderId"), false);
        }
    }

    /** The order id, else the purchase time, as reportPurchase keys the record. */
    private static String orderId(ParamMap purchase) {
        String orderId = purchase.getString("orderId");
        return orderId == null || orderId.isEmpty() ? purchase.getString("purchaseTime") : orderId;
    }
}
