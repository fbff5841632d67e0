/*
 * Receives the OneDT string from the Ignite service and hands it to an IgniteManager. A non-empty
 * value is cached, parsed into a OneDtEntity and stored on the manager and on its listener. An
 * empty value or an error only sets the manager's errorOccurred flag and logs. Both callbacks do
 * nothing when no manager is bound.
 */
package app.ignite;

import android.text.TextUtils;

import com.digitalturbine.ignite.authenticator.events.ErrorCode;
import com.digitalturbine.ignite.authenticator.events.EventName;
import com.digitalturbine.ignite.cl.aidl.IIgniteServiceAPI;

import handlers.EventHandler;
import handlers.IgniteListener;

import core.IgniteManager;

import auth.OneDtCallback;

import entity.EntityListener;
import entity.OneDtEntity;

import logging.Logger;

import parsing.OneDtParser;

public final class IgniteAuthenticator implements OneDtCallback {

    public IgniteManager ignite;
    public EventHandler eventHandler;

    @Override
    public void onEntityReceived(String oneDt) {
        IgniteManager oneIdManager = ignite;
        if (oneIdManager != null) {
            // A null or empty string counts as an error and is also reported as a RAW_ONE_DT_ERROR
            // event with the empty-entity code; onEntityError reports no event.
            if (TextUtils.isEmpty(oneDt)) {
                // this is to track when we receive empty entity
                Logger.debug("%s : on one dt error", "OneDTAuthenticator");
                oneIdManager.errorOccurred.set(true);
                if (oneIdManager.listener != null) {
                    Logger.error("%s : on one dt error : %s", "IgniteManager", "One DT is empty");
                }
                com.digitalturbine.ignite.authenticator.events.EventReporter.report(EventName.RAW_ONE_DT_ERROR,"error_code", ErrorCode.ONE_DT_EMPTY_ENTITY.code());
            } else {
                // The raw string is cached before parsing, so it is kept even if parsing throws.
                oneIdManager.oneDtCache.store(oneDt);
                // getClass() only throws NullPointerException when the manager has no parser; the
                // parsing itself goes through the static OneDtParser.parse.
                oneIdManager.parser.getClass();
                OneDtEntity entity = OneDtParser.parse(oneDt);
                oneIdManager.entity = entity;

                IgniteListener oneIdManagerListener = oneIdManager.listener;
                if (oneIdManagerListener != null) {
                    // The listener must be an EntityListener, or this cast throws
                    // ClassCastException.
                    EntityListener entityListener = (EntityListener) oneIdManagerListener;
                    Logger.debug("%s : setting one dt entity", "IgniteManager");
                    entityListener.entity = entity;
                }
            }

        }
    }

    @Override
    public void onEntityError(String error) {
        IgniteManager oneIdManager = ignite;
        if (oneIdManager != null) {
            Logger.debug("%s : on one dt error", "OneDTAuthenticator");
            oneIdManager.errorOccurred.set(true);
            if (oneIdManager.listener != null) {
                Logger.error("%s : on one dt error : %s", "IgniteManager", error);
            }

        }
    }

    /***
     * 创建该对象并绑定OneIdManager
     * */
    public IgniteAuthenticator(IIgniteServiceAPI service, IgniteManager ignite) {
        this.ignite = ignite;
        // The EventHandler gets a reference to this object while the constructor is still running,
        // before service is assigned.
        this.eventHandler = new EventHandler(this);
        this.service = service;
    }

    public IIgniteServiceAPI service;
}
