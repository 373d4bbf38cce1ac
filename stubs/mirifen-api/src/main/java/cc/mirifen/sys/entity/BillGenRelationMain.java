// Stand-in for the api of a sibling service, only what the purchasing service calls (see README).
package cc.mirifen.sys.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Stand-in for MIRIFEN-SYS's bill-generation relation: one destination line (d*) made from one
 * source line (s*), with the executed quantity (iexevalue) and unit quantity (iunitexevalue).
 */
public class BillGenRelationMain implements Serializable {

    private static final long serialVersionUID = 1L;

    private String cguid;
    private String cdbilltype;
    private String cdlineid;
    private String cdmainid;
    private String csbilltype;
    private String cslineid;
    private String csmainid;
    private BigDecimal iexevalue;
    private BigDecimal iunitexevalue;

    public String getCguid() { return cguid; }
    public void setCguid(String cguid) { this.cguid = cguid; }
    public String getCdbilltype() { return cdbilltype; }
    public void setCdbilltype(String cdbilltype) { this.cdbilltype = cdbilltype; }
    public String getCdlineid() { return cdlineid; }
    public void setCdlineid(String cdlineid) { this.cdlineid = cdlineid; }
    public String getCdmainid() { return cdmainid; }
    public void setCdmainid(String cdmainid) { this.cdmainid = cdmainid; }
    public String getCsbilltype() { return csbilltype; }
    public void setCsbilltype(String csbilltype) { this.csbilltype = csbilltype; }
    public String getCslineid() { return cslineid; }
    public void setCslineid(String cslineid) { this.cslineid = cslineid; }
    public String getCsmainid() { return csmainid; }
    public void setCsmainid(String csmainid) { this.csmainid = csmainid; }
    public BigDecimal getIexevalue() { return iexevalue; }
    public void setIexevalue(BigDecimal iexevalue) { this.iexevalue = iexevalue; }
    public BigDecimal getIunitexevalue() { return iunitexevalue; }
    public void setIunitexevalue(BigDecimal iunitexevalue) { this.iunitexevalue = iunitexevalue; }
}
