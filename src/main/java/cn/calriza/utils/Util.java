/*
 * Turns an int or float value into a boolean with a not-equal comparison against zero of the same
 * type; for example, an int x becomes INTNE x, 0.
 */
package cn.calriza.utils;

import cn.calriza.ir.Instance;
import cn.calriza.ir.value.Value;
import cn.calriza.ir.value.user.instructions.IRCompare;
import cn.calriza.ir.value.user.instructions.IRInstructionType;

public class Util {
    public static Value castToBool(Value in){

        Value res;

        // Types are compared by reference, so this relies on Instance handing out shared type
        // objects; any other type, such as void, throws.
        if (in.getType() == Instance.getTypeFloat()){
            res = new IRCompare(
                    IRInstructionType.FLOATNE,
                    in,
                    Instance.getZeroConstant(Instance.getTypeFloat())
            );
        }
        else if (in.getType() == Instance.getTypeInt()){
            res = new IRCompare(
                    IRInstructionType.INTNE,
                    in,
                    Instance.getZeroInt()
            );
        }
        else {
            throw new RuntimeException("bool cast error!");
        }

        return res;
    }
}
