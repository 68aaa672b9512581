/*
 * Models a three-register subtraction that always prints the word-sized form subw, with the
 * destination and the two sources as operands 0, 1 and 2.
 */
package cn.calriza.backend.riscv.rv64i;

import cn.calriza.backend.operand.Register;
import cn.calriza.backend.riscv.RVInstruction;

/**
 * subw rd, rs1, rs2
 */
public class RVsub extends RVInstruction{
    /**
     * op0-->the result Register
     * op1-->rs1
     * op2-->rs2
     */
    public RVsub(Register rd, Register rs1, Register rs2) {
        super(RVInstruction.BasicType.SUB);
        addOperand(0,rd);
        addOperand(1,rs1);
        addOperand(2,rs2);
    }

    public String toString(){
        return "subw "+getOperand(0).toString()+", "+getOperand(1).toString()+", "+getOperand(2).toString();
    }
}
