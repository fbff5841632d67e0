package entity;

/** Stands in for Digital Turbine Ignite's One DT entity: the token it was read from. */
public final class OneDtEntity {
    public final String oneDt;

    public OneDtEntity(String oneDt) {
        this.oneDt = oneDt;
    }
}
