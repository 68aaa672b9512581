/*
 * Comparison instruction that produces a bool from two operands, printed as icmp for the integer
 * kinds and fcmp for the float kinds. Operand 0 is the left side and operand 1 the right, so INTLT
 * reads operand1 < operand2.
 */
package cn.calriza.ir.value.user.instructions;

import cn.calriza.ir.Instance;
import cn.calriza.ir.value.Value;

public class IRCompare extends Instruction {
    public IRCompare(IRInstructionType type, Value operand1, Value operand2) {
        super(Instance.getTypeBool(), type);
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
        sb.append(this.getName()).append(" = ");

        // Signed predicates are used for integers and ordered ones for floats, so a NaN operand
        // compares false, except under not-equal, which is unordered and true, as in C.
        switch (insType) {
            case INTEQ: {
                sb.append("icmp ").append("eq ");
                break;
            }
            case INTNE: {
                sb.append("icmp ").append("ne ");
                break;
            }
            case INTGT: {
                // Signed greater-than: the all-ones bit pattern, which is -1 when signed, is below
                // 0 under sgt but would be above it under ugt.
                sb.append("icmp ").append("sgt ");
                break;
            }
            case INTGE: {
                sb.append("icmp ").append("sge ");
                break;
            }
            case INTLT: {
                sb.append("icmp ").append("slt ");
                break;
            }
            case INTLE: {
                sb.append("icmp ").append("sle ");
                break;
            }
            case FLOATEQ: {
                sb.append("fcmp ").append("oeq ");
                break;
            }
            case FLOATNE: {
                sb.append("fcmp ").append("une ");
                break;
            }
            case FLOATGT: {
                sb.append("fcmp ").append("ogt ");
                break;
            }
            case FLOATGE: {
                sb.append("fcmp ").append("oge ");
                break;
            }
            case FLOATLT: {
                sb.append("fcmp ").append("olt ");
                break;
            }
            case FLOATLE: {
                sb.append("fcmp ").append("ole ");
                break;
            }
        }
        // One type is printed for both operands, taken from operand1, so both must already share
        // it; an int and a float operand need a conversion such as IRSitofp first.
        sb.append(this.getOperand1().getType()).append(" ");
        sb.append(this.getOperand1().getName()).append(", ").append(this.getOperand2().getName()).append("\n");
        return sb.toString();
    }
}
