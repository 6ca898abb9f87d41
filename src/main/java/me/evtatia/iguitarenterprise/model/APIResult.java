package me.evtatia.iguitarenterprise.model;

public class APIResult {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
