/*
 * Represents integer set-less-than instructions. Unlike most instructions, it keeps rd, rs1 and
 * operand2 in its own fields instead of the base operand list. For that reason it overrides
 * getVIregs, getVFregs and allocRealReg, so that register allocation can see and rewrite these
 * fields. The mnemonic is always slt, extended with the Imm and Unsigned suffixes.
 */
package cn.calriza.backend.riscv.rv64i;

import cn.calriza.backend.operand.Immediate;
import cn.calriza.backend.operand.Operand;
import cn.calriza.backend.operand.Register;
import cn.calriza.backend.operand.register.FloatRegisterPool;
import cn.calriza.backend.operand.register.IntRegisterPool;
import cn.calriza.backend.operand.register.VFregister;
import cn.calriza.backend.operand.register.VIregister;
import cn.calriza.backend.riscv.RVInstruction;
import cn.calriza.backend.riscv.variants.Imm;
import cn.calriza.backend.riscv.variants.Unsigned;

import java.util.ArrayList;
import java.util.Map;

/*
该指令用于所有比较机器指令
比如 slt rd,rs1,op2
*/

public class RVcompare extends RVInstruction {

    /**
     * These fields replace the base operand list. allocRealReg overwrites them in place when
     * virtual registers are swapped for real ones.
     */
    private Register rd;
    private  Register rs1;
    private Operand operand2;

    /**
     * This becomes IMMEDIATE only when operand2 is an Immediate, because rs1 is always a register.
     */
    private Imm imm = Imm.BLANK;
    private Unsigned unsigned = Unsigned.BLANK;

    public RVcompare(Register rd, Register rs1, Operand operand2) {
        super(BasicType.COMPARE);
        this.rd = rd;
        this.rs1 = rs1;
        this.operand2 = operand2;
        if (operand2 instanceof Immediate) {
            this.imm = Imm.IMMEDIATE;
        }
    }

    /**
     * This is the same as the three-argument constructor, but it also sets the Unsigned suffix
     * used in the printed mnemonic.
     */
    public RVcompare(Register rd, Register rs1, Operand operand2, Unsigned unsigned) {
        super(BasicType.COMPARE);
        this.rd = rd;
        this.rs1 = rs1;
        this.operand2 = operand2;
        if (operand2 instanceof Immediate) {
            this.imm = Imm.IMMEDIATE;
        }
        this.unsigned = unsigned;
    }

    @Override
    public ArrayList<VIregister> getVIregs() {
        ArrayList<VIregister> regs = new ArrayList<>();
        if (this.rd instanceof VIregister) regs.add((VIregister) this.rd);
        // A register used twice is listed once, as in RVInstruction.
        if (this.rs1 instanceof VIregister && !regs.contains(this.rs1)) regs.add((VIregister) this.rs1);
        if (this.operand2 instanceof VIregister && !regs.contains(this.operand2)) regs.add((VIregister) this.operand2);

        return regs;
    }

    @Override
    public ArrayList<VFregister> getVFregs() {
        ArrayList<VFregister> regs = new ArrayList<>();
        if (this.rd instanceof VFregister) regs.add((VFregister) this.rd);
        // This follows the same rule as getVIregs, for float virtual registers: rd comes first,
        // and a register repeated in rs1 or operand2 is not added again.
        if (this.rs1 instanceof VFregister && !regs.contains(this.rs1)) regs.add((VFregister) this.rs1);
        if (this.operand2 instanceof VFregister && !regs.contains(this.operand2)) regs.add((VFregister) this.operand2);

        return regs;
    }

    @Override
    public String toString() {
        // The mnemonic is slt plus the Imm text plus the Unsigned text, so an immediate, unsigned
        // compare appends both suffixes. The operands are separated by ", ".
        return "slt" + this.imm.toString() + this.unsigned.toString()  + " " + this.rd.toString() + ", " + this.rs1.toString() + ", " + this.operand2.toString();
    }

    @Override
    public void allocRealReg(Map<Integer, Integer> realIntAssignmentMap, Map<Integer, Integer> realFloatAssignmentMap) {
        // An empty map skips the integer pass. Each virtual integer register's index is looked up
        // in the map, and the value found there selects the real register from IntRegisterPool.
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

        // This float pass runs after the integer pass and only touches VFregister fields, so the
        // two passes never rewrite the same field.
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
