/*
 * A module-level variable whose value type is a pointer to the declared type, carrying a const
 * flag and an initializer, and printing as one definition line of name, dso_local, constant or
 * global, the stored type and its initializer.
 */
package cn.calriza.ir.value;

import cn.calriza.ir.Instance;
import cn.calriza.ir.type.Type;
import cn.calriza.ir.type.types.IRPointerType;
import cn.calriza.ir.type.types.IRTypeCategory;
import cn.calriza.ir.value.initializer.Initializer;

public class GlobalVariable extends Value {
    private boolean constQualifier;
    private Initializer initializer;

    public GlobalVariable(boolean constQualifier, Type type, String name, Initializer initializer) {
        super(Instance.getTypePointer(type), name);
        this.constQualifier = constQualifier;
        // A missing initializer is replaced with Instance.getZeroConstant for the declared type,
        // so callers may pass null for zero-initialised globals.
        if (initializer == null)
            this.initializer = Instance.getZeroConstant(type);
        else
            this.initializer = initializer;
    }

    public boolean isConstQualifier() {
        return constQualifier;
    }

    public Initializer getInitializer() {
        return initializer;
    }

    public void setConstQualifier(boolean constQualifier) {
        this.constQualifier = constQualifier;
    }

    @Override
    public IRPointerType getType() {
        return (IRPointerType) super.getType();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.getName()).append(" = dso_local");
        if (constQualifier) {
            sb.append(" constant ");
        } else {
            sb.append(" global ");
        }
        // Prints the type behind the pointer, not the pointer type: a non-constant i32 global
        // prints as its name, = dso_local global i32, then its initializer; the null branches
        // print zeroinitializer instead.
        Type pointedType = this.getType().getPointedType();
        IRTypeCategory category = pointedType.getCategory();
        if (category == IRTypeCategory.ARRAY) {
            if (initializer != null) {
                sb.append(pointedType).append(" ").append(initializer);
            } else {
                sb.append(pointedType).append(" zeroinitializer");
            }
        } else {
            sb.append(pointedType).append( " ");
            if (initializer != null) {
                sb.append(initializer);
            } else {
                sb.append("zeroinitializer");
            }
        }
        sb.append("\n");
        return sb.toString();
    }
}
