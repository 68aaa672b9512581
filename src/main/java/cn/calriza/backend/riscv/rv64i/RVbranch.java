/*
 * Represents a conditional branch that compares two registers and jumps to operand 2. The mnemonic
 * is the BranchType name followed by the Unsigned suffix. The compared registers and the target
 * are printed in operand order.
 */
package cn.calriza.backend.riscv.rv64i;

import cn.calriza.backend.operand.Operand;
import cn.calriza.backend.operand.Register;
import cn.calriza.backend.riscv.RVInstruction;
import cn.calriza.backend.riscv.variants.Unsigned;

public class RVbranch extends RVInstruction {
    public enum BranchType{
        beq,bne,blt,bge;
    }
    private BranchType branchType;

    /**
     * This defaults to BLANK, so the four-argument constructor gives the signed form. The
     * five-argument constructor replaces it.
     */
    private Unsigned unsigned = Unsigned.BLANK;

    public RVbranch(Register rs1, Register rs2, Operand operand, BranchType branchType) {
        super(BasicType.BRANCH);
        addOperand(0, rs1);
        addOperand(1, rs2);
        addOperand(2, operand);
        this.branchType = branchType;
    }

    public RVbranch(Register rs1, Register rs2, Operand operand, BranchType branchType, Unsigned unsigned) {
        super(BasicType.BRANCH);
        addOperand(0, rs1);
        addOperand(1, rs2);
        addOperand(2, operand);
        this.branchType = branchType;
        this.unsigned = unsigned;
    }

    @Override
    public String toString() {
        // The enum names are already lowercase. Appending the Unsigned text builds variants such
        // as blt or bge with the unsigned suffix.
        StringBuilder branch = new StringBuilder(this.branchType.toString().toLowerCase());
        Operand rs1 = getOperand(0);
        Operand rs2 = getOperand(1);
        Operand operand = getOperand(2);
        branch.append(this.unsigned).append(" ").append(rs1).append(",").append(rs2).append(",").append(operand.toString());
        return branch.toString();
    }
}
