/*
 * Holds one machine-level basic block of an RVFunction. It keeps the block's instructions in
 * order, the label it is emitted under, and the IR block it was lowered from. Instructions go in
 * by appending, by prepending, or by inserting a batch just ahead of the final instruction.
 */
package cn.calriza.backend.riscv;

import cn.calriza.backend.operand.symbol.Label;
import cn.calriza.ir.value.BasicBlock;

import java.util.LinkedList;

public class RVBasicBlock {
    // 基本块的标签
    private Label label;
    // 指令
    private LinkedList<RVInstruction> instructions;
    // 对应的基本块
    private BasicBlock irBasicBlock;
    // 方法体
    private RVFunction fatherFunction;

    public RVBasicBlock() {
        this.instructions = new LinkedList<>();
    }

    /**
     * The number in the label is the owner's block count at construction time. RVFunction.addBlock
     * builds the block before appending it, so blocks are numbered 0, 1, 2 in insertion order: the
     * third block of a function whose name is main is .main_LBB_2.
     */
    public RVBasicBlock(BasicBlock irBasicBlock, RVFunction function){
        this.instructions = new LinkedList<>();
        this.irBasicBlock = irBasicBlock;
        this.fatherFunction = function;
        // 标签格式: .函数名_LBB_基本块序号, unique in the function with or without IR names
        this.label = new Label( '.' + function.getName() + "_LBB_" + function.getBlocks().size());
    }

    public RVFunction getFatherFunction() {
        return fatherFunction;
    }

    public void setFatherFunction(RVFunction fatherFunction) {
        this.fatherFunction = fatherFunction;
    }

    public String getName(){
        return this.label.getName();
    }

    public Label getLabel() {
        return label;
    }

    public BasicBlock getIRBasicBlock(){
        return this.irBasicBlock;
    }

    public boolean addInstrAtTail(RVInstruction instruction){
        return this.instructions.add(instruction);
    }

    public boolean addInstrsAtTail(LinkedList<RVInstruction> instructions){
        return this.instructions.addAll(instructions);
    }

    public void addInstrAtHead(RVInstruction instruction){
        this.instructions.add(0,instruction);
    }

    public boolean addInstrsAtHead(LinkedList<RVInstruction> instructions){
        return this.instructions.addAll(0, instructions);
    }

    /**
     * Inserts the batch ahead of the current last instruction, so that instruction stays last.
     * With a single instruction, the batch goes at index 0. On an empty block the index is -1 and
     * LinkedList throws IndexOutOfBoundsException.
     */
    public boolean addBeforeLast(LinkedList<RVInstruction> instructions){
        return this.instructions.addAll(this.instructions.size() - 1, instructions);
    }

    public LinkedList<RVInstruction> getInstructions() {
        return instructions;
    }

    public void clear(){
        this.instructions.clear();
    }

    public boolean isEmpty(){
        return this.instructions.isEmpty();
    }
}
