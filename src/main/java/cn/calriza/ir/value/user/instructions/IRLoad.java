/*
 * Load instruction whose result type is the type its address operand points to.
 */
package cn.calriza.ir.value.user.instructions;

import cn.calriza.ir.type.types.IRPointerType;
import cn.calriza.ir.value.Value;

/**
 * %s = load i32, i32* %p
 */
public class IRLoad extends Instruction {

    public IRLoad(Value address) {
        // The address must already have a pointer type; otherwise this cast throws
        // ClassCastException before the instruction is built.
        super(((IRPointerType) address.getType()).getPointedType(), IRInstructionType.LOAD);
        addOperand(0, address);
    }

    public Value getAddress() {
        return this.getOperand(0);
    }

    @Override
    public String toString() {
        Value address = getAddress();
        IRPointerType pointerType = (IRPointerType) address.getType();
        return this.getName() + " = load " + pointerType.getPointedType() + ", " + pointerType + " "  + address.getName() + "\n";
    }
}
