/*
 * Kinds of IR instruction, with separate int and float members for arithmetic and comparison so
 * that printers can pick the LLVM opcode from the kind alone.
 */
package cn.calriza.ir.value.user.instructions;

public enum IRInstructionType {
    INTADD,
    FLOATADD,
    INTSUB,
    FLOATSUB,
    INTMUL,
    FLOATMUL,
    INTDIV,
    FLOATDIV,
    MOD,
    FLOATNEG,
    INTLT,
    FLOATLT,
    INTGT,
    FLOATGT,
    INTEQ,
    FLOATEQ,
    INTNE,
    FLOATNE,
    INTLE,
    FLOATLE,
    INTGE,
    FLOATGE,
    AND,
    OR,
    XOR,
    RET,
    BR,
    CALL,
    ALLOCA,
    LOAD,
    STORE,
    ZEXT,
    FPTOSI,
    SITOFP,
    GETELEMENTPTR,
    PHI
}
