package cn.calriza.backend.riscv.rv64pseudo;

import cn.calriza.backend.operand.symbol.Label;
import cn.calriza.backend.riscv.RVInstruction;
import cn.calriza.ir.type.Type;

import java.util.List;

/**
 * call label(argument types)
 */
public class RVcall extends RVInstruction{
    /**
     * Argument types are only used for printing; an empty list prints "()".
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
        call.append("call ").append(((Label)getOperand(0)).getName().substring(1)).append("(");
        for(int i=0;i<types.size();i++){
            // Each type's category name is lowercased and joined with ", ".
            call.append(types.get(i).getCategory().toString().toLowerCase());
            if(i!=types.size()-1) call.append(", ");
        }
        call.append(")");
        return call.toString();
    }

}
