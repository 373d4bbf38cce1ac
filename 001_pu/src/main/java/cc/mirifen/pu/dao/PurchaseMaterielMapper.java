package cc.mirifen.pu.dao;

import cc.mirifen.framework.core.baseclass.BaseDao;
import cc.mirifen.pu.entity.PurchaseMateriel;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 采购物料
 */
@Mapper
public interface PurchaseMaterielMapper extends BaseDao<PurchaseMateriel,String> {
    /**
     *根据不同参数获取相应的物料
     * @param params
     * @return
     */
    List<Map<String,Object>> getRecordsByParam(Map<String,Object> params);
    
    /**
     * 插入物料(新增物料)
     * @param PurchaseMateriel
     * @return
     */
    @Override
    int insertSelective(PurchaseMateriel PurchaseMateriel);

    /**
     * 更新物料
     * @param PurchaseMateriel
     * @return
     */
    @Override
    int updateByPrimaryKeySelective(PurchaseMateriel PurchaseMateriel);
}
