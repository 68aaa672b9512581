/*
 * Zero-extends its one operand to int; from a bool, true becomes 1 rather than the -1 a sign
 * extension would give.
 */
package cn.calriza.ir.value.user.instructions;

import cn.calriza.ir.Instance;
import cn.calriza.ir.value.Value;

public class IRZext extends Instruction{
    public IRZext(Value operand) {
        super(Instance.getTypeInt(), IRInstructionType.ZEXT);
        addOperand(0, operand);
    }

    public Value getOp() {
        return this.getOperand(0);
    }

    @Override
    public String toString() {
        Value op = getOp();
        return this.getName() + " = zext " + op.getType() + " " + op.getName() + " to " + this.getType() + "\n";
    }
}
