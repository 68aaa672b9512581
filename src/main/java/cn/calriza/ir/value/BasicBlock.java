/*
 * A basic block holds an ordered instruction list that builders append to, with alloca
 * instructions kept together at the front, and connect methods that end the block with a branch.
 * selfImproving later cuts everything after the first branch or return, or adds a fall-through
 * branch when there is none; the block prints as its name followed by tab-indented instructions.
 */
package cn.calriza.ir.value;

import cn.calriza.ir.Instance;
import cn.calriza.ir.type.types.IRPrimitiveType;
import cn.calriza.ir.value.user.instructions.IRAlloca;
import cn.calriza.ir.value.user.instructions.IRBr;
import cn.calriza.ir.value.user.instructions.IRCompare;
import cn.calriza.ir.value.user.instructions.IRRet;
import cn.calriza.ir.value.user.instructions.Instruction;
import cn.calriza.utils.Util;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BasicBlock extends Value {
    private LinkedList<Instruction> instructions;
    /**
     * Count of allocas inserted so far, which is also the index where the next one goes, keeping
     * them in insertion order at the top.
     */
    private int allocaNum;

    public BasicBlock() {
        super(Instance.getTypeLabel());
        this.instructions = new LinkedList<>();
        this.allocaNum = 0;
    }

    public LinkedList<Instruction> getInstructions() {
        return instructions;
    }

    public int getInsNum() {
        return instructions.size();
    }

    public void addInstruction(Instruction ins) {
        addInstruction(ins, false);
    }

    public void connect(BasicBlock ifb, BasicBlock elb, Value judge) {
        // The check is by reference against the shared bool type; any other condition is converted
        // first, and the resulting compare is emitted before the branch that uses it.
        if (judge.getType() != Instance.getTypeBool()) {
            judge = Util.castToBool(judge);
            addInstruction((IRCompare) judge);
        }
        addInstruction(new IRBr(ifb, elb, judge));
    }

    public void connect(BasicBlock block) {
        addInstruction(new IRBr(block));
    }

    public void addInstruction(Instruction ins, boolean flag) {
        if (flag)
            instructions.addFirst(ins);
        else
            instructions.addLast(ins);
    }

    public void addAllocaInstr(IRAlloca ins) {
        this.instructions.add(allocaNum, ins);
        allocaNum++;
    }

    @Override
    public IRPrimitiveType getType() {
        return (IRPrimitiveType) super.getType();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.getName()).append(":\n");
        for (int i = 0, size = this.getInsNum(); i < size; i++) {
            sb.append("\t");
            sb.append(instructions.get(i));
        }
        sb.append("\n");
        return sb.toString();
    }

    boolean isTerminator(Instruction instruction) {
        return instruction instanceof IRBr || instruction instanceof IRRet;
    }

    /**
     * Example: [add, br, ret] keeps add and br and drops ret, while [add] gains an unconditional
     * branch to nextBlock.
     */
    public void selfImproving(BasicBlock nextBlock) {
        boolean isRedundant = false;
        boolean containsTerminator = false;
        List<Instruction> redundants = new ArrayList<>();
        for (Instruction ins : instructions) {
            if (isRedundant) redundants.add(ins);
            else {
                if (isTerminator(ins)) {
                    isRedundant = true;
                    containsTerminator = true;
                }
            }
        }
        if (!containsTerminator) {
            this.connect(nextBlock);
        }
        instructions.removeAll(redundants);
    }
}
