// Stand-in program for the sibling services MIRIFEN-SYS, MIRIFEN-BD and mirifen-wms (see README).
package cc.mirifen.siblings;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

import cc.mirifen.bd.api.IMaterialServiceApi;
import cc.mirifen.bd.entity.MaterialEntityVo;
import cc.mirifen.bd.entity.bo.MaterialEntityBO;

/**
 * Stand-in for MIRIFEN-BD (port 8856): material attributes in table bd_material.
 */
@RestController
public class BdController implements IMaterialServiceApi {

    @Autowired
    private JdbcTemplate jdbc;

    /** Updates only the non-null attributes of an existing material; never inserts. */
    @Override
    @RequestMapping(value = "/material/saveMaterial", method = RequestMethod.POST)
    public void saveMaterial(@RequestBody MaterialEntityVo vo) {
        MaterialEntityBO m = vo.getMaterial();
        if (m == null || m.getCguid() == null) {
            return;
        }
        jdbc.update("UPDATE bd_material SET iexpirydays = COALESCE(?, iexpirydays),"
                + " iwarningdays = COALESCE(?, iwarningdays), idailyused = COALESCE(?, idailyused) WHERE cguid = ?",
                m.getIexpirydays(), m.getIwarningdays(), m.getIdailyused(), m.getCguid());
    }
}
