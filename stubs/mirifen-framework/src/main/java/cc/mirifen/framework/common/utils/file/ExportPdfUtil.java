// Stand-in for the maker's shared framework, only what the purchasing service calls (see README).
package cc.mirifen.framework.common.utils.file;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import cc.mirifen.framework.common.vo.ExportVo;

/**
 * Stand-in for the framework's PDF export: one table (A4 landscape), a header row of the column
 * titles and a row per dataset map, in a CJK font from the Debian package fonts-wqy-zenhei
 * (Helvetica, without Chinese, when it is not installed). The stream is left open.
 */
public class ExportPdfUtil {

    private static final String CJK_FONT = "/usr/share/fonts/truetype/wqy/wqy-zenhei.ttc";

    public static void export(ExportVo vo, OutputStream out) throws IOException {
        ExportTable table = new ExportTable(vo);
        Document document = new Document(PageSize.A4.rotate(), 20, 20, 20, 20);
        try {
            PdfWriter writer = PdfWriter.getInstance(document, out);
            writer.setCloseStream(false);
            BaseFont baseFont = new File(CJK_FONT).isFile()
                    ? BaseFont.createFont(CJK_FONT + ",0", BaseFont.IDENTITY_H, BaseFont.EMBEDDED)
                    : BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, BaseFont.NOT_EMBEDDED);
            Font headerFont = new Font(baseFont, 9, Font.BOLD);
            Font cellFont = new Font(baseFont, 8);
            document.open();
            if (table.fields.isEmpty()) {
                document.add(new Paragraph(" ", cellFont));
            } else {
                PdfPTable pdfTable = new PdfPTable(table.fields.size());
                pdfTable.setWidthPercentage(100);
                pdfTable.setHeaderRows(1);
                for (String title : table.titles) {
                    pdfTable.addCell(new PdfPCell(new Phrase(title, headerFont)));
                }
                for (Map<?, ?> data : table.rows) {
                    for (String field : table.fields) {
                        Object value = data.get(field);
                        PdfPCell cell = new PdfPCell(new Phrase(table.text(value), cellFont));
                        if (value instanceof Number) {
                            cell.setHorizontalAlignment(Element.ALIGN_RIGHT);
                        }
                        pdfTable.addCell(cell);
                    }
                }
                document.add(pdfTable);
            }
        } catch (DocumentException e) {
            throw new IOException(e);
        } finally {
            if (document.isOpen()) {
                document.close();
            }
        }
    }
}
