package com.digitalturbine.ignite.cl.aidl;

/** Stands in for Digital Turbine Ignite's bound service interface; nothing here calls it. */
public interface IIgniteServiceAPI {
}
