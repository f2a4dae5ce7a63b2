package com.aldevia.shoppingguide.model;

/**
 * A server answer: status 0 is success, msg tells why not, data is the route's content.
 */
public class BaseResponse<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
