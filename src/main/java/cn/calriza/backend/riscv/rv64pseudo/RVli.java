package cn.calriza.backend.riscv.rv64pseudo;

import cn.calriza.backend.operand.Immediate;
import cn.calriza.backend.operand.Operand;
import cn.calriza.backend.operand.Register;
import cn.calriza.backend.operand.immediate.FloatImmediate;
import cn.calriza.backend.riscv.RVInstruction;

/**
 * li rd, imm --> for non-float immediates
 * float immediate: rd, imm --> li rd, intBits(imm)
 * float immediate: rd, rt, imm --> fmv.w.x rd, rt
 */
public class RVli extends RVInstruction{
    public RVli(Register rd, Immediate imm){
        super(BasicType.LOAD);
        addOperand(0,rd);
        addOperand(1,imm);
    }
    /**
     * rt is stored as operand 2 so operand 1 stays the immediate in both forms, matching the count
     * check in toString.
     */
    public RVli(Register rd, Register rt, Immediate imm){
        super(BasicType.LOAD);
        addOperand(0,rd);
        addOperand(1,imm);
        addOperand(2,rt);
    }

    public String toString(){
        StringBuilder li=new StringBuilder();
        Operand rd=getOperand(0);
        Operand imm=getOperand(1);
        // Float values are materialized from their integer bit pattern in two steps: li of the
        // bits into rt, then fmv.w.x moving them over to rd.
        if(imm instanceof FloatImmediate){
            /*
            li rt , x
            fmv.w.x rd , rt
            x is the int bits of the float
             */
            if(getOperandNum()<3){
                li.append("li ").append(rd).append(",").append(((FloatImmediate)imm).getIntBits());
            }else{
                Operand rt=getOperand(2);
                li.append("fmv.w.x ").append(rd).append(",").append(rt);
            }
        }else{
            // Non-float immediates ignore rt even if one was given.
            li.append("li ").append(rd).append(",").append(imm);
        }
        return li.toString();
    }

}
