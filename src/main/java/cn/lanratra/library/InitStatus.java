package cn.lanratra.library;

/**
 * The outcome of TiSDK.init: the code JniMethod.init answered and its message. Until the licence
 * request has finished it holds -1 and "未初始化".
 */
public class InitStatus {

    private int code = -1;
    private String message = "未初始化";

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
