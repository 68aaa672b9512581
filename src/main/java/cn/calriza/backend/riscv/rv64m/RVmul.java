/*
 * Models a multiply that prints either a low-part form, mul plus a Word suffix, or a high-part
 * form, mul plus the h, hu or hsu suffix from MulNumType. The high flag, set only by the
 * constructor that takes a MulNumType, decides which form toString prints.
 */
package cn.calriza.backend.riscv.rv64m;

import cn.calriza.backend.operand.Register;
import cn.calriza.backend.riscv.RVInstruction;
import cn.calriza.backend.riscv.variants.Word;

/**
 * mul(w) rd,rs1,rs2 or mul(h/hu/hsu) rd,rs1,rs2
 */

public class RVmul extends RVInstruction{

    public enum MulNumType{
        h,
        hu,
        hsu;
    }
    private boolean high=false;
    private Word word = Word.WORD;
    private MulNumType mulNumType;

    public RVmul(Register rd, Register rs1, Register rs2) {
        super(BasicType.MULTIPLY);
        addOperand(0,rd);
        addOperand(1,rs1);
        addOperand(2,rs2);
    }

    public RVmul(Register rd, Register rs1, Register rs2,Word word) {
        super(BasicType.MULTIPLY);
        addOperand(0,rd);
        addOperand(1,rs1);
        addOperand(2,rs2);
        this.word=word;
    }

    // high-part multiply
    public RVmul(BasicType type, Register rd, Register rs1, Register rs2,MulNumType mulNumType) {
        // Unlike the other constructors, this one takes its BasicType from the caller instead of
        // fixing it to MULTIPLY.
        super(type);
        addOperand(0,rd);
        addOperand(1,rs1);
        addOperand(2,rs2);
        this.high=true;
        this.mulNumType=mulNumType;
    }
    public String toString(){
        // The high form ignores the Word suffix. mulNumType is non-null here because the only
        // constructor that sets high also sets it.
        if(high) return "mul"+mulNumType.toString()+" "+getOperand(0)+","+getOperand(1)+","+getOperand(2);
        return "mul"+word.toString()+" "+getOperand(0)+","+getOperand(1)+","+getOperand(2);
    }
}
