/*
 * A generic single-method callback that hands one value of type T to its receiver.
 */
package org.firefox.event;

public interface ICallBack<T> {
    void CallBackFunction(T o);
}
