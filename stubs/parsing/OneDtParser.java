package parsing;

import entity.OneDtEntity;

/** Stands in for Digital Turbine Ignite's One DT parser. */
public final class OneDtParser {
    public static OneDtEntity parse(String oneDt) {
        return new OneDtEntity(oneDt);
    }
}
