/*
 * Exposes purchase-item HTTP endpoints under /materiel/ that pass requests to
 * PurchaseMaterielService. One endpoint searches items by an optional search string without
 * paging. The other saves a batch of item forms together with the current user read through
 * JedisUtils.
 */
package cc.mirifen.pu.service;

import cc.mirifen.framework.common.utils.serviceresult.Message;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.framework.common.vo.JedisUtils;
import cc.mirifen.pu.api.PurchaseMaterielApi;
import cc.mirifen.pu.domain.PurchaseMaterielService;
import cc.mirifen.pu.entity.bo.PurchaseMaterielForm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@SuppressWarnings({"unused", "unchecked", "rawtypes"})
@RequestMapping("/materiel/")
@RestController
@RefreshScope
public class PurchaseMaterielApiImpl implements PurchaseMaterielApi {

    @Autowired
    private PurchaseMaterielService purchaseMaterielService;

    private Logger log = LoggerFactory.getLogger(PurchaseMaterielApiImpl.class.getName());

    /**
     * @Description:查询物品（支持模糊查询）
     * @param:search
     * 
     */
    @Override
    @RequestMapping(value = "selectPurchaseMateriel", method = {RequestMethod.GET, RequestMethod.POST})
    public List selectPurchaseMateriel(@RequestParam(value = "search", required = false) String search) {
        // Paging is fixed at 0,0; the search value goes into the map even when null or absent.
        int pageNo = 0;
        int pageSize = 0;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("search", search);
        return purchaseMaterielService.findByParams(pageNo, pageSize, params);
    }

    /**
     * @Description:保存物品
     * @param:purchaseMaterielList
     * 
     */
    @Override
    @RequestMapping(value = "saveOrUpdatePurchaseMateriels", method = RequestMethod.POST)
    public Message saveOrUpdatePurchaseMateriels(HttpServletRequest request, @RequestBody PurchaseMaterielForm[] purchaseMaterielList) {
        // A null or empty array is rejected before the user lookup or any service call.
        if (purchaseMaterielList == null || purchaseMaterielList.length == 0) {
            return Message.errorResp("没有需要保存的信息");
        } else {
            // A failed lookup is only logged. The save then runs with whatever user value
            // resulted, null included, because nothing here checks it.
            BaseUser user = null;
            try {
                user = JedisUtils.getBaseUser(request);
            } catch (Exception e) {
                e.printStackTrace();
                log.error("获取用户信息异常:" + e.getMessage(), e);
            }
            try {
                // The whole array goes to the service in one call. Any exception from it is logged
                // and reported as one generic failure.
                purchaseMaterielService.saveMateriels(user, purchaseMaterielList);
            } catch (Exception e) {
                log.error("保存采购物品属性失败:" + e.getMessage(), e);
                return Message.errorResp("保存采购物品属性失败");
            }
            return Message.successResp();
        }
    }

}
