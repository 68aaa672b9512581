/*
 * Maps source-level operator text and type names to IR instruction kinds and IR types; operators
 * are resolved first by the operand's type category, then by the symbol.
 */
package cn.calriza.utils;

import cn.calriza.ir.Instance;
import cn.calriza.ir.type.Type;
import cn.calriza.ir.value.user.instructions.IRInstructionType;

public class TypeMapper {


    /**
     * Only INT and FLOAT operands are accepted; any other category throws. "%", "&&" and "||"
     * exist only for INT, so with a float operand they reach the float default and throw. For
     * example, ("<=", float) yields FLOATLE and ("%", int) yields MOD.
     */
    public static IRInstructionType insTypeInferring(String rawType, Type operandType){
        IRInstructionType insType;
        switch (operandType.getCategory()){
            case INT -> {
                    insType = switch (rawType){
                        case "+" -> IRInstructionType.INTADD;
                        case "-" -> IRInstructionType.INTSUB;
                        case "*" -> IRInstructionType.INTMUL;
                        case "/" -> IRInstructionType.INTDIV;
                        case "%" -> IRInstructionType.MOD;
                        case ">" -> IRInstructionType.INTGT;
                        case "<" -> IRInstructionType.INTLT;
                        case ">=" -> IRInstructionType.INTGE;
                        case "<=" -> IRInstructionType.INTLE;
                        case "==" -> IRInstructionType.INTEQ;
                        case "!=" -> IRInstructionType.INTNE;
                        // The logical operators map to AND and OR, which carry no INT prefix and
                        // appear only in this branch.
                        case "&&" -> IRInstructionType.AND;
                        case "||" -> IRInstructionType.OR;
                        default -> throw new IllegalStateException("Unexpected value: " + rawType);
                    };
            }
            case FLOAT -> {
                insType = switch (rawType){
                    case "+" -> IRInstructionType.FLOATADD;
                    case "-" -> IRInstructionType.FLOATSUB;
                    case "*" -> IRInstructionType.FLOATMUL;
                    case "/" -> IRInstructionType.FLOATDIV;
                    case ">" -> IRInstructionType.FLOATGT;
                    case "<" -> IRInstructionType.FLOATLT;
                    case ">=" -> IRInstructionType.FLOATGE;
                    case "<=" -> IRInstructionType.FLOATLE;
                    case "==" -> IRInstructionType.FLOATEQ;
                    case "!=" -> IRInstructionType.FLOATNE;
                    default -> throw new IllegalStateException("Unexpected value: " + rawType);
                };
            }
            default -> throw new IllegalStateException("Unexpected value: " + operandType.getCategory());
        }

        return insType;

    }


    /**
     * Any name other than "int" or "float" maps to void, so "void" and unrecognized names alike
     * give the void type.
     */
    public static Type typeInferring(String rawType){

        return switch (rawType){
            case "int" -> Instance.getTypeInt();
            case "float" -> Instance.getTypeFloat();
            default -> Instance.getTypeVoid();
        };

    }


}
