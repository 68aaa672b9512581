/*
 * Creates the 32 RISC-V float registers once, at indices 0 to 31, and returns the same object for
 * a given index on every call.
 */
package cn.calriza.backend.operand.register;

import java.util.ArrayList;

/**
 * 单例模式懒汉式的FloatRegisterPool，用于存储所有的浮点寄存器
 */
public class FloatRegisterPool {

    private static FloatRegisterPool instance = null;

    private final ArrayList<RFregister> floatRegisters = new ArrayList<>();

    private FloatRegisterPool() {
        for (int i = 0; i < 32; i++) {
            floatRegisters.add(new RFregister(i));
        }
    }

    public static synchronized FloatRegisterPool getInstance() {
        if (instance == null) {
            instance = new FloatRegisterPool();
        }
        return instance;
    }

    /**
     * 获取指定位置的寄存器
     * @param index 寄存器位置
     * @return 浮点数寄存器
     */
    public RFregister getReg(int index) {
        // An index outside 0 to 31 makes ArrayList.get throw IndexOutOfBoundsException.
        return floatRegisters.get(index);
    }

}
