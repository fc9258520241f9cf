package com.xqhy.gamesdk.network.bean;

/**
 * The server's answer: {"code":200,"msg":"...","data":...}; any other code is an error whose msg
 * is shown to the user.
 */
public class ResponseBean<T> {
    /**
     * Defaults to 0 when the answer has no code, which counts as an error because it is not 200.
     */
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
