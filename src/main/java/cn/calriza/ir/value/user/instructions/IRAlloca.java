/*
 * Alloca instruction whose value is a pointer to the allocated type; it also carries an
 * initializer value.
 */
package cn.calriza.ir.value.user.instructions;

import cn.calriza.ir.Instance;
import cn.calriza.ir.type.Type;
import cn.calriza.ir.type.types.IRPointerType;
import cn.calriza.ir.value.Value;

public class IRAlloca extends Instruction {

    /**
     * Kept as a plain field, not an operand, so it is not entered in any use list, and toString
     * does not print it.
     */
    Value initializer;

    public IRAlloca(Type type, Value initializer) {
        super(Instance.getTypePointer(type), IRInstructionType.ALLOCA);
        this.initializer = initializer;
    }

    public Value getInitializer() {
        return initializer;
    }

    public Type getPointedType() {
        // The cast holds because the constructor always wraps the type in a pointer type.
        IRPointerType pointerType = (IRPointerType) this.getType();
        return pointerType.getPointedType();
    }

    @Override
    public String toString() {
        return this.getName() + " = alloca " + getPointedType() + "\n";
    }
}
