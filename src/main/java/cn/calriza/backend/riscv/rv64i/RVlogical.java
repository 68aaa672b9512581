/*
 * Represents the integer logical instructions and, or and xor. Like RVcompare, it keeps rd, rs1
 * and operand2 in its own fields instead of the base operand list. It overrides getVIregs,
 * getVFregs and allocRealReg so that register allocation can list and rewrite those fields. The
 * mnemonic is the LogicType name followed by the Imm text.
 */
package cn.calriza.backend.riscv.rv64i;

import cn.calriza.backend.operand.Operand;
import cn.calriza.backend.operand.Register;
import cn.calriza.backend.operand.register.FloatRegisterPool;
import cn.calriza.backend.operand.register.IntRegisterPool;
import cn.calriza.backend.operand.register.VFregister;
import cn.calriza.backend.operand.register.VIregister;
import cn.calriza.backend.riscv.RVInstruction;
import cn.calriza.backend.riscv.variants.Imm;

import java.util.ArrayList;
import java.util.Map;

/*
该指令用于所有逻辑机器指令
比如   and rd, rs1, op2
*/

public class RVlogical extends RVInstruction {

    /**
     * allocRealReg replaces these fields in place with real registers.
     */
    private Register rd;
    private Register rs1;
    private Operand operand2;
    /**
     * The constant names are printed directly as the start of the mnemonic.
     */
    enum LogicType{
        and, or, xor
    }
    private LogicType type;

    /**
     * The value comes only from the second constructor's argument. It is not inferred from
     * operand2, so an Immediate operand2 passed to the first constructor still prints without the
     * Imm suffix.
     */
    private Imm imm = Imm.BLANK;

    @Override
    public ArrayList<VIregister> getVIregs() {
        ArrayList<VIregister> regs = new ArrayList<>();
        // This list does not filter repeats. If rd and rs1 are the same virtual register, it
        // appears twice.
        if (this.rd instanceof VIregister) regs.add((VIregister) this.rd);
        if (this.rs1 instanceof VIregister) regs.add((VIregister) this.rs1);
        if (this.operand2 instanceof VIregister) regs.add((VIregister) this.operand2);

        return regs;
    }

    @Override
    public ArrayList<VFregister> getVFregs() {
        ArrayList<VFregister> regs = new ArrayList<>();
        if (this.rd instanceof VFregister) regs.add((VFregister) this.rd);
        if (this.rs1 instanceof VFregister) regs.add((VFregister) this.rs1);
        if (this.operand2 instanceof VFregister) regs.add((VFregister) this.operand2);

        return regs;
    }

    @Override
    public String toString() {
        // For example, type and with Imm.IMMEDIATE prints "and" plus the Imm text, then " rd, rs1,
        // op2".
        return this.type + this.imm.toString() + " " + this.rd.toString() + ", " + this.rs1.toString() + ", " + this.operand2.toString();
    }

    /**
     * The caller supplies the BasicType here, and imm stays BLANK.
     */
    public RVlogical(BasicType type, Register rd, Register rs1, Operand operand2, LogicType logicType) {
        super(type);
        this.rd = rd;
        this.rs1 = rs1;
        this.operand2 = operand2;
        this.type = logicType;
    }

    /**
     * This constructor fixes the BasicType to LOGICAL and takes the Imm suffix explicitly.
     */
    public RVlogical(Register rd, Register rs1, Operand operand2, LogicType logicType, Imm imm) {
        super(BasicType.LOGICAL);
        this.rd = rd;
        this.rs1 = rs1;
        this.operand2 = operand2;
        this.type = logicType;
        this.imm = imm;
    }

    @Override
    public void allocRealReg(Map<Integer, Integer> realIntAssignmentMap, Map<Integer, Integer> realFloatAssignmentMap) {
        // Each map is skipped when empty. Each virtual register's index is looked up in the
        // matching map, and the value found there selects the real register from its pool. Integer
        // registers are replaced first, then float registers.
        if (realIntAssignmentMap.size() != 0) {
            if (this.rd instanceof VIregister) {
                this.rd = IntRegisterPool.getInstance().getReg(realIntAssignmentMap.get(((VIregister) this.rd).getIndex()));
            }
            if (this.rs1 instanceof VIregister) {
                this.rs1 = IntRegisterPool.getInstance().getReg(realIntAssignmentMap.get(((VIregister) this.rs1).getIndex()));
            }
            if (this.operand2 instanceof VIregister) {
                this.operand2 = IntRegisterPool.getInstance().getReg(realIntAssignmentMap.get(((VIregister) this.operand2).getIndex()));
            }
        }

        if (realFloatAssignmentMap.size() != 0) {
            if (this.rd instanceof VFregister) {
                this.rd = FloatRegisterPool.getInstance().getReg(realFloatAssignmentMap.get(((VFregister) this.rd).getIndex()));
            }
            if (this.rs1 instanceof VFregister) {
                this.rs1 = FloatRegisterPool.getInstance().getReg(realFloatAssignmentMap.get(((VFregister) this.rs1).getIndex()));
            }
            if (this.operand2 instanceof VFregister) {
                this.operand2 = FloatRegisterPool.getInstance().getReg(realFloatAssignmentMap.get(((VFregister) this.operand2).getIndex()));
            }
        }
    }
}
