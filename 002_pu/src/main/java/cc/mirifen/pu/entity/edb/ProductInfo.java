/*
 * Holds a list of Product_item entries; the setter stores the given list reference without
 * copying.
 */
package cc.mirifen.pu.entity.edb;

import java.util.List;

public class ProductInfo {
	private List<Product_item> product_item;

	public List<Product_item> getProduct_item() {
		return product_item;
	}

	public void setProduct_item(List<Product_item> product_item) {
		this.product_item = product_item;
	}

}
