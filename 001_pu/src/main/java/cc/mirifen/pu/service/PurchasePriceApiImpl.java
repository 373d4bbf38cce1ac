/*
 * Serves purchase price data over HTTP under /price/, passing each call to PurchasePriceService.
 * The query builds a parameter map with optional paging. The batch save passes the add, modify and
 * delete lists from one form straight through. The audit endpoint either approves or unapproves a
 * comma-separated id list. The write endpoints read the caller from the request through JedisUtils
 * and turn any service exception into a Message error response, so callers get a result object and
 * never a thrown exception.
 */
package cc.mirifen.pu.service;

import cc.mirifen.framework.common.utils.serviceresult.LogUtil;
import cc.mirifen.framework.common.utils.serviceresult.Message;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.framework.common.vo.JedisUtils;
import cc.mirifen.pu.api.PurchasePriceApi;
import cc.mirifen.pu.domain.PurchasePriceService;
import cc.mirifen.pu.entity.PurchasePrice;
import cc.mirifen.pu.entity.bo.PurchasePriceForm;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping("/price/")
@RestController
@RefreshScope
public class PurchasePriceApiImpl implements PurchasePriceApi {

    @Autowired
    private PurchasePriceService purchasePriceService;
    private  Logger log = LoggerFactory.getLogger(PurchasePriceApiImpl.class.getName());
    @Resource
    private LogUtil logUtil;

    /**
     * Returns the price rows for one supplier under a fixed tenant id. A missing csupplierid is
     * still put into the map as null.
     */
    @RequestMapping(value = "selectPurchasePrice",method = {RequestMethod.POST,RequestMethod.GET})
    public List<PurchasePrice> selectPurchasePrice(@RequestParam(value="page",required=false)String page,
                                                   @RequestParam(value="rows",required=false)String rows,
                                                   @RequestParam(value="csupplierid",required=false)String csupplierid) {
        int pageNo = 0;
        int pageSize = 0;
        // Paging applies only when both page and rows are non-blank; otherwise 0 and 0 are passed.
        // For example, page "2" and rows "20" give pageNo 2 and pageSize 20. A non-numeric value
        // makes Integer.valueOf throw NumberFormatException.
        if(StringUtils.isNotBlank(page) && StringUtils.isNotBlank(rows)){
            pageNo = Integer.valueOf(page);
            pageSize = Integer.valueOf(rows);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("ctenantid","300846");
        params.put("csupplierid",csupplierid);
        return purchasePriceService.getPurchasePricesByParam(pageNo,pageSize,params);
    }

    /**
     * Hands all three lists from one request body to a single service call. Any exception from
     * that call becomes an error Message, and only the exception text is logged.
     */
    @RequestMapping(value = "saveOrUpdate",method = RequestMethod.POST)
    public Message saveOrUpdate(HttpServletRequest request,@RequestBody PurchasePriceForm purchasePriceForm){
        List<PurchasePrice> addList = purchasePriceForm.getAdd();
        List<PurchasePrice> modifyList = purchasePriceForm.getModify();
        List<String> delList = purchasePriceForm.getDel();
        BaseUser user = null;
        try {
            user = JedisUtils.getBaseUser(request);
        } catch (Exception e) {
            e.printStackTrace();
            log.error("获取用户信息异常:" + e.getMessage(),e);
        }
        try {
            purchasePriceService.saveOrUpdatePurchasePrice(user,addList,modifyList,delList);
        } catch (Exception e) {
            log.error("采购价格保存失败，失败原因:{}",e.getMessage());
            return Message.errorResp("采购价格保存失败");
        }
        return Message.successResp();
    }

    /**
     * Sets the audit status of price rows, and only for a resolved user. If ids and idsN are both
     * null or empty, nothing is updated and success is still returned.
     */
    @RequestMapping(value = "updateStatusByParams",method = RequestMethod.POST)
    public Message updateStatusByParams(HttpServletRequest request,String ids,String idsN){
        BaseUser user = null;
        try {
            user = JedisUtils.getBaseUser(request);
        } catch (Exception e) {
            e.printStackTrace();
            log.error("获取用户信息异常:" + e.getMessage(),e);
        }
        if (user == null) {
            return Message.errorResp("获取用户信息异常");
        }
        Map params = new HashMap<>();
        // A non-empty ids wins over idsN. "a,b" becomes the list [a, b] with istatus 1, the
        // caller's id as checker and the current time as check time.
        if(!"".equals(ids) && ids != null){
            params.put("istatus",1);
            params.put("ids", Arrays.asList(ids.split(",")));
            params.put("cchecker",user.getId());
            Date date = new Date();
            params.put("dchecktime",date);
            try {
                purchasePriceService.updateStatusByParams(params);
            } catch (Exception e) {
                log.error("采购价格审核失败，失败原因:{}",e.getMessage());
                return Message.errorResp("采购价格审核失败");
            }
            log.info(logUtil.getQueryMarker(), logUtil.getColumn4(), logUtil.setLoggerContent("采购价格审核成功"+user.getUserName()));
        }else if(!"".equals(idsN) && idsN != null){
            params.clear();
            params.put("istatus",0);
            params.put("idsN", Arrays.asList(idsN.split(",")));
            params.put("cchecker",null);
            params.put("dchecktime",null);
            try {
                purchasePriceService.updateStatusByParams(params);
            } catch (Exception e) {
                log.error("采购价格反审核失败，失败原因:{}",e.getMessage());
                return Message.errorResp("采购价格反审核失败");
            }
            log.info(logUtil.getQueryMarker(), logUtil.getColumn4(), logUtil.setLoggerContent("采购价格反审核成功"+user.getUserName()));
        }
        return Message.successResp();
    }

}
