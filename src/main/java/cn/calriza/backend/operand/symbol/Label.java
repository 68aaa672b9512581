package cn.calriza.backend.operand.symbol;

import cn.calriza.backend.operand.Symbol;

/**
 * A named place in the assembly: a function or a basic block.
 */
public class Label extends Symbol {
    private final String name;

    public Label(String name) {
        this.name = name;
    }

    /**
     * The name is printed as given, so it must already be a valid assembly label.
     */
    @Override
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
