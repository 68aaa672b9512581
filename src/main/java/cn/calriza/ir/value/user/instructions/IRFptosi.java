/*
 * Float-to-int conversion with the float as its only operand, producing int; fptosi truncates
 * toward zero, so 2.9 gives 2 and -2.9 gives -2.
 */
package cn.calriza.ir.value.user.instructions;

import cn.calriza.ir.Instance;
import cn.calriza.ir.value.Value;

public class IRFptosi extends Instruction{
    public IRFptosi(Value operand) {
        super(Instance.getTypeInt(), IRInstructionType.FPTOSI);
        addOperand(0, operand);
    }

    public Value getOp() {
        return this.getOperand(0);
    }

    @Override
    public String toString() {
        return this.getName() + " = fptosi " + this.getOp().getType() + " " + this.getOp().getName() + " to " + this.getType() + "\n";
    }
}
