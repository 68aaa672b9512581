package cn.calriza.backend.riscv.rv64pseudo;

import cn.calriza.backend.operand.Immediate;
import cn.calriza.backend.operand.Operand;
import cn.calriza.backend.operand.Register;
import cn.calriza.backend.operand.immediate.FloatImmediate;
import cn.calriza.backend.riscv.RVInstruction;

/**
 * li rd, imm --> for non-float immediates
 * float immediate: rd, imm --> lui rd, %hi(intBits(imm))
 * float immediate: rd, rt, imm --> flw rd, %lo(intBits(imm))(rt)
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
        // Float values are materialized from their integer bit pattern in two steps: lui of the
        // high part, then flw of the low part relative to rt.
        if(imm instanceof FloatImmediate){
            /*
            lui rd , %hi(x)
            flw rd , %lo(x)(rt)
            x is the int bits of the float
             */
            if(getOperandNum()<3){
                li.append("lui ").append(rd).append(",").append("%hi(").append(((FloatImmediate)imm).getIntBits()).append(")");
            }else{
                Operand rt=getOperand(2);
                li.append("flw ").append(rd).append(",").append("%lo(").append(((FloatImmediate)imm).getIntBits()).append(")(").append(rt).append(")");
            }
        }else{
            // Non-float immediates ignore rt even if one was given.
            li.append("li ").append(rd).append(",").append(imm);
        }
        return li.toString();
    }

}
