/*
 * Lists purchase materiel records with optional paging, and saves a batch of them in one
 * transaction, inserting or updating each by whether it has a cguid. When a record carries an
 * expiry, warning or daily-use value, those values are also sent to the material service. A
 * failure of that call is logged and not rethrown, so the local writes still commit.
 */
package cc.mirifen.pu.domain;

import cc.mirifen.bd.entity.MaterialEntityVo;
import cc.mirifen.bd.entity.bo.MaterialEntityBO;
import cc.mirifen.framework.common.utils.serviceresult.LogUtil;
import cc.mirifen.framework.common.vo.BaseUser;
import cc.mirifen.pu.apiinvoke.MaterialServiceClient;
import cc.mirifen.pu.dao.PurchaseMaterielMapper;
import cc.mirifen.pu.entity.bo.PurchaseMaterielForm;

import com.github.pagehelper.PageHelper;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestBody;

@Service
public class PurchaseMaterielService {
	@Autowired
	private PurchaseMaterielMapper purchaseMaterielMapper;
	@Autowired
	MaterialServiceClient materialService;
	private Logger log = LoggerFactory.getLogger(PurchaseMaterielService.class.getName());
	@Resource
	private LogUtil logUtil;

	/**
	 * PageHelper paging applies only when both numbers are above zero; otherwise every matching
	 * row is returned.
	 */
	public List<Map<String, Object>> findByParams(Integer pageNo, Integer pageSize, Map<String, Object> params) {
		if(pageNo > 0 && pageSize >0) {
			PageHelper.startPage(pageNo, pageSize);
		}
		List<Map<String, Object>> materielList = purchaseMaterielMapper.getRecordsByParam(params);
		return materielList;
	}

	/**
	 * Every item, updated ones included, is stamped with the current user as creator and the
	 * current time.
	 */
	@Transactional(rollbackFor = Exception.class)
	public void saveMateriels(BaseUser user, @RequestBody PurchaseMaterielForm[] purchaseMaterielList) throws Exception {
		for (PurchaseMaterielForm purchaseMaterielForm : purchaseMaterielList) {
			purchaseMaterielForm.setCcreatorid(user.getId());
			purchaseMaterielForm.setDcreatedate(new Date());
			// A new item takes its id as its cguid before the insert, so the materiel record and
			// the material attributes below share that key.
			if(StringUtils.isBlank(purchaseMaterielForm.getCguid())) {
				purchaseMaterielForm.setCguid(purchaseMaterielForm.getId());
				purchaseMaterielMapper.insertSelective(purchaseMaterielForm);
			}else {
				purchaseMaterielMapper.updateByPrimaryKeySelective(purchaseMaterielForm);
			}

			//保存物料属性
			if (purchaseMaterielForm.getIexpirydays() != null || purchaseMaterielForm.getIwarningdays() != null || purchaseMaterielForm.getIdailyused() != null) {
				// Attributes are sent only when at least one of the three values is non-null,
				// keyed by the item's id.
				MaterialEntityVo materialVo = new MaterialEntityVo();
				MaterialEntityBO material = new MaterialEntityBO();

				material.setCguid(purchaseMaterielForm.getId());
				material.setIexpirydays(purchaseMaterielForm.getIexpirydays());
				material.setIwarningdays(purchaseMaterielForm.getIwarningdays());
				material.setIdailyused(purchaseMaterielForm.getIdailyused());
				materialVo.setMaterial(material);
				// The exception is caught here, so the loop goes on with the next item and the
				// transaction does not roll back because of it.
				try {
					materialService.saveMaterial(materialVo);
				} catch (Exception e) {
					log.error("保存物品属性失败:" + e.getMessage(), e);
				}
			}
		}
	}
}
