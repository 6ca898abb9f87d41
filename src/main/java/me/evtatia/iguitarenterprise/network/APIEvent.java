/*
 * Holds a response body as text and its parsed result.
 */
package me.evtatia.iguitarenterprise.network;

/**
 * 服务器的应答: 原始文本和解析后的结果
 */
public class APIEvent<T> {
    public String rawString;
    public T result;
}
