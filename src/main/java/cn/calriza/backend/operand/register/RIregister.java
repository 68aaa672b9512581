/*
 * An integer register identified by its hardware number, with its ABI name fixed at construction.
 */
package cn.calriza.backend.operand.register;

import cn.calriza.backend.operand.Register;

/**
 * 整型寄存器，按RISCV ABI命名为zero、ra、sp、gp、tp、t、s、a
 */
public class RIregister extends Register {
    private final int index;

    private String name;

    protected RIregister(int index) {
        this.index = index;
        // Indices 0 to 4 are the five special-purpose registers, each named individually.
        if(index < 5){
            switch (index){
                case 0:
                    name = "zero";
                    break;
                case 1:
                    name = "ra";
                    break;
                case 2:
                    name = "sp";
                    break;
                case 3:
                    name = "gp";
                    break;
                case 4:
                    name = "tp";
                    break;
            }
        }else if(index < 8){
            // Indices 5 to 7 are t0 to t2, and indices 8 and 9 are s0 and s1.
            name = "t" + (index-5);
        }else if(index < 10){
            name = "s" + (index-8);
        }else if(index < 18){
            name = "a" + (index-10);
        }else if(index < 28){
            // Indices 18 to 27 continue the saved set as s2 to s11; for example, index 18 is s2.
            name = "s" + (index-16);
        }else {
            // Indices 28 to 31 continue the temporaries as t3 to t6.
            name = "t" + (index-25);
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
