/*
 * Represents sign extension of the low 32 bits of operand 1 into operand 0. toString prints it as
 * "sext.w rd,rs".
 */
package cn.calriza.backend.riscv.rv64i;

import cn.calriza.backend.operand.Register;
import cn.calriza.backend.riscv.RVInstruction;

public class RVsext extends RVInstruction {

    public RVsext(Register rd, Register rs) {
        super(BasicType.SEXT);
        addOperand(0, rd);
        addOperand(1, rs);
    }

    @Override
    public String toString() {
        return "sext.w " + getOperand(0) + "," + getOperand(1);
    }
}
