/*
 * Models a bitwise exclusive-or whose second source is a register or an immediate, as chosen by
 * the constructor and stored as operand 2.
 */
package cn.calriza.backend.riscv.rv64i;

import cn.calriza.backend.operand.Immediate;
import cn.calriza.backend.operand.Register;
import cn.calriza.backend.riscv.RVInstruction;

public class RVxor extends RVInstruction{

    public RVxor(Register rd, Register rs1, Register rs2) {
        super(BasicType.LOGICAL);
        addOperand(0,rd);
        addOperand(1,rs1);
        addOperand(2,rs2);
    }
    public RVxor(Register rd, Register rs1, Immediate imm) {
        super(BasicType.LOGICAL);
        addOperand(0,rd);
        addOperand(1,rs1);
        addOperand(2,imm);
    }

    /**
     * xor rd, rs1, rs2 or xori rd, rs1, imm
     */
    public String toString(){
        // The mnemonic follows the runtime type of operand 2: an Immediate gives xori and a
        // register gives xor.
        String op = getOperand(2) instanceof Immediate ? "xori " : "xor ";
        return op + getOperand(0) + ", " + getOperand(1) + ", " + getOperand(2);
    }
}
