/*
 * Single-method callback that receives one item of any type per call.
 */
package com.s.u;

public interface ItemConsumer {
    void accept(Object item);
}
