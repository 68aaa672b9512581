/*
 * Root of the backend operands. Each operand carries a fixed kind tag set by its direct subclass.
 */
package cn.calriza.backend.operand;

/**
 * 操作数抽象类
 */
public abstract class Operand {
    public enum OperandType {
        IMMEDIATE,
        REGISTER,
        SYMBOL,
    }

    private OperandType type;

    public Operand(OperandType type) {
        this.type = type;
    }
}
