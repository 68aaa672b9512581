package cn.calriza.backend.riscv.rv64pseudo;

import cn.calriza.backend.operand.symbol.Label;
import cn.calriza.backend.riscv.RVInstruction;
import cn.calriza.ir.type.Type;

import java.util.List;

/**
 * call label
 */
public class RVcall extends RVInstruction{
    /**
     * Argument types of the callee; the assembly names only the label.
     */
    List<Type> types;
    public RVcall(Label label,List<Type> types) {
        super(BasicType.JUMP);
        addOperand(0,label);
        this.types=types;
    }
    public String toString(){
        StringBuilder call=new StringBuilder();
        // The label's name starts with one prefix character that is dropped; a name shorter than
        // one character would throw.
        call.append("call ").append(((Label)getOperand(0)).getName().substring(1));
        return call.toString();
    }

}
