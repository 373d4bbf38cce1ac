// Stand-in for the maker's shared framework, only what the purchasing service calls (see README).
package cc.mirifen.framework.common.utils.jqgridData;

import java.util.List;

import com.github.pagehelper.Page;

/**
 * Stand-in for the framework's grid result, in jqGrid's default reader names:
 * {@code {"page":current,"total":pageCount,"records":rowCount,"rows":[...]}}.
 * A PageHelper {@link Page} gives its own page number, page count and total; any other list is the
 * whole result on one page.
 */
public class JqGridData<T> {

    private int page;
    private int total;
    private long records;
    private List<T> rows;

    public JqGridData(List<T> rows) {
        this.rows = rows;
        if (rows instanceof Page) {
            Page<?> p = (Page<?>) rows;
            this.page = p.getPageNum();
            this.total = p.getPages();
            this.records = p.getTotal();
        } else {
            int size = rows == null ? 0 : rows.size();
            this.page = 1;
            this.total = size == 0 ? 0 : 1;
            this.records = size;
        }
    }

    /** {@code page} is the raw request parameter (may be null); the reported page comes from the rows as above */
    public JqGridData(String page, List<T> rows) {
        this(rows);
    }

    public int getPage() { return page; }
    public int getTotal() { return total; }
    public long getRecords() { return records; }
    public List<T> getRows() { return rows; }
}
