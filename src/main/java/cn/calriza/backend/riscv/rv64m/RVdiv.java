/*
 * Models a division whose mnemonic is "div" followed by an unsigned suffix and a word suffix, with
 * the destination and two sources as operands 0 to 2.
 */
package cn.calriza.backend.riscv.rv64m;

import cn.calriza.backend.operand.Register;
import cn.calriza.backend.riscv.RVInstruction;
import cn.calriza.backend.riscv.variants.Unsigned;
import cn.calriza.backend.riscv.variants.Word;

/**
 * div(u)(w) rd, rs1, rs2
 */
public class RVdiv extends RVInstruction{
    private Unsigned unsigned=Unsigned.BLANK;
    /**
     * The three-register constructor leaves Unsigned as BLANK and Word as WORD; only the
     * five-argument constructor replaces them.
     */
    private Word word=Word.WORD;
    // div : rs2 == 0 --> rd = -1
    // divu : rs2 == 0 --> rd = -1
    public RVdiv(Register rd, Register rs1, Register rs2) {
        super(BasicType.DIVIDE);
        addOperand(0,rd);
        addOperand(1,rs1);
        addOperand(2,rs2);
    }
    public RVdiv(Register rd, Register rs1, Register rs2,Unsigned unsigned,Word word) {
        super(BasicType.DIVIDE);
        addOperand(0,rd);
        addOperand(1,rs1);
        addOperand(2,rs2);
        this.unsigned=unsigned;
        this.word=word;
    }

    public String toString(){
        StringBuilder div=new StringBuilder();
        // Each suffix's toString text is appended directly after div with no separator, so the
        // suffixes together form a single mnemonic.
        div.append("div").append(unsigned.toString()).append(word.toString()).append(" ").append(getOperand(0)).append(", ").append(getOperand(1)).append(", ").append(getOperand(2));
        return div.toString();
    }
}
