/*
 * Groups price records to add and to modify with the string keys of prices to delete. It has no
 * header object and does not implement Serializable.
 */
package cc.mirifen.pu.entity.bo;

import cc.mirifen.pu.entity.PurchasePrice;

import java.util.List;

public class PurchasePriceForm {
    private List<PurchasePrice> add;
    private List<PurchasePrice> modify;
    /**
     * Holds only keys, and the value is null until setDel is called.
     */
    private List<String> del;

    public List<PurchasePrice> getAdd() {
        return add;
    }

    public void setAdd(List<PurchasePrice> add) {
        this.add = add;
    }

    public List<PurchasePrice> getModify() {
        return modify;
    }

    public void setModify(List<PurchasePrice> modify) {
        this.modify = modify;
    }

    public void setDel(List<String> del) {
        this.del = del;
    }

    public List<String> getDel() {
        return del;
    }
}
