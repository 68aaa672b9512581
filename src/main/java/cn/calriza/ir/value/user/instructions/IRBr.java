/*
 * Branch instruction in either an unconditional form, with one target block, or a conditional
 * form, with two blocks and an i1 condition; the two forms are told apart by operand count.
 */
package cn.calriza.ir.value.user.instructions;

import cn.calriza.ir.Instance;
import cn.calriza.ir.value.BasicBlock;
import cn.calriza.ir.value.Value;

public class IRBr extends Instruction {
    public IRBr(BasicBlock uncondDes) {
        super(Instance.getTypeVoid(), IRInstructionType.BR);
        addOperand(uncondDes);
    }

    /**
     * Operand 0 is the block taken when judge is true, operand 1 the block taken when it is false,
     * and operand 2 the condition; toString reorders them to LLVM's condition-first layout.
     */
    public IRBr(BasicBlock ifBlock, BasicBlock elseBlock, Value judge) {
        super(Instance.getTypeVoid(), IRInstructionType.BR);
        this.addOperand(0, ifBlock);
        this.addOperand(1, elseBlock);
        this.addOperand(2, judge);
    }

    public Value getJudge() {
        // Throws for the one-operand form, which has no position 2.
        if (this.getOperandNum() == 1) {
            throw new RuntimeException("Not Conditional Jump!");
        }
        return this.getOperand(2);
    }

    public boolean isConditional() {
        // Any operand count other than one counts as conditional.
        if (this.getOperandNum() == 1) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("br ");
        if (isConditional()) {
            sb.append("i1 ").append(this.getOperand(2).getName()).append(", ");
            // Block names get a % prefix because labels are written as local names.
            sb.append("label %").append(this.getOperand(0).getName()).append(", ");
            sb.append("label %").append(this.getOperand(1).getName());
        } else {
            sb.append("label %").append(this.getOperand(0).getName());
        }
        sb.append("\n");
        return sb.toString();
    }
}
