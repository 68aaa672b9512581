/*
 * Holds an integer immediate operand for backend instructions; the value is fixed at construction
 * and printed in decimal.
 */
package cn.calriza.backend.operand.immediate;

import cn.calriza.backend.operand.Immediate;

/**
 * IntImmediate是立即数的一种，它代表一个整数
 */
public class IntImmediate extends Immediate {
    private final int value;

    public IntImmediate(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return Integer.toString(value);
    }
}
