/*
 * Carries a purchase invoice header together with the detail edits made to it. These are rows to
 * add, rows to modify and string keys of rows to delete. Each list stays null until its setter is
 * called, so callers must handle a missing list as well as an empty one.
 */
package cc.mirifen.pu.entity.bo;

import cc.mirifen.pu.entity.PurchaseInvoice;
import cc.mirifen.pu.entity.PurchaseInvoiceDetail;

import java.io.Serializable;
import java.util.List;

public class PurchaseInvoiceForm implements Serializable {
    /**
     * PurchaseOrderForm declares the same value, which does not link the two classes, since a
     * serialized stream also records the class name.
     */
    private static final long serialVersionUID = 1991441229146015939L;

    private List<PurchaseInvoiceDetail> add;
    private List<PurchaseInvoiceDetail> modify;
    /**
     * Holds only the keys of the invoice details to remove.
     */
    private List<String> del;
    private PurchaseInvoice purchaseInvoice;

    public List<PurchaseInvoiceDetail> getAdd() {
        return add;
    }

    public void setAdd(List<PurchaseInvoiceDetail> add) {
        this.add = add;
    }

    public List<PurchaseInvoiceDetail> getModify() {
        return modify;
    }

    public void setModify(List<PurchaseInvoiceDetail> modify) {
        this.modify = modify;
    }

    public List<String> getDel() {
        return del;
    }

    public void setDel(List<String> del) {
        this.del = del;
    }


    public PurchaseInvoice getPurchaseInvoice() {
        return purchaseInvoice;
    }

    public void setPurchaseInvoice(PurchaseInvoice purchaseInvoice) {
        this.purchaseInvoice = purchaseInvoice;
    }
}
