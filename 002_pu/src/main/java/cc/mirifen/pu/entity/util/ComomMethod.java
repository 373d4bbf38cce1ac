/*
 * Strips the characters & < > \ / and ' from non-blank text, so a<b> becomes ab, while blank or
 * null input is returned unchanged.
 */
package cc.mirifen.pu.entity.util;

import org.apache.commons.lang3.StringUtils;

public class ComomMethod {
	
	public static String replace(String content){
		if (StringUtils.isNotBlank(content)) {
			String[] split = {"&","<",">","\\","/","'","''"};
			for (String string : split) {
				content = content.replace(string, "");
			}
		} 
		return content;
	}
}
