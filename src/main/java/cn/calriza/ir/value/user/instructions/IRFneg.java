/*
 * Float negation with one operand; the result keeps the operand's type, and fneg flips the sign,
 * so 0.0 becomes -0.0.
 */
package cn.calriza.ir.value.user.instructions;

import cn.calriza.ir.value.Value;

public class IRFneg extends Instruction{
    public IRFneg(Value operand) {
        super(operand.getType(), IRInstructionType.FLOATNEG);
        addOperand(0, operand);
    }

    public Value getOp() {
        return this.getOperand(0);
    }

    @Override
    public String toString() {
        return this.getName() + " = fneg " + this.getType() + " " + this.getOp().getName() + "\n";
    }
}
