/*
 * Models a function return with no operands, tagged as JUMP and printed as ret.
 */
package cn.calriza.backend.riscv.rv64pseudo;

import cn.calriza.backend.riscv.RVInstruction;

/**
 * operation --> ret
 */
public class RVret extends RVInstruction{

    public RVret() {
        super(BasicType.JUMP);
    }

    public String toString(){
        return "ret";
    }
}
