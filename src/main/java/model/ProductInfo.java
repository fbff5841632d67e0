package model;

/**
 * A product's price as the store gave it: the formatted price, the currency code and the amount
 * in thousandths (micros / 1000). Unset (null, 0) until the product's details arrive.
 */
public class ProductInfo {
    public String formattedPrice;
    public String currencyCode;
    public long priceMillis;
}
