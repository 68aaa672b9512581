/*
 * A float register identified by its hardware number, with its ABI name fixed at construction.
 */
package cn.calriza.backend.operand.register;

import cn.calriza.backend.operand.Register;

/**
 * 浮点寄存器，按RISCV ABI命名为ft、fs、fa
 */
public class RFregister extends Register {
    private final int index;

    private String name;

    protected RFregister(int index) {
        this.index = index;
        if (index < 8) {
            name = "ft" + index;
        } else if (index < 10) {
            name = "fs" + (index - 8);
        } else if (index < 18) {
            name = "fa" + (index - 10);
        } else if (index < 28) {
            // Indices 18 to 27 become fs2 to fs11 and indices 28 to 31 become ft8 to ft11; for
            // example, index 20 is fs4.
            name = "fs" + (index - 16);
        } else {
            name = "ft" + (index - 20);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
