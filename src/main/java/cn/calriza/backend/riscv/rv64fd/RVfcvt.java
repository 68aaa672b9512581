/*
 * Represents a conversion between a single-precision float and a 32-bit integer. The constructor
 * stores the destination and the source as operands 0 and 1. toString picks the direction from the
 * class of the source register alone.
 */
package cn.calriza.backend.riscv.rv64fd;

import cn.calriza.backend.operand.Register;
import cn.calriza.backend.operand.register.RIregister;
import cn.calriza.backend.operand.register.VIregister;
import cn.calriza.backend.riscv.RVInstruction;

public class RVfcvt extends RVInstruction {

    public RVfcvt(Register rd, Register rs) {
        super(BasicType.CONVERT);
        addOperand(0, rd);
        addOperand(1, rs);
    }
    @Override
    public String toString() {
        // An integer source converts to float; a float source converts to int, truncating as C
        // does.
        StringBuilder fcvt = new StringBuilder("fcvt");
        // Only the source decides the direction, and the destination is not checked. A real or
        // virtual integer source prints "fcvt.s.w rd,rs". Any other source prints "fcvt.w.s
        // rd,rs,rtz".
        if (getOperand(1) instanceof RIregister || getOperand(1) instanceof VIregister) {
            fcvt.append(".s.w ").append(getOperand(0)).append(",").append(getOperand(1));
        } else {
            fcvt.append(".w.s ").append(getOperand(0)).append(",").append(getOperand(1)).append(",rtz");
        }
        return fcvt.toString();
    }
}
