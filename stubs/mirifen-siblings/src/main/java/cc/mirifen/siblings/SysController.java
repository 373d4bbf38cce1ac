// Stand-in program for the sibling services MIRIFEN-SYS, MIRIFEN-BD and mirifen-wms (see README).
package cc.mirifen.siblings;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import cc.mirifen.framework.common.vo.ExportVo;
import cc.mirifen.sys.api.BillGenApi;
import cc.mirifen.sys.api.ExportApi;
import cc.mirifen.sys.api.ICodingSchemeServiceApi;
import cc.mirifen.sys.api.IParamConfigServiceApi;
import cc.mirifen.sys.entity.BillGenRelationMain;

/**
 * Stand-in for MIRIFEN-SYS (port 8858): bill codes (table sys_code_serial), bill-generation
 * relations (sys_bill_gen_relation, read and deleted by destination bill cDMainID or destination
 * line cDLineID), the parameter configuration (siblings.itaxrate) and the export layout.
 */
@RestController
public class SysController implements BillGenApi, ICodingSchemeServiceApi, ExportApi, IParamConfigServiceApi {

    /** Code prefix per coding scheme; other schemes use their own number as prefix. */
    private static final Map<String, String> PREFIXES = new HashMap<>();
    static {
        PREFIXES.put("010", "CGJH");  // purchase plan
        PREFIXES.put("011", "CGDD");  // purchase order
        PREFIXES.put("013", "CGRKD"); // purchase stock-in
        PREFIXES.put("014", "CGTHD"); // purchase return
        PREFIXES.put("017", "CGFP");  // purchase invoice
        PREFIXES.put("018", "CGJS");  // purchase settlement
    }

    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private ObjectMapper objectMapper;
    @Value("${siblings.itaxrate}")
    private BigDecimal itaxrate;

    @Override
    @RequestMapping(value = "/codingScheme/generateCode", method = RequestMethod.GET)
    public String generateCode(@RequestParam("billTypeCode") String billTypeCode, @RequestParam("tenantId") String tenantId) {
        Integer taken = jdbc.queryForObject(
                "SELECT COALESCE(MAX(iserial), 0) FROM sys_code_serial WHERE cschemecode = ? AND ctenantid = ?",
                Integer.class, billTypeCode, tenantId);
        String prefix = PREFIXES.containsKey(billTypeCode) ? PREFIXES.get(billTypeCode) : billTypeCode;
        return prefix + String.format("%06d", taken + 1);
    }

    @Override
    @RequestMapping(value = "/codingScheme/updategenerateCode", method = RequestMethod.POST)
    public void updategenerateCode(@RequestParam("billTypeCode") String billTypeCode, @RequestParam("tenantId") String tenantId) {
        jdbc.update("INSERT INTO sys_code_serial (cschemecode, ctenantid, iserial) VALUES (?, ?, 1)"
                + " ON DUPLICATE KEY UPDATE iserial = iserial + 1", billTypeCode, tenantId);
    }

    @Override
    @RequestMapping(value = "/billGen/addBillGen", method = RequestMethod.POST)
    public void addBillGen(@RequestBody String json) {
        List<BillGenRelationMain> rows;
        try {
            rows = objectMapper.readValue(json, new TypeReference<List<BillGenRelationMain>>() { });
        } catch (IOException e) {
            throw new IllegalArgumentException("not a JSON array of relations: " + e.getMessage(), e);
        }
        List<Object[]> args = new ArrayList<>();
        for (BillGenRelationMain r : rows) {
            args.add(new Object[] { r.getCguid(), r.getCdbilltype(), r.getCdlineid(), r.getCdmainid(), r.getCsbilltype(),
                    r.getCslineid(), r.getCsmainid(), r.getIexevalue(), r.getIunitexevalue() });
        }
        jdbc.batchUpdate("INSERT INTO sys_bill_gen_relation (cguid, cdbilltype, cdlineid, cdmainid, csbilltype,"
                + " cslineid, csmainid, iexevalue, iunitexevalue) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", args);
    }

    @Override
    @RequestMapping(value = "/billGen/deleteBillRelations", method = RequestMethod.POST)
    public void deleteBillRelations(@RequestBody Map<String, Object> params) {
        jdbc.update("DELETE FROM sys_bill_gen_relation WHERE cdmainid = ? OR cdlineid = ?",
                text(params.get("cDMainID")), text(params.get("cDLineID")));
    }

    /**
     * Sums iunitexevalue: the service keeps its counters in unit quantity and, on delete, subtracts
     * each relation's iunitexevalue from the value this sum set.
     */
    @Override
    @RequestMapping(value = "/billGen/getSumExcuteValue", method = RequestMethod.POST)
    public BigDecimal getSumExcuteValue(@RequestBody Map<String, Object> params) {
        return jdbc.queryForObject("SELECT COALESCE(SUM(iunitexevalue), 0) FROM sys_bill_gen_relation"
                + " WHERE cslineid <=> ? AND csbilltype <=> ? AND cdbilltype <=> ?", BigDecimal.class,
                text(params.get("cSLineID")), text(params.get("cSBillType")), text(params.get("cDBillType")));
    }

    @Override
    @RequestMapping(value = "/billGen/getRelationMains", method = RequestMethod.POST)
    public List<BillGenRelationMain> getRelationMains(@RequestBody Map<String, Object> params) {
        return jdbc.query("SELECT * FROM sys_bill_gen_relation WHERE cdmainid = ? OR cdlineid = ?",
                new BeanPropertyRowMapper<>(BillGenRelationMain.class), text(params.get("cDMainID")), text(params.get("cDLineID")));
    }

    @Override
    @RequestMapping(value = "/billGen/getResultAudit", method = RequestMethod.GET)
    public Boolean getResultAudit(@RequestParam("id") String id) {
        Integer n = jdbc.queryForObject("SELECT COUNT(*) FROM sys_bill_gen_relation WHERE csmainid = ?", Integer.class, id);
        return n == 0;
    }

    /**
     * One column per key of the dataset's rows, in the order first met, titled by its key. Dates
     * arrive as epoch milliseconds: a number under a date field (d...date, d...time) is written back
     * as text in the vo's date pattern.
     */
    @Override
    @RequestMapping(value = "/export/export", method = RequestMethod.POST)
    @SuppressWarnings("unchecked")
    public ExportVo export(@RequestBody ExportVo vo) {
        Set<String> keys = new LinkedHashSet<>();
        SimpleDateFormat dates = new SimpleDateFormat(vo.getDatePattern() == null ? "yyyy-MM-dd" : vo.getDatePattern());
        if (vo.getDataset() != null) {
            for (Object row : vo.getDataset()) {
                if (row instanceof Map) {
                    for (Map.Entry<String, Object> entry : ((Map<String, Object>) row).entrySet()) {
                        keys.add(entry.getKey());
                        if (entry.getKey().matches("d\\w*(date|time)") && entry.getValue() instanceof Number) {
                            entry.setValue(dates.format(new Date(((Number) entry.getValue()).longValue())));
                        }
                    }
                }
            }
        }
        List<Map<String, String>> columns = new ArrayList<>();
        for (String key : keys) {
            Map<String, String> column = new LinkedHashMap<>();
            column.put("field", key);
            column.put("title", key);
            columns.add(column);
        }
        vo.setColumns(columns);
        return vo;
    }

    @Override
    @RequestMapping(value = "/paramConfig/getConf", method = RequestMethod.GET)
    public String getConf() {
        return "{\"itaxrate\":" + itaxrate + "}";
    }

    /** A map value as text, with blank as null. */
    static String text(Object value) {
        return value == null || value.toString().trim().isEmpty() ? null : value.toString();
    }
}
