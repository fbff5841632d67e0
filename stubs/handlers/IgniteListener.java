package handlers;

/** Stands in for Digital Turbine Ignite's manager listener. */
public interface IgniteListener {
}
