/*
 * MyBatis mapper for purchase reports. Unlike the other mappers it extends no base DAO, and every
 * method returns rows as column-to-value maps built by the statement of the same name.
 */
package cc.mirifen.pu.dao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface PurchaseStatisticsMapper {
	List<Map<String, Object>> orderSum(Map<String, Object> param);
	List<Map<String, Object>> orderDetail(Map<String, Object> param);
	List<Map<String, Object>> orderExecute(Map<String, Object> param);
	List<Map<String, Object>> purchaseOrderStatisticsDetail(Map<String, Object> param);	
	List<Map<String, Object>> supplyAnalysis(Map<String, Object> param);
	List<Map<String, Object>> supplyAnalysisTax(Map<String, Object> param);
	List<Map<String, Object>> supplyAnalysisReport(@Param("csupcode")String csupcode, @Param("cmatcode")String cmatcode,
			 @Param("cproperty")String cproperty, @Param("cbatchname")String cbatchname, @Param("pricetype")String pricetype);

	List<Map<String, Object>> stockinSum(Map<String, Object> param);
	List<Map<String, Object>> stockinDetail(Map<String, Object> param);

	List<Map<String, Object>> invoiceSum(Map<String, Object> param);
	List<Map<String, Object>> invoiceDetail(Map<String, Object> param);
	List<Map<String, Object>> supplierStatement(Map<String, Object> param);
}
