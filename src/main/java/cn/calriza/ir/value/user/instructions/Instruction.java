/*
 * Wraps an IR User value with the IRInstructionType that says which operation it is; nameNeeded is
 * true for every result type except void, so only value-producing instructions need a name.
 */
package cn.calriza.ir.value.user.instructions;

import cn.calriza.ir.type.Type;
import cn.calriza.ir.type.types.IRTypeCategory;
import cn.calriza.ir.value.user.User;

public class Instruction extends User{

    private IRInstructionType insType;

    public Instruction(Type type, IRInstructionType insType) {
        super(type);
        this.insType = insType;
    }

    public IRInstructionType getInsType() {
        return insType;
    }

    public boolean nameNeeded(){

        return this.getType().getCategory() != IRTypeCategory.VOID;

    }

}
