/*
 * Represents one single-precision float divide. The constructor stores the destination, the
 * dividend and the divisor as operands 0, 1 and 2, and toString prints them in that order after
 * fdiv.s.
 */
package cn.calriza.backend.riscv.rv64fd;

import cn.calriza.backend.operand.Register;
import cn.calriza.backend.riscv.RVInstruction;

public class RVfdiv extends RVInstruction {

    public RVfdiv(Register rd, Register rs1, Register rs2) {
        super(BasicType.DIVIDE);
        addOperand(0, rd);
        addOperand(1, rs1);
        addOperand(2, rs2);
    }

    @Override
    public String toString() {
        StringBuilder fdiv = new StringBuilder();
        fdiv.append("fdiv.s ").append(getOperand(0)).append(",").append(getOperand(1)).append(",").append(getOperand(2));
        return fdiv.toString();
    }
}
