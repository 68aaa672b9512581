/*
 * Stores a register to a global symbol's address, taking rs as operand 0, the high-part register
 * rt as operand 1 and the symbol as operand 2. Only the store half, which uses the symbol's low
 * part as an offset from rt, is printed, so rt must already hold the symbol's high part.
 */
package cn.calriza.backend.riscv.rv64pseudo;

import cn.calriza.backend.operand.Operand;
import cn.calriza.backend.operand.Register;
import cn.calriza.backend.operand.Symbol;
import cn.calriza.backend.operand.register.RFregister;
import cn.calriza.backend.operand.register.VFregister;
import cn.calriza.backend.riscv.RVInstruction;
import cn.calriza.backend.riscv.variants.Length;

/**
 * (f)sg(w) rs, symbol --> lui rt, %hi(symbol); (f)sw rs, %lo(symbol)(rt)
 * rt holds the %hi part of the symbol's address
 */
public class RVsg extends RVInstruction{
    private Length length=Length.WORD;
    public RVsg(Register rs,Register rt,Symbol symbol){
        super(BasicType.STORE);
        addOperand(0,rs);
        addOperand(1,rt);
        addOperand(2,symbol);
    }
    public String toString(){
        StringBuilder sg=new StringBuilder();
        Operand rs=getOperand(0);
        Operand rt=getOperand(1);
        Operand symbol=getOperand(2);
        if(rs instanceof RFregister || rs instanceof VFregister){
            sg.append("f");
        }
        // No constructor changes length from WORD, so the width suffix is always WORD's text. A
        // float rs adds the f prefix.
        sg.append("s").append(length).append(" ").append(rs).append(", %lo(").append(((Symbol)symbol).getName()).append(")(").append(rt).append(")");
        return sg.toString();
    }

}
