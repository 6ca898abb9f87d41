/*
 * canSend allows a question only while count is above zero.
 */
package me.evtatia.iguitarenterprise.model;

/**
 * 课后答疑的购买信息
 */
public class AfterClassBuyInfo {
    // 剩余可提问次数
    private int count;

    public boolean canSend() {
        return count > 0;
    }
}
