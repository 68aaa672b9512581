/*
 * Getelementptr instruction that computes an element address from a base value and a list of
 * indexes. The constructor derives the result's pointer type with getPointedType before storing
 * the operands, indexes first and base last, and getPointer and toString both rely on that order.
 */
package cn.calriza.ir.value.user.instructions;

import cn.calriza.ir.Instance;
import cn.calriza.ir.type.Type;
import cn.calriza.ir.type.types.IRArrayType;
import cn.calriza.ir.type.types.IRPointerType;
import cn.calriza.ir.type.types.IRTypeCategory;
import cn.calriza.ir.value.Value;

import java.util.List;

/**
 * operands: 0..n-1 are the indexes, the last one is the pointer
 * example1: %ptr = getelementptr [100 x i32], [100 x i32]* %var, i32 3
 * example2: %ptr2 = getelementptr [10 x [10 x i32]], [10 x [10 x i32]]* %var2, i32 3, i32 2
 */
public class IRGetelementptr extends Instruction {

    public IRGetelementptr(Value pointer, List<Value> index) {
        super(Instance.getTypePointer(getPointedType(pointer, index.size())), IRInstructionType.GETELEMENTPTR);
        insert(pointer, index);
    }

    /**
     * Follows LLVM's rule that the first index steps over the pointer without changing the type
     * and each later index enters one array level: for [10 x [10 x i32]]*, two indexes give [10 x
     * i32] and three give i32. A base that is itself an array value is treated as a pointer to its
     * elements, so its first index already enters them: [10 x i32] with one index gives i32.
     * Throws if an index would have to enter a non-array.
     */
    public static Type getPointedType(Value pointer, int depth) {
        Type pointedType;
        if (pointer.getType().getCategory() == IRTypeCategory.POINTER) {
            pointedType = ((IRPointerType) (pointer.getType())).getPointedType();
            for (int i = 1; i < depth; i++) {
                if (pointedType.getCategory() != IRTypeCategory.ARRAY) {
                    throw new RuntimeException("Array needed in Getelementptr!");
                }
                pointedType = ((IRArrayType) pointedType).getDataType();
            }
        } else if (pointer.getType().getCategory() == IRTypeCategory.ARRAY) {
            pointedType = ((IRArrayType) pointer.getType()).getDataType();
            for (int i = 1; i < depth; i++) {
                if (pointedType.getCategory() != IRTypeCategory.ARRAY) {
                    throw new RuntimeException("Array needed in Getelementptr!");
                }
                pointedType = ((IRArrayType) pointedType).getDataType();
            }
        } else {
            throw new RuntimeException("Pointer needed in Getelementptr!");
        }
        return pointedType;
    }

    private void insert(Value pointer, List<Value> index) {
        int length = index.size();
        int i = 0;
        for (; i < length; i++) {
            this.addOperand(i, index.get(i));
        }

        // The base goes after all the indexes, and getPointer finds it as the last operand.
        this.addOperand(i, pointer);
    }

    public Value getPointer() {
        return getOperand(this.getOperandNum() - 1);
    }

    public Value getIndex(int position) {
        return getOperand(position);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.getName()).append(" = ").append("getelementptr ");
        Value pointer = getPointer();
        IRPointerType pointerType;
        // Mirrors getPointedType: an array-typed base is printed as if it were a pointer to its
        // element type.
        if (pointer.getType().getCategory() == IRTypeCategory.ARRAY) {
            Type pointedType = ((IRArrayType) pointer.getType()).getDataType();
            pointerType = Instance.getTypePointer(pointedType);
        } else {
            pointerType = (IRPointerType) pointer.getType();
        }
        Type pointedType = pointerType.getPointedType();

        sb.append(pointedType).append(", ");
        sb.append(pointedType).append("* ").append(pointer.getName()).append(", ");
        // Every operand except the last is an index.
        int size = this.getOperandNum() - 1;
        for (int i = 0; i < size; i++) {
            Value index = getOperand(i);
            sb.append(index.getType()).append(" ").append(index.getName());
            if (i != size - 1) {
                sb.append(", ");
            }
        }

        sb.append("\n");
        return sb.toString();
    }
}
