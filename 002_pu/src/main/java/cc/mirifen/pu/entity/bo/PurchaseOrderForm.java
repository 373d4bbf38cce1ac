/*
 * Carries a purchase order header together with the detail edits made to it. These are rows to
 * add, rows to modify and string keys of rows to delete. The lists are plain references, so a
 * caller that changes a list after setting it changes what this form holds.
 */
package cc.mirifen.pu.entity.bo;

import cc.mirifen.pu.entity.PurchaseOrder;
import cc.mirifen.pu.entity.PurchaseOrderDetail;

import java.io.Serializable;
import java.util.List;

public class PurchaseOrderForm implements Serializable {
    /**
     * Same value as in PurchaseInvoiceForm, and each class is still identified separately when
     * serialized.
     */
    private static final long serialVersionUID = 1991441229146015939L;

    private List<PurchaseOrderDetail> add;
    private List<PurchaseOrderDetail> modify;
    /**
     * Keys of the order details to remove, kept as strings.
     */
    private List<String> del;
    private PurchaseOrder purchaseOrder;

    public List<PurchaseOrderDetail> getAdd() {
        return add;
    }

    public void setAdd(List<PurchaseOrderDetail> add) {
        this.add = add;
    }

    public List<PurchaseOrderDetail> getModify() {
        return modify;
    }

    public void setModify(List<PurchaseOrderDetail> modify) {
        this.modify = modify;
    }

    public List<String> getDel() {
        return del;
    }

    public void setDel(List<String> del) {
        this.del = del;
    }


    public PurchaseOrder getPurchaseOrder() {
        return purchaseOrder;
    }

    public void setPurchaseOrder(PurchaseOrder purchaseOrder) {
        this.purchaseOrder = purchaseOrder;
    }
}
