/*
 * Represents one single-precision float add. The constructor stores the destination and the two
 * sources as operands 0, 1 and 2, and toString prints them in that order after fadd.s.
 */
package cn.calriza.backend.riscv.rv64fd;

import cn.calriza.backend.operand.Register;
import cn.calriza.backend.riscv.RVInstruction;

public class RVfadd extends RVInstruction {

    public RVfadd(Register rd, Register rs1, Register rs2) {
        super(BasicType.ADD);
        addOperand(0, rd);
        addOperand(1, rs1);
        addOperand(2, rs2);
    }
    @Override
    public String toString() {
        StringBuilder fadd = new StringBuilder();
        fadd.append("fadd.s ").append(getOperand(0)).append(",").append(getOperand(1)).append(",").append(getOperand(2));
        return fadd.toString();
    }
}
