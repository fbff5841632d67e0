package parser;

/**
 * JSON parser switches, as bit masks for JsonMapper.parse.
 */
public enum ParserFeature {
    UseBigDecimal;

    public int getMask() {
        return 1 << ordinal();
    }
}
