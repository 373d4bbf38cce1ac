/*
 * Carries a purchase plan header together with its detail edits. These are rows to add, rows to
 * modify and string keys of rows to delete. PurchasePlanDetail equality ignores its display
 * fields, so two rows that differ only in names or barcode count as equal in any equals-based
 * check.
 */
package cc.mirifen.pu.entity.bo;

import cc.mirifen.pu.entity.PurchasePlan;
import cc.mirifen.pu.entity.PurchasePlanDetail;

import java.io.Serializable;
import java.util.List;

public class PurchasePlanForm implements Serializable {
    private static final long serialVersionUID = -9209322323715860360L;

    private List<PurchasePlanDetail> add;
    private List<PurchasePlanDetail> modify;
    /**
     * Keys of the plan details to remove, kept as strings.
     */
    private List<String> del;
    private PurchasePlan purchasePlan;

    public List<PurchasePlanDetail> getAdd() {
        return add;
    }

    public void setAdd(List<PurchasePlanDetail> add) {
        this.add = add;
    }

    public List<PurchasePlanDetail> getModify() {
        return modify;
    }

    public void setModify(List<PurchasePlanDetail> modify) {
        this.modify = modify;
    }

    public List<String> getDel() {
        return del;
    }

    public void setDel(List<String> del) {
        this.del = del;
    }


    public PurchasePlan getPurchasePlan() {
        return purchasePlan;
    }

    public void setPurchasePlan(PurchasePlan purchasePlan) {
        this.purchasePlan = purchasePlan;
    }
}
