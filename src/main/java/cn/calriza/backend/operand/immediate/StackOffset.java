package cn.calriza.backend.operand.immediate;

import cn.calriza.backend.operand.Immediate;

/**
 * A byte offset from a base register (s0 or sp).
 */
public class StackOffset extends Immediate {
    private final int offset;

    public StackOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Only the number prints, in decimal and possibly negative; no base register is attached here.
     */
    @Override
    public String toString() {
        return Integer.toString(offset);
    }
}
