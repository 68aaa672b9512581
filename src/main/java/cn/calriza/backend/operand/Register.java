/*
 * Base class for register operands, tagged REGISTER, each exposing its assembly name.
 */
package cn.calriza.backend.operand;

/**
 * 寄存器抽象类
 */
public abstract class Register extends Operand {
    public Register() {
        super(OperandType.REGISTER);
    }

    public abstract String getName();

}
