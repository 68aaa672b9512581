/*
 * Represents a single-precision float comparison whose result goes into an integer destination.
 * The constructor stores rd, rs1 and rs2 as operands 0 to 2 and turns the IR comparison kind into
 * an enum constant. toString prints that constant's name as the mnemonic stem, followed by .s and
 * the three operands.
 */
package cn.calriza.backend.riscv.rv64fd;

import cn.calriza.backend.operand.Register;
import cn.calriza.backend.riscv.RVInstruction;
import cn.calriza.ir.value.user.instructions.IRInstructionType;

public class RVfcmp extends RVInstruction {
    /**
     * The constant names are printed as they stand, so each name must match the mnemonic stem
     * exactly.
     */
    enum FCmpType{
        feq, fne, fge, fgt, fle, flt;
    }
    private FCmpType fCmpType;

    public RVfcmp(Register rd, Register rs1, Register rs2, IRInstructionType irType) {
        super(BasicType.COMPARE);
        addOperand(0, rd);
        addOperand(1, rs1);
        addOperand(2, rs2);
        // Only the six float comparison kinds are handled here. For example, FLOATLE becomes fle,
        // and toString then prints "fle.s rd,rs1,rs2".
        switch (irType) {
            case FLOATGE -> this.fCmpType = FCmpType.fge;
            case FLOATLT -> this.fCmpType = FCmpType.flt;
            case FLOATEQ -> this.fCmpType = FCmpType.feq;
            case FLOATNE -> this.fCmpType = FCmpType.fne;
            case FLOATGT -> this.fCmpType = FCmpType.fgt;
            case FLOATLE -> this.fCmpType = FCmpType.fle;
        }
    }

    @Override
    public String toString() {
        StringBuilder fcmp = new StringBuilder();
        fcmp.append(this.fCmpType).append(".s ").append(getOperand(0)).append(",").append(getOperand(1)).append(",").append(getOperand(2));
        return fcmp.toString();
    }
}
