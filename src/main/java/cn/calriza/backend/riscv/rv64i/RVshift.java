package cn.calriza.backend.riscv.rv64i;

import cn.calriza.backend.operand.Operand;
import cn.calriza.backend.operand.Register;
import cn.calriza.backend.operand.register.FloatRegisterPool;
import cn.calriza.backend.operand.register.IntRegisterPool;
import cn.calriza.backend.operand.register.VFregister;
import cn.calriza.backend.operand.register.VIregister;
import cn.calriza.backend.riscv.RVInstruction;
import cn.calriza.backend.riscv.variants.Imm;
import cn.calriza.backend.riscv.variants.Word;

import java.util.ArrayList;
import java.util.Map;

/**
 * sll: binary to the left logical (sll rd, rs1, rs2) --> Set rd to rs1 logically shifted left by the least-significant log2(XLEN) bits of rs2
 * slli(w): binary to the left logical immediate (slli(w) rd, rs1, Imm)--> Set rd to rs1 logically shifted left by imm
 * srl: binary to the right logical (srl rd, rs1, rs2) --> Set rd to rs1 logically shifted right by the least-significant log2(XLEN) bits of rs2.
 * srli(w): binary to the right logical immediate (srli(w) rd, rs1, Imm) --> Set rd to rs1 logically shifted right by imm
 * sra: binary to the right arithmetic (sra rd, rs1, rs2) --> Set rd to rs1 arithmetically shifted right by the least-significant log2(XLEN) bits of rs2.
 * srai(w): binary to the right arithmetic immediate (srai(w) rd, rs1, Imm) --> Set rd to rs1 arithmetically shifted right by imm
 */
public class RVshift extends RVInstruction {
    /**
     * The enum constant names are printed verbatim as the mnemonic stem, so renaming one changes
     * the emitted assembly.
     */
    public enum ShiftType {
        sll,
        srl,
        sra
    }

    // (sll/srl/sra)(i)(w) rd, rs, rs2/imm
    private Register rd,rs1;
    private Operand operand2;
    private ShiftType shiftType;
    /**
     * Defaults to BLANK so a plain register shift prints no "i" suffix; the constructor overwrites
     * it with whatever is passed.
     */
    private Imm imm=Imm.BLANK;
    private Word word=Word.BLANK;

    public RVshift(BasicType type, Register rd, Register rs1, Operand operand2, ShiftType shiftType, Imm imm, Word word) {
        super(type);
        this.rd = rd;
        this.rs1 = rs1;
        this.operand2 = operand2;
        this.shiftType = shiftType;
        this.imm = imm;
        this.word = word;
    }

    /**
     * Lists every operand that is still a virtual integer register, rd first; the same register
     * can appear more than once if used in several slots.
     */
    public ArrayList<VIregister> getVIregs(){
        ArrayList<VIregister> regs=new ArrayList<>();
        if(rd instanceof VIregister) regs.add((VIregister) rd);
        if(rs1 instanceof VIregister) regs.add((VIregister) rs1);
        if(operand2 instanceof VIregister) regs.add((VIregister) operand2);
        return regs;
    }
    public ArrayList<VFregister> getVFregs(){
        ArrayList<VFregister> regs=new ArrayList<>();
        if(rd instanceof VFregister) regs.add((VFregister) rd);
        if(rs1 instanceof VFregister) regs.add((VFregister) rs1);
        if(operand2 instanceof VFregister) regs.add((VFregister) operand2);
        return regs;
    }

    /**
     * Mnemonic is stem + imm suffix + word suffix, e.g. sra with immediate and word variants
     * prints "sraiw rd, rs1, imm".
     */
    public String toString(){
        return shiftType.toString()+imm.toString()+word.toString()+" "+rd.toString()+", "+rs1.toString()+", "+operand2.toString();
    }

    /**
     * Replaces virtual registers by their assigned physical ones in place; an empty map skips that
     * register class entirely, leaving its virtual registers untouched.
     */
    public void allocRealReg(Map<Integer, Integer> realIntAssignmentMap, Map<Integer, Integer> realFloatAssignmentMap) {
        if (realIntAssignmentMap.size() != 0) {
            if (rd instanceof VIregister) {
                // A virtual index absent from the map yields a null key for getReg, so every
                // virtual register here must have an assignment.
                rd = IntRegisterPool.getInstance().getReg(realIntAssignmentMap.get(((VIregister) rd).getIndex()));
            }
            if (rs1 instanceof VIregister) {
                rs1 = IntRegisterPool.getInstance().getReg(realIntAssignmentMap.get(((VIregister) rs1).getIndex()));
            }
            // operand2 may be an immediate; only register operands are rewritten.
            if(operand2 instanceof VIregister){
                operand2= IntRegisterPool.getInstance().getReg(realIntAssignmentMap.get(((VIregister) operand2).getIndex()));
            }
        }
        if (realFloatAssignmentMap.size() != 0) {
            if (rd instanceof VFregister) {
                rd = FloatRegisterPool.getInstance().getReg(realFloatAssignmentMap.get(((VFregister) rd).getIndex()));
            }
            if (rs1 instanceof VFregister) {
                rs1 = FloatRegisterPool.getInstance().getReg(realFloatAssignmentMap.get(((VFregister) rs1).getIndex()));
            }
            if(operand2 instanceof VFregister){
                operand2= FloatRegisterPool.getInstance().getReg(realFloatAssignmentMap.get(((VFregister) operand2).getIndex()));
            }
        }


    }
}
