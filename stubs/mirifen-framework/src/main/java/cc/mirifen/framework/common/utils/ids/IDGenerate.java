// Stand-in for the maker's shared framework, only what the purchasing service calls (see README).
package cc.mirifen.framework.common.utils.ids;

import java.util.UUID;

/**
 * Stand-in for the framework's id generator: a random UUID without dashes (32 hex characters),
 * used as the cguid primary keys.
 */
public class IDGenerate {

    public static String getUniqueIdStr() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
