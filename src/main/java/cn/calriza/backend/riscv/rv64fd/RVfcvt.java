package cn.calriza.backend.riscv.rv64fd;

import cn.calriza.backend.operand.Register;
import cn.calriza.backend.operand.register.RIregister;
import cn.calriza.backend.operand.register.VIregister;
import cn.calriza.backend.riscv.RVInstruction;

/**
 * Conversion with operand 0 as the destination and operand 1 as the source.
 */
public class RVfcvt extends RVInstruction {

    public RVfcvt(Register rd, Register rs) {
        super(BasicType.CONVERT);
        addOperand(0, rd);
        addOperand(1, rs);
    }
    @Override
    public String toString() {
        // The suffix is ".s.w" whether or not the source is an integer register, so the text does
        // not depend on the source class.
        StringBuilder fcvt = new StringBuilder("fcvt");
        if (getOperand(1) instanceof RIregister || getOperand(1) instanceof VIregister) {
            fcvt.append(".s.w ");
        } else {
            fcvt.append(".s.w ");
        }
        fcvt.append(getOperand(0)).append(",").append(getOperand(1));
        return fcvt.toString();
    }
}
