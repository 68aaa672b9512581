/*
 * Scalar type identified only by its category, printed as short textual names such as i32, i1 and
 * i8*.
 */
package cn.calriza.ir.type.types;

import cn.calriza.ir.type.Type;

public class IRPrimitiveType extends Type {
    IRTypeCategory category;

    public IRPrimitiveType(IRTypeCategory category) {
        this.category = category;
    }

    @Override
    public IRTypeCategory getCategory() {
        return category;
    }

    @Override
    public String toString() {
        // Stays null for categories without a case here, such as ARRAY, FUNC and POINTER.
        String str = null;
        switch (category) {
            case INT -> str = "i32";
            case FLOAT -> str = "float";
            case VOID -> str = "void";
            case BOOL -> str = "i1";
            case STRING -> str = "i8*";
            case LABEL -> str = "label";
        }
        return str;
    }
}
