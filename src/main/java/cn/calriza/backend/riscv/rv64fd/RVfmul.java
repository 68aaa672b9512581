/*
 * Represents one single-precision float multiply. The constructor stores the destination and the
 * two factors as operands 0, 1 and 2, and toString prints them in that order after fmul.s.
 */
package cn.calriza.backend.riscv.rv64fd;

import cn.calriza.backend.operand.Register;
import cn.calriza.backend.riscv.RVInstruction;

public class RVfmul extends RVInstruction {
    public RVfmul(Register rd, Register rs1, Register rs2) {
        super(BasicType.MULTIPLY);
        addOperand(0, rd);
        addOperand(1, rs1);
        addOperand(2, rs2);
    }

    @Override
    public String toString() {
        StringBuilder fmul = new StringBuilder();
        fmul.append("fmul.s ").append(getOperand(0)).append(",").append(getOperand(1)).append(",").append(getOperand(2));
        return fmul.toString();
    }
}
