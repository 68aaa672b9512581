/*
 * Models a remainder printed as rem plus an unsigned suffix and a word suffix, with the
 * destination and two sources as operands 0 to 2. The three-register constructor keeps the default
 * suffix values, BLANK and WORD.
 */
package cn.calriza.backend.riscv.rv64m;

import cn.calriza.backend.operand.Register;
import cn.calriza.backend.riscv.RVInstruction;
import cn.calriza.backend.riscv.variants.Unsigned;
import cn.calriza.backend.riscv.variants.Word;

/**
 * rem(u)(w) rd,rs1,rs2
 */
public class RVrem extends RVInstruction{
    private Unsigned unsigned=Unsigned.BLANK;
    private Word word=Word.WORD;
    // rs2 == 0 --> rd=rs1
    public RVrem(Register rd, Register rs1, Register rs2, Unsigned unsigned, Word word) {
        // It is tagged with the DIVIDE basic type, the same category RVdiv uses.
        super(BasicType.DIVIDE);
        addOperand(0,rd);
        addOperand(1,rs1);
        addOperand(2,rs2);
        this.unsigned=unsigned;
        this.word=word;
    }
    public RVrem(Register rd, Register rs1, Register rs2) {
        super(BasicType.DIVIDE);
        addOperand(0,rd);
        addOperand(1,rs1);
        addOperand(2,rs2);
    }

    public String toString(){
        StringBuilder rem=new StringBuilder();
        // Operands are separated by bare commas, whereas RVdiv adds a space after each comma.
        rem.append("rem").append(unsigned.toString()).append(word.toString()).append(" ").
                append(getOperand(0)).append(",").append(getOperand(1)).append(",").append(getOperand(2));
        return rem.toString();
    }
}
