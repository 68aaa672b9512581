/*
 * Signed int-to-float conversion with one operand, producing float; the source is read as signed,
 * so -3 becomes -3.0.
 */
package cn.calriza.ir.value.user.instructions;

import cn.calriza.ir.Instance;
import cn.calriza.ir.value.Value;

public class IRSitofp extends Instruction{
    public IRSitofp(Value operand) {
        super(Instance.getTypeFloat(), IRInstructionType.SITOFP);
        addOperand(0, operand);
    }

    public Value getOp() {
        return this.getOperand(0);
    }

    @Override
    public String toString() {
        Value op = getOp();
        return this.getName() + " = sitofp " + op.getType() + " " + op.getName() + " to " + this.getType() + "\n";
    }
}
