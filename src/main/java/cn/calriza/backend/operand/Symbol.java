/*
 * Base class for symbol operands, tagged SYMBOL, each exposing a name.
 */
package cn.calriza.backend.operand;

public abstract class Symbol extends Operand {
    public Symbol() {
        super(OperandType.SYMBOL);
    }

    public abstract String getName();
}
