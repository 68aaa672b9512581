/*
 * Inserts the stack-frame prologue and epilogue into each function of a RiscvAsm, then rewrites
 * any instruction whose immediate or stack offset falls outside the 12-bit signed range. manage
 * handles the functions in list order. allocate prepends the prologue to the entry block, and
 * restore puts the epilogue before the last instruction of the return block. materialiseImmediates
 * runs last, so a large frame size placed by the first two steps is rewritten as well. No
 * per-function state is kept between calls; one instance is shared through getInstance.
 */
package cn.calriza.backend.post.frame;

import cn.calriza.backend.RiscvAsm;
import cn.calriza.backend.operand.Register;
import cn.calriza.backend.operand.immediate.IntImmediate;
import cn.calriza.backend.operand.immediate.StackOffset;
import cn.calriza.backend.operand.register.IntRegisterPool;
import cn.calriza.backend.operand.register.RIregister;
import cn.calriza.backend.riscv.RVBasicBlock;
import cn.calriza.backend.riscv.RVFunction;
import cn.calriza.backend.riscv.RVInstruction;
import cn.calriza.backend.riscv.rv64i.RVadd;
import cn.calriza.backend.riscv.rv64i.RVload;
import cn.calriza.backend.riscv.rv64i.RVstore;
import cn.calriza.backend.riscv.rv64pseudo.RVli;
import cn.calriza.backend.riscv.variants.Length;
import cn.calriza.backend.riscv.variants.Unsigned;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.ListIterator;

/*
 * 负责生成栈帧 恢复栈帧
 * */
public class FrameManager {
    private static FrameManager instance = null;

    private FrameManager() {
    }

    /**
     * The instance is created on the first call and returned by every later one.
     */
    public static FrameManager getInstance() {
        if (instance == null) {
            instance = new FrameManager();
        }
        return instance;
    }


    /*
     * 为所有函数分配栈
     * 在入口块头部分配栈帧 在返回块最后一条指令之前恢复栈帧
     * */
    public void manage(RiscvAsm riscvAsm) {
        // The processed functions are collected into a fresh list in their original order and set
        // back on riscvAsm once all are done.
        ArrayList<RVFunction> funcs = new ArrayList<>();
        for (RVFunction rvFunction : riscvAsm.getRvFunctions()) {
            allocate(rvFunction);
            restore(rvFunction);
            materialiseImmediates(rvFunction);
            funcs.add(rvFunction);
        }
        riscvAsm.setRvFunctions(funcs);
    }

    /*
     * 分配栈帧
     * 保存s0 ra 被调用寄存器
     * */
    private void allocate(RVFunction func) {
        RVBasicBlock entryBlock = func.getEntryBlock();
        IntRegisterPool intRegisterPool = IntRegisterPool.getInstance();
        // restore computes this value again, and the two results must match for the epilogue to
        // undo exactly what the prologue set up.
        int frameSize = func.calcFrameSize();
        // Resulting layout with frameSize 48, relative to the new sp: ra at 40, old s0 at 32,
        // callee-saved registers from 0 upward, and s0 equal to sp+48, the caller's sp.
        LinkedList<RVInstruction> allocateInstrs = new LinkedList<>();
        // Register numbers follow the RISC-V integer numbering: x2 is sp, x8 is s0 and x1 is ra.
        RIregister sp = intRegisterPool.getReg(2);
        RIregister s0 = intRegisterPool.getReg(8);
        /*
         * 移动栈顶拿出栈帧空间 所以减
         * */
        allocateInstrs.add(new RVadd(sp, sp, new IntImmediate(-frameSize)));
        /*
         * 保存RA (x1) 用 DOUBLEWORD 即8字节
         * */
        allocateInstrs.add(new RVstore(intRegisterPool.getReg(1), sp, new StackOffset(frameSize - 8), Length.DOUBLEWORD));
        /*
         * 保存老栈帧基址
         * */
        allocateInstrs.add(new RVstore(s0, sp, new StackOffset(frameSize - 16), Length.DOUBLEWORD));
        /*
         * 设置新栈帧的基址
         * */
        allocateInstrs.add(new RVadd(s0, sp, new IntImmediate(frameSize)));
        int i = 0;
        for (Register reg : func.getCalleeSavedRegs()) {
            // Callee-saved slots are addressed from s0 going up from -frameSize, so slot i sits at
            // sp + 8*i; with frameSize 48, three registers land at -48, -40 and -32. The whole
            // register is saved.
            allocateInstrs.add(new RVstore(reg, s0, new StackOffset(8 * i - frameSize), Length.DOUBLEWORD));
            i++;
        }
        /*
         * 装入头部
         * */
        entryBlock.addInstrsAtHead(allocateInstrs);
    }

    /*
     * 恢复栈帧
     * 恢复sp s0,ra被调用寄存器
     * */
    private void restore(RVFunction func) {
        RVBasicBlock retBlock = func.getRetBlock();
        IntRegisterPool intRegisterPool = IntRegisterPool.getInstance();
        int frameSize = func.calcFrameSize();
        LinkedList<RVInstruction> restoreInstrs = new LinkedList<>();
        RIregister sp = intRegisterPool.getReg(2);
        RIregister s0 = intRegisterPool.getReg(8);
        /*
         * 恢复被调用寄存器
         * */
        int i = 0;
        // Callee-saved registers are reloaded first, through s0, because s0 is overwritten with
        // the old frame base two steps later; slot i must match the slot used in allocate, so
        // getCalleeSavedRegs must yield the same order both times.
        for (Register reg : func.getCalleeSavedRegs()) {
            restoreInstrs.add(new RVload(reg, s0, new StackOffset(8 * i - frameSize), Length.DOUBLEWORD, Unsigned.BLANK));
            i++;
        }
        /*
         * 恢复ra (x1) 寄存器 DOUBLEWORD
         * */
        restoreInstrs.add(new RVload(intRegisterPool.getReg(1), sp, new StackOffset(frameSize - 8), Length.DOUBLEWORD, Unsigned.BLANK));
        /*
         * 恢复s0 寄存器 老栈帧基址
         * */
        restoreInstrs.add(new RVload(s0, sp, new StackOffset(frameSize - 16), Length.DOUBLEWORD, Unsigned.BLANK));
        /*
         * 恢复sp
         * */
        restoreInstrs.add(new RVadd(sp, sp, new IntImmediate(frameSize)));
        /*
         * 插入到最后一条指令之前
         * */
        retBlock.addBeforeLast(restoreInstrs);
    }

    /*
     * 立即数超出12位有符号范围时 先用li装入t6 (t6不参与分配)
     * addi rd, rs, imm --> li t6, imm; add rd, rs, t6
     * l/s r, off(base) --> li t6, off; add t6, base, t6; l/s r, 0(t6)
     * */
    private void materialiseImmediates(RVFunction func) {
        // t6 is x31, and each rewrite overwrites it, so its value lives only from the inserted li
        // to the instruction that follows.
        RIregister t6 = IntRegisterPool.getInstance().getReg(31);
        for (RVBasicBlock block : func.getBlocks()) {
            ListIterator<RVInstruction> iterator = block.getInstructions().listIterator();
            while (iterator.hasNext()) {
                RVInstruction instr = iterator.next();
                // For loads and stores, operand 1 is the base and operand 2 the offset; ld a0,
                // 4096(s0) becomes li t6, 4096; add t6, s0, t6; ld a0, 0(t6).
                if ((instr instanceof RVload || instr instanceof RVstore)
                        && isLarge(((StackOffset) instr.getOperand(2)).getOffset())) {
                    // previous() steps back over instr so that the li and add land before it;
                    // next() then moves past instr again, and the loop continues with the
                    // instruction that followed it.
                    iterator.previous();
                    iterator.add(new RVli(t6, new IntImmediate(((StackOffset) instr.getOperand(2)).getOffset())));
                    iterator.add(new RVadd(t6, instr.getOperand(1), t6));
                    iterator.next();
                    instr.setOperand(1, t6);
                    instr.setOperand(2, new StackOffset(0));
                } else if (instr instanceof RVadd && instr.getOperand(2) instanceof IntImmediate
                        && isLarge(((IntImmediate) instr.getOperand(2)).getValue())) {
                    // The add is replaced in place first and li is then inserted before it, giving
                    // li t6, imm; add rd, rs, t6; the immediate is read from the old instr, which
                    // set does not alter.
                    iterator.set(new RVadd((Register) instr.getOperand(0), instr.getOperand(1), t6));
                    iterator.previous();
                    iterator.add(new RVli(t6, (IntImmediate) instr.getOperand(2)));
                    iterator.next();
                }
            }
        }
    }

    /**
     * True outside -2048..2047, the signed 12-bit range: 2047 passes, while 2048 and -2049 do not.
     */
    private boolean isLarge(int imm) {
        return imm < -2048 || imm > 2047;
    }
}
