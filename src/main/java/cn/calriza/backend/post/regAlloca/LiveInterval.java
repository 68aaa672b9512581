/*
 * Holds one virtual register's live range as the first and last instruction numbers at which it
 * appears, plus the real register chosen for it by linear scan. A value of -1 in start or end
 * means not yet set; -1 in regAssigned means the value lives in a stack slot.
 */
package cn.calriza.backend.post.regAlloca;

import cn.calriza.backend.operand.Register;

/*
 * 基于指令级别的活跃区间
 * 活跃区间有两个属性 start end 都以指令编号为衡量，精度仅包含指令编号
 * */
public class LiveInterval {
    /*
     * 对应的虚拟寄存器
     * */
    private Register register;
    /*
     * 虚拟寄存器编号
     * */
    private int vregIndex;
    /*
     * 初始化为-1
     * */
    private int start;

    /*
     * 初始化为-1
     * */
    private int end;

    /*
     * 线性扫描的结果
     * 初始化为-1
     * -1时为spill
     * */
    private int regAssigned;

    /**
     * Apart from the register and its index, every field starts at -1, so a new interval reads as
     * unset and spilled until the scan and the allocator fill it in.
     */
    public LiveInterval(Register register, int vregIndex) {
        this.register = register;
        this.vregIndex = vregIndex;
        this.start = -1;
        this.end = -1;
        this.regAssigned = -1;
    }


    public Register getRegister() {
        return register;
    }


    public int getVregIndex() {
        return vregIndex;
    }


    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getRegAssigned() {
        return regAssigned;
    }

    public void setRegAssigned(int regAssigned) {
        this.regAssigned = regAssigned;
    }

    @Override
    public String toString() {
        // Ends with a newline so intervals written one after another each take their own line.
        return "LiveInterval{" +
                "register=" + register +
                ", vregIndex=" + vregIndex +
                ", start=" + start +
                ", end=" + end +
                ", regAssigned=" + regAssigned +
                "}\n";

    }
}
