/*
 * Base of IR types; isDifferent compares by object identity, not by structure.
 */
package cn.calriza.ir.type;

import cn.calriza.ir.type.types.IRTypeCategory;

public abstract class Type {
    public abstract IRTypeCategory getCategory();

    public boolean isDifferent(Type type) {
        return this != type;
    }
}
