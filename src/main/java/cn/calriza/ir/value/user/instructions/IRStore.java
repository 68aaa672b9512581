/*
 * Store instruction that writes operand 1 to the address held in operand 0 and produces no value.
 */
package cn.calriza.ir.value.user.instructions;

import cn.calriza.ir.Instance;
import cn.calriza.ir.value.Value;

/**
 * store i32 3, i32* %ptr
 */
public class IRStore extends Instruction{
    public IRStore(Value address, Value operand) {
        super(Instance.getTypeVoid(), IRInstructionType.STORE);
        addOperand(0, address);
        addOperand(1, operand);
    }

    public Value getAddress() {
        return getOperand(0);
    }

    public Value getOp() {
        return getOperand(1);
    }

    @Override
    public String toString() {
        Value address = getAddress();
        Value op = getOp();
        // LLVM lists the stored value before the address, the reverse of the operand order.
        return "store " + op.getType() + " " + op.getName() + ", " + address.getType() + " " + address.getName() + "\n";
    }
}
