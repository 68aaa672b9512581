/*
 * Performs instruction-level linear-scan register allocation for every function of a RiscvAsm,
 * then rewrites each instruction to use real registers. For each function, regAllocation runs
 * twice, once for integer and once for float virtual registers. scanInterval numbers the
 * instructions across all blocks and gives each virtual register an interval. The intervals are
 * visited in order of start while an active list tracks registers in use, and an interval left
 * without a register is marked -1 and recorded on the function as spilled. mapV2R then walks the
 * same instructions, wraps each spilled operand in loads and stores through a scratch register,
 * and passes the index-to-register maps to allocRealReg.
 */
package cn.calriza.backend.post.regAlloca;

import cn.calriza.backend.RiscvAsm;
import cn.calriza.backend.operand.Register;
import cn.calriza.backend.operand.immediate.StackOffset;
import cn.calriza.backend.operand.register.FloatRegisterPool;
import cn.calriza.backend.operand.register.IntRegisterPool;
import cn.calriza.backend.operand.register.VFregister;
import cn.calriza.backend.operand.register.VIregister;
import cn.calriza.backend.riscv.RVBasicBlock;
import cn.calriza.backend.riscv.RVFunction;
import cn.calriza.backend.riscv.RVInstruction;
import cn.calriza.backend.riscv.rv64i.RVload;
import cn.calriza.backend.riscv.rv64i.RVstore;
import cn.calriza.backend.riscv.variants.Length;
import cn.calriza.backend.riscv.variants.Unsigned;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;


public class SimpleLinearAlloc {
    private RiscvAsm asm;
    /**
     * The two operation objects are reused for every function and both register kinds;
     * regAllocation calls reInit on the matching one before each run, and expireInterval returns
     * registers to it.
     */
    private final FloatRegOperation floatRegOperation;
    private final IntRegOperation intRegOperation;

    public SimpleLinearAlloc(RiscvAsm asm) {
        this.asm = asm;
        this.intRegOperation = new IntRegOperation();
        this.floatRegOperation = new FloatRegOperation();
    }


    public void setAsm(RiscvAsm asm) {
        this.asm = asm;
    }


    /**
     * The integer and float passes only read the instructions; mapV2R is the step that changes
     * them, so it runs after both maps exist.
     */
    public void allocateAll() {
        ArrayList<RVFunction> functions = this.asm.getRvFunctions();
        for (RVFunction function : functions) {
            Map<Integer, LiveInterval> allocateIntMap = regAllocation(function, Boolean.TRUE);
            Map<Integer, LiveInterval> allocateFloatMap = regAllocation(function, Boolean.FALSE);
            mapV2R(allocateIntMap, allocateFloatMap, function);
        }
    }

    /*
     * 分配真实寄存器 spill的分配t0 t1 t2 (ft0 ft1 ft2)寄存器
     * a0-a7 hold arguments and results around calls, so they cannot serve as spill scratch.
     * */
    private void mapV2R(Map<Integer, LiveInterval> allocateIntMap, Map<Integer, LiveInterval> allocateFloatMap, RVFunction function) {
        // One flag per spill scratch slot t0, t1, t2; a slot is registered with the function's
        // spill area only the first time it is used, so its offset stays fixed across
        // instructions.
        ArrayList<Integer> scratchRegsSavedInt = new ArrayList<>(Arrays.asList(0, 0, 0));
        ArrayList<Integer> scratchRegsSavedFloat = new ArrayList<>(Arrays.asList(0, 0, 0));
        // 遍历基本块
        LinkedList<RVBasicBlock> blocks = function.getBlocks();
        for (RVBasicBlock block : blocks) {
            LinkedList<RVInstruction> instructions = block.getInstructions();
            // 遍历指令
            int i = 0;
            // instrNum is refreshed after each insertion, so the loop reaches the end of the grown
            // list while stepping over the inserted loads and stores.
            int instrNum = instructions.size();
            while (i < instrNum) {
                RVInstruction instr = instructions.get(i);
                // 在当前指令之前添加加载和存储指令
                ArrayList<RVInstruction> addedInstrFront = new ArrayList<>();
                // 在当前指令之后添加加载和存储指令
                ArrayList<RVInstruction> addedInstrBehind = new ArrayList<>();
                // Keys are virtual register indices and values are real register numbers;
                // allocRealReg receives both maps once every operand of the instruction is
                // resolved.
                Map<Integer, Integer> realIntAssignmentMap = new HashMap<>();
                Map<Integer, Integer> realFloatAssignmentMap = new HashMap<>();

                // 整型虚拟寄存器的分配
                ArrayList<VIregister> viregs = instr.getVIregs();
                // The count restarts for every instruction, so the n-th spilled operand of an
                // instruction always uses register 5+n; an instruction with more than three
                // spilled operands of one type would index past the three flags.
                int spillCountInt = 0;
                Register s0 = IntRegisterPool.getInstance().getReg(8);
                for (VIregister reg : viregs) {
                    int index = reg.getIndex();
                    // Each virtual register here has an interval, because scanInterval read the
                    // same operand lists of the same instructions before any of them were changed.
                    LiveInterval interval = allocateIntMap.get(index);
                    int regAssigned = interval.getRegAssigned();
                    if (regAssigned == -1) {
                        // spill
                        Register scratchReg = IntRegisterPool.getInstance().getReg(5 + spillCountInt);
                        // 当前函数的spill区新增一个临时寄存器
                        if (scratchRegsSavedInt.get(spillCountInt) == 0) {
                            function.addSpillReg(scratchReg);
                            scratchRegsSavedInt.set(spillCountInt, 1);
                        }
                        // The scratch slot was added just above or by an earlier instruction, and
                        // the virtual register's slot was added by spillInterval, which records
                        // every interval it leaves at -1, so both offsets exist.
                        int scratchOffset = function.getSpillOffset(scratchReg);
                        int vOffset = function.getSpillOffset(interval.getRegister());
                        // Around the instruction the scratch register's own value is saved, the
                        // spilled value is loaded into it, and afterwards the result is written
                        // back and the scratch value restored. Slots are 8 bytes and registers
                        // may hold addresses, so the whole register is saved.
                        RVstore storeScratchFront = new RVstore(scratchReg, s0, new StackOffset(scratchOffset), Length.DOUBLEWORD);
                        RVload loadSpilledVRegFront = new RVload(scratchReg, s0, new StackOffset(vOffset), Length.DOUBLEWORD, Unsigned.BLANK);
                        RVstore storeSpilledVRegBehind = new RVstore(scratchReg, s0, new StackOffset(vOffset), Length.DOUBLEWORD);
                        RVload loadScratchBehind = new RVload(scratchReg, s0, new StackOffset(scratchOffset), Length.DOUBLEWORD, Unsigned.BLANK);
                        addedInstrFront.add(storeScratchFront);
                        addedInstrFront.add(loadSpilledVRegFront);
                        // Inserting each pair at index 0 puts the write-back before the scratch
                        // restore and places later spills ahead of earlier ones; with two spills,
                        // the front list is save t0, load v1, save t1, load v2, and the behind
                        // list is store v2, restore t1, store v1, restore t0.
                        addedInstrBehind.add(0, loadScratchBehind);
                        addedInstrBehind.add(0, storeSpilledVRegBehind);
                        realIntAssignmentMap.put(index, 5 + spillCountInt);
                        spillCountInt++;
                    } else {
                        // 没有spill
                        realIntAssignmentMap.put(index, regAssigned);
                    }
                }

                // 浮点虚拟寄存器的分配
                ArrayList<VFregister> vfregs = instr.getVFregs();
                int spillCountFloat = 0;
                for (VFregister reg : vfregs) {
                    int index = reg.getIndex();
                    LiveInterval interval = allocateFloatMap.get(index);
                    int regAssigned = interval.getRegAssigned();
                    if (regAssigned == -1) {
                        // spill
                        Register scratchReg = FloatRegisterPool.getInstance().getReg(spillCountFloat);
                        if (scratchRegsSavedFloat.get(spillCountFloat) == 0) {
                            function.addSpillReg(scratchReg);
                            scratchRegsSavedFloat.set(spillCountFloat, 1);
                        }
                        int scratchOffset = function.getSpillOffset(scratchReg);
                        int vOffset = function.getSpillOffset(interval.getRegister());
                        RVstore storeScratchFront = new RVstore(scratchReg, s0, new StackOffset(scratchOffset), Length.DOUBLEWORD);
                        RVload loadSpilledVRegFront = new RVload(scratchReg, s0, new StackOffset(vOffset), Length.DOUBLEWORD, Unsigned.BLANK);
                        RVstore storeSpilledVRegBehind = new RVstore(scratchReg, s0, new StackOffset(vOffset), Length.DOUBLEWORD);
                        RVload loadScratchBehind = new RVload(scratchReg, s0, new StackOffset(scratchOffset), Length.DOUBLEWORD, Unsigned.BLANK);
                        addedInstrFront.add(storeScratchFront);
                        addedInstrFront.add(loadSpilledVRegFront);
                        addedInstrBehind.add(0, loadScratchBehind);
                        addedInstrBehind.add(0, storeSpilledVRegBehind);
                        realFloatAssignmentMap.put(index, spillCountFloat);
                        spillCountFloat++;
                    } else {
                        // 没有spill
                        realFloatAssignmentMap.put(index, regAssigned);
                    }
                }

                // With instr at 4 and one spill, the two front instructions go to 4 and 5 and
                // instr moves to 6; i becomes 6, the behind pair goes to 7 and 8, and i ends at 9,
                // the instruction that followed.
                instructions.addAll(i, addedInstrFront);
                i += addedInstrFront.size();
                instructions.addAll(i + 1, addedInstrBehind);
                i += addedInstrBehind.size();
                i++;
                instrNum = instructions.size();
                // instr is held by reference, so it is rewritten in place after the inserts; the
                // inserted instructions use only real registers and are stepped over rather than
                // allocated.
                instr.allocRealReg(realIntAssignmentMap, realFloatAssignmentMap);

            }
        }
    }


    /*
     * 基于指令的线性扫描
     * 扫描函数，为每个虚拟寄存器生成一条活跃区间
     * */
    private Map<Integer, LiveInterval> scanInterval(RVFunction function, boolean isInt) {
        Map<Integer, LiveInterval> intervals = new HashMap<>();
        LinkedList<RVBasicBlock> blocks = function.getBlocks();
        // Numbering continues across block boundaries in list order, so an interval spans from the
        // first to the last appearance of the register in that order; a register used by
        // instructions 3 and 7 gets [3, 7], and one used only at k gets [k, k].
        int counter = 1; // 指令的编号，从 1 开始计
        for (RVBasicBlock block : blocks) {
            LinkedList<RVInstruction> instructions = block.getInstructions();
            for (RVInstruction instr : instructions) {
                // 遍历该指令中的所有虚拟寄存器
                if (isInt) {
                    ArrayList<VIregister> viregs = instr.getVIregs();
                    for (VIregister reg : viregs) {
                        int index = reg.getIndex();
                        if (!intervals.containsKey(index)) {
                            // 第一次遍历到这个虚拟寄存器
                            intervals.put(index, new LiveInterval(reg, index));
                            intervals.get(index).setStart(counter);
                            intervals.get(index).setEnd(counter);
                        } else {
                            intervals.get(index).setEnd(counter);
                        }
                    }
                } else {
                    // 浮点类型的虚拟寄存器
                    ArrayList<VFregister> vfregs = instr.getVFregs();
                    for (VFregister reg : vfregs) {
                        int index = reg.getIndex();
                        if (!intervals.containsKey(index)) {
                            // 第一次遍历到这个虚拟寄存器
                            intervals.put(index, new LiveInterval(reg, index));
                            intervals.get(index).setStart(counter);
                            intervals.get(index).setEnd(counter);
                        } else {
                            intervals.get(index).setEnd(counter);
                        }
                    }
                }

                counter++;
            }
        }

        return intervals;
    }


    /*
     * 对整个函数进行寄存器分配
     * */
    public Map<Integer, LiveInterval> regAllocation(RVFunction function, Boolean isInt) {
        Map<Integer, LiveInterval> map = new HashMap<>();
        Map<Integer, LiveInterval> intervalMap = scanInterval(function, isInt);
        // 按照活跃区间的起点递增排序
        ArrayList<LiveInterval> intervals = new ArrayList<>(intervalMap.values());
        ArrayList<LiveInterval> activeIntervals = new ArrayList<>();
        // After this sort, each interval's start serves as the current scan position; subtraction
        // works as the comparator because the numbers are small positive counts.
        Collections.sort(intervals, (o1, o2) -> o1.getStart() - o2.getStart());
        if (isInt) {
            this.intRegOperation.reInit();
            for (LiveInterval interval : intervals) {
                expireInterval(interval, activeIntervals, isInt);
                // A full active list means every register of this kind is held; this relies on the
                // active list holding exactly the intervals whose register has not been freed.
                if (activeIntervals.size() == this.intRegOperation.getRegNum()) {
                    spillInterval(interval, activeIntervals, function);
                } else {
                    int regSelected = this.intRegOperation.getReg();
                    interval.setRegAssigned(regSelected);
                    // A chosen register that isSaved reports as saved is recorded on the function
                    // through addSavedReg.
                    if (this.intRegOperation.isSaved(regSelected)) {
                        function.addSavedReg(IntRegisterPool.getInstance().getReg(regSelected));

                    }
                    activeIntervals.add(interval);
                    // Sorted by end, latest first, so index 0 is always the active interval that
                    // lives longest, the one spillInterval considers.
                    Collections.sort(activeIntervals, (o1, o2) -> o2.getEnd() - o1.getEnd());
                }
            }
        } else {
            this.floatRegOperation.reInit();
            for (LiveInterval interval : intervals) {
                expireInterval(interval, activeIntervals, isInt);
                if (activeIntervals.size() == this.floatRegOperation.getRegNum()) {
                    spillInterval(interval, activeIntervals, function);
                } else {
                    int regSelected = this.floatRegOperation.getReg();
                    interval.setRegAssigned(regSelected);
                    if (this.floatRegOperation.isSaved(regSelected)) {
                        function.addSavedReg(FloatRegisterPool.getInstance().getReg(regSelected));
                    }
                    activeIntervals.add(interval);
                    Collections.sort(activeIntervals, (o1, o2) -> o2.getEnd() - o1.getEnd());
                }
            }
        }
        // The returned map is keyed by virtual register index and holds every scanned interval,
        // including spilled ones with regAssigned -1.
        for (LiveInterval interval : intervals) {
            map.put(interval.getVregIndex(), interval);
        }
        return map;
    }


    /*
     * 维护活跃区间列表，从列表中移除已结束的区间和真实寄存器状态
     *
     * */
    private void expireInterval(LiveInterval curInterval, ArrayList<LiveInterval> activeIntervals, Boolean isInt) {
        int curStart = curInterval.getStart();
        ArrayList<LiveInterval> removeList = new ArrayList<>();
        for (LiveInterval interval : activeIntervals) {
            // An interval ending exactly at curStart stays active: if one ends at 5 and the
            // current one starts at 5, both are live at instruction 5 and cannot share a register.
            if (interval.getEnd() >= curStart) {
                continue;
            }
            // Removal is deferred to a second list so that activeIntervals is not changed while it
            // is being iterated.
            removeList.add(interval);
        }
        if (isInt) {
            for (LiveInterval interval : removeList) {
                activeIntervals.remove(interval);
                // Every interval in the active list holds a real register, because the one
                // displaced in spillInterval is removed when set to -1, so freeReg never receives
                // -1 here.
                this.intRegOperation.freeReg(interval.getRegAssigned());
            }
        } else {
            for (LiveInterval interval : removeList) {
                activeIntervals.remove(interval);
                this.floatRegOperation.freeReg(interval.getRegAssigned());
            }
        }
    }

    /*
     * 当当前的所有真实寄存器全部被占用时 则需要spill 需要检查当前区间的终点是否是**所有**活跃区间的最远后续
     * */
    private void spillInterval(LiveInterval curInterval, ArrayList<LiveInterval> activeIntervals, RVFunction function) {
        // With the current interval [6, 9] and the longest active interval [2, 15] holding
        // register r, 15 > 9, so the current interval takes r and [2, 15] becomes -1 and spilled;
        // if the longest had ended at 8, the current interval would be spilled instead.
        LiveInterval firstActive = activeIntervals.get(0);
        if (firstActive.getEnd() > curInterval.getEnd()) {
            curInterval.setRegAssigned(firstActive.getRegAssigned());
            firstActive.setRegAssigned(-1); // -1 表示spill
            // 维护函数spill的虚拟寄存器列表
            function.addSpillReg(firstActive.getRegister());
            // 维护活跃区间列表
            activeIntervals.remove(firstActive);
            activeIntervals.add(curInterval);
            // No register passes through the pool here: the taken register moves directly from one
            // interval to the other, so the active count stays at the limit.
            Collections.sort(activeIntervals, (o1, o2) -> o2.getEnd() - o1.getEnd());
        } else {
            // The current interval keeps its initial -1 and never enters the active list.
            function.addSpillReg(curInterval.getRegister());
        }
    }


    public void output() throws IOException {
        String filepath = "";
        FileWriter fw = new FileWriter(filepath);
        BufferedWriter bw = new BufferedWriter(fw);
        ArrayList<RVFunction> functions = this.asm.getRvFunctions();
        for (RVFunction function : functions) {
            // Only integer intervals are written, in HashMap iteration order, with two newlines
            // after each function.
            Map<Integer, LiveInterval> intervals = scanInterval(function, Boolean.TRUE);
            for (Iterator<LiveInterval> iterator = intervals.values().iterator(); iterator.hasNext(); ) {
                LiveInterval value = iterator.next();
                bw.write(value.toString());
                bw.flush();
            }
            bw.write("\n\n");

        }
        bw.close();
    }

    public void test() {
        ArrayList<RVFunction> functions = this.asm.getRvFunctions();
        // Runs integer allocation on the second function and drops the returned map; the interval
        // fields and the registers recorded on the function are its only effects.
        RVFunction function = functions.get(1);
        regAllocation(function, Boolean.TRUE);
    }
}
