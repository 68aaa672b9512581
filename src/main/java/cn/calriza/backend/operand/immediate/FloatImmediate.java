/*
 * Wraps a float constant for backend instructions and offers both its decimal form and its raw bit
 * pattern.
 */
package cn.calriza.backend.operand.immediate;

import cn.calriza.backend.operand.Immediate;

/**
 * FloatImmediate是立即数的一种，它代表一个浮点数
 */
public class FloatImmediate extends Immediate {
    private final float value;

    public FloatImmediate(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
    /***
     * 浮点数以其IEEE 754位模式对应的整数形式表示
     * e.g. 6.5f 经 Float.floatToIntBits(value) 得到 1087373312。
     *
     * @return 浮点数位模式对应整数的字符串形式
     */
    public String getIntBits() {
        // For example, 1.0f gives 1065353216, the same bits as 0x3F800000.
        return String.valueOf(Float.floatToIntBits(value));
    }

    @Override
    public String toString() {
        return Float.toString(value);
    }
}
