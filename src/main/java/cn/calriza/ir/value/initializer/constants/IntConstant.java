/*
 * Int constant whose IR name, and so its printed text, is its decimal value.
 */
package cn.calriza.ir.value.initializer.constants;

import cn.calriza.ir.Instance;
import cn.calriza.ir.type.types.IRPrimitiveType;

public class IntConstant extends Constant {
    private int intValue;

    public IntConstant(int intValue) {
        super(Instance.getTypeInt());
        this.intValue = intValue;
        // Decimal text with a minus sign for negatives, so -5 is named -5.
        setName(Integer.toString(this.intValue));
    }

    public int getValue() {
        return intValue;
    }

    @Override
    public IRPrimitiveType getType() {
        return (IRPrimitiveType) super.getType();
    }

    @Override
    public String toString() {
        return this.getName();
    }
}
