/*
 * Models an IR call whose own type is the callee's return type and whose operands are the
 * arguments in order. toString prints the LLVM-style line and adds the name prefix only when
 * nameNeeded allows it.
 */
package cn.calriza.ir.value.user.instructions;

import cn.calriza.ir.value.Function;
import cn.calriza.ir.value.Value;

import java.util.List;

/**
 * %5 = call i32 @f(i32 %3, i32 2)
 * operands: 0..n-1 are the arguments
 */
public class IRCall extends Instruction {
    private final Function func;

    public IRCall(Function func, List<Value> args) {
        super(func.getType().getReturnType(), IRInstructionType.CALL);
        this.func = func;
        addOperands(args);
    }

    public Function getFunc() {
        return func;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (nameNeeded()) {
            sb.append(this.getName()).append(" = ");
        }
        sb.append("call ").append(this.getType()).append(" ").append(func.getName()).append("(");
        for (int i = 0, size = this.getOperandNum(); i < size; i++) {
            Value arg = this.getOperand(i);
            sb.append(arg.getType()).append(" ").append(arg.getName());
            // The separator goes only between arguments, so a call with no arguments prints as
            // f().
            if (i != size - 1) {
                sb.append(", ");
            }
        }
        sb.append(")\n");
        return sb.toString();
    }
}
