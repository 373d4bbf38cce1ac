-- Tables of the stand-in program for the sibling services (stubs/mirifen-siblings), in the
-- purchasing service's database. Run at each start: creates what is missing, keeps the data.

-- MIRIFEN-SYS: codes taken so far per coding scheme and tenant
CREATE TABLE IF NOT EXISTS sys_code_serial (
    cschemecode VARCHAR(20) NOT NULL,
    ctenantid VARCHAR(64) NOT NULL,
    iserial INT NOT NULL,
    PRIMARY KEY (cschemecode, ctenantid)
) DEFAULT CHARSET=utf8mb4;

-- MIRIFEN-SYS: bill-generation relations (destination line d* made from source line s*)
CREATE TABLE IF NOT EXISTS sys_bill_gen_relation (
    cguid VARCHAR(64) NOT NULL PRIMARY KEY,
    cdbilltype VARCHAR(64),
    cdlineid VARCHAR(64),
    cdmainid VARCHAR(64),
    csbilltype VARCHAR(64),
    cslineid VARCHAR(64),
    csmainid VARCHAR(64),
    iexevalue DECIMAL(20,6),
    iunitexevalue DECIMAL(20,6),
    KEY idx_sys_bgr_cdmainid (cdmainid),
    KEY idx_sys_bgr_cslineid (cslineid),
    KEY idx_sys_bgr_csmainid (csmainid)
) DEFAULT CHARSET=utf8mb4;

-- MIRIFEN-BD: master data the purchasing service's SQL joins for codes and names
CREATE TABLE IF NOT EXISTS bd_unit (
    cguid VARCHAR(64) NOT NULL PRIMARY KEY,
    ccode VARCHAR(64),
    cname VARCHAR(100)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bd_material (
    cguid VARCHAR(64) NOT NULL PRIMARY KEY,
    ccode VARCHAR(64),
    cname VARCHAR(200),
    cspec VARCHAR(200),
    cbarcode VARCHAR(64),
    cgroupname VARCHAR(200),
    cunitid VARCHAR(64),
    iguarantee INT,
    iexpirydays DECIMAL(20,6),
    iwarningdays DECIMAL(20,6),
    idailyused DECIMAL(20,6),
    ctenantid VARCHAR(64)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bd_supplier (
    cguid VARCHAR(64) NOT NULL PRIMARY KEY,
    ccode VARCHAR(64),
    cname VARCHAR(200),
    ctenantid VARCHAR(64)
) DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS bd_store (
    cguid VARCHAR(64) NOT NULL PRIMARY KEY,
    ccode VARCHAR(64),
    cname VARCHAR(200)
) DEFAULT CHARSET=utf8mb4;

INSERT IGNORE INTO bd_unit (cguid, ccode, cname) VALUES
    ('unit-01', 'U01', '个'),
    ('unit-02', 'U02', '箱');

INSERT IGNORE INTO bd_material (cguid, ccode, cname, cspec, cbarcode, cgroupname, cunitid, iguarantee, ctenantid) VALUES
    ('mat-001', 'M001', '医用口罩', '17.5cm×9.5cm', '6901234500011', '防护用品', 'unit-01', 730, '300846'),
    ('mat-002', 'M002', '消毒液', '500ml', '6901234500028', '清洁用品', 'unit-02', 365, '300846'),
    ('mat-003', 'M003', '一次性手套', 'M号', '6901234500035', '防护用品', 'unit-01', 1095, '300846');

INSERT IGNORE INTO bd_supplier (cguid, ccode, cname, ctenantid) VALUES
    ('sup-001', 'S001', '华东医疗用品有限公司', '300846'),
    ('sup-002', 'S002', '北方清洁用品有限公司', '300846');

INSERT IGNORE INTO bd_store (cguid, ccode, cname) VALUES
    ('store-01', 'CK01', '主仓库');

-- mirifen-wms: on-hand stock per store, material and batch ('' = no batch)
CREATE TABLE IF NOT EXISTS wms_current_stock (
    store_id VARCHAR(64) NOT NULL,
    mat_id VARCHAR(64) NOT NULL,
    cbatchname VARCHAR(100) NOT NULL DEFAULT '',
    unit_id VARCHAR(64),
    iqty DECIMAL(20,6) NOT NULL DEFAULT 0,
    iunitqty DECIMAL(20,6) NOT NULL DEFAULT 0,
    dcreatetime DATETIME,
    dexpiretime DATETIME,
    dqualityday INT,
    PRIMARY KEY (store_id, mat_id, cbatchname)
) DEFAULT CHARSET=utf8mb4;

-- mirifen-wms: batch balances per material, warehouse and batch name
CREATE TABLE IF NOT EXISTS wms_batch_amount (
    cmatid VARCHAR(64) NOT NULL,
    cwarehouseid VARCHAR(64) NOT NULL,
    cbatchname VARCHAR(100) NOT NULL,
    ctenantid VARCHAR(64),
    cmunitid VARCHAR(64),
    cunitid VARCHAR(64),
    iguaranteedays DECIMAL(20,6),
    dproductdate DATETIME,
    doverdate DATETIME,
    iqty DECIMAL(20,6) NOT NULL DEFAULT 0,
    iunitqty DECIMAL(20,6) NOT NULL DEFAULT 0,
    PRIMARY KEY (cmatid, cwarehouseid, cbatchname)
) DEFAULT CHARSET=utf8mb4;

-- mirifen-wms: stock ledger, one row per audited bill line (quantities signed)
CREATE TABLE IF NOT EXISTS wms_stock_detail (
    cguid VARCHAR(64) NOT NULL PRIMARY KEY,
    csmainid VARCHAR(64),
    cslineid VARCHAR(64),
    csbilltype VARCHAR(64),
    mat_id VARCHAR(64),
    store_id VARCHAR(64),
    unit_id VARCHAR(64),
    iqty DECIMAL(20,6),
    iunitqty DECIMAL(20,6),
    ctenantid VARCHAR(64),
    cbatchname VARCHAR(100),
    dcreatetime DATETIME,
    dexpiretime DATETIME,
    dqualityday INT,
    ddate DATETIME,
    KEY idx_wms_sd_csmainid (csmainid)
) DEFAULT CHARSET=utf8mb4;
