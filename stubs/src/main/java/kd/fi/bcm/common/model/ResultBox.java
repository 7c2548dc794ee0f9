// Stand-in for the product's service result: success, or a code with a message.
package kd.fi.bcm.common.model;

public class ResultBox {
    private final boolean success;
    private final String code;
    private final String messageText;

    public ResultBox(boolean success, String code, String messageText) {
        this.success = success;
        this.code = code;
        this.messageText = messageText;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMessageText() {
        return messageText;
    }
}
