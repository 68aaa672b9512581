package cn.calriza.ir.value.initializer.constants;

import cn.calriza.ir.Instance;
import cn.calriza.ir.type.types.IRPrimitiveType;

/**
 * Constant of the string type; toString yields the raw literal with no quoting or escaping added.
 */
public class StringLiteral extends Constant {
    private String value;

    public StringLiteral(String literal) {
        super(Instance.getTypeString());
        value = literal;
    }

    public String getValue() {
        return value;
    }

    @Override
    public IRPrimitiveType getType() {
        return (IRPrimitiveType) super.getType();
    }

    @Override
    public String toString() {
        return value;
    }
}
