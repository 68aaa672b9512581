/*
 * Base for every RISC-V machine instruction. It keeps a coarse BasicType, the block that holds it,
 * and operands keyed by position, while subclasses render the assembly text in toString. Register
 * allocation reads the distinct virtual registers through getVIregs and getVFregs. allocRealReg
 * then rewrites them in place to physical registers from the shared pools.
 */
package cn.calriza.backend.riscv;

import cn.calriza.backend.operand.Operand;
import cn.calriza.backend.operand.register.FloatRegisterPool;
import cn.calriza.backend.operand.register.IntRegisterPool;
import cn.calriza.backend.operand.register.VFregister;
import cn.calriza.backend.operand.register.VIregister;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * RISC-V指令的抽象表示
 */
public abstract class RVInstruction {
    public enum BasicType{
        ADD,SUB,
        LOGICAL,SHIFT,
        COMPARE,JUMP,BRANCH,
        LOAD,STORE,SEXT,
        MULTIPLY,DIVIDE,REMAINDER,CONVERT,
        NEG,
    }
    /**
     * 指令类型
     */
    BasicType type;

    /**
     * 操作数映射，以操作数位置为键
     */
    private HashMap<Integer,Operand> operandMap;

    /**
     * 指令
     * @param type
     */
    public RVInstruction(BasicType type) {
        this.type = type;
        this.operandMap = new HashMap<>();
    }

    public HashMap<Integer, Operand> getOperandMap() {
        return operandMap;
    }
    /**
     * 在末尾添加一个操作数
     * @param op
     */
    public void addOperand(Operand op){
        /*在后面添加操作数*/
        this.addOperand(this.getOperandNum(),op);
    }
    /**
     * Each position is filled only once; setOperand is the way to replace an operand. Appending
     * uses the count as the next key, so it assumes positions 0..n-1 are filled: after
     * addOperand(1, x) alone, an append tries position 1 and throws.
     */
    public void addOperand(int position ,Operand op){
        if( this.operandMap.containsKey(position)){
            throw new RuntimeException("The position to add operand has been used!");
        }else {
            this.operandMap.put(position,op);
        }
    }

    public Operand getOperand(int position){
        if( this.operandMap.containsKey(position)){
            return this.operandMap.get(position);
        }
        throw new RuntimeException("Operand at " + position + " missed!");
    }
    public void setOperand(int position, Operand op){
        // Only replaces an existing position and never adds one, so the operand count stays fixed.
        if( this.operandMap.containsKey(position)){
            this.operandMap.put(position,op);
            return;
        }
        throw new RuntimeException("Operand at " + position + " missed!");
    }

    public int getOperandNum(){
        return this.operandMap.size();
    }

    /**
     * RVBasicBlock's insert methods leave this unchanged, so it is set separately.
     */
    private RVBasicBlock fatherBlock;
    public RVBasicBlock getFatherBlock() {
        return fatherBlock;
    }

    public void setFatherBlock(RVBasicBlock fatherBlock) {
        this.fatherBlock = fatherBlock;
    }

    /**
     * Map iteration order is not position order, so the list order is not operand order. A
     * register used twice (as rd and rs) is listed once, so a spill gives it one scratch register.
     */
    public ArrayList<VIregister> getVIregs() {
        ArrayList<VIregister> VIregs = new ArrayList<>();
        operandMap.forEach((key,operand) -> {
            if(operand instanceof VIregister && !VIregs.contains(operand)) VIregs.add((VIregister) operand);
        });
        return VIregs;
    }

    public ArrayList<VFregister> getVFregs() {
        ArrayList<VFregister> VFregs = new ArrayList<>();
        operandMap.forEach((key,operand) -> {
            if(operand instanceof VFregister && !VFregs.contains(operand)) VFregs.add((VFregister) operand);
        });
        return VFregs;
    }

    public void allocRealReg(Map<Integer, Integer> realIntAssignmentMap,Map<Integer,Integer> realFloatAssignmentMap) {
        // Each map goes from a virtual register's index to a physical register index in its pool,
        // and an empty map skips that register class. Replacing the values of existing keys does
        // not change the HashMap's structure, so calling setOperand inside forEach does not raise
        // ConcurrentModificationException.
        if( realIntAssignmentMap.size() != 0 ){
            this.operandMap.forEach((key,operand)->{
                if(operand instanceof VIregister){
                    this.setOperand(key, IntRegisterPool.getInstance().getReg(realIntAssignmentMap.get(((VIregister) operand).getIndex())));
                }
            });
        }
        if( realFloatAssignmentMap.size() != 0){
            this.operandMap.forEach((key,operand)->{
                if(operand instanceof VFregister){
                    this.setOperand(key,FloatRegisterPool.getInstance().getReg(realFloatAssignmentMap.get(((VFregister) operand).getIndex())));
                }
            });
        }
    }
    @Override
    public abstract String toString() ;
}
