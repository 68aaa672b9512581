/*
 * Names an integer virtual register by its index, printing vi followed by the index, so index 3
 * prints as vi3, and keeps the IR value it was made for.
 */
package cn.calriza.backend.operand.register;

import cn.calriza.backend.operand.Register;
import cn.calriza.ir.value.Value;

/**
 * 整型虚拟寄存器，寄存器分配前使用
 */
public class VIregister extends Register {
    private final int index;

    private final Value value;

    public VIregister(int index, Value value) {
        this.index = index;
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String getName() {
        return "vi" + index;
    }

    @Override
    public String toString() {
        return getName();
    }
}
