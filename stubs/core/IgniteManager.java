package core;

import entity.OneDtEntity;
import handlers.IgniteListener;
import parsing.OneDtParser;

import java.util.concurrent.atomic.AtomicBoolean;

/** Stands in for Digital Turbine Ignite's manager: its error flag, listener, One DT cache and entity. */
public class IgniteManager {
    public final AtomicBoolean errorOccurred = new AtomicBoolean();
    public IgniteListener listener;
    public final OneDtCache oneDtCache = new OneDtCache();
    public final OneDtParser parser = new OneDtParser();
    public OneDtEntity entity;

    public static final class OneDtCache {
        public String value;

        public void store(String oneDt) {
            value = oneDt;
        }
    }
}
