// Stand-in for the maker's shared framework, only what the purchasing service calls (see README).
package cc.mirifen.framework.common.utils.file;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import cc.mirifen.framework.common.vo.ExportVo;

/**
 * Stand-in for the framework's Excel export: one sheet, a header row of the column titles and a
 * row per dataset map. {@code .xlsx} file names give an XSSF workbook, others HSSF ({@code .xls}).
 * The stream is left open.
 */
public class ExportExcelUtil {

    public static void export(ExportVo vo, OutputStream out) throws IOException {
        ExportTable table = new ExportTable(vo);
        Workbook workbook = vo.getFileName() != null && vo.getFileName().endsWith(".xlsx") ? new XSSFWorkbook() : new HSSFWorkbook();
        Sheet sheet = workbook.createSheet("Sheet1");

        CellStyle headerStyle = workbook.createCellStyle();
        Font bold = workbook.createFont();
        bold.setBold(true);
        headerStyle.setFont(bold);
        Row header = sheet.createRow(0);
        for (int c = 0; c < table.titles.size(); c++) {
            Cell cell = header.createCell(c);
            cell.setCellValue(table.titles.get(c));
            cell.setCellStyle(headerStyle);
            sheet.setColumnWidth(c, 16 * 256);
        }

        int r = 1;
        for (Map<?, ?> data : table.rows) {
            Row row = sheet.createRow(r++);
            for (int c = 0; c < table.fields.size(); c++) {
                Object value = data.get(table.fields.get(c));
                if (value == null) {
                    continue;
                }
                Cell cell = row.createCell(c);
                if (value instanceof Number) {
                    cell.setCellValue(((Number) value).doubleValue());
                } else {
                    cell.setCellValue(table.text(value));
                }
            }
        }
        workbook.write(ExportTable.keepOpen(out));
    }
}
