/*
 * Tracks which callee-saved register numbers are free while one function is allocated. reInit
 * refills the free set from the fixed list, getReg takes the lowest free number, and freeReg puts
 * one back.
 */
package cn.calriza.backend.post.regAlloca;

import java.util.TreeSet;

/**
 * 线性扫描可分配的整型真实寄存器：s1, s2-s11
 * 只使用被调用者保存寄存器，值可跨过函数调用；FrameManager 负责保存与恢复
 * zero ra sp gp tp s0、a0-a7（参数、返回值）、t0-t2（spill 临时寄存器）与 t6（大立即数）由后端自用，不参与分配
 */
public class IntRegOperation {
    private final int[] regs;
    private final TreeSet<Integer> freeRegs = new TreeSet<>();

    public IntRegOperation() {
        this(new int[]{9, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27});
    }

    protected IntRegOperation(int[] regs) {
        this.regs = regs;
        reInit();
    }

    /**
     * 每个函数分配前把所有寄存器置为空闲
     */
    public void reInit() {
        freeRegs.clear();
        for (int reg : regs) {
            freeRegs.add(reg);
        }
    }

    public int getRegNum() {
        return regs.length;
    }

    /**
     * 取出编号最小的空闲寄存器
     */
    public int getReg() {
        // With no free register, pollFirst returns null and unboxing it throws
        // NullPointerException, so a register can be taken only while one is free.
        return freeRegs.pollFirst();
    }

    public void freeReg(int reg) {
        freeRegs.add(reg);
    }

    /**
     * s0/fs0, s1/fs1, s2-s11/fs2-fs11 为被调用者保存寄存器
     */
    public boolean isSaved(int reg) {
        return reg == 8 || reg == 9 || (reg >= 18 && reg <= 27);
    }
}
