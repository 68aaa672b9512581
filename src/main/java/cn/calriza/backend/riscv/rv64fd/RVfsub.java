/*
 * Represents one single-precision float subtract, rd = rs1 - rs2. The constructor stores the
 * operands at indices 0, 1 and 2, and toString prints them in that order after fsub.s.
 */
package cn.calriza.backend.riscv.rv64fd;

import cn.calriza.backend.operand.Register;
import cn.calriza.backend.riscv.RVInstruction;

public class RVfsub extends RVInstruction {
    public RVfsub(Register rd, Register rs1, Register rs2) {
        super(BasicType.SUB);
        addOperand(0, rd);
        addOperand(1, rs1);
        addOperand(2, rs2);
    }

    @Override
    public String toString() {
        StringBuilder fsub = new StringBuilder();
        fsub.append("fsub.s ").append(getOperand(0)).append(",").append(getOperand(1)).append(",").append(getOperand(2));
        return fsub.toString();
    }
}
