/*
 * Gson target for every API answer, with both fields filled from the JSON body.
 */
package me.evtatia.iguitarenterprise.model;

/**
 * 服务器应答的结果, code 为 0 表示成功
 */
public class APIResult {
    private int code;
    private String msg;
}
