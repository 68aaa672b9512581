/*
 * Represents an integer add, in either register-register or register-immediate form. Both
 * constructors store rd and the two sources as operands 0 to 2 and record whether an Immediate is
 * among the sources. toString builds the mnemonic from "add", the Imm suffix and the Word suffix,
 * and always prints the immediate as the last operand.
 */
package cn.calriza.backend.riscv.rv64i;

import cn.calriza.backend.operand.Immediate;
import cn.calriza.backend.operand.Operand;
import cn.calriza.backend.operand.Register;
import cn.calriza.backend.riscv.RVInstruction;
import cn.calriza.backend.riscv.variants.Imm;
import cn.calriza.backend.riscv.variants.Word;

public class RVadd extends RVInstruction {

    /**
     * This is set to IMMEDIATE when either source is an Immediate, otherwise to BLANK. Its text is
     * appended to "add" to select the immediate form.
     */
    private Imm imm;
    /**
     * The three-argument constructor keeps BLANK, so its printed mnemonic carries no Word suffix.
     */
    private Word word = Word.BLANK;

    public RVadd(Register rd, Operand op1, Operand op2) {
        super(BasicType.ADD);
        addOperand(0, rd);
        addOperand(1, op1);
        addOperand(2, op2);
        if (op1 instanceof Immediate || op2 instanceof Immediate) {
            this.imm = Imm.IMMEDIATE;
        } else {
            this.imm = Imm.BLANK;
        }
    }


    public RVadd(Register rd, Operand op1, Operand op2, Word word) {
        super(BasicType.ADD);
        addOperand(0, rd);
        addOperand(1, op1);
        addOperand(2, op2);
        if (op1 instanceof Immediate || op2 instanceof Immediate) {
            this.imm = Imm.IMMEDIATE;
        } else {
            this.imm = Imm.BLANK;
        }
        this.word = word;
    }

    @Override
    public String toString() {
        StringBuilder add = new StringBuilder();
        Operand rd = getOperand(0);
        Operand op1 = getOperand(1);
        Operand op2 = getOperand(2);
        // When the immediate is the first source, the two sources are swapped on output so that
        // the immediate comes last. For example, RVadd(rd, 4, r1) prints rd,r1,4.
        if (op1 instanceof Immediate) {
            add.append("add").append(this.imm.toString()).append(word.toString()).append(" ").append(rd).append(",").append(op2).append(",").append(op1);
        } else if (op2 instanceof Immediate) {
            add.append("add").append(this.imm.toString()).append(word.toString()).append(" ").append(rd).append(",").append(op1).append(",").append(op2);
        } else {
            add.append("add").append(this.imm.toString()).append(word.toString()).append(" ").append(rd).append(",").append(op1).append(",").append(op2);
        }
        return add.toString();
    }
}
