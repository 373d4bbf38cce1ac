// Stand-in for the api of a sibling service, only what the purchasing service calls (see README).
package cc.mirifen.bd.entity;

import java.io.Serializable;

import cc.mirifen.bd.entity.bo.MaterialEntityBO;

/**
 * Stand-in for MIRIFEN-BD's material save request: only the material part is used.
 */
public class MaterialEntityVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private MaterialEntityBO material;

    public MaterialEntityBO getMaterial() { return material; }
    public void setMaterial(MaterialEntityBO material) { this.material = material; }
}
