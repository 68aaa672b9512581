/*
 * Pointer type wrapping the type it points to; its text form is the pointed type's text followed
 * by a star, such as i32* for i32.
 */
package cn.calriza.ir.type.types;

import cn.calriza.ir.type.Type;

public class IRPointerType extends Type {
    private Type pointedType;

    public IRPointerType(Type pointedType) {
        this.pointedType = pointedType;
    }

    public Type getPointedType() {
        return pointedType;
    }

    @Override
    public IRTypeCategory getCategory() {
        return IRTypeCategory.POINTER;
    }

    @Override
    public String toString() {
        return pointedType.toString() + "*";
    }
}
