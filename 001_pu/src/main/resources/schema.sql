-- Schema of the purchasing service: one table per stored entity, column = property name in lower case.
-- Run at start-up with CREATE TABLE IF NOT EXISTS, so existing tables and rows are kept.

-- purchase order header (PurchaseOrder)
CREATE TABLE IF NOT EXISTS pu_order (
    cguid VARCHAR(64) NOT NULL,
    cbillcode VARCHAR(64),
    ddate DATETIME,
    csupplierid VARCHAR(64),
    cemployeeid VARCHAR(64),
    cdeptid VARCHAR(64),
    cremark VARCHAR(500),
    istatus INT,
    ibillgen SMALLINT,
    ccreator VARCHAR(64),
    dcreatetime DATETIME,
    cchecker VARCHAR(64),
    dchecktime DATETIME,
    cmodifier VARCHAR(64),
    dmodifytime DATETIME,
    ctenantid VARCHAR(64),
    PRIMARY KEY (cguid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- purchase order lines (PurchaseOrderDetail)
CREATE TABLE IF NOT EXISTS pu_order_detail (
    cguid VARCHAR(64) NOT NULL,
    cheadguid VARCHAR(64),
    matid VARCHAR(64),
    storeid VARCHAR(64),
    unitid VARCHAR(64),
    iqty DECIMAL(20,6),
    iunitqty DECIMAL(20,6),
    iunitprice DECIMAL(20,6),
    itaxprice DECIMAL(20,6),
    iamt DECIMAL(20,6),
    itaxrate INT,
    itax DECIMAL(20,6),
    itotal DECIMAL(20,6),
    ctenantid VARCHAR(64),
    cremark VARCHAR(500),
    ireturnqty DECIMAL(20,6) DEFAULT 0,
    istockinqty DECIMAL(20,6) DEFAULT 0,
    idiscount DOUBLE,
    ideductions DECIMAL(20,6),
    darrivaldate VARCHAR(32),
    cbatchname VARCHAR(100),
    iquotedprice DECIMAL(20,6),
    iquotedtaxprice DECIMAL(20,6),
    ibillgen SMALLINT,
    csmainid VARCHAR(64),
    cslineid VARCHAR(64),
    csbilltype VARCHAR(64),
    iinvoiceqty BIGINT DEFAULT 0,
    icloseflag SMALLINT DEFAULT 0,
    linenumber INT,
    deliverytime VARCHAR(32),
    PRIMARY KEY (cguid),
    KEY idx_pu_order_detail_cheadguid (cheadguid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- purchase plan header (PurchasePlan)
CREATE TABLE IF NOT EXISTS pu_plan (
    cguid VARCHAR(64) NOT NULL,
    cbillcode VARCHAR(64),
    ddate DATETIME,
    deptid VARCHAR(64),
    cremark VARCHAR(500),
    ccreator VARCHAR(64),
    dcreatetime DATETIME,
    cchecker VARCHAR(64),
    dchecktime DATETIME,
    cmodifier VARCHAR(64),
    dmodifytime DATETIME,
    istatus INT,
    ctenantid VARCHAR(64),
    PRIMARY KEY (cguid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- purchase plan lines (PurchasePlanDetail)
CREATE TABLE IF NOT EXISTS pu_plan_detail (
    cguid VARCHAR(64) NOT NULL,
    cheadguid VARCHAR(64),
    matid VARCHAR(64),
    unitid VARCHAR(64),
    iqty DECIMAL(20,6),
    iunitqty DECIMAL(20,6),
    dpurchasedate VARCHAR(32),
    darrivaldate VARCHAR(32),
    ctenantid VARCHAR(64),
    cremark VARCHAR(500),
    iorderqty DECIMAL(20,6) DEFAULT 0,
    linenumber INT,
    PRIMARY KEY (cguid),
    KEY idx_pu_plan_detail_cheadguid (cheadguid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- purchase invoice header (PurchaseInvoice)
CREATE TABLE IF NOT EXISTS pu_invoice (
    cguid VARCHAR(64) NOT NULL,
    cbillcode VARCHAR(64),
    ddate DATETIME,
    csupplierid VARCHAR(64),
    cemployeeid VARCHAR(64),
    cdeptid VARCHAR(64),
    cremark VARCHAR(500),
    istatus INT,
    isettle INT DEFAULT 0,
    ibillgen SMALLINT,
    ccreator VARCHAR(64),
    dcreatetime DATETIME,
    cchecker VARCHAR(64),
    dchecktime DATETIME,
    cmodifier VARCHAR(64),
    dmodifytime DATETIME,
    ctenantid VARCHAR(64),
    PRIMARY KEY (cguid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- purchase invoice lines (PurchaseInvoiceDetail)
CREATE TABLE IF NOT EXISTS pu_invoice_detail (
    cguid VARCHAR(64) NOT NULL,
    cheadguid VARCHAR(64),
    matid VARCHAR(64),
    unitid VARCHAR(64),
    iqty DECIMAL(20,6),
    iunitqty DECIMAL(20,6),
    iunitprice DECIMAL(20,6),
    itaxprice DECIMAL(20,6),
    iamt DECIMAL(20,6),
    itaxrate INT,
    itax DECIMAL(20,6),
    itotal DECIMAL(20,6),
    ctenantid VARCHAR(64),
    cremark VARCHAR(500),
    ireceiveqty DECIMAL(20,6),
    istockinqty DECIMAL(20,6),
    idiscount DOUBLE,
    ideductions DECIMAL(20,6),
    darrivaldate DATETIME,
    cbatchname VARCHAR(100),
    iquotedprice DECIMAL(20,6),
    iquotedtaxprice DECIMAL(20,6),
    ibillgen SMALLINT,
    csmainid VARCHAR(64),
    cslineid VARCHAR(64),
    csbilltype VARCHAR(64),
    isettle INT DEFAULT 0,
    linenumber INT,
    PRIMARY KEY (cguid),
    KEY idx_pu_invoice_detail_cheadguid (cheadguid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- purchase stock-in / return header (itype 0 stock-in, 1 return) (PuStockIn)
CREATE TABLE IF NOT EXISTS pu_stockin (
    cguid VARCHAR(64) NOT NULL,
    cbillcode VARCHAR(64),
    ddate DATETIME,
    csupplierid VARCHAR(64),
    cemployeeid VARCHAR(64),
    cdeptid VARCHAR(64),
    itype INT,
    cremark VARCHAR(500),
    istatus INT,
    ibillgen SMALLINT,
    ccreator VARCHAR(64),
    dcreatetime DATETIME,
    cchecker VARCHAR(64),
    dchecktime DATETIME,
    cmodifier VARCHAR(64),
    dmodifytime DATETIME,
    ctenantid VARCHAR(64),
    PRIMARY KEY (cguid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- purchase stock-in / return lines (PuStockInDetail)
CREATE TABLE IF NOT EXISTS pu_stockin_detail (
    cguid VARCHAR(64) NOT NULL,
    cheadguid VARCHAR(64),
    matid VARCHAR(64),
    storeid VARCHAR(64),
    attrid VARCHAR(64),
    unitid VARCHAR(64),
    iqty DECIMAL(20,6),
    iunitqty DECIMAL(20,6),
    iquotedprice DECIMAL(20,6),
    iquotedtaxprice DECIMAL(20,6),
    iunitprice DECIMAL(20,6),
    itaxprice DECIMAL(20,6),
    iamt DECIMAL(20,6),
    itaxrate DECIMAL(20,6),
    itax DECIMAL(20,6),
    itotal DECIMAL(20,6),
    ctenantid VARCHAR(64),
    cremark VARCHAR(500),
    ireturnqty DECIMAL(20,6) DEFAULT 0,
    idiscount DOUBLE,
    ideductions DECIMAL(20,6),
    ibillgen SMALLINT,
    csmainid VARCHAR(64),
    cslineid VARCHAR(64),
    csbilltype VARCHAR(64),
    iinvoiceqty BIGINT DEFAULT 0,
    iunitcost DECIMAL(20,6),
    icost DECIMAL(20,6),
    cbatchname VARCHAR(100),
    dcreatetime DATETIME,
    dqualityday INT,
    dexpiretime DATETIME,
    paymentamount DECIMAL(20,6),
    isettleqty DECIMAL(20,6) DEFAULT 0,
    linenumber INT,
    PRIMARY KEY (cguid),
    KEY idx_pu_stockin_detail_cheadguid (cheadguid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- purchase prices (PurchasePrice)
CREATE TABLE IF NOT EXISTS pu_price (
    cguid VARCHAR(64) NOT NULL,
    csupplierid VARCHAR(64),
    cmatid VARCHAR(64),
    cmatspec VARCHAR(200),
    cmatbarcode VARCHAR(64),
    cmatunitid VARCHAR(64),
    idiscount DECIMAL(20,6),
    idistaxprice DECIMAL(20,6),
    itaxrate DECIMAL(20,6),
    iquotedtaxprice DECIMAL(20,6),
    idisprice DECIMAL(20,6),
    ireferprice DECIMAL(20,6),
    ilowersaleprice DECIMAL(20,6),
    ihighersaleprice DECIMAL(20,6),
    deffectdate DATETIME,
    dexpirydate DATETIME,
    cremark VARCHAR(500),
    ctenantid VARCHAR(64),
    istatus VARCHAR(8),
    cchecker VARCHAR(64),
    dchecktime DATETIME,
    ccreator VARCHAR(64),
    dcreatetime DATETIME,
    minquantity DECIMAL(20,6),
    pucycle DECIMAL(20,6),
    PRIMARY KEY (cguid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- purchase settings of materials (cguid = material id) (PurchaseMateriel)
CREATE TABLE IF NOT EXISTS pu_materiel (
    cguid VARCHAR(64) NOT NULL,
    ccode VARCHAR(64),
    deptid VARCHAR(64),
    ipurchasecycle DECIMAL(20,6),
    icheckcycle DECIMAL(20,6),
    ipurchasebatch DECIMAL(20,6),
    isafetystock DECIMAL(20,6),
    iorderpoint DECIMAL(20,6),
    ccreatorid VARCHAR(64),
    dcreatedate DATETIME,
    PRIMARY KEY (cguid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- purchase settlement header (PurchaseSettle)
CREATE TABLE IF NOT EXISTS pu_settle (
    cguid VARCHAR(64) NOT NULL,
    cbillcode VARCHAR(64),
    ddate DATETIME,
    cremark VARCHAR(500),
    ccreator VARCHAR(64),
    dcreatetime DATETIME,
    ctenantid VARCHAR(64),
    PRIMARY KEY (cguid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- purchase settlement lines (PurchaseSettleDetail)
CREATE TABLE IF NOT EXISTS pu_settle_detail (
    cguid VARCHAR(64) NOT NULL,
    cheadguid VARCHAR(64),
    cstockcode VARCHAR(64),
    cstockdetailid VARCHAR(64),
    cmatid VARCHAR(64),
    cinvcode VARCHAR(2000),
    cinvdetailid VARCHAR(2000),
    cunitid VARCHAR(64),
    iunitqty DECIMAL(20,6),
    iunitprice DECIMAL(20,6),
    ifeeamt DECIMAL(20,6),
    iamt DECIMAL(20,6),
    istockprice DECIMAL(20,6),
    istockamt DECIMAL(20,6),
    cwarehouseid VARCHAR(64),
    csupid VARCHAR(64),
    ctenantid VARCHAR(64),
    PRIMARY KEY (cguid),
    KEY idx_pu_settle_detail_cheadguid (cheadguid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
