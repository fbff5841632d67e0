package entity;

import handlers.IgniteListener;

/** Stands in for Digital Turbine Ignite's listener that is handed the One DT entity. */
public class EntityListener implements IgniteListener {
    public OneDtEntity entity;
}
