/*
 * Models a no-operation with no operands, tagged ADD and printed as nop.
 */
package cn.calriza.backend.riscv.rv64pseudo;

import cn.calriza.backend.riscv.RVInstruction;

/**
 * no operation
 */
public class RVnop extends RVInstruction{
    public RVnop(){
        super(BasicType.ADD);
    }
    public String toString(){
        return "nop";
    }
}
