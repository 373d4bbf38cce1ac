// Stand-in for the maker's shared framework, only what the purchasing service calls (see README).
package cc.mirifen.framework.common.utils.serviceresult;

/**
 * Stand-in for the framework's REST result: serialized by the controllers as
 * {@code {"success":bool,"msg":str,"data":any}}.
 */
public class Message {

    private boolean success;
    private String msg;
    private Object data;

    public Message() {
    }

    public Message(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public static Message successResp() {
        return new Message(true, "");
    }

    /** success with {@code data} as the payload (a String argument is payload too, not a message) */
    public static Message successResp(Object data) {
        Message message = new Message(true, "");
        message.data = data;
        return message;
    }

    public static Message errorResp() {
        return new Message(false, "");
    }

    public static Message errorResp(String msg) {
        return new Message(false, msg);
    }

    public static Message errorResp(String msg, Object data) {
        Message message = new Message(false, msg);
        message.data = data;
        return message;
    }

    public boolean isSuccess() { return success; }
    public void setSuccess(boolean success) { this.success = success; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public Object getData() { return data; }
}
