// Stand-in for the maker's shared framework, only what the purchasing service calls (see README).
package cc.mirifen.framework.common.vo;

import java.io.Serializable;

/**
 * Stand-in for the framework's logged-in user, stored as JSON in Redis under the request's token
 * (see {@link JedisUtils}).
 */
public class BaseUser implements Serializable {

    private static final long serialVersionUID = 1607024356L;

    private String id;
    private String userName;
    private String ctenantid;

    public BaseUser() {
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getCtenantid() { return ctenantid; }
    public void setCtenantid(String ctenantid) { this.ctenantid = ctenantid; }
}
