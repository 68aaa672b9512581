/*
 * Base class for immediate operands; every subclass is tagged IMMEDIATE.
 */
package cn.calriza.backend.operand;

/**
 * 立即数
 */
public abstract class Immediate extends Operand{
    public Immediate() {
        super(OperandType.IMMEDIATE);
    }
}
