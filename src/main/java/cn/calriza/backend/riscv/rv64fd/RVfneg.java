/*
 * Represents a single-precision float negation. The constructor stores the destination and the
 * source as operands 0 and 1, and toString prints them after fneg.s.
 */
package cn.calriza.backend.riscv.rv64fd;

import cn.calriza.backend.operand.Register;
import cn.calriza.backend.riscv.RVInstruction;

public class RVfneg extends RVInstruction {
    public RVfneg(Register rd, Register rs) {
        super(BasicType.NEG);
        addOperand(0, rd);
        addOperand(1, rs);
    }

    @Override
    public String toString() {
        StringBuilder fneg = new StringBuilder("fneg.s ");
        fneg.append(getOperand(0)).append(",").append(getOperand(1));
        return fneg.toString();
    }
}
