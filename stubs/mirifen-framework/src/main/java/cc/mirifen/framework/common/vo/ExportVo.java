// Stand-in for the maker's shared framework, only what the purchasing service calls (see README).
package cc.mirifen.framework.common.vo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the framework's export request: what the service sends to MIRIFEN-SYS's export call,
 * and what comes back with the grid's column layout filled in ({@code columns}: one map a column,
 * with "field" and "title").
 */
public class ExportVo implements Serializable {

    private static final long serialVersionUID = 1607024355L;

    private String userId;
    private String ctenantId;
    private String gridId;
    private Integer isHide;
    private String fileName;
    private String datePattern;
    @SuppressWarnings("rawtypes")
    private List dataset;
    private List<Map<String, String>> columns;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getCtenantId() { return ctenantId; }
    public void setCtenantId(String ctenantId) { this.ctenantId = ctenantId; }
    public String getGridId() { return gridId; }
    public void setGridId(String gridId) { this.gridId = gridId; }
    public Integer getIsHide() { return isHide; }
    public void setIsHide(Integer isHide) { this.isHide = isHide; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getDatePattern() { return datePattern; }
    public void setDatePattern(String datePattern) { this.datePattern = datePattern; }
    @SuppressWarnings("rawtypes")
    public List getDataset() { return dataset; }
    @SuppressWarnings("rawtypes")
    public void setDataset(List dataset) { this.dataset = dataset; }
    public List<Map<String, String>> getColumns() { return columns; }
    public void setColumns(List<Map<String, String>> columns) { this.columns = columns; }
}
