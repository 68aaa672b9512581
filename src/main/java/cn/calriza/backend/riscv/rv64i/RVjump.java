/*
 * Represents an unconditional jump in one of three forms, chosen by which constructor is used. A j
 * form has only a Label operand. A jal form has rd plus an Immediate. A jalr form has rd, rs1 and
 * an Immediate. toString checks the stored JumpType and prints the matching layout.
 */
package cn.calriza.backend.riscv.rv64i;

import cn.calriza.backend.operand.Immediate;
import cn.calriza.backend.operand.Operand;
import cn.calriza.backend.operand.Register;
import cn.calriza.backend.operand.symbol.Label;
import cn.calriza.backend.riscv.RVInstruction;

public class RVjump extends RVInstruction {

    /**
     * The constant names are printed directly as the mnemonic.
     */
    public enum JumpType{
        j,jal,jalr;//jalr rd,rs1,imm
    }

    private JumpType jumpType;

    /**
     * This is kept outside the operand list and set only by the jal and jalr constructors. The j
     * form leaves it null, and toString does not read it for that form.
     */
    private Immediate imm;

    public RVjump(Label label) {
        super(BasicType.JUMP);
        addOperand(0, label);
        this.jumpType = JumpType.j;
    }

    public RVjump(Register rd, Immediate imm) {
        super(BasicType.JUMP);
        addOperand(0, rd);
        this.imm = imm;
        this.jumpType = JumpType.jal;
    }

    public RVjump(Register rd, Register rs1, Immediate imm) {
        super(BasicType.JUMP);
        addOperand(0, rd);
        addOperand(1,rs1);
        this.imm = imm;
        this.jumpType = JumpType.jalr;
    }

    @Override
    public String toString() {
        StringBuilder jump = new StringBuilder(this.jumpType.toString());
        // The j form prints the label through getName rather than toString. The final else covers
        // jalr, which prints "jalr rd,rs1,imm".
        if (this.jumpType == JumpType.j) {
            Operand label = getOperand(0);
            jump.append(" ").append(((Label)label).getName());
        } else if (this.jumpType == JumpType.jal) {
            Operand rd = getOperand(0);
            jump.append(" ").append(rd).append(",").append(imm.toString());
        } else {
            Operand rd = getOperand(0);
            Operand rs1 = getOperand(1);
            jump.append(" ").append(rd).append(",").append(rs1).append(",").append(imm.toString());
        }
        return jump.toString();
    }
}
