// Stand-in for the product's API service result: success with data, or a message.
package kd.fi.bcm.business.dimension.api;

public class ApiResultDTO {
    private final boolean success;
    private final Object data;
    private final String message;

    public ApiResultDTO(boolean success, Object data, String message) {
        this.success = success;
        this.data = data;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public Object getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
