/*
 * Models a register-to-register copy that prints fmv.s when both registers are float and mv
 * otherwise. It is tagged with the ADD basic type.
 */
package cn.calriza.backend.riscv.rv64pseudo;

import cn.calriza.backend.operand.Operand;
import cn.calriza.backend.operand.Register;
import cn.calriza.backend.operand.register.RFregister;
import cn.calriza.backend.operand.register.VFregister;
import cn.calriza.backend.riscv.RVInstruction;

/**
 * (f)mv rd rs
 */
public class RVmv extends RVInstruction{
    public RVmv(Register rd,Register rs){
        super(BasicType.ADD);
        addOperand(0,rd);
        addOperand(1,rs);
    }
    public String toString(){
        StringBuilder mv=new StringBuilder();
        Operand rd=getOperand(0);
        Operand rs=getOperand(1);
        // Both sides must be float, real or virtual; a pair mixing an integer and a float register
        // falls through to the plain mv branch.
        if((rd instanceof RFregister || rd instanceof VFregister)&&(rs instanceof RFregister || rs instanceof VFregister)){
            mv.append("fmv.s ").append(rd).append(",").append(rs);
        }else{
            mv.append("mv ").append(rd).append(",").append(rs);
        }
        return mv.toString();
    }

}
