/*
 * Two-operand arithmetic instruction whose result takes the type of the first operand. Operand 0
 * is the left side and operand 1 the right, and toString maps each instruction kind to its LLVM
 * opcode before listing both operand names.
 */
package cn.calriza.ir.value.user.instructions;

import cn.calriza.ir.value.Value;

public class IRBinary extends Instruction {

    public IRBinary(IRInstructionType type, Value operand1, Value operand2) {
        // The result type comes from operand1 only, so both operands are expected to share it.
        super(operand1.getType(), type);
        addOperand(0, operand1);
        addOperand(1, operand2);
    }

    public Value getOperand1() {
        return this.getOperand(0);
    }

    public Value getOperand2() {
        return this.getOperand(1);
    }

    @Override
    public String toString() {
        IRInstructionType insType = this.getInsType();
        StringBuilder sb = new StringBuilder();

        // Only the nine arithmetic kinds have a case; any other kind writes no name or opcode,
        // leaving just the operand list.
        switch (insType) {
            case INTADD: {
                sb.append(this.getName()).append(" = ").append("add ").append(this.getType());
                break;
            }
            case INTSUB: {
                sb.append(this.getName()).append(" = ").append("sub ").append(this.getType());
                break;
            }
            case INTMUL: {
                sb.append(this.getName()).append(" = ").append("mul ").append(this.getType());
                break;
            }
            case INTDIV: {
                // Signed division truncates toward zero: -7 sdiv 2 gives -3.
                sb.append(this.getName()).append(" = ").append("sdiv ").append(this.getType());
                break;
            }
            case FLOATADD: {
                sb.append(this.getName()).append(" = ").append("fadd ").append(this.getType());
                break;
            }
            case FLOATSUB: {
                sb.append(this.getName()).append(" = ").append("fsub ").append(this.getType());
                break;
            }
            case FLOATMUL: {
                sb.append(this.getName()).append(" = ").append("fmul ").append(this.getType());
                break;
            }
            case FLOATDIV: {
                sb.append(this.getName()).append(" = ").append("fdiv ").append(this.getType());
                break;
            }
            case MOD: {
                // Signed remainder takes the sign of the dividend: -7 srem 2 gives -1, as C's %
                // does.
                sb.append(this.getName()).append(" = ").append("srem ").append(this.getType());
                break;
            }
        }
        // Operands are written by name only; the single type printed after the opcode covers both.
        sb.append(" ").append(this.getOperand1().getName()).append(", ").append(this.getOperand2().getName()).append("\n");

        return sb.toString();
    }
}
