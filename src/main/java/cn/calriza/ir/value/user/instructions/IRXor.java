/*
 * Logical negation of a bool: xor with true turns 1 into 0 and 0 into 1, and the result is a bool.
 */
package cn.calriza.ir.value.user.instructions;

import cn.calriza.ir.Instance;
import cn.calriza.ir.value.Value;

/**
 * %or = xor i1 %origin, true
 */
public class IRXor extends Instruction{

    public IRXor(Value operand) {
        super(Instance.getTypeBool(), IRInstructionType.XOR);
        addOperand(operand);
    }

    @Override
    public String toString() {
        return this.getName() + " = xor i1 " + this.getOperand(0).getName() + ", true\n";
    }
}
