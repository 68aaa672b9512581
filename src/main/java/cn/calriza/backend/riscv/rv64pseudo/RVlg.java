/*
 * Loads a global symbol's value in two instructions, with the operand count choosing which one is
 * printed. With two operands it prints lui of the symbol's high part into rd. With three it prints
 * a load from the symbol's low part, offset from rs, the register holding the high part. The
 * symbol is always operand 1, and rs, when present, is operand 2.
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
 * lg rd, symbol <==> lui rd, %hi(symbol)
 * (f)lg rd, rs, symbol <==> (f)lw rd, %lo(symbol)(rs)
 * load a global symbol (for global_var in text or data)
 */



public class RVlg extends RVInstruction{
    private Length length=Length.WORD;
    public RVlg(Register rd,Symbol symbol){
        super(BasicType.LOAD);
        addOperand(0,rd);
        addOperand(1,symbol);
    }
    public RVlg(Register rd,Register rs,Symbol symbol){
        super(BasicType.LOAD);
        addOperand(0,rd);
        addOperand(1,symbol);
        addOperand(2, rs);
    }

    public String toString(){
        StringBuilder lg=new StringBuilder();
        Operand rd=getOperand(0);
        Operand symbol=getOperand(1);
        // Fewer than three operands means the two-argument constructor built this instruction, so
        // there is no base register.
        if(getOperandNum()<3){
            lg.append("lui ").append(rd).append(",").append("%hi(").append(((Symbol)symbol).getName()).append(")");
        }else{
            Operand rs=getOperand(2);
            // A float destination, real or virtual, adds the f prefix and gives flw.
            if(rd instanceof VFregister || rd instanceof RFregister){//value from symbol
                lg.append("f");
            }
            lg.append("lw ").append(rd).append(",").append("%lo(").append(((Symbol)symbol).getName()).append(")(").append(rs).append(")");
        }
        return lg.toString();
    }

}
