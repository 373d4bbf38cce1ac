// Stand-in for the maker's shared framework, only what the purchasing service calls (see README).
package cc.mirifen.framework.common.utils.BilltypeEnum;

/**
 * Stand-in for the framework's bill types. {@link #getName()} is the code stored as
 * csbilltype / cdbilltype and exchanged with the sibling services: the constant's own name.
 */
public enum BilltypeEnum {

    PU_ORDER,
    PU_STOCK_IN,
    PU_STOCK_OUT,
    PU_INVOICE;

    public String getName() {
        return name();
    }
}
