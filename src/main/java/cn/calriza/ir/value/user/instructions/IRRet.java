/*
 * Return instruction with exactly one operand; a value of void type makes it print as ret void.
 */
package cn.calriza.ir.value.user.instructions;

import cn.calriza.ir.Instance;
import cn.calriza.ir.type.types.IRTypeCategory;
import cn.calriza.ir.value.Value;

/**
 * ret void
 * ret i32 retvalue
 */
public class IRRet extends Instruction{
    public IRRet(Value rtnValue) {
        super(Instance.getTypeVoid(), IRInstructionType.RET);
        // Added even for a void return, so getRtn can read position 0 in both forms.
        addOperand(rtnValue);
    }

    public Value getRtn() {
        return this.getOperand(0);
    }

    @Override
    public String toString() {
        Value rtnValue = this.getRtn();
        if (rtnValue.getType().getCategory() == IRTypeCategory.VOID) {
            return "ret void\n";
        } else {
            return "ret " + rtnValue.getType() + " " + rtnValue.getName() + "\n";
        }
    }
}
