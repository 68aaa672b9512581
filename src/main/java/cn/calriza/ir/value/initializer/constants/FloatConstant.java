/*
 * Float constant whose IR name, and so its printed text, is a hexadecimal bit pattern.
 */
package cn.calriza.ir.value.initializer.constants;

import cn.calriza.ir.Instance;
import cn.calriza.ir.type.types.IRPrimitiveType;

public class FloatConstant extends Constant {
    private float floatValue;

    public FloatConstant(float floatValue) {
        super(Instance.getTypeFloat());
        this.floatValue = floatValue;
        // The float is widened to double, which is exact, then written as its 64-bit pattern: 1.0f
        // gives 0x3ff0000000000000.
        setName("0x" + Long.toHexString(Double.doubleToLongBits(floatValue)));
    }

    public float getValue() {
        return floatValue;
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
