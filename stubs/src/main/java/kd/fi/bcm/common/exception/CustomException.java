// Stand-in for the product's business exception: an error code with its message.
package kd.fi.bcm.common.exception;

public class CustomException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private final String code;

    public CustomException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
