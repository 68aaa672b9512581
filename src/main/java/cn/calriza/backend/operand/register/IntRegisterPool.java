/*
 * Uses the same scheme for the 32 integer registers: one RIregister per index from 0 to 31, built
 * eagerly when the pool is first requested.
 */
package cn.calriza.backend.operand.register;

import java.util.ArrayList;

/**
 * 单例模式懒汉式的IntRegisterPool，用于存储所有的整型寄存器
 */
public class IntRegisterPool {

    private static IntRegisterPool instance = null;

    private final ArrayList<RIregister> intRegisters = new ArrayList<>();

    private IntRegisterPool() {
        for (int i = 0; i < 32; i++) {
            intRegisters.add(new RIregister(i));
        }
    }

    /**
     * Synchronized, so concurrent first calls still yield a single pool.
     */
    public static synchronized IntRegisterPool getInstance() {
        if (instance == null) {
            instance = new IntRegisterPool();
        }
        return instance;
    }

    /**
     * 获取指定位置的寄存器
     * @param index 寄存器位置
     * @return 整型寄存器
     */
    public RIregister getReg(int index) {
        return intRegisters.get(index);
    }

}
