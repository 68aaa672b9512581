/*
 * Builds the la pseudo-instruction, which loads a global symbol's address into rd. Operand 0 holds
 * rd and operand 1 the symbol, whose name toString prints.
 */
package cn.calriza.backend.riscv.rv64pseudo;

import cn.calriza.backend.operand.Register;
import cn.calriza.backend.operand.Symbol;
import cn.calriza.backend.riscv.RVInstruction;

/**
 * la rd, symbol --> the address of a global symbol
 */
public class RVla extends RVInstruction {
    public RVla(Register rd, Symbol symbol) {
        super(BasicType.LOAD);
        addOperand(0, rd);
        addOperand(1, symbol);
    }

    public String toString() {
        return "la " + getOperand(0) + ", " + ((Symbol) getOperand(1)).getName();
    }
}
