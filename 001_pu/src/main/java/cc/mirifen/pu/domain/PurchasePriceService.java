/*
 * Manages purchase price records: paged listing, a single-transaction save of added, modified and
 * deleted prices, status updates, and the price lookup that PurchaseOrderService.getPrice relies
 * on.
 */
package cc.mirifen.pu.domain;

import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.serviceresult.LogUtil;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pu.dao.PurchasePriceMapper;
import cc.mirifen.pu.entity.PurchasePrice;

import com.github.pagehelper.PageHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class PurchasePriceService{
    @Autowired
    private PurchasePriceMapper purchasePriceMapper;

    private Logger log = LoggerFactory.getLogger(PurchasePriceService.class.getName());
    @Resource
    private LogUtil logUtil;

    public List<PurchasePrice> getPurchasePricesByParam(int pageNo, int pageSize, Map<String, Object> params) {
        // Paging applies only when both values are positive; otherwise every matching price is
        // returned.
        if(pageNo>0&&pageSize>0){
            PageHelper.startPage(pageNo, pageSize);
        }
        return this.purchasePriceMapper.getRecordsByParam(params);
    }

    @Transactional(rollbackFor = Exception.class)
    public void saveOrUpdatePurchasePrice(BaseUser user, List<PurchasePrice> addList, List<PurchasePrice> modifyList, List<String> delIds) throws Exception{
        String ctenantid="300846";
        if(addList!=null&&addList.size()>0){
            for(PurchasePrice item:addList){
                item.setCguid(IDGenerate.getUniqueIdStr());
                item.setCtenantid(ctenantid);
                item.setCcreator(user.getId());
                item.setDcreatetime(new Date());
                item.setIstatus("0");
            }
            purchasePriceMapper.saveBatch(addList);
        }
        if(modifyList!=null&&modifyList.size()>0){
            for(PurchasePrice item:modifyList){
                item.setCtenantid(ctenantid);
                purchasePriceMapper.updateByPrimaryKeySelective(item);
            }
        }
        if(delIds!=null&&delIds.size()>0){
            Map<String,Object> params=new HashMap<>();
            params.put("ids",delIds);
            purchasePriceMapper.deleteByParam(params);
        }
    }
    public int updateStatusByParams(Map params){
        return purchasePriceMapper.updateStatusByParams(params);
    }
    /**
     * Returns the first row of the lookup, so the mapper's row order decides which price wins when
     * several match; no rows gives null, which getPrice turns into an error response.
     */
    public PurchasePrice getPrice(Map params){
        List<PurchasePrice> prices=this.purchasePriceMapper.getPurchasePrice(params);
        if(null==prices||prices.size()==0)
            return null;
        return prices.get(0);
    }
}
