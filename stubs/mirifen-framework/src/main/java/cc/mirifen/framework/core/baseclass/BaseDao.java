// Stand-in for the maker's shared framework, only what the purchasing service calls (see README).
package cc.mirifen.framework.core.baseclass;

/**
 * Stand-in for the framework's MyBatis mapper super-interface: the two inherited statements the
 * service calls. Each mapper's XML supplies the SQL under these ids.
 */
public interface BaseDao<T, ID> {

    /** inserts the non-null properties; returns the row count */
    int insertSelective(T record);

    /** updates the row with the record's key, setting only the non-null properties; returns the row count */
    int updateByPrimaryKeySelective(T record);
}
