/*
 * Abstract base for scalar constants; it converts between the int and float forms and tests for
 * the shared zero constant.
 */
package cn.calriza.ir.value.initializer.constants;

import cn.calriza.ir.Instance;
import cn.calriza.ir.type.Type;
import cn.calriza.ir.value.initializer.Initializer;

public abstract class Constant extends Initializer {

    public Constant(Type type) {
        super(type);
    }

    /**
     * An IntConstant becomes a FloatConstant of the same value; any other constant is cast to
     * FloatConstant and truncated toward zero, so 3.7 gives 3 and -3.7 gives -3.
     */
    public Constant implicitCast() {
        if (this instanceof IntConstant) {
            return new FloatConstant((float) ((IntConstant) this).getValue());
        } else {
            return new IntConstant((int) ((FloatConstant) this).getValue());
        }
    }

    /**
     * Reference comparison: true only when this is the very object Instance.getZeroConstant
     * returns for this type, not merely an equal value.
     */
    public boolean isZero() {
        return this == Instance.getZeroConstant(type);
    }
}
