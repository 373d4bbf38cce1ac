// Stand-in for the maker's shared framework, only what the purchasing service calls (see README).
package cc.mirifen.framework.common.utils.file;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import cc.mirifen.framework.common.vo.ExportVo;

/**
 * Part of the stand-in export utils: the columns ("field", "title") and rows of an {@link ExportVo},
 * shared by {@link ExportExcelUtil} and {@link ExportPdfUtil}.
 */
class ExportTable {

    final List<String> fields = new ArrayList<String>();
    final List<String> titles = new ArrayList<String>();
    final List<Map<?, ?>> rows = new ArrayList<Map<?, ?>>();
    private final SimpleDateFormat dateFormat;

    /** vo.getColumns() in order, as the export layout gives them */
    ExportTable(ExportVo vo) {
        if (vo.getDataset() != null) {
            for (Object row : vo.getDataset()) {
                rows.add((Map<?, ?>) row);
            }
        }
        for (Map<String, String> column : vo.getColumns()) {
            fields.add(column.get("field"));
            titles.add(column.get("title"));
        }
        dateFormat = new SimpleDateFormat(vo.getDatePattern() == null ? "yyyy-MM-dd" : vo.getDatePattern());
    }

    /** a cell as text: dates in the vo's pattern, numbers in plain notation, null as "" */
    String text(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Date) {
            return dateFormat.format((Date) value);
        }
        if (value instanceof Number) {
            try {
                return new BigDecimal(value.toString()).toPlainString();
            } catch (NumberFormatException e) {
                return value.toString();
            }
        }
        return value.toString();
    }

    /** the caller's stream with close() reduced to flush(): the caller closes it */
    static OutputStream keepOpen(OutputStream out) {
        return new FilterOutputStream(out) {
            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                out.write(b, off, len);
            }

            @Override
            public void close() throws IOException {
                flush();
            }
        };
    }
}
