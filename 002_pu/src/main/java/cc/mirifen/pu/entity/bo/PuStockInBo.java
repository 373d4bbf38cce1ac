/*
 * Bundles a stock-in header with the detail changes to apply to it. These are new detail rows,
 * changed detail rows and the string keys of rows to delete. No serialVersionUID is declared, so
 * the JVM derives one from the class shape, and a change to the fields changes that id.
 */
package cc.mirifen.pu.entity.bo;

import cc.mirifen.pu.entity.PuStockIn;
import cc.mirifen.pu.entity.PuStockInDetail;

import java.io.Serializable;
import java.util.List;

public class PuStockInBo implements Serializable{

    private PuStockIn puStockIn;
    private List<PuStockInDetail> add;
    private List<PuStockInDetail> modify;
    /**
     * Deletions are given as string keys, not as detail objects.
     */
    private List<String> del;

    public PuStockIn getPuStockIn() {
        return puStockIn;
    }

    public void setPuStockIn(PuStockIn puStockIn) {
        this.puStockIn = puStockIn;
    }

    public List<PuStockInDetail> getAdd() {
        return add;
    }

    public void setAdd(List<PuStockInDetail> add) {
        this.add = add;
    }

    public List<PuStockInDetail> getModify() {
        return modify;
    }

    public void setModify(List<PuStockInDetail> modify) {
        this.modify = modify;
    }

    public List<String> getDel() {
        return del;
    }

    public void setDel(List<String> del) {
        this.del = del;
    }
}
