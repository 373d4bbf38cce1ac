/*
 * Declares an empty interface that has no methods or mappings.
 */
package cc.mirifen.pu.api;

public interface PurchaseSettlementApi {
}
