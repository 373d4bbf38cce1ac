// Stand-in for the maker's shared framework, only what the purchasing service calls (see README).
package cc.mirifen.framework.common.utils.serviceresult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.github.pagehelper.Page;

/**
 * Stand-in for the framework's report post-processing: after each group of rows (the rows arrive
 * ordered by the group key) a subtotal row, at the end a grand-total row. Both carry
 * {@link #LABEL_KEY} ("小计" / "合计") and the summed fields as BigDecimal; a subtotal also carries
 * the group key fields.
 */
public class StatisticsResult {

    /** key of the label of the subtotal and grand-total rows */
    public static final String LABEL_KEY = "rowLabel";

    /**
     * With pageNo and pageSize both > 0 the rows with their total rows are paged in memory and a
     * {@link Page} with its total is returned; rows that are already a Page (paged by the query)
     * only get the total rows of that page and keep the query's paging.
     */
    public static List<Map<String, Object>> statisticsByParam(int pageNo, int pageSize, List<Map<String, Object>> rows,
                                                              List<String> sumFields, List<String> groupFields) {
        if (rows == null || rows.isEmpty()) {
            return rows;
        }
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        Map<String, BigDecimal> groupSums = newSums(sumFields);
        Map<String, BigDecimal> totalSums = newSums(sumFields);
        List<Object> groupKey = null;
        for (Map<String, Object> row : rows) {
            List<Object> key = keyOf(row, groupFields);
            if (groupKey != null && !groupKey.equals(key)) {
                result.add(subtotalRow(groupFields, groupKey, groupSums));
                groupSums = newSums(sumFields);
            }
            groupKey = key;
            result.add(row);
            for (String field : sumFields) {
                BigDecimal value = toBigDecimal(row.get(field));
                groupSums.put(field, groupSums.get(field).add(value));
                totalSums.put(field, totalSums.get(field).add(value));
            }
        }
        result.add(subtotalRow(groupFields, groupKey, groupSums));
        Map<String, Object> totalRow = new LinkedHashMap<String, Object>();
        totalRow.put(LABEL_KEY, "合计");
        totalRow.putAll(totalSums);
        result.add(totalRow);

        if (rows instanceof Page) {
            Page<?> queryPage = (Page<?>) rows;
            Page<Map<String, Object>> page = new Page<Map<String, Object>>(queryPage.getPageNum(), queryPage.getPageSize());
            page.setTotal(queryPage.getTotal());
            page.addAll(result);
            return page;
        }
        if (pageNo > 0 && pageSize > 0) {
            Page<Map<String, Object>> page = new Page<Map<String, Object>>(pageNo, pageSize);
            page.setTotal(result.size());
            int from = (int) Math.min((long) (pageNo - 1) * pageSize, result.size());
            int to = (int) Math.min((long) from + pageSize, result.size());
            page.addAll(result.subList(from, to));
            return page;
        }
        return result;
    }

    private static Map<String, BigDecimal> newSums(List<String> sumFields) {
        Map<String, BigDecimal> sums = new LinkedHashMap<String, BigDecimal>();
        for (String field : sumFields) {
            sums.put(field, BigDecimal.ZERO);
        }
        return sums;
    }

    private static List<Object> keyOf(Map<String, Object> row, List<String> groupFields) {
        List<Object> key = new ArrayList<Object>();
        for (String field : groupFields) {
            key.add(row.get(field));
        }
        return key;
    }

    private static Map<String, Object> subtotalRow(List<String> groupFields, List<Object> groupKey, Map<String, BigDecimal> sums) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        for (int i = 0; i < groupFields.size(); i++) {
            row.put(groupFields.get(i), groupKey.get(i));
        }
        row.put(LABEL_KEY, "小计");
        row.putAll(sums);
        return row;
    }

    private static BigDecimal toBigDecimal(Object value) {
        if (value == null) {
            return BigDecimal.ZERO;
        }
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        try {
            return new BigDecimal(value.toString());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
