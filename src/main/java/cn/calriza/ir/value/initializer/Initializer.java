/*
 * Value subtype shared by array initializers and constants; it adds nothing beyond passing its
 * type to Value.
 */
package cn.calriza.ir.value.initializer;

import cn.calriza.ir.type.Type;
import cn.calriza.ir.value.Value;

public class Initializer extends Value {
    public Initializer(Type type) {
        super(type);
    }
}
