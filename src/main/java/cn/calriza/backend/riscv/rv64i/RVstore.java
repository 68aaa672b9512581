/*
 * Models a store that writes a register to memory at an offset from a base register. It keeps the
 * value register, base register and stack offset as operands 0, 1 and 2, and toString renders them
 * as assembly text. The width suffix comes from a Length field that defaults to WORD. The "fs" or
 * "s" prefix depends on whether the stored register is a float register.
 */
package cn.calriza.backend.riscv.rv64i;

import cn.calriza.backend.operand.Operand;
import cn.calriza.backend.operand.Register;
import cn.calriza.backend.operand.immediate.StackOffset;
import cn.calriza.backend.operand.register.RFregister;
import cn.calriza.backend.operand.register.VFregister;
import cn.calriza.backend.riscv.RVInstruction;
import cn.calriza.backend.riscv.variants.Length;

/**
 * (f)s(length) case stackOffset: (f)s(length) rs1, offset(rs2)
 */
public class RVstore extends RVInstruction{
    /**
     * op0 --> rs1, the register we want to store, which can be float position
     * op1 --> rs2
     * op2 --> stackOffset
     */
    private Length length=Length.WORD;
    public RVstore(Register rs1,Register rs2,StackOffset offset){
        super(BasicType.STORE);
        addOperand(0,rs1);
        addOperand(1,rs2);
        addOperand(2,offset);
    }

    public RVstore(Register rs1,Register rs2,StackOffset offset,Length length){
        super(BasicType.STORE);
        addOperand(0,rs1);
        addOperand(1,rs2);
        addOperand(2,offset);
        this.length=length;
    }

    public String toString(){
        StringBuffer store=new StringBuffer();
        Operand rs1=getOperand(0);
        Operand rs2=getOperand(1);
        Operand offset=getOperand(2);
        // Either a real or a virtual float register selects the float store, so the prefix is the
        // same before and after registers are assigned.
        if(rs1 instanceof RFregister|| rs1 instanceof VFregister){
            store.append("fs");
        }else{
            store.append("s");
        }
        store.append(length).append(" ").append(rs1.toString()).append(",");
        // A null offset stops the text at the comma and prints a notice to standard output instead
        // of throwing.
        if(offset!=null) store.append(offset).append("(").append(rs2).append(")");
        else System.out.println("Other condition in store");
        return store.toString();
    }

}
