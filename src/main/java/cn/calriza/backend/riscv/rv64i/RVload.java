/*
 * Represents a load from memory at a StackOffset from a base register. The constructor stores rd,
 * the base and the offset as operands 0, 1 and 2. toString writes the load in the "rd,
 * offset(base)" layout and adds an f prefix when the destination is a real or virtual float
 * register.
 */
package cn.calriza.backend.riscv.rv64i;

import cn.calriza.backend.operand.Operand;
import cn.calriza.backend.operand.Register;
import cn.calriza.backend.operand.immediate.StackOffset;
import cn.calriza.backend.operand.register.RFregister;
import cn.calriza.backend.operand.register.VFregister;
import cn.calriza.backend.riscv.RVInstruction;
import cn.calriza.backend.riscv.variants.Length;
import cn.calriza.backend.riscv.variants.Unsigned;

public class RVload extends RVInstruction {
    /**
     * The three-argument constructor keeps these defaults: WORD length and no Unsigned suffix.
     */
    private Length length = Length.WORD;
    private Unsigned unsigned = Unsigned.BLANK;

    public RVload(Register rd, Register rs, StackOffset offset) {
        super(BasicType.LOAD);
        addOperand(0, rd);
        addOperand(1, rs);
        addOperand(2, offset);
    }

    public RVload(Register rd, Register rs, StackOffset offset, Length length, Unsigned unsigned) {
        super(BasicType.LOAD);
        addOperand(0, rd);
        addOperand(1, rs);
        addOperand(2, offset);
        this.length = length;
        this.unsigned = unsigned;
    }

    @Override
    public String toString() {
        StringBuilder load = new StringBuilder();
        Operand rd = getOperand(0);
        Operand rs = getOperand(1);
        Operand offset = getOperand(2);
        if (rd instanceof RFregister || rd instanceof VFregister) {
            // 为浮点数指令的情况
            load.append("f");
        }

        // The mnemonic is "l" plus the Length text plus the Unsigned text, after any "f" prefix.
        // The base register is printed in parentheses after the offset.
        load.append("l").append(this.length).append(this.unsigned).append(" ").append(rd).append(", ").append(offset).append("(").append(rs).append(")");
        return load.toString();
    }
}
